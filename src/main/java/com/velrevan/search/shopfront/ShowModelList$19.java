/*
 * On click, records two tracking events and then opens ResultPageActivity for the current category
 * and keyword in the saved search city. Each step sits in its own try block, so a failed tracking
 * call does not stop the navigation. Errors are only printed.
 */
package com.velrevan.search.shopfront;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.utils.SearchTracker;

class ShowModelList$19 implements View.OnClickListener{

    final ShowModelList showModelList;

    ShowModelList$19(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {

        try{
            // The city is read with Prefs.getDecryptedString, here, in the second tracker and in
            // the intent.
            showModelList.searchTracker.trackJdGClick("jdgpg", "skiptolisting", Prefs.getDecryptedString(showModelList.context, Prefs.searchCity));
        }catch(Exception e){e.printStackTrace();}

        try {
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.productPageLabel, SearchTracker.skipToDealersLabel, Prefs.getDecryptedString(showModelList.context, Prefs.searchCity)});
        } catch (Exception e){e.printStackTrace();}


        try{
            // Extras pass catIdParam under "docId" and the keyword under "search", plus fixed
            // "case" and "stype" values and the city.
            Intent intent = new Intent(showModelList.context, ResultPageActivity.class);
            intent.putExtra("docId", showModelList.catIdParam);
            intent.putExtra("search", showModelList.searchKeyword);
            intent.putExtra("case","spcall");
            intent.putExtra("stype", "category_list");
            intent.putExtra("city", Prefs.getDecryptedString(showModelList.context, Prefs.searchCity));
            showModelList.startActivity(intent);
            // The transition animations are given by resource id and applied right after
            // startActivity.
            showModelList.overridePendingTransition(2131034178, 2131034179);

        } catch (Exception e){e.printStackTrace();}

    }
}
