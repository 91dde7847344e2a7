/*
 * Shows service entries in a grid. Each cell uses the entry's att text as its title and an
 * optional icon loaded with Glide, and titles are cut to one ellipsized line when showEllipsis is
 * set. Both holder and inflation use the application context from VectorApp.
 */
package com.velrevan.search.detailpage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;

import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {
    /**
     * Fixed per adapter, so every row gets the same line limit and recycled holders stay
     * consistent.
     */
    private boolean showEllipsis = false;
    private List<ResultsBean.ServicesBean> services;

    public ServicesAdapter(List<ResultsBean.ServicesBean> services, boolean showEllipsis) {
        this.services = services;
        this.showEllipsis = showEllipsis;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {

        ResultsBean.ServicesBean model = services.get(position);

        // Both branches set the same title: att is shown whether or not val has content.
        if (model.getVal() != null && model.getVal().length() > 0) {
            if (showEllipsis) {
                holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
                holder.titleView.setMaxLines(1);
            }
            holder.titleView.setText(model.getAtt());
        } else {
            if (showEllipsis) {
                holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
                holder.titleView.setMaxLines(1);
            }
            holder.titleView.setText(model.getAtt());
        }

        // A load is started only for a non-empty image path; ALL disk caching keeps fetched icons
        // on disk for later binds.
        if (model.getImage() != null && model.getImage().length() > 0) {

            DrawableRequestBuilder req = Glide.with(VectorApp.getInstance())
                    .load(model.getImage());

            req.dontAnimate();
            req.error(R.drawable.icon_services_default_icon);
            req.placeholder(R.drawable.icon_services_default_icon);
            req.diskCacheStrategy(DiskCacheStrategy.ALL);
            req.into(holder.iconView);

        } else {
            Glide.clear(holder.iconView);
            holder.iconView.setImageResource(R.drawable.icon_services_default_icon);
        }

    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context rather than the parent's, and not attached, so
        // RecyclerView can add it itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.grid_item_services, parent, false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public AppCompatImageView iconView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.service_title);
            iconView = itemView.findViewById(R.id.logo);
        }
    }
}
