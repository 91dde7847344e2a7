/*
 * Switches the specifications screen to its specs tab. It puts the owner's specsView into the
 * container, shows specView and hides detailView. buttonSpecs turns yellow and detailsBtn turns
 * base_background, with detailsBtn set bold and buttonSpecs normal, the reverse of
 * SpecificationsActivity$3.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

import com.velrevan.search.utils.DeprecatedAPIHandler;

class SpecificationsActivity$4 implements View.OnClickListener {
    final com.velrevan.search.shopfront.shopResult.SpecificationsActivity owner;

    SpecificationsActivity$4(com.velrevan.search.shopfront.shopResult.SpecificationsActivity specificationsActivity) {
        this.owner = specificationsActivity;
    }

    @Override public void onClick(android.view.View view) {
        // Emptying the container first lets specsView be added again after earlier taps; addView
        // would throw if it still had a parent.
        owner.container.removeAllViews();
        owner.container.addView(owner.specsView);
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.buttonSpecs))
                .setTextColor(DeprecatedAPIHandler.getColor(owner.context, com.velrevan.search.R.color.yellow));
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.detailsBtn))
                .setTextColor(DeprecatedAPIHandler.getColor(owner.context, com.velrevan.search.R.color.base_background));
        owner.findViewById(com.velrevan.search.R.id.detailView).setVisibility(android.view.View.GONE);
        owner.findViewById(com.velrevan.search.R.id.specView).setVisibility(android.view.View.VISIBLE);
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.buttonSpecs))
                .setTypeface(null, android.graphics.Typeface.NORMAL);
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.detailsBtn))
                .setTypeface(null, android.graphics.Typeface.BOLD);
    }
}
