/*
 * On click, opens the shop online search from the host activity, with true as the flag argument.
 */
package com.velrevan.search.shopfront;

import android.view.View;

import com.velrevan.search.homepage.HotKeysUtil;

class ShowModelList$16 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$16(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {
        HotKeysUtil.openShopOnlineSearch(showModelList.hostActivity, true);
    }
}
