package com.velrevan.search.resultpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

/**
 * Rows of the filter dialog: the stay dates first when the dialog holds them (a tap on either date
 * opens the calendar), then one row per filter group with its visible options, as radio buttons
 * for a single-choice group ("ms" "0") and as check boxes otherwise. A tap on an option reports its
 * group, its position and the new checked state to setCounts, which refreshes the list.
 */
public class FilterGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DATES = 0;
    private static final int VIEW_TYPE_GROUP = 1;

    private final Activity activity;
    private final ArrayList<ResultGroup> groups;
    private final ListingActionCallback callback;

    public FilterGroupAdapter(Activity activity, ArrayList<ResultGroup> groups, ListingActionCallback callback) {
        this.activity = activity;
        this.groups = groups;
        this.callback = callback;
    }

    /** The dialog has stay dates once it formatted a check-in date. */
    private boolean hasDates() {
        return callback.getTitle() != null;
    }

    @Override
    public int getItemCount() {
        return groups.size() + (hasDates() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasDates() && position == 0 ? VIEW_TYPE_DATES : VIEW_TYPE_GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == VIEW_TYPE_DATES) {
            return new DatesHolder(inflater.inflate(R.layout.filter_group_dates, parent, false));
        }
        return new GroupHolder(inflater.inflate(R.layout.filter_group_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DatesHolder) {
            DatesHolder datesHolder = (DatesHolder) holder;
            datesHolder.checkInText.setText(callback.getTitle());
            datesHolder.checkOutText.setText(callback.getSubtitle());
            // dismiss2 opens the calendar on the check-in date, refresh on the check-out date.
            datesHolder.checkInText.setOnClickListener(v -> callback.dismiss2());
            datesHolder.checkOutText.setOnClickListener(v -> callback.refresh());
            return;
        }
        GroupHolder groupHolder = (GroupHolder) holder;
        final int groupPosition = hasDates() ? position - 1 : position;
        ResultGroup group = groups.get(groupPosition);
        // The heading in the user's language ("mh_ln") when there is one, else "mh".
        String title = group.getCode() != null && group.getCode().trim().length() > 0 ? group.getCode() : group.getType();
        groupHolder.titleText.setText(title);
        groupHolder.optionsLayout.removeAllViews();
        if (group.getItems() == null) {
            return;
        }
        boolean singleChoice = "0".equals(group.getUrl());
        for (int i = 0; i < group.getItems().size(); i++) {
            ResultPageSubFilter option = group.getItems().get(i);
            if (!option.isVisible()) {
                continue;
            }
            CompoundButton button = singleChoice ? new RadioButton(activity) : new CheckBox(activity);
            String text = option.getDisplay() != null && option.getDisplay().trim().length() > 0 ? option.getDisplay() : option.getName();
            button.setText(text);
            button.setChecked(option.isSelected());
            final int childPosition = i;
            button.setOnClickListener(v -> callback.setCounts(groupPosition, childPosition, ((CompoundButton) v).isChecked()));
            groupHolder.optionsLayout.addView(button);
        }
    }

    static class DatesHolder extends RecyclerView.ViewHolder {
        final TextView checkInText;
        final TextView checkOutText;

        DatesHolder(View itemView) {
            super(itemView);
            checkInText = itemView.findViewById(R.id.filter_check_in_text);
            checkOutText = itemView.findViewById(R.id.filter_check_out_text);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final LinearLayout optionsLayout;

        GroupHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.filter_group_title);
            optionsLayout = itemView.findViewById(R.id.filter_group_options);
        }
    }
}
