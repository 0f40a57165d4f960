/*
 * Checks the gallery of saved images. Before each test, two 200 by 200 magenta pictures are
 * written to the app folder. The tests then open Created and check that the grid shows two cells
 * with thumbnails. They also check the delete dialog: cancelling keeps both files, while
 * confirming removes one file and reopens the gallery.
 */
package com.gardelio.yournameoncake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatedTest {
    private File first;
    private File second;

    @Before
    public void saveTwoImages() throws Exception {
        // This is the folder Created lists; mkdirs leaves an existing folder as it is.
        File folder = new File(Environment.getExternalStorageDirectory(), "YourNameOnCake");
        folder.mkdirs();
        first = new File(folder, "YourNameOnCake_1.jpeg");
        second = new File(folder, "YourNameOnCake_2.jpeg");
        for (File file : new File[]{first, second}) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.MAGENTA);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Only the file name follows the app's pattern; the content is PNG, which decoding
                // recognises by its bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static View firstCell(Created created) {
        GridView grid = (GridView) created.findViewById(R.id.gridCreated);
        // Both files must be listed before the first cell is used.
        assertEquals(2, grid.getAdapter().getCount());
        return grid.getChildAt(0);
    }

    private static AlertDialog askToDelete(View cell) {
        cell.findViewById(R.id.layout_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not the delete confirmation.
        assertEquals("Are you sure to delete image", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void showsTheSavedImagesAsThumbnails() throws Exception {
        ImageView thumbnail = (ImageView) firstCell(Robolectric.setupActivity(Created.class)).findViewById(R.id.gridImg);
        // The drawable may be set after setup returns, so this polls up to 100 times, 50 ms apart,
        // draining the main looper each time (about five seconds) before requiring it.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void deleteRemovesTheFileAndReopensTheGridWhileCancelKeepsIt() {
        Created created = Robolectric.setupActivity(Created.class);
        // Negative button first: both files must remain and the activity must stay open.
        askToDelete(firstCell(created)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.exists() && second.exists());
        assertFalse(created.isFinishing());

        askToDelete(firstCell(created)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // listFiles gives no fixed order, so the first cell may be either file, and the test only
        // requires that exactly one is gone.
        assertEquals(1, (first.exists() ? 1 : 0) + (second.exists() ? 1 : 0));
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        // The grid is refreshed by finishing and starting a new Created, which lists the folder
        // again.
        assertTrue(created.isFinishing());
        assertEquals(Created.class.getName(), shadowOf(created).getNextStartedActivity().getComponent().getClassName());
    }
}
