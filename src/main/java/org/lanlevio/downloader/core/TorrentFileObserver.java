package org.lanlevio.downloader.core;

import android.os.FileObserver;

/**
 * Abstract class File observer class that specifies the file events to be observed.
 */

public abstract class TorrentFileObserver extends FileObserver {
    /**
     * Watches writes, attribute changes, creations and files moved in. Deletions and moves out are
     * never reported.
     */
    private static final int mask = FileObserver.MODIFY | FileObserver.ATTRIB |
            FileObserver.MOVED_TO | FileObserver.CREATE;

    public TorrentFileObserver(String path) {
        super(path, mask);
    }

    @Override
    public abstract void onEvent(int event, String path);
}
