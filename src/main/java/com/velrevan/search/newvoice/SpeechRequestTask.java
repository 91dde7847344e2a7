/*
 * Fetches a URL on a background thread and turns the JSON reply into voice settings or recognition
 * results. doInBackground reads the whole body, parses it as a JSONObject and returns it
 * re-serialized, or an empty string on any failure. onPostExecute then branches on the requested
 * URL. The which_voice endpoint sets VoiceSettings.voiceSource. Any other URL is read as a
 * recognition reply whose fields are flattened into a list and passed to the listener's onResults
 * together with the stored extras. The task must be executed with the URL as its first parameter.
 */
package com.velrevan.search.newvoice;

import android.os.AsyncTask;
import android.os.Bundle;

import com.velrevan.search.newvoice.service.TextNormalizer;
import com.velrevan.search.newvoice.view.SpeechInputView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechRequestTask extends AsyncTask<String, Void, String> {
    SpeechInputView.SpeechResultListener listener;
    /**
     * Set in doInBackground and read in onPostExecute to choose how the reply is parsed.
     */
    URL url = null;
    Bundle extras;

    public SpeechRequestTask(SpeechInputView.SpeechResultListener listener, Bundle extras) {
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;

        JSONObject output = null;
        try {
            url = new URL(params[0]);

            urlConnection = (HttpURLConnection) url.openConnection();

            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());


            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuffer jsonString = new StringBuffer();

            while ((line = reader.readLine()) != null) {
                // Append each line to the string
                jsonString.append(line);
                // readLine strips line terminators, so each line is followed by a carriage return
                // to keep the lines apart.
                jsonString.append('\r');
            }
            reader.close();

            // A reply that is not a JSON object fails here, and the method returns an empty
            // string.
            output = new JSONObject(jsonString.toString());
        } catch (Exception ex) {
            ex.toString();

        } finally {

            urlConnection.disconnect();
        }

        return output != null ? output.toString() : "";
    }

    @Override
    protected void onPostExecute(String result) {

        ArrayList transcripts = new ArrayList<>();
        ArrayList resultList = new ArrayList();


        // Exact match on the full URL text; every other URL falls into the recognition branch.
        switch (url.toString()) {
            case "http://speechtrans.example/which_voice":

                try {
                    JSONObject jResult = new JSONObject(result);
                    // A reply without voice_source sets an empty source, which matches neither
                    // source code in the activity. A parse failure keeps the previous value.
                    VoiceSettings.voiceSource = (jResult.has("voice_source") ? jResult.optString("voice_source") : "");

                } catch (Exception ex) {
                }
                break;

            default:


                // resultList holds, in order: one normalized transcript per hypothesis, the error
                // flag as "true" or "false", resultsUrl, the analysis object, the results object
                // or array (or {}), and the top-level url. Example: two hypotheses give seven
                // strings, with the error flag at index 2. If parsing throws partway, whatever was
                // added so far is delivered.
                try {
                    JSONObject jResult = (new JSONObject(result)).getJSONObject("result");
                    JSONObject jTags = null;
                    JSONObject jNewTags = null;
                    JSONArray jNewCategories = null;
                    String strUrl = "";
                    String resultsUrl = "";

                    // Tags and URLs are read only from final replies. Interim replies get empty
                    // containers so the list keeps the same shape.
                    if (jResult.optBoolean("final", false)) {
                        boolean hasTags = jResult.has("url");

                        strUrl = (hasTags ? jResult.optString("url") : "");
                        jTags = (jResult.has("analysis") ? jResult.optJSONObject("analysis") : null);

                        // results is either an object, whose url becomes resultsUrl, or an array
                        // of categories.
                        if (jResult.has("results")) {
                            if (jResult.get("results") instanceof JSONObject) {
                                jNewTags = jResult.getJSONObject("results");
                                if (jNewTags.has("url")) {

                                    resultsUrl = jNewTags.getString("url");
                                }

                            } else if (jResult.get("results") instanceof JSONArray) {
                                jNewCategories = jResult.getJSONArray("results");
                            }
                        }

                        //replace with blank object when empty
                        jNewTags = (jNewTags == null ? new JSONObject() : jNewTags);
                        jTags = (jTags == null ? new JSONObject() : jTags);
                        jNewCategories = (jNewCategories == null ? new JSONArray() : jNewCategories);
                    } else {
                        jNewTags = new JSONObject();
                        jTags = new JSONObject();
                        jNewCategories = new JSONArray();

                    }
                    // hypotheses is required. Without it, the catch skips everything after this
                    // point and the listener gets an empty list.
                    JSONArray jHypotheses = jResult.getJSONArray("hypotheses");
                    boolean isError = jResult.optBoolean("error", false);


                    for (int i = 0; i < jHypotheses.length(); i++) {
                        String text = jHypotheses.getJSONObject(i).getString("transcript");

                        transcripts.add(text);
                        // Each transcript passes through TextNormalizer before it is added to the
                        // delivered list.
                        text = TextNormalizer.normalize(text);
                        resultList.add(text);
                    }

                    resultList.add(String.valueOf(isError));
                    resultList.add(resultsUrl);


                    resultList.add(jTags.toString());


                    // Checks the type of results again rather than the final flag, so an interim
                    // reply carrying results contributes the empty object or array made above. An
                    // absent results field adds an empty object before the top-level url.
                    if (jResult.opt("results") instanceof JSONObject) {
                        resultList.add(jNewTags.toString());
                    }
                    // if results is a JSONArray
                    else if (jResult.opt("results") instanceof JSONArray) {
                        resultList.add(jNewCategories.toString());
                    }
                    // if none
                    else {
                        resultList.add(new JSONObject().toString());
                    }


                    resultList.add(strUrl);


                } catch (Exception ex) {
                    ex.toString();
                }

                // Called whether or not parsing succeeded, so this branch always reaches the
                // listener.
                listener.onResults(resultList, extras);

        }


    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

}
