/*
 * Drives the editor activity with native graphics and checks results by rendering views into
 * bitmaps and counting pixels of exact colours. The four icon colours are matched against rendered
 * pixels to find the sticker controls, and a control is touched at the centre of its colour. New
 * text is drawn in pure blue, so blue pixels give a text sticker's size, position and which way it
 * faces. The editor keeps several views and values in static fields, which the tests read and
 * reset directly.
 */
package com.gardelio.yournameoncake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateTest {
    private static final int DELETE_ICON = Color.rgb(220, 40, 40);
    private static final int FLIP_ICON = Color.rgb(40, 90, 220);
    private static final int COLOUR_ICON = Color.rgb(240, 150, 20);
    private static final int ZOOM_ICON = Color.rgb(40, 160, 60);
    private Decorate decorate;

    @Before
    public void openEditor() {
        // menuState is static and would keep an earlier test's value into this activity, so it is
        // reset before setup.
        Decorate.menuState = 0;
        decorate = Robolectric.setupActivity(Decorate.class);
    }

    private void idle() {
        // Runs every main-thread task due within the next second, so delayed work posted by a
        // click has finished before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at view-local coordinates, with press and event time both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, Point from, int dx, int dy) {
        touch(view, MotionEvent.ACTION_DOWN, from.x, from.y);
        // In HorizontalListView the half-distance move already passes the touch slop, so the
        // release at the end point is not taken as a tap.
        touch(view, MotionEvent.ACTION_MOVE, from.x + dx / 2f, from.y + dy / 2f);
        touch(view, MotionEvent.ACTION_MOVE, from.x + dx, from.y + dy);
        touch(view, MotionEvent.ACTION_UP, from.x + dx, from.y + dy);
    }

    private static Bitmap render(View view) {
        // Draws only this view into a bitmap of its own size, so pixel positions can be passed
        // straight back into touch.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixels have the colour, left and right of x, and their centre. */
    private static int[] find(Bitmap bitmap, int color, int x0) {
        // Returns total, count left of x0, count at or right of x0, mean x and mean y; with no
        // match the divisor is 1 and the centre is 0,0.
        int left = 0, right = 0, sumX = 0, sumY = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    if (x < x0) left++; else right++;
                    sumX += x;
                    sumY += y;
                }
            }
        }
        int n = Math.max(1, left + right);
        return new int[]{left + right, left, right, sumX / n, sumY / n};
    }

    private static Point at(Bitmap bitmap, int color) {
        // With x0 at 0 every match counts as right; only the total and centre are used.
        int[] found = find(bitmap, color, 0);
        assertTrue("nothing drawn in that colour", found[0] > 0);
        return new Point(found[3], found[4]);
    }

    /**
     * Opens the text menu, waits for it to slide in, shows the input field, types the text and
     * confirms it.
     */
    private void addText(String text) {
        decorate.findViewById(R.id.LL_Text).performClick();
        idle();
        decorate.findViewById(R.id.LL_AddText).performClick();
        decorate.textInput.setText(text);
        decorate.findViewById(R.id.tv_OK).performClick();
    }

    @Test
    public void backgroundListScrollsByDragAndATapSetsThatPicture() {
        View list = decorate.findViewById(R.id.hlistView);
        drag(list, new Point(300, 50), -280, 0);
        // Press and release at one point stay inside the slop, so this is a tap at content x 300
        // after the 280 px scroll.
        touch(list, MotionEvent.ACTION_DOWN, 20, 50);
        touch(list, MotionEvent.ACTION_UP, 20, 50);
        // 280 px scrolled past two 140 px cells: the third picture, img_3.
        assertEquals(R.drawable.img_3, shadowOf(decorate.imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bothStickerListsAddTheTappedPictureInTheMiddle() {
        View stickerView = Decorate.stickerView;
        decorate.findViewById(R.id.layout_textsticker).performClick();
        // The list's click is called directly with a null view; positions 1 and 0 refer to
        // whichever list the last tapped layout loaded.
        Decorate.stickerListView.performItemClick(null, 1, 1);
        Bitmap st2 = BitmapFactory.decodeResource(decorate.getResources(), R.drawable.st_2);
        // One pixel from the middle of the sticker view must equal a pixel of the source drawable,
        // which holds only if the picture was added there.
        assertEquals(st2.getPixel(48, 48), render(stickerView).getPixel(stickerView.getWidth() / 2, stickerView.getHeight() / 2));

        decorate.findViewById(R.id.layout_sticker).performClick();
        Decorate.stickerListView.performItemClick(null, 0, 0);
        Bitmap ss12 = BitmapFactory.decodeResource(decorate.getResources(), R.drawable.ss_12);
        assertEquals(ss12.getPixel(32, 32), render(stickerView).getPixel(stickerView.getWidth() / 2, stickerView.getHeight() / 2));
    }

    @Test
    public void okAddsBlueTextStickerAndAnEmptyFieldOnlyToasts() {
        addText("Anna");
        TextSticker sticker = (TextSticker) Decorate.stickerView.getCurrentSticker();
        assertEquals("Anna", sticker.a());
        // More than 20 blue pixels show that the new text was drawn in the default blue.
        assertTrue(find(render(Decorate.stickerView), Color.BLUE, 0)[0] > 20);
        assertEquals(View.GONE, decorate.findViewById(R.id.textrelative).getVisibility());

        // Confirming an empty field must only toast and leave the same sticker current.
        decorate.findViewById(R.id.LL_AddText).performClick();
        decorate.findViewById(R.id.tv_OK).performClick();
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertSame(sticker, Decorate.stickerView.getCurrentSticker());
    }

    @Test
    public void aTappedFontIsSetOnTheCurrentTextSticker() {
        addText("Anna");
        // A font change is detected through the sticker's width, since the same text set in
        // another typeface measures differently.
        int width = Decorate.textSticker.getWidth();
        decorate.findViewById(R.id.LL_FontStyle).performClick();
        idle();
        RecyclerView fonts = Decorate.fontsRecyclerView;
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Relies on the font list having laid out at least three rows after idle; otherwise the
        // holder lookup returns null.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(Decorate.textSticker.getWidth() != width);
    }

    private void pickDefaultColour() {
        // Confirms the colour dialog with its preselected colour, which the checks below show
        // renders as white.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void textColourAndTheColourIconColourTheCurrentTextSticker() {
        addText("Anna");
        decorate.findViewById(R.id.LL_TextColor).performClick();
        pickDefaultColour();
        Bitmap shown = render(Decorate.stickerView);
        // No blue left and white present means the whole text took the picked colour.
        assertEquals(0, find(shown, Color.BLUE, 0)[0]);
        assertTrue(find(shown, Color.WHITE, 0)[0] > 20);

        addText("Bob");
        // Finds the colour control on the newly added sticker, which is now current, and taps it.
        Point icon = at(render(Decorate.stickerView), COLOUR_ICON);
        touch(Decorate.stickerView, MotionEvent.ACTION_DOWN, icon.x, icon.y);
        touch(Decorate.stickerView, MotionEvent.ACTION_UP, icon.x, icon.y);
        pickDefaultColour();
        assertEquals(0, find(render(Decorate.stickerView), Color.BLUE, 0)[0]);

        Point delete = at(render(Decorate.stickerView), DELETE_ICON);
        touch(Decorate.stickerView, MotionEvent.ACTION_DOWN, delete.x, delete.y);
        touch(Decorate.stickerView, MotionEvent.ACTION_UP, delete.x, delete.y);
        // After the delete control has removed the current sticker, the listener's c is called
        // directly with a null event, and confirming the latest dialog must then give the toast
        // below.
        decorate.new TextColorTouchListener().c(Decorate.stickerView, null);
        pickDefaultColour();
        assertEquals("Select Text First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerTouchesMoveDoubleTapZoomFlipAndDelete() {
        View view = Decorate.stickerView;
        // Heavy letters on the left and light dots on the right make the blue lopsided, so its
        // sides reveal a flip.
        addText("WWWW........");
        Bitmap before = render(view);
        Point text = at(before, Color.BLUE);
        drag(view, text, 30, 40);
        Point moved = at(render(view), Color.BLUE);
        // The blue centre must follow the drag of 30 right and 40 down to within one pixel.
        assertTrue(Math.abs(moved.x - text.x - 30) <= 1 && Math.abs(moved.y - text.y - 40) <= 1);

        // Two taps at one point make a double tap, which must open the field holding the sticker's
        // text.
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, moved.x, moved.y);
            touch(view, MotionEvent.ACTION_UP, moved.x, moved.y);
        }
        assertEquals(View.VISIBLE, decorate.findViewById(R.id.textrelative).getVisibility());
        assertEquals("WWWW........", decorate.textInput.getText().toString());

        int size = find(render(view), Color.BLUE, 0)[0];
        // Dragging the zoom control 40 right and 30 down must raise the blue pixel count by more
        // than 30 percent.
        drag(view, at(render(view), ZOOM_ICON), 40, 30);
        assertTrue(find(render(view), Color.BLUE, 0)[0] > size * 1.3);

        Bitmap shown = render(view);
        // The midpoint of the delete and flip controls' x serves as the sticker's vertical axis
        // for splitting blue pixels into left and right.
        int middle = (at(shown, DELETE_ICON).x + at(shown, FLIP_ICON).x) / 2;
        int[] unflipped = find(shown, Color.BLUE, middle);
        Point flip = at(shown, FLIP_ICON);
        touch(view, MotionEvent.ACTION_DOWN, flip.x, flip.y);
        touch(view, MotionEvent.ACTION_UP, flip.x, flip.y);
        int[] flipped = find(render(view), Color.BLUE, middle);
        // Before the flip, more than twice as much blue lies left of the axis as right; after it,
        // the ratio must be reversed.
        assertTrue(unflipped[1] > 2 * unflipped[2] && flipped[2] > 2 * flipped[1]);

        Point delete = at(render(view), DELETE_ICON);
        touch(view, MotionEvent.ACTION_DOWN, delete.x, delete.y);
        touch(view, MotionEvent.ACTION_UP, delete.x, delete.y);
        assertNull(Decorate.stickerView.getCurrentSticker());
        assertEquals(0, find(render(view), Color.BLUE, 0)[0]);
    }

    @Test
    public void doubleTapFillsTheFieldWithTheTappedStickersText() {
        // textSticker is static and cleared here, so a double tap on a picture sticker must leave
        // the field empty rather than show older text.
        Decorate.textSticker = null;
        View view = Decorate.stickerView;
        Point middle = new Point(view.getWidth() / 2, view.getHeight() / 2);
        decorate.findViewById(R.id.layout_sticker).performClick();
        Decorate.stickerListView.performItemClick(null, 0, 0);
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, middle.x, middle.y);
            touch(view, MotionEvent.ACTION_UP, middle.x, middle.y);
        }
        assertEquals(View.VISIBLE, decorate.findViewById(R.id.textrelative).getVisibility());
        assertEquals("", decorate.textInput.getText().toString());

        addText("Anna");
        addText("Bob");
        // The second text sticker, which is current, is dragged 100 px down, so the double tap in
        // the middle lands on the first one, and its text must fill the field.
        middle = new Point(view.getWidth() / 2, view.getHeight() / 2);
        drag(view, middle, 0, 100);
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, middle.x, middle.y);
            touch(view, MotionEvent.ACTION_UP, middle.x, middle.y);
        }
        assertEquals("Anna", decorate.textInput.getText().toString());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStaysInTheEditor() throws Exception {
        // A plain file takes the save folder's place, so the folder cannot be created and the save
        // must fail.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "YourNameOnCake").createNewFile());
        shadowOf(decorate).clickMenuItem(R.id.menu_save);
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(decorate).getNextStartedActivity());
        assertTrue(!decorate.isFinishing());
    }

    @Test
    public void saveWritesThePictureWithoutSelectionAndOpensSavedImage() throws Exception {
        addText("Anna");
        shadowOf(decorate).clickMenuItem(R.id.menu_save);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(decorate).getNextStartedActivity();
        assertEquals(SavedImage.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("img"));
        // The name must be the prefix, an underscore, digits and .jpeg, stored directly in the app
        // folder.
        assertTrue(file.getName().matches("YourNameOnCake_\\d+\\.jpeg"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "YourNameOnCake"), file.getParentFile());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(head));
        }
        // Read as ISO-8859-1, each byte maps to one char, so the first four bytes compare against
        // the start of the PNG signature.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertTrue(find(saved, Color.BLUE, 0)[0] > 20);
        // No delete-icon pixels means the selection controls were left out of the saved picture.
        assertEquals(0, find(saved, DELETE_ICON, 0)[0]);
        assertTrue(decorate.isFinishing());
    }

    @Test
    public void backStepsFromFontsToTextMenuToMainMenuThenLeaves() {
        decorate.findViewById(R.id.LL_Text).performClick();
        idle();
        decorate.findViewById(R.id.LL_FontStyle).performClick();
        idle();
        // Each back press leaves one level: fonts to the text menu, then the text menu to the main
        // menu; only the third press finishes the activity.
        decorate.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, decorate.findViewById(R.id.LL_TextMainLayout).getVisibility());
        assertTrue(Decorate.fontsRecyclerView.getVisibility() != View.VISIBLE);
        decorate.onBackPressed();
        idle();
        assertTrue(decorate.findViewById(R.id.LL_TextMainLayout).getVisibility() != View.VISIBLE);
        assertTrue(!decorate.isFinishing());
        decorate.onBackPressed();
        assertTrue(decorate.isFinishing());
    }

    @Test
    public void aPanelTappedWhileAnotherSlidesStillComesIn() {
        decorate.findViewById(R.id.LL_Text).performClick();
        idle();
        decorate.findViewById(R.id.LL_FontStyle).performClick();
        // The second tap comes before idle, while the fonts panel is still sliding, and the text
        // menu must still end up visible.
        decorate.findViewById(R.id.LL_Text).performClick();
        idle();
        assertEquals(View.VISIBLE, decorate.findViewById(R.id.LL_TextMainLayout).getVisibility());
    }
}
