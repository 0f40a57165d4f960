/*
 * Stand-in for the colour picker library's positive-button listener (the library is not served
 * here): told the picked colour and every colour the picker offered.
 */
package com.b.a.a;

import android.content.DialogInterface;

public interface a {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
