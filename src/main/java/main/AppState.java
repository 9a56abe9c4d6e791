package main;

import unnamed.AboutScreen;
import unnamed.ChooseModeScreen;
import unnamed.Font;
import unnamed.GameScreen;
import unnamed.GlobalScoreScreen;
import unnamed.InstructionsScreen;
import unnamed.LeaderboardScreen;
import unnamed.MenuScreen;
import unnamed.ResourceLoader;
import unnamed.ScoreCardScreen;
import unnamed.ScoreTable;
import unnamed.TopScoreScreen;

/**
 * The state the screens share: fonts, screen singletons, sound and the score table.
 */
public final class AppState {

    public static Font font;
    public static Font smallFont;

    public static MenuScreen menuScreen;
    public static ChooseModeScreen chooseModeScreen;
    public static InstructionsScreen instructionsScreen;
    public static TopScoreScreen topScoreScreen;
    public static GlobalScoreScreen globalScoreScreen;
    public static LeaderboardScreen leaderboardScreen;
    public static AboutScreen aboutScreen;
    public static ScoreCardScreen scoreScreen;
    public static GameScreen game;

    public static boolean soundOn;
    /** Volume step 0..5; 4 is the level the menu's sound toggle turns on at. */
    public static int volume = 4;
    public static ResourceLoader musicPlayer;
    public static ResourceLoader sound;
    public static int soundId;

    public static ScoreTable scores;

    private AppState() {
    }
}
