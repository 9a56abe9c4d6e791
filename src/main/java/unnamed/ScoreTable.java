package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The five best scores, high first, kept in a record store as one record of comma-separated
 * numbers.
 */
public final class ScoreTable {

    private final int[] scores = new int[5];
    /** Whether the saved table has been read in yet; it is read on the first connect. */
    private boolean loaded;

    /** Puts the score in its place; one lower than all five is dropped. */
    public void setScore(int score) {
        for (int i = 0; i < scores.length; i++) {
            if (score > scores[i]) {
                System.arraycopy(scores, i, scores, i + 1, scores.length - i - 1);
                scores[i] = score;
                return;
            }
        }
    }

    public int[] getScores() {
        return scores;
    }

    /**
     * Reads the saved table into this one on the first call, then saves this one.
     */
    public void connect() throws RecordStoreException, IOException {
        RecordStore store = RecordStore.openRecordStore("scores", true);
        try {
            if (!loaded && store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                String[] saved = StringUtil.split(in.readUTF(), ",");
                for (int i = 0; i < saved.length; i++) {
                    setScore(Integer.parseInt(saved[i]));
                }
            }
            loaded = true;
            String text = String.valueOf(scores[0]);
            for (int i = 1; i < scores.length; i++) {
                text += "," + scores[i];
            }
            byte[] data = StringUtil.toUtfBytes(text);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }
}
