/*
 * Maps an image view, the root RelativeLayout and two text views into the ImageTitleBinding fields
 * and schedules one initial bind. There are no variables or observed fields, so onFieldChange
 * always returns false. dirtyFlags only moves between 0x1 after invalidateAll and 0 after
 * executeBindings.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class ImageTextBinding3 extends ImageTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdToIndex;

  static {
    includedLayouts = null;
    // Slots 1 to 3 come from this id table; the constructor passes slot 3 before slot 2, so the
    // two text views reach the superclass in that order.
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(R.id.ivIcon, 1);
    viewIdToIndex.put(2131369985, 2);
    viewIdToIndex.put(2131369819, 3);
  }

  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  public ImageTextBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
  }
  private ImageTextBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    // bannerLayout is among the views just passed up, and its lookup tag is cleared here;
    // setRootTag then stores this binding on the root view before invalidateAll requests the first
    // bind.
    this.bannerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
