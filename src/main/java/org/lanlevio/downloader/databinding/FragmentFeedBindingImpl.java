/*
 * A RootBinding that only passes along its component and root view.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFeedBindingImpl extends RootBinding {
    public FragmentFeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
