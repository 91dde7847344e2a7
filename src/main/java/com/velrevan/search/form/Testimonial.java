/*
 * Shows a paged list of testimonials fetched from the server, with a share button, back controls
 * and a notification badge. loadTestimonials requests one page of pageSize entries. The reply
 * comes back through onResponseSuccess, which appends the parsed items to the testimonials list
 * that the adapter also holds. A scroll listener checks whether the end of the list is visible.
 * Guarded by the isLoading and hasMoreLoaded flags, it bumps pageNo and asks for the next page
 * until totalPages is reached, and any failed request closes the screen.
 */
package com.velrevan.search.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.ShareYourViewForTestiNomials;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.RequestManager2;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Testimonial extends AppCompatActivity implements ResponseCallback {

    private Button shareButton;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Number of entries asked for per request; also the divisor that turns the server total into
     * totalPages.
     */
    private int pageSize = 20;
    private TextView titleView;
    private ArrayList<TestimonialItem> testimonials = new ArrayList<>();
    private int pageNo = 1;
    private int totalPages = 1;
    /**
     * Both flags start true so that scrolling cannot trigger a second request before the first
     * page has been parsed; parseTestimonials clears them and onPaginationScroll sets them again.
     */
    private boolean isLoading = true;
    private boolean hasMoreLoaded = true;
    /**
     * totalPages is taken from the server total only once, on the first non-empty page.
     */
    private boolean isFirstPageLoaded = false;
    private int visibleItemCount;
    private int firstVisibleItem;
    private int totalItemCount;
    private float totalCount = 0.0f;
    private ProgressBar progressBar;
    private TestimonialAdapter adapter;
    private RelativeLayout notificationLayout;
    private TextView notificationCountView;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testimonial);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.share_activity_progress);
        PrefKeys.applyStatusBarStyle(Testimonial.this);

        titleView = (TextView) findViewById(R.id.video_view_header_tv);
        titleView.setText(getResources().getString(R.string.testinomials));


        layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.testimonial_recyclerview);

        shareButton = (Button) findViewById(R.id.share_btn);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    Intent i = new Intent(Testimonial.this, ShareYourViewForTestiNomials.class);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        recyclerView.setLayoutManager(layoutManager);

        // The first page is requested before the scroll listener is added; the listener stays idle
        // until the adapter exists and the flags are cleared.
        loadTestimonials();

        setupScrollListener();

        notificationLayout = (RelativeLayout) findViewById(R.id.side_notifcation_layout);
        notificationCountView = (TextView) findViewById(R.id.txt_notification_activity_count);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerMenuAdapter.openNotifications(Testimonial.this, 0, 1);
            }
        });
        findViewById(R.id.back_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Child count, item count and first visible position are read on every scroll
                // event and passed on to onPaginationScroll; the item count includes the loader
                // row while it is shown.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                onPaginationScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void loadTestimonials() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("max", String.valueOf(pageSize));
        params.put("pg_no", String.valueOf(pageNo));
        // The tag is what onResponseSuccess matches on to recognise this reply.
        RequestManager2.getInstance().fetchCallbackD2(PrefKeys.createDefaultDealsApi(), Testimonial.this, params, "TESTINOMIAL_REQUEST_TAG", -1);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String responseTag, int count) {
        // Replies with any other tag are ignored.
        if (responseTag.equals("TESTINOMIAL_REQUEST_TAG")) {
            parseTestimonials(response);
        }
    }

    @Override
    public void onResponseFailure(String message) {
        // Any failure, including one for a later page, shows a toast and closes the screen,
        // dropping the entries already loaded.
        PrefKeys.showToastLow(Testimonial.this, VectorApp.getInstance().getResources().getString(R.string.please_try_later));
        finish();
    }

    private void parseTestimonials(JSONObject obj) {
        // The spinner is hidden on every reply that reaches here, even one with no results.
        progressBar.setVisibility(View.GONE);
        if (obj != null) {
            // A missing or empty results array leaves every flag untouched; on the first page that
            // means no adapter is set and isLoading stays true, so no further page is ever
            // requested.
            if (obj.optJSONArray("results") != null && obj.optJSONArray("results").length() > 0) {
                JSONArray resultsArr = obj.optJSONArray("results");
                for (int i = 0; i < resultsArr.length(); i++) {
                    JSONObject items = resultsArr.optJSONObject(i);
                    TestimonialItem item = new TestimonialItem();
                    item.setUserName(items.optString("user_name", ""));
                    item.setFeedback(items.optString("feedback", ""));
                    item.setEmail(items.optString("email", ""));
                    item.setCity(items.optString("city", ""));
                    item.setState(items.optString("state", ""));
                    item.setUserImg(items.optString("user_img", ""));

                    testimonials.add(item);
                }


                if (!isFirstPageLoaded) {
                    // A missing total reads as "0", giving totalPages 0, so page 1 already counts
                    // as the last; a non-numeric total throws here. Worked example: a total of 45
                    // with pageSize 20 gives ceil(2.25) = 3 pages.
                    totalCount = Float.parseFloat(obj.optString("total", "0"));
                    totalPages = (int) Math.ceil(totalCount / pageSize);

                }

                isLoading = false;
                hasMoreLoaded = false;
                isFirstPageLoaded = true;

                // The first page with results creates the adapter over the same testimonials list,
                // so later pages only need notifyDataSetChanged; the footer loader is shown while
                // pageNo is below totalPages.
                if (recyclerView.getAdapter() == null) {
                    adapter = new TestimonialAdapter(testimonials);
                    if (pageNo >= totalPages) {
                        adapter.setShowLoader(false);
                    } else adapter.setShowLoader(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    // On later pages the loader can only be switched off, once the last page has
                    // arrived, which drops the footer row from the count.
                    if (pageNo >= totalPages) {
                        adapter.setShowLoader(false);
                    }
                    adapter.notifyDataSetChanged();
                }

                recyclerView.setVisibility(View.VISIBLE);

            }
        }
    }

    public void onPaginationScroll(RecyclerView recyclerView, int firstVisiblePos, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            // Fires when the last laid-out row reaches the end of the data; for example, first
            // visible 15 plus 6 visible is 21, which meets a count of 21 (20 items plus the loader
            // row).
            if (firstVisiblePos + visibleItemCount >= totalItemCount) {
                if (!isLoading && !hasMoreLoaded) {
                    if (testimonials.size() > 0) {
                        // Both flags are set before the request so that further scroll events do
                        // nothing in the meantime; parseTestimonials clears them once the page is
                        // in.
                        if (pageNo < totalPages) {
                            isLoading = true;
                            hasMoreLoaded = true;
                            pageNo = pageNo + 1;
                            loadTestimonials();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The count is stored as a string under a country-specific key: above 99 it is capped
            // to "99+", from 1 to 99 it is shown as is, and 0 hides the badge.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.buildCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationCountView.setText("99+");
                notificationCountView.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.buildCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                notificationCountView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.buildCountryKey("NEW_NOTIFICATION_COUNT", country), "0"));
                notificationCountView.setVisibility(View.VISIBLE);
            } else {
                notificationCountView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A stored value that is not an integer ends up here and leaves the badge as it was.
            e.printStackTrace();

        }

    }

}
