/*
 * Stand-in for the colour picker library's wheel types (the library is not served here). The
 * stand-in picker lays its colours in one row whatever the type.
 */
package com.b.a;

public class c_2 {
    public enum a {
        FLOWER
    }
}
