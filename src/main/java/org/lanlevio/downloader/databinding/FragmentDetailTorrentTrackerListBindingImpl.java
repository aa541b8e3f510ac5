/*
 * Forwards both arguments to RootBinding; there are no variables, so any setVariable call returns
 * true.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentTrackerListBindingImpl extends RootBinding {
    public FragmentDetailTorrentTrackerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
