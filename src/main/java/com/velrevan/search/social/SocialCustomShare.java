/*
 * Activity that lists share target apps in a single-column grid. onCreate reads the list of
 * resolved activities from the serializable "intentlist" extra and then builds the adapter from
 * it, together with the share texts and revid from the intent, so the list must be read before
 * setupAdapter runs. It also records a share event with the analytics tracker each time it is
 * created. finishWithPosition returns the caller's "pos" extra as an OK result. The network
 * response callbacks are implemented as no-ops.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SocialCustomShare extends AppCompatActivity implements ResponseCallback
{

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ShareAppsAdapter shareAdapter;
    /**
     * The initial empty list is replaced in onCreate by the list from the intent.
     */
    List<ResolveInfo> resolveInfos = new ArrayList<>();

    /**
     * Any exception from the tracker is swallowed, so an analytics failure never stops the screen
     * from opening; a missing revid is passed on as null.
     */
    private void reportShare() {
        try {
            String revId = getIntent().getStringExtra("revid");

            AnalyticsTracker.getInstance(this).trackEvent(revId, null, -1, AnalyticsTracker.SHARE_TYPE);

        } catch (Exception ignored) {}
    }

    private void setupAdapter()
    {
        // The adapter is created only once; later calls keep the existing adapter and the list it
        // was built with.
        if (recyclerView.getAdapter() == null)
        {
            // Missing text, twitter text, subject or revid extras reach the adapter as null.
            shareAdapter = new ShareAppsAdapter(this, resolveInfos, getIntent().getStringExtra("twittertext"), getIntent().getStringExtra("text"), getIntent().getStringExtra("subject"), getIntent().getStringExtra("revid"));
            recyclerView.setAdapter(shareAdapter);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    /**
     * Echoes back the "pos" value the caller sent, or -1 when it sent none, with RESULT_OK, then
     * closes.
     */
    public void finishWithPosition()
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("pos",getIntent().getIntExtra("pos",-1));
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_social_custom_share);

        recyclerView = findViewById(R.id.recyclerview);
        // A span count of 1 makes the grid a single vertical column.
        layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);
        resolveInfos = (ArrayList<ResolveInfo>)getIntent().getSerializableExtra("intentlist");
        setupAdapter();
        reportShare();
    }

    /**
     * Responses are ignored; neither callback changes any state.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String source, int apino)
    {

    }

    @Override
    public void onResponseFailure(String failureMessage)
    {

    }

    /**
     * The share targets in the grid: each row is drawn, and its tap handled, by the share
     * dialog's {@link ShareAdapter}, for a post identified by revid.
     */
    static class ShareAppsAdapter extends RecyclerView.Adapter<ShareAppsAdapter.RowHolder> {
        private final ShareAdapter targets;

        ShareAppsAdapter(Activity activity, List<ResolveInfo> shareTargets, String twitterText, String text, String subject, String revId) {
            // The nulls and false fill the share dialog adapter's remaining parameters, which this
            // screen does not supply.
            targets = new ShareAdapter(activity, shareTargets, twitterText, text, subject, null, null, false, revId, null);
        }

        @Override
        public int getItemCount() {
            // The row count is whatever the wrapped share adapter reports for the list.
            return targets.getCount();
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is an empty full-width FrameLayout that holds the view produced by the
            // share adapter, with its height taken from that view.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(container);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            // The holder's previous row is passed in for reuse and is null on a new holder. When
            // the share adapter returns a different view, the container's children are replaced
            // and the holder remembers the new one; a reused view needs no swap.
            View row = targets.getView(position, holder.row, (ViewGroup) holder.itemView);
            if (row != holder.row) {
                ((ViewGroup) holder.itemView).removeAllViews();
                ((ViewGroup) holder.itemView).addView(row);
                holder.row = row;
            }
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            /**
             * The view currently inside the container, or null until the first bind.
             */
            View row;

            RowHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
