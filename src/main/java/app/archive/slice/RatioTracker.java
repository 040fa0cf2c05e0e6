/*
 * Keeps a progress fraction for each key, and every method synchronizes on the tracker.
 * updateRatio stores (chunkIndex + 1) / chunkCount from a ChunkTask in double arithmetic, so chunk
 * 2 of 4 gives 0.75. Unknown keys read as 0.0.
 */
package app.archive.slice;

import java.util.HashMap;
import java.util.Map;

public final class RatioTracker {

    public final Map ratios = new HashMap();

    public synchronized double getRatio(String key) {
        Double value = (Double) ratios.get(key);
        return value == null ? 0.0 : value;
    }

    public synchronized double updateRatio(String key, IndexedLabel label) {
        ChunkTask task = (ChunkTask) label;
        double value = (task.chunkIndex + 1.0) / task.chunkCount;
        ratios.put(key, value);
        return value;
    }

    public synchronized void resetRatio(String key) {
        ratios.put(key, 0.0);
    }
}
