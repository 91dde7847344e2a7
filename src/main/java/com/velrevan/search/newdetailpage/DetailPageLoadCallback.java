/*
 * Handles the reply to one paged request started by DetailPage's pager listener or by the retry
 * button. On success it reads the whole body as text, checks that it parses as a JSON object, asks
 * the pager adapter to refresh and re-enables loading. On any failure it re-enables loading and
 * steps pageNumber back; if the loading indicator is showing, it swaps in an error view whose
 * retry button sends the request again.
 */
package com.velrevan.search.newdetailpage;

import android.view.View;
import android.widget.TextView;

import com.velrevan.search.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DetailPageLoadCallback implements Callback {

    final private DetailPage page;

    DetailPageLoadCallback(DetailPage page) {
        this.page = page;
    }


    @Override
    public void success(Object o, Response response) {

        try {

            InputStream is = response.getBody().in();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = reader.readLine();

            String result = "";

            // Lines are joined without separators, which keeps valid JSON valid.
            while (line != null) {
                result += line;
                line = reader.readLine();
            }
            // only checks that the response is valid json
            new JSONObject(result);

            try {
                // A failure while refreshing the adapter is only logged and does not go to the
                // failure path.
                page.pagerAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when the body parses as JSON. If reading or parsing fails, the catch
            // below hands over to failure.
            page.canLoadMore = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Null is passed because a read or parse error has no RetrofitError.
            failure(null);
        }
    }

    @Override
    public void failure(RetrofitError e) {
        page.canLoadMore = true;
        // Undoes the increment made before sending: if page 3 fails, pageNumber returns to 2, and
        // the retry asks for page 3 again.
        page.pageNumber = --page.pageNumber;

        if (page.loadingLayout.getVisibility() == View.VISIBLE) {
            page.progressBar.setVisibility(View.GONE);
            page.errorLayout.setVisibility(View.VISIBLE);

            ((TextView) page.findViewById(R.id.errorRetryButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    page.errorLayout.setVisibility(View.GONE);
                    page.progressBar.setVisibility(View.VISIBLE);

                    // Blocks pager prefetch while the retried request is pending.
                    page.canLoadMore = false;

                    page.pageNumber = page.pageNumber + 1;
                    String url = page.baseUrl + "&pg_no=" + page.pageNumber;

                    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();

                    DetailPage.MyApiEndpointInterface apiService =
                            adapter.create(DetailPage.MyApiEndpointInterface.class);

                    apiService.getJson(new DetailPageLoadCallback(page));
                }
            });
        }
    }
}
