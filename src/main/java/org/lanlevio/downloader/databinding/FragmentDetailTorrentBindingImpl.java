/*
 * Hands component and root to RootBinding, where setVariable returns true for any id without
 * storing anything.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentBindingImpl extends RootBinding {
    public FragmentDetailTorrentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
