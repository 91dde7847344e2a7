/*
 * Retrofit callback for a detail lookup started from the special product page. On success it reads
 * the whole response body into one string and parses it as JSON. It then dismisses the page's
 * progress dialog if it is showing and opens DetailPage. The intent carries that JSON, the docId
 * and search query captured at construction, position "0", and shopCase, shopSType, shopAsFlag,
 * shopEnFlag and shopEnId. Both callbacks dereference progressDialog, so it must be set before the
 * request completes.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.newdetailpage.DetailPage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SpecialProdPage$8 implements Callback {
    final String val$docId;
    final String val$searchQuery;
    final SpecialProdPage this$0;

    SpecialProdPage$8(SpecialProdPage this$0, String docId, String searchQuery) {
        this.this$0 = this$0;
        this.val$docId = docId;
        this.val$searchQuery = searchQuery;
    }

    @Override
    public void success(Object retrofitresponse, Response response) {
        try {
            Log.e("Tobin", "RetroFitprofileUrl=" + response.getUrl());
            InputStream in = response.getBody().in();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // readLine strips line endings, so lines are joined with no separator. This does not
            // affect JSON, where newlines between tokens are only whitespace.
            String truelist_api_resp = "";
            try {
                String ll = reader.readLine();
                while (ll != null) {
                    truelist_api_resp = truelist_api_resp + ll;
                    ll = reader.readLine();
                }
            } finally {
                // Closing in finally releases the body stream even when a read throws.
                reader.close();
            }
            // A body that is not valid JSON throws here and lands in the outer catch. In that case
            // the dialog is never dismissed and no screen opens.
            JSONObject jsonObjTrue = new JSONObject(truelist_api_resp);
            try {
                if (this.this$0.progressDialog.isShowing()) {
                    this.this$0.progressDialog.dismiss();
                }
                Intent i = new Intent(this.this$0.context, DetailPage.class);
                i.putExtra("docid", this.val$docId);
                i.putExtra("jsonavailable", true);
                i.putExtra("detailjson", jsonObjTrue.toString());
                i.putExtra("search", this.val$searchQuery);
                i.putExtra("pos", "0");
                i.putExtra(LocalList.shopCaseKey, this.this$0.shopCase);
                i.putExtra(LocalList.shopSTypeKey, this.this$0.shopSType);
                i.putExtra(LocalList.shopAsFlagKey, this.this$0.shopAsFlag);
                i.putExtra(LocalList.shopEnFlagKey, this.this$0.shopEnFlag);
                i.putExtra(LocalList.shopEnIdKey, this.this$0.shopEnId);
                this.this$0.startActivity(i);
                ((Activity) this.this$0.context).overridePendingTransition(2131034178, 2131034179);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A failed request opens nothing and dismisses the progress dialog if it is still showing.
     */
    @Override
    public void failure(RetrofitError error) {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
    }
}
