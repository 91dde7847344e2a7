/*
 * Adapts a three-row debug list that switches which backend base URL the app uses. Each row's tick
 * is recomputed in getView from the current HomepageHelper.baseUrl. A tap acts on the row's label
 * text rather than its position. It either sets one of two fixed base URLs and reopens the home
 * activity, or opens SearchDialogFragment to change the vertical URL. It then dismisses the
 * progress dialog and the DialogHelper dialog.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.velrevan.search.SearchDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.peldelia.R;

import java.util.ArrayList;

public class DebugMenuAdapter extends BaseAdapter {

    private Activity activity;

    private ArrayList<String> options;

    private LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
    /**
     * Only mirrors which row should show the tick. getView overwrites it from baseUrl on every
     * call.
     */
    private int selectedIndex = 0;

    private ProgressDialog progressDialog;

    public DebugMenuAdapter(Activity activity, ArrayList<String> options, DrawerFragment fragment) {
        this.activity = activity;
        this.options = options;
        this.progressDialog = new ProgressDialog(this.activity);
    }

    @Override
    public int getCount() {

        // Always reports three rows whatever the size of options, so options must hold at least
        // three entries or getView's options.get throws.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        final MenuItemHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.debug_list_item, arg2, false);
            holder = new MenuItemHolder();
            holder.label = arg1.findViewById(R.id.text);
            holder.check = arg1.findViewById(R.id.tick);
            arg1.setTag(holder);
        } else {
            holder = (MenuItemHolder) arg1.getTag();
        }

            holder.label.setText(options.get(position));

            // Only indices 1 and 0 come from the current URL: 1 when baseUrl matches the lab URL
            // ignoring case, 0 otherwise. Index 2 is set on tap but never drawn as ticked, because
            // the next getView overwrites it.
            if (HomepageHelper.baseUrl.equalsIgnoreCase("https://labs.listings.example/php/graphapi/pen/")) {
                selectedIndex = 1;
            } else {
                selectedIndex = 0;
            }

            if (position == selectedIndex) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }

            holder.label.setOnClickListener(v -> {

                try {
                    // Nothing happens unless the app has a resumed activity, since both URL
                    // branches reopen home from it.
                    if (VectorApp.getInstance().getResumedActivity() != null) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }

                        // "Testlab" switches to the lab URL. "Change Vertical Url" opens the URL
                        // dialog on the adapter's own activity, which must be an AppCompatActivity
                        // for the cast. Any other label restores the default URL.
                        if (holder.label.getText().toString().equalsIgnoreCase("Testlab")) {
                            selectedIndex = 1;
                            HomepageHelper.baseUrl = "https://labs.listings.example/php/graphapi/pen/";
                            HomepageHelper.openHomeActivity(VectorApp.getInstance().getResumedActivity());
                            progressDialog.dismiss();
                            DialogHelper.dismissDialog();
                        } else if (holder.label.getText().toString().equalsIgnoreCase("Change Vertical Url")) {
                            selectedIndex = 2;
                            if (activity != null) {
                                DialogFragment fragment = new SearchDialogFragment();
                                fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
                                fragment.setCancelable(true);
                                fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "changeurl");
                            }

                            progressDialog.dismiss();
                            DialogHelper.dismissDialog();
                        } else {
                            selectedIndex = 0;
                            HomepageHelper.baseUrl = "https://g.listings.example/php/pen/";
                            HomepageHelper.openHomeActivity(VectorApp.getInstance().getResumedActivity());
                            progressDialog.dismiss();
                            DialogHelper.dismissDialog();
                        }
                    }
                } catch (Exception ex) {
                    // Any exception during the switch only hides the progress dialog; the
                    // DialogHelper dialog stays open.
                    progressDialog.dismiss();
                }


            });

        return arg1;
    }

    /**
     * Caches a row's label and tick views so recycled rows skip the lookups.
     */
    static class MenuItemHolder {
        TextView label;
        AppCompatImageView check;
    }
}
