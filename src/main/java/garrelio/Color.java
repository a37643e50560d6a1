package garrelio;

public interface Color {

    /**
     * The value is magenta, whatever the name says.
     */
    public static final int RED = 0xFF00FF;
    public static final int BLACK = 0x000000;
    public static final int WHITE = 0xffffff;
}
