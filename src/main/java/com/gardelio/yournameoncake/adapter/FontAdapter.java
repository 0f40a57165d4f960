package com.gardelio.yournameoncake.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardelio.yournameoncake.Decorate;
import com.gardelio.yournameoncake.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

public class FontAdapter extends android.support.v7.widget.RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    /**
     * These fields are static, so every instance shares the last list and context passed in. The
     * click handler reads them through the class rather than through an instance.
     */
    public static ArrayList<String> fonts = null;
    private static Context context = null;

    public FontAdapter(ArrayList<String> arrayList, Context context) {
        fonts = arrayList;
        this.context = context;
    }

    public int getItemCount() {
        return this.fonts.size();
    }

    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public void onBindViewHolder(FontViewHolder fontViewHolder, int i) {
        bindFont(fontViewHolder, i);
    }

    public void bindFont(FontViewHolder fontViewHolder, int i) {
        // The position is kept as a string tag so the click handler can find the font without
        // holding a reference to the adapter.
        fontViewHolder.fontLabel.setTag( i+"");
        // Each bind loads the typeface from assets again. File names are taken as relative to the
        // "fonts/" asset folder.
        Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/" + this.fonts.get(i));
        fontViewHolder.fontLabel.setTypeface(createFromAsset);
        fontViewHolder.fontLabel.setText("Abcd");
    }

    public FontViewHolder createHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_adapter, viewGroup, false);
        // The sticker is read when the holder is created, not when it is clicked. Holders keep
        // whatever Decorate.textSticker held at that moment.
        return new FontViewHolder(Decorate.textSticker, inflate);
    }

    public static class FontViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        TextView fontLabel;

        public FontViewHolder(final Sticker sticker, View view) {
            super(view);
            this.fontLabel = (TextView) view.findViewById(R.id.txtfonts);
            this.fontLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The tag is set on every bind. A label clicked before its first bind would
                    // have no tag and throw here, outside the try.
                    int parseInt = Integer.parseInt(view.getTag().toString());
                    try {
                        Typeface createFromAsset = Typeface.createFromAsset(FontAdapter.context.getAssets(), "fonts/" + FontAdapter.fonts.get(parseInt));
                        // The typeface is applied to the view's current sticker when it is text.
                        if (Decorate.stickerView.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) Decorate.stickerView.getCurrentSticker()).a(createFromAsset);
                            Decorate.stickerView.c(Decorate.stickerView.getCurrentSticker());
                            Decorate.stickerView.b(true);
                        }
                        // The count rises only when the typeface loads without an exception, even
                        // if no sticker was changed.
                        Decorate.clickCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
