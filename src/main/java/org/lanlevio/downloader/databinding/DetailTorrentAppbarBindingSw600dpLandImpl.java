/*
 * Forwards to RootBinding, whose constructor maps one view, the root, and marks the binding dirty.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DetailTorrentAppbarBindingSw600dpLandImpl extends RootBinding {
    public DetailTorrentAppbarBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
