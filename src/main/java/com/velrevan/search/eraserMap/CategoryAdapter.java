package com.velrevan.search.eraserMap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.eraserMap.model.PlaceResult;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Rows of ObjectListFragment's places: the place's name, and its area and city under it. A tap
 * hands the place to the listener, with mallcat as given to the adapter.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.PlaceViewHolder> {

    private final ArrayList<PlaceResult> places;
    private final ObjectListFragment.OnListFragmentInteractionListener listener;
    private final boolean mallcat;

    /** objectlist is not read; caseType is the search's case, unused by these rows. */
    public CategoryAdapter(ArrayList<Object> objectlist, ArrayList<PlaceResult> places,
                           ObjectListFragment.OnListFragmentInteractionListener listener, boolean mallcat,
                           String caseType) {
        this.places = places;
        this.listener = listener;
        this.mallcat = mallcat;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        final PlaceResult place = places.get(position);
        holder.name.setText(!TextUtils.isEmpty(place.getMerchantName()) ? place.getMerchantName() : place.getOriginalValue());
        String where = TextUtils.isEmpty(place.getAreaName()) ? place.getCity()
                : TextUtils.isEmpty(place.getCity()) ? place.getAreaName() : place.getAreaName() + ", " + place.getCity();
        holder.area.setText(where);
        holder.area.setVisibility(TextUtils.isEmpty(where) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onItemSelected(place, mallcat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    static class PlaceViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView area;

        PlaceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.result_name);
            area = itemView.findViewById(R.id.result_area);
        }
    }
}
