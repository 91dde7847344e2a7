/*
 * Adapter for the city list that shows each city string and, on tap, sends its full text to a
 * handler set statically through setSelectionHandler, which must be set before any row is tapped.
 * Rows cache their TextView in a holder stored in the view tag.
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

import com.velrevan.search.CityPage;
import com.velrevan.search.R;

import java.util.ArrayList;

public class CityPageAdapter extends ArrayAdapter<ArrayList>{

	private Activity activity = null;
	/**
	 * Static, so one handler serves every adapter instance.
	 */
	private static Handler selectionHandler;
	private ArrayList<String> cities = null;
	/**
	 * Set by CityListFragment before each refresh of the list.
	 */
	String isdCode = "";

	public static class  CityPgHolder 
	{
		 TextView CityText;
	}

	public CityPageAdapter(Context context, int textViewResourceId,
			Activity activity ,@SuppressWarnings("rawtypes") ArrayList cities) {
		super(context, textViewResourceId, cities);
		this.activity = activity;
		this.cities = cities;
	}
	public static void setSelectionHandler(Handler selectionHandler){
		CityPageAdapter.selectionHandler = selectionHandler;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{  
		CityPgHolder viewHolder;
		View currentRow = convertView;
		LayoutInflater inflator = activity.getLayoutInflater();
		if (convertView == null)
		{
			// Always inflates row_city, whatever layout id was passed to the constructor.
			currentRow = inflator.inflate(R.layout.row_city, parent,false);
			viewHolder = new CityPgHolder();
			viewHolder.CityText = (TextView) currentRow.findViewById(R.id.cityText);
			currentRow.setTag(viewHolder);
		}else{
			viewHolder =(CityPgHolder)currentRow.getTag();	
		}
		try {
			viewHolder.CityText.setText(cities.get(position).toString());
			// For code 0971 the text is cut at the first comma, so "Alpha, Beta" shows "Alpha"; a
			// name without a comma makes substring throw, which is caught and leaves the full text
			// shown.
			if(isdCode != null && isdCode.trim().length() > 0 && isdCode.equalsIgnoreCase("0971")) {
				viewHolder.CityText.setText(viewHolder.CityText.getText().toString().substring(0,viewHolder.CityText.getText().toString().indexOf(",")));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		currentRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CityPage.cityPageVisible = true;
				Message selectionMsg = new Message();
				Bundle b = new Bundle();
				// The message carries the untruncated string from the list.
				b.putString("citySelected", cities.get(position).toString());
				selectionMsg.setData(b);
				selectionHandler.sendMessage(selectionMsg);
			}
		});

		return currentRow;
	}
	@Override
	public int getCount() {
		return cities.size();
	}
}
