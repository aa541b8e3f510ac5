/*
 * Has no members beyond the constructor; RootBinding does all the mapping and rebinding of the
 * root.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentStateBindingImpl extends RootBinding {
    public FragmentDetailTorrentStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
