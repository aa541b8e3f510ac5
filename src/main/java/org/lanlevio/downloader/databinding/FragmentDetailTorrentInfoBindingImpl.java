/*
 * Forwards to RootBinding, which observes no fields, matching the zero field count it passes to
 * its own base.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentInfoBindingImpl extends RootBinding {
    public FragmentDetailTorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
