/*
 * Maps a search bar layout's views into the ContentFormBinding fields and observes nothing. The
 * public constructor walks the root once with mapBindings, which fills a ten-slot array using the
 * id table. The private constructor casts each slot to the superclass parameter types, stores the
 * root layout and requests a first bind. With no variables or observed fields, a bind only clears
 * the dirty flags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class SearchBarBinding2 extends ContentFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdToIndex;

  static {
    includedLayouts = null;
    // Each entry sends a view id found under the root to a slot in the bindings array; slot 0 is
    // not in the table and holds the root layout stored below as rootLayout.
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(2131368461, 1);
    viewIdToIndex.put(2131362924, 2);
    viewIdToIndex.put(2131362906, 3);
    viewIdToIndex.put(R.id.registeration_phone_number, 4);
    viewIdToIndex.put(R.id.registration_phone_number_country, 5);
    viewIdToIndex.put(R.id.divider, 6);
    viewIdToIndex.put(R.id.registration_phone_number_value, 7);
    viewIdToIndex.put(2131369777, 8);
    viewIdToIndex.put(R.id.ivClose, 9);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
   * executeBindings returns it to 0, the only value that hasPendingBindings treats as settled.
   */
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  public SearchBarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 10 must cover the highest slot used, 9 here; a slot whose view is not found
    // stays null, as in any new Java array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdToIndex));
  }
  private SearchBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (View) bindings[6]
        , (ImageView) bindings[9]
        , (LinearLayout) bindings[4]
        , (AppCompatEditText) bindings[5]
        , (AppCompatEditText) bindings[7]
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[8]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
