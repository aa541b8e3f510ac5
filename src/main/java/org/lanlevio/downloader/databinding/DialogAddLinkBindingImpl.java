/*
 * Relies wholly on RootBinding: the root view is all it keeps, and executeBindings just resets
 * flags.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAddLinkBindingImpl extends RootBinding {
    public DialogAddLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
