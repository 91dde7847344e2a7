/*
 * Click handler that switches a row's description between two forms: a truncated one, made of the
 * first 90 characters plus " ...Read More", and the full text followed by " less". It colors the
 * toggle word with the same color resource in both states.
 */
package com.velrevan.search.social;

import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;

class FriendsTimeLinePage$SoicalRatingAdapter$13 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder;
    final String val$text;

    FriendsTimeLinePage$SoicalRatingAdapter$13(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder val$holder, final String val$text) {
        this.this$1 = this$1;
        this.val$holder = val$holder;
        this.val$text = val$text;
    }
    
    @Override
    public void onClick(final View view) {
        // 103 is the length of the truncated text: 90 characters plus " ...Read More"
        if (this.val$holder.descriptionText.getText().length() == 103
                && this.val$holder.descriptionText.getText().toString().endsWith(" ...Read More")) {
            this.val$holder.descriptionText.setText("");
            // The expanded text is val$text plus " less ". The span set next runs from
            // val$text.length() to length + 5, which covers " less" without the trailing space,
            // for example 120 to 125 for a 120-character text. Clearing and then appending makes
            // the buffer Editable, which the Spannable cast needs.
            this.val$holder.descriptionText.append(this.val$text + " less ");
            ((Spannable)this.val$holder.descriptionText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.this$1.page.fragmentActivity, 2131624093)), this.val$text.length(), 5 + this.val$text.length(), 0);
            return;
        }
        this.val$holder.descriptionText.setText("");
        // Collapse path: subSequence(0, 90) needs at least 90 characters or it throws
        // StringIndexOutOfBoundsException. The suffix starts at index 90, so the following span
        // from 94 to 103 colors exactly "Read More" and leaves " ..." plain.
        this.val$holder.descriptionText.append(this.val$text.subSequence(0, 90) + " ...Read More");
        ((Spannable)this.val$holder.descriptionText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.this$1.page.fragmentActivity, 2131624093)), 94, 103, 0);
    }
}
