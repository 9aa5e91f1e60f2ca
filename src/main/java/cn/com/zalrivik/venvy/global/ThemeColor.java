package cn.com.zalrivik.venvy.global;

/**
 * The kit's theme colour, as a string Color.parseColor reads.
 */
public final class ThemeColor {
    private static final String COLOR = "#FF5A5F";

    private ThemeColor() {
    }

    public static String getColor() {
        return COLOR;
    }

    public static String getMainColor() {
        return COLOR;
    }
}
