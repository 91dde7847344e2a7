/*
 * Shows a list of languages and switches the app's language when a row is tapped. Each row shows
 * the item's language name. The row is drawn in a highlight color when its code matches the stored
 * "user_lang" preference (default "en"), ignoring case. A tap runs changeLanguage, which saves the
 * chosen code and name to preferences, refreshes the drawer, applies the new locale to the app's
 * resources and reopens the home activity. A single progress dialog, created in the constructor,
 * is shown while the switch runs.
 */
package com.velrevan.search.adapters;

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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<LanguageItem> languages;
    private DrawerFragment drawerHost;
    private ProgressDialog progressDialog;
    /**
     * Built from the application context when the adapter is created and reused for every row
     * inflation.
     */
    private LayoutInflater inflater=LayoutInflater.from(VectorApp.getInstance());


    public LanguageAdapter(Activity activity, ArrayList<LanguageItem> languages,DrawerFragment drawerHost) {
        this.activity=activity;
        this.languages=languages;
        this.drawerHost=drawerHost;
        // Created once on the given activity and reused for every tap, so show and dismiss always
        // act on the same dialog.
        progressDialog=new ProgressDialog(this.activity);
    }



    /**
     * Does nothing unless VectorApp reports a resumed activity. Any exception along the way
     * dismisses the dialog, so the spinner is not left showing after a failed switch.
     */
    private void changeLanguage(int position, View v) {
        try {
            if (VectorApp.getInstance().getResumedActivity() != null) {
                if (progressDialog != null) progressDialog.show();
                SharedPrefs.putString2(VectorApp.getInstance(), "user_lang",
                        languages.get(position).getLn());
                // The stored name falls back to getLang when getLangDisplay is empty, e.g. display
                // "" and lang "Tamil" stores "Tamil".
                SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_name",
                        HomepageHelper.isNotEmptyString(languages.get(position).getLangDisplay()) ? languages.get(position).getLangDisplay() : languages.get(position).getLang());
                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE",  languages.get(position).getLn());

                // Runs only after the preferences above are written.
                drawerHost.refreshAdapter();
                LocaleHelper.setLocale(activity, languages.get(position).getLn());
                Locale myLocale = new Locale(languages.get(position).getLn());
                // Both the JVM default locale and the application resources are updated, so
                // strings loaded through VectorApp's resources follow the new language, not only
                // the activity passed to LocaleHelper.
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());

                // Opens the home screen from whichever activity is resumed now, which need not be
                // the activity this adapter was built with.
                HomepageHelper.openHomeActivity(VectorApp.getInstance().getResumedActivity());
                progressDialog.dismiss();
                DialogHelper.dismissDialog();
            }
        } catch (Exception e){
            progressDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the LanguageItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_dialog_item, parent, false);
            holder=new LanguageViewHolder();
            holder.label=(TextView) convertView.findViewById(com.peldelia.R.id.text);
            // The layout's own colors are captured once, before any highlight is applied, so later
            // binds can restore them.
            holder.defaultColors=holder.label.getTextColors();
            convertView.setTag(holder);
        } else {
            holder=(LanguageViewHolder) convertView.getTag();
        }
            holder.label.setText(languages.get(position).getLang());

            // highlight the language currently in use
            if(0==SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"user_lang","en")
                    .compareToIgnoreCase(languages.get(position).getLn()))
            {
                holder.label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),2131099948));
            } else {
                // Needed because a recycled row may still carry the highlight from the language it
                // showed before.
                holder.label.setTextColor(holder.defaultColors);
            }
            // Re-set on every bind so the captured position matches the row now shown.
            holder.label.setOnClickListener(v -> changeLanguage(position,v));
        return convertView;
    }


    /**
     * Caches the label and its original color list for reuse across recycled rows.
     */
    static class LanguageViewHolder{
        TextView label;
        ColorStateList defaultColors;
    }
}
