package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.AppMIDlet;
import main.AppState;

/**
 * The global leaderboard: asks for the player's name to send with the recorded score, and holds
 * the board fetched from the leaderboard server at the JAD's Leaderboard-URL. The server answers
 * GET with "name,score" lines, best first; a POST of "score,name" adds an entry.
 */
public final class GlobalScoreScreen extends TextBox implements CommandListener {

    private static int score;
    private static String[] names = new String[0];
    private static String[] scores = new String[0];
    private final Command send = new Command("Submit", Command.OK, 1);
    private final Command back = new Command("Back", Command.BACK, 1);

    public GlobalScoreScreen() {
        super("Your name", "", 12, TextField.ANY);
        addCommand(send);
        addCommand(back);
        setCommandListener(this);
    }

    /** Keeps the score that the name entry sends. */
    public static void record(int score) {
        GlobalScoreScreen.score = score;
    }

    /** Mode 0 is browsing the board: no score waits to be sent. */
    public void setMode(byte mode) {
        if (mode == 0) {
            score = 0;
        }
    }

    /** Fetches the board; it is empty when the server can't be reached. */
    public void refresh() {
        Vector boardNames = new Vector();
        Vector boardScores = new Vector();
        try {
            String[] lines = StringUtil.split(request(null), "\n");
            for (int i = 0; i < lines.length; i++) {
                String[] fields = StringUtil.split(lines[i], ",");
                if (fields.length == 2) {
                    boardNames.addElement(fields[0]);
                    boardScores.addElement(fields[1].trim());
                }
            }
        } catch (Exception ex) {
            boardNames.removeAllElements();
            boardScores.removeAllElements();
        }
        names = new String[boardNames.size()];
        boardNames.copyInto(names);
        scores = new String[boardScores.size()];
        boardScores.copyInto(scores);
    }

    public static String[] getNames() {
        return names;
    }

    public static String[] getScores() {
        return scores;
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == send) {
            // A failed send leaves the board as the server has it.
            try {
                request(score + "," + getString());
            } catch (Exception ex) {
            }
            refresh();
            if (AppState.leaderboardScreen == null) {
                AppState.leaderboardScreen = new LeaderboardScreen();
            }
            GameCanvas.setScreen(AppState.leaderboardScreen);
        }
        AppMIDlet.display.setCurrent(AppMIDlet.canvas);
    }

    /** Sends the body as a POST, or a GET without one, and returns the reply. */
    private static String request(String body) throws IOException {
        HttpConnection http = (HttpConnection) Connector.open(AppMIDlet.getSetting("Leaderboard-URL"));
        try {
            if (body != null) {
                http.setRequestMethod(HttpConnection.POST);
                OutputStream out = http.openOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = http.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                reply.write(b);
            }
            in.close();
            return new String(reply.toByteArray(), "UTF-8");
        } finally {
            http.close();
        }
    }
}
