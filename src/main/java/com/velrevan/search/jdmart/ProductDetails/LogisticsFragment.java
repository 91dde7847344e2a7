/*
 * Shows a vertical list of delivery options for a product, built either from a JSON array passed
 * as the "data" argument or from an array pushed in later through setOptionsFromJson. onCreateView
 * copies the pincode, delivery pincode, weight and name arguments into fields, loads an item cap
 * from stored settings, and hands these with the shared options list to a LogisticsAdapter.
 * Without "data", a weight dialog is shown with this fragment as its listener, and results come
 * back through setOptionsFromJson or finishIfEmpty. setPageUrl needs to run before the open-page
 * button is tapped, since openFullPage builds its URL from pageUrl.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ProductDetails.model.LogisticOptionModel;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists delivery options. When no option data is passed in the arguments,
 * a WeightQuoteDialogFragment is shown to ask for weight and pincode.
 */
public class LogisticsFragment extends Fragment {

    private View rootView;
    /**
     * One list instance is shared with every LogisticsAdapter created here; setOptionsFromJson
     * clears and refills it in place rather than replacing it.
     */
    ArrayList<LogisticOptionModel> options = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * deliveryPincode and weight are passed to each adapter when it is built, so the setters below
     * only affect adapters created after the call, such as the one setOptionsFromJson installs.
     */
    String deliveryPincode = "";
    String weight = "";
    String pincode = "";
    String productName = "";
    String pageUrl = "";

    private AppCompatImageView backButton;
    private TextView openPageButton;
    /**
     * Created in onCreateView; setOptionsFromJson also relies on it and on recyclerView, so it
     * must not be called before the view exists.
     */
    Gson jsonParser;
    private View contentView;

    /** Number of options to show, read from the "logistics_config" setting; -1 when not set. */
    private int maxVisibleItems = -1;

    /**
     * maxVisibleItems changes only when "toShow" is a non-empty value other than "-1":
     * {"toShow":"3"} gives 3, while "abc" makes parseInt throw and the catch puts it back to -1.
     */
    private void loadLogisticsConfig() {
        try {
            String configJson = PrefUtil.getString2(getActivity(), "logistics_config");
            // A missing or blank setting returns early and keeps the -1 default.
            if (configJson == null || configJson.trim().length() <= 0) return;
            JSONObject config = new JSONObject(PrefUtil.getString2(VectorApp.getInstance(), "logistics_config"));
            if (config.optString("toShow", "").length() > 0 && !config.optString("toShow", "").equalsIgnoreCase("-1")) {
                maxVisibleItems = Integer.parseInt(config.optString("toShow", ""));
            }
        } catch (Exception e) { maxVisibleItems = -1; }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the list, listeners and parsed options, so the setup
        // below runs once per fragment instance.
        if(rootView!= null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_detail_logistics, container, false);
        contentView = rootView.findViewById(R.id.webview_container);
        initConfig();
        jsonParser = new Gson();

        // Each argument is copied only when present and non-empty, so an empty string keeps the ""
        // default instead of overwriting it.
        if (getArguments() != null && getArguments().getString("pincode") != null
                && getArguments().getString("pincode").length() > 0) {
            pincode = getArguments().getString("pincode");
        }
        if (getArguments() != null && getArguments().getString("delpincode") != null
                && getArguments().getString("delpincode").length() > 0) {
            deliveryPincode = getArguments().getString("delpincode");
        }
        if (getArguments() != null && getArguments().getString("weight") != null
                && getArguments().getString("weight").length() > 0) {
            weight = getArguments().getString("weight");
        }
        if (getArguments() != null && getArguments().getString("name") != null
                && getArguments().getString("name").length() > 0) {
            productName = getArguments().getString("name");
        }

        // The presence of the "data" key alone picks the mode: even an empty array shows an empty
        // list and no dialog.
        if (getArguments() != null && getArguments().getString("data") != null) {
            try {
                JSONArray jsonArray = new JSONArray(getArguments().getString("data"));
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LogisticOptionModel model = jsonParser.fromJson(
                                jsonArray.getJSONObject(i).toString(), LogisticOptionModel.class);
                        if (model != null) {
                            // Courier image links are rewritten from http to https before the
                            // model is stored.
                            model.setCourierImg(model.getCourierImg().replace("http://", "https://"));
                            options.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The dialog gets the pincode, weight and name read above, and reports back to this
            // fragment through the listener set on the next line.
            WeightQuoteDialogFragment weightDialog = new WeightQuoteDialogFragment();
            weightDialog.setQuoteListener(this);
            Bundle args = new Bundle();
            args.putString("pincode", pincode);
            args.putString("weight", weight);
            args.putString("name", productName);
            weightDialog.setArguments(args);

            // Both branches use the support fragment manager; if the host is neither activity
            // type, no dialog is shown.
            if (getActivity() instanceof AppCompatActivity) {
                weightDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "similarproductdialog");
            } else if (getActivity() instanceof FragmentActivity) {
                weightDialog.show(getActivity().getSupportFragmentManager(), "similarproductdialog");
            }
        }

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);
        // The adapter also receives this fragment and maxVisibleItems, the cap read by initConfig
        // earlier in this method.
        LogisticsAdapter adapter = new LogisticsAdapter(options, getActivity(), this, weight, deliveryPincode, maxVisibleItems);
        recyclerView.setAdapter(adapter);

        backButton = rootView.findViewById(R.id.back_button);
        openPageButton = rootView.findViewById(R.id.open_page_button);

        // Hides the keyboard, then hands off to the activity's back handling; nothing happens if
        // the activity is gone or finishing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        HomepageUtils.hideKeyboardIfActive(getActivity());
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        openPageButton.setOnClickListener(view -> openFullPage(view));

        return rootView;
    }

    private void openFullPage(View view) {
        try {
            // The flag is joined with "&", so pageUrl is expected to already carry a query string.
            String originalUrl = pageUrl + "&hide_header=1";
            HomepageUtils.launchInternalWebview(getActivity(), originalUrl, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list contents and installs a new adapter using the current weight, delivery
     * pincode and cap; a null or empty array leaves the list empty.
     */
    public void setOptionsFromJson(JSONArray jsonArray) {
        try {
            options.clear();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LogisticOptionModel model = jsonParser.fromJson(
                            jsonArray.getJSONObject(i).toString(), LogisticOptionModel.class);
                    if (model != null) {
                        model.setCourierImg(model.getCourierImg().replace("http://", "https://"));
                        options.add(model);
                    }
                }
            }
            recyclerView.setAdapter(new LogisticsAdapter(options, getActivity(), this, weight, deliveryPincode, maxVisibleItems));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen only when isempty is true and no options are loaded; if options exist the
     * call does nothing.
     */
    public void finishIfEmpty(Boolean isempty) {
        if (isempty && (options == null || options.size() == 0)) {
            try {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    HomepageUtils.hideKeyboardIfActive(getActivity());
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception from loading the config is swallowed here, so the view is still built with the
     * current maxVisibleItems.
     */
    private void initConfig() {
        try {
            loadLogisticsConfig();
        } catch (Exception ignored) { }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Posts a visibility event of the type that matches the host activity through
            // EventBus.getDefault().post; other hosts get no event.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception ignored) { }
    }

    /**
     * Takes effect only for adapters created after this call, for example by the next
     * setOptionsFromJson.
     */
    public void setDeliveryPincode(String deliveryPincode) {
        this.deliveryPincode = deliveryPincode;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
