/*
 * Lists the services of one courier option, each row showing a name, a price and a delivery time.
 * Every position has its own view type, so RecyclerView never hands a row built for one position
 * to another. Because of that, all filling happens in onCreateViewHolder and onBindViewHolder has
 * nothing to do.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.ProductDetails.model.LogisticServiceModel;

import java.util.List;

public class LogisticServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must not be null; getItemCount reads its size directly.
     */
    List<LogisticServiceModel> services;

    public LogisticServiceAdapter(List<LogisticServiceModel> services) {
        this.services = services;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_logistic_service_item, parent, false);
        LogisticServiceViewHolder holder = new LogisticServiceViewHolder(view);

        // The view type is the position, so each holder is bound once here
        holder.bind(services.get(viewType));

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own type, so viewType in onCreateViewHolder
        // equals the row index; for 3 services, types 0, 1 and 2 each get one holder.
        return position;
    }

    private class LogisticServiceViewHolder extends RecyclerView.ViewHolder {
        TextView serviceName;
        TextView priceText;
        TextView deliveryDays;

        public LogisticServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            serviceName = itemView.findViewById(R.id.service_name);
            priceText = itemView.findViewById(R.id.logistic_price_text_service);
            deliveryDays = itemView.findViewById(R.id.deliver_in_text);
        }

        public void bind(final LogisticServiceModel model) {

            // Each field is set only when its value is non-null and non-empty; otherwise the
            // layout's default text stays.
            if (model.getDispPrice() != null && model.getDispPrice().length() > 0)
                priceText.setText(model.getDispPrice());

            if (model.getServiceName() != null && model.getServiceName().length() > 0)
                serviceName.setText(model.getServiceName());

            if (model.getDelDays() != null && model.getDelDays().length() > 0)
                deliveryDays.setText(model.getDelDays());
        }
    }
}
