/*
 * Pairs two JSON objects with two nullable Float values, all public fields.
 */
package com.velrevan.search.shopfront.shopResult.shopModels;

import org.json.JSONObject;

public class ShopJSONModel {
    public JSONObject firstJson, secondJson;
    public Float firstValue, secondValue;
}
