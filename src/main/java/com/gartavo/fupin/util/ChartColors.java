/*
 * Maps a series index to an ARGB colour from one of two fixed palettes, wrapping with modulo. The
 * per-chart methods each forward to colorAt or altColorAt, so charts that share a palette get the
 * same colour for the same index.
 */
package com.gartavo.fupin.util;

/**
 * Chart colours by index; the palettes repeat.
 */
public class ChartColors {
    private static final int[] COLORS = {0xFF3BA1E8, 0xFFF5A623, 0xFF5CC16A, 0xFFEF5350, 0xFF9C6ADE,
            0xFF26C6DA, 0xFFFFD54F, 0xFF8D6E63, 0xFFEC407A, 0xFF78909C};
    private static final int[] ALT_COLORS = {0xFFFF7043, 0xFF42A5F5, 0xFFAB47BC, 0xFF66BB6A, 0xFFFFCA28,
            0xFF26A69A, 0xFFEF5350, 0xFF5C6BC0};

    public static int colorAt(int index) {
        // Wraps every 10 entries: index 12 gives COLORS[2]. A negative index leaves a negative
        // remainder and throws ArrayIndexOutOfBoundsException.
        return COLORS[index % COLORS.length];
    }

    public static int altColorAt(int index) {
        // Wraps every 8 entries: index 8 gives the first entry again.
        return ALT_COLORS[index % ALT_COLORS.length];
    }

    public static int getColor(int index) {
        return colorAt(index);
    }

    public static int getHelpColor(int index) {
        return colorAt(index);
    }

    public static int regionColor(int index) {
        return colorAt(index);
    }

    /**
     * The help-way and poor colours come from the alternate palette, so at the same index they
     * differ from the region, reason, sex and age colours.
     */
    public static int getHelpwayColor(int index) {
        return altColorAt(index);
    }

    public static int helpwayColor(int index) {
        return altColorAt(index);
    }

    public static int reasonColor(int index) {
        return colorAt(index);
    }

    public static int poorColor(int index) {
        return altColorAt(index);
    }

    public static int sexColor(int index) {
        return colorAt(index);
    }

    public static int ageColor(int index) {
        return colorAt(index);
    }
}
