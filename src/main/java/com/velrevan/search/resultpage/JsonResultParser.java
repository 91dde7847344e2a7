/*
 * Declares one step that reads a JSON response and fills a map of sub-filter lists, keyed by
 * string.
 */
package com.velrevan.search.resultpage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public interface JsonResultParser {
     void parseResults(JSONObject jsonObject, HashMap<String, ArrayList<ResultPageSubFilter>> resultItemMap);
}
