/*
 * Switches the specifications screen to its details tab. The owner's container is emptied and
 * refilled with the details view given to the constructor, and detailView is shown while specView
 * is hidden. The tab labels get detailsBtn in yellow and buttonSpecs in base_background, with
 * buttonSpecs set bold and detailsBtn normal. SpecificationsActivity$4 applies the mirror image of
 * every setting here.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

import com.velrevan.search.utils.DeprecatedAPIHandler;

class SpecificationsActivity$3 implements View.OnClickListener {
    final com.velrevan.search.shopfront.shopResult.SpecificationsActivity owner;
    final android.view.View detailsView;

    SpecificationsActivity$3(com.velrevan.search.shopfront.shopResult.SpecificationsActivity specificationsActivity,
                            android.view.View detailsView) {
        this.owner = specificationsActivity;
        this.detailsView = detailsView;
    }

    @Override public void onClick(android.view.View view) {
        // Clearing first detaches whatever view is showing, including detailsView itself after an
        // earlier tap, because addView throws if the child already has a parent.
        owner.container.removeAllViews();
        owner.container.addView(detailsView);
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.buttonSpecs))
                .setTextColor(DeprecatedAPIHandler.getColor(owner.context, com.velrevan.search.R.color.base_background));
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.detailsBtn))
                .setTextColor(DeprecatedAPIHandler.getColor(owner.context, com.velrevan.search.R.color.yellow));
        owner.findViewById(com.velrevan.search.R.id.detailView).setVisibility(android.view.View.VISIBLE);
        owner.findViewById(com.velrevan.search.R.id.specView).setVisibility(android.view.View.GONE);
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.buttonSpecs))
                .setTypeface(null, android.graphics.Typeface.BOLD);
        ((android.widget.TextView) owner.findViewById(com.velrevan.search.R.id.detailsBtn))
                .setTypeface(null, android.graphics.Typeface.NORMAL);
    }
}
