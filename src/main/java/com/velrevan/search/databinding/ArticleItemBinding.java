/*
 * Binding of layout article_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView reviewCountText;
    @NonNull
    public final TextView imageText;
    @NonNull
    public final ImageView profileImage;

    protected ArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView nameText
            , ImageView image
            , TextView reviewCountText
            , TextView imageText
            , ImageView profileImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.image = image;
        this.reviewCountText = reviewCountText;
        this.imageText = imageText;
        this.profileImage = profileImage;
    }
}
