/*
 * Forwards its component and root view to RootBinding, which ignores both variables and field
 * changes.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTorrentDownloadableFileBindingImpl extends RootBinding {
    public ItemTorrentDownloadableFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
