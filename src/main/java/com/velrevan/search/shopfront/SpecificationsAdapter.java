/*
 * Renders each specification group as a row holding its title and one inflated key/value line per
 * entry of the group's ordered map. Recycled rows are reused through a holder stored in the row's
 * tag.
 */
package com.velrevan.search.shopfront;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.List;
import java.util.Map;

public class SpecificationsAdapter extends BaseAdapter {

	Context context;
	List<SpecificationsModel> items;

	public SpecificationsAdapter(Context context, List<SpecificationsModel> items) {
		this.context = context;
		this.items = items;
	}

	/*private view holder class*/
	private class ViewHolder {
		TextView name;
		LinearLayout container;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// A recycled row carries its holder in its tag, so the lookups by id happen only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.specifications_list_item, null);
			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.container = (LinearLayout) convertView.findViewById(R.id.container);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SpecificationsModel model = (SpecificationsModel) getItem(position);

		holder.name.setText(LocalList.formatLabel(model.title));

		// Cleared first because a recycled row still holds the key/value lines of the group it
		// showed before.
		holder.container.removeAllViews();
		// Lines are built only when the group's raw array was set. What is shown is the values
		// map, in insertion order.
		if (model.specArray != null) {
			try {
				for (Map.Entry<String, String> entry : model.values.entrySet())
				{
					View linearView = mInflater.inflate(R.layout.specification_item, holder.container, false);
					TextView keyText = (TextView) linearView.findViewById(R.id.tvKey);
					TextView valueText = (TextView) linearView.findViewById(R.id.tvValue);
					keyText.setText(entry.getKey());
					valueText.setText(entry.getValue());
					holder.container.addView(linearView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// SpecificationsModel does not override equals, so indexOf matches by identity. It returns
		// the first index holding this very object, which equals the position when each object
		// appears once.
		return items.indexOf(getItem(position));
	}

}
