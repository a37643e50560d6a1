/*
 * Shows wrapped text in a fixed box that scrolls in 25-pixel steps, with a proportional scrollbar
 * in the right-hand column. setWidthHeight has to come before setText, because wrapping uses the
 * text area width it computes. setText then derives the content height and bar size and resets
 * scrolling. paint draws at the point set by setXYCordinate, inset by border and padding, and
 * undoes its translations but leaves the clip at the box size.
 */
package garrelio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollableTextFieldExt {

    public int scrollbarWidth = 4;
    /**
     * Set by setText. paint draws the bar only when it is more than 15 pixels shorter than the
     * box.
     */
    public int scrollbarHeight = 0;
    private int scrollbarY = 0;

    public int scrollbarColor = 0xff;

    public int borderWidth = 1;
    public int borderColor = 0x00;

    public int bgColor = 0xffffff; //background color

    public Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public int textColor = 0; //font color

    private int padding = 1;
    private int lineSpacing = 2;

    private int width = 0;
    private int height = 0;
    private int textAreaWidth = 0;
    private int textAreaHeight = 0;

    /**
     * Pixels scrolled from the top, kept between 0 and contentHeight minus textAreaHeight, or at 0
     * when the text fits.
     */
    private int scrollOffset = 0;
    private int contentHeight = 0;
    private String[] rows = null;
    private int x, y;


    public void setWidthHeight(int w, int h) {
        width = w;
        height = h;
        // Removes border and padding on both sides plus the scrollbar column: w = 200 gives 200 -
        // 2 - 2 - 4 = 192. Height loses border and padding only, so it becomes h - 4.
        textAreaWidth = w - 2 * borderWidth - 2 * padding - scrollbarWidth;
        textAreaHeight = h - 2 * borderWidth - 2 * padding;
    }

    public void setXYCordinate(int x1, int y1) {
        x = x1;
        y = y1;
    }

    public void paint(Graphics g) {
        g.translate(x, y);
        g.setColor(textColor);
        g.setFont(textFont);
        g.translate(borderWidth + padding, borderWidth + padding);
        g.setClip(0, 0, textAreaWidth, textAreaHeight);

        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                // Row i sits at i times (font height plus lineSpacing), moved up by scrollOffset.
                // The clip hides rows scrolled outside the text area.
                g.drawString(rows[i], 0, i * (textFont.getHeight() + lineSpacing) - scrollOffset, Graphics.TOP | Graphics.LEFT);
            }
        }
        // The clip is widened to the whole box before drawing the bar, because the bar's column
        // starts at textAreaWidth, outside the text clip.
        g.setClip(0, 0, width, height);
        if (scrollbarHeight < height - 15) {
            g.setColor(scrollbarColor);
            g.fillRect(textAreaWidth,
                    scrollbarY,
                    scrollbarWidth,
                    scrollbarHeight);
        }
        g.translate(-(borderWidth + padding), -(borderWidth + padding));
        g.translate(-x, -y);
    }

    public void scrollDown() {
        scroll(25);
    }

    public void scrollUp() {
        scroll(-25);
    }

    private void scroll(int scrollDiff) {
        // With content 400 and area 100, offsets run from 0 to 300. Scrolling down from 290 gives
        // 315, which is clamped to 300, and the bar moves to 100 * 300 / 400 = 75.
        scrollOffset += scrollDiff;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > contentHeight - textAreaHeight) {
            scrollOffset = Math.max(0, contentHeight - textAreaHeight);
        }
        // Scrollbar position scales offset by the visible share; with no content it stays at 0.
        scrollbarY = contentHeight == 0 ? 0 : (textAreaHeight * scrollOffset) / contentHeight;
    }

    public void setText(String txt) {

        // Wraps with the current textAreaWidth; a later setWidthHeight does not rewrap text
        // already set.
        rows = getTextRows(txt, textFont, textAreaWidth);

        contentHeight = rows.length * (lineSpacing + textFont.getHeight());
        // Bar height is visible height squared over content height: 100 visible of 400 content
        // gives 25. Empty text gives contentHeight 0 and a full-height, hidden bar.
        scrollbarHeight = contentHeight == 0 ? textAreaHeight
                : Math.min(textAreaHeight, (textAreaHeight * textAreaHeight) / contentHeight);
        scrollbarY = 0;
        scrollOffset = 0;
    }

    // Word-wraps the text to the given width; a "!" after a space forces a line break
    public static String[] getTextRows(String s, Font f, int w) {

        Vector rows = new Vector();

        StringBuffer currentRow = new StringBuffer();
        int startIndex = 0;
        int newSpaceIndex = 0;
        String nextString = "";
        String nextLine = "!";
        // Words are the pieces between single spaces; with no space the whole string is one word.
        newSpaceIndex = s.indexOf(' ');
        if (newSpaceIndex == -1) {
            newSpaceIndex = s.length();
        }

        int currentWidth = 0;
        // currentWidth holds the width of the row being built, adding one space width for each
        // word joined after the first.
        int spaceWidth = f.stringWidth(" ");
        while (newSpaceIndex != -1) {
            String word = s.substring(startIndex, newSpaceIndex);
            // The marker is looked for only when at least two characters follow the space;
            // otherwise nextString is cleared, so no earlier marker is reused.
            if (newSpaceIndex < s.length() - 2) {
                nextString = s.substring(newSpaceIndex + 1, newSpaceIndex + 2);
            } else {
                nextString = "";
            }
            int wordWidth = f.stringWidth(word);

            currentWidth += wordWidth;
            if (currentRow.length() > 0) {
                currentWidth += spaceWidth;
            }

            // A row is closed when a non-empty row would overflow w or when a marker follows the
            // word. A single word wider than w is still placed alone on its own row.
            if (((currentRow.length() > 0) && (currentWidth > w)) || nextLine.equalsIgnoreCase(nextString)) {
                // With a marker, the word ends the current row and the next row starts empty; on
                // overflow, the word starts the next row instead.
                if (nextLine.equalsIgnoreCase(nextString)) {
                    if (currentRow.length() > 0) {
                        currentRow.append(' ');
                    }
                    currentRow.append(word);
                }
                rows.addElement(currentRow.toString());
                currentRow.setLength(0);
                if (!nextLine.equalsIgnoreCase(nextString)) {
                    currentRow.append(word);
                }

                currentWidth = nextLine.equalsIgnoreCase(nextString) ? 0 : wordWidth;
            } else {
                if (currentRow.length() > 0) {
                    currentRow.append(' ');
                }
                currentRow.append(word);
            }

            // Stops after the word that ends at the end of the string.
            if (newSpaceIndex == s.length()) {
                break;
            }
            // Skips both the space and the marker character, so "a !b" yields the rows "a" and
            // "b".
            if (nextLine.equalsIgnoreCase(nextString)) {
                startIndex = newSpaceIndex + 2;
            } else {
                startIndex = newSpaceIndex + 1;
            }

            newSpaceIndex = s.indexOf(' ', startIndex);
            if (newSpaceIndex == -1) {
                newSpaceIndex = s.length();
            }
        }
        // Adds the unfinished last row; a string with no characters yields an empty array.
        if (currentRow.length() > 0) {
            rows.addElement(currentRow.toString());
        }

        String[] texts = new String[rows.size()];
        rows.copyInto(texts);
        return texts;
    }
}
