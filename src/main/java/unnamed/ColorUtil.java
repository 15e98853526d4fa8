/*
 * Blends two ARGB colors by linear interpolation of each channel, where progress 0 returns color1
 * and 1 returns color2.
 */
package unnamed;

public class ColorUtil {
    public static int blendColor(float progress, int color1, int color2) {
        int a1 = (color1 >> 24) & 255;
        int r1 = (color1 >> 16) & 255;
        int g1 = (color1 >> 8) & 255;
        int b1 = color1 & 255;

        int a2 = (color2 >> 24) & 255;
        int r2 = (color2 >> 16) & 255;
        int g2 = (color2 >> 8) & 255;
        int b2 = color2 & 255;

        // The int cast truncates toward zero. For example, alpha going from 0 to 255 at progress
        // 0.5 gives 0 + (int) 127.5 = 127.
        int alpha = a1 + (int) ((float) (a2 - a1) * progress);
        int red = r1 + (int) ((float) (r2 - r1) * progress);
        int green = g1 + (int) ((float) (g2 - g1) * progress);
        int blue = b1 + (int) ((float) (b2 - b1) * progress);

        return (((alpha << 24) | (red << 16)) | (green << 8)) | blue;
        }
}
