package org.lanlevio.downloader.core.model.filetree;

/**
 * A node of the tree built from a torrent's metainfo file list.
 */
public class BencodeFileTree extends FileTree<BencodeFileTree> {
    public BencodeFileTree(String name, long size, Type type) {
        this(-1, name, size, type, null);
    }

    public BencodeFileTree(String name, long size, Type type, BencodeFileTree parent) {
        this(-1, name, size, type, parent);
    }

    public BencodeFileTree(int index, String name, long size, Type type, BencodeFileTree parent) {
        super(index, name, size, type, parent);
    }
}
