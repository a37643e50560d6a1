/*
 * Shared static settings: key codes, profile field labels, colours, UI text and a privacy page
 * address, plus copies of the width, percentage, scaling, text-wrapping and alert helpers that
 * CommanFunctions also holds.
 */
package garrelio;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Constants {

    // Canvas Height & Width
    public static int CANVAS_WIDTH = 0;
    /**
     * Both stay 0 until the LoadingCanvas constructor stores the screen size, so code reading them
     * earlier sees a zero-sized screen.
     */
    public static int CANVAS_HEIGHT = 0;
    /*
     * Key Codes
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int LEFT_KEY = -3;
    public static final int RIGHT_KEY = -4;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    /**
     * Digit codes equal the character codes of '0' to '9', 48 to 57, and HASH_KEY is the code of
     * '#', 35.
     */
    public static final int ZERO_KEY = 48;
    public static final int ONE_KEY = 49;
    public static final int TWO_KEY = 50;
    public static final int THREE_KEY = 51;
    public static final int FOUR_KEY = 52;
    public static final int FIVE_KEY = 53;
    public static final int SIX_KEY = 54;
    public static final int SEVEN_KEY = 55;
    public static final int EIGHT_KEY = 56;
    public static final int NINE_KEY = 57;
    public static final int ASTERIC_KEY = 117;
    public static final int HASH_KEY = 35;
    public static final int CLEAR_KEY = -8;
    public static final String MENU = "MENU";
    public static final String PROFILE = "PROFILE";
    // Application Menu
    // Profile Menu
    public static final String PROFILE_NAME = "Name";
    public static final String CONFERENCE_NUMBER = "Number";
    public static final String CONFERENCE_CODE = "Code";
    public static final String LEADER_PIN = "Pin";
    public static final String NOTES = "Notes";
    // Character Positions
    public static final int[] CHARACTER_POSITION_ARRAY = {0, 2, 32, 36, 40, 44, 48, 52,
        57, 61, 66, 69, 74, 76};
    // Small Letters
    public static final String SMALL_LATTER = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
    /**
     * Colours are 0xRRGGBB ints like those in Color: white theme, black text and green for
     * selectedAdsColorCode.
     */
    public static int appThemeColorCode = 0xffffff;
    public static int appFontColorCode = 0x000000;
    public static int selectedAdsColorCode = 0x008000;
    public static String privacy_Policy = "http://apps.example/pp/pp.html";
    public static String HelpUS = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
    /**
     * Ends with a space so the target score can be appended directly.
     */
    public static String TEXTTARGETSCORE="Your Target Score Is ";
    public static String TEXTENJOYGAME="Enjoy Game !!!";
    public static String TEXTOK = "OK";
    public static String TEXTBACK = "BACK";
    public static String TEXTNEXTLEVEL="Next Level";
    public static String TEXTRESET="Reset";
    public static String TEXTSUBMITSCORE="Submit Score";
    public static String TEXTLEVELCOM="Level Completed";
    public static String TEXTGAMECOM="Game Completed";
    public static String TEXTGAMEOVER="Game Over";
    public static String TEXTPAUSE="Pause";
    public static String TEXTRESUME="Resume";
    public static final String enterName = "Enter your name:";
    public static final String cancel = "Cancel";
    public static final String score = "Score";
    /**
     * Measures with the default font, which may differ from the font a caller draws with.
     */
    public static int getStringWidth(String s) {
        return Font.getDefaultFont().stringWidth(s);
    }

    /**
     * Remainders are dropped: 240 at 25 gives 60, and 99 at 50 gives 49.
     */
    public static int getPercentage(int pixel, int per) {
        int percentage = pixel * per / 100;
        System.out.println("getPercentage " + percentage);
        return percentage;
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
                // Maps target row y to source row y * oldh / newh, so growing 120 to 240 high
                // repeats each source row twice.
                int row2Offset = (y * oldh / newh) * oldw; // pre-compute
                for (int x = 0; x < neww; x++) {
                    orig2[row1Offset + x] = orig1[row2Offset + (x * oldw / neww)]; // fast copy
                }
            }
            return Image.createRGBImage(orig2, neww, newh, true); // create final image
        } catch (Exception ee) {
            return src;

        } catch (Error ee) {
            return src;

        }
    }

    /**
     * Wraps words to lines at most pixels - 5 wide; with pixels 100, each word 40 px and a space 5
     * px, "a b c" gives "a b" and "c", since the second word brings the line to 85 and the third
     * would make it 130.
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
            // nextChar is the character after this space, read only when another character follows
            // it, so a # as the final character is never a marker.
            if (spacePos < text.length() - 2) {
                nextChar = text.substring(spacePos + 1, spacePos + 2);
            } else {
                nextChar = "";
            }
            int wordSize = font.stringWidth(wordRaw);
            totalSize += wordSize;
            if (currentLine.length() > 0) {
                totalSize += spaceSize;
            }
            if ((currentLine.length() > 0 && totalSize > pixels) || delimiter.equalsIgnoreCase(nextChar)) {
                if (delimiter.equalsIgnoreCase(nextChar)) {
                    if (currentLine.length() > 0) {
                        currentLine.append(' ');
                    }
                    currentLine.append(wordRaw);
                }
                vecWords.addElement(currentLine.toString());
                currentLine.setLength(0);
                // After a marker break the next line starts empty at width 0; after an overflow it
                // starts with this word and its width.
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
            // Only the last word has spacePos equal to the text length, so this is where the loop
            // ends.
            if (spacePos == text.length()) {
                break;
            }
            currPos = spacePos + 1;
            if (delimiter.equalsIgnoreCase(nextChar)) {
                currPos++;
            }
            spacePos = text.indexOf(' ', currPos);
            if (spacePos == -1) {
                spacePos = text.length();
            }
        }
        // Add the rest of the text
        if (currentLine.length() > 0) {
            // The last line is stored only if it holds something, so empty text returns an empty
            // array.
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
}
