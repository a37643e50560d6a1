/*
 * Static helpers for drawing and layout: text width with the default font, integer percentages,
 * random numbers, nearest-neighbour image scaling, width-based word wrapping with a forced break
 * marker, and a soft-key footer bar. None of them keep state between calls.
 */
package garrelio;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CommanFunctions {

    public CommanFunctions() {
    }

    public static int getStringWidth(String s) {
        return Font.getDefaultFont().stringWidth(s);
    }

    public static int getPercentage(int pixel, int per) {
        // Integer arithmetic truncates: 101 px at 50 gives 50, not 50.5, and a large pixel * per
        // product can overflow int.
        int percentage = pixel * per / 100;
        System.out.println("getPercentage " + percentage);
        return percentage;
    }

    public static int randam(int mini, int maxi) {
        // For maxi greater than mini the result runs from mini to maxi - 1, e.g. randam(3, 7)
        // yields 3 to 6; equal bounds throw ArithmeticException from the modulo.
        Random random = new Random();
        return mini + Math.abs(random.nextInt()) % (maxi - mini);
    }

    public static Image scale(Image src, int neww, int newh) {
        try {
            int oldw = src.getWidth(); // original image width
            int oldh = src.getHeight(); // original image height
            int[] orig1 = new int[oldw * oldh]; // array to hold original image
            src.getRGB(orig1, 0, oldw, 0, 0, oldw, oldh); // fetch original-size image
            int[] orig2 = new int[neww * newh]; // array to hold resized image
            for (int y = 0; y < newh; y++) {
                int row1Offset = y * neww; // pre-compute
                // Nearest-neighbour sampling: each target pixel takes the source pixel at the
                // scaled position, e.g. shrinking 100 to 50 wide maps target x 10 to source x 20,
                // with no blending.
                int row2Offset = (y * oldh / newh) * oldw; // pre-compute
                for (int x = 0; x < neww; x++) {
                    orig2[row1Offset + x] = orig1[row2Offset + (x * oldw / neww)]; // fast copy
                }
            }
            // The true flag keeps the alpha channel read by getRGB.
            return Image.createRGBImage(orig2, neww, newh, true); // create final image
        } catch (Exception ee) {
            return src;

        } catch (Error ee) {
            return src;

        }
    }

    /**
     * Splits text at spaces into lines no wider than pixels minus 5, measured with font; a space
     * followed by # and one more character ends the line after the current word and drops the #,
     * so "Hello #World" gives "Hello" and "World". A word wider than the limit still gets a line
     * of its own.
     */
    public static String[] getTextRows(String text, Font font, int pixels) {
        String nextChar = "";
        String delimiter = "#";
        pixels = pixels - 5;
        Vector vecWords = new Vector();
        StringBuffer currentLine = new StringBuffer();
        int currPos = 0;
        int spacePos = text.indexOf(' ');
        if (spacePos == -1) {
            spacePos = text.length();
        }
        int totalSize = 0;
        int spaceSize = font.stringWidth(" ");
        while (spacePos != -1) {
            String wordRaw = text.substring(currPos, spacePos);
            // The look-ahead runs while a marker and a character after it fit before the end;
            // otherwise nextChar is cleared, so no earlier marker is reused.
            if (spacePos < text.length() - 2) {
                nextChar = text.substring(spacePos + 1, spacePos + 2);
            } else {
                nextChar = "";
            }
            int wordSize = font.stringWidth(wordRaw);
            // totalSize is the width of the current line with this word and, when the line is not
            // empty, the joining space.
            totalSize += wordSize;
            if (currentLine.length() > 0) {
                totalSize += spaceSize;
            }
            // On overflow the finished line is stored and this word starts the next line with its
            // own width; on a marker the word ends the current line and the next one starts at
            // width 0.
            if ((currentLine.length() > 0 && totalSize > pixels) || delimiter.equalsIgnoreCase(nextChar)) {
                if (delimiter.equalsIgnoreCase(nextChar)) {
                    if (currentLine.length() > 0) {
                        currentLine.append(' ');
                    }
                    currentLine.append(wordRaw);
                }
                vecWords.addElement(currentLine.toString());
                currentLine.setLength(0);
                totalSize = delimiter.equalsIgnoreCase(nextChar) ? 0 : wordSize;
                if (!delimiter.equalsIgnoreCase(nextChar)) {
                    currentLine.append(wordRaw);
                }
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }
                currentLine.append(wordRaw);
            }
            // Only the last word has spacePos equal to the text length, so this break is the
            // loop's real exit; the while test never sees -1.
            if (spacePos == text.length()) {
                break;
            }
            currPos = spacePos + 1;
            if (delimiter.equalsIgnoreCase(nextChar)) {
                // Steps past the marker so it does not appear in the next word.
                currPos++;
            }
            spacePos = text.indexOf(' ', currPos);
            if (spacePos == -1) {
                spacePos = text.length();
            }
        }
        // Add the rest of the text
        if (currentLine.length() > 0) {
            vecWords.addElement(currentLine.toString());
        }

        // Extract the words
        String[] words = new String[vecWords.size()];
        vecWords.copyInto(words);

        return words;
    }

    public static void showAlert(String message) {
        Alert al = new Alert("Info");
        al.setString(message);
    }

    public static void drawFooter(Graphics g, String leftSoft, String rightSoft, int canvasWidth, int canvasHeight, Font font, Font prevFont) {
        // Draws nothing when both labels are empty; otherwise fills a bar one font-height tall
        // across the bottom, splits it with a white centre line, draws the labels bottom-left and
        // bottom-right, and restores prevFont, leaving the colour white.
        if (leftSoft.length() > 0 || rightSoft.length() > 0) {
            g.setColor(51, 51, 70);

            g.fillRect(0, canvasHeight - font.getHeight(), canvasWidth, font.getHeight());
            g.setColor(Color.WHITE);
            g.drawLine(canvasWidth / 2, canvasHeight - font.getHeight(), canvasWidth / 2, canvasHeight);

            g.setFont(font);
            if (leftSoft.length() > 0) {
                g.drawString(leftSoft, 0, canvasHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (rightSoft.length() > 0) {
                g.drawString(rightSoft, canvasWidth, canvasHeight,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }
            g.setFont(prevFont);
        }
    }
}
