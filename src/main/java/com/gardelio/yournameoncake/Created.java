/*
 * Collects the absolute path of every file in the YourNameOnCake folder on external storage and
 * gives them to an ImageDeleteAdapter, which fills the grid.
 */
package com.gardelio.yournameoncake;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.gardelio.yournameoncake.adapter.ImageDeleteAdapter;

import java.io.File;

/**
 * Grid of the images saved in the YourNameOnCake folder, each with a delete button.
 */
public class Created extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created);

        File[] files = new File(Environment.getExternalStorageDirectory() + "/YourNameOnCake").listFiles();
        // listFiles returns null when the folder is missing or cannot be read, so that case gives
        // an empty array and an empty grid.
        String[] paths = new String[files == null ? 0 : files.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        ((GridView) findViewById(R.id.gridCreated)).setAdapter(new ImageDeleteAdapter(this, paths));
    }
}
