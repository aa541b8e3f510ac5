/*
 * Checks TorrentFileObserver on a temporary folder. Writing a.part, deleting it and then writing
 * b.part must yield only create or modify events, none of them with the delete bit, and the first
 * event must be for a.part. Two latches let the test thread wait for the events from each write
 * before going on.
 */
package org.lanlevio.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lanlevio.downloader.core.TorrentFileObserver;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TorrentFileObserverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportsWritesInItsFolderButNotDeletions() throws Exception {
        // onEvent may run on the observer's own thread while the test thread reads the list, so
        // the list must be thread-safe.
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        TorrentFileObserver observer = new TorrentFileObserver(folder.getRoot().getPath()) {
            @Override
            public void onEvent(int event, String path) {
                events.add(event + " " + path);
                (path.endsWith("b.part") ? second : first).countDown();
            }
        };
        // Watching must start before the first write, or that write's event would be lost.
        observer.startWatching();
        File file = new File(folder.getRoot(), "a.part");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        assertTrue(first.await(20, TimeUnit.SECONDS));
        assertTrue(file.delete());
        // Events come in order, so once b.part's arrives a deletion of a.part would have too.
        Files.write(new File(folder.getRoot(), "b.part").toPath(), new byte[] {4});
        assertTrue(second.await(20, TimeUnit.SECONDS));
        observer.stopWatching();
        for (String event : events) {
            // Each entry is "mask path", so the first token is the event mask.
            int kind = Integer.parseInt(event.split(" ")[0]);
            assertEquals(event, 0, kind & FileObserver.DELETE);
            assertTrue(event, (kind & (FileObserver.CREATE | FileObserver.MODIFY)) != 0);
        }
        assertTrue(events.toString(), events.get(0).endsWith("a.part"));
    }
}
