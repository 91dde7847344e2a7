/*
 * Click handler that refreshes results by location. It hides the header if the header is visible.
 * Then it either asks for fine-location permission, or clears the results and calls the fragment's
 * detectLocation.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velrevan.search.newfilterdesign.UberOlaPageFragment;
import com.velrevan.search.utils.AndroidMPermissionSupport;

class ShopResultVendorFragment$LocationRefreshListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$LocationRefreshListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.headerLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.headerLayout.setAnimation(animation);
        }
        // When gpsFinder reports that no location is available, the permission request with
        // rationale runs and the handler returns, leaving the results untouched.
        if (!this.fragment.gpsFinder.canGetLocation()) {
            new AndroidMPermissionSupport();
            AndroidMPermissionSupport.requestPermissionWithRationale(this.fragment.activity, "android.permission.ACCESS_FINE_LOCATION", UberOlaPageFragment.permissionRequestCode);
            return;
        }
        // Results are cleared only on the path that goes on to detect the location.
        if (this.fragment.results != null) {
            this.fragment.results.clear();
        }
        this.fragment.detectLocation();
    }
}
