/*
 * Feeds a paged product-result grid. Results are shown with one of two card holders chosen by
 * layoutType, and an optional last row acts as a load-more footer that shows either a spinner or a
 * retry button. The adapter installs its own span lookup on the supplied GridLayoutManager, so
 * cards take one column and the footer takes the full row. Callers drive the footer through
 * enableFooter and isConnected; both only store a flag, which takes effect when RecyclerView next
 * counts or binds rows. Every bound model is given the adapter's shared footer button list before
 * its holder binds it.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.jdmart.filter.TabResultFragment;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;

import in.juspay.hypersdk.R;

import java.util.ArrayList;

public class ResultGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<? extends ResultPageModel> results;
    ArrayList<Transactionbtn> footerButtons;

    Activity activity;
    /**
     * Its span count sets the footer's width, and applySpanLookup installs spanSizeLookup on it so
     * the footer fills the row.
     */
    private GridLayoutManager layoutManager;
    private RetryHandler retryListener;
    private ResultPageView resultCallback;
    /**
     * When true, getItemCount adds one row after the results, and getItemViewType marks that row
     * as the footer.
     */
    public boolean footerEnabled = false;
    private String layoutType = "";
    /**
     * Read only when the footer binds: true shows the loading row, and false shows the retry row.
     */
    private boolean connected = true;
    /**
     * Empty means no override. Otherwise it must be a string Color.parseColor accepts, such as
     * "#1A1A1A".
     */
    private String backgroundColor = "";

    public ResultGridAdapter(Activity activity,
                             ArrayList<? extends ResultPageModel> data, GridLayoutManager manager,
                             ResultPageView callback, TabResultFragment handler, String layoutType,
                             String bgcolor, String query, ArrayList<Transactionbtn> footerButtons) {

        this.activity = activity;
        this.results = data;
        JdMartUtils.log("Alex here data size"+this.results.size());
        this.layoutManager = manager;
        this.retryListener = handler;
        this.resultCallback = callback;
        this.layoutType = layoutType;
        this.backgroundColor = bgcolor;
        // searchQuery is declared further down, but its initializer runs before this constructor
        // body, so this assignment replaces the empty default.
        this.searchQuery = query;
        this.footerButtons = footerButtons;
        // spanSizeLookup is a field initializer, so it already exists when the constructor body
        // reaches this call.
        applySpanLookup();
    }

    private boolean isFooterPosition(int position) {
        // Any position past the last result counts as the footer; such positions only exist when
        // footerEnabled adds the extra row.
        if (position>=results.size()) {
            return  true;
        }
        else {
            return false;
        }
    }

    /**
     * Only the flag changes and no notify call is made here, so the caller must refresh the list
     * for the footer to appear or vanish.
     */
    public void enableFooter(boolean enable) {
        this.footerEnabled = enable;
    }

    @Override
    public int getItemCount() {
        if (footerEnabled)
            return results.size() + 1;
        else
            return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for the footer, -3 when layoutType is "1" or "2", and -2 otherwise.
        // onCreateViewHolder maps -1 and -3 explicitly and treats any other value, including -2,
        // as the standard card.
        if (footerEnabled && position >= results.size()) {
            return -1;
        } else {
            if (layoutType.equalsIgnoreCase("1")||layoutType.equalsIgnoreCase("2")) {
                return -3;
            }
            else {
                return -2;
            }
        }
    }

    public void isConnected(boolean state) {
        connected = state;
    }

    /**
     * With a span count of 2, four results and the footer on, positions 0 to 3 take 1 column each
     * and position 4 takes 2.
     */
    public int spanSize(int position) {
        if (isFooterPosition(position)) {
            return layoutManager.getSpanCount();

        } else {

            return 1;
        }
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {
            return spanSize(position);
        }
    };

    private boolean videoForced = false;

    private String searchQuery = "";
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ProductResultViewHolder) {

            ResultPageModel model = results.get(i);

            ProductResultViewHolder result = (ProductResultViewHolder) viewHolder;
            try {
                if (model.getVideoData() != null && model.getVideoData().getUrl() != null &&
                        model.getVideoData().getUrl().length() > 0) {
                    result.chevronView.setVisibility(View.VISIBLE);
                }
                else {
                    result.chevronView.setVisibility(View.GONE);
                }
            }catch (Exception e ) {

            }

            // This runs after the video check, so a query containing "Video" or "video" shows the
            // chevron even for items without a video URL.
            if (videoForced||searchQuery.contains("Video")||searchQuery.contains("video")) {
                result.chevronView.setVisibility(View.VISIBLE);
            }

            model.setTransactionButtons(footerButtons);
            result.bind(activity, model, resultCallback, null, i);
        }
        else if (viewHolder instanceof ProductResultViewHolder2) {
            ResultPageModel model = results.get(i);
            ProductResultViewHolder2 resultHolder2 = (ProductResultViewHolder2) viewHolder;
            // The parse runs outside the try, so backgroundColor must be a valid color string
            // whenever it is not blank.
            if (backgroundColor.trim().length() > 0) {
                resultHolder2.contentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            try {
                if (model.getVideoData() != null && model.getVideoData().getUrl() != null &&
                        model.getVideoData().getUrl().length() > 0) {
                    resultHolder2.imageCard.setVisibility(View.VISIBLE);
                }
                else {
                    resultHolder2.imageCard.setVisibility(View.GONE);
                }
            }catch (Exception e) {

            }
            model.setTransactionButtons(footerButtons);
            resultHolder2.bind(activity, model, i);
        }
        else if (viewHolder instanceof LoadMoreViewHolder && retryListener != null) {
            // The footer reflects connected as it stands at this bind; isConnected only stores the
            // flag, so the row changes once it is rebound. While connected, the retry row is
            // hidden and the footer text's listener is cleared, so taps do not retry.
            if (connected) {
                ((LoadMoreViewHolder)viewHolder).loadingLayout.setVisibility(View.VISIBLE);

                    if (backgroundColor != null && backgroundColor.trim().length() > 0) {
                        ((LoadMoreViewHolder)viewHolder).loadingLayout.setBackgroundColor(Color.parseColor(backgroundColor));
                        try {
                            // The progress bar tint is set only from API 21 up, because
                            // setIndeterminateTintList does not exist below it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ((LoadMoreViewHolder) viewHolder).progressBar.
                                        setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.white)));
                            }
                        }catch (Exception e) {

                        }
                    }

                ((LoadMoreViewHolder)viewHolder).retryLayout.setVisibility(View.GONE);
                ((LoadMoreViewHolder)viewHolder).footerText.setOnClickListener(null);
            } else {
                ((LoadMoreViewHolder)viewHolder).loadingLayout.setVisibility(View.GONE);
                ((LoadMoreViewHolder)viewHolder).retryLayout.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder)viewHolder).footerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Retry errors are dropped, which leaves the retry row visible.
                            retryListener.retry();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;

        if (i == -1){

            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.load_more_data, viewGroup, false);

            return new LoadMoreViewHolder(view);
        } else if (i == -3){

            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tempelateproductnew, viewGroup, false);

            return new ProductResultViewHolder2(view);
        }
        else {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.temp_0prod, viewGroup, false);

            return new ProductResultViewHolder(view);
        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private TextView footerText;
        private RelativeLayout retryLayout;
        private RelativeLayout loadingLayout;
        private ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            footerText = itemView.findViewById(R.id.retry);
            retryLayout = itemView.findViewById(R.id.listviewfooter_error);
            loadingLayout = itemView.findViewById(R.id.listviewfooter);
            progressBar = itemView.findViewById(2131367507);
        }
    }

    /**
     * Binds the adapter's span lookup to the manager passed at construction.
     */
    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }
}
