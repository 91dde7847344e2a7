/*
 * Binds the review-writing section that the rating-and-review screen includes (layout
 * review_footer_section): the review input, the character count, the AI-review and tips buttons,
 * the submit buttons and the texts around them, found by id.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class ReviewFooterSectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.review_footer_bottom_layout, 1);
        sViewsWithIds.put(R.id.review_footer_review_input, 2);
        sViewsWithIds.put(R.id.review_footer_char_count_text, 3);
        sViewsWithIds.put(R.id.review_footer_placeholder_text, 4);
        sViewsWithIds.put(R.id.review_footer_tag_container, 5);
        sViewsWithIds.put(R.id.review_footer_gpt_review_label, 6);
        sViewsWithIds.put(R.id.review_footer_gpt_review_button, 7);
        sViewsWithIds.put(R.id.review_footer_retry_button, 8);
        sViewsWithIds.put(R.id.review_footer_tips_button, 9);
        sViewsWithIds.put(R.id.review_footer_submit_button, 10);
        sViewsWithIds.put(R.id.review_footer_second_submit_button, 11);
    }

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final EditText reviewInput;

    @NonNull
    public final TextView charCountText;

    @NonNull
    public final TextView placeholderText;

    @NonNull
    public final TextView tagContainer;

    @NonNull
    public final TextView gptReviewLabel;

    @NonNull
    public final TextView gptReviewButton;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final TextView tipsButton;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView secondSubmitButton;

    private long mDirtyFlags = -1L;

    public ReviewFooterSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, sViewsWithIds));
    }

    private ReviewFooterSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bottomLayout = (LinearLayout) bindings[1];
        this.reviewInput = (EditText) bindings[2];
        this.charCountText = (TextView) bindings[3];
        this.placeholderText = (TextView) bindings[4];
        this.tagContainer = (TextView) bindings[5];
        this.gptReviewLabel = (TextView) bindings[6];
        this.gptReviewButton = (TextView) bindings[7];
        this.retryButton = (TextView) bindings[8];
        this.tipsButton = (TextView) bindings[9];
        this.submitButton = (TextView) bindings[10];
        this.secondSubmitButton = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
    }
}
