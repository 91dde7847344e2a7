/*
 * Runs the flight search screen: a header with back and notification buttons, a badge with the
 * unread notification count, and a landing page fragment that gets the search parameters from this
 * fragment's arguments. onCreateView builds the view once and registers two broadcast receivers;
 * onDestroy unregisters them. Both receivers look up the fragment tagged "flightsearchresult" in
 * the activity's fragment manager. When that fragment is a MovieWebFragment, one receiver passes
 * it a finished PDF download and the other passes it payment results.
 */
package com.velrevan.search.flights;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movies.MovieWebFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.io.File;

import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

public class FlightsFragment extends Fragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, BusActionListener, FlightsCallback {

    /**
     * Set to this fragment in onCreateView and handed to the landing page, existing or new, as its
     * callback.
     */
    private FlightsCallback listener;
    private TextView notificationBadge;
    private View rootView;
    /**
     * Filled in onCreateView with the values copied from the arguments, then set as the landing
     * page's arguments.
     */
    Bundle bundle = new Bundle();
    private AppCompatImageView notificationButton;
    private AppCompatImageView homeButton;
    private AppCompatImageView backButton;

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        // The back button calls refreshActivity on the app instance. The notification button
        // clears the unread count and opens the notification screen.
        switch (view.getId()) {
            case R.id.back_button:
                if (getActivity() != null) {
                    VectorApp.getInstance().refreshActivity(getActivity());
                }
                break;
            case R.id.notification_button:
                try {
                    // Unread counts are stored per country under a key built from
                    // "NEW_NOTIFICATION_COUNT" and the running country, which defaults to "in"
                    // here.
                    String running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    // Storing "0" means the badge check in onCreateView hides the badge next time.
                    // Any exception here is ignored, and the notification screen still opens.
                    SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.countryKey("NEW_NOTIFICATION_COUNT", running_country), "0");
                    notificationBadge.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                // getActivity() is null while the fragment is detached, so the navigation is
                // skipped then.
                if (getActivity() != null) {
                    NotificationFragment fragment = new NotificationFragment();
                    Bundle bundle = new Bundle();
                    // Opens NotificationFragment under the name "notification" with an empty
                    // bundle and an empty JSON object.
                    VectorApp.getInstance().openFragmentActivity(getActivity(),fragment,bundle,"notification",new JSONObject());
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view that was already built is returned as it is. The argument copy, the badge
        // refresh, the landing-page transaction and the receiver registration run only the first
        // time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.frgament_flights, container, false);
        homeButton = rootView.findViewById(R.id.home_button);
        backButton = rootView.findViewById(R.id.back_button);
        notificationButton = rootView.findViewById(R.id.notification_button);
        RelativeLayout header = rootView.findViewById(R.id.header);
        FrameLayout body = rootView.findViewById(R.id.body);
        RelativeLayout footer = rootView.findViewById(R.id.footer);
        notificationBadge = rootView.findViewById(R.id.notification_badge);
        SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        listener = this;
        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
        // Each listed key is copied as a string, so a key missing from the arguments is stored as
        // null in the landing page's bundle.
        if (getArguments() != null) {

            bundle.putString("from_city", getArguments().getString("from_city"));
            bundle.putString("to_city", getArguments().getString("to_city"));
            bundle.putString("type", getArguments().getString("type"));
            bundle.putString("class", getArguments().getString("class"));
            bundle.putString("dep_date", getArguments().getString("dep_date"));

            bundle.putString("ret_date", getArguments().getString("ret_date"));
            bundle.putString("nof_tickets", getArguments().getString("nof_tickets"));
            bundle.putString("nof_adults", getArguments().getString("nof_adults"));
            bundle.putString("nof_child", getArguments().getString("nof_child"));

            bundle.putString("nof_infants", getArguments().getString("nof_infants"));
            // status defaults to false when the arguments lack it.
            bundle.putBoolean("status", getArguments().getBoolean("status", false));
            // flightnum is copied only when it is non-blank; for example, "  " trims to length 0
            // and is skipped. status is written again with the same value.
            if (null != getArguments().getString("flightnum") && getArguments().getString("flightnum").trim().length() > 0) {
                bundle.putBoolean("status", getArguments().getBoolean("status", false));
                bundle.putString("flightnum", getArguments().getString("flightnum"));

            }
            // airline follows the same non-blank rule as flightnum.
            if (null != getArguments().getString("airline") && getArguments().getString("airline").trim().length() > 0) {
                bundle.putBoolean("status", getArguments().getBoolean("status", false));
                bundle.putString("airline", getArguments().getString("airline"));

            }
        }

        try {
            // The event is logged only when frmnotif is true and heading is non-blank. Any
            // exception is swallowed so logging cannot stop the screen from opening.
            if (getArguments() != null && getArguments().getBoolean("frmnotif", false) &&
                    null != getArguments().getString("heading") && getArguments().getString("heading").trim().length() > 0) {
                AnalyticsTracker.getInstance().logEvent("notification", getArguments().getString("heading"));
            }
        } catch (Exception e) {
        }

        String jd_country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // Counts above 99 show "99+", and 1 to 99 show the stored text. Zero or negative hides
            // the badge. A non-numeric value throws NumberFormatException and leaves the badge as
            // it was.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.countryKey("NEW_NOTIFICATION_COUNT", jd_country), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);

            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.countryKey("NEW_NOTIFICATION_COUNT", jd_country), "0")) > 0) {
                // The stored text is shown unchanged, so a stored "07" parses to 7, passes the
                // check above and is displayed as "07".
                notificationBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.countryKey("NEW_NOTIFICATION_COUNT", jd_country), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LandingFragment landingFragment = new LandingFragment();
        landingFragment.setArguments(bundle);
        // getActivity() is used without a null check here, so this code expects the fragment to be
        // attached.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The listener is set before the transaction, even on an instance that may not be added.
        landingFragment.setListener(listener);

        // The landing page is added under tag "flightlandingpage" in the activity's fragment
        // manager, not in the child manager; one that manager restored is kept instead.
        Fragment existingLanding = getActivity().getSupportFragmentManager().findFragmentByTag("flightlandingpage");
        if (existingLanding instanceof LandingFragment) {
            ((LandingFragment) existingLanding).setListener(listener);
        } else {
            fragmentTransaction.add(R.id.fragment_container, landingFragment, "flightlandingpage");
        }
        // commit() schedules the transaction rather than running it at once, and it is committed
        // even when nothing was added.
        fragmentTransaction.commit();

        try{
            // Listens for the "paymentreceoverintent" action through the helper. A registration
            // failure is ignored, and no payment results arrive then.
            HomepageUtils.registerNotExportedReceiver(getActivity(), paymentReceiver, new IntentFilter("paymentreceoverintent"));
        }catch (Exception e){

        }
        try {
            // Registered directly on the activity for the system download-complete broadcast. A
            // failure is ignored.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            getActivity().registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each receiver is unregistered in its own try. An exception, such as for a receiver that
        // was never registered, is ignored.
        try {
            getActivity().unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        try {
            getActivity().unregisterReceiver(paymentReceiver);
        } catch (Exception e) {

        }

    }

    // Hands a finished PDF download to the flight search result fragment
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // If the broadcast has no download id, the id is taken as 0.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // The query is filtered by the download id held by the result fragment; a broadcast
                // for another download is ignored.
                DownloadManager.Query query = new DownloadManager.Query();
                androidx.fragment.app.Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                // With no result fragment, the query has no id filter. DownloadManager then
                // returns every download it knows, and only the first row is checked.
                if (fragment != null && fragment instanceof MovieWebFragment) {
                    if (downloadId != ((MovieWebFragment) fragment).getDownloadId()) return;
                    query.setFilterById(((MovieWebFragment) fragment).getDownloadId());
                }
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Only the first row is read, and the cursor is closed after the checks below.
                Cursor cursor = manager.query(query);

                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {

                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // The extension starts at the last '.', so ".../ticket.pdf" gives ".pdf".
                        // A URI with no dot gives "", which is not treated as a PDF.
                        String extension = uriString.lastIndexOf(".") >= 0 ? uriString.substring(uriString.lastIndexOf(".")) : "";
                        if (extension.contains("pdf")) {
                            // Fragment calls and dialogs run on the UI thread, so this work is
                            // posted there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The local URI is parsed and its path taken as a file
                                        // path. Nothing is done if that file no longer exists.
                                        File file = new File(Uri.parse(uriString).getPath());
                                        if (file.exists()) {
                                            // On Lollipop and later, the result fragment is asked
                                            // to show its name dialog for the URI string. On older
                                            // versions, it opens the file directly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                androidx.fragment.app.Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                                                if (fragment != null && fragment instanceof MovieWebFragment) {
                                                    ((MovieWebFragment) fragment).showEditNameDialog(uriString);
                                                }
                                            } else {
                                                androidx.fragment.app.Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                                                if (fragment != null && fragment instanceof MovieWebFragment) {
                                                    ((MovieWebFragment) fragment).openPdf(file);
                                                }
                                            }


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                }
                cursor.close();
            }
        }
    };
    // Forwards payment results to the flight search result fragment
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The wallet flag is checked first, so if both payment flags are set only the
                // wallet branch runs. Missing boolean extras become false.
                if (intent.getBooleanExtra(PrefKeys.VERTICAL_PAYMENT_WALLET, false)) {
                    JSONObject obj = new JSONObject();
                    obj.put(PrefKeys.PAYMENT_SUCCESS_WALLET, intent.getBooleanExtra(PrefKeys.PAYMENT_SUCCESS_WALLET, false));
                    obj.put(PrefKeys.PAYMENT_CANCEL_WALLET, intent.getBooleanExtra(PrefKeys.PAYMENT_CANCEL_WALLET, false));
                    // Android's JSONObject.put with a null value removes the key, so a missing
                    // thank-you URL leaves no entry.
                    obj.put(PrefKeys.VERTICAL_THANK_YOU_URL, intent.getStringExtra(PrefKeys.VERTICAL_THANK_YOU_URL));

                    androidx.fragment.app.Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                    if (fragment != null && fragment instanceof MovieWebFragment) {
                        ((MovieWebFragment) fragment).reloadOnFailure(obj);
                    }
                } else if (intent.getBooleanExtra(PrefKeys.MAIN_APP_VERTICAL_PAYMENT, false)) {
                    // Payments made in the main app carry the thank-you URL plus their own success
                    // and cancel flags, and are passed to reloadOnSuccess.
                    JSONObject obj = new JSONObject();
                    obj.put(PrefKeys.VERTICAL_THANK_YOU_URL, intent.getStringExtra(PrefKeys.VERTICAL_THANK_YOU_URL));
                    obj.put(PrefKeys.PAYMENT_SUCCESS_JUS, intent.getBooleanExtra(PrefKeys.PAYMENT_SUCCESS_JUS, false));
                    obj.put(PrefKeys.PAYMENT_CANCEL_JUS, intent.getBooleanExtra(PrefKeys.PAYMENT_CANCEL_JUS, false));
                    androidx.fragment.app.Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("flightsearchresult");
                    if (fragment != null && fragment instanceof MovieWebFragment) {
                        ((MovieWebFragment) fragment).reloadOnSuccess(obj);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

}
