/*
 * Drives a fixed four-row drawer menu: refer and earn, saved posts, favorites and my interests,
 * each chosen by position in onBindViewHolder. Every tap first closes the drawer through the host
 * DrawerFragment, then posts a Runnable with a 200 ms delay. When it runs, the Runnable opens the
 * feature through SideMenuAdapter if HomepageHelper.hasUserNumber() is true. Otherwise it starts
 * LoginActivity for a result from the host fragment, using request code 1004 and a JSON extra
 * whose "calledFrom" value names the menu entry. Refer and earn also logs an analytics event and
 * checks connectivity first, showing a toast when offline.
 */
package com.velrevan.search.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private Activity activity;
    /**
     * Used both to close the drawer and to launch LoginActivity, so the login result returns to
     * this fragment.
     */
    DrawerFragment host;

    public MenuAdapter(DrawerFragment host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    private void openSavedPosts(View v) {
        host.closeMenu();
        Runnable obj =new Runnable() {
            @Override
            public void run() {
                // The login check runs inside the delayed Runnable, so it reflects the state 200
                // ms after the tap, not at the tap.
                if (HomepageHelper.hasUserNumber()) SideMenuAdapter.openSavedPosts(activity);
                else {
                    Intent loginActIntent = new Intent(activity, LoginActivity.class);
                    JSONObject json = new JSONObject();
                    try {
                        // The calledFrom value tells LoginActivity which entry asked for login. If
                        // put throws, the extra is sent as an object without it.
                        json.put("calledFrom", "menusavepost");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginActIntent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                    // All four entries use request code 1004, so only the calledFrom value in the
                    // extra tells them apart.
                    host.startActivityForResult(loginActIntent, 1004);
                }
            }
        };
        // A Handler built with no looper uses the calling thread's looper, here the main thread
        // that delivered the click. The delay lets the drawer begin closing before the next screen
        // opens.
        new Handler().postDelayed(obj,200);
    }

    private void openFavourites(View v) {
        host.closeMenu();
        Runnable obj =new Runnable() {
            @Override
            public void run() {
                // Same flow as saved posts, but with the favorites screen and the "menufav" tag.
                if (HomepageHelper.hasUserNumber()) SideMenuAdapter.openFavorites(activity);
                else {
                    Intent loginActIntent = new Intent(activity, LoginActivity.class);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("calledFrom", "menufav");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginActIntent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                    host.startActivityForResult(loginActIntent, 1004);
                }
            }
        };
        new Handler().postDelayed(obj,200);

    }

    private void openMyInterests(View v) {
        host.closeMenu();
        // The try covers only building and posting the Runnable. Errors inside run() are not
        // caught here.
        try {
            Runnable obj = new Runnable() {
                @Override
                public void run() {
                    // Same flow again, using the my interests screen and the "menumyinterest" tag.
                    if (HomepageHelper.hasUserNumber()) SideMenuAdapter.openMyInterests(activity);
                    else {
                        Intent loginActIntent = new Intent(activity, LoginActivity.class);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("calledFrom", "menumyinterest");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loginActIntent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                        host.startActivityForResult(loginActIntent, 1004);
                    }
                }
            };
            new Handler().postDelayed(obj, 200);

        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // Position decides both the label and the action, so the order of these cases is the order
        // of the menu. Cases 0 to 3 must match getItemCount.
        switch (position){
            case 0:
                try {
                    holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.refer_and_earn));
                    holder.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        // The outer catch swallows any error silently, so a failure here just
                        // leaves the drawer closed.
                        try {
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "refer_friends");
                            }catch (Exception e){e.printStackTrace();}
                            // Connectivity is checked at tap time, before the delay. The login
                            // check happens later, inside the Runnable.
                            if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                  Runnable obj =new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageHelper.hasUserNumber()) {
                                            try {
                                                SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in");
                                                SideMenuAdapter.openReferAndEarn(activity);
                                            }catch (Exception e){e.printStackTrace();}
                                        }
                                        else {
                                            Intent loginActIntent = new Intent(activity, LoginActivity.class);
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("calledFrom", "menunreferearn");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            loginActIntent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                                            host.startActivityForResult(loginActIntent, 1004);
                                        }
                                    }
                                };
                                // Posted only when online. Offline taps go straight to the toast
                                // below.
                                new Handler().postDelayed(obj, 200);
                            }
                            else {
                                HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.internet_not_connected));
                            }
                        }catch (Exception e){}
                        }
                    });
                }catch (Exception e){e.printStackTrace();}
                break;
            case 1:
                try {
                    holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.saved_posts));
                    // Method reference: the clicked view is passed as v.
                    holder.label.setOnClickListener(this::openSavedPosts);
                }catch (Exception e){e.printStackTrace();}
                break;
            case 2:
                try {
                    holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.favorites));
                    holder.label.setOnClickListener(this::openFavourites);
                }catch (Exception e){e.printStackTrace();}
                break;
            case 3:
                try {
                    holder.label.setText(VectorApp.getInstance().getResources().getString(R.string.my_interests));
                    holder.label.setOnClickListener(this::openMyInterests);
                }catch (Exception e){e.printStackTrace();}
                break;
        }
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context rather than the parent's context.
        View adView=LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_drawer_rowitem,parent,false);
        MenuViewHolder vh=new MenuViewHolder(adView);
        return vh;
    }


    @Override
    public int getItemCount() {
        // Fixed count that must match the cases in onBindViewHolder. A larger value without a new
        // case leaves extra rows with no text or listener.
        return 4;
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder{
        TextView label;
        public MenuViewHolder(View itemView) {
            super(itemView);
            // Each row exposes only this label, which carries both the text and the click
            // listener.
            label=(TextView) itemView.findViewById(R.id.label);
        }
    }
}
