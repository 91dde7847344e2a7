/*
 * Renders one filter group of a result-filter screen in a RecyclerView, in one of two modes chosen
 * from the first model. When that model has more than one sub-filter, each row is one of its
 * sub-filters, shown as a checkbox line. Otherwise each row is one whole filter model, shown as a
 * numeric input or a toggle. Every row reads and writes selection state through the
 * ResultFilterFragment passed in, using isValueSelected and toggleValue, and the numeric input
 * pushes its text through setMinOrderQty. Because getItemViewType returns the position,
 * onCreateViewHolder gets that position as its view type and picks the layout per row.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.ResultPageSecondarySubFilterModel;
import com.visa.R;

import java.util.ArrayList;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ResultPageSecondaryFilterModel> items;
    ResultFilterFragment fragment;
    /**
     * Shared by all EditTextViewHolders: each new holder overwrites it, and onBindViewHolder
     * writes the stored quantity into whichever input was created last.
     */
    public AppCompatEditText editText;
    /**
     * Upper bound for the numeric input. It is read once when each EditTextViewHolder is built, so
     * a later change only affects inputs created afterwards.
     */
    public  String maxValue="10000000";


    /**
     * Row for sub-filter mode: a label plus a check icon whose drawable shows the selection. The
     * whole root layout is the click target.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout rootLayout;
        private ImageView checkIcon;

        public TextViewHolder(View view) {
            super(view);
            textView = view.findViewById(2131369425);
            rootLayout = view.findViewById(R.id.root);
            checkIcon = view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Row holding the numeric input; the item argument is not read here. Listeners are attached
     * once at creation, so binding only changes the text.
     */
    class EditTextViewHolder extends RecyclerView.ViewHolder {
        private  View container;
        public EditTextViewHolder(View view, ResultPageSecondaryFilterModel item) {
            super(view);
            editText = view.findViewById(R.id.input);
            LinearLayout layout = view.findViewById(R.id.container);
            container=view.findViewById(R.id.bottom_divider);
            // Limits the text so the whole value stays between 1 and maxValue; RangeInputFilter
            // decides each edit.
            editText.setFilters(new InputFilter[] { new RangeInputFilter("1", maxValue) });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int nActionId, KeyEvent e) {
                    JdMartUtils.log("Sam here input "+e+" "+nActionId);
                    // Only the done and go keyboard actions push the text. Returning false leaves
                    // the event unconsumed, so the keyboard's default handling still runs.
                    if (nActionId == EditorInfo.IME_ACTION_DONE || nActionId == EditorInfo.IME_ACTION_GO) {
                       String text=editText.getText().toString();
                        if (fragment != null && fragment instanceof ResultFilterFragment) {
                            fragment.setMinOrderQty(text);

                        }
                    }
                    return false;
                }
            });
            editText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    try{
                        // The watcher detaches itself while the fragment is updated, so a text
                        // change made during setMinOrderQty does not call back into this method.
                        // It is re-added afterwards, and also when the update throws.
                        editText.removeTextChangedListener(this);
                        if (fragment != null && fragment instanceof ResultFilterFragment && s != null && s.toString() != null) {
                            fragment.setMinOrderQty(s.toString());
                        }
                        editText.addTextChangedListener(this);
                    }catch (Exception e){
                        editText.removeTextChangedListener(this);
                        editText.addTextChangedListener(this);
                    }
                    JdMartUtils.log("Sam here input "+"afterTextChanged");
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    JdMartUtils.log("Sam here input "+"onTextChanged "+s);
                }

            });

    }
    }

    class ToggleViewHolder extends RecyclerView.ViewHolder {

        private ToggleButton toggleButton;
        private TextView textView;
        private AppCompatImageView imageView;
        private  LinearLayout layout;
        private  View divider;
        public ToggleViewHolder(View view) {
            super(view);
            toggleButton = view.findViewById(R.id.toggle);
            imageView = view.findViewById(R.id.image);
            textView =view.findViewById(R.id.text);
            layout=view.findViewById(R.id.container);
            divider=view.findViewById(R.id.bottom_divider);

        }
    }

    public FilterListAdapter(Activity activity, ArrayList<ResultPageSecondaryFilterModel> items, ResultFilterFragment fragment) {
        this.items = items;
        this.fragment=fragment;

    }


    @Override
    public int getItemCount() {
        // Uses the same mode test as onCreateViewHolder. For example, a first model with 5
        // sub-filters gives 5 rows, while 3 models whose first has a single sub-filter give 3
        // rows. items must hold at least one model, since items.get(0) is read first.
        if(items.get(0).getSubFilters()!=null&&items.get(0).getSubFilters().size()>1){
            return items.get(0).getSubFilters().size();
        }else{
        return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        try{
            if (holder instanceof TextViewHolder) {


                try{
                    // In sub-filter mode the row position indexes the first model's sub-filters,
                    // not items.
                    final ResultPageSecondarySubFilterModel item = items.get(0).getSubFilters().get(position);
                    TextViewHolder textViewHolder = (TextViewHolder) holder;
                    // For this filter code, the first "Star" in the description is drawn as a star
                    // icon.
                    if("100008".equals(items.get(0).getCode())){
                        if(item.getDescription().contains("Star")){
                            try{
                                // Show a star icon in place of the word "Star"
                                String[]txt=   item.getDescription().split("Star");
                                // split drops trailing empty parts, so a description of exactly
                                // "Star" yields an empty array and falls back to plain text. For
                                // "4 Star & up", txt[0] is "4 " and the span covers characters 2
                                // to 6, the four letters of Star.
                                if(txt.length>0){
                                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getDescription());
                                    Drawable drawable = ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_star_24px);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    builder.setSpan(new ImageSpan(drawable), txt[0].length(), txt[0].length() + 4, 1);
                                    textViewHolder.textView.setVisibility(View.VISIBLE);

                                    textViewHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());

                                    textViewHolder.textView.setText(builder, TextView.BufferType.SPANNABLE);
                                }else{
                                    textViewHolder.textView.setText(item.getDescription());
                                }
                            }catch(Exception e){
                                textViewHolder.textView.setText(item.getDescription());
                            }

                        }else{
                            textViewHolder.textView.setText(item.getDescription());
                        }

                    }else{
                        textViewHolder.textView.setText(item.getDescription());
                    }
                    // The selection key is the first model's image URL plus the row index: an
                    // image URL "u" and row 2 give "u_2". The click handler builds the same key.
                    String code = items.get(0).getImageUrl() + "_" + position;
                    boolean isSelected = fragment.isValueSelected(code);
                    if (isSelected) {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), textViewHolder.checkIcon, R.drawable.ic_check_bx_24px);
                    } else {
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), textViewHolder.checkIcon, R.drawable.ic_check_bw_24px);
                    }

                    textViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For the group shown as "Sort By", a click on an already selected row
                            // does nothing; other groups flip the key on every click.
                            // notifyDataSetChanged rebinds every row, so all check icons reflect
                            // the fragment's new state.
                            if ("Sort By".equalsIgnoreCase(items.get(0).getDisplayText())) {
                                // Single select logic
                                String code = items.get(0).getImageUrl() + "_" + position;
                                if (!fragment.isValueSelected(code)) {
                                    fragment.toggleValue(code);
                                    notifyDataSetChanged();
                                }
                            } else {
                                String code = items.get(0).getImageUrl() + "_" + position;
                                fragment.toggleValue(code);
                                notifyDataSetChanged();
                            }

                        }
                    });
                }catch(Exception e){

                }

            } else if (holder instanceof ToggleViewHolder) {
                // In whole-model mode each row is one model. Its first sub-filter supplies both
                // the selection key (extraInfo) and the optional image.
                final ResultPageSecondaryFilterModel item = items.get(position);
               final ToggleViewHolder toggleViewHolder = (ToggleViewHolder) holder;
try {
    // Clears any checked-change listener before setChecked, so setting the state from the fragment
    // fires none.
    toggleViewHolder.toggleButton.setOnCheckedChangeListener(null);
    JdMartUtils.log("Sam here image switchfilter" + item.isSelected());
    // Both branches lay the row out the same way: the image when the first sub-filter's image is
    // non-blank, otherwise the model's display text. They differ only in the toggle's checked
    // state.
    if (fragment.isValueSelected(item.getSubFilters().get(0).getExtraInfo())) {
        JdMartUtils.log("Sam here image " + item.getSubFilters().get(0).getImage());

        toggleViewHolder.toggleButton.setChecked(true);
        if (item.getSubFilters().get(0).getImage() != null && item.getSubFilters().get(0).getImage().trim().length() > 0) {
            toggleViewHolder.imageView.setVisibility(View.VISIBLE);
            toggleViewHolder.textView.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(toggleViewHolder.imageView,
                    item.getSubFilters().get(0).getImage(), 0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.HIGH);
        } else {
            toggleViewHolder.imageView.setVisibility(View.GONE);
            toggleViewHolder.textView.setVisibility(View.VISIBLE);
            toggleViewHolder.textView.setText(item.getDisplayText());
        }
    }else{
        JdMartUtils.log("Sam here image 1234"+item.getSubFilters().get(0).getImage());

        toggleViewHolder.toggleButton.setChecked(false);
        if(item.getSubFilters().get(0).getImage()!=null&& item.getSubFilters().get(0).getImage().trim().length()>0){
            toggleViewHolder.imageView.setVisibility(View.VISIBLE);
            toggleViewHolder.textView.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(toggleViewHolder.imageView, item.getSubFilters().get(0).getImage(),
                    0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.HIGH);
        }else{
            toggleViewHolder.imageView.setVisibility(View.GONE);
            toggleViewHolder.textView.setVisibility(View.VISIBLE);
            toggleViewHolder.textView.setText(item.getDisplayText());
        }

    }

    // The toggle is flipped from the state before toggleValue runs, so the toggle and the
    // fragment's selection change together.
    toggleViewHolder.layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (fragment.isValueSelected(item.getSubFilters().get(0).getExtraInfo())) {
                toggleViewHolder.toggleButton.setChecked(false);
            }else{
                toggleViewHolder.toggleButton.setChecked(true);
            }
            fragment.toggleValue(item.getSubFilters().get(0).getExtraInfo());
        }
    });
    toggleViewHolder.divider.setVisibility(View.GONE);
}catch(Exception e){
    e.printStackTrace();
}

            }else if (holder instanceof EditTextViewHolder) {
try{
                final ResultPageSecondaryFilterModel item = items.get(position);
                EditTextViewHolder editTextViewHolder = (EditTextViewHolder) holder;

                // Restores the quantity kept in the fragment. setText fires the watcher attached
                // at creation, so setMinOrderQty is called again with the same value.
                if(fragment!=null&&fragment.minOrderQty!=null) {
                    JdMartUtils.log("Sam here input gjhgj "+fragment.minOrderQty);
                    editText.setText(fragment.minOrderQty);
                }
                editTextViewHolder.container.setVisibility(View.GONE);
            }catch(Exception e){
                e.printStackTrace();
            }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The mode test must match getItemCount. In sub-filter mode, i can exceed the size of
        // items, so items.get(i) is only reached in the other branches.
        if (items.get(0).getSubFilters()!=null&&items.get(0).getSubFilters().size()>1){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_filter_textview, viewGroup, false);
            return new TextViewHolder(view);
        }
        else if ("100005".equalsIgnoreCase(items.get(i).getImageUrl())) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_filter_edittext, viewGroup, false);
            return new EditTextViewHolder(view, items.get(i));
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_filter_toggle, viewGroup, false);
            return new ToggleViewHolder(view);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position, so onCreateViewHolder receives the position and a holder is
        // never reused for a row of a different kind.
        return position;
    }
    /**
     * Accepts or rejects each edit by parsing the resulting text as an int and checking it against
     * an inclusive range.
     */
    public class RangeInputFilter implements InputFilter {
        private int min, max;

        public RangeInputFilter(String min, String max) {
            // Both bounds must be decimal integers, otherwise parseInt throws here.
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The candidate value is dest with source in place of its replaced range. With "12"
            // present and "3" typed after it, 123 lies in 1..10000000, so null keeps the edit.
            // Typing "0" into an empty field gives 0, and the empty string returned rejects it.
            // Non-digit text, or a value beyond int range, makes parseInt throw and is rejected
            // too.
            try {
                JdMartUtils.log("Sam here input 123776678 ");
                JdMartUtils.log("Sam here input 123" + dest.toString() +" "+source.toString());

                // Calculate the new value after the change
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                JdMartUtils.log("Sam here input 123 57768 ");
                // Check if the input is within the allowed range
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
                JdMartUtils.log("Sam here input " + nfe.getMessage());
            }
            return "";
        }

        private boolean isInRange(int first, int second, int value) {
            // Accepts the bounds in either order, and both ends are inclusive: bounds 1 and 10
            // accept 1 and 10 but not 11.
            return second > first ? value >= first && value <= second : value >= second && value <= first;
        }
    }
}
