/*
 * Builds a ResultAdapterView from result pages and search context on a background thread, then on
 * the UI thread marks results as loaded, attaches the adapter to the map activity's result list
 * and dismisses its progress dialog. The constructor only stores its inputs. The adapter is
 * created in doInBackground and handed to onPostExecute as its return value.
 */
package net.norlalix.plus.activities;

import android.os.AsyncTask;

import com.velrevan.search.model.ResultPageModel;

import java.util.ArrayList;

import net.norlalix.map.Constants;

public class ResultDetialsAsync extends AsyncTask {
    private ArrayList<ResultPageModel> resultPages;
    private ResultAdapterView adapterView;
    private String searchKey, searchLocation, companyLat, companyLong,category,cityName,companyId;
    private MapActivity mapActivity;
    private ArrayList<String> stringItems = new ArrayList<>();

    public ResultDetialsAsync(MapActivity mapActivity, ArrayList<ResultPageModel> resultPages, String searchKey, String searchLocation, String companyLat, String companyLong,String category,String cityName,String companyId, ArrayList<String> integers) {
        this.mapActivity = mapActivity;
        this.resultPages = resultPages;
        this.searchKey = searchKey;
        this.searchLocation = searchLocation;
        this.companyLat = companyLat;
        // The `integers` argument replaces the empty list set at the field's declaration, so the
        // adapter gets the caller's list.
        this.stringItems = integers;
        this.companyLong = companyLong;
        this.companyId  =companyId;
        this.category =category;
        this.cityName =cityName;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        adapterView = new ResultAdapterView(resultPages, mapActivity.getApplicationContext(), mapActivity, searchKey, searchLocation, companyLat, companyLong,category,cityName,companyId, stringItems);
        adapterView.notifyDataSetChanged();
        // AsyncTask passes this return value to onPostExecute, which casts it back to
        // ResultAdapterView.
        return adapterView;
    }

    @Override
    protected void onPostExecute(Object o) {
        ResultAdapterView adapterView = (ResultAdapterView) o;
        super.onPostExecute(adapterView);
        // This global flag is raised before the adapter is attached to the list.
        Constants.resultsLoaded = true;
        mapActivity.resultList.setAdapter(adapterView);
        mapActivity.progressDialog.dismiss();
    }
}
