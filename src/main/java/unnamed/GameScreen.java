/*
 * Runs one play session: load turns each level row into terrain pieces, then places flags, spikes
 * and signals in mode 0, or stars in other modes. update is called per tick and, while running,
 * finds the terrain piece under the hero, applies steering and advances the hero. render draws the
 * world shifted by camera offsets, handles spike hits, flag passing and star pickups, and wraps or
 * ends the level. onKey and onKeyRelease only set the static held-key flags and the state byte
 * that update and render read. load must run before update or render, because both read segments
 * and hero.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.ScreenPainter;

/**
 * Gameplay screen — runs the snowboarder physics, terrain, HUD, and menu overlay.
 */
public final class GameScreen extends Screen {

    // In-game pause menu labels
    private int menuIndex;
    /**
     * The entry at index 2 is overwritten on every pause-menu render to match AppState.soundOn.
     * Menu navigation wraps over indices 0 to 3, which matches these four entries.
     */
    private String[] menuItems = new String[]{"Resume", "Restart", "Sound Off", "Main Menu"};

    // Gameplay sprites / world state
    public static BallSprite ball;
    /**
     * Forced to 0 in mode 0. Otherwise it is incremented after each level clear, and the run ends
     * once it passes 3.
     */
    public static int levelIndex;

    /**
     * Advanced only by running updates and reset only by unload. Steering uses it for even-frame
     * steps, and render uses it for the auto-stop interval.
     */
    private int frameCounter;

    static GameHud hud;

    Snowboarder hero;

    private Camera camera;
    /**
     * Set by the search in update. render reads it for heightAt, so it must be non-null there or
     * the air checks are skipped.
     */
    PathSegment currentSegment;
    private PathSegment previousSegment;
    /**
     * Holds one PathSegment[] per level row, in row order. Because each row starts at the previous
     * row's end x, the x ranges ascend.
     */
    private Vector segments;
    private Background background;

    public static byte mode; // 0 = looping track with flags, otherwise star levels

    /**
     * update also treats 2 as frozen and 3 as a jump to the score card.
     */
    public static byte state; // 0=running, 1=crashed, 4=level cleared, 5=game over, 6=pause menu

    /**
     * Each row is {type, la, sa}. The type picks the shape, and la and sa scale the x and y
     * offsets of the straight types.
     */
    private static int[][] levelData;
    /**
     * (x, y) star positions for the current non-zero mode level. Levels 2 and 3 share the same
     * list.
     */
    private static int[][] levelPoints;

    /**
     * Sized levelData.length / 3 + 1, with one slot for every third row.
     */
    public static Flag[] flags;
    /**
     * Filled in order by flagCount, one entry per type-18 row.
     */
    private static Signal1[] signals1;
    /**
     * Filled in step with spikes, using the same count index.
     */
    private static Signal2[] signals2;
    private Spike[] spikes;

    private Star[] stars;

    /**
     * Kept between -100 and 100. update ramps it while a direction is held, and render decays it
     * toward 0 while airborne.
     */
    static int steerOffset;
    private int levelEndTimer;
    /**
     * Set by onKey and cleared by onKeyRelease. tapPending is instead cleared at the end of each
     * full render, so a tap lasts one drawn frame.
     */
    public static boolean jumpHeld, boostHeld, rightHeld, leftHeld, tapPending;

    private static long lastTapTime = 0;
    /**
     * The state in force when the pause menu opened, restored by Resume.
     */
    private static byte savedState;

    /** X coordinate where the last terrain segment ends. */
    public final int getEndX() {
        // Requires load to have run with at least one level row. elementAt on an empty
        // Vector throws instead of returning a default.
        PathSegment[] segs = (PathSegment[]) this.segments.elementAt(this.segments.size() - 1);
        return (int) segs[segs.length - 1].end.x;
    }

