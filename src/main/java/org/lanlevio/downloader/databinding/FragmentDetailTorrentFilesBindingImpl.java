/*
 * Keeps nothing past RootBinding: the root is its only view, and binding it only clears the dirty
 * flag.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentFilesBindingImpl extends RootBinding {
    public FragmentDetailTorrentFilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
