/*
 * Constructor-only subclass; RootBinding keeps the root and schedules one rebind when it is built.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMainTorrentBindingImpl extends RootBinding {
    public FragmentMainTorrentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
