/*
 * Opens search from the enclosing activity on click, passing true as the second argument and the
 * current search keyword.
 */
package com.velrevan.search.shopfront;

import android.view.View;

import com.velrevan.search.homepage.HotKeysUtil;

class ShowModelList$13 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$13(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {
        HotKeysUtil.openSearch(showModelList, true, showModelList.searchKeyword, false);
    }
}
