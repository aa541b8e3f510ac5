/*
 * Assigns each named property a fixed int id so code can refer to a property by number instead of
 * by string; the ids run from 0 to 36 with no gaps or duplicates, though the field order does not
 * follow the numeric order.
 */
package org.lanlevio.downloader;

public class BR {

    /**
     * Takes id 0, the lowest value, below every named property id.
     */
    public final static int _all = 0;
    public final static int advancedInfo = 1;
    public final static int autoDownload = 22;
    public final static int comments = 18;
    public final static int detailError = 20;
    public final static int dirName = 35;
    public final static int dirPath = 13;
    public final static int enableSystemManagerButton = 17;
    public final static int filter = 25;
    public final static int ignoreFreeSpace = 12;
    public final static int logDhtFilter = 29;
    public final static int logPeerFilter = 9;
    public final static int logPortmapFilter = 27;
    public final static int logSessionFilter = 3;
    public final static int logTorrentFilter = 36;
    public final static int logging = 33;
    public final static int metaInfo = 28;
    public final static int name = 31;
    public final static int notDownloadImmediately = 23;
    public final static int optimizeAlignment = 7;
    public final static int pieceSizeIndex = 16;
    public final static int privateTorrent = 4;
    public final static int regexFilter = 10;
    public final static int savePath = 30;
    public final static int seedPathName = 2;
    public final static int sequentialDownload = 15;
    public final static int skipFiles = 6;
    public final static int startAfterAdd = 26;
    public final static int startSeeding = 8;
    public final static int storageFreeSpace = 5;
    public final static int torrent = 21;
    public final static int torrentInfo = 11;
    public final static int trackerUrls = 19;
    public final static int url = 24;
    public final static int viewModel = 32;
    public final static int webSeedUrls = 34;
    /**
     * Listed last although its id 14 falls between dirPath's 13 and sequentialDownload's 15, so
     * any new id must be checked against the whole set.
     */
    public final static int prioritiesChanged = 14;
}
