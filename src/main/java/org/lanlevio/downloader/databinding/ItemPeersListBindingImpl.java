/*
 * Constructor only; RootBinding maps and invalidates the root view.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemPeersListBindingImpl extends RootBinding {
    public ItemPeersListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
