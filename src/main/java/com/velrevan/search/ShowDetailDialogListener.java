/*
 * Click handler that opens the detail dialog through Dialogs.showDetailDialog. It passes the two
 * lists and two ints given at construction, plus the category name at the stored index. That name
 * is read from page.categoryNames when the click happens, not when the listener is built.
 */
package com.velrevan.search;

import android.view.View;

import com.velrevan.search.FriendsRatingPage.FRRatingsAdapter;
import com.velrevan.search.utils.Dialogs;

import java.util.ArrayList;

class ShowDetailDialogListener implements View.OnClickListener {
    final FRRatingsAdapter adapter;
    final ArrayList list;
    final ArrayList list1;
    final int index;
    final int value1;
    final int value2;

    ShowDetailDialogListener(FRRatingsAdapter adapter, ArrayList list, ArrayList list1, int index, int value1, int value2) {
        this.adapter = adapter;
        this.list = list;
        this.list1 = list1;
        this.index = index;
        this.value1 = value1;
        this.value2 = value2;
    }

    @Override
    public void onClick(View view) {
        Dialogs.showDetailDialog(this.adapter.page, this.list, this.list1, this.adapter.page.categoryNames.get(this.index), this.value1, this.value2);
    }
}
