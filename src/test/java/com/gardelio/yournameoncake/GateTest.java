/*
 * Exercises the storage-permission gate, MultiplePermissionsActivity, in four situations:
 * permissions already held, the answer to its request, a denial with a rationale, and a later
 * launch that sends the user to the app's settings. The tests call onRequestPermissionsResult and
 * press dialog buttons by hand. They read where the gate went from the intents it started. The
 * first test also checks which screen each splash button opens.
 */
package com.gardelio.yournameoncake;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GateTest {
    /**
     * The two permissions in the order the results arrays below answer them.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next screen of this app that the activity started, past the system's own screens. */
    private static String nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        // Null when nothing of this app is left, which tests use to check that no further screen
        // was started.
        return null;
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not the storage explanation.
        assertEquals("This app needs Storage permissions.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main thread, such as a new request or an
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedGoesToSplashScreenWhoseButtonsOpenTheEditorAndTheGallery() {
        shadowOf(app).grantPermissions(STORAGE);
        Activity gate = Robolectric.setupActivity(MultiplePermissionsActivity.class);
        assertEquals(SplashScreen.class.getName(), nextScreen(gate));
        // The gate finishes after sending the user on.
        assertTrue(gate.isFinishing());

        Activity splash = Robolectric.setupActivity(SplashScreen.class);
        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(Decorate.class.getName(), nextScreen(splash));
        splash.findViewById(R.id.btnCreated).performClick();
        assertEquals(Created.class.getName(), nextScreen(splash));
    }

    @Test
    public void allowingTheRequestGoesToSplashScreenOnlyWhenBothAreGranted() {
        Activity gate = Robolectric.setupActivity(MultiplePermissionsActivity.class);
        PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // One grant with one denial, then an empty result as from a cancelled request: neither may
        // start the splash screen, and the latest toast must report the failure.
        gate.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        gate.onRequestPermissionsResult(request.requestCode, STORAGE, new int[0]);
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(gate));
        // Only both results granted lead on to the splash screen.
        gate.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(SplashScreen.class.getName(), nextScreen(gate));
    }

    @Test
    public void aDenialWithRationaleExplainsAndGrantAsksAgain() {
        Activity gate = Robolectric.setupActivity(MultiplePermissionsActivity.class);
        PermissionsRequest first = shadowOf(gate).getLastRequestedPermission();
        // With a rationale due for one permission, a full denial shows the explanation, and its
        // positive button must issue a new request object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        gate.onRequestPermissionsResult(first.requestCode, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(gate).getLastRequestedPermission());
    }

    @Test
    public void aLaterLaunchAfterADenialSendsToSettingsAndComesBackGranted() {
        // A first gate is set up and left unanswered; a second one, still without the permissions,
        // shows the explanation straight away.
        Robolectric.setupActivity(MultiplePermissionsActivity.class);
        ActivityController<MultiplePermissionsActivity> controller = Robolectric.buildActivity(MultiplePermissionsActivity.class).setup();
        Activity gate = controller.get();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(gate).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The gate is paused and stopped as if settings covered it; the permissions are granted
        // meanwhile, the settings result arrives as cancelled, and on restart and resume the gate
        // must see the grant.
        controller.pause().stop();
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(gate).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        assertEquals(SplashScreen.class.getName(), nextScreen(gate));
        // Nothing further was started, so the splash screen opened exactly once.
        assertNull(nextScreen(gate));
    }
}
