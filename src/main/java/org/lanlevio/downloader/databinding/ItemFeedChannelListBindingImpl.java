/*
 * Passes component and root to RootBinding; hasPendingBindings stays true until executeBindings
 * clears the flag.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemFeedChannelListBindingImpl extends RootBinding {
    public ItemFeedChannelListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
