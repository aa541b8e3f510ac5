/*
 * Constructor only; RootBinding tags the root and calls invalidateAll, which schedules a rebind.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogCreateTorrentBindingImpl extends RootBinding {
    public DialogCreateTorrentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
