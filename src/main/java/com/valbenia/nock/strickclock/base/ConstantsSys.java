package com.valbenia.nock.strickclock.base;

/**
 * Values of the device that the screens share. FKApplication sets the screen size from the display
 * when the app starts, before any screen reads it.
 */
public class ConstantsSys {
    /**
     * Width of the display in pixels.
     */
    public static int screenWidth;
    /**
     * Height of the display in pixels.
     */
    public static int screenHeight;
}
