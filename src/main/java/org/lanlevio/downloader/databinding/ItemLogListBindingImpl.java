/*
 * Forwards to RootBinding, which holds the root and binds no data.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemLogListBindingImpl extends RootBinding {
    public ItemLogListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
