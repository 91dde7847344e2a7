/*
 * Looks up the user's city from the server on a background thread and hands any non-empty JSON
 * reply to a GetCityInterface callback on the main thread. detectCity sends no coordinates, only
 * the ISD code and app version from LocalList. When its reply has non-empty xlat and xlon, it
 * writes them into Constants.currentLocationLat and currentLocationLong before returning.
 * locateCity sends the given coordinates along with the running country stored in Prefs. In both
 * tasks a failed request or parse leaves the response null, so no callback fires and the caller
 * gets no signal.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;

import net.norlalix.map.Constants;

import org.json.JSONObject;

public class CommonCityDetectionCall {

    /**
     * Receives the results of both lookups. It is called only from onPostExecute, where any
     * exception it throws is caught and printed.
     */
    private GetCityInterface cityCallback;
    public String defaultValue="0.0";


    public CommonCityDetectionCall(GetCityInterface cityCallback){
        this.cityCallback = cityCallback;
    }

    public final void detectCity(final Context context){
        /* Fetch city function */

        new AsyncTask<Void,Void,JSONObject>(){

            // Result of the task. It stays null if the request or the JSON parse throws, and
            // onPostExecute then skips the callback.
            public JSONObject response = null;

            @Override
            protected JSONObject doInBackground(Void... params) {

                try{
                    JSONParser jParser = new JSONParser(context);

                    // Unlike locateCity, this URL carries no latitude or longitude.
                    String getCityUri = LocalList.baseUrl + "getCityNew.php?source=2&wap=1&isdcode=" + LocalList.isdCode + "&version=" + LocalList.appVersion + "&ipdetect=1";

                    LocalList.logError("getCityUri ", getCityUri);

                    // The parser's result is turned into text and parsed again. A null result or
                    // bad JSON throws here and is caught below, which leaves response null.
                    response  = new JSONObject(jParser.getJsonFromUrl(getCityUri).toString());


                    // An empty object {} skips storing coordinates here and also skips the
                    // callback later.
                    if(response.length() > 0){
                        // store the coordinates detected by the server
                        if (response.optString("xlat")!=null && response.optString("xlat").length()>0 &&
                                response.optString("xlon")!=null && response.optString("xlon").length()>0 ) {


                            // optString gives an empty string for a missing key, so the length
                            // checks above are what skip a reply without coordinates. Both values
                            // must be non-empty for either constant to change.
                            String latitude=response.optString("xlat");
                            String longitude_val=response.optString("xlon");
                            // A non-numeric xlat or xlon throws NumberFormatException. If only
                            // xlon fails, Constants.currentLocationLat is already set while Constants.currentLocationLong keeps its
                            // old value. The response is still returned either way.
                            double latLong=Double.parseDouble(latitude);
                            Constants.currentLocationLat=latLong;
                            double longVal=Double.parseDouble(longitude_val);
                            Constants.currentLocationLong=longVal;

                        }
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

                // The reply is returned even when coordinate parsing failed partway, so the
                // callback can still fire.
                return response;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);

                // Only a non-null, non-empty reply reaches the caller.
                if(jsonObject != null && jsonObject.length() > 0){
                    try{
                        cityCallback.onCityDetected(jsonObject);

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * lat and lon are put into the query exactly as given, without encoding or validation.
     * is_from_Map_Flex is not sent; it is handed back unchanged to onCityLocated.
     */
    public final void locateCity(final Context context, final String lat, final String lon,final boolean is_from_Map_Flex){
        /* Fetch city function */

        new AsyncTask<Void,Void,JSONObject>(){
            public JSONObject response = null;

            @Override
            protected JSONObject doInBackground(Void... params) {
                    response = getLocateCity();
                    return response;

            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                if(jsonObject != null && jsonObject.length() > 0){
                    try{
                            cityCallback.onCityLocated(jsonObject,is_from_Map_Flex);

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            private JSONObject getLocateCity() {
                try{
                    JSONParser jParser = new JSONParser(context);
                    // The running country is decrypted from Prefs each time a request is made.
                    // LocalList.commonParams is appended last.
                    String locateCityUri =  LocalList.baseUrl + "getCityNew.php?lat=" + lat + "&long=" + lon +"&country="+  Prefs.getDecryptedString(context, "runningcountry")+
                            "&isdcode=" + LocalList.isdCode + LocalList.commonParams;

                    Log.d("Tester","Testing getLocateCityCommonCall locateCityUri=" + locateCityUri);
                    // Same failure path as detectCity: a throw here leaves response null and
                    // suppresses the callback.
                    response  = new JSONObject(jParser.getJsonFromUrl(locateCityUri).toString());
                    Log.d("Tester","Testing getLocateCityCommonCall mGetLOacteCityJsonObject=" + response);


                }catch(Exception e){
                    e.printStackTrace();
                }
                return response;
            }
        }.execute();
    }

    /**
     * onCityDetected receives detectCity replies and onCityLocated receives locateCity replies.
     */
    public interface GetCityInterface{
        void onCityDetected(JSONObject jObj);
        void onCityLocated(JSONObject jObj,boolean is_from_mapFlex);
    }
}
