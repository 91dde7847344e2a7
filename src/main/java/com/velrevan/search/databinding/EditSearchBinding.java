/*
 * Abstract holder for a search box layout, exposing the input field, an icon, a progress bar, a
 * label and a count text that a subclass finds and passes in.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView countText;
    /**
     * Nine views arrive by position and six of them are TextViews, so the order the subclass
     * passes them in is all that decides which view labelText and countText hold.
     */
    protected EditSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText inputEdit, ImageView iconImage, ProgressBar progressBar, TextView headerText,
        TextView labelText, TextView firstText, TextView secondText,
        TextView thirdText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.countText = countText;
    }
}
