/*
 * Relies on RootBinding for everything: one root view, no variables, and a bind step that only
 * resets flags.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTorrentContentFileBindingImpl extends RootBinding {
    public ItemTorrentContentFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
