/*
 * Binds a knowledge panel card: a title, a subtitle and a description cut to a bounded length. The
 * whole description and a trailing "...Wikipedia" label are both clickable and open the panel's
 * wiki URL through HomepageHelper. If anything in building the description fails, only the
 * description view is hidden, and the title and subtitle are still set.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;

public class WikiTextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public JdCustomTextView descriptionView;
    public RecyclerView listView;
    public LinearLayout container;

    public WikiTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.header_title);
        subtitleView = itemView.findViewById(R.id.sub_title);
        descriptionView = itemView.findViewById(R.id.description);
        listView = itemView.findViewById(R.id.wiki_list);
        container = itemView.findViewById(R.id.wiki_container);
    }

    /**
     * Must run on the UI thread with a live Activity, which is used both for the link colours and
     * as the context for opening the URL.
     */
    public void bind(Activity activity, KnowledgePanel panel){
        titleView.setText(panel.getTitle());
        String desc = panel.getDesc();
        // A null description throws inside this block and is swallowed. The description view is
        // then hidden.
        try {
            String text = "";
            // Only descriptions longer than 250 characters are cut, to the first 248. A
            // 300-character text becomes 248 characters plus "...Wikipedia", 260 in all, while
            // exactly 250 characters are kept whole.
            if(panel.getDesc().length()>250){
                text = desc.substring(0, (250 - 2));
            } else {
                text = desc;
            }
            SpannableString spannedString = new SpannableString(text);
            // Makes the description text itself a link, drawn in black without an underline so it
            // looks like plain text.
            spannedString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    HomepageHelper.openUrl(activity, panel.getWikiUrl());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(activity, R.color.black));
                    ds.setUnderlineText(false);
                }

            }, 0, spannedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder joins the linked description and the separately styled suffix into one
            // text, keeping each span on its own range.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(spannedString, 0, spannedString.length());
            // The suffix is a second link to the same URL, drawn in greyDark so it reads as a
            // source label.
            SpannableString wikipediaString = new SpannableString("...Wikipedia");
            wikipediaString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    HomepageHelper.openUrl(activity, panel.getWikiUrl());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(activity, R.color.greyDark));
                    ds.setUnderlineText(false);
                }
            }, 0, wikipediaString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(wikipediaString);
            descriptionView.setVisibility(View.VISIBLE);
            // ClickableSpan only receives taps when the TextView has LinkMovementMethod, so this
            // must be set for either link to work.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Exception e){
            descriptionView.setVisibility(View.GONE);
        }
        // Set after the try block, so the subtitle is filled even when the description is hidden.
        subtitleView.setText(panel.getSubTitle());
    }
}
