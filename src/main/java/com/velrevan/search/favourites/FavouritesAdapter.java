/*
 * Backs an ExpandableListView of saved favourites. The first groups are the categories of a
 * FavouritesResponse, and one more group holds the items of its first others entry when that entry
 * reports a positive count. The constructor or setup caches the two group counts and registers the
 * adapter as the list's own group and child click listener. Every position lookup then uses those
 * counts to choose category or others data. Child rows show initials, a subtitle, info and one
 * action button that opens a web view, opens the detail page or dials. In edit mode a remove icon
 * hands the row back to the fragment, and group taps keep at most one group open.
 */
package com.velrevan.search.favourites;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class FavouritesAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {
    private Context _c;
    private ExpandableListView _listView = null;
    /**
     * Group last tapped through onGroupClick; it is -1 until the first tap.
     */
    private int selectedGroup = -1;
    private FavouritesResponse data = null;
    /**
     * Group counts behind getGroupCount; every position from categoryCount upward reads others
     * entry 0, whatever otherCount is.
     */
    private int categoryCount = 0, otherCount = 0;
    /**
     * Controls whether child rows show the remove icon; the constructor and setup reset it to
     * false, and only setEditMode changes it.
     */
    private boolean editMode = false;
    /**
     * Time from elapsedRealtime of the last accepted remove tap, shared by every row, so a second
     * remove anywhere in the list within 1000 ms is ignored.
     */
    private long lastClickTime = 0;
    private FavouritesFragment favoritesFragment;

    /**
     * Wires the adapter into the list as both click listeners and drops the default group
     * indicator, since getGroupView draws its own arrow.
     */
    public FavouritesAdapter(Context ctx, ExpandableListView elv,
                             FavouritesResponse data, FavouritesFragment favoritesFragment) {
        this._c = ctx;
        this._listView = elv;
        this._listView.setOnChildClickListener(this);
        this._listView.setOnGroupClickListener(this);
        this._listView.setGroupIndicator(null);
        this.data = data;
        this.editMode = false;
        this.favoritesFragment = favoritesFragment;
        // categoryCount stays 0 when categories are null or empty, so every group position then
        // counts as the others group.
        if (null != data && null != data.getCategories() && data.getCategories().length > 0) {
            this.categoryCount = data.getCategories().length;
        }
        try {
            // Others show only when the first entry's count string parses to a positive int. A
            // count of "3" with one entry gives otherCount 1, and "0" gives 0. A null or
            // non-numeric count throws inside the try, is printed and leaves otherCount at 0.
            if (null != data && null != data.getOthers() && data.getOthers().length > 0 && Integer.parseInt(data.getOthers()[0].getCount()) > 0) {
                this.otherCount = data.getOthers().length;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Category groups take positions 0 to categoryCount-1; with 3 categories, position 2 is a
     * category and position 3 is the others group.
     */
    private boolean isCategoryGroup(int groupPosition) {
        if (groupPosition < this.categoryCount) {
            return true;
        }
        return false;
    }

    /**
     * Exact complement of isCategoryGroup, so any position at or past categoryCount maps to others
     * entry 0.
     */
    private boolean isOtherGroup(int groupPosition) {
        if (groupPosition >= this.categoryCount) {
            return true;
        }
        return false;
    }

    /**
     * Collects every comma-separated number of the item, in the order virtual, contact, mobile,
     * toll-free, each tagged with its type. It dials at once when there is exactly one number,
     * shows a bottom sheet for two or more and does nothing for none. For example, vNumbers "a,b"
     * with the other three strings empty gives two entries and the sheet.
     */
    private void dialOrShowNumbers(FavoriteItem item, Activity context) {
        ArrayList<PhoneNumberData> list = new ArrayList<PhoneNumberData>();
        // Null, empty or whitespace-only strings add nothing. Pieces are not trimmed, so " a"
        // keeps its leading space.
        if (item.getVNumbers() != null && item.getVNumbers().trim().length() > 0) {
            String[] vNumbers = item.getVNumbers().split(",");
            if (vNumbers != null && vNumbers.length > 0) {
                for (String vNumber : vNumbers) {
                    PhoneNumberData data = new PhoneNumberData();
                    data.setExtra(vNumber);
                    data.setRegion(PhoneNumberData.vNumberType);
                    // The name field carries the company id and the number field the merchant
                    // name; the single-number path reads them back as contractid and companyName.
                    data.setName(item.getDocid());
                    data.setNumber(item.getCompanyName());
                    list.add(data);
                }
            }
        }
        if (item.getContactNumbers() != null && item.getContactNumbers().trim().length() > 0) {
            String[] vNumbers = item.getContactNumbers().split(",");
            if (vNumbers != null && vNumbers.length > 0) {
                for (String vNumber : vNumbers) {
                    PhoneNumberData data = new PhoneNumberData();
                    data.setExtra(vNumber);
                    data.setRegion(PhoneNumberData.contactType);
                    data.setName(item.getDocid());
                    data.setNumber(item.getCompanyName());
                    list.add(data);
                }
            }
        }
        if (item.getMobileNumbers() != null && item.getMobileNumbers().trim().length() > 0) {
            String[] vNumbers = item.getMobileNumbers().split(",");
            if (vNumbers != null && vNumbers.length > 0) {
                for (String vNumber : vNumbers) {
                    PhoneNumberData data = new PhoneNumberData();
                    data.setExtra(vNumber);
                    data.setRegion(PhoneNumberData.mobileType);
                    data.setName(item.getDocid());
                    data.setNumber(item.getCompanyName());
                    list.add(data);
                }
            }
        }
        if (item.getTollFreeNumbers() != null && item.getTollFreeNumbers().trim().length() > 0) {
            String[] vNumbers = item.getTollFreeNumbers().split(",");
            if (vNumbers != null && vNumbers.length > 0) {
                for (String vNumber : vNumbers) {
                    PhoneNumberData data = new PhoneNumberData();
                    data.setExtra(vNumber);
                    data.setRegion(PhoneNumberData.tollFreeType);
                    data.setName(item.getDocid());
                    data.setNumber(item.getCompanyName());
                    list.add(data);
                }
            }
        }

        // A single number is dialled directly and reported to the call API; this order matters
        // only for that one-entry case.
        if (list.size() == 1) {
            // Direct Call
            PhoneNumberData selectedNumber = list.get(0);
            // Dialling comes before the reporting block, so a failure while building or posting
            // the report never stops the call.
            LeadsTracker.getInstance().callNumber(context, selectedNumber.getExtra());

            try {
                AnalyticsTracker.getInstance().trackEvent("rstpg", "call");
                LinkedHashMap<String, String> contractDetail = new LinkedHashMap<String, String>();
                contractDetail.put("contractid", list.get(0).getName());
                contractDetail.put("companyName", list.get(0).getNumber());
                contractDetail.put("phoneNo", list.get(0).getExtra());
                // The city and user name default to empty when the prefs have no value, and
                // concode defaults to "+91".
                contractDetail.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                // vnumber is "1" only when the chosen number came from the virtual-number list.
                contractDetail.put("vnumber", list.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                contractDetail.put("wap", "1");
                contractDetail.put("isdcode", "isdcode");
                contractDetail.put("mobtyp", "2");
                contractDetail.put("source", "2");
                contractDetail.put("native", "1");
                contractDetail.put("version", "1309");
                contractDetail.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                contractDetail.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                // Posts the details with CallApiClient as its own callback and CALL_REQUEST_CODE;
                // any exception from tracking or posting is swallowed.
                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), contractDetail, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
            } catch (Exception e) {
            }
        } else if (list.size() > 0) {
            // The screen size in pixels is read from the activity's display and passed to
            // showBottomSheet together with the list and company id.
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            try {
                AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
            } catch (Exception e) {
            }
            DialogManager.getInstance().showBottomSheet(context, list, height, width, item.getDocid());
        }
    }

    /**
     * Category children come from the category at the same position. Every others position reads
     * from others entry 0, so childPosition indexes that entry's data array.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (isCategoryGroup(groupPosition)) {
            return this.data.getCategories()[groupPosition].getItems()[childPosition];
        } else if (isOtherGroup(groupPosition)) {
            return this.data.getOthers()[0].getData()[childPosition];
        } else {
            return -1;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just the child position: unique within a group but repeated across groups, and
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new holder is built on each call but replaced by the tagged one when a row view is
        // recycled. New rows are inflated without a parent.
        ChildViewHolder vh = new ChildViewHolder();
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) this._c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.child_row, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.nameView);
            vh.subtitleView = (TextView) convertView.findViewById(R.id.subtitleView);
            vh.infoView = (TextView) convertView.findViewById(R.id.infoView);
            vh.actionView = (TextView) convertView.findViewById(R.id.actionView);
            vh.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            vh.rowDividerView = convertView.findViewById(R.id.dividerView);
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        // item stays null when the backing array or its slot is null.
        FavoriteItem item = null;

        if (isCategoryGroup(groupPosition)) {
            if (this.categoryCount > 0
                    && null != this.data.getCategories()[groupPosition].getItems()
                    && this.data.getCategories()[groupPosition].getItems().length > 0
                    && null != this.data.getCategories()[groupPosition].getItems()[childPosition]) {
                item = this.data.getCategories()[groupPosition].getItems()[childPosition];
            }
        } else if (isOtherGroup(groupPosition)) {
            if (this.otherCount > 0
                    && null != this.data.getOthers()[0].getData()
                    && this.data.getOthers()[0].getData().length > 0
                    && null != this.data.getOthers()[0].getData()[childPosition]) {
                item = this.data.getOthers()[0].getData()[childPosition];
            }
        }

        // The subtitle falls back to the merchant name when the item has none.
        String subtitle = "";
        if (null != item && HomepageUtils.isNonEmpty(item.getSubtitle())) {
            subtitle = item.getSubtitle();
        } else if (null != item) {
            subtitle = item.getCompanyName();
        }
        if (null != item && HomepageUtils.isNonEmpty(subtitle)) {
            // nameView shows up to two initials of the merchant name, for example "Blue Moon Cafe"
            // gives "BM".
            vh.nameView.setText(getInitials(item.getCompanyName()));
            vh.subtitleView.setText(subtitle);
        }

        if (null != item && null != item.getInfo()) {
            vh.infoView.setText(item.getInfo());
        }

        // Button choice follows this precedence: first the first card action; then a rate-us
        // button when actionFlag is "1"; then a call button when all four number strings are
        // non-null and at least one is non-empty; otherwise the button is hidden.
        if (null != item && null != item.getActions() && item.getActions().length > 0) {
            final CardActionPojo action = item.getActions()[0];
            vh.actionView.setVisibility(View.VISIBLE);
            vh.actionView.setOnClickListener(null);
            if (item.getActions()[0].getButtonText() != null && !item.getActions()[0].getButtonText().isEmpty()) {
                // A shopfront action only gets its label text; no click listener is set for it
                // here.
                if (!action.getButtonText().equalsIgnoreCase("shopfront")) {
                    vh.actionView.setText(item.getActions()[0].getButtonText());
                    // A null local flag is read as "0", so the web view branch below is taken.
                    final String flag = null == item.getLocalFlag() ? "0" : item.getLocalFlag();
                    vh.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getClass().getSimpleName();
                            // The web view opens unless the flag is "1" and the running country
                            // pref is "in"; only in that case does the tap do nothing.
                            if (flag.isEmpty() || !flag.equals("1") || !PrefUtil.getString2(_c, "jd_running_country").equals("in")) {
                                if (!action.getButtonText().equalsIgnoreCase("shopfront")) {
                                    ((Activity) FavouritesAdapter.this._c).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    HomepageUtils.launchInternalWebview((Activity) FavouritesAdapter.this._c, action.getButtonUrl(), action.getTitle());
                                }
                            }
                        }
                    });
                } else if (action.getButtonText().equalsIgnoreCase("shopfront")) {
                    vh.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.txt_shopfront_pvt));
                }
            }
        } else if (null != item && null != item.getActionFlag() && item.getActionFlag().equalsIgnoreCase("1")) {
            vh.actionView.setVisibility(View.VISIBLE);
            vh.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.rate_us));
            final FavoriteItem FinalItem = item;
            vh.actionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getClass().getSimpleName();
                    String title = "";
                    // The title is read again from the data at tap time, using the captured
                    // positions. It reflects whatever data the adapter holds then, and it stays
                    // empty when a slot is null.
                    if (FavouritesAdapter.this.isCategoryGroup(groupPosition)
                            && null != FavouritesAdapter.this.data.getCategories()[groupPosition]
                            && null != FavouritesAdapter.this.data.getCategories()[groupPosition].getItems()
                            && null != FavouritesAdapter.this.data.getCategories()[groupPosition].getItems()[childPosition]) {
                        title = FavouritesAdapter.this.data.getCategories()[groupPosition].getItems()[childPosition].getCompanyName();
                    } else if (FavouritesAdapter.this.isOtherGroup(groupPosition)
                            && null != FavouritesAdapter.this.data.getOthers()[0]
                            && null != FavouritesAdapter.this.data.getOthers()[0].getData()
                            && null != FavouritesAdapter.this.data.getOthers()[0].getData()[childPosition]) {
                        title = FavouritesAdapter.this.data.getOthers()[0].getData()[childPosition].getCompanyName();
                    }
                    // Opens the detail page using the bound item's company id and the title found
                    // above.
                    openDetail(FinalItem.getDocid(), title, DetailPageFragment.typeThree, FinalItem.getSourceTag(), "");
                }
            });
        } else if (null != item && item.getMobileNumbers() != null && item.getVNumbers() != null && item.getContactNumbers() != null && item.getTollFreeNumbers() != null) {
            // When all four strings are empty the button is hidden but still takes up its space.
            if (item.getMobileNumbers().isEmpty() && item.getVNumbers().isEmpty() && item.getContactNumbers().isEmpty() && item.getTollFreeNumbers().isEmpty()) {
                vh.actionView.setVisibility(View.INVISIBLE);
            } else {
                vh.actionView.setVisibility(View.VISIBLE);
                vh.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.str_call));
                final FavoriteItem finalItem = item;
                vh.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getClass().getSimpleName();
                        dialOrShowNumbers(finalItem, (Activity) FavouritesAdapter.this._c);
                    }
                });
            }
        } else {
            vh.actionView.setVisibility(View.INVISIBLE);
        }

        // The remove icon shows only in edit mode; otherwise GONE removes its space from the row.
        if (this.editMode) {
            vh.imageView.setVisibility(View.VISIBLE);
        } else {
            vh.imageView.setVisibility(View.GONE);
        }
        final FavoriteItem finalItem = item;
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps within 1000 ms of the last accepted remove are dropped, across all
                    // rows.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (null != finalItem) {
                        // Removal goes to the fragment with both positions; the adapter does not
                        // change its own data here.
                        favoritesFragment.confirmDeleteFavourite(finalItem.getCompanyName(), finalItem.getDocid(), groupPosition, childPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The initials badge colour cycles through four backgrounds by child position; for
        // example, child 5 gets the second one (5 % 4 = 1).
        if (childPosition % 4 == 0) {
            vh.nameView.setBackgroundDrawable(_c.getResources().getDrawable(R.drawable.rounded_corner_roses));
        } else if (childPosition % 4 == 1) {
            vh.nameView.setBackgroundDrawable(_c.getResources().getDrawable(R.drawable.rounded_corner_periwinkele));
        } else if (childPosition % 4 == 2) {
            vh.nameView.setBackgroundDrawable(_c.getResources().getDrawable(R.drawable.rounded_corner_fadedorange));
        } else if (childPosition % 4 == 3) {
            vh.nameView.setBackgroundDrawable(_c.getResources().getDrawable(R.drawable.rounded_corner_robin));
        }
        return convertView;
    }

    /**
     * Gives the length of the category's item array, or of others entry 0's data. An exception
     * while reading the others data gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (isCategoryGroup(groupPosition)) {
            if (this.categoryCount > 0
                    && null != this.data.getCategories()[groupPosition]
                    && null != this.data.getCategories()[groupPosition].getItems()
                    && this.data.getCategories()[groupPosition].getItems().length > 0) {
                return this.data.getCategories()[groupPosition].getItems().length;
            }
        } else if (isOtherGroup(groupPosition)) {
            try {
                if (this.otherCount > 0
                        && null != this.data.getOthers()[0]
                        && null != this.data.getOthers()[0].getData()
                        && this.data.getOthers()[0].getData().length > 0) {
                    return this.data.getOthers()[0].getData().length;
                }
            } catch (Exception ex) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the category object, or others entry 0 for any position past the categories.
        if (isCategoryGroup(groupPosition)) {
            return this.data.getCategories()[groupPosition];
        } else if (isOtherGroup(groupPosition)) {
            return this.data.getOthers()[0];
        } else {
            return -1;
        }
    }

    @Override
    public int getGroupCount() {
        // For example, 3 categories plus an others entry with a positive count give 4 groups.
        return this.categoryCount + this.otherCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Uses the same holder reuse as child rows. The whole body is inside a try, so a failure
        // is printed and the view is returned bound only up to that point.
        GroupViewHolder vh = new GroupViewHolder();
        try {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this._c
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.parent_row, null);
                vh.titleView = (TextView) convertView.findViewById(R.id.titleView);
                vh.iconView = (ImageView) convertView.findViewById(R.id.iconView);
                vh.arrowView = (ImageView) convertView.findViewById(R.id.arrowView);
                vh.countView = (TextView) convertView.findViewById(R.id.countView);
                vh.dividerView = convertView.findViewById(R.id.dividerView);
                convertView.setTag(vh);
            } else {
                vh = (GroupViewHolder) convertView.getTag();
            }
            // Only the first group hides its divider.
            if (groupPosition == 0) {
                vh.dividerView.setVisibility(View.GONE);
            } else {
                vh.dividerView.setVisibility(View.VISIBLE);
            }

            FavoriteCategory item = null;
            if (isCategoryGroup(groupPosition)) {
                item = this.data.getCategories()[groupPosition];
                if (this.categoryCount > 0
                        && null != item
                        && null != item.getName()
                        && !item.getName().isEmpty()) {
                    vh.titleView.setText(item.getName());
                }
                vh.iconView.setVisibility(View.VISIBLE);
                // The icon is loaded through Glide with a CircleTransformation; nothing is loaded
                // when the url is null or empty.
                if (this.categoryCount > 0 && null != item && null != item.getImagePath() && !item.getImagePath().isEmpty()) {
                    DrawableRequestBuilder<String> builder = Glide.with(_c).load(item.getImagePath());
                    builder.placeholder(R.drawable.emptyicon);
                    builder.transform(new CircleTransformation(_c));
                    builder.into(vh.iconView);
                }
                // A right arrow shows when the group is collapsed and a down arrow when it is
                // expanded.
                vh.arrowView
                        .setImageResource(!isExpanded ? R.drawable.sl_right_arrow
                                : R.drawable.sl_down_arrow);
                // Shows the category's count string in parentheses, for example "(5)".
                vh.countView.setText("("
                        + this.data.getCategories()[groupPosition].getCount()
                        + ")");
            } else if (isOtherGroup(groupPosition)) {
                // The others group always uses the string-resource title and the fixed empty icon.
                vh.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.others_title));
                CategoryGroup item2 = this.data.getOthers()[0];
                vh.iconView.setVisibility(View.VISIBLE);
                vh.iconView.setImageResource(R.drawable.emptyicon);
                vh.arrowView
                        .setImageResource(!isExpanded ? R.drawable.sl_right_arrow
                                : R.drawable.sl_down_arrow);
                // The count appears only when the others entry has a non-empty count string.
                if (this.otherCount > 0
                        && null != item2.getCount()
                        && !item2.getCount().isEmpty()) {
                    vh.countView.setText("("
                            + item2.getCount() + ")");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * Only stores the flag; rows change when the list binds them again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Views of one group row, kept in the row's tag so findViewById runs only when the row is
     * inflated.
     */
    public class GroupViewHolder {
        TextView titleView, countView;
        ImageView iconView, arrowView;
        View dividerView;
    }

    /**
     * Views of one child row, kept in the row's tag so findViewById runs only when the row is
     * inflated.
     */
    public class ChildViewHolder {
        TextView nameView, subtitleView, infoView, actionView;
        ImageView imageView;
        View rowDividerView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child reports selectable, which lets the list deliver taps to onChildClick.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes the first letter of each space-separated word until two are collected, skipping empty
     * pieces from repeated spaces, then upper-cases the result. "a  b c" gives "AB", and a
     * one-word name gives one letter.
     */
    public String getInitials(String name) {
        String[] array = name.split(" ");
        String res = "";
        for (String arr : array) {
            if (arr.length() > 0) {
                res += arr.charAt(0);
            }
            if (res.length() == 2) {
                break;
            }
        }
        return res.toUpperCase();
    }

    /**
     * Opens a detail landing tab on the current foreground activity. It returns early when there
     * is no foreground activity or it is finishing.
     */
    public void openDetail(String id, String title, int type, String reviewtagresource, String ref) {
        Activity activityObject = VectorApp.getInstance().getForegroundActivity();

        if (activityObject == null || activityObject.isFinishing()) {
            return;
        }
        // _fd carries the title under HomeActivity.valueKey plus the id and the from_page origin;
        // _lt marks the header as a detail page with the same origin.
        JSONObject _fd = new JSONObject();
        try {
            HomepageUtils.hideKeyboardDelayed(VectorApp.getInstance().getForegroundActivity());

            _fd.put(HomeActivity.valueKey, title);
            _fd.put("id", id);
            _fd.put("from_page", "hmpge");

            JSONObject _lt = new JSONObject();
            _lt.put("header_type", "detail");
            _lt.put("from_page", "hmpge");
            HomepageUtils.openLandingTab(_fd, _lt, activityObject);
        } catch (Exception e) {
            // The keyboard is also hidden when building or opening the tab fails.
            HomepageUtils.hideKeyboardDelayed(VectorApp.getInstance().getForegroundActivity());
            e.printStackTrace();
        }
    }

    /**
     * Applies everything the constructor does, so an existing adapter can be pointed at a new
     * list, data set or fragment.
     */
    public void setup(Context ctx, ExpandableListView elv, FavouritesResponse data, FavouritesFragment favoritesFragment) {
        this._c = ctx;
        this._listView = elv;
        this._listView.setOnChildClickListener(this);
        this._listView.setOnGroupClickListener(this);
        this._listView.setGroupIndicator(null);
        this.data = data;
        this.editMode = false;
        this.favoritesFragment = favoritesFragment;
        this.categoryCount = 0;
        this.otherCount = 0;
        if (null != data && null != data.getCategories() && data.getCategories().length > 0) {
            this.categoryCount = data.getCategories().length;
        }
        try {
            if (null != data && null != data.getOthers() && data.getOthers().length > 0 && Integer.parseInt(data.getOthers()[0].getCount()) > 0) {
                this.otherCount = data.getOthers().length;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the child's merchant name, company id and source tag from the same data as getChild
     * and opens its detail page. Returning true marks the tap as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        String title = "";
        String CompanyId = "";
        String reviewtagresource = null;
        if (isCategoryGroup(groupPosition)) {
            title = (this.categoryCount > 0 && null != this.data.getCategories()[groupPosition] && null != this.data.getCategories()[groupPosition].getItems()
                    ? this.data.getCategories()[groupPosition].getItems()[childPosition]
                    .getCompanyName()
                    : null);
            // A null slot or company id leaves CompanyId null, and the same goes for the source
            // tag below.
            CompanyId = (this.categoryCount > 0 && null != this.data.getCategories()[groupPosition]
                    && null != this.data.getCategories()[groupPosition].getItems()
                    && this.data.getCategories()[groupPosition].getItems().length > 0
                    && null != this.data.getCategories()[groupPosition].getItems()[childPosition]
                    && null != this.data.getCategories()[groupPosition].getItems()[childPosition]
                    .getDocid() ? this.data
                    .getCategories()[groupPosition].getItems()[childPosition]
                    .getDocid() : null);
            if (this.categoryCount > 0 && null != this.data.getCategories()[groupPosition]
                    && null != this.data.getCategories()[groupPosition].getItems()
                    && this.data.getCategories()[groupPosition].getItems().length > 0
                    && null != this.data.getCategories()[groupPosition].getItems()[childPosition]
                    && null != this.data.getCategories()[groupPosition].getItems()[childPosition].getSourceTag()) {
                reviewtagresource = this.data.getCategories()[groupPosition].getItems()[childPosition].getSourceTag();
            }
        } else if (isOtherGroup(groupPosition)) {
            // Others rows are read from entry 0's data array, the same as getChild.
            title = (this.otherCount > 0 && null != this.data.getOthers()[0] && null != this.data.getOthers()[0].getData() ? this.data.getOthers()[0].getData()[childPosition].getCompanyName() : null);

            CompanyId = (this.otherCount > 0 && null != this.data.getOthers()[0]
                    && null != this.data.getOthers()[0].getData()
                    && this.data.getOthers()[0].getData().length > 0
                    && null != this.data.getOthers()[0].getData()[childPosition]
                    && null != this.data.getOthers()[0].getData()[childPosition]
                    .getDocid() ? this.data.getOthers()[0].getData()[childPosition].getDocid() : null);
            if (this.otherCount > 0 && null != this.data.getOthers()[0]
                    && null != this.data.getOthers()[0].getData()
                    && this.data.getOthers()[0].getData().length > 0
                    && null != this.data.getOthers()[0].getData()[childPosition]
                    && null != this.data.getOthers()[0].getData()[childPosition].getSourceTag()) {
                reviewtagresource = this.data.getOthers()[0].getData()[childPosition].getSourceTag();
            }
        }
        openDetail(CompanyId, title, 0, reviewtagresource, "");

        return true;
    }

    /**
     * Keeps one group open at a time: tapping a different group collapses the last tapped one,
     * then the tapped group toggles. With group 1 open, tapping 3 collapses 1 and expands 3, and
     * tapping 3 again collapses it. Returning true stops the list's own expand handling.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (groupPosition != this.selectedGroup) {
            parent.collapseGroup(this.selectedGroup);
        }
        this.selectedGroup = groupPosition;
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        return true;
    }

}
