/*
 * Shows the notification topics with their on/off state, first from the stored local copy and then
 * from the server, and sends a subscribe or unsubscribe request when a topic is toggled.
 * onCreateView builds the views once and calls loadSettings. loadSettings fills the shared
 * settings list from the local table, renders it, and starts a fetch tagged
 * NOTIFICATION_SETTING_REQUESTTAG. Both network calls report back through the ResponseListener
 * methods, which branch on the request tag. A successful fetch replaces settings and writes every
 * topic back to the table, while a successful toggle writes only the topic at the returned
 * position, using enableFlag.
 */
package com.velrevan.search.gcm;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SwitchListAdapter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingDataTable;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.model2.TopicsResponse;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseListener, so every reply arrives in the same two callbacks and is told
 * apart only by the tag string.
 */
public class NotificationSettingFragment extends Fragment implements ResponseListener {

    /**
     * Kept across view recreation so onCreateView can hand back the same inflated tree without
     * loading again.
     */
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Created on the first non-empty render; later renders swap its topics list and notify it
     * instead of building a new adapter.
     */
    SwitchListAdapter adapter;
    LinearLayout emptyView;
    private ProgressBar progressBar;
    private Dialog dialog; 
    /**
     * Set by updateSubscription to 1 for subscribe or 0 for unsubscribe, and read by saveSettings
     * when the toggle reply arrives.
     */
    int enableFlag;
    /**
     * The list the adapter displays; rebuilt in place from the table in loadSettings and replaced
     * by the server list on a successful fetch.
     */
    private ArrayList<TopicsResponse.Topic> settings;

