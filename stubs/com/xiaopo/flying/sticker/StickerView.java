/*
 * Stand-in for the sticker library's view (the library is not served here): a FrameLayout that
 * holds the background picture as its child and draws the stickers over it. A tap selects a
 * sticker, a drag moves the current one, and touches on the current sticker's icons go to their
 * actions. Locked, it draws no border or icons and takes no touches.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    /** Told a sticker was added (a), clicked (b), deleted (c), dragged (d), zoomed (e), flipped (f) or double tapped (g). */
    public interface a {
        void a(Sticker sticker);

        void b(Sticker sticker);

        void c(Sticker sticker);

        void d(Sticker sticker);

        void e(Sticker sticker);

        void f(Sticker sticker);

        void g(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private Sticker current;
    private Sticker lastTapped;
    private BitmapStickerIcon touchedIcon;
    private a listener;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX;
    private float downY;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds the sticker in the middle of the view and makes it current. */
    public void e(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (listener != null) {
            listener.a(sticker);
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void a(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean f() {
        return locked;
    }

    /** Keeps a moved sticker's centre inside the view. */
    public void b(boolean constrained) {
        this.constrained = constrained;
    }

    /** Takes in a change to the sticker: a text sticker's box fits its text again. */
    public void c(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).b();
        }
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void a(a listener) {
        this.listener = listener;
    }

    void remove(Sticker sticker) {
        if (stickers.remove(sticker)) {
            if (current == sticker) {
                current = null;
            }
            if (listener != null) {
                listener.c(sticker);
            }
            invalidate();
        }
    }

    void flip(Sticker sticker) {
        if (sticker != null) {
            sticker.flipped = !sticker.flipped;
            if (listener != null) {
                listener.f(sticker);
            }
            invalidate();
        }
    }

    /** Scales the current sticker about its centre by how far the touch is from it against the touch down. */
    void zoom(MotionEvent event) {
        // Only scales here, unlike the library, whose zoom icon also rotates the sticker by the
        // drag angle around its centre.
        float[] center = current.center();
        float start = (float) Math.hypot(downX - center[0], downY - center[1]);
        if (start > 0) {
            float scale = (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]) / start;
            current.matrix.set(downMatrix);
            current.matrix.postScale(scale, scale, center[0], center[1]);
            invalidate();
        }
    }

    void zoomEnded() {
        if (listener != null && current != null) {
            listener.e(current);
        }
    }

    private float iconRadius(BitmapStickerIcon icon) {
        return Math.max(icon.drawable.getIntrinsicWidth(), icon.drawable.getIntrinsicHeight()) / 2f;
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) {
            return null;
        }
        float[] corners = current.corners();
        for (BitmapStickerIcon icon : icons) {
            float dx = x - corners[2 * icon.placement];
            float dy = y - corners[2 * icon.placement + 1];
            if (Math.hypot(dx, dy) <= iconRadius(icon)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        // Only one pointer is followed here; second-pointer events fall to the default case,
        // unlike the library, which zooms and rotates the current sticker with two fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                touchedIcon = iconAt(downX, downY);
                if (touchedIcon == null) {
                    current = stickerAt(downX, downY);
                    invalidate();
                    if (current == null) {
                        return super.onTouchEvent(event);
                    }
                }
                downMatrix.set(current.matrix);
                if (touchedIcon != null && touchedIcon.event != null) {
                    touchedIcon.event.a(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (touchedIcon != null) {
                    if (touchedIcon.event != null) {
                        touchedIcon.event.b(this, event);
                    }
                } else if (current != null && moved) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    if (constrained) {
                        float[] center = current.center();
                        current.matrix.postTranslate(Math.min(Math.max(center[0], 0), getWidth()) - center[0],
                                Math.min(Math.max(center[1], 0), getHeight()) - center[1]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (touchedIcon.event != null) {
                        touchedIcon.event.c(this, event);
                    }
                } else if (current != null && listener != null) {
                    if (moved) {
                        listener.d(current);
                    } else {
                        listener.b(current);
                        if (current == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                            lastTapped = null;
                            listener.g(current);
                        } else {
                            lastTapped = current;
                            lastTapTime = event.getEventTime();
                        }
                    }
                }
                touchedIcon = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        float[] p = current.corners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float x = p[2 * icon.placement];
            float y = p[2 * icon.placement + 1];
            float r = iconRadius(icon);
            icon.drawable.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            icon.drawable.draw(canvas);
        }
    }
}
