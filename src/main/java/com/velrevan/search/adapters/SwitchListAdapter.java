/*
 * Renders one switch per notification topic, checked only when the topic's subCount is exactly 1.
 * The checked state comes from subCount alone. When the user flips a switch, the topic, its new
 * state and its position are passed to the fragment's updateSubscription. When there is no
 * connection, a toast is shown and the switch is set back from subCount. The adapter itself never
 * changes subCount.
 */
package com.velrevan.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.gcm.NotificationSettingFragment;
import com.velrevan.search.model2.TopicsResponse.Topic;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;

public class SwitchListAdapter extends RecyclerView.Adapter<SwitchListAdapter.SwitchViewHolder> {
    public ArrayList<Topic> items;
    Context context;
    NotificationSettingFragment listener;

    public SwitchListAdapter(Context c, ArrayList<Topic> items, NotificationSettingFragment listener) {
        this.context = c;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SwitchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SwitchViewHolder mHeaderViewHolder = null;

        View view = LayoutInflater.from(
                context).inflate(R.layout.row_notification_setting, viewGroup, false);
        mHeaderViewHolder = new SwitchViewHolder(view);
        return mHeaderViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final SwitchViewHolder holder, final int position) {

        // Clearing the listener first keeps a recycled holder's old listener, bound to another
        // position, from running on the setChecked calls below.
        holder.toggle.setOnCheckedChangeListener(null);

        if (items != null) {

            if (items.get(position) != null) {

                holder.toggle.setText(items.get(position).getCategory());

                // Only a subCount of exactly 1 shows as on; 0, 2 or any other value shows as off.
                if (1 == items.get(position).getSubCount()) {
                    // The listener from the holder's previous bind was detached above, and
                    // the isPressed check below ignores programmatic changes.
                    holder.toggle.setChecked(true);
                } else {
                    holder.toggle.setChecked(false);
                }

                // The listener captures this bind's holder and position, and is replaced on every
                // rebind.
                holder.toggle.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                                // Only react to changes made by the user, not to programmatic setChecked calls
                                if (!holder.toggle.isPressed()) {
                                    return;
                                }

                                String message = items.get(position).getCategory() + "," + "boolean:" + isChecked;

                                // Connectivity is checked before the fragment is asked to change
                                // the subscription.
                                if (!ConnectivityChecker.getInstance().isConnected(context)) {

                                    Toast.makeText(
                                            context, VectorApp.getInstance().getResources().
                                                    getString(R.string.internet_not_con), Toast.LENGTH_LONG).show();

                                    // Offline: restore the previous state
                                    if (1 == items.get(position).getSubCount()) {
                                        // subCount has not been changed at this point, so it still
                                        // holds the state from before the tap.
                                        holder.toggle.setChecked(true);
                                    } else {
                                        holder.toggle.setChecked(false);
                                    }

                                } else {

                                    if (null != listener) {
                                        // With no listener set, a user toggle changes only the
                                        // switch on screen.
                                        listener.updateSubscription(items.get(position), isChecked, position);
                                    }

                                }

                            }
                        });

            }

        }

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the switch from row_notification_setting that each row binds.
     */
    public class SwitchViewHolder extends RecyclerView.ViewHolder {

        Switch toggle;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            toggle = itemView.findViewById(R.id.toggle);
        }

    }

}
