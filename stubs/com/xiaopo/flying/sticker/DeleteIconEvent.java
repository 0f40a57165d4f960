/*
 * Stand-in for the sticker library's delete action (the library is not served here): removes the
 * current sticker.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void a(StickerView view, MotionEvent event) {
    }

    @Override
    public void b(StickerView view, MotionEvent event) {
    }

    @Override
    public void c(StickerView view, MotionEvent event) {
        view.remove(view.getCurrentSticker());
    }
}
