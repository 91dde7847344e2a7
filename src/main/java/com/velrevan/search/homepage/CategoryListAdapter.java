/*
 * Binds a list of CategoryItem rows to list rows, giving each row a title and a click action, and
 * supports letter fast-scroll through SectionIndexer. getSections supplies the letters A to Z, and
 * getPositionForSection maps a letter index back to the first row whose name starts with it. A
 * click looks at the item's url and vid and then does one of several things: builds a JSON search
 * payload for PrefKeys.launchSearchTag (using the row name and the city and area given to the
 * constructor), opens a web page, starts the taxi screen, opens deals, or shows a filter dialog.
 * getView reads rows from the constructor's list, while getCount and getItem use the
 * ArrayAdapter's own list, so positions are assumed to line up.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.StringMatchUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListAdapter extends ArrayAdapter<CategoryItem> implements SectionIndexer {

  /**
   * Fetched again from the context on every getView call.
   */
  private LayoutInflater inflater;
  private Context context;
  private List<CategoryItem> items;

  private Activity activity;

  /**
   * Used like a local: each getView call overwrites it with the holder of the row being bound, so
   * it holds meaning only within that call.
   */
  private ViewHolder holder;

  /**
   * Also overwritten on every getView call; it is the view that call returns.
   */
  private View rowView;

  /**
   * Set only in the constructor and copied into every search payload and into the filter dialog
   * call.
   */
  private String city, area;

  /**
   * Read only when the filter dialog is opened.
   */
  private boolean isFromFilter = false;

  /**
   * getView inflates its own row layout rather than the one passed to super here.
   */
  public CategoryListAdapter(Context context, Activity activity, List<CategoryItem> items, String city, String area,
                             boolean isFromFilter) {
    super(context, R.layout.spinner_item, items);
    this.context = context;
    this.activity = activity;
    this.items = items;
    this.city = city;
    this.area = area;
    this.isFromFilter = isFromFilter;
  }

  /**
   * A country of "in", "us", "uk", "uae" or "ca", ignoring case, sets url; any other value leaves it
   * empty, and it is still passed to openUrl. The activity is finished only when is_during_launch
   * is true, and the row click passes false.
   */
  private void openDeals(Activity mActivity, String title, boolean is_during_launch) {
    String url = "";
    // The country preference is read again in each branch, and the matched value is appended to a
    // prefix taken from PrefKeys.
    if (SharedPrefs.getString2(mActivity, "jd_running_country").equalsIgnoreCase("in")) {
      url = PrefKeys.countryPrefixPrimary + SharedPrefs.getString2(mActivity, "jd_running_country");
    } else if (SharedPrefs.getString2(mActivity, "jd_running_country").equalsIgnoreCase("us")) {
      url = PrefKeys.countryPrefixSecond + SharedPrefs.getString2(mActivity, "jd_running_country");
      // Only the "us" and "uk" branches override the pending transition, and they do it before
      // openUrl is called.
      mActivity.overridePendingTransition(R.anim.slide_fixed,
          R.anim.slide_out_from_right);
    } else if (SharedPrefs.getString2(mActivity, "jd_running_country").equalsIgnoreCase("uk")) {
      url = PrefKeys.countryPrefixThird + SharedPrefs.getString2(mActivity, "jd_running_country");
      mActivity.overridePendingTransition(R.anim.slide_fixed,
          R.anim.slide_out_from_right);
    } else if (SharedPrefs.getString2(mActivity, "jd_running_country").equalsIgnoreCase("uae")) {
      url = PrefKeys.countryPrefixFourth + SharedPrefs.getString2(mActivity, "jd_running_country");
    } else if (SharedPrefs.getString2(mActivity, "jd_running_country").equalsIgnoreCase("ca")) {
      // The "ca" branch takes PrefKeys.appName as its prefix instead of a countryPrefix constant.
      url = PrefKeys.appName + SharedPrefs.getString2(mActivity, "jd_running_country");
    }
    PrefKeys.openUrl(mActivity, url, "Deals & Offers");

    if (is_during_launch)
      mActivity.finish();
  }

  /**
   * A new array is built on each call with one single-letter string per character of alphabet, so
   * section index 0 is "A" and 25 is "Z", matching the indexes getPositionForSection takes.
   */
  @Override
  public Object[] getSections() {
    String[] sections = new String[alphabet.length()];
    for (int i = 0; i < alphabet.length(); i++)
      sections[i] = String.valueOf(alphabet.charAt(i));
    return sections;
  }

  /**
   * Every item is scanned for each section tried, so the cost is up to sections times getCount().
   * Example: asking for section 2 ("C") with no C names but some B names returns the first B item.
   * Returns 0 when nothing matches down to the digits.
   */
  @Override
  public int getPositionForSection(int section) {
    // If there is no item for current section, previous section will be selected

    for (int i = section; i >= -1; i--) {
      // The inner loop reads rows through getCount and getItem. On an empty list it never runs, so
      // the method falls through to 0.
      for (int j = 0; j < getCount(); j++) {
        String title = getItem(j).getName();

        // After section 0 ("A"), leading digits 0 to 9 are tried last. Every name must be
        // non-empty, since charAt(0) is read without a check.
        if (i == -1) {
          // Any leading digit matches, and the first such row in list order wins.
          for (int s = 0; s <= 9; s++) {
            if (StringMatchUtils.matchesPrefix(String.valueOf(title.charAt(0)), String.valueOf(s))) {
              return j;
            }
          }
        } else {
          // Only the first character is compared, so the row returned is the first in list order,
          // not the first alphabetically. section must be below alphabet.length(), because
          // charAt(i) is read starting at i = section.
          if (StringMatchUtils.matchesPrefix(String.valueOf(title.charAt(0)), String.valueOf(alphabet.charAt(i)))) {
            return j;
          }

        }

      }
    }

    // Reached when no row starts with the section letter, with any earlier letter or with a digit.
    return 0;
  }

  /**
   * Every position reports section 0, so any row maps to "A".
   */
  @Override
  public int getSectionForPosition(int arg0) {
    return 0;
  }

  /**
   * An index into this string is the section number used by getSections and getPositionForSection.
   */
  private String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  /**
   * Stored on each inflated row with setTag, so a recycled row gets its views back without calling
   * findViewById again.
   */
  private class ViewHolder {
    private TextView title;

    private LinearLayout container;
  }

  /**
   * Every row reports id 0.
   */
  @Override
  public long getItemId(int position) {
    return 0;
  }

  @NonNull
  @Override
  public View getView(final int position, final View convertView,
                      @NonNull ViewGroup parent) {
    rowView = convertView;
    inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    try {
      if (convertView == null) {
        holder = new ViewHolder();
        rowView = new View(context);

        // With a null root, layout attributes on the XML root are not applied against the parent;
        // the blank View created just above is discarded here.
        rowView = inflater.inflate(R.layout.category_list_item, null);
        holder.title = (TextView) rowView.findViewById(R.id.txtItem);

        holder.container = (LinearLayout) rowView
            .findViewById(R.id.container);

        // The else branch below depends on this tag to recover the holder from a recycled row.
        rowView.setTag(holder);
      } else {
        holder = (ViewHolder) rowView.getTag();
      }

      // Reads from the constructor's list, not through getItem.
      final CategoryItem item = items.get(position);

      holder.title.setText(item.getName());

      // The listener is replaced on every bind, so a recycled row always acts on the item it now
      // shows.
      holder.container.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Both paths call equals on getVid(), so vid must never be null. A null or empty url
          // goes to the vid chain in the else branch.
          if (item.getUrl() != null && !item.getUrl().isEmpty()) {
            Uri mUri = Uri.parse(item.getUrl());
            // Example: a row with vid "106" and a url sends vid "106" in this path, while the same
            // row without a url sends "97" further down; a row with vid "61" sends "97" in both
            // paths.
            if (item.getVid().equals("97") || item.getVid().equals("106")
                || item.getVid().equals("61")) {
              try {
                if (item.getVid().equals("61")) {
                  try {
                    // The payload names "Movies" as its value, title and search term. SEARCH
                    // carries the row's name, and CITY and AREA carry the constructor's values.
                    JSONObject sear = new JSONObject();
                    try {
                      sear.put(HomeActivity.valueKey, "Movies");
                      sear.put("title", "Movies");
                      sear.put("searchterm", "Movies");
                      sear.put("frmhotkey", true);
                      sear.put("vid", "97");
                      sear.put("SEARCH", item.getName());
                      sear.put("LEVEL", "1");
                      sear.put("N_CATID", "");
                      sear.put("CITY", city);
                      sear.put("AREA", area);
                      sear.put("LANG", "");
                      sear.put("callfilter", true);
                      sear.put("filter_type", "hotkey");

                    } catch (JSONException jsonException) {
                      // The JSONException is caught inside the builder, so a failed put still
                      // launches with the keys added before it.
                      jsonException.printStackTrace();
                    }

                    JSONObject header = new JSONObject();
                    // The movie branches tag their header "movie filter", while the restaurant
                    // branch uses "filter".
                    header.put("header_type", "movie filter");

                    // Any exception from the launch is swallowed, so a failed launch leaves the
                    // click with no visible effect.
                    PrefKeys.launchSearchTag(sear, header, activity);

                  } catch (Exception e) {

                  }
                } else {
                  try {
                    JSONObject sear = new JSONObject();
                    try {
                      sear.put(HomeActivity.valueKey, "Movies");
                      sear.put("title", "Movies");
                      sear.put("searchterm", "Movies");
                      sear.put("frmhotkey", true);
                      sear.put("vid", item.getVid());
                      sear.put("SEARCH", item.getName());
                      sear.put("LEVEL", "1");
                      sear.put("N_CATID", "");
                      sear.put("CITY", city);
                      sear.put("AREA", area);
                      sear.put("LANG", "");
                      sear.put("callfilter", true);
                      sear.put("filter_type", "hotkey");

                    } catch (JSONException jsonException) {
                      jsonException.printStackTrace();
                    }

                    JSONObject header = new JSONObject();
                    header.put("header_type", "movie filter");

                    PrefKeys.launchSearchTag(sear, header,
                        activity);

                  } catch (Exception e) {
                  }
                }
              } catch (Exception e) {
              }
            } else {
              // If the host does not contain "listings.example", the url goes to openExternalUrl.
              // If it does contain it, or if there is no host (for example a relative uri), the
              // url goes to openUrl with the row name as its title.
              if (mUri != null && mUri.getHost() != null && !mUri.getHost().contains("listings.example")) {
                PrefKeys.openExternalUrl(activity, item.getUrl());
              } else {
                PrefKeys.openUrl(activity, item.getUrl(), item.getName());
              }
            }
          } else {
            // Without a url, vid chooses the action, and any vid not listed here falls through to
            // the filter dialog.
            if (item.getVid().equals("250")) {
              AppUtils.openShopFront(activity, item.getVid(), false);
            } else if (item.getVid().equals("89")
                || item.getVid().equals("105")) {
              // The restaurant search runs only while connected; otherwise a short toast shows the
              // no-internet string.
              if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                JSONObject cat = new JSONObject();
                try {
                  cat.put(HomeActivity.valueKey, "Restaurant");
                  cat.put("title", "Restaurant");
                  cat.put("searchterm", "Restaurant");
                  cat.put("frmhotkey", true);
                  // vid "89" and vid "105" both send "89".
                  cat.put("vid", "89");
                  cat.put("filter_type", "hotkey");

                } catch (JSONException e) {
                  e.printStackTrace();
                }
                try {
                  JSONObject header = new JSONObject();
                  header.put("header_type", "filter");

                  PrefKeys.launchSearchTag(cat, header, activity);
                } catch (Exception e) {

                }
              } else {
                PrefKeys.showToastLow(VectorApp.getInstance(),
                    VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
              }
            } else if (item.getVid().equals("97")
                || item.getVid().equals("106")
                || item.getVid().equals("61")) {
              try {
                if (item.getVid().equals("61")) {
                  try {
                    JSONObject sear = new JSONObject();
                    try {
                      sear.put(HomeActivity.valueKey, "Movies");
                      sear.put("title", "Movies");
                      sear.put("searchterm", "Movies");
                      sear.put("frmhotkey", true);
                      sear.put("vid", "97");
                      sear.put("SEARCH", item.getName());
                      sear.put("LEVEL", "1");
                      sear.put("N_CATID", "");
                      sear.put("CITY", city);
                      sear.put("AREA", area);
                      sear.put("LANG", "");
                      sear.put("callfilter", true);
                      sear.put("filter_type", "hotkey");

                    } catch (JSONException jsonException) {
                      jsonException.printStackTrace();
                    }

                    JSONObject header = new JSONObject();
                    header.put("header_type", "movie filter");

                    PrefKeys.launchSearchTag(sear, header, activity);

                  } catch (Exception e) {

                  }
                } else {
                  try {
                    JSONObject sear = new JSONObject();
                    try {
                      sear.put(HomeActivity.valueKey, "Movies");
                      sear.put("title", "Movies");
                      sear.put("searchterm", "Movies");
                      sear.put("frmhotkey", true);
                      // vid "97" and vid "106" both send "97" in this path.
                      sear.put("vid", "97");
                      sear.put("SEARCH", item.getName());
                      sear.put("LEVEL", "1");
                      sear.put("N_CATID", "");
                      sear.put("CITY", city);
                      sear.put("AREA", area);
                      sear.put("LANG", "");
                      sear.put("callfilter", true);
                      sear.put("filter_type", "hotkey");

                    } catch (JSONException jsonException) {
                      jsonException.printStackTrace();
                    }

                    JSONObject header = new JSONObject();
                    header.put("header_type", "movie filter");

                    PrefKeys.launchSearchTag(sear, header,
                        activity);

                  } catch (Exception e) {

                  }
                }
              } catch (Exception e) {
              }

            }else if(item.getVid().equals("261")){
              // The taxi screen is started with no extras.
              Intent mIntent =new Intent(activity, TaxiLandingPage.class);
              activity.startActivity(mIntent);
            } else if (item.getVid().equals("251")) {
              // Passing false keeps the current activity open after the deals page is requested;
              // the vid goes in as the title argument.
              openDeals(activity, item.getVid(), false);
            } else if (item.getVid().equals("404")) {
              String url = "https://www.listings.example/streaming" + "?hide_header=1";
              // This fixed streaming page gets hide_header=1 and an empty title.
              PrefKeys.openUrl(activity, url, "");
            } else {
              // The filter dialog receives the row's vid and name plus city, area and
              // isFromFilter.
              PrefKeys.showFilterDialog(activity, item.getVid(), item.getName(), city, area, isFromFilter);
            }
          }
        }
      });

    } catch (Exception e) {
      // Any exception during binding is printed, and the row is returned as far as it got,
      // possibly without its title or click listener.
      e.printStackTrace();
    }
    return rowView;
  }
}
