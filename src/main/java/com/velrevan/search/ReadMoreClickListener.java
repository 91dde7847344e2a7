/*
 * Click handler that toggles a review between a collapsed form and the full text. The collapsed
 * form is the first 90 characters plus " ...Read More"; the full form is the whole text followed
 * by " less ". In each form the link words are colored blue_color through a span on the TextView's
 * text.
 */
package com.velrevan.search;

import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter.FRRatingsHolder;

class ReadMoreClickListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final FRRatingsHolder holder;
    final int position;

    ReadMoreClickListener(FRRatingsAdapter adapter, FRRatingsHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 103 = 90 characters of review plus " ...Read More"; the text is currently collapsed
        if (this.holder.reviewText.getText().length() == 103
                && this.holder.reviewText.getText().toString().endsWith(" ...Read More")) {
            // Clearing and then appending, rather than calling setText with the review, leaves the
            // TextView with an editable buffer, so the Spannable cast below succeeds.
            this.holder.reviewText.setText("");
            this.holder.reviewText.append(this.adapter.page.reviewTexts.get(this.position) + " less ");
            ((Spannable) this.holder.reviewText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.adapter.page.context, R.color.blue_color)), this.adapter.page.reviewTexts.get(this.position).length(), this.adapter.page.reviewTexts.get(this.position).length() + 5, 0);
            return;
        }
        // Any other state, including the full text, collapses the review. The review needs at
        // least 90 characters, or subSequence throws.
        this.holder.reviewText.setText("");
        this.holder.reviewText.append(this.adapter.page.reviewTexts.get(this.position).subSequence(0, 90) + " ...Read More");
        ((Spannable) this.holder.reviewText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.adapter.page.context, R.color.blue_color)), 94, 103, 0);
    }
}
