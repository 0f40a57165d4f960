/*
 * Stand-in for the sticker library's flip action (the library is not served here): flips the
 * current sticker horizontally.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class e implements StickerIconEvent {
    @Override
    public void a(StickerView view, MotionEvent event) {
    }

    @Override
    public void b(StickerView view, MotionEvent event) {
    }

    @Override
    public void c(StickerView view, MotionEvent event) {
        view.flip(view.getCurrentSticker());
    }
}
