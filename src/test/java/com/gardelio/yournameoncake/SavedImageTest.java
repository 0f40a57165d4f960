/*
 * Robolectric tests of the SavedImage screen, run against a picture on external storage. Before
 * each test, a small bitmap is written into the YourNameOnCake folder, and open() starts
 * SavedImage with that file's path in the "img" extra. The tests check that the picture shows and
 * what each share button does, that the banner depends on the network, and that back and up show
 * an interstitial and finish. The interstitial must be loaded by MultiplePermissionsActivity
 * before SavedImage is opened.
 */
package com.gardelio.yournameoncake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.gardelio.yournameoncake.ads.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SavedImageTest {
    /**
     * One application object serves every test, so package manager and connectivity shadows set in
     * a test act on the activities it opens.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File image;

    @Before
    public void saveAnImage() throws Exception {
        // mkdirs is needed because the folder does not exist in a fresh Robolectric file system;
        // the name matches the path suffix asserted in the first test.
        File folder = new File(Environment.getExternalStorageDirectory(), "YourNameOnCake");
        folder.mkdirs();
        image = new File(folder, "YourNameOnCake_1.jpeg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The 20 by 20 bitmap is written as PNG data, though the file is named .jpeg.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private SavedImage open() {
        Intent intent = new Intent(app, SavedImage.class).putExtra("img", image.getAbsolutePath());
        // setup() runs the activity through create, start, resume and visible, so views and click
        // listeners exist on return.
        return Robolectric.buildActivity(SavedImage.class, intent).setup().get();
    }

    private static Uri stream(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void showsTheImageAndSharesToInstalledAppsOrSaysTheyAreMissing() {
        // With activity checking on, starting an intent that no registered activity resolves
        // throws, so only apps the test registers can be reached.
        shadowOf(app).checkActivities(true);
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, filter);
        SavedImage saved = open();
        assertNotNull(((ImageView) saved.findViewById(R.id.shareimg1)).getDrawable());

        // Neither Facebook nor WhatsApp is registered, so both buttons end in the "not installed"
        // toast rather than an intent.
        saved.findViewById(R.id.imgfacebook1).performClick();
        assertEquals("Facebook have not been installed.", ShadowToast.getTextOfLatestToast());
        saved.findViewById(R.id.imgWhatsup1).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        saved.findViewById(R.id.imgInsta1).performClick();
        Intent sent = shadowOf(saved).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        // The shared file goes out as a content URI from the app's file provider authority, not as
        // a file path.
        assertEquals("com.gardelio.yournameoncake.my.package.name.provider", stream(sent).getAuthority());

        shadowOf(app).checkActivities(false); // the system's chooser is always there
        saved.findViewById(R.id.imgMoreApp2).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the real share intent, whose stream URI still ends in the saved file's
        // folder and name.
        assertTrue(stream(share).toString().endsWith("/YourNameOnCake/YourNameOnCake_1.jpeg"));
    }

    @Test
    public void theBannerShowsOnlyWithANetwork() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.lin2).getVisibility());
        // With no active network info, a newly opened screen hides the banner; the first screen
        // was opened before the change, so each check needs its own open().
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.lin2).getVisibility());
    }

    @Test
    public void backAndUpShowTheInterstitialThatTheGateLoadedAndClose() {
        // Clearing the shared static interstitial means the ad shown below can only be the one
        // MultiplePermissionsActivity loads when set up.
        AdManager.interstitial = null;
        Robolectric.setupActivity(MultiplePermissionsActivity.class);
        Activity saved = open();
        saved.onBackPressed();
        // The interstitial stub's show() puts up a toast reading "Ad", which is how the test sees
        // the ad was shown.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFinishing());

        // Without the reset, the earlier "Ad" toast would still be the latest and the up check
        // would pass even if no ad were shown.
        ShadowToast.reset();
        saved = open();
        shadowOf(saved).clickMenuItem(android.R.id.home);
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFinishing());
    }
}
