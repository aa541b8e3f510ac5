/*
 * Has no body apart from its constructor; RootBinding supplies the root tag, the dirty flag and
 * the empty bind step.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAddTorrentInfoBindingSw600dpLandImpl extends RootBinding {
    public FragmentAddTorrentInfoBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
