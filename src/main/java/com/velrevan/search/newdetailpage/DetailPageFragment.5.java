package com.velrevan.search.newdetailpage;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.viewPagerTransformer.ViewPagerZoomOutSlideTransformer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPageFragment extends Fragment 
{
	String docId,city;
	String areaName="",companyName="";
	private ViewPager imagePager;
	private ImageView iconView;
	private ImageButton prevButton,nextButton;
	private String selectedDn="",address="";
	private int currentPage;
	private boolean hasExtraItem=false;
	private JSONObject resultJson=null;
	private Activity activity;
	ArrayList<String> itemList = new ArrayList<String>();
	ArrayList<String> dnList = new ArrayList<String>();
	private ArrayList<String> itemTitles= new ArrayList<String>();
	Context context;
	

	private void setupImagePager(JSONObject bookNowOrangeDetails, String imageUrl) 
	{
		try 
		{
			
			if(bookNowOrangeDetails.has("dn") && bookNowOrangeDetails.get("dn") instanceof JSONArray && bookNowOrangeDetails.optJSONArray("dn").length()>0)
			{
				int  moreImagelen= bookNowOrangeDetails.optJSONArray("dn").length();
				// dnList is only cleared when "dn" is a non-empty array; otherwise entries from an
				// earlier call are kept.
				dnList.clear();
				for (int i = 0; i < moreImagelen; i++) 
				{
					// Empty "dn" entries are dropped so selectedDn is never chosen as an empty
					// string.
					if(bookNowOrangeDetails.optJSONArray("dn").optString(i)!=null && !bookNowOrangeDetails.optJSONArray("dn").optString(i).isEmpty())
						dnList.add(bookNowOrangeDetails.optJSONArray("dn").optString(i));
				}
			}
			// The header image goes first and only once; hasExtraItem records that page 0 is this
			// image rather than a "res" entry.
			if (!imageUrl.trim().isEmpty()&&!itemList.contains(imageUrl)) 
			{
				iconView.setVisibility(View.VISIBLE);
				hasExtraItem=true;
				itemList.add(imageUrl);
				itemTitles.add(imageUrl);
			}
			else
				iconView.setVisibility(View.GONE);
				
			if (bookNowOrangeDetails.has("res") && bookNowOrangeDetails.get("res") instanceof JSONArray && bookNowOrangeDetails.optJSONArray("res").length()>0) 
			{
				for (int i=0;i<bookNowOrangeDetails.optJSONArray("res").length();i++)
				{
					// Entries whose "io" is already listed are skipped, so itemTitles stays
					// index-aligned with itemList.
					if(!itemList.contains(bookNowOrangeDetails.optJSONArray("res").getJSONObject(i).optString("io")))
					{
						itemList.add(bookNowOrangeDetails.optJSONArray("res").getJSONObject(i).optString("io"));
						itemTitles.add(bookNowOrangeDetails.optJSONArray("res").getJSONObject(i).optString("it"));
					}
				}
			}
			
			try
			{
				if(dnList.size()==1)
					selectedDn=dnList.get(0);
				else if(dnList.size()>1)
				{
					// pick one of the "dn" entries at random, falling back to the first
					try
					{
						selectedDn=dnList.get(LocalList.randomUpTo(dnList.size()-1));
					}
					catch (Exception e) 
					{
						// On any failure in the random pick, the first entry is used so a dn is
						// still selected.
						selectedDn=dnList.get(0);
						e.printStackTrace();
					}
				}
			}
			catch (Exception e) 
			{
				if(dnList.size()==1)
					selectedDn=dnList.get(0);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// Holds the page count, not an index, so the last page is currentPage-1; with 3 items the
		// next button hides on page 2.
		currentPage=itemList.size();
		// The pager starts on page 0, so prev is hidden and next shows only when there is a second
		// page.
		if(currentPage>1)
		{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}
		else 
		{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
		
		prevButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Button visibility is read back from the pager after the move, so it follows the
				// page actually shown.
				imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
				if(imagePager.getCurrentItem()==0)
				{
					prevButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.VISIBLE);
				}
				else 
				{
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				imagePager.setCurrentItem(imagePager.getCurrentItem() + 1);
				if(imagePager.getCurrentItem()==currentPage-1)
				{
					nextButton.setVisibility(View.GONE);
					prevButton.setVisibility(View.VISIBLE);
				}
				else 
				{
					nextButton.setVisibility(View.VISIBLE);
					prevButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		String cityTocheck ="";
		try
		{
			if(resultJson!=null && resultJson.has("results") && resultJson.get("results") instanceof JSONObject && resultJson.optJSONObject("results").has("area") && resultJson.optJSONObject("results").optString("area")!=null && !resultJson.optJSONObject("results").optString("area").trim().isEmpty())
				cityTocheck =resultJson.optJSONObject("results").optString("area");
			else
				cityTocheck ="";
			// With no usable "area" in the results, the address is used instead.
			if (cityTocheck == null || cityTocheck.equalsIgnoreCase(""))
			{
				cityTocheck=address;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		imagePager.setOnPageChangeListener(pageChangeListener);
		
		DetailPageImageAdapter imageAdapter=new DetailPageImageAdapter(context, activity,bookNowOrangeDetails, imageUrl, itemList, itemTitles, selectedDn, companyName, docId, cityTocheck) ;
		imagePager.setAdapter(imageAdapter);
		imagePager.setPageTransformer$382b7817(new ViewPagerZoomOutSlideTransformer());
	}
	
}
