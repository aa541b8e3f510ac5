/*
 * Turns a flat list of file items with separator-delimited paths into a tree of BencodeFileTree
 * nodes, returning the root and an array that maps each item's index to its node. Items are sorted
 * into a copy. Each item resumes from the previous item's directory node when its path starts with
 * that item's directory prefix. makeObject makes a file node for a last segment and a directory
 * node otherwise.
 */
package org.lanlevio.downloader.core.utils;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lanlevio.downloader.core.model.data.metainfo.BencodeFileItem;
import org.lanlevio.downloader.core.model.filetree.BencodeFileTree;
import org.lanlevio.downloader.core.model.filetree.FileNode;
import org.lanlevio.downloader.core.model.filetree.FileTree;

public class BencodeFileTreeUtils {
  public static Pair<BencodeFileTree, BencodeFileTree[]> buildFileTree(List<BencodeFileItem> files) {
    BencodeFileTree root = new BencodeFileTree(FileTree.ROOT, 0, FileNode.Type.DIR);
    BencodeFileTree[] trees = new BencodeFileTree[files.size()];
    BencodeFileTree currentParent = root;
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
      // Keeps the item's path minus its last segment, trailing separator included; a top-level
      // file leaves it empty, so the next item starts from the root.
      path = item.getPath().substring(0, item.getPath().length() - parts[parts.length - 1].length());
      for (int i = 0; i < parts.length; i++) {
        if (!currentParent.contains(parts[i])) {
          BencodeFileTree tree = makeObject(item.getIndex(), parts[i], item.getSize(), currentParent, i == parts.length - 1);
          // getIndex must be below files.size(); the slot keeps the last node this item created.
          trees[item.getIndex()] = tree;
          currentParent.addChild(tree);
        }
        BencodeFileTree newParent = currentParent.getChild(parts[i]);
        if (!newParent.isFile()) {
          currentParent = newParent;
        }
      }
    }
    return Pair.create(root, trees);
  }

  private static BencodeFileTree makeObject(int id, String name, long size, BencodeFileTree parent, boolean file) {
    return file ?
      new BencodeFileTree(id, name, size, FileNode.Type.FILE, parent) :
      new BencodeFileTree(name, 0, FileNode.Type.DIR, parent);
  }
}
