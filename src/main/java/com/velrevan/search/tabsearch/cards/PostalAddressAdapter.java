/*
 * Shows a list of PostalAddress entries in a RecyclerView. It inflates postal_address_item for
 * each row and copies the city, display name and postal code into the row's three text views.
 */
package com.velrevan.search.tabsearch.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

public class PostalAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied. Callers that change this list must notify the adapter so the
     * item count and the rows stay in step.
     */
    ArrayList<PostalAddress> addresses;

    public PostalAddressAdapter(Context context, ArrayList<PostalAddress> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as a null entry, is printed and swallowed. The row
        // then keeps whatever text it last showed.
        try {
            if (holder instanceof PostalAddressViewHolder) {
                PostalAddressViewHolder viewHolder = (PostalAddressViewHolder) holder;
                PostalAddress address = addresses.get(position);
                viewHolder.cityView.setText(address.getCity());
                viewHolder.displayNameView.setText(address.getDisplayName());
                viewHolder.pcodeView.setText(address.getPostalCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.postal_address_item, parent, false);
        return new PostalAddressViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns its own view type, so RecyclerView only reuses a holder for the
        // same position.
        return position;
    }
}
