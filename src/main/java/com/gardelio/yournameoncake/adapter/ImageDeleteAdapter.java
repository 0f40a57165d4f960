/*
 * Shows image files from the given paths in a grid, where each cell holds a Glide-loaded picture
 * and a delete area. Tapping delete opens a confirmation dialog. Confirming deletes the file,
 * finishes the hosting activity, starts Created again and shows a toast with the outcome. Cells
 * are reused through convertView, and the inflater is a static field set by the constructor.
 */
package com.gardelio.yournameoncake.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardelio.yournameoncake.Created;
import com.gardelio.yournameoncake.R;

import java.io.File;

public  class ImageDeleteAdapter extends BaseAdapter {

    private Activity activity;
    private String[] paths;
    /**
     * Static, so every new adapter overwrites the inflater shared by all instances.
     */
    private static LayoutInflater inflater=null;
    /**
     * Holds the sampled bitmap only within getView and is reset to null before getView returns.
     */
    Bitmap thumbnail=null;


    public ImageDeleteAdapter(Activity activity,String[] paths) {
        this.activity = activity;
        this.paths=paths;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return paths.length;
    }

    /**
     * Returns the boxed position rather than the path, so callers must index paths themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }



    /**
     * position is final because the delete dialog's listener captures it to pick the file to
     * remove.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=convertView;
        if(convertView==null)
            view = inflater.inflate(R.layout.grid_view_item, null);

        ImageView img = (ImageView) view.findViewById(R.id.gridImg);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.layout_delete);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(paths[position], options);
        int h = options.outHeight;
        int w = options.outWidth;
        int thumbSize = 100;
        options.inSampleSize = 1;
        // The sample size comes from the shorter side: a 400x300 image gives round(300/100) = 3,
        // while a 90x80 image stays at 1.
        if (h > thumbSize || w > thumbSize) {
            if (w > h)
                options.inSampleSize = Math.round((float) h / (float) thumbSize);
            else
                options.inSampleSize = Math.round((float) w / (float) thumbSize);
        } else {
            options.inSampleSize = 1;
        }
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // This decoded bitmap is never shown and is cleared a few lines later. The image view is
        // filled by Glide instead.
        thumbnail = BitmapFactory.decodeFile(paths[position], options);


        // Glide loads the file asynchronously into the possibly reused image view.
        Glide.with(activity)
                .load(paths[position])
                .into(img);

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail=null;

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Alert!!");
                dialogBuilder.setMessage("Are you sure to delete image");
                dialogBuilder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast tells whether the file was removed.
                        File file=new File(paths[position]);
                        boolean deleted=file.delete();
                        // The paths array is not changed here, so the grid is refreshed by
                        // finishing this activity and starting Created again.
                        activity.finish();
                        Intent intent=new Intent(activity, Created.class);
                        activity.startActivity(intent);
                        Toast.makeText(activity, deleted ? "Delete Successfully" : "Delete Failed", Toast.LENGTH_SHORT).show();
                    }
                });
                // Cancelling only dismisses the dialog and leaves the file untouched.
                dialogBuilder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();
            }
        });

        return view;
    }


}
