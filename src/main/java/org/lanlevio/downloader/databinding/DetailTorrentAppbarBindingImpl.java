/*
 * A RootBinding with no extra members, so setVariable accepts any id and binding only clears
 * flags.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DetailTorrentAppbarBindingImpl extends RootBinding {
    public DetailTorrentAppbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
