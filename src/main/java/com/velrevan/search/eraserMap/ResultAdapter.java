package com.velrevan.search.eraserMap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Rows of map search suggestions or recent searches: the name, and the area and city under it.
 * A tap hands the row to the listener, with recent as its isGeoCded flag.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    private final ArrayList<MapNavModel> results;
    private final ResultHost.ResultClickListener listener;
    private final boolean recent;

    /** objectlist is not read; caseType is the search's case ("msrch" for the map search). */
    public ResultAdapter(ArrayList<Object> objectlist, ArrayList<MapNavModel> results,
                         ResultHost.ResultClickListener listener, boolean recent, String caseType) {
        this.results = results;
        this.listener = listener;
        this.recent = recent;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_suggestion, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        final MapNavModel result = results.get(position);
        holder.name.setText(!TextUtils.isEmpty(result.getName()) ? result.getName() : result.getTitle());
        String place = TextUtils.isEmpty(result.getArea()) ? result.getCity()
                : TextUtils.isEmpty(result.getCity()) ? result.getArea() : result.getArea() + ", " + result.getCity();
        holder.area.setText(place);
        holder.area.setVisibility(TextUtils.isEmpty(place) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onResultClick(result, recent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView area;

        ResultViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.result_name);
            area = itemView.findViewById(R.id.result_area);
        }
    }
}
