/*
 * Runs a two-pane filter screen: the left list shows the menus from the app-wide filter array, the
 * right list shows the options of the highlighted menu, and a scrolling row of chips mirrors what
 * is picked. All selection state lives in selectedFilters, a map from a menu's sid to the raw
 * option strings chosen under it. Row clicks, chip clicks and the clear button change that map
 * through toggleFilter or clear it, then add or remove the matching chip and redraw the option
 * list. Apply flattens the map into a delimited string and returns it with the map and a count;
 * closing returns no data.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.shopfront.util.ResourceHelper;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads its menus from VectorApp's itemsArray in onCreate and nulls that field in onDestroy; each
 * menu object is read for sid, sdname, sunit and an slist array of option strings.
 */
public class FilterBy extends Activity {
    private ListView mainListView;
    private ListView subListView;
    private MainFilterAdapter mainAdapter = null;
    private SubFilterAdapter subAdapter = null;
    private TextView applyButton;
    private TextView clearButton;
    /**
     * Menus keyed by their index in filterData, 0 upward, so adapter positions and
     * SubFilterAdapter's mainIndex look them up directly.
     */
    private LinkedHashMap<Integer, JSONObject> mainMenuItems = null;
    private ImageView closeButton;
    private JSONArray filterData;

    /**
     * Keys are menu sids and values are the raw option strings, unformatted and without the unit
     * prefix; insertion order fixes the order of the apply string, and toggleFilter drops a key
     * once its list empties.
     */
    private LinkedHashMap<String, ArrayList<String>> selectedFilters = new LinkedHashMap<>();
    /**
     * Holds one chip per selected value; removeChip relies on each chip being a LinearLayout whose
     * first child is the tagged label.
     */
    private LinearLayout selectedContainer = null;
    private HorizontalScrollView selectedScroll = null;
    private ColorStateList checkTintList;
    /**
     * Starts at 0, matching the first menu the sub list is built for in populateLists.
     */
    private int selectedMainIndex = 0;

    /**
     * Adds one chip for a value just picked in the sub list; here the caller decides isBudget from
     * the menu name, whereas addChipsFromMap works it out with isBudgetKey.
     */
    private void addSelectedChip(final String menuKey, final String value, boolean isBudget) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chip = inflater.inflate(R.layout.selected_option_list, selectedContainer, false);

        final TextView selectedItem = chip.findViewById(R.id.filter_selected_item);
        selectedItem.setTag(R.id.FILTER_MENU_KEY, menuKey);
        selectedItem.setTag(R.id.FILTER_MENU_VALUE, value);
        // The label is formatted, but the tag keeps the raw value, so toggleFilter and removeChip
        // compare against the same string stored in selectedFilters.
        selectedItem.setText(formatRangeLabel(value));

