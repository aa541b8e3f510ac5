/*
 * Adds nothing to RootBinding; the constructor only hands the binding component and root view up.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFilemanagerDialogBindingImpl extends RootBinding {
    public ActivityFilemanagerDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
