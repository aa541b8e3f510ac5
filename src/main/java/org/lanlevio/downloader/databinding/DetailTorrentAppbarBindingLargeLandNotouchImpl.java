/*
 * Like the other RootBinding subclasses, its constructor forwards its arguments and nothing more
 * is bound.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DetailTorrentAppbarBindingLargeLandNotouchImpl extends RootBinding {
    public DetailTorrentAppbarBindingLargeLandNotouchImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
