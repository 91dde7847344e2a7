/*
 * Shows a product description in a panel with a close button, taking its text from the fragment
 * arguments. A pre-rendered CharSequence is used when one is given. Otherwise a "description"
 * string is shown as HTML or plain text according to the "html" flag, with size, style and color
 * spans over the whole text. The fragment also tells its host over EventBus whether the panel is
 * showing: it posts true in onResume and false in onStop, as SelectedFlag in HomeActivity or
 * ExpandedFlag in DefaultSearchTabActivity. The view is built once and reused on later
 * onCreateView calls.
 */
package com.velrevan.search.b2b;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.social.events.ExpandedFlag;
import com.velrevan.search.social.events.SelectedFlag;
import com.peldelia.R;

import org.greenrobot.eventbus.EventBus;

public class DescriptionFragment extends BaseFragment {
    View rootView;
    AppCompatImageView closeButton;
    JdCustomTextView descriptionView;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // A non-null rootView means the fragment instance outlived its earlier view, and that
        // view's text is already set. Only the visibility flag is re-posted and the old view is
        // returned. Without this check the description would be parsed and formatted again on each
        // return.
        if (rootView != null) {
            try {

                // This posts the same true flag as onResume. Hosts of any other type, or a host
                // that is already finishing, get no event, and any error from posting is
                // swallowed.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new SelectedFlag(true));

                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new ExpandedFlag(true));
                }
            } catch (Exception ex) {

            }
            return rootView;
        } else {
            // attachToRoot is false, so the container only supplies layout params; the fragment
            // manager adds the view itself.
            rootView = inflater.inflate(R.layout.product_description_layout, container, false);

            closeButton = rootView.findViewById(R.id.close_view);
            descriptionView = rootView.findViewById(R.id.content);

            // Closing asks VectorApp to refresh the host activity. Any exception from that call is
            // printed and then dropped.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        VectorApp.getInstance().refreshActivity(getActivity());


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });



            try {
                if (getArguments() != null) {
                    // The pre-rendered CharSequence takes priority over the raw string and keeps
                    // whatever spans the caller built. The raw "description" is formatted below
                    // only if setting it throws.
                    if (getArguments().getCharSequence("description_rendered") != null) {
                        try {
                            descriptionView.setText(getArguments().getCharSequence("description_rendered"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                // A null, empty or whitespace-only description is skipped and
                                // leaves the view's text unchanged. For example, "  " trims to
                                // length 0.
                                if (getArguments().getString("description") != null && getArguments().getString("description").trim().length() > 0) {
                                    String description = getArguments().getString("description");

                                    // Bundle.getBoolean returns false when "html" is absent, so
                                    // plain text is the default path.
                                    if (getArguments().getBoolean("html")) {
                                        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getActivity(), descriptionView);

                                        // Inline image sources are resolved through
                                        // HtmlImageGetter, built with descriptionView. No tag
                                        // handler is passed.
                                        CharSequence sequence = Html.fromHtml(description, htmlImageGetter, null);
                                        // Wrapping the parsed text in a SpannableString keeps the
                                        // spans from fromHtml and lets three spans cover the full
                                        // range 0..length. These are a size of 14 (true means
                                        // density-independent pixels), normal style, and a fixed
                                        // color. An empty result gets zero-length spans.
                                        SpannableString spannableStringBuilder = new SpannableString(sequence);
                                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringBuilder.length(), 0);
                                        StyleSpan span = new StyleSpan(Typeface.NORMAL);
                                        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), 0);
                                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#414e5a"));
                                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        descriptionView.setText(spannableStringBuilder);
                                    } else {
                                        // These are the same three whole-text spans as the HTML
                                        // branch, applied to the raw string, so any markup in it
                                        // is shown literally.
                                        SpannableString spannableStringBuilder = new SpannableString(description);
                                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringBuilder.length(), 0);
                                        StyleSpan span = new StyleSpan(Typeface.NORMAL);
                                        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), 0);
                                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#414e5a"));
                                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        descriptionView.setText(spannableStringBuilder);
                                    }

                                }
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        }

                    } else {
                        // No rendered text was passed, so "description" is formatted directly,
                        // with the same HTML and plain branches as the fallback above.
                        if (getArguments().getString("description") != null && getArguments().getString("description").trim().length() > 0) {
                            String description = getArguments().getString("description");
                            if (getArguments().getBoolean("html")) {
                                HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getActivity(), descriptionView);

                                CharSequence sequence = Html.fromHtml(description, htmlImageGetter, null);
                                SpannableString spannableStringBuilder = new SpannableString(sequence);
                                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringBuilder.length(), 0);
                                StyleSpan span = new StyleSpan(Typeface.NORMAL);
                                spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), 0);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#414e5a"));
                                spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                descriptionView.setText(spannableStringBuilder);
                            } else {
                                SpannableString spannableStringBuilder = new SpannableString(description);
                                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringBuilder.length(), 0);
                                StyleSpan span = new StyleSpan(Typeface.NORMAL);
                                spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), 0);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#414e5a"));
                                spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                descriptionView.setText(spannableStringBuilder);
                            }

                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Left empty. All setup happens in the three-argument onCreateView.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The true flag is re-posted on every resume, so the host receives it when the panel comes
        // back into view as well as on first show.
        try {

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(true));

            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(true));
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();


        // Posts false under the same host checks as onResume, so every true from onResume is
        // matched by a false here.
        try {

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(false));

            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(false));
            }
        } catch (Exception ex) {

        }


    }
}
