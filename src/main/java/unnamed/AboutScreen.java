package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.ScreenPainter;

public final class AboutScreen extends Screen {

    private LayerSprite scroller;
    private Image background;
    private Image titleImage;
    private Image buttonImage;
    String[]    aboutLines;

    public final void load() {
        this.background = ImageLoader.load("/mbg.png");
        this.titleImage = ImageLoader.load("/title.png");
        this.aboutLines = StringUtil.wrapText(
            "Did you know that fugu is a fatal delicacy? Now experience the same heart pounding but yet deliciously prepared menu of games @www.reefside-games.example |"
            + "What r u waiting for? |" + "Get hooked!", 151, AppState.font);
        // The scroller is built after wrapping because it needs the number of lines, and render()
        // reads the lines back through its owner field.
        this.scroller = new LayerSprite(this, this.aboutLines.length, 4);
        this.buttonImage = ImageLoader.load("/chooseMode/btn_choose.png");
    }

    public final void unload() {
        this.background = null;
        this.aboutLines = null;
        this.scroller = null;
        this.titleImage = null;
        this.buttonImage = null;
    }

    public final void pause() {
    }


    public final void render(Graphics g) {
        ImageLoader.drawImage(g, this.background, 0, 0, Graphics.LEFT | Graphics.TOP);
        ImageLoader.drawImage(g, this.titleImage, 88, 0, Graphics.HCENTER | Graphics.TOP);
        ImageLoader.drawImage(g, this.buttonImage, 88, 40, Graphics.HCENTER | Graphics.TOP);
        AppState.font.drawString(g, "ABOUT REEFSIDE", 88, 58, Graphics.HCENTER | Graphics.TOP);
        if (scroller.owner.aboutLines != null) {
            // visible lines only; the first text line is centred, the rest left-aligned
            for (int line = scroller.getTopIndex(); line < scroller.getTopIndex() + scroller.visibleRows
                    && line < scroller.owner.aboutLines.length; line++) {
                if (line == 0) {
                    g.setColor(16711680);
                    // Rows are 20 pixels apart starting at y 92. The first line is centred and the
                    // others start at x 10.
                    AppState.font.drawString(g, scroller.owner.aboutLines[line].trim(), 88,
                            92 + (line - scroller.getTopIndex()) * 20, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.setColor(16711680);
                    AppState.font.drawString(g, scroller.owner.aboutLines[line].trim(), 10,
                            92 + (line - scroller.getTopIndex()) * 20, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
        // The left soft-key label matches the key that onKey() handles to leave this screen.
        ScreenPainter.drawBottomBar(g, AppState.font, "Menu(*)", "", "");
    }

    public final void onKey(int keyCode) {
        if (KeyInput.isDown(keyCode))
            this.scroller.scrollDown();
        else if (KeyInput.isUp(keyCode))
            this.scroller.scrollUp();
        else if (KeyInput.isLeftSoftKey(keyCode)) {
            // The menu screen is created once and kept in AppState, so later visits reuse the same
            // instance.
            if (AppState.menuScreen == null)
                AppState.menuScreen = new MenuScreen();
            GameCanvas.setScreen(AppState.menuScreen);
        }
    }

    public final void onKeyRelease(int keyCode) {
    }
}
