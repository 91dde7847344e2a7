/*
 * Click handler for a review's text view. It switches between a 90-character preview ending in "
 * ...Read More" and the full text followed by " less ". The link words are colored with a resource
 * color.
 */
package com.velrevan.search.social;

import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * Toggles a review between collapsed and expanded text. The current text decides which way
 * it goes.
 */
class ReadMoreClickListener implements View.OnClickListener {

    final JDSocialPage.SoicalRatingAdapter adapter;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    final String text;

    ReadMoreClickListener(JDSocialPage.SoicalRatingAdapter sRa,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh,String read) {
        adapter=sRa;
        holder=sRh;
        text=read;
    }

    @Override
    public void onClick(View view) {
        // 103 is the length of the collapsed text: 90 characters plus " ...Read More"
        if (holder.descriptionTextView.getText().length() == 103
                && holder.descriptionTextView.getText().toString().endsWith(" ...Read More")) {
            // Clearing and then appending, rather than calling setText with the string, puts the
            // view into an editable buffer, so the cast to Spannable below succeeds.
            holder.descriptionTextView.setText("");
            // Example: a 120-character text becomes 126 characters, and the span from 120 to 125
            // covers the space and "less".
            holder.descriptionTextView.append((new StringBuilder()).append(text).append(" less ").toString());
            ((Spannable) holder.descriptionTextView.getText())
                    .setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapter.page.context, 2131624093)), text.length(), text.length() + 5, 0);
        } else {
            holder.descriptionTextView.setText("");
            // Needs text of at least 90 characters, or subSequence throws
            // IndexOutOfBoundsException; the span from 94 to 103 covers just "Read More".
            holder.descriptionTextView.append((new StringBuilder()).append(text.subSequence(0, 90)).append(" ...Read More").toString());
            ((Spannable) holder.descriptionTextView.getText())
                    .setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapter.page.context, 2131624093)), 94, 103, 0);
        }
    }
}
