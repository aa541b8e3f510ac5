/*
 * Concrete binding for activity_add_torrent: the constructor asks ViewDataBinding.mapBindings to
 * find the seven views, passes them up by slot, and marks everything dirty. No binding variables
 * or observable fields are handled here, so setVariable, onFieldChange and executeBindings make no
 * view updates, and the only state that changes is the dirty flag, guarded by the instance lock.
 */
package org.lanlevio.downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAddTorrentBindingImpl extends ActivityAddTorrentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(org.lanlevio.downloader.R.id.app_bar, 1);
    sViewsWithIds.put(org.lanlevio.downloader.R.id.toolbar, 2);
    sViewsWithIds.put(org.lanlevio.downloader.R.id.progress, 3);
    sViewsWithIds.put(org.lanlevio.downloader.R.id.tab_layout, 4);
    sViewsWithIds.put(org.lanlevio.downloader.R.id.viewpager, 5);
    sViewsWithIds.put(org.lanlevio.downloader.R.id.adLayout, 6);
  }

  private long mDirtyFlags = -1L;

  public ActivityAddTorrentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array: the root in slot 0 plus the six ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityAddTorrentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[3]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
    // Clears the root's tag before setRootTag stores this binding on the root view.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used; hasPendingBindings reports true until executeBindings
        // resets it to zero.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Only the flag is consumed; there are no expressions to evaluate, so no view is touched.
      mDirtyFlags = 0;
    }
  }
}
