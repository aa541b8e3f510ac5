/*
 * Inherits RootBinding's single dirty bit, which is set at construction and cleared when bindings
 * execute.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDetailTorrentPiecesBindingImpl extends RootBinding {
    public FragmentDetailTorrentPiecesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
