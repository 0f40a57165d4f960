/*
 * Stand-in for the colour picker library's dialog builder (the library is not served here): a
 * dialog with a row of "density" colours spread round the hue circle; a tap picks one, and the
 * picked colour's hex code shows under the row when asked for.
 */
package com.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.c_2;
import com.b.a.e;

public class b {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor;
    private int density = 10;
    private e colorListener;
    private boolean showHex;
    private int hexColor = Color.BLACK;

    private b(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * The wheel type argument is ignored here and the colours lie in one row, unlike the library,
     * whose builder uses it to choose how the wheel is drawn.
     */
    public b a(c_2.a wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(e listener) {
        colorListener = listener;
        return this;
    }

    public b a(String text, final a listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selectedColor, colors());
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public b a(boolean showHex) {
        this.showHex = showHex;
        return this;
    }

    public b c(int hexColor) {
        this.hexColor = hexColor;
        return this;
    }

    private Integer[] colors() {
        Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        return colors;
    }

    public AlertDialog a() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        final TextView hex = new TextView(context);
        hex.setTextColor(hexColor);
        hex.setVisibility(showHex ? View.VISIBLE : View.GONE);
        hex.setText(String.format("#%08X", selectedColor));
        layout.addView(hex);
        for (final Integer color : colors()) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    hex.setText(String.format("#%08X", color));
                    if (colorListener != null) {
                        colorListener.a(color);
                    }
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        builder.setView(layout);
        return builder.create();
    }
}
