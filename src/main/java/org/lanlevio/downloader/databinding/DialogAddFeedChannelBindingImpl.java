/*
 * Only a constructor; every binding behaviour, including the dirty flag handling, comes from
 * RootBinding.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAddFeedChannelBindingImpl extends RootBinding {
    public DialogAddFeedChannelBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
