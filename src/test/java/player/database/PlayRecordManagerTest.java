/*
 * Checks that a playback position saved by one PlayRecordManager is read by a new one on the same
 * application 5000 ms earlier, that an unknown url gives 0, and that saving again updates the one
 * row.
 */
package player.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordManagerTest {

    @Test
    public void savedPositionIsResumedFiveSecondsEarlierAfterReopening() {
        String url = "http://example.org/video.mp4";
        PlayRecordManager first = new PlayRecordManager();
        first.init(RuntimeEnvironment.getApplication());
        first.savePosition("Video", url, 65000);

        PlayRecordManager reopened = new PlayRecordManager();
        reopened.init(RuntimeEnvironment.getApplication());
        assertEquals(60000, reopened.getPosition(url));
        assertEquals(0, reopened.getPosition("http://example.org/other.mp4"));

        // A second save of the same url updates its row.
        reopened.savePosition("Video", url, 3000);
        // 3000 ms minus 5000 ms would be negative, but 0 comes back.
        assertEquals(0, reopened.getPosition(url));
        assertEquals(1, reopened.playInfoDao.count());
    }
}
