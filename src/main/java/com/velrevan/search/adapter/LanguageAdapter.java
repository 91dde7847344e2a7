/*
 * Lists the available languages one row each and switches the app's language when a row is tapped.
 * A tap stores the chosen code and display name in preferences, asks the drawer fragment to
 * rebuild its menu items, applies the new Locale to the activity, the JVM default and the app
 * resources, then relaunches the home activity. The row whose code matches the stored one, or en
 * when none is stored, is drawn in the highlight colour.
 */
package com.velrevan.search.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<LanguageItem> languages;
    private ProgressDialog progressDialog;
    private DrawerFragment listener;

    public LanguageAdapter(Activity activity, ArrayList<LanguageItem> languages,DrawerFragment listener){
        this.inflater  = LayoutInflater.from(VectorApp.getInstance());
        this.activity=activity;
        this.languages= languages;
        this.listener=listener;
        // Created once per adapter and reused for every selection; it is shown only while the
        // switch steps run.
        progressDialog = new ProgressDialog(this.activity);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the LanguageItem; callers needing the item must
        // index languages.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private void selectLanguage(final int position, View view) {
        try {
            // Nothing happens without a foreground activity, which the home relaunch at the end
            // needs.
            if (VectorApp.getInstance().getForegroundActivity() != null) {
                if(progressDialog!=null) {
                    progressDialog.show();
                }
                PrefUtil.putString2(VectorApp.getInstance(), "user_lang", languages.get(position).getLn());
                // The display name falls back to getLang when getLangDisplay is empty.
                PrefUtil.putString2(VectorApp.getInstance(), "user_lang_name", HomepageUtils.isNonEmpty(languages.get(position).getLangDisplay()) ? languages.get(position).getLangDisplay() : languages.get(position).getLang());
                // user_lang and SOCIAL_NEW_LANGUGAE_CODE receive the same code.
                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", languages.get(position).getLn());
                listener.rebuildMenuItems();
                LocaleHelper.setLocale(activity, languages.get(position).getLn());
                Locale locale = new Locale(languages.get(position).getLn());
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());
                HomepageUtils.relaunchHomeActivity(VectorApp.getInstance().getForegroundActivity());
                progressDialog.dismiss();
                DialogManager.dismissDialog();
            }
        }
        catch (Exception e){
            // Any exception in these steps only closes the progress dialog; preferences already
            // written are kept.
            progressDialog.dismiss();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.language_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.text);
            viewHolder.defaultColors = viewHolder.textView.getTextColors();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(languages.get(position).getLang());
        // Case-insensitive match against the stored code, so a stored HI highlights the hi
        // row; with nothing stored, the en row is highlighted.
        if(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").compareToIgnoreCase(languages.get(position).getLn()) == 0) {
            viewHolder.textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_color));
        } else {
            viewHolder.textView.setTextColor(viewHolder.defaultColors);
        }
        viewHolder.textView.setOnClickListener(view -> {
            selectLanguage(position, view);
        });
        return convertView;
    }

    static class ViewHolder{
        TextView textView;
        ColorStateList defaultColors;
    }
}
