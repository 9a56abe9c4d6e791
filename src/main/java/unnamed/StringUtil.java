/*
 * Stateless string helpers for encoding text as modified UTF-8 through DataOutputStream, splitting
 * on a delimiter, and wrapping text to a pixel width using a Font's per-character widths. The
 * private constructor blocks instantiation.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class StringUtil {

    /**
     * writeUTF emits a two-byte length prefix, then the modified UTF-8 bytes, so "ab" yields 4
     * bytes. An IOException is swallowed, and whatever was written is returned.
     */
    public static byte[] toUtfBytes(String str) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeUTF(str);
        } catch (IOException e) {
        }
        byte[] a = bos.toByteArray();
        try {
            dos.close();
            bos.close();
        } catch (IOException e) {
        }
        return a;
    }

    private StringUtil() {
    }
    

    /**
     * Null gives an empty array. Otherwise every piece is kept, empty ones included: "a,,b" split
     * on "," gives "a", "", "b", and "a," gives "a", "".
     */
    public final static String[] split(String text, String delimiter) {
        if (text == null) {
            return new String[0];
        }
        Vector v = new Vector();
        int pos = 0;
        while (text.indexOf(delimiter) != -1) {
            pos = text.indexOf(delimiter);
            String s = text.substring(0, pos);
            v.addElement(s);
            // Resumes one character after the match start, which skips a one-character delimiter.
            text = text.substring(pos + 1, text.length());
        }
        v.addElement(text.substring(0, text.length()));
        String[] arr = new String[v.size()];
        v.copyInto(arr);
        v = null;
        return arr;
    }

    /**
     * Breaks a line once summed char widths reach width, backing up to the last space when
     * mid-word. A '|' forces a break and is not output.
     */
    public static String[] wrapText(String text, int width, Font font) {
        // specPos stays -1 while no break is pending; otherwise it holds the start index of the
        // next line. prevPos is the last space seen on the current line.
        int pos = -1;
        int textLen = text.length();
        int prevPos = -1;
        int wrapPos = 0;
        int breakPos = 0;
        int lenSum = 0;
        int txtLen = 0;
        int specPos = -1;
        char ch;
        Vector vec = new Vector();
        while (++pos < textLen) {
            ch = text.charAt(pos);
            // '|' forces a line break
            if (ch == '|') {
                specPos = pos + 1;
            } else { 
                if (ch == ' ') {
                    prevPos = pos;
                }
                txtLen = font.charWidth(ch); 
                lenSum += txtLen;
            }
            
            if (specPos == -1 && lenSum >= width) {
                // With every char 5 wide and width 20, "ab cd" reaches 20 at 'c'. The last space
                // is at index 2, so "ab " is emitted with its space and the next line starts at
                // 'c'.
                if (pos < textLen - 1 && text.charAt(pos + 1) != ' ' && text.charAt(pos +1) != '|' && prevPos > -1) {
                    specPos = prevPos + 1;
                    // The loop's increment takes pos to the next line's first character.
                    pos = prevPos;                    
                } else {
                    specPos = pos + 1;
                }
            }

            if (specPos > 0) {
                breakPos = specPos;   
                // For a '|', the line ends just before it, so the bar is not output.
                if (ch == '|') {
                    breakPos = specPos - 1;
                }
                // Empty lines, such as those produced by "||", are skipped.
                if (wrapPos < breakPos) {
                    vec.addElement(text.substring(wrapPos, breakPos));
                }
                wrapPos = specPos;                
                specPos = -1;                
                prevPos = -1;
                lenSum = 0;
            }
        }
        // Whatever follows the last break becomes the final line.
        if (wrapPos < textLen) {
            vec.addElement(text.substring(wrapPos, textLen));
        }
        String[] res = new String[vec.size()];
        vec.copyInto(res);
        vec = null;
        return res;
    }
}
