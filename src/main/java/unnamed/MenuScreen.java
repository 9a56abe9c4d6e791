/*
 * Runs the main menu. load() builds seven labels, loads images and restarts background music
 * through the player shared in AppState. render() draws the labels, a blinking arrow at the
 * selected row and a volume bar. onKey() moves the selection, toggles sound, changes volume or
 * switches to another screen, and target screens are created on first use and cached in AppState
 * so their state survives between visits. The selection index is kept across unload() and load(),
 * but the labels and images are not, so load() must run before render() or onKey().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppMIDlet;
import main.AppState;

public final class MenuScreen extends Screen {

    private Image background;
    private int selected;
    private String[] menuItems;
    private Image volumeIconOn;
    private Image volumeIconOff;
    private Image arrowIcon;
    private long frameTick;

    public final void load() {
        this.background = ImageLoader.load("/menu.png");
        this.menuItems = new String[] {
            "Start Game", "Instructions", "Sound Off", "Top Score", "Global Scorecard", "About Reefside", "Exit"
        };
        // The third label reflects the current sound setting, so the default text in the array
        // only matters until this line.
        this.menuItems[2] = (AppState.soundOn ? "Sound On" : "Sound Off");
        this.volumeIconOff = ImageLoader.load("/sound/vol0.png");
        this.volumeIconOn = ImageLoader.load("/sound/vol1.png");
        this.arrowIcon = ImageLoader.load("/arr.png");
        // Any exception from creating or starting the player is ignored, so the menu opens without
        // music rather than failing.
        try {
            // Any previous player is stopped, closed and dropped first, so at most one menu player plays.
            if (AppState.musicPlayer != null) {
                AppState.musicPlayer.stop();
                AppState.musicPlayer.close();
                AppState.musicPlayer = null;
            }
            // The player is created even when sound is off, so the Sound On toggle later has a
            // player to start.
            AppState.musicPlayer = ResourceLoader.createPlayer("/bg.amr", "audio/amr");
            if (!AppState.soundOn) return;
            AppState.musicPlayer.play();
        } catch (Exception ex) {}
    }

    public final void unload() {
        this.volumeIconOff = null;
        this.volumeIconOn = null;
        this.menuItems = null;
        this.background = null;
        this.arrowIcon = null;
        System.out.println("clean");
    }

    public final void pause() {}

    public final void render(Graphics g) {
        ImageLoader.drawImage(g, this.background, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255);
        for (int i = 0; i < this.menuItems.length; i++) {
            AppState.font.drawString(g, this.menuItems[i], 35, 60 + i * 22, Graphics.LEFT | Graphics.TOP);
        }
        // The arrow shifts 2 pixels every two frames: frameTick 0 and 1 give x 17, and 2 and 3
        // give x 15. Its y matches the label row, so selection 6 is drawn at 60 + 6*22 = 192.
        ImageLoader.drawImage(g, this.arrowIcon, 15 + ((this.frameTick / 2L) % 2L == 0L ? 2 : 0), 60 + this.selected * 22, Graphics.LEFT | Graphics.TOP);
        if ((AppState.soundOn) && (AppState.volume > 0)) {
            int level = AppState.volume;
            // volume bar: empty bar, then the filled part clipped to the current level
            ImageLoader.drawImage(g, this.volumeIconOff, 125, 100, Graphics.LEFT | Graphics.TOP);
            // Only level*5 pixels of the filled icon show, so volume 3 shows 15 pixels. The clip
            // is then reset to the full 176x208 screen so later drawing is not cut.
            g.setClip(134, 101, level * 5, 20);
            ImageLoader.drawImage(g, this.volumeIconOn, 134, 101, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, 176, 208);
        }
        this.frameTick += 1L;
    }

    public final void onKey(int keyCode) {
        if (KeyInput.isFire(keyCode)) {
            if (selected == 0) {
                if (AppState.chooseModeScreen == null) AppState.chooseModeScreen = new ChooseModeScreen();
                GameCanvas.setScreen(AppState.chooseModeScreen);
            } else if (selected == 1) {
                if (AppState.instructionsScreen == null) AppState.instructionsScreen = new InstructionsScreen();
                GameCanvas.setScreen(AppState.instructionsScreen);
            } else if (selected == 2) {
                // Turning sound off also sets volume to 0, which hides the volume bar in render();
                // turning it on restores volume 4.
                AppState.soundOn = !AppState.soundOn;
                this.menuItems[2] = (AppState.soundOn ? "Sound On" : "Sound Off");
                if (!AppState.soundOn) {
                    AppState.volume = 0;
                    try {
                        AppState.musicPlayer.stop();
                    } catch (Exception ex) {}
                } else {
                    AppState.volume = 4;
                    try {
                        AppState.musicPlayer.play();
                    } catch (Exception ex) {}
                }
            } else if (selected == 3) {
                if (AppState.topScoreScreen == null) AppState.topScoreScreen = new TopScoreScreen();
                GameCanvas.setScreen(AppState.topScoreScreen);
            } else if (selected == 4) {
                if (AppState.globalScoreScreen == null) AppState.globalScoreScreen = new GlobalScoreScreen();
                // The global score screen is configured and refreshed before the leaderboard
                // screen is shown.
                AppState.globalScoreScreen.setMode((byte) 0);
                AppState.globalScoreScreen.refresh();
                if (AppState.leaderboardScreen == null) AppState.leaderboardScreen = new LeaderboardScreen();
                GameCanvas.setScreen(AppState.leaderboardScreen);
            } else if (selected == 5) {
                if (AppState.aboutScreen == null) AppState.aboutScreen = new AboutScreen();
                GameCanvas.setScreen(AppState.aboutScreen);
            } else if (selected == 6) {
                AppMIDlet.exitApp();
            }
        } else if (KeyInput.isUp(keyCode)) {
            selected--;
            // Selection wraps around the seven items in both directions.
            if (selected < 0)
                selected = 6;
        } else if (KeyInput.isDown(keyCode)) {
            selected++;
            if (selected > 6)
                selected = 0;
        } else if (KeyInput.isLeft(keyCode)) {
            // Volume changes only while the sound item is selected and stays within 0 to 5. The
            // stop and play below run on every left press either way.
            if ((selected == 2) && (AppState.volume > 0))
                AppState.volume = (AppState.volume - 1);

            try {
                AppState.musicPlayer.stop();
                AppState.musicPlayer.play();
            } catch (Exception ex) {}
        } else if (KeyInput.isRight(keyCode)) {
            if ((selected == 2) && (AppState.volume < 5))
                AppState.volume = (AppState.volume + 1);
            try {
                AppState.musicPlayer.stop();
                AppState.musicPlayer.play();
            } catch (Exception ex) {}
        }

    }

    public final void onKeyRelease(int keyCode) {
    }
}
