/*
 * Lists font files from the assets "fonts/" folder in a RecyclerView, and each row shows the
 * sample text "Abcd" drawn in its font. Binding stores the row position as a string tag on the
 * label. A click reads that tag back, looks up the font name in the static list, builds a typeface
 * and hands it to the current text sticker of Decorate's sticker view. The list and context are
 * static so the static holder's listener can reach them, which means the constructor must run
 * before any click and each new adapter replaces both for every holder.
 */
package com.gardelio.yournameoncake.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardelio.yournameoncake.Decorate;
import com.gardelio.yournameoncake.R;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

public class FontAdapter extends android.support.v7.widget.RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    /**
     * Static and shared by all instances, so each constructor call replaces the list that every
     * existing holder's click listener reads.
     */
    public static ArrayList<String> fonts = null;
    private static Context context = null;

    public FontAdapter(ArrayList<String> fontNames, Context context) {
        fonts = fontNames;
        this.context = context;
    }

    public int getItemCount() {
        return this.fonts.size();
    }

    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindViewHolder(FontViewHolder fontViewHolder, int position) {
        bindFont(fontViewHolder, position);
    }

    public void bindFont(FontViewHolder fontViewHolder, int position) {
        // The tag is the only link from a clicked label back to its font; it is read with
        // Integer.parseInt, so it must stay a plain decimal string.
        fontViewHolder.fontLabel.setTag( position+"");
        // A new typeface is created from assets on every bind, including when a recycled row is
        // rebound.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + this.fonts.get(position));
        fontViewHolder.fontLabel.setTypeface(typeface);
        fontViewHolder.fontLabel.setText("Abcd");
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_adapter, parent, false);
        return new FontViewHolder(view);
    }

    public static class FontViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        TextView fontLabel;

        public FontViewHolder(View view) {
            super(view);
            this.fontLabel = (TextView) view.findViewById(R.id.txtfonts);
            this.fontLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    // Errors from loading the asset or updating the sticker are only printed, and
                    // in that case the click counter below is not incremented.
                    try {
                        Typeface typeface = Typeface.createFromAsset(FontAdapter.context.getAssets(), "fonts/" + FontAdapter.fonts.get(position));
                        // The typeface is applied to the view's current sticker when it is text.
                        if (Decorate.stickerView.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) Decorate.stickerView.getCurrentSticker()).a(typeface);
                            Decorate.stickerView.c(Decorate.stickerView.getCurrentSticker());
                            Decorate.stickerView.b(true);
                        }
                        // Incremented for every successful font click, whether or not the current
                        // sticker was a text sticker.
                        Decorate.clickCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
