/*
 * Turns the menu response into views on the Menu screen. It keeps the usable entries of the
 * "results" array and sizes the per-category arrays. For each category it builds a clickable
 * header (title on the left, arrow on the right) followed by a TableLayout with one inflated row
 * per item, adding both to categoryContainer so that category i sits at children 2i and 2i + 1. It
 * then installs the spinner adapter and the spinner and search listeners, which index these views,
 * and dismisses the progress dialog.
 */
package com.velrevan.search.forms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MenuResponseListener implements Response.Listener{
	private Menu menuScreen;
	MenuResponseListener(Menu reference) {
		menuScreen = reference;
	}
	@Override
	public final void	onResponse(Object response)
	{
		// The cast assumes the request was a JsonObjectRequest; the object is stored on the screen
		// before any parsing.
		JSONObject responseObject = (JSONObject)response;
		menuScreen.menuResponse =  responseObject;
		try
		{
			// Each entry needs "menuCatName" and "itemDet"; one missing either is left out here, so
			// category i keeps its header at child 2i and its table at 2i+1.
			menuScreen.menuCategories= menuScreen.menuResponse.getJSONArray("results");
			JSONArray categories = new JSONArray();
			for(int i=0;i<menuScreen.menuCategories.length();i++)
			{
				JSONObject category = menuScreen.menuCategories.optJSONObject(i);
				if(category != null && !category.isNull("menuCatName") && category.optJSONArray("itemDet") != null)
				{
					categories.put(category);
				}
			}
			menuScreen.menuCategories = categories;
			// hasResults becomes true only when at least one usable category remains.
			if(menuScreen.menuCategories.length() > 0)
			{
				menuScreen.hasResults = true;
			}
			menuScreen.categoryLayouts = new LinearLayout[menuScreen.menuCategories.length()];
			menuScreen.categoryTitles = new TextView[menuScreen.menuCategories.length()]; 
			menuScreen.arrowImages = new ImageView[menuScreen.menuCategories.length()];
			// spinnerItems and spinnerItemList both hold two fixed entries ahead of the n category
			// names, hence the length n + 2.
			menuScreen.spinnerItems = new String[menuScreen.menuCategories.length()+2];
			menuScreen.itemTables = new TableLayout[menuScreen.menuCategories.length()];
			menuScreen.spinnerItemList = new ArrayList<String>();
			menuScreen.spinnerItemList.add(0,"select an item");
			menuScreen.spinnerItemList.add(1,"ALL");
			menuScreen.spinnerItems[0] = "select an item";
			menuScreen.spinnerItems[1] = "ALL";
			for(int i=0;i<menuScreen.menuCategories.length();i++)
			{
				// Each category is built in its own try, so an exception skips only the rest of
				// that category.
				try
				{
					JSONObject category = menuScreen.menuCategories.getJSONObject(i);
					String displayCategoryName = category.getString("menuCatName");
					// itemDetails is a shared field overwritten for each category, and the item
					// loop below reads it.
					menuScreen.itemDetails = category.getJSONArray("itemDet");
					menuScreen.spinnerItems[i+2] = displayCategoryName;
					menuScreen.spinnerItemList.add(displayCategoryName);
					menuScreen.categoryLayouts[i] = new LinearLayout(menuScreen);
					// The header's id equals its child index 2i in categoryContainer;
					// CategoryHeaderClickListener relies on this to find the table at 2i + 1.
					menuScreen.categoryLayouts[i].setId(i*2);
					int headerId = menuScreen.categoryLayouts[i].getId();
					menuScreen.itemTables[i] = new TableLayout(menuScreen);
					menuScreen.categoryLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					menuScreen.categoryLayouts[i].setBackgroundColor(menuScreen.getResources().getColor(R.color.background_gray));
					// Sizes in dp are converted to pixels by multiplying by the display density,
					// so 2 dp at density 3.0 is 6 px.
					menuScreen.categoryLayoutParams.setMargins(0, (int) (2 * menuScreen.getResources().getDisplayMetrics().density), 0, (int) (2 * menuScreen.getResources().getDisplayMetrics().density));
					menuScreen.categoryLayouts[i].setOrientation(LinearLayout.VERTICAL);
					menuScreen.categoryLayouts[i].setMinimumHeight((int)(50*menuScreen.getResources().getDisplayMetrics().density));
					menuScreen.categoryLayouts[i].setClickable(true);
					menuScreen.categoryLayouts[i].setLayoutParams(menuScreen.categoryLayoutParams);
					menuScreen.categoryLayouts[i].setGravity(Gravity.CENTER_VERTICAL);
					RelativeLayout categoryHeaderParentLayout = new RelativeLayout(menuScreen);
					menuScreen.relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					categoryHeaderParentLayout.setPadding((int)(6 * menuScreen.getResources().getDisplayMetrics().density), (int)(5 * menuScreen.getResources().getDisplayMetrics().density), (int)(5 * menuScreen.getResources().getDisplayMetrics().density), (int)(6 * menuScreen.getResources().getDisplayMetrics().density));
					categoryHeaderParentLayout.setLayoutParams(menuScreen.relativeLayoutParams);
					// The listener keeps both the header's child index and the category position;
					// the position is used to scroll to categoryLayouts[position].
					final int viewId = headerId;
					final int position = i;
					menuScreen.categoryLayouts[i].setOnClickListener(new CategoryHeaderClickListener(menuScreen,viewId, position));
					menuScreen.categoryTitles[i] = new TextView(menuScreen);
					menuScreen.relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					menuScreen.relativeLayoutParams.setMargins((int)(4 * menuScreen.getResources().getDisplayMetrics().density), 0, 0, 0);
					menuScreen.relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					menuScreen.relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					menuScreen.categoryTitles[i].setLayoutParams(menuScreen.relativeLayoutParams);
					categoryHeaderParentLayout.addView(menuScreen.categoryTitles[i]);
					menuScreen.categoryTitles[i].setText(displayCategoryName);
					menuScreen.categoryTitles[i].setId(i+1);
					menuScreen.categoryTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					menuScreen.categoryTitles[i].setTypeface(null,Typeface.BOLD);
					menuScreen.categoryTitles[i].setTextColor(Color.parseColor("#000000"));
					// The width is three quarters of the screen, with the integer division done
					// first: a 1080 px screen gives 540 and then 810 px.
					menuScreen.categoryTitles[i].setWidth((int)(1.5*(menuScreen.screenWidth/2)));
					menuScreen.arrowImages[i] = new ImageView(menuScreen);
					menuScreen.relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					menuScreen.relativeLayoutParams.setMargins(0,0,(int)(4 * menuScreen.getResources().getDisplayMetrics().density), 0);
					menuScreen.relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					menuScreen.relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					menuScreen.arrowImages[i].setLayoutParams(menuScreen.relativeLayoutParams);
					categoryHeaderParentLayout.addView(menuScreen.arrowImages[i]);
					menuScreen.arrowImages[i].setBackgroundResource(R.drawable.close_arrow);
					// A single category starts expanded; with two or more categories, every table
					// starts collapsed.
					if(menuScreen.menuCategories.length() == 1)
					{
						menuScreen.itemTables[i].setVisibility(View.VISIBLE);
					}
					else
					{
						menuScreen.itemTables[i].setVisibility(View.GONE);
					}
					// The header is added to the container before its rows are built and the table
					// after them, which gives the 2i / 2i + 1 order.
					menuScreen.categoryLayouts[i].addView(categoryHeaderParentLayout);
					menuScreen.categoryContainer.addView(menuScreen.categoryLayouts[i]);
					for(int k = 0; k < menuScreen.itemDetails.length();k++)
					{
						// Each item is built in its own try. Because the row is added to the table
						// last, an item missing itemName or tags is left out entirely while its
						// siblings still appear.
						try
						{
							LayoutInflater inflater = (LayoutInflater) menuScreen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							JSONObject itemObject = menuScreen.itemDetails.getJSONObject(k);
							TableRow newRow = new TableRow(menuScreen.getBaseContext());
							// Inflated with the row as parent for its layout params but not
							// attached; the row adds it below with weight 1.
							View itemView = inflater.inflate(R.layout.item_layout, newRow, false);
							TextView itemdetails = (TextView)  itemView.findViewById(R.id.itemTitleView);
							TextView priceView = (TextView) itemView.findViewById(R.id.itemPriceView);
							ImageView vegorNonveg = (ImageView) itemView.findViewById(R.id.vegOrNonVegImageView);
							TextView descriptionView = (TextView) itemView.findViewById(R.id.itemDescription);
							itemdetails.setWidth((int)(1.5*(menuScreen.screenWidth/2)));
							descriptionView.setWidth((int)(1.5*(menuScreen.screenWidth/2)));
							// optString yields an empty string when itemDescription is absent, and
							// the description view is shown further down only for non-blank text.
							String description;
							if(itemObject.optString("itemDescription") != "")
							{
								description = itemObject.optString("itemDescription");
							}
							else
							{
								description="";
							}
							itemdetails.setText(itemObject.getString("itemName"));
							// A price is shown only when itemPrice is present as a non-blank JSON
							// string; a numeric or blank value hides the price view.
							if( itemObject.has("itemPrice") && itemObject.get("itemPrice") instanceof String && itemObject.getString("itemPrice") != null && itemObject.getString("itemPrice").trim().length()>0)
						    {
							// The ISD code picks the currency: "0091" uses a rupee icon, "0971" an
							// "AED " text prefix, "044" a pound icon, "001" or "0001" a dollar
							// icon, and any other code shows the bare number.
							if(LocalList.isdCode.equalsIgnoreCase("0091"))
							{
						    	priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_rupee, 0, 0, 0);
		                        priceView.setText(itemObject.getString("itemPrice"));
							}
						    else if (LocalList.isdCode.equalsIgnoreCase("0971")){
						                    priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						                    priceView.setText("AED "+ itemObject.getString("itemPrice"));
						    }
						    else if(LocalList.isdCode.equalsIgnoreCase("044")){
		                        priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_pound, 0, 0, 0);
		                        priceView.setText(itemObject.getString("itemPrice"));
		                    }
						    else if(LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")){
		                        priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_price_dollar, 0, 0, 0);
		                        priceView.setText(itemObject.getString("itemPrice"));
		                    }
							else{
			                    priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			                    priceView.setText(itemObject.getString("itemPrice"));	
							}
		                    priceView.setVisibility(View.VISIBLE);
						    }
						    else
						    {
						    	priceView.setVisibility(View.GONE);
						    }
							
							// tags is trimmed and matched ignoring case: "veg" sets the green
							// drawable, "nonveg" or "non veg" the red one, and any other value
							// leaves the icon as inflated.
							if(itemObject.getString("tags").toLowerCase().trim().equalsIgnoreCase("veg"))
							{
								vegorNonveg.setBackgroundResource(0);
								vegorNonveg.setBackgroundResource(R.drawable.greennveg);
							}
							else if(itemObject.getString("tags").toLowerCase().trim().equalsIgnoreCase("nonveg") || itemObject.getString("tags").toLowerCase().trim().equalsIgnoreCase("non veg"))
							{
								vegorNonveg.setBackgroundResource(0);
								vegorNonveg.setBackgroundResource(R.drawable.redveg);
							}
							if(description != null && !description.isEmpty() && !description.trim().isEmpty()){
								descriptionView.setVisibility(View.VISIBLE);
								descriptionView.setText(description);
							}
							else
							{
								descriptionView.setVisibility(View.GONE);
							}
							TableRow.LayoutParams itemLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT,1);
							newRow.addView(itemView,itemLayoutParams);
							TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT,1);
							menuScreen.itemTables[i].addView(newRow,rowLayoutParams);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
			}
					menuScreen.categoryContainer.addView(menuScreen.itemTables[i]);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			// The spinner starts with the full list; applySearchFilter later swaps in a filtered
			// adapter and restores this list when the search is cleared.
			menuScreen.spinnerAdapter =  new ArrayAdapter<String>(menuScreen,android.R.layout.simple_spinner_item,menuScreen.spinnerItemList);
			menuScreen.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			menuScreen.spinnerAdapter.notifyDataSetChanged();
			menuScreen.categorySpinner.setAdapter(menuScreen.spinnerAdapter);
			// These listeners are attached only now, after every view they index exists.
			menuScreen.categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(menuScreen));
			menuScreen.searchBox.addTextChangedListener(new SearchTextWatcher(menuScreen));
			if(menuScreen.progressDialog.isShowing())
			{
				menuScreen.progressDialog.dismiss();
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Repeated outside the main try so the dialog also closes when parsing fails, for example
		// on a response without a "results" array.
		try{
			if(menuScreen.progressDialog.isShowing())
			{
				menuScreen.progressDialog.dismiss();
			}
		}catch(Exception ex){ex.printStackTrace();}
	}
}
