/*
 * Drives whole game scenarios through the running canvas and checks the state they leave: riding,
 * flags, scoring and wrap-around on the continuous track, landing bonuses, lives and game over,
 * arcade stars and levels, and the pause menu, plus two direct checks of slope pull and curve
 * building. Each scenario enters a mode and level through start, then advances frames or presses
 * keys and reads the static state of GameScreen, GameHud and Camera, reaching private fields
 * through field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import main.AppMIDlet;
import main.AppState;

public class GameTest extends Phone {

    /**
     * Mode and level are set before the game screen is shown, so it is built for them; the one
     * GameScreen in AppState is reused across tests.
     */
    private static GameScreen start(int mode, int level) throws Exception {
        GameCanvas.setScreen(new MenuScreen());
        GameScreen.mode = (byte) mode;
        GameScreen.levelIndex = level;
        if (AppState.game == null) {
            AppState.game = new GameScreen();
        }
        GameCanvas.setScreen(AppState.game);
        settle();
        return AppState.game;
    }

    @Test
    public void continuousRiderLandsRidesTurnsJumpsPassesFlagsScoresAndLoops() throws Exception {
        GameScreen game = start(0, 0);
        frames(60);
        // State 0 is riding the track.
        assertEquals("riding the track", 0, game.hero.state);
        AppMIDlet.canvas.keyPressed(DOWN);
        frames(80);
        AppMIDlet.canvas.keyReleased(DOWN);
        // Holding DOWN for 80 frames carries the rider past flag 1, and the score stays positive
        // but at most one point per 25 units of x.
        assertTrue(GameScreen.flags[1].passed);
        assertTrue(GameHud.score > 0 && GameHud.score <= (int) game.hero.position.x / 25);

        // Lifting the rider 200 units puts it in the air, where RIGHT turns it by at least 5
        // degrees in 5 frames.
        game.hero.position.y += 200;
        int rotation = Camera.rotation;
        AppMIDlet.canvas.keyPressed(RIGHT);
        frames(5);
        AppMIDlet.canvas.keyReleased(RIGHT);
        assertTrue("turned in the air", Camera.rotation >= rotation + 5);

        frames(60);
        float height = game.hero.position.y;
        press(FIRE);
        frames(3);
        assertTrue("jumped", game.hero.position.y > height + 3);

        // Placing the rider 100 before the end wraps it to exactly x = 100 within one frame and
        // clears the passed flags, so the track loops.
        game.hero.position.x = game.getEndX() - 100;
        frames(1);
        assertEquals(100.0F, game.hero.position.x, 0.0F);
        assertFalse(GameScreen.flags[1].passed);
    }

    @Test
    public void alignedLandingAfterAHighJumpShowsGoodLandingAndAddsTen() throws Exception {
        start(0, 0);
        PathSegment slope = PathSegment.create(0, 100, 1000, 0);
        int[] bonus = new int[2];
        for (int turn = 0; turn < 2; turn++) {
            Snowboarder hero = new Snowboarder(100.0F, 250.0F, (byte) 1);
            hero.velocity.x = 4.0F;
            java.lang.reflect.Field startTime = Snowboarder.class.getDeclaredField("startTime");
            startTime.setAccessible(true);
            // Backdating startTime by 4000 ms makes the jump count as a long one.
            startTime.setLong(hero, System.currentTimeMillis() - 4000L);
            Camera.alignTo(slope);
            // Turn 0 lands aligned with the slope, where the cosine is 1; turn 1 lands 90 degrees
            // off, where the cosine is 0, and adds nothing.
            Camera.rotation += turn * 90;
            int before = GameHud.score;
            while (hero.state == 1) {
                hero.update(slope, slope);
            }
            bonus[turn] = GameHud.score - before;
        }
        assertEquals("aligned", 10, bonus[0]);
        assertEquals("square to the slope", 0, bonus[1]);
    }

    @Test
    public void snowballGapAndLastLifeEachCostALifeUntilGameOverShowsTheScoreCard() throws Exception {
        GameScreen game = start(0, 0);
        frames(60);
        Spike snowball = ((Spike[]) field(game, "spikes"))[0];
        // Marking flag 2 as passed makes it the respawn point for the crash that follows.
        GameScreen.flags[2].passed = true;
        game.hero.position.x = snowball.x;
        game.hero.position.y = snowball.y;
        frames(1);
        assertEquals(1, GameScreen.state);
        assertEquals(1, Camera.mode);
        // After 25 frames the crash timer is past its 20 frames, so one life is taken and the
        // rider falls back in near flags[2].posX.
        frames(25);
        assertEquals(4, GameHud.countdown);
        assertEquals(0, GameScreen.state);
        assertEquals(GameScreen.flags[2].posX, game.hero.position.x, 5.0F);
        assertTrue("falls from above", game.hero.position.y > 200.0F);

        Vector segments = (Vector) field(game, "segments");
        PathSegment gap = null;
        for (int i = 0; i < segments.size(); i++) {
            PathSegment piece = ((PathSegment[]) segments.elementAt(i))[0];
            // The gap is the shape whose first piece starts at y -200.
            if (piece.start.y == -200.0F) {
                gap = piece;
            }
        }
        // With one life left, a fall into the gap ends on countdown 0 and the game-over panel;
        // after 20 + 30 crash frames Camera sets state 3, and 65 frames are enough to reach the
        // score card.
        GameHud.countdown = 1;
        game.hero.position.x = (gap.start.x + gap.end.x) / 2;
        game.hero.position.y = -90.0F;
        frames(25);
        assertEquals(0, GameHud.countdown);
        assertNotNull("game over panel", field(GameScreen.hud, "panel"));
        int score = GameHud.score;
        frames(40);
        assertTrue(current() instanceof ScoreCardScreen);
        assertEquals(score, ScoreCardScreen.score);
    }

    @Test
    public void arcadeStarsFillTheBarAndTheEndLevelsUpUntilTheScoreCard() throws Exception {
        GameScreen game = start(1, 0);
        // Levels are loaded from 3 down to 0, so the checks below run on level 0.
        for (int level = 3; level >= 0; level--) {
            GameScreen.levelIndex = level;
            game.load();
            Star[] stars = (Star[]) field(game, "stars");
            assertTrue("the end lies past the last star", game.getEndX() - 150 > stars[stars.length - 1].x);
        }
        Star star = ((Star[]) field(game, "stars"))[0];
        int score = GameHud.score;
        game.hero.position.x = star.x;
        // Camera draws at 208 - y, so this turns the star's drawn y into world y, and the 15
        // lowers the rider into its pickup square.
        game.hero.position.y = 208 - star.y - 15;
        frames(1);
        assertFalse(star.active);
        assertEquals(1, GameScreen.hud.completed);
        assertEquals(score + 100, GameHud.score, 1);
        assertEquals("burst begins", 0, field(GameScreen.ball.view, "frame"));

        // Reaching the end shows the level-up panel once (state 4); 15 frames later level 1 is
        // loaded with 15 stars.
        game.hero.position.x = game.getEndX() - 100;
        frames(1);
        assertEquals(4, GameScreen.state);
        Object panel = field(GameScreen.hud, "panel");
        assertNotNull("level-up panel", panel);
        frames(1);
        assertSame("the level end is handled once", panel, field(GameScreen.hud, "panel"));
        frames(15);
        assertEquals(1, GameScreen.levelIndex);
        assertEquals(15, ((Star[]) field(game, "stars")).length);

        // Ending level 3 leads to the score card instead of a further level.
        GameScreen.levelIndex = 3;
        game.load();
        star = ((Star[]) field(game, "stars"))[0];
        game.hero.position.x = star.x;
        game.hero.position.y = 208 - star.y - 15;
        frames(1);
        game.hero.position.x = game.getEndX() - 100;
        frames(18);
        assertTrue(current() instanceof ScoreCardScreen);
    }

    @Test
    public void pauseMenuResumesRestartsTogglesSoundAndLeaves() throws Exception {
        GameScreen game = start(0, 0);
        frames(60);
        // HASH opens the pause menu (state 6), during which the rider does not move.
        press(HASH);
        assertEquals(6, GameScreen.state);
        float x = game.hero.position.x;
        frames(5);
        assertEquals("frozen", x, game.hero.position.x, 0.0F);
        press(LEFT);
        press(RIGHT);
        press(FIRE);
        assertEquals("resumed", 0, GameScreen.state);

        Snowboarder hero = game.hero;
        // HASH, LEFT, FIRE restarts: a new Snowboarder at y 250.
        press(HASH);
        press(LEFT);
        press(FIRE);
        assertEquals(0, GameScreen.state);
        assertTrue("restarted", game.hero != hero && game.hero.position.y == 250.0F);

        press(HASH);
        press(LEFT);
        AppState.soundOn = true;
        press(FIRE);
        assertFalse(AppState.soundOn);
        assertEquals("Sound Off", ((String[]) field(game, "menuItems"))[2]);
        // STAR leaves the game for the main menu.
        press(LEFT);
        press(STAR);
        assertTrue(current() instanceof MenuScreen);
    }

    @Test
    public void groundedRiderIsPulledDownhillWhicheverWayItTravels() {
        PathSegment downhill = PathSegment.create(0, 100, 100, 0);
        float[] pull = new float[2];
        for (int i = 0; i < 2; i++) {
            Snowboarder hero = new Snowboarder(50.0F, 45.0F, (byte) 1);
            hero.state = 0;
            hero.velocity.x = i == 0 ? 2.0F : -2.0F;
            hero.update(downhill, downhill);
            pull[i] = hero.acceleration.x;
        }
        // The segment falls to the right, so the pull points right either way, but it is 0.2 of
        // the unit vector when riding downhill and 0.3 when riding against it.
        assertEquals(0.2F * downhill.unitVector.x, pull[0], 0.001F);
        assertEquals(0.3F * downhill.unitVector.x, pull[1], 0.001F);
    }

    @Test
    public void shapesAreJoinedPiecesFromTheFirstToTheLastControlPoint() {
        // Five control points give a quartic curve; the pieces must chain end to start and finish
        // at the last control point, within float error.
        PathSegment[] pieces = ShapeBuilder.build(new Point2(0, 0), new Point2(160, 100), new Point2(240, -100),
                new Point2(320, 100), new Point2(480, 0));
        assertTrue(pieces.length >= 16);
        assertEquals(0.0F, pieces[0].start.x, 0.0F);
        for (int i = 1; i < pieces.length; i++) {
            assertEquals(pieces[i - 1].end.x, pieces[i].start.x, 0.0F);
            assertEquals(pieces[i - 1].end.y, pieces[i].start.y, 0.0F);
        }
        assertEquals(480.0F, pieces[pieces.length - 1].end.x, 0.01F);
        assertEquals(0.0F, pieces[pieces.length - 1].end.y, 0.01F);
    }
}