    public NotificationSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Screen tracking errors are swallowed so they cannot stop the fragment from being
            // created.
            VectorApp.getInstance().trackScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        }catch (Exception e){

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On re-entry the existing view is returned without running initViews or loadSettings
        // again.
        if (rootView != null)
            return rootView;
        rootView=inflater.inflate(R.layout.fragment_notification_setting_new, container, false);

        // initViews must run first because loadSettings and showSettings use the progressBar,
        // recyclerView and emptyView it looks up.
        initViews();
        loadSettings();

        return rootView;
    }

    private void initViews(){
        //binding toolbar icon
        rootView.findViewById(R.id.tool_bar_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getActivity()!=null){
                        VectorApp.getInstance().refreshActivity(getActivity());
                    }
                }catch(Exception e) {
                }
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvSettingsRecyclerView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbSettingsRecyclerView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.settings_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        // One progress dialog is reused for every subscription update; it is not cancelable, so it
        // stays up until a reply callback dismisses it.
        dialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.progress_please_wait_text));
        dialog.setCancelable(false);
    }

    private void showSettings() {
        progressBar.setVisibility(View.GONE);
        // A null or empty list shows the empty view in place of the list.
        if (settings == null || settings.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new SwitchListAdapter(getActivity(), settings, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.items = settings;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With isReplaceAllData true, every topic is written with its own enable value and
     * topicPosition is ignored. Otherwise only the topic at topicPosition is written, with
     * enableFlag instead of the topic's value; for example, turning off position 2 writes that
     * topic with enable 0.
     */
    private void saveSettings(boolean isReplaceAllData, int topicPosition){
        if(settings == null || settings.size() <= 0)
            return;
        if(isReplaceAllData){
            for(int i=0; i<settings.size(); i++){
                TopicsResponse.Topic topic = settings.get(i);

                NotificationSettingDataTable table = new NotificationSettingDataTable();
                table.setCat(topic.getCategory());
                table.setSettingId(topic.getTopicId());
                table.setEnable(topic.getSubCount());
                AnalyticsTracker.getInstance().insertNotificationSetting(table);
            }
        }else {
            TopicsResponse.Topic topic = settings.get(topicPosition);

            NotificationSettingDataTable table = new NotificationSettingDataTable();
            table.setCat(topic.getCategory());
            table.setSettingId(topic.getTopicId());
            table.setEnable(enableFlag);
            AnalyticsTracker.getInstance().insertNotificationSetting(table);
        }
    }

    private void loadSettings() {

        // Without a network nothing is loaded, not even the local copy.
        if (!NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error_messages), Toast.LENGTH_LONG).show();
            return;
        }

        List<NotificationSettingDataTable> databaseList = AnalyticsTracker.getInstance().getNotificationSettings();

        // Cached rows are shown at once, and the server fetch below still runs and replaces them
        // when it answers.
        if(databaseList != null && databaseList.size() > 0) {

            // The list is cleared in place so that the object the adapter may already hold stays
            // the same.
            if(settings == null) {
                settings = new ArrayList<>();
            }else {
                settings.clear();
            }

            for(int i=0; i<databaseList.size(); i++){
                NotificationSettingDataTable dbRecord = databaseList.get(i);
                // Topic is an inner class, so each one needs a fresh enclosing TopicsResponse
                // instance.
                settings.add(new TopicsResponse().new Topic(dbRecord.getSettingId(), dbRecord.getCat(), dbRecord.getEnable()));
            }
            showSettings();
        }else {
            // With no cached rows, the spinner shows until the fetch reply or the failure callback
            // hides it.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


        // A null map means reading the preferences threw, and the fetch is then skipped.
        LinkedHashMap<String, String> allParams = buildBaseParams();
        if (allParams == null)
            return;

        String resultServiceUrl = "https://gapi.example/";
        ResultPageApi.getInstance().loadPageWithParams(HomepageUtils.createResultService(resultServiceUrl), buildKeyParams(),allParams, this, "NOTIFICATION_SETTING_REQUESTTAG");
    }

    /**
     * currentStatus is the state being requested: false adds unsub=1 and sets enableFlag to 0, and
     * true sets it to 1. topicPosition travels with the request so the reply can find the topic in
     * settings.
     */
    public void updateSubscription(final TopicsResponse.Topic topic, final boolean currentStatus, final int topicPosition) {
        LinkedHashMap<String, String> params = buildBaseParams();
        if (params == null)
            return;

        // Only the city value is URI-encoded; regkey and topicName are sent as stored.
        params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("regkey", PrefUtil.getString2(VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID"));
        params.put("topicName", topic.getTopicId());
        if(!currentStatus) {
            params.put("unsub", "1");
            enableFlag = 0;
        }else {
            enableFlag = 1;
        }

        if(dialog!=null){
            // The dialog is dismissed in whichever response callback handles this tag.
            dialog.show();
        }

        String resultServiceUrl = "https://gapi.example/";
        ResultPageApi.getInstance().fetchFilteredData(HomepageUtils.createResultService(resultServiceUrl), buildKeyParams(), params, this, "UPDATE_SUBSCRIPTION_REQUESTTAG", topicPosition);
    }

    /**
     * Builds the shared udid, app and ln fields. The udid preference key is made by concatStrings
     * from jd_user_udid and the running country, which defaults to in. A missing udid falls back
     * to an empty string and a missing language to en.
     */
    private LinkedHashMap<String, String> buildBaseParams() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            String mobile = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
            String runCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            String symbol = HomepageUtils.concatStrings("jd_user_udid", runCountry);

            String udid = PrefUtil.getStringDefault(VectorApp.getInstance(), symbol, "");

            params.put("udid", udid);
            params.put("app", "main");

            String userLang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
            params.put("ln", userLang);

            String allparams = params.toString();

            return params;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers treat null as a signal to abandon the request.
            return null;
        }
    }

    /**
     * Returns a fresh map holding only the key entry, which is passed to the API calls as a
     * separate argument next to the query fields.
     */
    private LinkedHashMap<String, String> buildKeyParams() {
        LinkedHashMap<String, String> keyParams = new LinkedHashMap<>();
            keyParams.put("key", "YOUR_API_KEY");
        return keyParams;
    }

    @Override
    public void onResponseFailure(String requestTag) {
        try {
            // Tags are matched ignoring case, and every tag, known or not, ends with the generic
            // error toast.
            if ("NOTIFICATION_SETTING_REQUESTTAG".equalsIgnoreCase(requestTag)) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }else if("UPDATE_SUBSCRIPTION_REQUESTTAG".equalsIgnoreCase(requestTag)){
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject json, String requestTag, int topicPosition) throws JSONException {
        if ("NOTIFICATION_SETTING_REQUESTTAG".equalsIgnoreCase(requestTag)) {
            progressBar.setVisibility(View.GONE);
            // An empty body only hides the spinner and leaves any cached list on screen.
            if (json == null || !HomepageUtils.isNonEmpty(json.toString()))
                return;
            Gson jsonMapper = new Gson();
            TopicsResponse topicsResponse = jsonMapper.fromJson(json.toString(), TopicsResponse.class);
            // A reply with no topics shows the empty view but leaves settings and the stored rows
            // unchanged.
            if (topicsResponse == null || (topicsResponse.getTopics() == null || topicsResponse.getTopics().size() <= 0)) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            settings = topicsResponse.getTopics();
            showSettings();
            // Saving after rendering means the next loadSettings starts from this server list.
            saveSettings(true, topicPosition);
        }else if("UPDATE_SUBSCRIPTION_REQUESTTAG".equalsIgnoreCase(requestTag)){

            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

            Gson jsonMapper = new Gson();
            TopicsResponse response = null;
            // Parse errors are caught so the dialog is already gone and the local save below still
            // runs.
            try {
                response = jsonMapper.fromJson(json.toString(), TopicsResponse.class);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if(response != null && HomepageUtils.isNonEmpty(response.getMessage())){
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The row is written on any successful reply, whatever message the server returned.
            saveSettings(false, topicPosition);

        }
    }

}
