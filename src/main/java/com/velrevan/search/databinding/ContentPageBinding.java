/*
 * Gives typed access to a content page layout and static methods that inflate it. Both inflate
 * overloads end in one call that builds the layout and returns its binding cast to this type. The
 * constructor receives every view the page exposes but keeps only the root layout and the content
 * list as fields.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;

public abstract class ContentPageBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView contentList;

  protected ContentPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, LinearLayout bannerContainer, LinearLayout chipsContainer,
      LinearLayout contactInfoContainer, LinearLayout leadsContainer, LinearLayout bottomContainer,
      TableRow hoursContainer, TextView subTitle, TextView videoTitle, TextView title, TextView headerText,
      TextView videoText, RecyclerView contentList, TextView unverifiedText,
      TextView unverifiedTitle, TextView videoAuthor, TextView photoTitle, TextView photoText,
      TextView videoDescription, TextView callText, TextView bottomTitle, TextView bottomText,
      TextView footerText, ProgressBar progressBar, RelativeLayout loadingError, TableLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentList = contentList;
  }

  /**
   * Uses the default DataBindingComponent registered through DataBindingUtil, so callers without a
   * custom component use this form. When attachToRoot is true and root is non-null, the new view
   * is added to that parent.
   */
  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns the binding created for it.
    // The cast holds only if that binding is this type or a subclass of it; otherwise a
    // ClassCastException is thrown here.
    return (ContentPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.showtimingfragment, root, attachToRoot, component);
  }
}
