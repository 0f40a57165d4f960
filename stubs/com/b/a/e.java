/*
 * Stand-in for the colour picker library's listener (the library is not served here): told each
 * colour the user picks.
 */
package com.b.a;

public interface e {
    void a(int selectedColor);
}
