/*
 * Shows a saved image and offers to share it to Facebook, WhatsApp, Instagram or any app chosen
 * from a system chooser. onCreate reads the file path from the "img" intent extra, decodes the
 * file into the preview, and wires one click listener per share button. Three of the share paths
 * wrap the file in a FileProvider content URI, and WhatsApp gets a URI parsed from the raw path. A
 * banner ad loads only when a network is reported, and leaving through Back or the Up button shows
 * an interstitial ad.
 */
package com.gardelio.yournameoncake;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardelio.yournameoncake.ads.AdManager;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SavedImage extends AppCompatActivity {
    ImageView shareImageView;
    ImageView facebookButton;
    ImageView whatsappButton;
    ImageView instagramButton;
    ImageView moreAppsButton;
    /**
     * Set once in onCreate from the "img" extra and read by each share listener when it builds its
     * stream URI.
     */
    File imageFile;

    /**
     * Reports true whenever the system has an active network entry at all; it does not check that
     * the network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {
    // The interstitial is requested before super.onBackPressed finishes the activity.
    AdManager.showInterstitial(SavedImage.this, AdManager.interstitial);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shareImageView = (ImageView) findViewById(R.id.shareimg1);
        facebookButton = (ImageView) findViewById(R.id.imgfacebook1);
        whatsappButton = (ImageView) findViewById(R.id.imgWhatsup1);
        instagramButton = (ImageView) findViewById(R.id.imgInsta1);
        moreAppsButton = (ImageView) findViewById(R.id.imgMoreApp2);


        // The activity must be started with an "img" string extra, or getExtras or the File
        // constructor fails here.
        String path = getIntent().getExtras().getString("img");
        imageFile = new File(path);
        // If the file is missing, the preview stays empty, but the share buttons are still wired
        // to the same File.
        if (imageFile.exists()) {
            Bitmap shareImage = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            shareImageView.setImageBitmap(shareImage);

        }
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("*/*");
                // The shared text is the description string followed directly by the store-link
                // string, with no separator added.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.desc) + getString(R.string.store_link));
                // The authority must match the FileProvider declared in the manifest. Otherwise
                // getUriForFile cannot build a content URI for the file.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SavedImage.this, SavedImage.this.getApplicationContext().getPackageName() + ".my.package.name.provider", imageFile));
                // Restricting the intent to one package throws ActivityNotFoundException when that
                // app is absent, which the catch turns into a toast.
                intent.setPackage("com.facebook.katana");

                try {

                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SavedImage.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.desc) + getString(R.string.store_link));
                // Unlike the other targets, this passes a URI parsed from the plain file path
                // rather than a FileProvider content URI.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageFile.toString()));
                intent.setType("image/jpeg");
                // Lets the receiving app read the URI passed in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {

                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SavedImage.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                // Uses the same provider authority as the Facebook and Instagram buttons, so all
                // three produce matching content URIs.
                Uri contentUri = FileProvider.getUriForFile(SavedImage.this, SavedImage.this.getApplicationContext().getPackageName() + ".my.package.name.provider", imageFile);
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.desc) + getString(R.string.store_link));
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(share, "Share Image!"));
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Uri contentUri = FileProvider.getUriForFile(SavedImage.this, SavedImage.this.getApplicationContext().getPackageName() + ".my.package.name.provider", imageFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Instagram gets only the image stream and no text extra.
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SavedImage.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }

            }

        });


        // The banner container stays in its layout-defined state unless a network is reported, and
        // only then is it made visible.
        if (isNetworkAvailable()) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin2);
            AdView mAdView = (AdView) findViewById(R.id.adViewList);
            AdManager.loadBanner(AdManager.buildAdRequest(), mAdView);
            linearLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here; any other item goes to the superclass.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                finish();
                // finish is called before the interstitial is shown, the reverse of the order in
                // onBackPressed.
                AdManager.showInterstitial(this, AdManager.interstitial);
                return true;

        }
    }


}
