/*
 * Only a constructor, which passes its arguments to RootBinding; there the root is found by its
 * tag and a rebind is requested.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentPeerListBindingImpl extends RootBinding {
    public FragmentDetailTorrentPeerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
