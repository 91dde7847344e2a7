/*
 * Binds the list of LeadData to rows showing an image, product name, supplier count and a short
 * lead date, with an optional trailing load-more row controlled by footerEnabled. The leads list
 * belongs to LeadsListFragment, which appends pages and calls enableFooter; the adapter only reads
 * it. Tapping a row opens LeadDetailFragment with that lead's tid, product name and date.
 */
package com.velrevan.search.jdmart.leads;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.adapters.ResultGridAdapter;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.resultpage.ImageLoaderHelper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class LeadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List object shared with the caller; positions below leads.size() are lead rows.
     */
    private ArrayList<LeadData> leads;
    private Activity activity;
    public boolean footerEnabled = false;

    public LeadsAdapter(Activity activity, ArrayList<LeadData> result) {
        this.activity = activity;
        this.leads = result;
    }

    /**
     * Only tid, pname and leaddate go into the arguments, not a serialized LeadData, so the detail
     * screen takes the rest from its own request. The same Bundle is set on the fragment and
     * passed to openFragmentScreen.
     */
    private void openLeadDetail(int position, View v) {
        LeadDetailFragment fragment = new LeadDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tid", leads.get(position).getTransactionId());
        arguments.putString("pname", leads.get(position).getProductName());
        arguments.putString("leaddate", leads.get(position).getLeadDate());
        fragment.setArguments(arguments);
        VectorApp.getInstance().openFragmentScreen(activity, fragment,
                arguments, HomepageUtils.enquiryDetailsFragmentTag, new JSONObject());
    }

    /**
     * Only sets the flag; item count and view types depend on it, but no notify is issued here, so
     * the list changes on the caller's next notifyDataSetChanged.
     */
    public void enableFooter(boolean enableFooter) {
        this.footerEnabled = enableFooter;
    }

    @Override
    public int getItemCount() {
        // With the footer on, the extra row sits at position leads.size(): 10 leads give 11 items,
        // the last one being the footer.
        return (footerEnabled) ? leads.size() + 1 : leads.size();
    }

    // -1 marks the load-more footer, -2 a lead row
    @Override
    public int getItemViewType(int position) {
        return (footerEnabled && position >= leads.size()) ? -1
                : -2;
    }

    public static class LeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private TextView subText;
        private RelativeLayout container;
        private TextView dateText;

        public LeadViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvSubTitle);
            subText = (TextView) itemView.findViewById(R.id.tvDate);
            dateText = (TextView) itemView.findViewById(R.id.item_date);
            imageView = (ImageView) itemView.findViewById(com.visa.R.id.image);
            container = (RelativeLayout) itemView.findViewById(R.id.container);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through untouched; only lead rows are bound.
        if (holder instanceof LeadViewHolder) {
            LeadViewHolder baseHolder = (LeadViewHolder) holder;

            // Without an image URL the loader is still called, with "" and the same placeholder
            // and remaining arguments.
            if(leads.get(position).getProductImage() != null && leads.get(position).getProductImage().trim().length() > 0){
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(baseHolder.imageView, leads.get(position).getProductImage(), 0, 6, ImageLoaderHelper.SCALE_ROUNDED,
                        R.drawable.default_placeholder, Priority.HIGH);
            }else{
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(baseHolder.imageView, "", 0, 6, ImageLoaderHelper.SCALE_ROUNDED,
                        R.drawable.default_placeholder, Priority.HIGH);
            }

            // A blank name or a supplier count of 0 clears that view's text.
            if (leads.get(position).getProductName() != null && leads.get(position).getProductName().trim().length() > 0){
                baseHolder.titleText.setText(leads.get(position).getProductName());
            } else {
                baseHolder.titleText.setText("");
            }
            if (leads.get(position).getLeadCount() != 0){
                try {
                    baseHolder.subText.setText(String.valueOf(leads.get(position).getLeadCount()) + " suppliers connected.");
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                baseHolder.subText.setText("");
            }

            // Shows day and month only, using Calendar.MONTH, which is zero-based: a day of 07 and
            // a month of 03 become "7 " followed by months[2]. A parse failure is printed and
            // leaves the date text unset.
            if(leads.get(position).getLeadDate() != null && leads.get(position).getLeadDate().trim().length() > 0){

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = simpleDateFormat.parse(leads.get(position).getLeadDate());
                    long time = date.getTime();
                    Timestamp ts = new Timestamp(time);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(ts.getTime());

                    String month_name = new MonthNames().months[cal.get(Calendar.MONTH)];
                    String strDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    String formattedDate = strDate + " " + month_name;

                    baseHolder.dateText.setText(formattedDate);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            // The listener captures the position at bind time and looks the lead up in leads when
            // tapped.
            baseHolder.container.setOnClickListener(view -> openLeadDetail(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type -1 is the footer, which reuses ResultGridAdapter's load-more holder; every
        // other type becomes a LeadViewHolder.
        if (viewType == -1) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.load_more_layout, parent, false);
            ResultGridAdapter.LoadMoreViewHolder vh = new ResultGridAdapter.LoadMoreViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_enquiries_list_item, parent, false);
            LeadViewHolder vh = new LeadViewHolder(v);
            return vh;
        }
    }
}
