/*
 * Stand-in for the sticker library's icon (the library is not served here): a picture drawn on
 * one corner of the current sticker (0 top left, 1 top right, 2 bottom left, 3 bottom right)
 * whose touches go to its action.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    final Drawable drawable;
    final int placement;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int placement) {
        this.drawable = drawable;
        this.placement = placement;
    }

    public void a(StickerIconEvent event) {
        this.event = event;
    }
}
