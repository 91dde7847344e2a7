/*
 * Drives a strip of up to four action slots for one place: directions, call, share and a favorite
 * toggle. Each constructor fixes viewType from the kind of source object it gets. onBindViewHolder
 * reads that source to decide, slot by slot, whether to show the live action view with a click
 * listener or the placeholder view. Clicks hand the work to MainActivity, except dialing a single
 * number and sending the share request, which this adapter does itself. The last bound favorite
 * holder is kept so that updateFavoriteState can repaint it later.
 */
package com.velrevan.search.eraserMap.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.eraserMap.model.PlaceResult;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  MainActivity activity;
  /**
   * The most recently bound IconHolder. The toggle listeners and updateFavoriteState read it, so
   * it stays null until position 3 has been bound.
   */
  IconHolder currentHolder;
  private NewDetailsPojo detailsPojo;
  PlaceResult listingItem;
  private ResultPageItem resultItem;
  private ResultsBean results;
  // -1: result page item, -2: details page, -3: place result
  private int viewType;
  /**
   * City and locality are read only by shareListing to build the listing URL; the place-result
   * constructor leaves both as empty strings.
   */
  String city = "";
  String locality = "";
  /**
   * Category tag passed to AnalyticsTracker.sendRequest with each share request.
   */
  public String shareRequestCategory = "share_url_requestcode_cat";
  
  /**
   * Result-page mode. The city and locality given here feed the share URL.
   */
  public ActionListAdapter(MainActivity activity, ResultPageItem resultItem, String city, String locality)
  {
    this.activity = activity;
    this.resultItem = resultItem;
    this.viewType = -1;
    this.city = city;
    this.locality = locality;
  }
  
  /**
   * Each click handler forwards to MainActivity with the source object of its mode; the listeners
   * are attached only in onBindViewHolder.
   */
  private void onRouteClick(View paramView)
  {
    this.activity.startRouteToItem(this.resultItem);
  }
  
  private void onPointerClick(View paramView)
  {
    this.activity.openDirections(this.results);
  }
  
  private void onSaveClick(View paramView)
  {
    this.activity.startRouteToPlace(this.listingItem);
  }
  
  @Override
  public int getItemCount()
  {
    // Place-result mode shows only position 0, which maps to the map holder; the other modes show
    // all four slots.
    if (this.viewType == -3) {
      return 1;
    }
    return 4;
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // Positions 0 to 2 map to the same view type number, and every later position is type 3. The
    // item count never goes above 4.
    if (paramInt == 0) {
      return 0;
    }
    if (paramInt == 1) {
      return 1;
    }
    if (paramInt == 2) {
      return 2;
    }
    return 3;
  }
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    if ((paramViewHolder instanceof MapHolder))
    {
      MapHolder localMapHolder = (MapHolder)paramViewHolder;
      // Any exception while reading the source lands in the catch, which shows the placeholder
      // instead of the action.
      try
      {
        if (this.viewType == -1)
        {
          // The route action needs mapPointer to be exactly "1" and both coordinates to be
          // non-blank and not the literal strings "0" or "0.000000000000". For example, latitude
          // "0.000000000000" shows the placeholder, while "0.0" passes because only those exact
          // strings are rejected.
          if ((this.resultItem != null) && (this.resultItem.getMapPointer() != null) && (this.resultItem.getMapPointer().trim().length() > 0) && (this.resultItem.getMapPointer().equals("1")) && (this.resultItem.getLatitude() != null) && (this.resultItem.getLongitude() != null) && (this.resultItem.getLatitude().trim().length() > 0) && (this.resultItem.getLongitude().trim().length() > 0) && (!this.resultItem.getLatitude().equals("0")) && (!this.resultItem.getLongitude().equals("0")) && (!this.resultItem.getLatitude().equals("0.000000000000")) && (!this.resultItem.getLongitude().equals("0.000000000000")))
          {
            localMapHolder.placeholderView.setVisibility(View.GONE);
            localMapHolder.actionView.setVisibility(View.VISIBLE);
            localMapHolder.actionView.setOnClickListener(view -> onRouteClick(view));
          }
          else
          {
            localMapHolder.actionView.setVisibility(View.GONE);
            localMapHolder.placeholderView.setVisibility(View.VISIBLE);
          }
        }
        else if (this.viewType == -2)
        {
          // Unlike result mode, the pointer is trimmed before the comparison and no coordinates
          // are checked.
          if ((this.results != null) && (this.results.getMappointer() != null) && (this.results.getMappointer().trim().length() > 0) && (this.results.getMappointer().trim().equals("1")))
          {
            localMapHolder.placeholderView.setVisibility(View.GONE);
            localMapHolder.actionView.setVisibility(View.VISIBLE);
            localMapHolder.actionView.setOnClickListener(view -> onPointerClick(view));
          }
          else
          {
            localMapHolder.actionView.setVisibility(View.GONE);
            localMapHolder.placeholderView.setVisibility(View.VISIBLE);
          }
        }
        else if (this.viewType == -3)
        {
          // Place-result mode always offers the action, with no data check.
          localMapHolder.placeholderView.setVisibility(View.GONE);
          localMapHolder.actionView.setVisibility(View.VISIBLE);
          localMapHolder.actionView.setOnClickListener(view -> onSaveClick(view));
        }
      }
      catch (Exception localException)
      {
        localMapHolder.actionView.setVisibility(View.GONE);
        localMapHolder.placeholderView.setVisibility(View.VISIBLE);
      }
    }
    else if ((paramViewHolder instanceof CallHolder))
    {
      CallHolder localCallHolder = (CallHolder)paramViewHolder;
      try
      {
        if (this.viewType == -1)
        {
          // Collects every dialable entry from the three number fields, in toll-free, contact,
          // mobile order; an empty list means no call action is shown.
          ArrayList localArrayList = new ArrayList();
          // getPhoneList must be non-empty to enter this block, but the numbers themselves come
          // from getPhoneData's comma-separated strings.
          if ((this.resultItem != null) && (this.resultItem.getPhoneList() != null) && (this.resultItem.getPhoneList().size() > 0) && (this.resultItem.getPhoneData() != null))
          {
            if (this.resultItem.getPhoneData().getTollFreeNumbers() != null)
            {
              // For "111,, 222" the split gives "111", "" and " 222". The empty entry is skipped,
              // and " 222" is stored untrimmed.
              for (String str : this.resultItem.getPhoneData().getTollFreeNumbers().split(","))
              {
                if (str.trim().length() > 0)
                {
                  PhoneContact localPhoneContact = new PhoneContact();
                  // The raw number text goes into provider, which onDialClick reads to build the
                  // tel: URI.
                  localPhoneContact.setProvider(str);
                  localPhoneContact.setType(PhoneContact.TOLLFREE_TYPE);
                  localPhoneContact.setLabel(this.resultItem.getDocId());
                  localPhoneContact.setNumber(this.resultItem.getName());
                  localArrayList.add(localPhoneContact);
                }
              }
            }
            if (this.resultItem.getPhoneData().getContactNumbers() != null)
            {
              for (String str : this.resultItem.getPhoneData().getContactNumbers().split(","))
              {
                if (str.trim().length() > 0)
                {
                  PhoneContact localPhoneContact = new PhoneContact();
                  localPhoneContact.setProvider(str);
                  localPhoneContact.setType(PhoneContact.CONTACT_TYPE);
                  localPhoneContact.setLabel(this.resultItem.getDocId());
                  localPhoneContact.setNumber(this.resultItem.getName());
                  localArrayList.add(localPhoneContact);
                }
              }
            }
            if (this.resultItem.getPhoneData().getMobileNumbers() != null)
            {
              for (String str : this.resultItem.getPhoneData().getMobileNumbers().split(","))
              {
                if (str.trim().length() > 0)
                {
                  PhoneContact localPhoneContact = new PhoneContact();
                  localPhoneContact.setProvider(str);
                  localPhoneContact.setType(PhoneContact.MOBILE_TYPE);
                  localPhoneContact.setLabel(this.resultItem.getDocId());
                  localPhoneContact.setNumber(this.resultItem.getName());
                  localArrayList.add(localPhoneContact);
                }
              }
            }
          }
          if (localArrayList.size() == 0)
          {
            localCallHolder.actionView.setVisibility(View.GONE);
            localCallHolder.placeholderView.setVisibility(View.VISIBLE);
          }
          else
          {
            localCallHolder.placeholderView.setVisibility(View.GONE);
            localCallHolder.actionView.setVisibility(View.VISIBLE);
            // The lambda captures the list built during this bind, so each bind gives its listener
            // a fresh list.
            localCallHolder.actionView.setOnClickListener(view -> onDialClick(localArrayList, view));
          }
        }
        else if (this.viewType == -2)
        {
          // Details mode only checks that a contact list exists; MainActivity shows the numbers.
          if ((this.results != null) && (this.results.getContactList() != null) && (this.results.getContactList().size() > 0))
          {
            localCallHolder.placeholderView.setVisibility(View.GONE);
            localCallHolder.actionView.setVisibility(View.VISIBLE);
            localCallHolder.actionView.setOnClickListener(paramView -> onContactClick(paramView));
          }
          else
          {
            localCallHolder.actionView.setVisibility(View.GONE);
            localCallHolder.placeholderView.setVisibility(View.VISIBLE);
          }
        }
        else if (this.viewType == -3)
        {
          localCallHolder.actionView.setVisibility(View.GONE);
          localCallHolder.placeholderView.setVisibility(View.VISIBLE);
        }
      }
      catch (Exception localException)
      {
        localCallHolder.actionView.setVisibility(View.GONE);
        localCallHolder.placeholderView.setVisibility(View.VISIBLE);
      }
    }
    else if ((paramViewHolder instanceof ShareHolder))
    {
      ShareHolder localShareHolder = (ShareHolder)paramViewHolder;
      int j = this.viewType;
      if (j == -1)
      {
        // Share is offered when the share URL is non-blank, but that URL is not used; shareListing
        // builds its own from the name and doc id.
        if ((this.resultItem.getShareUrl() != null) && (this.resultItem.getShareUrl().trim().length() > 0))
        {
          localShareHolder.placeholderView.setVisibility(View.GONE);
          localShareHolder.actionView.setVisibility(View.VISIBLE);
          localShareHolder.actionView.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View paramAnonymousView)
            {
              ActionListAdapter.this.shareListing(ActionListAdapter.this.resultItem.getName(), ActionListAdapter.this.resultItem.getDocId());
            }
          });
        }
        else
        {
          localShareHolder.actionView.setVisibility(View.GONE);
          localShareHolder.placeholderView.setVisibility(View.VISIBLE);
        }
      }
      else if (j == -2)
      {
        if ((this.results != null) && (this.results.getSharedt_url() != null) && (this.results.getSharedt_url().trim().length() > 0))
        {
          localShareHolder.placeholderView.setVisibility(View.GONE);
          localShareHolder.actionView.setVisibility(View.VISIBLE);
          localShareHolder.actionView.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View paramAnonymousView)
            {
              // The name comes from the results bean, while the doc id comes from the enclosing
              // details object.
              ActionListAdapter.this.shareListing(ActionListAdapter.this.results.getName(), ActionListAdapter.this.detailsPojo.getDocId());
            }
          });
        }
        else
        {
          localShareHolder.actionView.setVisibility(View.GONE);
          localShareHolder.placeholderView.setVisibility(View.VISIBLE);
        }
      }
      else if (j == -3)
      {
        localShareHolder.actionView.setVisibility(View.GONE);
        localShareHolder.placeholderView.setVisibility(View.VISIBLE);
      }
    }
    else if ((paramViewHolder instanceof IconHolder))
    {
      // Only position 3 creates an IconHolder, so this field always points at the holder bound
      // most recently.
      this.currentHolder = ((IconHolder)paramViewHolder);
      int k = this.viewType;
      if (k == -1)
      {
        // The favActive == 0 case gets the same background and icon pair that details mode uses
        // for anything other than "1". A null or any other value gets the second pair.
        if ((this.resultItem != null) && (this.resultItem.getFavActive() != null) && (this.resultItem.getFavActive().intValue() == 0))
        {
          // Context.getDrawable(int) exists only from API 21 onward, so older devices get the icon
          // change without the background.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232884));
          }
          this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231753));
        }
        else
        {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232885));
          }
          this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231704));
        }
        // The listener reads currentHolder at click time, not necessarily the holder bound here.
        this.currentHolder.backgroundView.setOnClickListener(view -> onPrimaryToggle(view));
      }
      else if (k == -2)
      {
        // Details mode compares against the string "1" instead of the integer 0, so the branches
        // are in reverse order but give the same pairs as result mode.
        if ((this.results != null) && (this.results.getFavactive() != null) && (this.results.getFavactive().equals("1")))
        {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232885));
          }
          this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231704));
        }
        else
        {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232884));
          }
          this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231753));
        }
        this.currentHolder.backgroundView.setOnClickListener(paramView -> onSecondaryToggle(paramView));
      }
    }
  }
  
  private void onContactClick(View paramView)
  {
    // Needs both results and detailsPojo; the listener is attached only after results and its
    // contact list were checked.
    this.activity.showContactNumbers(this.results.getContactList(), this.detailsPojo.getDocId());
  }
  
  private void onDialClick(ArrayList paramArrayList, View paramView)
  {
    // A single number dials directly: ACTION_DIAL opens the dialer with the number filled in and
    // does not place the call. The list is never empty here, because the listener is attached only
    // for a non-empty list.
    if (paramArrayList.size() == 1)
    {
      Intent localIntent = new Intent("android.intent.action.DIAL");
      localIntent.setData(Uri.parse("tel:" + ((PhoneContact)paramArrayList.get(0)).getProvider()));
      this.activity.startActivity(localIntent);
      return;
    }
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    // Screen height is passed before width, together with the item's doc id and source.
    DialogHelper.getInstance().showSortDialogWithTexts(this.activity, paramArrayList, j, i, this.resultItem.getDocId(), "rsltpge", this.resultItem.getSource());
  }
  
  private void onPrimaryToggle(View paramView)
  {
    this.activity.toggleFavorite(this.currentHolder.iconView, this.currentHolder.backgroundView, this.resultItem);
  }
  
  private void onSecondaryToggle(View paramView)
  {
    // The argument order differs from toggleFavorite: background first, then icon.
    this.activity.toggleDetailsFavorite(this.currentHolder.backgroundView, this.currentHolder.iconView, this.detailsPojo);
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    // View type to holder: 0 gives the map holder, 1 call, 2 share, and anything else the favorite
    // icon. attachToRoot is false because RecyclerView attaches the item view itself.
    if (paramInt == 0)
    {
      View localView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.commoncarouseldetail_doctor, paramViewGroup, false);
      return new MapHolder(localView);
    }
    if (paramInt == 1)
    {
      View localView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_reco_shimmer, paramViewGroup, false);
      return new CallHolder(localView);
    }
    if (paramInt == 2)
    {
      View localView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdpopularhoteky, paramViewGroup, false);
      return new ShareHolder(localView);
    }
    View localView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.ctid_35_type_2, paramViewGroup, false);
    return new IconHolder(localView);
  }
  
  /**
   * Builds a listing URL and sends it as a request, along with the user name and mobile number
   * read from preferences.
   */
  void shareListing(String name, String docId)
  {
    LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<>();
    // Any exception while building or sending ends the method with nothing sent and no error
    // shown.
    try
    {
      String cityName = this.city;
      // The base path uses the adapter's city, URL-encoded, or, when that is null or blank, a city
      // read from SharedPrefs, followed by "/Maps/".
      String mapsUrl = ((cityName != null) && (cityName.trim().length() > 0) ? "https://www.listings.example/" + Uri.encode(this.city) : "https://www.listings.example/" + Uri.encode(SharedPrefs.getString2(this.activity, "jd_running_city"))) + "/Maps/";
      String localityName = this.locality;
      // With a locality, the name and locality are appended unencoded as name-in-locality; without
      // one, only the encoded name is appended. For city "Pune", locality "Baner", name "Cafe" and
      // docId "D1", the path ends "Pune/Maps/Cafe-in-Baner/D1_BZDET".
      String listingUrl = ((localityName != null) && (localityName.trim().length() > 0) ? mapsUrl + name + "-in-" + this.locality : mapsUrl + Uri.encode(name)) + "/" + docId + "_BZDET";
      localLinkedHashMap.put("case", "insert");
      localLinkedHashMap.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
      localLinkedHashMap.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
      localLinkedHashMap.put("wap", "1");
      // The whole URL, already partly encoded, is encoded again as one parameter value, so its
      // slashes and any earlier % escapes are escaped too.
      localLinkedHashMap.put("url", Uri.encode(listingUrl));
      localLinkedHashMap.put("type", "0");
      AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createDefaultDealsApi(), localLinkedHashMap, this.shareRequestCategory, this.activity);
    }
    catch (Exception localException) {}
  }
  
  /**
   * Repaints the kept favorite holder after a toggle; active must be non-null. Result mode also
   * requires docId to match the bound item. Details mode repaints without comparing ids, and
   * place-result mode is never touched.
   */
  void updateFavoriteState(String docId, String active)
  {
    if ((this.viewType == -1) && (this.resultItem != null) && (this.resultItem.getDocId() != null) && (this.resultItem.getDocId().equals(docId)) && (this.currentHolder != null))
    {
      if (active.equals("0"))
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232884));
        }
        this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231753));
      }
      else
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232885));
        }
        this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231704));
      }
    }
    if ((this.viewType == -2) && (this.results != null) && (this.currentHolder != null))
    {
      if (active.equals("1"))
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232885));
        }
        this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231704));
      }
      else
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          this.currentHolder.backgroundView.setBackground(this.activity.getDrawable(2131232884));
        }
        this.currentHolder.iconView.setImageDrawable(this.activity.getResources().getDrawable(2131231753));
      }
    }
  }
  
  /**
   * Details mode. getResults is called at once, so the details object must be non-null.
   */
  public ActionListAdapter(MainActivity paramMainActivity, NewDetailsPojo paramNewDetailsPojo, String paramString1, String paramString2)
  {
    this.activity = paramMainActivity;
    this.detailsPojo = paramNewDetailsPojo;
    this.viewType = -2;
    this.results = paramNewDetailsPojo.getResults();
    this.city = paramString1;
    this.locality = paramString2;
  }
  
  /**
   * Place-result mode leaves city, locality and the other sources at their defaults.
   */
  public ActionListAdapter(MainActivity paramMainActivity, PlaceResult paramPlaceResult)
  {
    this.activity = paramMainActivity;
    this.listingItem = paramPlaceResult;
    this.viewType = -3;
  }
  
  /**
   * Call, map and share holders each pair an action view with a placeholder; binding shows one and
   * hides the other.
   */
  private class CallHolder
    extends RecyclerView.ViewHolder
  {
    RelativeLayout actionView;
    RelativeLayout placeholderView;
    
    CallHolder(@NonNull View paramView)
    {
      super(paramView);
      this.actionView = ((RelativeLayout)paramView.findViewById(2131362409));
      this.placeholderView = ((RelativeLayout)paramView.findViewById(2131362410));
    }
  }
  
  /**
   * backgroundView carries the click listener and the background drawable, and iconView shows the
   * icon.
   */
  private class IconHolder
    extends RecyclerView.ViewHolder
  {
    RelativeLayout backgroundView;
    ImageView iconView;
    
    IconHolder(@NonNull View paramView)
    {
      super(paramView);
      this.backgroundView = ((RelativeLayout)paramView.findViewById(2131363504));
      this.iconView = ((ImageView)paramView.findViewById(2131363505));
    }
  }
  
  private class MapHolder
    extends RecyclerView.ViewHolder
  {
    RelativeLayout actionView;
    RelativeLayout placeholderView;
    
    MapHolder(@NonNull View paramView)
    {
      super(paramView);
      this.actionView = ((RelativeLayout)paramView.findViewById(2131363173));
      this.placeholderView = ((RelativeLayout)paramView.findViewById(2131363174));
    }
  }
  
  private class ShareHolder
    extends RecyclerView.ViewHolder
  {
    RelativeLayout actionView;
    RelativeLayout placeholderView;
    
    ShareHolder(@NonNull View paramView)
    {
      super(paramView);
      this.actionView = ((RelativeLayout)paramView.findViewById(2131366457));
      this.placeholderView = ((RelativeLayout)paramView.findViewById(2131366458));
    }
  }
}
