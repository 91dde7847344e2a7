/*
 * Shows a list of flight cities as rows, optionally split into a recent-searches section followed
 * by a popular-cities section, and returns the tapped city to the calling activity.
 * onBindViewHolder places the section headings using headerPosition. The click handler uses the
 * same boundary to tag an analytics event with the row's source and with the "from" or "to" side.
 * After a tap, the city's name, codes and the whole FlightCity object go into a result intent, and
 * the activity finishes 400 ms later.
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are drawn from this list in order. The constructor keeps the reference it is given, so
     * later changes to the list only show after the adapter is notified.
     */
    private ArrayList<FlightCity> cities;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Compared to "from" ignoring case when logging; any other non-null value logs as the
     * destination side.
     */
    private String direction;
    /**
     * Index of the first popular-city row; rows before it are recent searches. Values from 1 to 5
     * give both headings, 0 gives only the popular heading at the top, and 6 or more shows no
     * heading.
     */
    private int headerPosition;
    public CityListAdapter(Activity activity, ArrayList<FlightCity> cities,
                           String direction,
                           int headerPosition) {
        this.activity = activity;
        this.cities = cities;
        this.direction = direction;
        this.headerPosition = headerPosition;
        inflater = LayoutInflater.from(VectorApp.getInstance());

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final CityViewHolder cityHolder = (CityViewHolder) holder;
        final FlightCity city = cities.get(position);

        // Trace: with headerPosition 3, row 0 gets the recent heading and row 3 gets the popular
        // heading. Every other row leaves the header as the layout inflated it.
        if (headerPosition < 6 && headerPosition != 0) {
            if (position == headerPosition || position == 0) {
                cityHolder.sectionHeader.setVisibility(View.VISIBLE);
                if (position == 0) {
                    cityHolder.sectionHeader.setText(VectorApp.getInstance().getResources().getString(R.string.recent_search_cities_heading));
                } else {
                    cityHolder.sectionHeader.setText(VectorApp.getInstance().getResources().getString(R.string.popular_cities_heading));
                }
            }
        } else {
            if (headerPosition == 0 && position == 0) {
                cityHolder.sectionHeader.setVisibility(View.VISIBLE);
                cityHolder.sectionHeader.setText(VectorApp.getInstance().getResources().getString(R.string.popular_cities_heading));
            }
        }



        cityHolder.cityName.setText(city.getCityName() + ", " + city.getCountryCode() + " - " + city.getMainEntity());
        cityHolder.subtitle.setText(city.getEntityCode());


        cityHolder.container.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                try {
                    HomepageHelper.hideKeyboardDelayed(activity);

                    // Read at tap time rather than captured at bind, so it reflects the current
                    // adapter position. A holder that is no longer bound returns -1, which counts
                    // as neither recent nor popular when headerPosition is not negative.
                    int tappedPosition = cityHolder.getAdapterPosition();
                    boolean inSections = headerPosition < 6;
                    // Example: with headerPosition 3, a tap on row 1 logs "Rcnt Srch City" and a
                    // tap on row 4 logs "Pop Cities"; with headerPosition 8 both flags are false.
                    boolean isRecent = inSections && tappedPosition >= 0 && tappedPosition < headerPosition;
                    boolean isPopular = inSections && tappedPosition >= headerPosition;
                    if (direction.equalsIgnoreCase("from")) {
                        // The source is worked out from the row's position against
                        // headerPosition, so every row of a section is counted with it. Rows
                        // outside the sections log as City_Autosgst.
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


                    final Intent intent = new Intent();
                    intent.putExtra("city_selected", city.getCityName());
                    intent.putExtra("city_code", city.getEntityCode());
                    intent.putExtra("country_code", city.getCountryCode());
                    // FlightCity implements both Parcelable and Serializable, so this cast selects
                    // the Parcelable overload of putExtra; without it the call would be ambiguous
                    // and would not compile.
                    intent.putExtra("city_det", (Parcelable) city);

                    // Setting the result and finishing run 400 ms later through a Handler bound to
                    // the looper of the clicking thread. The intent is final so that the Runnable
                    // can read it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();

                        }
                    }, 400);

                } catch (Exception e) {
                    // Any exception thrown before the post, such as one from a null direction, is
                    // printed here. In that case no result is set and the activity stays open.
                    e.printStackTrace();
                }

            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params are applied.
        View view = inflater.inflate(R.layout.city_list_item, viewGroup, false);
        return new CityViewHolder(view);
    }

    /**
     * Each position is its own view type, so a pooled holder is only rebound to the position it
     * was built for. The header visibility set on bind therefore never has to be turned back off.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the four views of city_list_item so binding does not look them up again.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;
        public TextView subtitle;
        public TextView sectionHeader;
        public LinearLayout container;

        public CityViewHolder(View v) {
            super(v);
            cityName = v.findViewById(R.id.cityName);
            subtitle = v.findViewById(R.id.subtitle);
            sectionHeader = v.findViewById(R.id.sectionHeader);
            container = v.findViewById(R.id.container);
        }
    }

}
