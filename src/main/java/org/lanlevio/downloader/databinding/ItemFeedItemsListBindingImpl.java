/*
 * Nothing of its own: RootBinding maps the root view and ignores field changes.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemFeedItemsListBindingImpl extends RootBinding {
    public ItemFeedItemsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
