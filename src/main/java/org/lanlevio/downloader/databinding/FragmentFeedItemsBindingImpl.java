/*
 * Adds no behaviour to RootBinding, whose constructor clears the root's tag before setting its
 * own.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFeedItemsBindingImpl extends RootBinding {
    public FragmentFeedItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
