/*
 * Binds a large layout held in fifty-one slots as a CartButtonBinding: four inner views hold
 * included layouts, and forty-one further views are found by id. The public constructor runs
 * mapBindings once over the root. The private constructor casts each slot to the superclass types,
 * clears lookup tags, links five included bindings as children and schedules a first bind. Later
 * invalidation, pending checks, lifecycle owner changes and binds apply here first and then to
 * those five bindings. onFieldChange turns whole-object changes on four of them into dirty bits.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class PaymentSummaryBinding extends CartButtonBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdToIndex;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(51);
    // Slot 1 holds two includes, whose bindings land in slots 5 and 6; slots 2, 3 and 4 hold one
    // include each, landing in slots 7, 8 and 9.
    includedLayouts.setIncludes(1, 
        new String[] {"include_header", "include_footer_order_summary"},
        new int[] {5, 6},
        new int[] {R.layout.include_header, R.layout.include_footer_order_summary});
    includedLayouts.setIncludes(2, 
        new String[] {"connectionerrorlay"},
        new int[] {7},
        new int[] {R.layout.connectionerrorlay});
    includedLayouts.setIncludes(3, 
        new String[] {"order_summary_shimmerlayout"},
        new int[] {8},
        new int[] {R.layout.order_summary_shimmerlayout});
    includedLayouts.setIncludes(4, 
        new String[] {"activity_payment_success"},
        new int[] {9},
        new int[] {R.layout.activity_payment_success});
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(2131370599, 10);
    viewIdToIndex.put(2131366564, 11);
    viewIdToIndex.put(2131370208, 12);
    viewIdToIndex.put(2131370176, 13);
    viewIdToIndex.put(2131370242, 14);
    viewIdToIndex.put(2131370175, 15);
    viewIdToIndex.put(2131370646, 16);
    viewIdToIndex.put(R.id.rec_products, 17);
    viewIdToIndex.put(2131370312, 18);
    viewIdToIndex.put(2131370668, 19);
    viewIdToIndex.put(2131362664, 20);
    viewIdToIndex.put(2131370210, 21);
    viewIdToIndex.put(2131370198, 22);
    viewIdToIndex.put(R.id.img_back, 23);
    viewIdToIndex.put(2131370604, 24);
    viewIdToIndex.put(2131370237, 25);
    viewIdToIndex.put(2131370201, 26);
    viewIdToIndex.put(2131370202, 27);
    viewIdToIndex.put(2131370297, 28);
    // This id is read from the Material library's R class rather than written as a number; the
    // Barrier found there fills slot 29, the first view argument to the superclass.
    viewIdToIndex.put(com.google.android.material.R.id.barrier, 29);
    viewIdToIndex.put(2131370605, 30);
    viewIdToIndex.put(2131370267, 31);
    viewIdToIndex.put(R.id.txt_product_price, 32);
    viewIdToIndex.put(2131370223, 33);
    viewIdToIndex.put(2131370209, 34);
    viewIdToIndex.put(2131370221, 35);
    viewIdToIndex.put(2131370214, 36);
    viewIdToIndex.put(2131370222, 37);
    viewIdToIndex.put(2131370606, 38);
    viewIdToIndex.put(2131370177, 39);
    viewIdToIndex.put(2131370220, 40);
    viewIdToIndex.put(2131370607, 41);
    viewIdToIndex.put(2131370305, 42);
    viewIdToIndex.put(2131370306, 43);
    viewIdToIndex.put(2131370307, 44);
    viewIdToIndex.put(2131370608, 45);
    viewIdToIndex.put(2131370303, 46);
    viewIdToIndex.put(2131370645, 47);
    viewIdToIndex.put(R.id.shimmer_view_container, 48);
    viewIdToIndex.put(2131366915, 49);
    viewIdToIndex.put(2131367555, 50);
  }

  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Declared in this class rather than the superclass; it is filled from slot 8 in the constructor
   * and linked as a child like the inherited includes.
   */
  @Nullable
  private final ListingDetailBinding paymentSuccessBinding;

  // one bit per observed included binding, 0x10 requests a full rebind
  private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  public PaymentSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 51 is one past the highest slot used, 50; a slot whose view is not found stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 51, includedLayouts, viewIdToIndex));
  }
  private PaymentSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the local field count, matching ids 0 to 3 in onFieldChange. Slots 5, 6, 7 and 9
    // arrive as ImageTextBinding4, AbstractProgressBinding, HeaderTextBinding and
    // AbstractDetailBinding.
    super(bindingComponent, root, 4
        , (Barrier) bindings[29]
        , (ConstraintLayout) bindings[20]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[23]
        , (HeaderTextBinding) bindings[7]
        , (AbstractProgressBinding) bindings[6]
        , (ImageTextBinding4) bindings[5]
        , (AbstractDetailBinding) bindings[9]
        , (RelativeLayout) bindings[1]
        , (NestedScrollView) bindings[11]
        , (ProgressBar) bindings[49]
        , (FrameLayout) bindings[50]
        , (RecyclerView) bindings[17]
        , (ShimmerFrameLayout) bindings[48]
        , (TextView) bindings[15]
        , (TextView) bindings[13]
        , (TextView) bindings[39]
        , (TextView) bindings[22]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[12]
        , (TextView) bindings[34]
        , (TextView) bindings[21]
        , (TextView) bindings[36]
        , (TextView) bindings[40]
        , (TextView) bindings[35]
        , (TextView) bindings[37]
        , (TextView) bindings[33]
        , (TextView) bindings[25]
        , (TextView) bindings[14]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (TextView) bindings[28]
        , (TextView) bindings[46]
        , (TextView) bindings[42]
        , (TextView) bindings[43]
        , (TextView) bindings[44]
        , (TextView) bindings[18]
        , (View) bindings[10]
        , (View) bindings[24]
        , (View) bindings[30]
        , (View) bindings[38]
        , (View) bindings[41]
        , (View) bindings[45]
        , (View) bindings[47]
        , (View) bindings[16]
        , (View) bindings[19]
        );
    // These inherited views had their tags read by mapBindings during lookup; their tags are
    // cleared here once that lookup is done.
    this.finalbillView.setTag(null);
    this.errorLayout.setTag(null);
    this.headerOfferLay.setTag(null);
    // Each included binding is linked to this one, so its rebind requests go through this parent;
    // the linking comes before setRootTag and the first invalidateAll.
    setContainedBinding(this.headerBinding);
    setContainedBinding(this.footerBinding);
    setContainedBinding(this.headerCrossArrowBinding);
    setContainedBinding(this.shimmerBinding);
    this.offerOptionsLay.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Slot 8 is the binding of the include placed inside slot 3.
    this.paymentSuccessBinding = (ListingDetailBinding) bindings[8];
    setContainedBinding(this.paymentSuccessBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x10 replaces any bits set earlier; each included binding is then invalidated in
      // turn.
      dirtyFlags = 0x10L;
    }
    headerCrossArrowBinding.invalidateAll();
    footerBinding.invalidateAll();
    headerBinding.invalidateAll();
    paymentSuccessBinding.invalidateAll();
    shimmerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The parent reports pending work if its own flags are nonzero or if any of the five includes
    // has pending bindings, checked in this order.
    if (headerCrossArrowBinding.hasPendingBindings()) {
      return true;
    }
    if (footerBinding.hasPendingBindings()) {
      return true;
    }
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    if (paymentSuccessBinding.hasPendingBindings()) {
      return true;
    }
    if (shimmerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each included binding receives the same owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    headerCrossArrowBinding.setLifecycleOwner(lifecycleOwner);
    footerBinding.setLifecycleOwner(lifecycleOwner);
    headerBinding.setLifecycleOwner(lifecycleOwner);
    paymentSuccessBinding.setLifecycleOwner(lifecycleOwner);
    shimmerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids map by position: 0 to ImageTextBinding4, 1 to AbstractDetailBinding, 2 to
    // AbstractProgressBinding and 3 to HeaderTextBinding; ids outside 0 to 3 return false.
    switch (localFieldId) {
      case 0 :
        return onHeaderCrossArrowChanged((ImageTextBinding4) object, fieldId);
      case 1 :
        return onShimmerChanged((AbstractDetailBinding) object, fieldId);
      case 2 :
        return onFooterChanged((AbstractProgressBinding) object, fieldId);
      case 3 :
        return onHeaderChanged((HeaderTextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onHeaderCrossArrowChanged(ImageTextBinding4 ImageTextBinding4, int fieldId) {
    // Field id 0 sets bit 0x1; any other field id returns false and leaves the flags alone.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onShimmerChanged(AbstractDetailBinding AbstractDetailBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onFooterChanged(AbstractProgressBinding AbstractProgressBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onHeaderChanged(HeaderTextBinding HeaderBinding, int fieldId) {
    // Sets bit 0x8; for example, header and footer changes while a full rebind is pending give
    // 0x10 | 0x4 | 0x8 = 0x1C.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Own flags are reset before the includes bind, so bits set by a change during their bind
      // survive to the next pass.
      this.dirtyFlags = 0;
    }
    executeBindingsOn(headerCrossArrowBinding);
    executeBindingsOn(footerBinding);
    executeBindingsOn(headerBinding);
    executeBindingsOn(paymentSuccessBinding);
    executeBindingsOn(shimmerBinding);
  }
}
