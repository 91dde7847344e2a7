/*
 * Renders a preference row with three checkboxes that act as a single choice for video autoplay.
 * The choice is stored through SharedPrefs as one of three fixed strings under the autoplay key.
 * onCreateView binds the boxes and calls updateCheckedState, which ticks the box matching the
 * stored text. attachCheckListeners then gives each unticked box a listener that, once ticked,
 * saves that box's string and reruns updateCheckedState. The ticked box gets no listener, so
 * unticking it changes nothing stored.
 */
package com.velrevan.search.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.webview.SharedPrefs;

public class AutoPlayPreference extends Preference{

    private CheckBox mobileAndWifiBox;
    private CheckBox wifiOnlyBox;
    private CheckBox neverBox;
    /**
     * Kept for the resource and SharedPrefs lookups made by the listeners.
     */
    private Context context;

    public AutoPlayPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Treats a missing key as empty. Matching is exact apart from case, so a stored text that
     * matches none of the three leaves every box unticked, and attachCheckListeners then attaches
     * nothing.
     */
    public void updateCheckedState(){
        String autoPlay = "";
        if(SharedPrefs.contains2(context, context.getResources().getString(R.string.autoplay_key))) {
            autoPlay = SharedPrefs.getString2(context, context.getResources().getString(R.string.autoplay_key));
        }
        if(!autoPlay.equalsIgnoreCase("")){
            mobileAndWifiBox.setChecked(autoPlay.equalsIgnoreCase("On Mobile Data and Wi-Fi Connections"));
            wifiOnlyBox.setChecked(autoPlay.equalsIgnoreCase("On Wi-Fi Connections only"));
            neverBox.setChecked(autoPlay.equalsIgnoreCase("Never Autoplay Videos"));
        }else{
            mobileAndWifiBox.setChecked(true);
            wifiOnlyBox.setChecked(false);
            neverBox.setChecked(false);
            SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "On Mobile Data and Wi-Fi Connections");
        }
        // Listeners are rebuilt only after the boxes are set. A listener left from the previous
        // state may fire during those setChecked calls, but it acts only when its own box is
        // ticked, so unticking never writes.
        attachCheckListeners();
    }

    /**
     * Example: with Wi-Fi only ticked, ticking Never saves "Never Autoplay Videos". The rerun
     * unticks Wi-Fi and ticks Never, and the listeners move so that Never has none while the other
     * two boxes get one each.
     */
    public void attachCheckListeners(){
        if(mobileAndWifiBox.isChecked()){
            wifiOnlyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(wifiOnlyBox.isChecked()){
                        SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "On Wi-Fi Connections only");
                        updateCheckedState();
                    }
                }
            });

            neverBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(neverBox.isChecked()){
                        SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "Never Autoplay Videos");
                        updateCheckedState();
                    }
                }
            });
            // Clears the ticked box's listener so that a listener left from an earlier state
            // cannot act on it.
            mobileAndWifiBox.setOnCheckedChangeListener(null);
        }else if(wifiOnlyBox.isChecked()){
            mobileAndWifiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(mobileAndWifiBox.isChecked()){
                        SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "On Mobile Data and Wi-Fi Connections");
                        updateCheckedState();
                    }
                }
            });
            neverBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(neverBox.isChecked()){
                        SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "Never Autoplay Videos");
                        updateCheckedState();
                    }
                }
            });
            wifiOnlyBox.setOnCheckedChangeListener(null);
        }else if(neverBox.isChecked()){
            mobileAndWifiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(mobileAndWifiBox.isChecked()){
                        SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "On Mobile Data and Wi-Fi Connections");
                        updateCheckedState();
                    }
                }
            });
            wifiOnlyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(wifiOnlyBox.isChecked()){
                        SharedPrefs.putString2(context, context.getResources().getString(R.string.autoplay_key), "On Wi-Fi Connections only");
                        updateCheckedState();
                    }
                }
            });
            neverBox.setOnCheckedChangeListener(null);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Must be set before super.onCreateView so that the base class inflates this layout.
        setLayoutResource(R.layout.autoplay_preference);
        View view = super.onCreateView(parent);

        TextView mobileAndWifi = (TextView) view.findViewById(R.id.mobile_and_wifi);
        TextView wifiOnly = (TextView) view.findViewById(R.id.wifi_only);
        TextView never = (TextView) view.findViewById(R.id.never);

        mobileAndWifiBox = (CheckBox) view.findViewById(R.id.mobile_and_wifi_checkbox);
        wifiOnlyBox = (CheckBox) view.findViewById(R.id.wifi_only_checkbox);
        neverBox = (CheckBox) view.findViewById(R.id.never_checkbox);

        RelativeLayout mobileAndWifiRow = (RelativeLayout) view.findViewById(R.id.mobile_and_wifi_row);
        RelativeLayout wifiOnlyRow = (RelativeLayout) view.findViewById(R.id.wifi_only_row);
        RelativeLayout neverRow = (RelativeLayout) view.findViewById(R.id.never_row);

        // The checkboxes must be bound before this call, because updateCheckedState dereferences
        // them.
        updateCheckedState();
        return view;
    }

    public AutoPlayPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AutoPlayPreference(Context context) {
        super(context);
        this.context = context;
    }
}
