/*
 * Lists CityResult rows in which the first recentCount rows are recent cities and the rest are
 * popular or suggested ones, with a header on the first row of each group. Tapping a row hides the
 * keyboard and logs an analytics event picked from the row's header text and searchType. About 400
 * ms later it finishes the activity with RESULT_OK and the city as result extras. The list is held
 * by reference, not copied, so a caller that changes it must also notify the adapter.
 */
package com.velrevan.search.flights;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;

import java.util.ArrayList;

public class CitySuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CityResult> cities;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Number of leading rows that are recent cities; 0 makes row 0 carry the popular header
     * instead.
     */
    private int recentCount = 0;
    /**
     * Compared ignoring case with "from" on tap; any other value logs the To events.
     */
    private String searchType;

    public CitySuggestionAdapter(Activity context, ArrayList<CityResult> cities, String isFromOrToClicked, int recentCount) {
        this.activity = context;
        this.cities = cities;
        this.searchType = isFromOrToClicked;
        this.recentCount = recentCount;
        inflater = LayoutInflater.from(VectorApp.getInstance());
    }


    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final CityViewHolder viewHolder = (CityViewHolder) holder;
        final CityResult city = cities.get(position);

        // Recent cities come first; popular cities start at index recentCount
        if (recentCount < 6 && recentCount != 0) {
            if (position == recentCount || position == 0) {
                viewHolder.headerView.setVisibility(View.VISIBLE);
                if (position == 0) {
                    viewHolder.headerView.setText(VectorApp.getInstance().getResources().getString(R.string.title_recent_cities));
                } else {
                    viewHolder.headerView.setText(VectorApp.getInstance().getResources().getString(R.string.popular_cities));
                }
            }
        } else {
            if (recentCount == 0 && position == 0) {
                viewHolder.headerView.setVisibility(View.VISIBLE);
                viewHolder.headerView.setText(VectorApp.getInstance().getResources().getString(R.string.popular_cities));
            }
        }
        viewHolder.cityNameView.setText(city.getCityName() + ", " + city.getCountryCode() + " - " + city.getMainEntity());
        viewHolder.cityCodeView.setText(city.getEntityCode());
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                try {
                    HomepageUtils.hideKeyboardDelayed(activity);
                    int tappedPosition = viewHolder.getAdapterPosition();
                    boolean inSections = recentCount < 6;
                    boolean isRecent = inSections && tappedPosition >= 0 && tappedPosition < recentCount;
                    boolean isPopular = inSections && tappedPosition >= recentCount;
                    if (searchType.equalsIgnoreCase("from")) {

                        // The event label comes from the row's position against recentCount, so
                        // every row of a section is counted with it. Rows outside the sections
                        // log as City_Autosgst.
                        if (isRecent) {
                            AnalyticsTracker.getInstance().logEvent("From slct_city", "Rcnt Srch City");
                        } else if (isPopular) {
                            AnalyticsTracker.getInstance().logEvent("From slct_city", "Pop Cities");
                        } else {
                            AnalyticsTracker.getInstance().logEvent("From slct_city", "City_Autosgst");
                        }

                    } else {
                        if (isRecent) {
                            AnalyticsTracker.getInstance().logEvent("To slct_city", "Rcnt Srch City");
                        } else if (isPopular) {
                            AnalyticsTracker.getInstance().logEvent("To slct_city", "Pop Cities");
                        } else {
                            AnalyticsTracker.getInstance().logEvent("To slct_city", "City_Autosgst");
                        }
                    }
                    final Intent returnIntent = new Intent();
                    returnIntent.putExtra("city_selected", city.getCityName());
                    returnIntent.putExtra("city_code", city.getEntityCode());
                    returnIntent.putExtra("country_code", city.getCountryCode());
                    // The cast picks the Parcelable putExtra overload; CityResult is also
                    // Serializable, so without the cast the call is ambiguous and does not
                    // compile.
                    returnIntent.putExtra("city_det", (Parcelable) city);

                    // A Handler created here posts to the looper of the thread running the click,
                    // which is the main thread; the result is set and the activity finished 400 ms
                    // after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.setResult(Activity.RESULT_OK, returnIntent);
                            activity.finish();
                        }
                    }, 400);
                } catch (Exception e) {
                    // A null searchType or any other failure is caught here, so the tap then
                    // leaves the activity open with no result set.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cities, parent, false);
        RecyclerView.ViewHolder viewHolder = new CityViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever rebound to the same
        // position; that is why binding can make a header visible without ever hiding it again.
        return position;
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityNameView;
        public TextView cityCodeView;
        public LinearLayout rowLayout;
        public TextView headerView;

        public CityViewHolder(View v) {
            super(v);
            cityNameView = v.findViewById(R.id.text_city_selected);
            cityCodeView = v.findViewById(R.id.text_city_code);
            headerView = v.findViewById(R.id.text_header);
            rowLayout = v.findViewById(R.id.row_layout);
        }
    }
}
