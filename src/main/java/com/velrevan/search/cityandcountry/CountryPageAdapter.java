/*
 * Turns a list of country JSON records into rows showing each "name". The first row gets a tick
 * icon and is set non-clickable. Clicking any other row sends that country's full JSON, with a
 * "selectedCountry" flag, to the static click handler.
 */
package com.velrevan.search.cityandcountry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows come from its own countries list rather than the ArrayAdapter items, which stay empty;
 * getCount is overridden to match.
 */
public class CountryPageAdapter extends ArrayAdapter<JSONArray> {

	private Activity hostActivity = null;
	private ArrayList<JSONObject> countries = null;
	/**
	 * Shared by every instance; setClickHandler must have set it before a row is clicked.
	 */
	public static Handler clickHandler;

	public CountryPageAdapter(Context context, Activity activity, ArrayList<JSONObject> mList) {
		super(context, R.layout.list_row_layout);
		this.hostActivity = activity;
		this.countries = mList;
		LocalList.logMessage("mCountryList : " + countries);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = hostActivity.getLayoutInflater();
		ViewHolder holder = null;

		// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.citylistrow, parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The icon is set on every call, because a recycled row may have been shown at a different
		// position.
		if (position == 0) {
			holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.countryselected_tick, 0);
		} else {
			holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.rightarrow_grey, 0);
		}

		try {
			String name = countries.get(position).optString("name");
			holder.label.setText(name);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener captures this row's position, so each rebind replaces it with the current
		// one.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					JSONObject clickedCountries = countries.get(position);

					Bundle bundle = new Bundle();

					LocalList.logMessage("store Json : " + clickedCountries.toString());

					bundle.putString("storeJson", clickedCountries.toString());
					bundle.putBoolean("selectedCountry", true);
					Message countryMessage = new Message();
					countryMessage.setData(bundle);

					clickHandler.sendMessage(countryMessage);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Runs after setOnClickListener, which makes the view clickable, so the first row still
		// ends up non-clickable.
		convertView.setClickable(position != 0);

		return convertView;
	}

	public static class ViewHolder {
		TextView label;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	public static void setClickHandler(Handler countryHandler) {
		clickHandler = countryHandler;
	}

}
