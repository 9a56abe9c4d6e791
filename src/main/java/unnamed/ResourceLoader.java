package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import main.AppState;

/**
 * A sound player for a resource. A phone without the format gives no player, and then every call
 * throws, which the callers catch.
 */
public final class ResourceLoader {

    private final Player player;

    private ResourceLoader(Player player) {
        this.player = player;
    }

    public static ResourceLoader createPlayer(String path, String mime) throws IOException, MediaException {
        return new ResourceLoader(Manager.createPlayer(ResourceLoader.class.getResourceAsStream(path), mime));
    }

    /**
     * Starts from the beginning at AppState.volume; does nothing while sound is off.
     */
    public void play() throws MediaException {
        if (!AppState.soundOn) {
            return;
        }
        player.stop();
        player.realize();
        player.setMediaTime(0);
        VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
        if (control != null) {
            control.setLevel(AppState.volume * 20);
        }
        player.start();
    }

    public void start() throws MediaException {
        player.start();
    }

    public void stop() throws MediaException {
        player.stop();
    }

    public void close() {
        player.close();
    }

    /** Readies the player, so that start begins without delay; a failure shows at start. */
    public void prepare(int soundId) {
        try {
            player.prefetch();
        } catch (MediaException ex) {
        }
    }
}
