/*
 * Binds a carousel card that shows nothing of its own and only reacts to taps. When the host is a
 * MainActivity, a tap builds a SuggestionItem from the item and hands it to showCategory. In any
 * other host, an "exturl" item opens its action URL through HomepageHelper and any other item goes
 * to AnalyticsTracker.trackClick. That second route then logs a carousel event if both the vendor
 * id and the section id are non-blank.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.velrevan.search.R;
import com.velrevan.search.eraserMap.adapters.SuggestionItem;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;

public class ClickOnlyViewHolder extends CarouselViewHolder {

    /**
     * The click listener is replaced on every bind, so a reused holder acts only on the item it
     * was last bound to.
     */
    private final CardView cardView;

    public ClickOnlyViewHolder(View itemView) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.imageCardView);
    }

    @Override
    public void bind(final CarouselItem2 item, final Activity hostActivity, final int position,
                     final String vendorId, final String sectionId, final CarouselClickListener listener, String referrer) {

        this.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing this route depends only on the host's type; the item's action type does
                // not matter here.
                if (hostActivity != null && hostActivity instanceof MainActivity) {
                    try {
                        SuggestionItem suggestionItem = new SuggestionItem();
                        // The item id becomes the alternate name, and the name line is added as
                        // the title only if it has non-blank text and the action type is not
                        // "result".
                        suggestionItem.setAltName(item.getItemId());
                        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0
                                && !item.getActionType().equals("result")) {
                            suggestionItem.setTitle(item.getNameLine());
                        }


                        // The header data serves as both the key and the label of the suggestion.
                        suggestionItem.setKey(item.getHeaderData());
                        suggestionItem.setLabel(item.getHeaderData());
                        ((MainActivity) hostActivity).showCategory(suggestionItem);
                    } catch (Exception e) {
                        // Any failure while building or showing the category is only printed, and
                        // the tap then does nothing more.
                        e.printStackTrace();
                    }
                } else {

                    item.getActionUrl();
                    if ("exturl".equals(item.getActionType())) {
                        HomepageHelper.openUrl2(hostActivity, item.getActionUrl(), "Local Finder");
                    } else {
                        AnalyticsTracker.getInstance().trackClick(hostActivity, item.getActionUrl(), item, referrer);
                    }

                    try {
                        // Both ids must be non-blank; for example, vendorId "v1" and sectionId
                        // "s2" log the event "carousel_s2" under "v1".
                        if (vendorId != null && vendorId.trim().length() > 0) {
                            if (sectionId != null && sectionId.trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent(vendorId, "carousel_" + sectionId);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

}
