/*
 * Receives a parsed JSON object together with a map from string keys to lists of sub-filter
 * models.
 */
package com.velrevan.search.resultpage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public interface JsonParseCallback {

    void onParsed(JSONObject categoryJsonBetter, HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> resultSections);
}
