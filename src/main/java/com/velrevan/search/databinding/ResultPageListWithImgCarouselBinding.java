/*
 * Binds one search-result layout to its views. The static viewIdMap tells
 * ViewDataBinding.mapBindings which array slot each view id goes into. The private constructor
 * passes those slots, cast to their widget types, to SearchResultsBinding. The layout has no
 * variables or observable fields, so the only state is dirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class ResultPageListWithImgCarouselBinding extends SearchResultsBinding {

    /**
     * Null, so mapBindings gets no included-layout table and builds no nested bindings for this
     * view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // View ids of the layout mapped to their slot in the bindings array
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 2 to 46 are filled by view id, and slots 0 and 1 have no entry here. For example,
        // R.id.whatsappButton lands in slot 46 and reaches the superclass as its fourth view
        // argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.bottomArea, 2);
        viewIdMap.put(R.id.placeholderContainer, 3);
        viewIdMap.put(R.id.cardCarousel, 4);
        viewIdMap.put(R.id.contactTitleRow, 5);
        viewIdMap.put(R.id.sponsoredRow, 6);
        viewIdMap.put(R.id.brandRow, 7);
        viewIdMap.put(R.id.brandFlexibleSlot, 8);
        viewIdMap.put(R.id.brandFlexibleContainer, 9);
        viewIdMap.put(R.id.brandContentContainer, 10);
        viewIdMap.put(R.id.brandTitle, 11);
        viewIdMap.put(R.id.brandTitleCtaContainer, 12);
        viewIdMap.put(R.id.brandTitleRight, 13);
        viewIdMap.put(R.id.brandCta, 14);
        viewIdMap.put(R.id.claimBtLayout, 15);
        viewIdMap.put(R.id.claimAgencyImageView, 16);
        viewIdMap.put(R.id.claimlayouttext, 17);
        viewIdMap.put(R.id.claimRightImage, 18);
        viewIdMap.put(R.id.claimlayout1text, 19);
        viewIdMap.put(R.id.ratingContainer, 20);
        viewIdMap.put(R.id.ratingRow, 21);
        viewIdMap.put(R.id.ratingStars, 22);
        viewIdMap.put(R.id.ratingBox, 23);
        viewIdMap.put(R.id.reviewCount, 24);
        viewIdMap.put(R.id.opennowcrd, 25);
        viewIdMap.put(R.id.socialCount, 26);
        viewIdMap.put(R.id.reviewContainer, 27);
        viewIdMap.put(R.id.ratingTextContainer, 28);
        viewIdMap.put(R.id.callnowcrd, 29);
        viewIdMap.put(R.id.viewContainer, 30);
        viewIdMap.put(R.id.lowestContainer, 31);
        viewIdMap.put(R.id.areaChip, 32);
        viewIdMap.put(R.id.categoryContainer, 33);
        viewIdMap.put(R.id.categoryTextContainer, 34);
        viewIdMap.put(R.id.multiAddress, 35);
        viewIdMap.put(R.id.contactTitle, 36);
        viewIdMap.put(R.id.resultName, 37);
        viewIdMap.put(R.id.dealName, 38);
        viewIdMap.put(R.id.addressRow, 39);
        viewIdMap.put(R.id.address, 40);
        viewIdMap.put(R.id.previous_bookings, 41);
        viewIdMap.put(R.id.contactRow, 42);
        viewIdMap.put(R.id.button1_view, 43);
        viewIdMap.put(R.id.button1txt, 44);
        viewIdMap.put(R.id.fixedFooter, 45);
        viewIdMap.put(R.id.whatsappButton, 46);
    }
    /**
     * Starts with all bits set, so a fresh binding counts as pending. The constructor's
     * invalidateAll then replaces this with 0x1.
     */
    private long dirtyFlags = -1;

    public ResultPageListWithImgCarouselBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the bindings array length and must exceed the largest slot in viewIdMap, which is
        // 46. A new slot number means raising it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, includedLayouts, viewIdMap));
    }
    private ResultPageListWithImgCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by position to the SearchResultsBinding constructor, and each cast
        // must match the widget in that slot, or a ClassCastException is thrown here. The 0 is the
        // local field count: no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (com.velrevan.search.social.Container) bindings[4]
            , (android.view.View) bindings[46]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            );
        // resultsContainer and loadingContainer are superclass fields, so their view tags can only
        // be cleared once super has returned.
        this.resultsContainer.setTag(null);
        this.loadingContainer.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must stay last, so the rebind it requests only runs once every view field is assigned.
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
            // Any nonzero value counts as pending, including the initial all-ones value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any id and reports success whatever variableId or variable is, null
        // included.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag and writes to no view. hasPendingBindings then returns false
            // until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
