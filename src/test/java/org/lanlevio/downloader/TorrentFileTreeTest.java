/*
 * Builds the same four torrent file items into both a BencodeFileTree and a
 * TorrentContentFileTree, then runs one generic check on each. The check asserts child names in a
 * fixed order. It checks that the returned array holds each file's node at its file index with a
 * matching size. It also checks that walking a node's parents back to the root rebuilds the item's
 * path.
 */
package org.lanlevio.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanlevio.downloader.core.model.data.metainfo.BencodeFileItem;
import org.lanlevio.downloader.core.model.filetree.BencodeFileTree;
import org.lanlevio.downloader.core.model.filetree.FileTree;
import org.lanlevio.downloader.core.model.filetree.TorrentContentFileTree;
import org.lanlevio.downloader.core.utils.BencodeFileTreeUtils;
import org.lanlevio.downloader.core.utils.TorrentContentFileTreeUtils;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TorrentFileTreeTest {
    /**
     * The input order differs from the expected child order (e.txt comes before a/, and d.txt
     * before c.txt), so the name lists asserted below are not a copy of the input order.
     */
    private final List<BencodeFileItem> files = Arrays.asList(
            new BencodeFileItem("e.txt", 0, 5),
            new BencodeFileItem("a/b/d.txt", 1, 4),
            new BencodeFileItem("a/f.txt", 2, 3),
            new BencodeFileItem("a/b/c.txt", 3, 2));

    @Test
    public void bencodeTree() {
        Pair<BencodeFileTree, BencodeFileTree[]> result = BencodeFileTreeUtils.buildFileTree(files);
        check(result.first, result.second);
    }

    @Test
    public void contentTree() {
        Pair<TorrentContentFileTree, TorrentContentFileTree[]> result = TorrentContentFileTreeUtils.buildFileTree(files);
        check(result.first, result.second);
    }

    private <F extends FileTree<F>> void check(F root, F[] trees) {
        // These run after the trees are built, so they confirm that building left the items' paths
        // as given.
        assertEquals("e.txt", files.get(0).getPath());
        assertEquals("a/b/c.txt", files.get(3).getPath());
        assertEquals(FileTree.ROOT, root.getName());
        assertEquals(Arrays.asList("a", "e.txt"), names(root));
        F a = root.getChild("a");
        assertEquals(Arrays.asList("b", "f.txt"), names(a));
        assertEquals(Arrays.asList("c.txt", "d.txt"), names(a.getChild("b")));
        assertEquals(files.size(), trees.length);
        for (BencodeFileItem item : files) {
            F node = trees[item.getIndex()];
            assertTrue(node.isFile());
            assertEquals(item.getIndex(), node.getIndex());
            assertEquals(item.getSize(), node.getSize());
            String path = node.getName();
            // The walk stops at the root by reference, so the root's name never enters the path.
            // For index 3, c.txt becomes b/c.txt and then a/b/c.txt.
            for (F parent = node.getParent(); parent != root; parent = parent.getParent()) {
                path = parent.getName() + "/" + path;
            }
            assertEquals(item.getPath(), path);
        }
        // d.txt and c.txt must hang from one shared b node, not from two equal ones.
        assertSame(trees[1].getParent(), trees[3].getParent());
    }

    private static <F extends FileTree<F>> List<String> names(F dir) {
        List<String> names = new ArrayList<>();
        for (F child : dir.getChildren()) {
            names.add(child.getName());
        }
        return names;
    }
}
