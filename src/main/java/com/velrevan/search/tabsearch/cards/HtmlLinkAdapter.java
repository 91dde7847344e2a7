/*
 * Shows a row of tab labels, one per InfoItem, and renders the selected item's HTML detail into an
 * external TextView. The constructor renders item 0, so the list must not be empty. Tapping a tab
 * renders that item's detail, stores its position and rebinds every row, so only the chosen tab
 * gets the highlight colours. loadHtmlText parses the HTML and replaces each URLSpan with a
 * ClickableSpan built by applyLinkSpan. That span opens http(s) links through HomepageHelper,
 * other schemes through an ACTION_VIEW intent, and relative links after resolving them against
 * baseUrl.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;

public class HtmlLinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private ArrayList<InfoItem> items;
    /**
     * Starts at 0 to match the constructor, which renders item 0's detail.
     */
    private int selectedPosition=0;
    private TextView titleView;
    private String baseUrl;

    public HtmlLinkAdapter(Activity activity,ArrayList<InfoItem> items,TextView textView,String baseUrl) {
        this.activity  = activity;
        this.items     = items;
        this.titleView = textView;

        // baseUrl is assigned after this call, but the spans read it only inside their click and
        // draw callbacks, not while being created.
        loadHtmlText(titleView,items.get(0).getDetail());
        this.baseUrl = baseUrl;

    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old tab loses its highlight and the new one
     * gains it.
     */
    private void onItemSelected(int position, View itemView){
        loadHtmlText(titleView,items.get(position).getDetail());
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Replaces a URLSpan with a ClickableSpan over the same start, end and flags. Taps then go
     * through openUrl (links of another scheme, such as mailto: or tel:, go to the app that handles
     * them), and links take the custom colour with no underline.
     */
    protected void applyLinkSpan(SpannableStringBuilder stringBuilder, final URLSpan span) {

        int start = stringBuilder.getSpanStart(span);
        int end = stringBuilder.getSpanEnd(span);
        int flags = stringBuilder.getSpanFlags(span);
        stringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                try {

                    // The checks run in order: an http or https prefix first, then any other
                    // parsed scheme, and only a scheme-less, non-blank link is resolved against
                    // baseUrl.
                    if(span.getURL().startsWith("http://") || span.getURL().startsWith("https://") ){
                        HomepageHelper.openUrl(activity, span.getURL());
                    } else if(Uri.parse(span.getURL()).getScheme()!=null){
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
                    } else if(span.getURL()!=null && span.getURL().trim().length()>0){
                        // Relative link: resolve it against the base URL, or against its folder
                        // when the link has no leading slash
                        Uri uri = Uri.parse(baseUrl);
                        if(uri.getScheme()==null){
                            uri = Uri.parse("http://" + baseUrl);
                        }
                        String host = uri.getHost();
                        String scheme = uri.getScheme();
                        StringBuilder builder = new StringBuilder();
                        if(scheme!=null && scheme.trim().length()>0){
                            builder.append(scheme);
                        } else {
                            builder.append("http");
                        }
                        builder.append("://").append(host);
                        String link = span.getURL();
                        if(!link.startsWith("/")){
                            String path = uri.getPath();
                            // A null path, or one with no slash, falls back to "/" so host and
                            // link stay separated.
                            builder.append(path!=null && path.contains("/") ? path.substring(0, path.lastIndexOf('/')+1) : "/");
                        }
                        builder.append(link);
                        HomepageHelper.openUrl(activity, builder.toString());
                    }

                } catch (Exception e){}

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                /**
                 * Customise the appearance of link here
                 **/
                try {
                    // Links use semi_dark_grey when a non-blank baseUrl exists and
                    // quantum_grey_600 otherwise, always without underline.
                    if(baseUrl!=null && baseUrl.trim().length()>0) {
                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.semi_dark_grey));
                    } else {
                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.quantum_grey_600));
                    }
                    ds.setUnderlineText(false);
                } catch (Exception e){}
            }
        }, start, end, flags);

        // Removing the original URLSpan leaves only the ClickableSpan, so a tap runs only the
        // handler above.
        stringBuilder.removeSpan(span);
    }

    protected void loadHtmlText(TextView view, String html) {
        Spanned sequence               = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        // Collects every URLSpan over the whole parsed text before any of them is replaced.
        URLSpan[] urls                 = builder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            applyLinkSpan(builder, span);
        }
        view.setText(builder);
        // LinkMovementMethod is what sends taps on the TextView to the ClickableSpan.onClick
        // handlers.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.labelView.setText(items.get(position).getHeading());
            // The position is captured at bind time, which stays correct because every selection
            // rebinds all rows.
            itemHolder.container.setOnClickListener(v->onItemSelected(position, v));
            if(position==selectedPosition){
                itemHolder.container.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.pure_white));
                itemHolder.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_blue));
            } else {
                itemHolder.container.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                itemHolder.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.semi_dark_grey));
            }
        }
    }


    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.top_tab_layout, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses a holder across positions;
     * onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }



    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private LinearLayout container;

        /**
         * Screen width minus 40dp, in pixels. For example, 1080 px at density 3 gives 1080 − 120 =
         * 960.
         */
        public int itemWidth = (int)(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - 40*VectorApp.getInstance().getResources().getDisplayMetrics().density);

        public ItemViewHolder(@NonNull View view) {
            super(view);
            labelView = view.findViewById(R.id.label);
            container = view.findViewById(R.id.container);
            try {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // Each tab takes a third of itemWidth, 320 px in that example, so three tabs fill
                // the row. A missing container or layout params is caught and leaves the default
                // width.
                params.width = itemWidth/3;
                container.setLayoutParams(params);
            } catch (Exception e){}
        }
    }
}
