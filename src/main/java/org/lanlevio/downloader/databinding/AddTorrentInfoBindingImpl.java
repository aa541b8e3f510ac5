/*
 * Holds no fields of its own; RootBinding clears the root's tag and requests the first rebind.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AddTorrentInfoBindingImpl extends RootBinding {
    public AddTorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