        // Budget chips get the budget icon on the left and the cross on the right; other chips
        // keep the drawables from the layout.
        if (isBudget) {
            selectedItem.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.iv_filter_budget,
                    0,
                    R.drawable.selected_check_box_cross,
                    0
            );
        }

        selectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String menuKey = (String) v.getTag(R.id.FILTER_MENU_KEY);
                String value = (String) v.getTag(R.id.FILTER_MENU_VALUE);

                // A chip exists only while its value is selected, so toggling here removes the
                // value; the sub list is then redrawn so the matching checkbox clears if that menu
                // is showing.
                toggleFilter(menuKey, value);
                selectedContainer.removeView(chip);

                if (subAdapter != null) {
                    subAdapter.notifyDataSetChanged();
                }
            }
        });

        selectedContainer.addView(chip);
    }

    /**
     * Rebuilds chips for a restored selection in map order; it only adds views and does not clear
     * the container first.
     */
    private void addChipsFromMap(LinkedHashMap<String, ArrayList<String>> map) {
        if (map == null || map.isEmpty()) return;

        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            final String menuKey = entry.getKey();
            ArrayList<String> values = entry.getValue();

            for (int i = 0; i < values.size(); i++) {
                final String value = values.get(i);

                if (value == null || value.isEmpty()) continue;  // Skip if null or empty

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View chip = inflater.inflate(R.layout.selected_option_list, selectedContainer, false);

                TextView selectedItem = chip.findViewById(R.id.filter_selected_item);
                selectedItem.setTag(R.id.FILTER_MENU_KEY, menuKey);
                selectedItem.setTag(R.id.FILTER_MENU_VALUE, value);
                selectedItem.setText(formatRangeLabel(value));
                // The map holds no menu name, so budget styling is found by looking the sid up in
                // filterData.
                if (isBudgetKey(menuKey)) {
                    selectedItem.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.iv_filter_budget,
                            0,
                            R.drawable.selected_check_box_cross,
                            0
                    );
                }

                selectedItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String menuKey = (String) v.getTag(R.id.FILTER_MENU_KEY);
                        String value = (String) v.getTag(R.id.FILTER_MENU_VALUE);

                        toggleFilter(menuKey, value);
                        selectedContainer.removeView(chip);

                        if (subAdapter != null) {
                            subAdapter.notifyDataSetChanged();
                        }
                    }
                });

                selectedContainer.addView(chip);
            }
        }
    }
    /**
     * True when some filterData entry has this sid and an sdname of budget in any letter case;
     * false when filterData is null or nothing matches.
     */
    private boolean isBudgetKey(String menuKey) {
        if (filterData == null) return false;
        for (int i = 0; i < filterData.length(); i++) {
            JSONObject obj = filterData.optJSONObject(i);
            if (obj != null && obj.optString("sid").equals(menuKey)
                    && obj.optString("sdname", "").equalsIgnoreCase("budget")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A value containing -999999999- has every copy removed and ' and Below ' appended; one
     * containing -999999999 without the trailing hyphen gets ' and Above '; anything else is
     * returned unchanged. For example 500-999999999- becomes '500 and Below ' and 500-999999999
     * becomes '500 and Above '. The longer marker must be tested first because it also contains
     * the shorter one. A null value throws.
     */
    public static String formatRangeLabel(String value) {
        if(value.contains("-999999999-")) {
            try {
                // Remove the markers
                if (value.length() > 0){
                    String cleaned = value.replaceAll("-999999999-", "");
                    cleaned = cleaned + " and Below ";

                    return cleaned;
                }
                else {
                    return "";
                }
            }
            catch (Exception e){
                String cleaned = value.replaceAll("-999999999-", "");
                cleaned = cleaned + " and Below ";
                e.printStackTrace();
                return cleaned;
            }

        }

        else if(value.contains("-999999999")) {
            try {
                // Remove the markers
                String cleaned = value.replaceAll("-999999999", "");
                cleaned = cleaned + " and Above ";
                return cleaned;
            }
            catch (Exception e){
                String cleaned = value.replaceAll("-999999999", "");
                cleaned = cleaned + " and Above ";
                e.printStackTrace();
                return cleaned;
            }

        }

        return value;
    }
    /**
     * Maps each array index to the element at it; elements that are not JSON objects map to null,
     * and a null array throws inside the try, leaving the map empty.
     */
    private LinkedHashMap<Integer, JSONObject> buildMenuMap(JSONArray array) {
        LinkedHashMap<Integer, JSONObject> map = new LinkedHashMap<>();

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                map.put(i, obj);
            }
        } catch (Exception ex) {
            getClass().getSimpleName();
            ex.getMessage();
            ex.printStackTrace();
        } catch (Throwable th) {
        }

        return map;
    }


    /**
     * Flips one value's membership under menuKey: adds it, creating the list if needed, when
     * absent; removes it when present; and drops the key once its list is empty. Chips are not
     * touched, so each caller adds or removes the matching chip itself. Example: with {a:[x]},
     * toggleFilter(a, x) leaves {} and hides the chip row; toggleFilter(a, y) then gives {a:[y]}
     * and shows it again.
     */
    private void toggleFilter(String menuKey, String value) {
        if (selectedFilters.containsKey(menuKey)) {
            ArrayList<String> valuesList = selectedFilters.get(menuKey);

            if (valuesList == null) {
                // Defensive case (shouldn't happen, but we handle it)

                // Create a new ArrayList containing the value
                ArrayList<String> newList = new ArrayList<>();
                newList.add(value);
                selectedFilters.put(menuKey, newList);
            } else if (valuesList.contains(value)) {
                // Remove value
                valuesList.remove(value);

                // If no values left, remove the key from map
                if(valuesList!=null){
                    if (valuesList.isEmpty()) {
                        selectedFilters.remove(menuKey);
                    }
                }

            }else {
                // Putting an existing key keeps its original place in the LinkedHashMap, so the
                // apply string keeps the order in which menus were first picked.
                valuesList.add(value);
                selectedFilters.put(menuKey, valuesList);
            }
        } else {
            // Key is not present -> add new
            ArrayList<String> newList = new ArrayList<>();
            newList.add(value);
            selectedFilters.put(menuKey, newList);
        }
        // The chip row is visible only while at least one value remains selected.
        if(selectedFilters==null || selectedFilters.isEmpty())
        {
            selectedScroll.setVisibility(View.GONE);
        }
        else
        {
            selectedScroll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removes every chip and hides the row but leaves selectedFilters as it is, so the clear
     * button empties that map separately.
     */
    private void clearChips() {
        try {
            selectedContainer.removeAllViews();
            selectedScroll.setVisibility(View.GONE);
        } catch (Throwable th){
            th.printStackTrace();
        }
    }

    /**
     * Removes the chip whose key and raw value tags match menuKey and value. Each child
     * of selectedContainer must be a LinearLayout with the label TextView at index 0, or the casts
     * throw.
     */
    private void removeChip(String menuKey, String value) {
        int childCount = selectedContainer.getChildCount();

        // Use a standard for-loop to safely remove a view
        for (int i = 0; i < childCount; i++) {
            LinearLayout chipLayout = (LinearLayout) selectedContainer.getChildAt(i);

            // Get the TextView inside the chip
            TextView tv = (TextView) chipLayout.getChildAt(0);

            // Compare chip's text with the value you want to remove
            if (tv != null && menuKey.equals(tv.getTag(R.id.FILTER_MENU_KEY)) && value.equals(tv.getTag(R.id.FILTER_MENU_VALUE))) {
                // Stopping after the first removal avoids reading shifted indices against the
                // count taken before the loop.
                selectedContainer.removeViewAt(i);
                break; // Exit loop after removing the view
            }
        }
    }

    /**
     * Builds the menu map, sets up the left list once (later calls only refresh it), and on the
     * first call points the right list at menu 0's slist.
     */
    private void populateLists(JSONArray result) {
         try {
            mainMenuItems = buildMenuMap(result);
            if ((mainMenuItems != null) & (mainMenuItems.size() > 0)) {
                if (mainAdapter == null) {
                    mainAdapter = new MainFilterAdapter(FilterBy.this, mainMenuItems);
                    mainListView.setAdapter(mainAdapter);
                } else {
                    mainAdapter.notifyDataSetChanged();
                }
                if (subAdapter == null) {
                    JSONObject menu = mainMenuItems.get(0);
                    JSONArray slist = menu.optJSONArray("slist");
                    subAdapter = new SubFilterAdapter(FilterBy.this, slist, 0);
                    subListView.setAdapter(subAdapter);
                }
            }
        } catch (Exception e1){
             e1.printStackTrace();
         }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the language saved under user_lang, defaulting to en, before resources are
        // created, so this screen's strings follow the chosen language.
        Context localizedContext = LocaleHelper.wrapWithSavedLanguage(newBase,com.velrevan.search.webview.SharedPrefs.getStringOrDefault(newBase,"user_lang", "en"));
        super.attachBaseContext(localizedContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_by_layout);
        com.velrevan.search.homepage.HomepageHelper.applyStatusBarStyle(this);

        // Checkbox tint is blue when checked and grey otherwise; the empty state set catches every
        // unchecked case because the first matching entry wins.
        checkTintList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked state
                        new int[]{} // unchecked state
                },
                new int[]{
                        Color.rgb(53, 129, 182),
                        Color.rgb(116, 116, 116)
                }
        );
        applyButton = findViewById(R.id.apply_filter);
        clearButton = findViewById(R.id.clear_filter);
        closeButton = findViewById(R.id.close_filter);
        mainListView = findViewById(R.id.main_menu_list);
        selectedContainer = findViewById(R.id.selected_container_list);
        subListView = findViewById(R.id.sub_menu_list);
        selectedScroll =findViewById(R.id.chip_scroll);
        // Hidden until a selection exists; toggleFilter and the restore below make it visible.
        selectedScroll.setVisibility(View.GONE);
        try {

            // Menus come from a shared field on the application singleton, which onDestroy sets
            // back to null.
            filterData = VectorApp.getInstance().itemsArray;

        } catch (Throwable th1) {

            String message = "Error Message:"+th1.getMessage();
        }
        //check for shortlisted one's while applying filter
        try {

            // A selection passed back in is copied into a LinkedHashMap and its chips are drawn
            // before the lists are built, so option rows open already checked.
            if (getIntent().getSerializableExtra("previous_map") != null) {
                selectedFilters = new LinkedHashMap<>((HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("previous_map"));
                String checkMapData = "selectedFilterMap:"+selectedFilters;

                if (selectedFilters != null && !selectedFilters.isEmpty()) {

                    Set<String> forDebug = selectedFilters.keySet();
                    addChipsFromMap(selectedFilters);
                    selectedScroll.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e){
            // If restoring fails, filterData is dropped and the menu lists stay empty.
            filterData = null;
            e.printStackTrace();
        }
        if(filterData!=null) {
            populateLists(filterData);

        }
        // Flattens selectedFilters: a key and its values are joined by |@|, values by |!|, and
        // entries by |~|. For {a:[x,y], b:[z]} the string is a|@|x|!|y|~|b|@|z and filter_count is
        // 3, the total of all values. The map goes back as checked_filter_map, in the same shape
        // onCreate accepts as previous_map.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder finalfilter = new StringBuilder();
                int totalFilterCount = 0;
                Iterator<Map.Entry<String, ArrayList<String>>> iterator = selectedFilters.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<String>> entry = iterator.next();
                    ArrayList<String> list = entry.getValue();
                    totalFilterCount += list.size();
                    String key = entry.getKey();
                    // A one-value list gives the same text the loop below would; an empty list
                    // yields just key|@|.
                    if (list.size() == 1) {
                        finalfilter.append(key).append("|@|").append(list.get(0));

                    } else {
                        finalfilter.append(key).append("|@|");
                        for (int i = 0; i < list.size(); i++) {
                            if (i < list.size() - 1) {
                                finalfilter.append(list.get(i)).append("|!|");
                            } else {
                                finalfilter.append(list.get(i));
                            }
                        }
                    }
                    // Add separator for next key if there is one
                    if (iterator.hasNext()) {
                        finalfilter.append("|~|");
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("checked_filter_map",selectedFilters);
                intent.putExtra("filter_map", finalfilter.toString());
                intent.putExtra("filter_count", totalFilterCount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Empties the selection and the chips but keeps the screen open and sets no result;
        // redrawing the sub list unchecks its rows.
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedFilters.clear();
                clearChips();
                if (subAdapter != null) {
                    subAdapter.notifyDataSetChanged();
                }
            }
        });
        // Finishes without setResult, so the caller receives RESULT_CANCELED and the selection
        // made here is discarded.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_nothing, R.anim.anim_fade_out);
            }
        });

    }


    @Override
    protected void onDestroy() {

        // Resets the shared menu array; a later FilterBy finds filterData null and shows no menus
        // unless the field is set again first.
        VectorApp.getInstance().itemsArray = null;
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event, not auto-repeats, and routes it through
        // onBackPressed, which finishes without a result.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Left list of menus; rows are inflated fresh each time, with no view reuse, and the row at
     * selectedMainIndex is highlighted.
     */
    private class MainFilterAdapter extends BaseAdapter {

        private final Context context;
        private LinkedHashMap<Integer, JSONObject> menuItems;


        public MainFilterAdapter(Context context, LinkedHashMap<Integer, JSONObject> menuItems) {
            this.context = context;
            this.menuItems = menuItems;

        }


        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = mInflater.inflate(R.layout.filter_main_menu_list_item, parent, false);
            TextView itemName = item.findViewById(R.id.main_menu_item_info);
            final JSONObject menuItem = menuItems.get(position);
            try {
                // Split text by whitespace
                String[] words = menuItem.optString("sdname").split(" ");
                StringBuilder sb = new StringBuilder();

                for (String word : words) {
                    // Capitalize first letter and append the rest
                    String capitalized = word.substring(0, 1).toUpperCase() + word.substring(1);
                    sb.append(capitalized + " ");
                }

                itemName.setText(sb.toString());
            } catch (Exception e){
                e.printStackTrace();
                itemName.setText(menuItem.optString("sdname"));
            }


            // Both branches share the background and cleared drawables; only the selected row gets
            // orange, semibold bold text.
            if (position == selectedMainIndex) {
                itemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                item.setBackgroundColor(ResourceHelper.getColorCompat(context,R.color.grey_child_bottom_list,null));
                itemName.setTextColor(ResourceHelper.getColorCompat(context,R.color.darkOrange,null));
                itemName.setTypeface(Typeface.create("OpenSans-Semibold", Typeface.BOLD));
            } else {
                itemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                item.setBackgroundColor(ResourceHelper.getColorCompat(context,R.color.grey_child_bottom_list,null));
                itemName.setTextColor(ResourceHelper.getColorCompat(context,R.color.textColor,null));
                itemName.setTypeface(Typeface.create("OpenSans-Regular", Typeface.NORMAL));
            }
            final JSONArray subList = menuItem.optJSONArray("slist");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsTracker.getInstance().trackEvent("sffilterpg","SF_MainMenu");
                    if (mainMenuItems != null) {

                        if (mainMenuItems.size() > 0) {
                            // Switches the right list to this menu's options and index; sub rows
                            // use that index to find the sid, unit and name.
                            subAdapter.setItems(subList, position);
                            subAdapter.notifyDataSetChanged();
                        }
                    }

                    // Updating the index and redrawing moves the highlight to the tapped row.
                    selectedMainIndex = position;
                    mainAdapter.notifyDataSetChanged();
                }
            });
            return item;
        }
    }

    /**
     * Right list showing the options of one menu; mainIndex picks that menu in mainMenuItems, and
     * setItems switches options and index together.
     */
    private class SubFilterAdapter extends BaseAdapter {

        private final Context context;
        private JSONArray subItems = new JSONArray();
        private int mainIndex ;

        public SubFilterAdapter(Context context, JSONArray subItems, int mainIndex) {
            this.context = context;
            this.mainIndex = mainIndex;
            this.subItems = subItems;
        }
        public void setItems(JSONArray items,int mainindex) {
            this.mainIndex =mainindex;
            this.subItems = items;
        }


        @Override
        public int getCount() {
            return subItems.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = mInflater.inflate(R.layout.filter_sub_menu_list_item, parent, false);
            JSONObject mainMenuItem = new JSONObject();
            if (mainMenuItems!=null) {
                try {
                    // If no menu exists at that index, the lookup gives null, and the unit, icon
                    // and check steps below are skipped.
                    mainMenuItem = mainMenuItems.get(mainIndex);
                } catch (Exception e){

                }
            }
            final TextView subItemView = item.findViewById(R.id.sub_menu_item_info);

            // The label is unit, space and value, passed through formatRangeLabel: with sunit cm
            // and value 10 it reads 'cm 10', and an empty unit leaves a leading space. The raw
            // value, without the unit, is what gets stored and compared.
            String prefix = (mainMenuItem != null) ? mainMenuItem.optString("sunit", "") : "";
            final String value = subItems.optString(position);
            subItemView.setText(formatRangeLabel(prefix + " " + subItems.optString(position)));

            final RelativeLayout subMenuItem = item.findViewById(R.id.submenu_item);
            final CheckBox checkBoxSubMenuItem = item.findViewById(R.id.checkBoxSubMenuItem);
            CompoundButtonCompat.setButtonTintList(checkBoxSubMenuItem, checkTintList);
             if (mainMenuItem!=null) {
                 String menuKey = mainMenuItem.optString("sid");
                 
                 String menuName= mainMenuItem.optString("sdname");


                   if (menuName.equalsIgnoreCase("budget")) {
                    // Budget entries show the budget icon on the left
                              subItemView.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.iv_filter_budget, 0, 0, 0);
                    } else {
                       subItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                 // Rows are inflated unchecked, so only values found under this sid in
                 // selectedFilters are checked and turned orange; this redraw is how chip and
                 // clear actions show up here.
                 if (selectedFilters!=null && selectedFilters.containsKey(menuKey)) {
                     ArrayList<String> selectedSubItems = selectedFilters.get(menuKey);
                     if (selectedSubItems!=null && selectedSubItems.contains(value)) {
                        //select subitem and change color
                         checkBoxSubMenuItem.setChecked(true);
                         subItemView.setTextColor(ContextCompat.getColor(context, R.color.darkOrange));
                     }

                 }

             }


            subMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The checkbox state stands for the selection: unchecked means the value
                        // is about to be added, checked means it is about to be removed.
                        // toggleFilter flips membership without checking, so the box and the map
                        // must agree.
                        boolean isChecked = checkBoxSubMenuItem.isChecked();
                        String checkBoxChecked = "on click filter : " + !isChecked;
                        if (!checkBoxSubMenuItem.isChecked()) {
                            AnalyticsTracker.getInstance().trackEvent("sffilterpg","SF_Submenu");

                            JSONObject menu = mainMenuItems.get(mainIndex);
                            String menuKey = menu.optString("sid");
                            subItemView.setTextColor(ContextCompat.getColor(context, R.color.darkOrange));

                            
                            String menuName= menu.optString("sdname", "");
                            // Budget is decided from this menu's sdname, the same test isBudgetKey
                            // applies to restored chips.
                            boolean isBudget = menuName.equalsIgnoreCase("budget");
                            toggleFilter(menuKey, value);

                            checkBoxSubMenuItem.setChecked(true);
                            addSelectedChip(menuKey, value, isBudget);

                        } else {
                            AnalyticsTracker.getInstance().trackEvent("sffilterpg","SF_Submenu");

                            JSONObject menu = mainMenuItems.get(mainIndex);
                            String menuKey = menu.optString("sid");
                            
                            subItemView.setTextColor(ContextCompat.getColor(context, R.color.darkOrange));
                            toggleFilter(menuKey, value);
                            // Only the chip tagged with both this sid and this value is removed,
                            // so equal values under other menus keep their chips.
                            removeChip(menuKey, value);

                            checkBoxSubMenuItem.setChecked(false);
                            // This grey replaces the orange set a few lines above, leaving a
                            // deselected row grey.
                            subItemView.setTextColor(ContextCompat.getColor(context, R.color.textColorGrey));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            return item;
        }
    }
}
