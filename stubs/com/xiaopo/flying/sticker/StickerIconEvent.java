/*
 * Stand-in for the sticker library's icon action (the library is not served here): told a touch
 * on its icon going down (a), moving (b) and up (c).
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void a(StickerView view, MotionEvent event);

    void b(StickerView view, MotionEvent event);

    void c(StickerView view, MotionEvent event);
}
