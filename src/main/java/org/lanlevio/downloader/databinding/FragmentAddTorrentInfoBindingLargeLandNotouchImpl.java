/*
 * The constructor forwards to RootBinding, which maps one root view with no included layouts and
 * no id lookups.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAddTorrentInfoBindingLargeLandNotouchImpl extends RootBinding {
    public FragmentAddTorrentInfoBindingLargeLandNotouchImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
