/*
 * Nests two included layouts inside a ShimmerListBinding2 and forwards every binding step to them.
 * The static tables tell mapBindings where each include's binding and each id-mapped view lands in
 * a nine-slot array. The constructor casts those slots, links both included bindings as children
 * and schedules a bind. Invalidation, pending checks, the lifecycle owner and the bind itself
 * apply to this binding first, then to emptyState and connectionError.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class OrderStatusBinding extends ShimmerListBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdToIndex;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(9);
    // The include inside slot 0 puts its binding in slot 3, and the include inside slot 2 puts its
    // binding in slot 4; the constructor casts these to ImageBinding and HeaderTextBinding.
    includedLayouts.setIncludes(0, 
        new String[] {"include_header_cross_arrow"},
        new int[] {3},
        new int[] {R.layout.include_header_cross_arrow});
    includedLayouts.setIncludes(2, 
        new String[] {"connectionerrorlay"},
        new int[] {4},
        new int[] {R.layout.connectionerrorlay});
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(2131363450, 5);
    viewIdToIndex.put(R.id.shimmer_view_container, 6);
    viewIdToIndex.put(2131363449, 7);
    viewIdToIndex.put(2131370257, 8);
  }

  @NonNull
  private final ConstraintLayout constraintRoot;
  @NonNull
  private final LinearLayout loadingLayout;

  // one bit per included binding, 0x4 requests a full rebind
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  public OrderStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
  }
  private OrderStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the local field count, matching the two ids handled in onFieldChange.
    super(bindingComponent, root, 2
        , (RelativeLayout) bindings[2]
        , (ProgressBar) bindings[7]
        , (RecyclerView) bindings[5]
        , (HeaderTextBinding) bindings[4]
        , (ImageBinding) bindings[3]
        , (ShimmerFrameLayout) bindings[6]
        , (TextView) bindings[8]
        );
    this.rootLayout.setTag(null);
    // Linking each included binding to this one sends its rebind requests through this parent.
    setContainedBinding(this.connectionError);
    setContainedBinding(this.emptyState);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
    this.loadingLayout = (LinearLayout) bindings[1];
    this.loadingLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    // Both includes are invalidated as well, so one call marks the whole tree dirty.
    emptyState.invalidateAll();
    connectionError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Even when this binding's own flags are 0, a pending change in either include makes the
    // result true.
    if (emptyState.hasPendingBindings()) {
      return true;
    }
    if (connectionError.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    emptyState.setLifecycleOwner(lifecycleOwner);
    connectionError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is read as a HeaderTextBinding and field 1 as an ImageBinding; any other id
    // returns false, and a true result asks the library for a rebind.
    switch (localFieldId) {
      case 0 :
        return onHeaderChanged((HeaderTextBinding) object, fieldId);
      case 1 :
        return onConnectionErrorChanged((ImageBinding) object, fieldId);
    }
    return false;
  }
  private boolean onHeaderChanged(HeaderTextBinding HeaderText, int fieldId) {
    // Only field id 0 sets bit 0x1; for example, if a full rebind is already pending, the flags go
    // from 0x4 to 0x4 | 0x1 = 0x5.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onConnectionErrorChanged(ImageBinding ImageBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // Own flags are cleared before the includes run, so a change that arrives during their bind
    // sets fresh bits instead of being wiped.
    executeBindingsOn(emptyState);
    executeBindingsOn(connectionError);
  }
}
