/*
 * Nothing is bound beyond the root, and field changes are ignored because RootBinding's
 * onFieldChange returns false.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAddTorrentFilesBindingImpl extends RootBinding {
    public FragmentAddTorrentFilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
