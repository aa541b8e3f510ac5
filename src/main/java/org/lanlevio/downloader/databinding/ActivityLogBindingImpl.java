/*
 * Passes both arguments to RootBinding, which keeps the root view and has no variables to bind.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLogBindingImpl extends RootBinding {
    public ActivityLogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
