/*
 * Binds one BusinessListing into a text-only card and decides what a tap does. When the host is a
 * MainActivity, a tap builds a CategoryList2 from the listing and opens category results. Any
 * other host routes through the external-URL or generic action opener and then logs a carousel
 * event. The title is set after the listener is in place.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velrevan.search.R;
import com.velrevan.search.eraserMap.SuggestionModels.CategoryList2;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;

public class CarouselTextViewHolder extends CarouselItemHolder {

    private final CardView cardView;
    private final TextView titleView;

    public CarouselTextViewHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.cv);
        titleView = view.findViewById(R.id.title);
    }

    @Override
    public void bind(final BusinessListing model, final Activity host, int position, final String section, final String tag, ItemClickListener itemClickListener, String bookmarkLink) {

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the MainActivity branch skips the section/tag analytics event; that event
                // is sent only from the else branch.
                if (host != null && host instanceof MainActivity) {
                    try {
                        CategoryList2 categoryList = new CategoryList2();
                        categoryList.setCategoryId(model.getListingId());
                        // The display name is copied only when the name line is non-blank and the
                        // action is not "result"; otherwise the CategoryList2 keeps whatever
                        // display name it starts with.
                        if (model.getNameLine() != null && model.getNameLine().trim().length() > 0 && !model.getAction().equals("result")) {
                            categoryList.setDisplayName(model.getNameLine());
                        }
                        // The same header data is used as both the search term and the header
                        // text.
                        categoryList.setSearchTerm(model.getHeaderData());
                        categoryList.setHeaderText(model.getHeaderData());
                        ((MainActivity) host).showCategoryResults(categoryList);
                    } catch (Exception e) {
                        // Any failure while building or opening the results is printed, and
                        // nothing else happens on that tap.
                        e.printStackTrace();
                    }
                } else {
                    model.getActionUrl();
                    if ("exturl".equals(model.getAction())) {
                        HomepageUtils.openUrl(host, model.getActionUrl(), "Brightpages");
                    } else {
                        HomepageUtils.openLink(host, model.getActionUrl(), model, HomepageUtils.fallbackUrl);
                    }

                    try {
                        // Requires non-blank section and tag; the event name is "carousel_" plus
                        // the tag, and errors are ignored.
                        if (section != null && section.trim().length() > 0 && tag != null && tag.trim().length() > 0) {
                            AnalyticsTracker.getInstance().trackEvent(section, "carousel_" + tag);
                        }
                    } catch (Exception es) {
                    }
                }
            }
        });

        // A null or blank name clears the title view.
        if (model.getName() != null && model.getName().trim().length() > 0) {
            titleView.setText(model.getName());
        } else {
            titleView.setText("");
        }
    }
}
