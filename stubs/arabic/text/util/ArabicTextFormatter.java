// Stands in for the outside arabic.text.util.ArabicTextFormatter: shapes Arabic text into joined
// presentation forms through the platform's ICU, leaving the marks as combining characters.
package arabic.text.util;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicTextFormatter {

    /** Transparent to ICU's joining and left as it is, so it can carry other marks through. */
    private static final char CARRIER = '\u0670';

    /**
     * Letters get their isolated, initial, medial or final forms (U+FE70..U+FEFF), lam-alef
     * becomes one ligature, and harakat stay U+064B..U+0652 as the tajweed patterns expect.
     * Returns the input unchanged when ICU cannot shape it.
     */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        // ICU joins across harakat only; any other mark (e.g. U+06E1) would break the word, so it
        // travels through the shaper as the carrier and is put back afterwards.
        StringBuilder marks = new StringBuilder();
        StringBuilder in = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.getType(c) == Character.NON_SPACING_MARK && (c < 0x064B || c > 0x0652)) {
                marks.append(c);
                c = CARRIER;
            }
            in.append(c);
        }
        String shaped;
        try {
            shaped = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
                    | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(in.toString());
        } catch (ArabicShapingException e) {
            return text;
        }
        StringBuilder out = new StringBuilder(shaped.length());
        int next = 0;
        for (int i = 0; i < shaped.length(); i++) {
            char c = shaped.charAt(i);
            if (c == CARRIER && next < marks.length()) {
                c = marks.charAt(next++);
            } else if (c >= 0xFE70 && c <= 0xFE7F && c != 0xFE73) {
                // ICU's spacing forms of the harakat go back to the combining marks, in pairs
                // from U+FE70 (isolated, medial) to U+064B.
                c = (char) (0x064B + (c - 0xFE70) / 2);
            }
            out.append(c);
        }
        return out.toString();
    }
}
