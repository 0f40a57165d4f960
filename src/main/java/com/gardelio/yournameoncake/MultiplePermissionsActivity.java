/*
 * Sends the user on to SplashScreen once both storage permissions are held, and until then tries
 * to get them. On API 23 and later, onCreate checks both permissions and then either asks the
 * system directly, shows a rationale dialog, or sends the user to the app's settings page. A
 * stored flag tells a first launch apart from a later one where the system no longer shows its
 * prompt. onRequestPermissionsResult, onActivityResult and onPostResume each re-check the result,
 * and each calls goToSplashScreen when it succeeds. The waitingForSettings field links leaving for
 * the settings screen with coming back from it.
 */
package com.gardelio.yournameoncake;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.gardelio.yournameoncake.ads.AdLoader;

public class MultiplePermissionsActivity extends Activity {
    /**
     * Index 0 is the write permission and index 1 the read permission; several checks below look
     * only at index 0.
     */
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The two request codes let the result callbacks tell the system permission prompt apart from
     * the settings-screen round trip.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int SETTINGS_REQUEST_CODE = 101;
    AdLoader adLoader;
    /**
     * Holds one boolean keyed by the write-permission name, set after the first request so later
     * launches know the user was already asked.
     */
    private SharedPreferences permissionPrefs;
    /**
     * Set only when the user leaves for the settings screen, so onPostResume skips its check on
     * ordinary resumes.
     */
    private boolean waitingForSettings = false;

    /**
     * Clears waitingForSettings first, so a later onPostResume cannot launch SplashScreen a second
     * time, then finishes this screen and starts SplashScreen with a slide transition.
     */
    private void goToSplashScreen() {
        waitingForSettings = false;
        finish();
        startActivity(new Intent(MultiplePermissionsActivity.this, SplashScreen.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        adLoader = new AdLoader(this);

        // Runtime permissions exist only from API 23, the first level above LOLLIPOP_MR1 (22);
        // older devices grant them at install and go straight to the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

            // Both permissions must be granted to skip the prompts; if either one is missing, the
            // request flow runs.
            if (ActivityCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                goToSplashScreen();
            } else {
                // The rationale is shown when the user denied before without choosing not to be
                // asked again, so the system prompt can still appear after "Grant".
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[1])) {

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MultiplePermissionsActivity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Storage permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            ActivityCompat.requestPermissions(MultiplePermissionsActivity.this, storagePermissions, PERMISSION_REQUEST_CODE);

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    // Asked before without rationale: the user has to grant it in the app settings
                    if (permissionPrefs.getBoolean(storagePermissions[0], false)) {

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MultiplePermissionsActivity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage("This app needs Storage permissions.");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Set before leaving so that onPostResume, on return, knows to
                                // re-check the permission.
                                waitingForSettings = true;

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Builds a "package:" URI for this app so the settings intent
                                // opens this app's detail page.
                                Uri uri = Uri.fromParts("package",getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                                Toast.makeText(getBaseContext(), "Go to Permissions to Grant  Storage", Toast.LENGTH_LONG).show();

                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        // First launch: the flag is still false, so the system prompt is shown
                        // without any dialog.
                        ActivityCompat.requestPermissions(this, storagePermissions, PERMISSION_REQUEST_CODE);
                    }
                }

                // Written on every pass through the request flow, including the first, so the next
                // launch with no rationale goes to the settings dialog.
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(storagePermissions[0], true);
                // commit writes synchronously, so the flag is stored before onCreate returns.
                editor.commit();
            }
        } else {
            // Same navigation as goToSplashScreen, written out inline.
            finish();
            startActivity(new Intent(MultiplePermissionsActivity.this, SplashScreen.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Proceeds only if the write permission is now granted; otherwise the user stays on this
        // screen.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (ActivityCompat.checkSelfPermission(MultiplePermissionsActivity.this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                goToSplashScreen();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Starts false and is overwritten on each result, stopping at the first denial; for
            // results {GRANTED, DENIED} it ends false, and an empty results array leaves it false,
            // which counts as a denial.
            boolean areAllGranted = false;
            for (int res : grantResults) {
                areAllGranted = res == PackageManager.PERMISSION_GRANTED;

                if (!areAllGranted) break;
            }

            if (areAllGranted) {
                goToSplashScreen();
            } else {
                // A denied result still shows the rationale dialog when the system allows asking
                // again, which loops back to another request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[1])) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MultiplePermissionsActivity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Storage permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(MultiplePermissionsActivity.this, storagePermissions, PERMISSION_REQUEST_CODE);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    // No rationale after a denial means the system will not prompt again, so only
                    // a toast is shown and the screen stays put.
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Covers the return from settings when onActivityResult did not navigate; only the write
        // permission is checked here.
        if (waitingForSettings && (ActivityCompat.checkSelfPermission(MultiplePermissionsActivity.this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED))
            goToSplashScreen();
    }
}
