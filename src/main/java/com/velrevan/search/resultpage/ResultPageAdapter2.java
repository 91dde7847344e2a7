/*
 * Binds a row of result-page filter cells from a list of ResultPageSecondaryFilter items, giving
 * each cell a fixed share of the screen width. onBindViewHolder decides each cell's look and tap
 * action by checking the filter's key first and then its list type. Some cells forward taps to
 * ResultItemListener.onScrolled2. The "All India" cell opens a CitySearchSheet. List-type "1"
 * cells draw inline chips through fillChips and open a dropdown through showPopupWindow. The "view
 * type" cell cycles the adapter's viewType through toggleView. Selection is read from the listener
 * (getSpanSize) or from each option's isSelected flag, and option taps are reported through
 * onRangeChanged.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CitySearchSheet;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Typed to the base RecyclerView.ViewHolder, so onBindViewHolder checks for FilterViewHolder
 * before casting. State that lives across binds: viewType, sortState, selectedPositions and the
 * last popup built.
 */
public class ResultPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, stored by reference. Its size gives both the item count and each cell's
     * width. Widths are recomputed only when a cell is bound again.
     */
    private ArrayList<ResultPageSecondaryFilter> items;
    private LayoutInflater inflater;
    /**
     * Chip icon edge length in pixels, passed to Glide's override in fillChips, so every chip icon
     * is decoded square at this size.
     */
    private int iconSizePx;
    /**
     * Receives every tap and also supplies the header texts, the description and, through
     * getSpanSize, the selected option index of single-select filters. Most call sites use it
     * without a null check.
     */
    private ResultItemListener filterCallback;
    private int sortState=1;
    /**
     * Values that toggleView assigns to viewType. The entries are used as view-type values, not as
     * adapter positions. The list is held by reference and can be swapped through
     * setSelectedPositions.
     */
    private ArrayList<Integer> selectedPositions;
    /**
     * Current display mode. It starts at 0 and only toggleView changes it. It is read when a
     * holder is created, to pick the toggle drawable, and again each time a cell is tapped, so a
     * click sends the mode current at tap time, not at bind time.
     */
    private int viewType=0;
    /**
     * Host activity. It inflates the popup and loads chip backgrounds, and its type decides
     * whether the city sheet can be shown and which dim level the popup uses.
     */
    private Activity activity;
    /**
     * Package-visible and replaced every time showPopupWindow runs; it stays null until the first
     * popup is built.
     */
    CustomPopWindow popupWindow;

    // Rupee levels as Strings
    private String[] rupeeSymbols = {
            "₹",
            "₹₹",
            "₹₹₹",
            "₹₹₹₹",
            "₹₹₹₹₹"
    };

    /**
     * Keeps the listener and both lists by reference, so later changes to them by the caller are
     * seen here. iconSizePx is scaled with the application's display density, not the activity's.
     */
    public ResultPageAdapter2(Activity con, ArrayList<ResultPageSecondaryFilter> items, RecyclerView recyclerView, ResultItemListener listener, ArrayList<Integer> selectedPositions) {
        this.activity = con;
        this.items = items;
        this.inflater = LayoutInflater.from(con);
        this.filterCallback=listener;

        // The cast truncates: at density 2.625, 12 × 2.625 = 31.5 gives a 31px icon. At density
        // 3.0 it gives 36px.
        int minPx = (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        iconSizePx = minPx;
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.popup_remove_margin_end_24dp);
        ContextCompat.getColor(activity, R.color.red_focusBackgroundAnim);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.remove_margin_end_24dp);
        this.selectedPositions=selectedPositions;
        VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.big_fab_inset_margin);
        VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.big_fab_outer_diameter);
        VectorApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.call_text_size);

    }

    /**
     * Every position reports type 1, so onCreateViewHolder always inflates
     * result_page_secondary_filter. This value has nothing to do with the viewType field that
     * toggleView changes.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so adding items without notifying the adapter leaves
        // RecyclerView out of step with the list.
        return items.size();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflated with attachToRoot false: RecyclerView attaches the view itself, and the
            // parent is used only to build matching layout params.
            View view = inflater.inflate(R.layout.result_page_secondary_filter, parent, false);
            return new FilterViewHolder(view);
        }
        return null;
    }

    /**
     * Looks up the cell's child views once per inflation so binds don't search the view tree
     * again. As an inner class, it reads the adapter's viewType field, not the viewType parameter
     * of onCreateViewHolder.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout topContainer,itemLayout;
        LinearLayout chipContainer;
        LinearLayout extraContainer;
        AppCompatImageView leftIcon,rightIcon,toggleIcon,arrowIcon;
        View divider;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_text);
            ImageView arrow = itemView.findViewById(R.id.arrow);
            topContainer = itemView.findViewById(R.id.top_container);
            itemLayout=itemView.findViewById(R.id.layout_childmain);
            chipContainer = itemView.findViewById(R.id.chiplayout);
            extraContainer = itemView.findViewById(R.id.extra_container);
            leftIcon = itemView.findViewById(R.id.left_icon);
            rightIcon = itemView.findViewById(R.id.right_icon);
            divider=itemView.findViewById(R.id.divider_vertical);
            toggleIcon=itemView.findViewById(R.id.toggle_icon);

            // With viewType 1 the holder starts with result_page_logo. Any other value, including
            // the initial 0, gives result_page_logo_list. After creation, only toggleView changes
            // this drawable.
            if(viewType==1)
            {
                PrefKeys.setVectorDrawable(VectorApp.getInstance(), toggleIcon, R.drawable.result_page_logo);

            }
            else
            {
                PrefKeys.setVectorDrawable(VectorApp.getInstance(), toggleIcon, R.drawable.result_page_logo_list);
            }

            arrowIcon=itemView.findViewById(R.id.filter_arrow);
        }
    }


    /**
     * Binds in a fixed order: cell width, toggle hidden, divider, left icon, chips hidden, title,
     * then a second key/listType dispatch that sets colours, icons and the click listener. Holders
     * are reused across positions with different keys, so most branches reset the visibility,
     * colour and listener they rely on rather than trusting the recycled state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FilterViewHolder) {
            final FilterViewHolder viewHolder = (FilterViewHolder) holder;
            ResultPageSecondaryFilter primaryFilterJson = items.get(position);

            try {


                    // Cell width is a share of the screen. With three or more items each cell gets
                    // a third (1080px / 3 = 360px, so a fourth cell starts off screen). With two
                    // items each gets half (540px). A single item gets the whole width.
                    ViewGroup.LayoutParams layoutChildParams = viewHolder.itemLayout.getLayoutParams();

                try{
                    if(items.size()>=3)
                    {
                        int inCaseOfGreaterItems = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 3;

                        layoutChildParams.width = inCaseOfGreaterItems;
                    }
                    else if(items.size()>0)
                    {
                        int inCaseOfLessItems = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / items.size();

                        layoutChildParams.width = inCaseOfLessItems;
                    }
                    else
                    {
                        int inCraseOfNoItems = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 1;

                        layoutChildParams.width = inCraseOfNoItems;
                    }

                }
                catch (Exception ex)
                {

                }





                    // The params object is changed in place, but it is set again so the view
                    // requests a new layout with the new width.
                    viewHolder.itemLayout.setLayoutParams(layoutChildParams);

                }
                catch(Exception ex)
                {

                }



            try {
                // The toggle icon is hidden on every bind. The view-type row shows it again below.
                viewHolder.toggleIcon.setVisibility(View.GONE);

            }
            catch(Exception ex)
            {

            }

            try {
                // Only boundaries between neighbouring cells get a divider; the first cell has
                // none on its leading side.
                if(position==0)
                {
                    viewHolder.divider.setVisibility(View.GONE);

                }
                else
                {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }

            }
            catch(Exception ex)
            {

            }


            try {

                // Keys are compared case-insensitively. Any other key hides the left icon, so a
                // reused holder does not keep an icon from an earlier key.
                if ("Sort by".equalsIgnoreCase(primaryFilterJson.getKey())) {
                    PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.leftIcon, R.drawable.sort_by_filter_icon);
                    viewHolder.leftIcon.setVisibility(View.VISIBLE);

                }
                else if ("Filters".equalsIgnoreCase(primaryFilterJson.getKey())) {
                    PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.leftIcon, R.drawable.result_page_filter_icon);
                    viewHolder.leftIcon.setVisibility(View.VISIBLE);
                }
                else if ("Map".equalsIgnoreCase(primaryFilterJson.getKey())) {
                    PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.leftIcon, R.drawable.result_page_map_logo);
                    viewHolder.leftIcon.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.leftIcon.setVisibility(View.GONE);
                }
            }
            catch(Exception ex)
            {

            }



            // Chips start hidden on every bind; only the list-type "1" branch shows them again.
            viewHolder.chipContainer.setVisibility(View.GONE);


            // The "view type" cell hides its title area and shows only the toggle. toggleView gets
            // this holder, so the icon it redraws is this cell's.
            if ("view type".equalsIgnoreCase(primaryFilterJson.getKey())) {
                viewHolder.topContainer.setVisibility(View.GONE);
                viewHolder.toggleIcon.setVisibility(View.VISIBLE);
                viewHolder.toggleIcon.setOnClickListener(view -> toggleView(viewHolder,view));
            }
            else if(primaryFilterJson.getKey().equalsIgnoreCase("check-in") )
            {
                viewHolder.chipContainer.removeAllViews();
                viewHolder.chipContainer.setVisibility(View.GONE);
                // Joins the listener's two texts with " - ": a title "A" and a subtitle "B" show
                // "A - B".
                viewHolder.titleText.setText(filterCallback.getTitleText()+ " - "+ filterCallback.getSubtitleText());
            }
            else {

                    // Coverage cells take their label from the first option's name, then its
                    // display name. If both are blank, the title keeps whatever text a previous
                    // bind left in the reused holder.
                    if (primaryFilterJson.getKey().equalsIgnoreCase("Coverage")) {

                        if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0) {


                            if (primaryFilterJson.getOptions().get(0).getName() != null && primaryFilterJson.getOptions().get(0).getName().trim().length() > 0) {
                                viewHolder.titleText.setText(primaryFilterJson.getOptions().get(0).getName());

                            } else if (primaryFilterJson.getOptions().get(0).getDisplayName() != null && primaryFilterJson.getOptions().get(0).getDisplayName().trim().length() > 0) {
                                viewHolder.titleText.setText(primaryFilterJson.getOptions().get(0).getDisplayName());

                            }

                        }
                    } else {

                        // A whitespace-only display title counts as empty, so the plain title is
                        // used instead.
                        if(primaryFilterJson.getDisplayTitle()!=null && !primaryFilterJson.getDisplayTitle().trim().isEmpty())
                        {
                            viewHolder.titleText.setText(primaryFilterJson.getDisplayTitle());

                        }
                        else
                        {
                            viewHolder.titleText.setText(primaryFilterJson.getTitle());

                        }


                    }
            }


            // Second dispatch, which chooses colours, icons and tap actions. The key checks come
            // before the listType checks, so a "check-in" or "All India" filter is handled by its
            // key whatever its listType.
            if (!"view type".equalsIgnoreCase(primaryFilterJson.getKey())) {



                // This match is exact and case-sensitive, unlike the other key checks. A key
                // "Filters", which received the filter icon above, does not match here and falls
                // through to the listType branches.
                if (primaryFilterJson.getKey().equals("Filter")) {
                    viewHolder.arrowIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.topContainer.setVisibility(View.VISIBLE);
                    // Clear chips
                    viewHolder.chipContainer.removeAllViews();
                    viewHolder.chipContainer.setVisibility(View.GONE);

                    if(primaryFilterJson.getDisplayTitle()!=null && !primaryFilterJson.getDisplayTitle().trim().isEmpty())
                    {
                        viewHolder.titleText.setText(primaryFilterJson.getDisplayTitle());

                    }
                    else
                    {
                        viewHolder.titleText.setText(primaryFilterJson.getTitle());
                    }

                    // The colour depends on the listener's description, not on this item: red when
                    // the listener reports a non-blank description, hint colour otherwise.
                    if (filterCallback.getDescription() != null && filterCallback.getDescription().trim().length() > 0) {

                        PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.rightIcon, R.drawable.filter_icon_expand);


                        viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                        viewHolder.extraContainer.setVisibility(View.GONE);
                    } else {

                        PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.rightIcon, R.drawable.filter_logo_expand);


                        viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hinttextcolor));

                    }

              // The captured position is the one at bind time. If items move without a rebind, the
              // listener gets the old index; viewType, in contrast, is read at tap time.
              viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{

                                filterCallback.onScrolled2(position, viewType);
                            }
                            catch(Exception ex){

                            }
                        }
                    });

                }
                else if(primaryFilterJson.getKey().equalsIgnoreCase("check-in") )
                {
                    // Check-in cells are always shown in red with no arrow or right icon, and taps
                    // go to onScrolled2 like the "Filter" cell.
                    viewHolder.arrowIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.topContainer.setVisibility(View.VISIBLE);
                    // Clear chips
                    viewHolder.chipContainer.removeAllViews();
                    viewHolder.chipContainer.setVisibility(View.GONE);


                    viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                    viewHolder.extraContainer.setVisibility(View.GONE);

                    viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{


                                filterCallback.onScrolled2( position,viewType);
                            }
                            catch(Exception ex){

                            }
                        }
                    });

                }
                else if(primaryFilterJson.getKey().equalsIgnoreCase("All India")) {


                    // When selected, the title turns red and shows selectedText only if it is
                    // non-empty; otherwise it keeps the title set by the first dispatch. When
                    // unselected, it goes back to the literal "All India" in hint colour.
                    if(primaryFilterJson.isSelected())
                    {
                        viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                        if(primaryFilterJson.getSelectedText().length()>0)
                        {
                            viewHolder.titleText.setText(primaryFilterJson.getSelectedText());

                        }
                    }
                    else
                    {
                        viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hinttextcolor));
                        viewHolder.titleText.setText("All India");


                    }



                    viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                // A new sheet is built on every tap. The shared listener and the
                                // cell's position and current viewType are passed in through
                                // setFilterListener and the argument bundle.
                                CitySearchSheet dialog = new CitySearchSheet();

                                dialog.setFilterListener(filterCallback);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putInt("viewtype",viewType);
                                dialog.setArguments(bundle);
                                // AppCompatActivity extends FragmentActivity, so the second check
                                // only catches other FragmentActivity subclasses. Under a plain
                                // Activity nothing is shown and the tap has no effect.
                                if(activity!=null && activity instanceof AppCompatActivity)
                                {
                                    // Shown with the tag "cityselectiondialog" in the activity's
                                    // support fragment manager.
                                    dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "cityselectiondialog");

                                }
                                else if(activity!=null && activity instanceof FragmentActivity)
                                {
                                    dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "cityselectiondialog");

                                }

                            }
                            catch(Exception ex){

                            }
                        }
                    });



                }


                else if (primaryFilterJson.isSelected() && primaryFilterJson.getListType().equals("0")) {


                    String ss="primaryFilterJson 2======" + primaryFilterJson.getTitle();

                    viewHolder.arrowIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.topContainer.setVisibility(View.VISIBLE);
                    viewHolder.chipContainer.removeAllViews();
                    viewHolder.chipContainer.setVisibility(View.GONE);
                    viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                    viewHolder.extraContainer.setVisibility(View.GONE);


                        // A first option with status "0" disables the whole cell: grey #a0a7ac
                        // title and no listener. The listener is cleared on purpose so a reused
                        // holder drops one set by an earlier bind.
                        if(primaryFilterJson.getOptions()!=null && primaryFilterJson.getOptions().size()>0 && primaryFilterJson.getOptions().get(0).getStatus()!=null && primaryFilterJson.getOptions().get(0).getStatus().equals("0"))
                        {
                            viewHolder.arrowIcon.setVisibility(View.GONE);
                            viewHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                            viewHolder.itemLayout.setOnClickListener(null);


                        }
                        else {

                            // onItemSelected runs on every bind of a selected item, not only on
                            // taps. A rebind such as notifyDataSetChanged, or the cell scrolling
                            // back into view, calls it again. Inside this branch isSelected is
                            // already true, so the title is always red.
                            if (primaryFilterJson.isSelected()) {

                                filterCallback.onItemSelected(position);

                            }

                            if (primaryFilterJson.isSelected()) {
                                viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));

                            } else {
                                viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hinttextcolor));

                            }


                            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {


                                        // Timestamp(ms).getTime() returns the same milliseconds,
                                        // so PrefKeys.setT stores the current epoch time under the
                                        // filter key before the listener hears about the tap.
                                        Long ddd = System.currentTimeMillis();
                                        Timestamp stampdd = new Timestamp(ddd);

                                        PrefKeys.setT(primaryFilterJson.getKey(),stampdd.getTime());
                                        filterCallback.onScrolled2(position,viewType);

                                    } catch (Exception ex) {

                                    }
                                }
                            });

                        }
                }

                else if (primaryFilterJson.getListType().equals("1")) {

                    String ss="primaryFilterJson 3======" + primaryFilterJson.getTitle();

                    viewHolder.arrowIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.topContainer.setVisibility(View.VISIBLE);
                    viewHolder.chipContainer.setVisibility(View.VISIBLE);


                    // Chips are filled before the title logic, so an exception in the title code
                    // below does not stop the chips from appearing.
                    fillChips(primaryFilterJson, viewHolder, position);



                    // The title changes only for enabled, selected filters. The loop looks for the
                    // option whose index equals getSpanSize(position), so the listener's span size
                    // acts as the selected option index. If no index matches, the title stays as
                    // the first dispatch set it.
                    try {

                        if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0 && primaryFilterJson.getOptions().get(0).getStatus() != null && primaryFilterJson.getOptions().get(0).getStatus().equals("0")) {

                        } else {
                            if (primaryFilterJson.isSelected()) {

                                if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0) {

                                    for (int i = 0; i < primaryFilterJson.getOptions().size(); i++) {

                                        if (filterCallback != null && filterCallback.getSpanSize(position) == i) {

                                            viewHolder.titleText.setText(PrefKeys.isNotEmpty(primaryFilterJson.getDisplayTitle())?primaryFilterJson.getDisplayTitle():primaryFilterJson.getTitle());

                                            // Distance labels that contain "Within" skip this and
                                            // are shown as they are by the final else. Other
                                            // distance labels replace the "####" placeholder in
                                            // filter_distance_selected_text with the option's
                                            // label.
                                            if(primaryFilterJson.getFilterType().equalsIgnoreCase("Distance") && !primaryFilterJson.getOptions().get(i).getName().contains("Within"))
                                            {

                                                viewHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.filter_distance_selected_text).replace("####",PrefKeys.isNotEmpty(primaryFilterJson.getOptions().get(i).getDisplayName())? primaryFilterJson.getOptions().get(i).getDisplayName():primaryFilterJson.getOptions().get(i).getName()));

                                            }
                                            else if(primaryFilterJson.getFilterType().equalsIgnoreCase("Rating"))
                                            {

                                                // Any label other than "any rating" (in any case)
                                                // loses its first eight characters and gets a
                                                // suffix. A remainder of "4.5" (trimmed length 3)
                                                // shows "4.5+"; a remainder of "4" shows "4.0+". The
                                                // remainder is shown untrimmed. A label shorter than
                                                // eight characters makes substring throw; the outer
                                                // catch swallows it and the title stays as set
                                                // before.
                                                if (!primaryFilterJson.getOptions().get(i).getName().equalsIgnoreCase("any rating")) {

                                                    String rating = PrefKeys.isNotEmpty(primaryFilterJson.getOptions().get(i).getDisplayName()) ? primaryFilterJson.getOptions().get(i).getDisplayName() : primaryFilterJson.getOptions().get(i).getName();

                                                    if(rating.substring(8).trim().length()>1)
                                                    {
                                                        viewHolder.titleText.setText(rating.substring(8) + "+");

                                                    }
                                                    else
                                                    {
                                                        viewHolder.titleText.setText(rating.substring(8) + ".0+");
                                                    }
                                                } else {
                                                    viewHolder.titleText.setText(PrefKeys.isNotEmpty(primaryFilterJson.getOptions().get(i).getDisplayName()) ? primaryFilterJson.getOptions().get(i).getDisplayName() : primaryFilterJson.getOptions().get(i).getName());
                                                }
                                            }
                                            else
                                            {

                                                viewHolder.titleText.setText(PrefKeys.isNotEmpty(primaryFilterJson.getOptions().get(i).getDisplayName())? primaryFilterJson.getOptions().get(i).getDisplayName() : primaryFilterJson.getOptions().get(i).getName());
                                            }

                                        }


                                    }

                                }

                            }

                        }
                    } catch (Exception ex) {

                    }



                    // The same disabled test as inside the try, made outside it so the colour and
                    // listener are still set if the title code threw.
                    if (primaryFilterJson.getOptions() != null && primaryFilterJson.getOptions().size() > 0 && primaryFilterJson.getOptions().get(0).getStatus() != null && primaryFilterJson.getOptions().get(0).getStatus().equals("0")) {

                        viewHolder.arrowIcon.setVisibility(View.GONE);
                        viewHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                        viewHolder.itemLayout.setOnClickListener(null);


                    }
                    else
                    {

                        if (primaryFilterJson.isSelected()) {

                            filterCallback.onItemSelected(position);

                        }

                        if (primaryFilterJson.isSelected()) {
                            viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));

                        } else {
                            viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hinttextcolor));

                        }

                        // Tapping a chip cell opens the dropdown with every option instead of
                        // calling onScrolled2. Taps on individual chips are wired in fillChips.
                        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {


                                    Long ddd = System.currentTimeMillis();
                                    Timestamp stampdd = new Timestamp(ddd);
                                    PrefKeys.setT(primaryFilterJson.getKey(),stampdd.getTime());

                                    showPopupWindow(primaryFilterJson, viewHolder, position,v);

                                } catch (Exception ex) {

                                }
                            }
                        });
                    }

                }
                else {


                    // Every remaining filter: a plain cell with the same disabled and selected
                    // handling as list type "0", whose taps go to onScrolled2. The extra container
                    // is hidden after the try, so that happens even if the body throws.
                    viewHolder.arrowIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.topContainer.setVisibility(View.VISIBLE);

                    try{

                        if(primaryFilterJson.getOptions()!=null && primaryFilterJson.getOptions().size()>0 && primaryFilterJson.getOptions().get(0).getStatus()!=null && primaryFilterJson.getOptions().get(0).getStatus().equals("0"))
                        {
                            viewHolder.arrowIcon.setVisibility(View.GONE);
                            viewHolder.titleText.setTextColor(Color.parseColor("#a0a7ac"));
                            viewHolder.itemLayout.setOnClickListener(null);


                        }
                        else {

                            if (primaryFilterJson.isSelected()) {

                                filterCallback.onItemSelected(position);

                            }

                            if (primaryFilterJson.isSelected()) {
                                viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));

                            } else {
                                viewHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.hinttextcolor));

                            }

                            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {


                                        Long ddd = System.currentTimeMillis();
                                        Timestamp stampdd = new Timestamp(ddd);
                                        PrefKeys.setT(primaryFilterJson.getKey(),stampdd.getTime());

                                        filterCallback.onScrolled2(position,viewType);

                                    } catch (Exception ex) {

                                    }
                                }
                            });

                        }



                    }
                    catch(Exception ex){

                    }
                    viewHolder.extraContainer.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * Swaps the list that toggleView reads. No rebind is triggered and sortState is kept, so the
     * next toggle continues from the current parity.
     */
    public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    /**
     * Draws the icon for the mode before the switch (0 gives result_page_logo, other values the
     * list logo), then picks the next viewType and reports it with position -1 instead of a cell
     * position. Trace with [0, 1] from viewType 0: the icon becomes result_page_logo, index 1
     * gives viewType 1 and the listener gets (-1, 1). The next tap draws the list logo, reads
     * index 0 and sends (-1, 0).
     */
    private void toggleView(FilterViewHolder viewHolder,View view)
    {
        // An empty list makes the toggle do nothing: the icon stays, viewType stays and the
        // listener is not called.
        if(selectedPositions.size()>0)
        {
            if(viewType==0)
            {
                PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.toggleIcon, R.drawable.result_page_logo);
            }
            else
            {
                PrefKeys.setVectorDrawable(VectorApp.getInstance(), viewHolder.toggleIcon, R.drawable.result_page_logo_list);
            }

            if(selectedPositions.size()>0)
            {
                // Alternate between the two available view types
                if(selectedPositions.size()<3)
                {
                    // sortState starts at 1 and flips after each toggle, so the first toggle reads
                    // selectedPositions index 1, the next index 0, then 1 again. A one-entry list
                    // always reads its only entry. Lists of three or more entries never change
                    // viewType here.
                    viewType=selectedPositions.get(sortState % selectedPositions.size());

                    if(sortState==1)
                    {
                        sortState=0;
                    }
                    else {
                        sortState=1;
                    }
                }

                // Called after every toggle on a non-empty list, including lists of three or more
                // entries where viewType was not changed, so the listener then gets the same value
                // again.
                filterCallback.onScrolled2(-1,viewType);

            }

        }



    }

    /**
     * Builds a new popup on every call from three layouts: the frame with its triangle, a list
     * container, and one row per option. Rows follow the same selection rules as the chips. A row
     * tap closes the popup and reports through onRangeChanged. Nothing is redrawn here; the cell
     * changes only when the listener causes a rebind.
     */
    private void showPopupWindow(ResultPageSecondaryFilter filter, FilterViewHolder viewHolder, int position, View view) {
        // Create root view for popup
        View popupView = activity.getLayoutInflater().inflate(R.layout.result_page_popup_layout_final, null);
        LinearLayout chld = popupView.findViewById(R.id.layout_child);
        ImageView triangle = (AppCompatImageView) popupView.findViewById(com.google.android.material.R.id.triangle);

        // Inflate the dynamic list layout into chld
        View listView = activity.getLayoutInflater().inflate(R.layout.result_page_list_layout, null);
        LinearLayout layout_mainNew = (LinearLayout) listView.findViewById(R.id.layout_mainNew);

        for (int i = 0; i < filter.getOptions().size(); i++) {
            View itemView = activity.getLayoutInflater().inflate(R.layout.result_page_list_item_filter, null);
            TextView itemText = itemView.findViewById(R.id.filtertext);
            AppCompatImageView itemCheck = (AppCompatImageView) itemView.findViewById(R.id.ivselected_name);
            LinearLayout layoutChild = (LinearLayout) itemView.findViewById(R.id.layout_item);

            // A non-blank display name takes priority. For the key "price" in any case, option i
            // shows i+1 rupee symbols while i is below five (index 2 shows "₹₹₹"), and from index
            // 5 on it falls back to its text label.
            if (filter.getOptions().get(i).getDisplayName() != null && filter.getOptions().get(i).getDisplayName().trim().length() > 0) {
                if(filter.getKey().toLowerCase(Locale.getDefault()).equalsIgnoreCase("price")){
                    if(i < rupeeSymbols.length) {
                        itemText.setText(rupeeSymbols[i]);
                    }else{
                        itemText.setText(PrefKeys.isNotEmpty(filter.getOptions().get(i).getDisplayName())? filter.getOptions().get(i).getDisplayName() : filter.getOptions().get(i).getName());
                    }
                }else{
                    itemText.setText(filter.getOptions().get(i).getDisplayName());
                }
                itemText.setVisibility(View.VISIBLE);
            } else if (filter.getOptions().get(i).getName() != null && filter.getOptions().get(i).getName().trim().length() > 0) {
                if(filter.getKey().toLowerCase(Locale.getDefault()).equals("price")){
                    if(i < rupeeSymbols.length) {
                        itemText.setText(rupeeSymbols[i]);
                    }else{
                        itemText.setText(filter.getOptions().get(i).getName());
                    }
                }else{
                    itemText.setText(PrefKeys.isNotEmpty(filter.getOptions().get(i).getDisplayName()) ? filter.getOptions().get(i).getDisplayName() : filter.getOptions().get(i).getName());
                }
                itemText.setVisibility(View.VISIBLE);
            } else {
                itemText.setVisibility(View.GONE);
            }

            // Show selection icon and color if applicable
            if (filter.getSelectionType().equals("0")) {
                if (filterCallback.getSpanSize(position) == i) {
                    itemText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                    itemCheck.setVisibility(View.VISIBLE);
                } else {
                    itemText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.unselected_filter_text));
                    itemCheck.setVisibility(View.GONE);
                }
            } else {
                if (filter.getOptions().get(i).isSelected()) {
                    itemText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                    itemCheck.setVisibility(View.VISIBLE);
                } else {
                    itemText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorButton));
                    itemCheck.setVisibility(View.GONE);
                }
            }

            // The anonymous listener can only capture an effectively final variable, so the loop
            // index is copied.
            int index = i;
            // Handle item click
            layoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("rsltpge", filter.getKey());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The popup is closed before the change is reported, so the listener receives
                    // the tap after the popup is gone.
                    if (popupWindow != null) {
                        popupWindow.dissmiss();
                    }

                    // Single-select: tapping the index already selected sends false (clear), any
                    // other index sends true. Otherwise the option's own flag is inverted, so an
                    // unselected option sends true and a selected one sends false.
                    if (filter.getSelectionType().equals("0")) {
                        if (filterCallback.getSpanSize(position) == index) {
                            filterCallback.onRangeChanged(position, index, false);
                        } else {
                            filterCallback.onRangeChanged(position, index, true);
                        }
                    } else {
                        filterCallback.onRangeChanged(position, index, !filter.getOptions().get(index).isSelected());
                    }
                }
            });

            // Add item to list
            layout_mainNew.addView(itemView);
        }

        // Add list to popup content
        chld.addView(listView);

        // Determine anchor position

            int[] location = new int[2];
            // Screen coordinates of the tapped cell. Only x is used: the triangle is shifted to
            // the cell's screen x plus 100px, so a cell at x=360 puts it at 460.
            Point point = new Point();
            view.getLocationOnScreen(location);
            point.x = location[0];
            point.y = location[1];

            // Set triangle position
            triangle.setTranslationX(point.x + 100);
            float distance = 0;
        // distance is 0, so nothing is subtracted and the popup spans the full screen width
        // (1080px on a 1080px-wide screen), with height set to wrap its rows.
        int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int)(distance *VectorApp.getInstance().getResources().getDisplayMetrics().density);




        // The two builders are identical except for setBgDarkAlpha: 1F when the host is
        // MainActivity, 0.7F for any other host.
        if(activity instanceof MainActivity)
        {

            String modelName = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;



            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(activity);
            builder.setView(popupView);
            builder.setFocusable(true);
            builder.size(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setOutsideTouchable(true);
            builder.setBgDarkAlpha(1F);
            builder.setAnimationStyle(R.style.Style_Animation);
            builder.enableBackgroundDark(true);

            // popupWindow keeps the most recently built popup. Option clicks in any popup call
            // dissmiss on this field.
            popupWindow=builder.create();

            // Anchored below the tapped cell with a 10px downward offset and no horizontal offset;
            // the triangle's shift set above points at the cell.
            popupWindow.showAsDropDown(view,0,10);
        }
        else
        {
            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(activity);
            builder.setView(popupView);
            builder.setFocusable(true);
            builder.size(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setOutsideTouchable(true);
            builder.setBgDarkAlpha(0.7F);
            builder.setAnimationStyle(R.style.Style_Animation);
            builder.enableBackgroundDark(true);

            popupWindow=builder.create();

            popupWindow.showAsDropDown(view,0,10);
        }


        // Logs the shown popup's height and width under the tag "dev".
        SpeechLogger.logMessage("dev","popWindow height=="+popupWindow.getHeight());
        SpeechLogger.logMessage("dev","popWindow width=="+popupWindow.getWidth());



    }

    /**
     * Rebuilds one filter's chip row on every bind. There is one chip per option, labelled as in
     * the popup ("price" uses rupee symbols) and highlighted by the same single-select or
     * per-option rule. Each chip has an optional Glide icon and a background that marks the last
     * chip. Chip taps go to onRangeChanged; the chips change only when the item is bound again.
     */
    private void fillChips(ResultPageSecondaryFilter filter, FilterViewHolder viewHolder, int position) {
        // Clear any existing views
        viewHolder.chipContainer.removeAllViews();

        if(viewHolder.chipContainer.getChildCount()!=0){
            return;
        }

        // Uses the application context's inflater. Each chip is inflated against the container
        // without attaching, so it gets LinearLayout params before addView.
        LayoutInflater inflater = (LayoutInflater) VectorApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < filter.getOptions().size(); i++) {

            View chipView = inflater.inflate(R.layout.result_page_single_chip, viewHolder.chipContainer, false);

            LinearLayout layout_mainNew = (LinearLayout)chipView.findViewById(R.id.layout_childc);
            TextView itemName = (TextView) chipView.findViewById(R.id.filtername);
            ImageView itemCheck = (ImageView) chipView.findViewById(R.id.chip_icon);


            // A chip label needs a non-blank name. An option with only a display name gets a
            // hidden label here, while the popup would show that display name.
            if (filter.getOptions().get(i).getName() != null && filter.getOptions().get(i).getName().trim().length() > 0) {
                if(filter.getKey().toLowerCase(Locale.getDefault()).equals("price")){
                    if(i < rupeeSymbols.length) {
                        itemName.setText(rupeeSymbols[i]);
                    }else{
                        itemName.setText(PrefKeys.isNotEmpty(filter.getOptions().get(i).getDisplayName()) ? filter.getOptions().get(i).getDisplayName() : filter.getOptions().get(i).getName());
                    }
                }else{
                    itemName.setText(PrefKeys.isNotEmpty(filter.getOptions().get(i).getDisplayName()) ? filter.getOptions().get(i).getDisplayName() : filter.getOptions().get(i).getName());
                }
                itemName.setVisibility(View.VISIBLE);
            } else {
                itemName.setVisibility(View.GONE);
            }

            // The last chip gets 9dp of left padding instead of 5dp. At density 2 that is 18px
            // against 10px; every chip has 5dp right and 4dp top and bottom, truncated to whole
            // pixels.
            if(i==filter.getOptions().size()-1)
            {

                itemName.setPadding((int)( 9 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)( 4 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)( 5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)( 4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));



            }
            else
            {
                itemName.setPadding((int)( 5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)( 4 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)( 5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)( 4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));


            }

            // Single-select: the chip at index getSpanSize(position) is shown as selected
            // (selected icon, selected background, red text) and every other chip as unselected.
            if (filter.getSelectionType().equals("0")) {
                if (filterCallback.getSpanSize(position) == i) {



                    // Loads a bitmap decoded to iconSizePx square, with DiskCacheStrategy.ALL
                    // keeping both source and resized data on disk. The listener shows the icon
                    // only once the bitmap arrives and hides it on failure. Returning false lets
                    // Glide still deliver the result or error drawable to itemCheck.
                    if (filter.getOptions().get(i).getSelectedIconUrl() != null && filter.getOptions().get(i).getSelectedIconUrl().trim().length() > 0) {
                        Glide.with(VectorApp.getInstance())
                                .load(filter.getOptions().get(i).getSelectedIconUrl())
                                .asBitmap()
                                .override(iconSizePx,iconSizePx)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.VISIBLE);

                                        return false;
                                    }
                                })
                                .into(itemCheck);
                    } else {
                        itemCheck.setVisibility(View.GONE);

                    }

                    itemName.setVisibility(View.VISIBLE);

                    if(i==filter.getOptions().size()-1)
                    {
                        // The "corners" drawables mark the last chip in the row; selected chips
                        // use the with_shadow pair and unselected chips the unselected pair.
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_with_corners_shadow));

                    }
                    else {

                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_with_shadow));

                    }


                    itemName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));

                } else {

                    // Unselected single-select chips load the regular icon URL rather than the
                    // selected one, with the same show-on-ready and hide-on-failure handling.
                    if (filter.getOptions().get(i).getIconUrl() != null && filter.getOptions().get(i).getIconUrl().trim().length() > 0) {
                        Glide.with(VectorApp.getInstance())
                                .load(filter.getOptions().get(i).getIconUrl())
                                .asBitmap()
                                .override(iconSizePx,iconSizePx)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.VISIBLE);

                                        return false;
                                    }
                                })
                                .into(itemCheck);
                    } else {
                        itemCheck.setVisibility(View.GONE);

                    }

                    if(i==filter.getOptions().size()-1)
                    {
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_unselected_corners_shadow));

                    }
                    else
                    {
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_unselected_with_shadow));

                    }
                    itemName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.unselected_filter_text));

                }
            } else {
                // Any other selection type: each chip's look follows its own option's isSelected
                // flag, so several chips can appear selected at once.
                if (filter.getOptions().get(i).isSelected()) {


                    if (filter.getOptions().get(i).getSelectedIconUrl() != null && filter.getOptions().get(i).getSelectedIconUrl().trim().length() > 0) {
                        Glide.with(VectorApp.getInstance())
                                .load(filter.getOptions().get(i).getSelectedIconUrl())
                                .asBitmap()
                                .override(iconSizePx,iconSizePx)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.VISIBLE);

                                        return false;
                                    }
                                })
                                .into(itemCheck);
                    } else {
                        itemCheck.setVisibility(View.GONE);

                    }

                    if(i==filter.getOptions().size()-1)
                    {
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_with_corners_shadow));

                    }
                    else
                    {
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_with_shadow));

                    }

                    itemName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_en));
                } else {

                    // Unselected chips in this mode load the regular icon URL; the background and
                    // the colorButton text colour follow below.
                    if (filter.getOptions().get(i).getIconUrl() != null && filter.getOptions().get(i).getIconUrl().trim().length() > 0) {
                        Glide.with(VectorApp.getInstance())
                                .load(filter.getOptions().get(i).getIconUrl())
                                .asBitmap()
                                .override(iconSizePx,iconSizePx)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        itemCheck.setVisibility(View.VISIBLE);

                                        return false;
                                    }
                                })
                                .into(itemCheck);
                    }

                    if(i==filter.getOptions().size()-1)
                    {
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_unselected_corners_shadow));

                    }
                    else
                    {
                        layout_mainNew.setBackground(activity.getResources().getDrawable(R.drawable.rounded_chip_unselected_with_shadow));


                    }                    itemName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorButton));

                }
            }

            int index = i;
            // Add click listener
            itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the popup rows: single-select sends false for the index already
                    // selected and true for any other; otherwise the option's flag is inverted.
                    if (filter.getSelectionType().equals("0")) {
                        if (filterCallback.getSpanSize(position) == index) {


                            filterCallback.onRangeChanged(position, index, false);
                        } else {
                            filterCallback.onRangeChanged(position, index, true);
                        }
                    } else {
                        filterCallback.onRangeChanged(position, index, !filter.getOptions().get(index).isSelected());
                    }
                }
            });

            // Add chip to container
            viewHolder.chipContainer.addView(chipView);


            // Set after each chip is added. With no options the loop adds nothing, and the
            // container stays visible but empty because the caller showed it before calling.
            viewHolder.chipContainer.setVisibility(View.VISIBLE);
        }

    }
}