    public final void load() {
        // The previous player is closed before a new one is made. Any failure is swallowed so that
        // sound problems never stop level setup.
        try {
            if (AppState.sound != null) {
                AppState.sound.close();
            }
            AppState.sound = ResourceLoader.createPlayer("/game.amr", "audio/amr");
        } catch (Exception e) {
        }

        // Mode 0 always plays the first level
        if (GameScreen.mode == 0) {
            levelIndex = 0;
        }
        // Starting at 0 also closes the pause menu when Restart calls load.
        GameScreen.state = 0;
        int flagCount = 0;
        steerOffset = 0;

        // A fresh HUD for each load drops completed-star and panel values from the last level.
        GameScreen.hud = new GameHud();
        // Next free slot in spikes and signals2.
        int count = 0;

        if (segments != null) {
            segments.removeAllElements();
            segments = null;
        }
        segments = new Vector();
        // Pen position: each row's pieces start here, then baseX and usually baseY move to where
        // the row ended.
        float baseX = 100.0F;
        float baseY = 60.0F;

        // Both branches load levelData the same way and set a countdown of 5. Only the star list
        // differs.
        if (mode == 0) {
            levelData = LevelLoader.load(mode, (byte) levelIndex);
            GameHud.countdown = 5;
        } else {
            levelData = LevelLoader.load(mode, (byte) levelIndex);
            if (levelIndex == 0) {
                levelPoints = new int[][]{{800, 130}, {950, 130}, {1500, 80}, {2300, 80}, {3500, 30}, {4800, 130}, {4950, 130}, {6500, 80}, {7300, 80}, {8500, 30}};
            } else if (levelIndex == 1) {
                levelPoints = new int[][]{{950, 130}, {1500, 30}, {2300, 70}, {2800, 130}, {3400, 130}, {4250, 130}, {4700, 80}, {5300, 130}, {5800, 160}, {6500, 110}, {6900, 80}, {7300, 50}, {7800, 130}, {8500, 50}, {9100, 10}};
            } else if (levelIndex == 2) {
                levelPoints = new int[][]{{950, 130}, {1500, 30}, {2300, 70}, {2800, 30}, {3400, 130}, {4250, 130}, {4700, 80}, {5300, 130}, {5800, 40}, {6500, 110}, {6900, 80}, {7300, 50}, {7800, 130}, {8500, 50}, {9100, 10}, {10500, 50}, {11800, 130}, {12500, 110}, {13500, 100}};
            } else if (levelIndex == 3) {
                levelPoints = new int[][]{{950, 130}, {1500, 30}, {2300, 70}, {2800, 30}, {3400, 130}, {4250, 130}, {4700, 80}, {5300, 130}, {5800, 40}, {6500, 110}, {6900, 80}, {7300, 50}, {7800, 130}, {8500, 50}, {9100, 10}, {10500, 50}, {11800, 130}, {12500, 110}, {13500, 100}};
            } else {
                levelPoints = null;
            }
            GameHud.countdown = 5;
        }

        if (GameScreen.mode != 0) {
            // One star per point, placed 50 below the point's y. hud.total gets the star count,
            // e.g. 10 for level 0.
            stars = new Star[levelPoints.length];

            for (int starIndex = 0; starIndex < stars.length; starIndex++) {
                stars[starIndex] = new Star(levelPoints[starIndex][0], levelPoints[starIndex][1] - 50);
            }

            hud.total = stars.length;

            ball = new BallSprite();
            // The score is reset only on the first level, so it accumulates through levels 1 to 3.
            if (levelIndex == 0) {
                GameHud.score = 0;
            }
        } else {
            // For example, 10 rows give 4 slots, filled by rows 0, 3, 6 and 9 at indices 0 to 3.
            flags = new Flag[levelData.length / 3 + 1];
            // Spikes and signals are allocated only in mode 0, so later null checks skip them in
            // star levels.
            spikes = new Spike[15];
            signals2 = new Signal2[15];
            signals1 = new Signal1[30];
            GameHud.score = 0;
        }

        // The previous row's pieces, used to place a type-18 signal.
        PathSegment[] prevSegs = null;
        for (int i = 0; i < levelData.length; i++) {
            byte type = (byte) levelData[i][0];
            int la = levelData[i][1];
            int sa = levelData[i][2];

            PathSegment[] newSegs = null;

            switch (type) {
                case 0:
                    newSegs = new PathSegment[1];
                    // Straight shapes trace from (100, 60) with la = sa = 1. Type 0 ends at (160,
                    // 60), type 1 at (150, 10) and type 2 at (150, 110).
                    newSegs[0] = PathSegment.create(baseX + 0 * la, baseY + 0 * sa, baseX + 60 * la, baseY + 0 * sa);
                    break;
                case 1:
                    newSegs = new PathSegment[1];
                    newSegs[0] = PathSegment.create(baseX + 0 * la, baseY + 0 * sa, baseX + 50 * la, baseY + -50 * sa);
                    break;
                case 2:
                    newSegs = new PathSegment[1];
                    newSegs[0] = PathSegment.create(baseX + 0 * la, baseY + 0 * sa, baseX + 50 * la, baseY + 50 * sa);
                    break;
                default:
                    newSegs = null;
                    break;
                case 18:
                    newSegs = new PathSegment[1];
                    // The y is fixed at -200 whatever baseY is, and baseY is not advanced after
                    // this row, so the next row resumes at the earlier y.
                    newSegs[0] = PathSegment.create(baseX + 0 * la, 0 * sa - 200, baseX + 60 * la, 0 * sa - 200);
                    break;
                case 10:
                    // Types 10 to 17 pass control points to ShapeBuilder and ignore la and sa.
                    // Types 10 to 15 span 480 in x, and 16 and 17 span 160.
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 160, baseY + 40), new Point2(baseX + 320, baseY - 120), new Point2(baseX + 480, baseY));
                    break;
                case 11:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 160, baseY - 120), new Point2(baseX + 320, baseY + 40), new Point2(baseX + 480, baseY));
                    break;
                case 12:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 240, baseY + 150), new Point2(baseX + 480, baseY));
                    break;
                case 13:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 240, baseY - 150), new Point2(baseX + 480, baseY));
                    break;
                case 14:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 160, baseY + 100), new Point2(baseX + 240, baseY - 100), new Point2(baseX + 320, baseY + 100), new Point2(baseX + 480, baseY));
                    break;
                case 15:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 160, baseY - 100), new Point2(baseX + 240, baseY + 100), new Point2(baseX + 320, baseY - 100), new Point2(baseX + 480, baseY));
                    break;
                case 16:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 80, baseY + 70), new Point2(baseX + 160, baseY + 50));
                    break;
                case 17:
                    newSegs = ShapeBuilder.build(new Point2(baseX, baseY), new Point2(baseX + 80, baseY - 70), new Point2(baseX + 160, baseY - 50));
                    break;
            }

            segments.addElement(newSegs);

            // Chaining from the last piece's end keeps the terrain continuous in x.
            baseX = newSegs[newSegs.length - 1].end.x;
            int spikePiece;

            if (spikes != null) {
                // Spikes appear only on rows 14 or 15 whose index is a multiple of 6. Such an
                // index is even, so spikePiece is 15. The shape must produce at least 16 pieces for
                // the index to exist.
                if (levelData[i][0] == 15 && i % 6 == 0) {
                    spikePiece = i % 2 == 0 ? 15 : 20;
                    // The spike sits at the start of piece 15. Its signal shares the spike's y but
                    // sits 250 before the start x of piece 8.
                    spikes[count] = new Spike((int) newSegs[spikePiece].start.x, (int) newSegs[spikePiece].start.y);
                    signals2[count] = new Signal2((int) newSegs[8].start.x - 250, (int) newSegs[spikePiece].start.y);
                    count++;
                } else if (levelData[i][0] == 14 && i % 6 == 0) {
                    spikePiece = i % 2 == 0 ? 15 : 20;
                    spikes[count] = new Spike((int) newSegs[spikePiece].start.x, (int) newSegs[spikePiece].start.y);
                    signals2[count] = new Signal2((int) newSegs[8].start.x - 250, (int) newSegs[spikePiece].start.y);
                    count++;
                }
            }

            // A type-18 row gets a Signal1 placed 55 past the start of the previous row's first
            // piece, at that piece's y.
            if (levelData[i][0] == 18) {
                if (signals1 != null) {
                    signals1[flagCount] = new Signal1();
                    // On row 0 there is no previous row, so the signal keeps its default
                    // coordinates.
                    if (prevSegs != null) {
                        signals1[flagCount].x = (int) prevSegs[0].start.x + 55;
                        signals1[flagCount].y = (int) prevSegs[0].start.y;
                    }
                    flagCount++;
                }
            } else {
                baseY = newSegs[newSegs.length - 1].end.y;
            }

            // In mode 0 a flag is placed every third row, 25 past that row's first piece.
            if (mode == 0 && flags != null && i % 3 == 0) {
                flags[i / 3] = new Flag();
                flags[i / 3].posX = (int) newSegs[0].start.x + 25;
            }

            prevSegs = newSegs;
        }

        // Replacing the hero drops its position and velocity from the previous attempt.
        this.hero = new Snowboarder(160.0F, 250.0F, (byte) 1);
        this.background = new Background();
        this.camera = new Camera();

        // Clearing inputs stops a key held across a restart from steering the new run.
        jumpHeld = false;
        boostHeld = false;
        rightHeld = false;
        leftHeld = false;
        tapPending = false;
        lastTapTime = 0;
    }

    /** Releases gameplay state when leaving the screen. */
    public final void unload() {
        // Also returns mode and levelIndex to 0, so the next load without new settings plays mode
        // 0 from the first level.
        this.segments = null;
        this.hero = null;
        this.background = null;
        this.camera = null;
        hud = null;
        this.currentSegment = null;
        this.previousSegment = null;
        levelIndex = 0;
        this.frameCounter = 0;
        mode = 0;
        levelData = null;
        levelPoints = null;
        flags = null;
        signals1 = null;
        signals2 = null;
        spikes = null;
        stars = null;
    }

    /** Main game update — input, physics, transitions between game states */
    public final void update() {
        // While paused, no physics runs, and frameCounter stops too.
        if (state == 6) {
            return;
        }

        // Round finished — show the score card
        if (state == 3) {
            // The score is copied before switching, because the card reads its own static field.
            ScoreCardScreen.score = GameHud.score;
            if (AppState.scoreScreen == null) {
                AppState.scoreScreen = new ScoreCardScreen();
            }
            GameCanvas.setScreen(AppState.scoreScreen);
            return;
        }

        // Hold timer before advancing to the next level
        if (state == 4) {
            // Steering is zeroed every hold tick, so the new level starts level.
            steerOffset = 0;
            levelEndTimer++;
            // levelEndTimer counts up to 16 ticks before advancing. It resets only after load,
            // so each level-clear waits the same 16 ticks.
            if (levelEndTimer > 15) {
                levelIndex++;
                // After four levels, end and show score
                if (levelIndex > 3) {
                    // State 5 makes render draw nothing if a frame still arrives before the
                    // switch.
                    state = 5;
                    ScoreCardScreen.score = GameHud.score;
                    if (AppState.scoreScreen == null) {
                        AppState.scoreScreen = new ScoreCardScreen();
                    }
                    GameCanvas.setScreen(AppState.scoreScreen);
                    return;
                }

                // load sets state back to 0 and rebuilds the terrain for the incremented
                // levelIndex.
                load();
                levelEndTimer = 0;
            }
            return;
        }

        // A frozen state, with no movement or segment search.
        if (state == 2) {
            return;
        }

        // Find which terrain segment contains the hero’s x position
        for (int si = 0; si < this.segments.size(); si++) {
            PathSegment[] segs = (PathSegment[]) this.segments.elementAt(si);
            if (this.hero.position.x >= segs[0].start.x && this.hero.position.x <= segs[segs.length - 1].end.x) {
                for (int j = 0; j < segs.length; j++) {
                    if (segs[j].start.x <= this.hero.position.x && segs[j].end.x >= this.hero.position.x) {
                        this.previousSegment = this.currentSegment;
                        this.currentSegment = segs[j];
                        break;
                    }
                }
            }
        }

        // Steering while a direction is held
        if (rightHeld) {
            // Camera.rotation moves every tick, but steerOffset moves by 5 only on even frames.
            // Holding a direction from 0 therefore reaches the ±100 clamp after 40 ticks.
            Camera.rotation++;
            if (frameCounter % 2 == 0) {
                steerOffset += 5;
                if (steerOffset > 100) {
                    steerOffset = 100;
                }
            }
        }

        if (leftHeld) {
            Camera.rotation--;
            if (frameCounter % 2 == 0) {
                steerOffset -= 5;
                if (steerOffset < -100) {
                    steerOffset = -100;
                }
            }
        }

        frameCounter++;
        // hero.update needs both pieces. The camera is re-aligned only while hero.state is 0.
        this.hero.update(this.currentSegment, this.previousSegment);
        if (this.hero.state == 0) {
            Camera.alignTo(this.currentSegment);
        }
    }

    /** Renders the full gameplay frame. */
    public final void render(Graphics g) {
        // Pause menu overlay
        if (state == 6) {
            // Refreshed here so the label follows toggles made through the menu.
            menuItems[2] = AppState.soundOn ? "Sound On" : "Sound Off";
            int selected = menuIndex;
            String[] items = menuItems;
            Font font = AppState.font;
            // Drawing is skipped when no font is set or the selection is out of range.
            if (font == null || items == null || selected < 0 || selected >= items.length) {
                return;
            }

            int lx = 5;
            int ly = 10;

            // The width starts at 88 and changes only when a later item is wider than the current
            // widest. If item 0 is widest, the panel keeps 88.
            int maxW = 88;
            int widestIndex = 0;
            for (int i = 0; i < items.length; i++) {
                if (font.stringWidth(items[widestIndex]) < font.stringWidth(items[i])) {
                    widestIndex = i;
                    maxW = font.stringWidth(items[widestIndex]);
                }
            }

            // The panel's bottom sits at y 208. For example, a font height of 14 gives rowH 16,
            // panelH 64 and a top at 144.
            int rowH = font.getHeight() + 2;
            int panelW = maxW + 10;
            int panelH = rowH * items.length;

            // Row stripes are hard-coded for four rows: 0 and 2 are lighter, 1 and 3 darker. The
            // highlight is painted over the selected one.
            g.setColor(204, 204, 204); // odd button fill
            g.fillRect(0, 208 - panelH, panelW, rowH);
            g.fillRect(0, 208 - panelH + (rowH << 1), panelW, rowH);
            g.setColor(164, 164, 164); // even button fill
            g.fillRect(0, 208 - panelH + rowH, panelW, rowH);
            g.fillRect(0, 208 - panelH + rowH * 3, panelW, rowH);
            g.setColor(68, 119, 221); // highlight selected row
            g.fillRect(0, 208 - panelH + rowH * selected, panelW, rowH);

            g.setColor(255, 255, 255);
            g.setColor(0);
            g.drawRect(0, 208 - panelH, panelW, panelH);

            for (int i = 0; i < items.length; i++) {
                // The text y is the row top plus 11, minus half the height of the Graphics font
                // rather than the custom font.
                font.drawString(
                        g,
                        items[i],
                        lx,
                        208 - panelH + i * rowH + 1 + ly - g.getFont().getHeight() / 2,
                        Graphics.LEFT | Graphics.TOP);
            }
            return;
        }

        // The score-card states draw nothing and only reset steering.
        if (state == 3) {
            steerOffset = 0;
            return;
        }

        if (state == 5) {
            steerOffset = 0;
            return;
        }

        ScreenPainter.fillBackground(g, 0);
        // After a crash, jump and boost are cleared every frame, so held keys have no effect.
        if (state == 1) {
            jumpHeld = false;
            boostHeld = false;
        }

        // World camera offsets (keep hero near center-left of screen)
        int camX = -(int) this.hero.position.x + 45;
        int camY = 0;

        // Above 120 the view follows with a 120 margin, e.g. y 150 gives camY 30, and only this
        // case passes camY to the background. Between -75 and 20 the camera follows with margin
        // 20, at -75 or below it stops at -75, and otherwise camY stays 0.
        if (this.hero.position.y > 120.0F) {
            camY = (int) this.hero.position.y - 120;
            this.background.draw(g, state == 0 ? -this.hero.velocity.x : 0.0F, camY);
        } else if (this.hero.position.y < 20.0F && this.hero.position.y > -75.0F) {
            camY = (int) this.hero.position.y - 20;
            this.background.draw(g, state == 0 ? -this.hero.velocity.x : 0.0F, 0);
        } else if (this.hero.position.y <= -75.0F) {
            camY = -75;
            this.background.draw(g, state == 0 ? -this.hero.velocity.x : 0.0F, 0);
        } else {
            this.background.draw(g, state == 0 ? -this.hero.velocity.x : 0.0F, 0);
        }

        // Everything until the reverse translate is drawn in world coordinates.
        g.translate(camX, camY);
        g.setColor(255, 0, 0); // red

        // Terrain polylines (culled segments skipped by x-range)
        for (int i = 0; i < this.segments.size(); i++) {
            PathSegment[] segs = (PathSegment[]) this.segments.elementAt(i);
            // A row is skipped when it lies wholly outside x from -camX to 176 - camX. For
            // example, a hero at x 500 gives camX -455 and a visible range of 455 to 631.
            if (segs[segs.length - 1].end.x < -camX || segs[0].start.x > 176 - camX) {
                continue;
            }

            for (int j = 0; j < segs.length; j++) {
                segs[j].draw(g, camX, camY);
            }
        }

        boolean highInAir = false;
        if (this.hero.state == 1) {
            // Set when the hero is more than 30 past the value currentSegment.heightAt gives at the
            // hero's x.
            highInAir = currentSegment != null && this.hero.position.y > currentSegment.heightAt(this.hero.position.x) + 30.0F;

            // Smooth auto-stop steering when keys released
            if (!leftHeld && !rightHeld && currentSegment != null && this.hero.position.y > currentSegment.heightAt(this.hero.position.x) + 10.0F) {
                int f = 0; // Frame interval
                if (steerOffset >= 80) {
                    f = 1;
                } else if (steerOffset > 50) {
                    f = 2;
                } else if (steerOffset > 20) {
                    f = 3;
                } else if (steerOffset > 0) {
                    f = 4;
                } else if (steerOffset <= -80) {
                    f = 1;
                } else if (steerOffset < -50) {
                    f = 2;
                } else if (steerOffset < -20) {
                    f = 3;
                } else if (steerOffset < 0) {
                    f = 4;
                }

                if (f != 0 && frameCounter % f == 0) {
                    if (steerOffset > 0) {
                        Camera.rotation++;
                    } else if (steerOffset < 0) {
                        Camera.rotation--;
                    }
                }

                if (steerOffset > 0) {
                    steerOffset--;
                }

                if (steerOffset < 0) {
                    steerOffset++;
                }
            }
        }

        // Spikes: collision check and drawing
        if (spikes != null) {
            // The hitbox is a 30 by 30 box around the spike in world coordinates, tested against
            // the hero's truncated position.
            for (int i = 0; i < spikes.length; i++) {
                if (spikes[i] != null) {
                    int hx = (int) this.hero.position.x;
                    int hy = (int) this.hero.position.y;

                    // Simple overlap test with spike hitbox
                    if (hx > spikes[i].x - 15
                            && hx < spikes[i].x + 15
                            && hy > spikes[i].y - 15
                            && hy < spikes[i].y + 15) {
                        System.out.println("dead~~~");
                        // This is set again on every frame the hero overlaps the spike.
                        state = 1; // dead
                        Camera.mode = 1;
                    }

                    // The y is flipped against 208.
                    g.drawImage(Spike.image, spikes[i].x, 208 - spikes[i].y, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }

        // highInAir is false unless the hero is in state 1 over a known piece.
        camera.draw(g, (int) this.hero.position.x, (int) this.hero.position.y, highInAir, this.hero);

        if (signals1 != null) {
            for (int i = 0; i < signals1.length; i++) {
                // Only draw signals that are near the visible rect
                if (signals1[i] != null && signals1[i].x + 60 >= -camX && signals1[i].x <= 176 - camX) {
                    Signal1 s = signals1[i];
                    if (Signal1.image == null) {
                        // The image is loaded lazily, on the first frame a signal is on screen.
                        Signal1.image = ImageLoader.load("/Signal_1.png");
                    }
                    ImageLoader.drawImage(g, Signal1.image, s.x, 208 - s.y - 20, Graphics.LEFT | Graphics.TOP);
                }
            }
        }

        if (signals2 != null) {
            for (int i = 0; i < signals2.length; i++) {
                // Culled with the same 60-unit margin as Signal1.
                if (signals2[i] != null && signals2[i].x + 60 >= -camX && signals2[i].x <= 176 - camX) {
                    Signal2 s = signals2[i];
                    if (Signal2.image == null) {
                        Signal2.image = ImageLoader.load("/Signal_2.png");
                    }
                    // The signal stands on the bottom edge.
                    ImageLoader.drawImage(g, Signal2.image, s.x, 208, Graphics.LEFT | Graphics.BOTTOM);
                }
            }
        }

        // Flags along the track
        if (flags != null) {
            for (int i = 0; i < flags.length; i++) {
                // The 22-unit margin covers the flag's width, so it is culled only once fully off
                // screen.
                if (flags[i] != null && flags[i].posX + 22 >= -camX && flags[i].posX <= 176 - camX) {
                    Flag f = flags[i];
                    if (Flag.imageA == null || Flag.imageB == null) {
                        Flag.imageA = ImageLoader.load("/fr.png");
                        Flag.imageB = ImageLoader.load("/fb.png");
                    }

                    // Passed flags switch to the second image. Passing is only recorded while the
                    // flag is on screen.
                    if (f.passed) {
                        ImageLoader.drawImage(g, Flag.imageB, f.posX, 193, Graphics.LEFT | Graphics.BOTTOM);
                    } else {
                        ImageLoader.drawImage(g, Flag.imageA, f.posX, 193, Graphics.LEFT | Graphics.BOTTOM);
                    }

                    // Hero passed the flag x → mark it as passed
                    if (this.hero.position.x > flags[i].posX) {
                        flags[i].passed = true;
                    }
                }
            }
        }

        // Ball effect
        if (ball != null) {
            // The view is reset to state 1 and the color reapplied every frame before drawing.
            ball.view.setState(1);
            ball.color = 16755200;
            ball.view.color = ball.color;
            ball.view.draw(g);
        }

        // Star pickups
        if (stars != null) {
            for (int i = 0; i < stars.length; i++) {
                Star st = stars[i];
                // A star is collected when it lies strictly inside the 78 by 78 area starting at
                // Camera.areaX and Camera.areaY. It is collected once, because active then stays
                // false.
                if (st.active && st.x > Camera.areaX && st.x < Camera.areaX + 78 && st.y > Camera.areaY && st.y < Camera.areaY + 78) {
                    st.active = false;
                    hud.completeLap();
                    // The ball burst starts 20 right of and 20 below the star's y.
                    ball.view.setPosition(st.x + 20, st.y - 20);
                    ball.view.start((byte) 1, 3, null);
                }

                if (Star.image == null) {
                    Star.image = ImageLoader.load("/GoldenStar.png");
                }

                if (st.active) {
                    g.drawImage(Star.image, st.x, st.y, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }

        // Undoing the translate puts the HUD in screen coordinates.
        g.translate(-camX, -camY);

        // Last segment end used for end-of-run teleport / lap complete
        PathSegment[] lastSeg = (PathSegment[]) this.segments.elementAt(this.segments.size() - 1);

        // Both modes push the hero back to x 130 and zero the horizontal velocity and
        // acceleration, so it cannot leave by the start.
        if (this.hero.position.x < 100.0F) {
            if (mode == 1) {
                // Push the hero back from the start edge
                this.hero.position.x = 130.0F;
                hero.velocity.x = 0.0F;
                hero.acceleration.x = 0.0F;
            } else {
                this.hero.position.x = 130.0F;
                hero.velocity.x = 0.0F;
                hero.acceleration.x = 0.0F;
            }
        } else if (this.hero.position.x > lastSeg[lastSeg.length - 1].end.x - 150.0F) {
            // Outside mode 1 the track loops. Flags reset to unpassed, the hero jumps back to x
            // 100, and clearing both pieces makes update search them afresh.
            if (mode != 1) {
                // Looping level: clear flags and restart hero at top
                for (int i = 0; i < flags.length; i++) {
                    if (flags[i] != null) {
                        flags[i].passed = false;
                    }
                }

                this.hero.position.x = 100.0F;
                this.currentSegment = null;
                this.previousSegment = null;
            } else if (hud.completed > 0 && state != 4) {
                // Level end reached once: show the level-up panel and advance
                hud.showPanel(hud.levelUpCode);
                state = 4;
            }
        }

        hud.render(g);
        // Cleared after the HUD has drawn, so the tap is seen for exactly one frame.
        tapPending = false;
    }

    /** Key-down handler — menu navigation or gameplay inputs. */
    public final void onKey(int key) {
        // In the menu, left moves the selection down and right moves it up, both wrapping between
        // 0 and 3.
        if (state == 6) {
            if (!KeyInput.isRight(key)) {
                if (KeyInput.isLeft(key)) {
                    menuIndex++;
                    if (menuIndex > 3) {
                        menuIndex = 0;
                    }
                    return;
                }

                if (KeyInput.isSelect(key)) {
                    switch (menuIndex) {
                        case 0: // Resume gameplay
                            // Resume returns to the state saved when pausing.
                            state = savedState;
                            menuIndex = 0;
                            return;
                        case 1: // Restart current level from scratch
                            // load sets state 0, which also closes the menu.
                            load();
                            return;
                        case 2: // Toggle sound on/off
                            // Turning sound off closes the current player. Turning it on only
                            // flips the flag here.
                            AppState.soundOn = !AppState.soundOn;
                            if (!AppState.soundOn) {
                                try {
                                    AppState.sound.close();
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case 3: // Exit to main menu
                            // Case 3 falls through to the default return.
                            if (AppState.menuScreen == null) {
                                AppState.menuScreen = new MenuScreen();
                            }
                            GameCanvas.setScreen(AppState.menuScreen);
                        default:
                            return;
                    }
                }
            } else {
                menuIndex--;
                if (menuIndex < 0) {
                    menuIndex = 3;
                    return;
                }
            }
            return;
        }

        // Tap with a one-second debounce
        if (KeyInput.isSelect(key)) {
            // Taps count only while running and more than one second after the last accepted tap.
            // For example, taps at 0 ms and 800 ms keep only the first, while one at 1200 ms is
            // accepted. lastTapTime starts at 0, so the first tap always passes.
            if (state == 0 && System.currentTimeMillis() - lastTapTime > 1000L) {
                tapPending = true;
                lastTapTime = System.currentTimeMillis();
            }
        } else {
            // Only the first matching key is handled, and select was already handled above.
            if (KeyInput.isUp(key)) {
                jumpHeld = true;
                return;
            }

            if (KeyInput.isDown(key)) {
                boostHeld = true;
                return;
            }

            if (KeyInput.isRight(key)) {
                rightHeld = true;
                return;
            }

            if (KeyInput.isLeft(key)) {
                leftHeld = true;
                return;
            }

            // The right soft key pauses and records the state to restore on Resume.
            if (KeyInput.isRightSoftKey(key) && state != 6) {
                savedState = state;

                state = 6;
            }
        }
    }

    /** Key-up clears held inputs. */
    public final void onKeyRelease(int key) {
        // Each release clears only its own flag. Releasing select or the soft key changes nothing.
        if (KeyInput.isUp(key)) {
            jumpHeld = false;
        } else if (KeyInput.isDown(key)) {
            boostHeld = false;
        } else if (KeyInput.isRight(key)) {
            rightHeld = false;
        } else if (KeyInput.isLeft(key)) {
            leftHeld = false;
        }
    }
}
