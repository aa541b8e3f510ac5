/*
 * Prints a worked example of the torrent module. It builds a file tree from three items and prints
 * it as an indented outline, then prints the class of each view in the add-torrent screen's
 * generated binding. Nothing is asserted, so the test fails only if a step throws.
 */
package org.lanlevio.downloader;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanlevio.downloader.core.model.data.metainfo.BencodeFileItem;
import org.lanlevio.downloader.core.model.filetree.BencodeFileTree;
import org.lanlevio.downloader.core.utils.BencodeFileTreeUtils;
import org.lanlevio.downloader.databinding.ActivityAddTorrentBinding;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The README's example of the torrent module: mvn -o -q test -Dtest=TorrentExample
 */
@RunWith(RobolectricTestRunner.class)
public class TorrentExample {
    @Test
    public void run() {
        // .first of the returned pair is the root node that the outline starts from.
        BencodeFileTree root = BencodeFileTreeUtils.buildFileTree(Arrays.asList(
                new BencodeFileItem("a/b/c.txt", 0, 100),
                new BencodeFileItem("a/b/d.txt", 1, 200),
                new BencodeFileItem("e.txt", 2, 300))).first;
        System.out.println(root.getName());
        // The root prints with no indent or slash, and its children start the outline at two
        // spaces.
        for (BencodeFileTree child : root.getChildren()) {
            print(child, "  ");
        }

        // The layout inflates under an AppCompat theme wrapped around the Robolectric application,
        // not under the bare application context.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        ActivityAddTorrentBinding binding = ActivityAddTorrentBinding.inflate(inflater);
        System.out.println(binding.getClass().getSimpleName());
        show("coordinatorLayout", binding.coordinatorLayout);
        show("appBar", binding.appBar);
        show("toolbar", binding.toolbar);
        show("progress", binding.progress);
        show("tabLayout", binding.tabLayout);
        show("viewpager", binding.viewpager);
        show("adLayout", binding.adLayout);
    }

    /**
     * A file line adds its size and index, as in "c.txt  (100 bytes, file 0)". A directory line
     * ends in a slash, and each level down adds two spaces.
     */
    private static void print(BencodeFileTree node, String indent) {
        System.out.println(indent + node.getName() + (node.isFile()
                ? "  (" + node.getSize() + " bytes, file " + node.getIndex() + ")" : "/"));
        for (BencodeFileTree child : node.getChildren()) {
            print(child, indent + "  ");
        }
    }

    /**
     * A binding field left null would make getClass throw here, so a passing run also shows that
     * each view was bound.
     */
    private static void show(String field, View view) {
        System.out.println("  " + field + ": " + view.getClass().getName());
    }
}
