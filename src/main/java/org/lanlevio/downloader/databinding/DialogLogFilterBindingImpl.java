/*
 * Forwards component and root to RootBinding, which reports pending bindings until the first
 * executeBindings runs.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogLogFilterBindingImpl extends RootBinding {
    public DialogLogFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
