package org.lanlevio.downloader.core.model.filetree;

/**
 * A node of a torrent's file tree: a directory or a file.
 */
public interface FileNode {
    enum Type {
        DIR, FILE
    }

    String getName();

    long getSize();

    Type getType();
}
