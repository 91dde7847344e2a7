// Stand-in for the map module's AutoCompleteAdapter (net.norlalix.plus, which no registry serves):
// the place suggestions of the map's search box for a city. The map module's place lookup isn't
// here, so filtering finds no places and the list stays empty.
package net.norlalix.plus.views.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private List<AutoSuggestResult> results = new ArrayList<>();

    public AutoCompleteAdapter(Context context, String city) {
        this.context = context;
    }

    public AutoSuggestResult getResult(int position) {
        return results.get(position);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(results.get(position).name);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<AutoSuggestResult> found = new ArrayList<>();
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                filterResults.count = found.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                results = (List<AutoSuggestResult>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
