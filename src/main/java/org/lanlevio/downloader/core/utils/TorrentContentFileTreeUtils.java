/*
 * Builds a TorrentContentFileTree hierarchy from a flat list of file items whose paths are split
 * on the platform separator, returning the root plus an array indexed by each item's index. A
 * sorted copy of the list is walked once. Between iterations, currentParent and path carry the
 * previous item's deepest directory node and its path prefix, so consecutive items that share that
 * prefix only add their remaining segments.
 */
package org.lanlevio.downloader.core.utils;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lanlevio.downloader.core.model.data.metainfo.BencodeFileItem;
import org.lanlevio.downloader.core.model.filetree.FileNode;
import org.lanlevio.downloader.core.model.filetree.FileTree;
import org.lanlevio.downloader.core.model.filetree.TorrentContentFileTree;

public class TorrentContentFileTreeUtils {
  public static Pair<TorrentContentFileTree, TorrentContentFileTree[]> buildFileTree(List<BencodeFileItem> files) {
    TorrentContentFileTree root = new TorrentContentFileTree(FileTree.ROOT, 0, FileNode.Type.DIR);
    TorrentContentFileTree[] trees = new TorrentContentFileTree[files.size()];
    TorrentContentFileTree currentParent = root;
    List<BencodeFileItem> sortedFiles = new ArrayList<>(files);
    Collections.sort(sortedFiles);
    String path = "";
    for (BencodeFileItem item : sortedFiles) {
      String rest;
      // Reuse the previous item's directory node when the path shares its prefix
      if (path.isEmpty() || !item.getPath().regionMatches(true, 0, path, 0, path.length())) {
        rest = item.getPath();
        currentParent = root;
      } else {
        rest = item.getPath().substring(path.length());
      }
      String[] parts = rest.split(File.separator);
      // For rest "b/x" of path "a/b/x", the last part "x" is cut off, leaving "a/b/"; this prefix
      // is what the next item is matched against.
      path = item.getPath().substring(0, item.getPath().length() - parts[parts.length - 1].length());
      for (int i = 0; i < parts.length; i++) {
        // contains is checked first so a directory already made by an earlier item is reused
        // rather than added twice.
        if (!currentParent.contains(parts[i])) {
          TorrentContentFileTree tree = makeObject(item.getIndex(), parts[i], item.getSize(), currentParent, i == parts.length - 1);
          trees[item.getIndex()] = tree;
          currentParent.addChild(tree);
        }
        TorrentContentFileTree newParent = currentParent.getChild(parts[i]);
        // A file node is never made the parent, so after the loop currentParent is the item's
        // deepest directory.
        if (!newParent.isFile()) {
          currentParent = newParent;
        }
      }
    }
    return Pair.create(root, trees);
  }

  private static TorrentContentFileTree makeObject(int id, String name, long size, TorrentContentFileTree parent, boolean file) {
    // Directory nodes get size 0 and no file index; only the file node carries the item's index
    // and size.
    return file ?
      new TorrentContentFileTree(id, name, size, FileNode.Type.FILE, parent) :
      new TorrentContentFileTree(name, 0, FileNode.Type.DIR, parent);
  }
}
