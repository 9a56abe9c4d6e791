/*
 * Turns a level resource into rows of three integers. The text is read byte by byte, split into
 * lines, blank lines are dropped, and each other line is split on spaces and parsed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a level's track rows from /levels/MODE_LEVEL.txt: one row a line, "type la sa".
 */
public final class LevelLoader {

    private LevelLoader() {
    }

    public static int[][] load(byte mode, byte level) {
        String text = read("/levels/" + mode + "_" + level + ".txt");
        String[] lines = StringUtil.split(text, "\n");
        Vector rows = new Vector();
        for (int i = 0; i < lines.length; i++) {
            // Trimming removes a carriage return left by CRLF line ends and any surrounding
            // spaces, so "1 2 3\r" still parses.
            String line = lines[i].trim();
            if (line.length() > 0) {
                String[] fields = StringUtil.split(line, " ");
                // Only the first three fields are read; fewer throws
                // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException,
                // and neither is caught here.
                rows.addElement(new int[] {
                    Integer.parseInt(fields[0]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2])
                });
            }
        }
        int[][] data = new int[rows.size()][];
        rows.copyInto(data);
        return data;
    }

    /** The resource as text; a missing or unreadable one gives null, so no rows. */
    private static String read(String path) {
        InputStream in = LevelLoader.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            StringBuffer text = new StringBuffer();
            for (int ch = in.read(); ch != -1; ch = in.read()) {
                // Each byte becomes one char, so only single-byte text reads as written.
                text.append((char) ch);
            }
            in.close();
            return text.toString();
        } catch (IOException ex) {
            return null;
        }
    }
}
