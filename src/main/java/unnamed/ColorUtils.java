package unnamed;

import android.graphics.Color;

public class ColorUtils
{
    private static final Logger log = AppLogger.getLogger(ColorUtils.class);

    public static int darken(final int color)
    {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Scales brightness to 70%. Example: value 1.0 becomes 0.7, and hue and saturation stay
        // the same.
        hsv[2] *= 0.7f;

        return Color.HSVToColor(hsv);
    }

    /**
     * Parse a color string, with optional leading #, into an integer
     *
     * @param color        the hex string color to be parsed.
     * @param defaultColor the default color to return if the string can't be parsed into a color.
     * @return the integer value corresponding to the color string, or the default color if the string cannot be parsed.
     */
    public static int parseColor(final String color, final int defaultColor)
    {
        if (StringUtils.isEmpty(color))
            return defaultColor;
        try {
            // The # check runs before trimming, so a leading space before the # gives "# #..." and
            // falls back to defaultColor.
            if (color.startsWith("#"))
                return Color.parseColor(color.trim());
            else
                return Color.parseColor("#" + color.trim());
        } catch (final IllegalArgumentException ex) {
            log.error("Unable to parse color: " + color, ex);
            return defaultColor;
        }
    }

    public static String toHexString(final int color)
    {
        // The mask drops alpha, so 0x80FF0000 formats as "#ff0000".
        return String.format("#%06x", color & 0xFFFFFF);
    }
}
