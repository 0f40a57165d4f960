/*
 * Fills a grid from a fixed array of drawable resource IDs, with one ImageView per cell, and
 * reuses any cell the grid passes back.
 */
package com.gardelio.yournameoncake.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public  class  ImageResourceAdapter extends BaseAdapter {
    private Context context;
    private final Integer[] images;

    public ImageResourceAdapter(Context context,Integer[] images) {
        this.context=context;
        this.images=images;
    }

    public int getCount() {
        return this.images.length;
    }

    public Object getItem(int position) {
        // The item is the boxed position, not the resource ID.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ImageView imageView;
        // New views get a 140x170 pixel cell, a stretched image and padding. Reused views keep
        // those settings and only get a new image.
        if (view == null) {
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(140, 170));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(10, 45, 10, 15);
        } else {
            imageView = (ImageView) view;
        }
        imageView.setImageResource(this.images[position]);
        return imageView;
    }
}
