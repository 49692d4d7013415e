package com.gartavo.fupin;

/**
 * Process-wide theme switch that activities read in onCreate.
 */
public class ThemeConfig {
    // 1 uses the default layouts, any other value their _white variants; default 0
    public static int themeMode = 0;
}
