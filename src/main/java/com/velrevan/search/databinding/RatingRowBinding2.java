/*
 * Binds a tag section of the rating-and-review screen (layout review_tag_section): its header, the
 * tag search box, the selected and the unselected tag lists, the tag list and the positive and
 * negative tag lists, found by id.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class RatingRowBinding2 extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.review_tag_section_header, 1);
        sViewsWithIds.put(R.id.review_tag_section_selected, 2);
        sViewsWithIds.put(R.id.review_tag_section_tags, 3);
        sViewsWithIds.put(R.id.review_tag_section_recycler, 4);
        sViewsWithIds.put(R.id.review_tag_section_positive, 5);
        sViewsWithIds.put(R.id.review_tag_section_negative, 6);
        sViewsWithIds.put(R.id.review_tag_section_search, 7);
    }

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final RecyclerView rvSelectedTags;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final RecyclerView tagRecyclerView;

    @NonNull
    public final RecyclerView positiveTagList;

    @NonNull
    public final RecyclerView negativeTagList;

    @NonNull
    public final ReviewTagSearchBinding searchLayout;

    private long mDirtyFlags = -1L;

    public RatingRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
    }

    private RatingRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvHeader = (TextView) bindings[1];
        this.rvSelectedTags = (RecyclerView) bindings[2];
        this.rvTags = (RecyclerView) bindings[3];
        this.tagRecyclerView = (RecyclerView) bindings[4];
        this.positiveTagList = (RecyclerView) bindings[5];
        this.negativeTagList = (RecyclerView) bindings[6];
        this.searchLayout = new ReviewTagSearchBinding(bindingComponent, (View) bindings[7]);
        setContainedBinding(this.searchLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        searchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return searchLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(searchLayout);
    }
}
