/*
 * A RootBinding subclass that adds nothing; construction clears the root's tag and requests a
 * rebind.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTorrentListBindingImpl extends RootBinding {
    public ItemTorrentListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
