/*
 * Passes both arguments up to RootBinding, which keeps only the root and binds no values.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTrackersListBindingImpl extends RootBinding {
    public ItemTrackersListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
