/*
 * RGB colour constants as 0xRRGGBB ints for Graphics.setColor, with no alpha byte.
 */
package garrelio;

public interface Color {

    public static final int MAGENTA = 0xFF00FF;
    public static final int BLACK = 0x000000;
    public static final int WHITE = 0xffffff;
}
