/*
 * Inherits everything from RootBinding and holds no views besides the root and no variables.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogErrorBindingImpl extends RootBinding {
    public DialogErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
