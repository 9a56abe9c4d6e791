/*
 * Paints the game backdrop each frame. It draws a sky, a mountain, tiled ground and two floor
 * bands placed from worldY, then three ParallaxLayer objects draw house and tree images over them.
 * Colours come from GameScreen.levelIndex. Horizontal scroll comes from the player x and
 * AppState.game.hero's velocity, so draw needs AppState.game set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;

public final class Background {

    private Image groundImage;
    private Image mountainImage;
    private Image[] houseImages;
    private Image[] treeImages;
    private ParallaxLayer nearLayer;
    private ParallaxLayer midLayer;
    private ParallaxLayer farLayer;
    /**
     * Both colour tables are indexed by GameScreen.levelIndex and have four entries, so that index
     * must stay within 0..3.
     */
    private int[] skyColors = {0x45C4E1, 0x4D83B6, 0x656A8C, 0x010B4F};
    private int[] groundColors = {0xEFF3F2, 0xE0E0E0, 0xE0E0E0, 0xCDCDCD};

    public final void draw(Graphics gfx, float playerX, int worldY) {
        int[] houseYs = {
            155, 151
        };
        int[] treeYs = {
            149, 115, 90
        };
        // The layer scroll value is a tenth of the player x; e.g. x 600 gives 60.
        float scrollSpeed = playerX / 10f;
        // Sky, mountain, ground and bands all shift by worldY / 10 - 20; worldY 200 gives 0, so
        // the sky fills the top 114 px.
        int ly = worldY / 10 - 20;
        gfx.setColor(skyColors[GameScreen.levelIndex]);
        gfx.fillRect(0, 0, 176, ly + 114);
        gfx.drawImage(mountainImage, 0, ly + 32, Graphics.LEFT | Graphics.TOP);
        // Integer division draws only whole tiles from x 0: a 44-wide tile gives 4 copies, and a
        // tile wider than 176 gives none.
        int repeat = (176 / groundImage.getWidth());

        for (int i = 0; i < repeat; i++) {
            gfx.drawImage(groundImage, i * groundImage.getWidth(), ly + 185, Graphics.LEFT | Graphics.TOP);
        }
        gfx.setColor(0xE1CEA6);
        gfx.fillRect(0, ly + 225, 176, 3);
        gfx.setColor(groundColors[GameScreen.levelIndex]);
        gfx.fillRect(0, ly + 228, 176, 28);
        
        // While the hero moves right, the value is capped at a third of its x velocity; e.g. 60
        // with velocity 9 becomes 3. Zero or leftward velocity leaves it uncapped.
        if (scrollSpeed * 3f > AppState.game.hero.velocity.x 
                && AppState.game.hero.velocity.x > 0f) {
            scrollSpeed = AppState.game.hero.velocity.x / 3f;
        }
        farLayer.draw(gfx, houseImages[0], houseYs[0] + worldY / 8, scrollSpeed);
        nearLayer.draw(gfx, treeImages[0], treeYs[0] + worldY / 8, scrollSpeed);
        // The mid layer gets twice the scroll value and a worldY / 5 vertical shift.
        midLayer.draw(gfx, treeImages[1], treeYs[1] + worldY / 5, 2 * scrollSpeed);
    }

    private void loadImages() {
        groundImage = ImageLoader.load("/bg/bg000.png");
        mountainImage = ImageLoader.load("/bg/mountain.png");
        houseImages = new Image[2];
        houseImages[0] = ImageLoader.load("/bg/house1.png");
        houseImages[1] = ImageLoader.load("/bg/house2.png");

        treeImages = new Image[4];
        for (int i = 0; i < treeImages.length; i++) {
            treeImages[i] = ImageLoader.load("/bg/tree" + i + ".png");
        }
    }

    public Background() {
        loadImages();
        nearLayer = new ParallaxLayer(45);
        midLayer = new ParallaxLayer(95);
        farLayer = new ParallaxLayer(160);
    }
}
