/*
 * Fixes FileTree's type parameter to this class, so parents and children are content-tree nodes.
 * The shorter constructors give index -1, and the three-argument one also gives no parent, as a
 * root has.
 */
package org.lanlevio.downloader.core.model.filetree;

/**
 * A node of the tree of a torrent's content files.
 */
public class TorrentContentFileTree extends FileTree<TorrentContentFileTree> {
    public TorrentContentFileTree(String name, long size, Type type) {
        this(-1, name, size, type, null);
    }

    public TorrentContentFileTree(String name, long size, Type type, TorrentContentFileTree parent) {
        this(-1, name, size, type, parent);
    }

    public TorrentContentFileTree(int index, String name, long size, Type type, TorrentContentFileTree parent) {
        super(index, name, size, type, parent);
    }
}
