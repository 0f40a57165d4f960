/*
 * Stand-in for the sticker library's text sticker (the library is not served here): text in a
 * colour, typeface and alignment, in a box that b() fits to the text.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private String text = "";
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
        b();
    }

    public void a(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }

    public void a(int color) {
        paint.setColor(color);
    }

    public void a(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void a(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** Fits the box to the text as it now stands. */
    public void b() {
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
