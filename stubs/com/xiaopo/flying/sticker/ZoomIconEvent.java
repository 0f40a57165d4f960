/*
 * Stand-in for the sticker library's zoom action (the library is not served here): scales the
 * current sticker about its centre as the icon is dragged away from or towards it.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void a(StickerView view, MotionEvent event) {
    }

    @Override
    public void b(StickerView view, MotionEvent event) {
        view.zoom(event);
    }

    @Override
    public void c(StickerView view, MotionEvent event) {
        view.zoomEnded();
    }
}
