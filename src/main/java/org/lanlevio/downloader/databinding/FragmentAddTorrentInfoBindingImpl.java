/*
 * A thin RootBinding subclass whose constructor passes its two arguments straight to the base.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentAddTorrentInfoBindingImpl extends RootBinding {
    public FragmentAddTorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
