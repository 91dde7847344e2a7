package com.velrevan.search.resultpagepackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.ShopResultModel;

import org.json.JSONObject;

/**
 * Response for the captured docId. It opens the shop product page when shopfrontFlag is the
 * integer 1, and otherwise uses the access$3400 fallback with the same position and docId.
 */
class ResultPageAdapter$19 implements Response.Listener {
    final ResultPageAdapter this$0;
    final Context val$context;
    final String val$docId;
    final int val$position;

    ResultPageAdapter$19(ResultPageAdapter this$0, Context paramContext,
                         String paramString, int paramInt) {
        this.this$0 = this$0;
        this.val$context = paramContext;
        this.val$docId = paramString;
        this.val$position = paramInt;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        try {
            // The dialog is dismissed first, so every branch below, including the fallback, starts
            // without it.
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            JSONObject jsonObject = result.getJSONObject("results");
            Context ctx = this.val$context;
            // shopfrontFlag must be stored as an Integer, so a string "1" fails the instanceof
            // check and falls back. Among integers only 1 opens the shop page; 0 or 2 fall back.
            if ((jsonObject.has("shopfrontFlag"))
                    && ((jsonObject.get("shopfrontFlag") instanceof Integer))
                    && ((String.valueOf(jsonObject.optInt("shopfrontFlag")) != null)
                    && (!String.valueOf(jsonObject.optInt("shopfrontFlag")).isEmpty()) && (!String
                    .valueOf(jsonObject.optInt("shopfrontFlag")).equalsIgnoreCase("null")))
                    && (String.valueOf(jsonObject.optInt("shopfrontFlag"))
                    .equalsIgnoreCase("1"))) {
                String name = LocalList.optValidString(jsonObject, "name");
                String city;
                // A missing, non-string or blank city falls back to the city already saved under
                // Prefs.cityKey.
                if ((jsonObject.has("city"))
                        && ((jsonObject.get("city") instanceof String))
                        && ((jsonObject.optString("city") != null)
                        && (!jsonObject.optString("city").trim().isEmpty()))) {
                    city = jsonObject.optString("city");
                } else {
                    city = Prefs.getDecryptedString(ctx,
                            Prefs.cityKey);
                }
                // These preference writes have their own try, so a failure here still lets the
                // shop page open.
                try {
                    Prefs.putString2(this.val$context, "com_head_name",
                            name);
                    Prefs.putString2(this.val$context, "com_head_rat",
                            LocalList.optValidString(jsonObject,
                                    "totalReviews"));
                    Prefs.putString2(this.val$context, "com_head_verified",
                            LocalList.optValidString(jsonObject,
                                    "verified"));
                    Prefs.putString2(this.val$context, "com_head_star",
                            LocalList.optValidString(jsonObject,
                                    "comprating"));
                    Prefs.putString2(this.val$context, "fromprofile_street",
                            jsonObject
                                    .optString("street"));
                    Prefs.putString2(this.val$context, "fromprofile_area", jsonObject
                            .optString("area"));

                    Prefs.putString2(this.val$context, "com_docid",
                            this.val$docId);
                    // A city taken from the response replaces the one saved under Prefs.cityKey.
                    Prefs.putString2(this.val$context, Prefs.cityKey, city);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this.val$context,
                        CompanyShopProductPage.class);
                Bundle bundle = new Bundle();
                ShopResultModel model = new ShopResultModel();
                model.name = name;
                model.rating = LocalList.optValidString(jsonObject, "comprating");
                model.totalReviews = LocalList.optValidString(jsonObject, "totalReviews");
                model.verified = LocalList.optValidString(jsonObject, "verified");
                model.docId = this.val$docId;
                bundle.putParcelable("vendorprofile", model);
                intent.putExtras(bundle);
                intent.putExtra("compname", name);
                intent.putExtra("docid", this.val$docId);
                intent.putExtra(LocalList.shopEnIdKey, "");

                // optJSONObject returns null when "shopfront" is missing, and the exception that
                // follows is caught below, which leads to the fallback instead of the shop page.
                intent.putExtra("filterArray", jsonObject.optJSONObject("shopfront").optJSONArray("filter").toString());

                this.val$context.startActivity(intent);
            } else {
                ResultPageAdapter.access$3400(this.this$0, this.val$position, this.val$docId, false);
            }
        } catch (Exception e) {
            // Any failure while parsing or building the intent, including a missing "results"
            // object, takes the same fallback as a non-shopfront response.
            e.printStackTrace();
            if (this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            ResultPageAdapter.access$3400(this.this$0, this.val$position, this.val$docId, false);
        }
    }
}
