/*
 * Adapter for the home screen's hotkey list, which takes its items from
 * HomePageData.getPopularHotkeys for the current LocalList.isdCode at construction and again in
 * updateContextAndList. Each row shows a title, an optional subtitle and an image resolved from a
 * bundled drawable named after the item's imageName. Tapping a row passes its position and the
 * list to HotKeysUtil.onHotKeyClick.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NavigationHomeAdapter extends BaseAdapter {
	private  Context context;
	private  Activity activity;
	private  LayoutInflater inflater;
	private  List<HotkeyItems> hotkeyItems; 
	/**
	 * Holds the holder of the row being bound; it is only meaningful during a single getView call.
	 */
	private  HomeHolder holder;
	
	public NavigationHomeAdapter(Context context, Activity activity) 
	{
		this.context = context;
		this.activity = activity;
		hotkeyItems = HomePageData.getPopularHotkeys(LocalList.isdCode);
	}
	
	/**
	 * Swaps the context and reloads the list for the current ISD code without notifying, so the
	 * caller must call notifyDataSetChanged for the change to show.
	 */
	public final void updateContextAndList(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		hotkeyItems = HomePageData.getPopularHotkeys(LocalList.isdCode);
	}

	@Override
	public int getCount() {
		return hotkeyItems.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return null; 
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// Looked up on every call from the stored context.
		inflater =  (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		try {
			if(convertView==null)
			{
				// A new holder is made only for a fresh row; recycled rows bring theirs back
				// through the tag.
				holder = new HomeHolder();
				convertView = inflater.inflate(R.layout.home_list_item, null);
				holder.titleView = (TextView)convertView.findViewById(R.id.hotKeyTitleId);
				holder.subtitleView = (TextView)convertView.findViewById(R.id.hotKeySubTitleId);
				holder.imageView = (ImageView)convertView.findViewById(R.id.hotkeyImage);
				holder.container = (RelativeLayout)convertView.findViewById(R.id.hotkey_container);
				convertView.setTag(holder);
			}
			else
			{
				holder = (HomeHolder) convertView.getTag();
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			return convertView;
		}
		
		try {
				HotkeyItems item = hotkeyItems.get(position);
				// A blank title keeps the view visible with empty text, while a blank subtitle is
				// hidden below.
				if(item.title != null && !item.title.trim().isEmpty()) {
					holder.titleView.setText(item.title);
					holder.titleView.setVisibility(View.VISIBLE);
				}else{
					holder.titleView.setText("");
					holder.titleView.setVisibility(View.VISIBLE);
				}	
				// The literal text "null" is treated like a missing subtitle.
				if(item.subtitle != null && !item.subtitle.trim().isEmpty() && !item.subtitle.trim().equalsIgnoreCase("null")) {
					holder.subtitleView.setText(item.subtitle);
					holder.subtitleView.setVisibility(View.VISIBLE);
				}else{
					holder.subtitleView.setVisibility(View.GONE);
				}
				if(item.imageName != null && !item.imageName.isEmpty()) {
					// Example: "a/b/h_cab.jpg" becomes "a/b/h_cab", then "/h_cab", then "intl_cab"
					// for ISD codes 001, 0001, 0971 and 044, and "h_cab" for any other code.
					String hotkeyImageUrl = item.imageName.replaceAll(".jpg", "");
					// Names without "/h_" are passed to the resource lookup unchanged.
					if(hotkeyImageUrl != null && hotkeyImageUrl.contains("/h_")) {
						hotkeyImageUrl = hotkeyImageUrl.substring(hotkeyImageUrl.lastIndexOf("/h_"));
						if(LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
						hotkeyImageUrl = hotkeyImageUrl.replace("/h_", "intl_");	
						}else if (LocalList.isdCode.equalsIgnoreCase("0971")){
							hotkeyImageUrl = hotkeyImageUrl.replace("/h_", "intl_");
						}else if (LocalList.isdCode.equalsIgnoreCase("044")){
							hotkeyImageUrl = hotkeyImageUrl.replace("/h_", "intl_");
						}else {
							hotkeyImageUrl = hotkeyImageUrl.substring(1);
						}
					}

					// getIdentifier returns 0 when no drawable has that name, which selects the
					// default banner below.
					int tmpImgId = activity.getResources().getIdentifier(hotkeyImageUrl, "drawable", activity.getPackageName()); 
					if (tmpImgId != 0) {
						// Loads the drawable with rounded corners of radius 8, resized to
						// hotkey_default_width in both dimensions, with the default banner as its
						// placeholder.
						Picasso.with(activity).load(tmpImgId).transform(new RoundedTransformation(8)).
						resizeDimen(R.dimen.hotkey_default_width, R.dimen.hotkey_default_width).
						placeholder(HomePageUtil.getDrawable(context, R.drawable.default_banner_background))
						.into(holder.imageView,null);
					} else {
						Picasso.with(activity).load(R.drawable.default_banner_background).transform(new RoundedTransformation(8)).
						resizeDimen(R.dimen.hotkey_default_width, R.dimen.hotkey_default_width).
						placeholder(HomePageUtil.getDrawable(context,  R.drawable.default_banner_background)).into(holder.imageView,null);
					}
				} else {
					Picasso.with(activity).load(R.drawable.default_banner_background).transform(new RoundedTransformation(8)).
					resizeDimen(R.dimen.hotkey_default_width, R.dimen.hotkey_default_width).
					placeholder(HomePageUtil.getDrawable(context,  R.drawable.default_banner_background)).into(holder.imageView,null);
				}
				// The listener is set again on every bind so it captures this row's position, not
				// the position of the row a recycled view last showed.
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HotKeysUtil.onHotKeyClick(position,hotkeyItems,activity);
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		} 	
		return convertView;
	}
	
	private class HomeHolder { 
		private TextView titleView,subtitleView;
		private ImageView imageView;
		private RelativeLayout container;
	}
}
