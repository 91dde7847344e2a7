/*
 * Binds a list of ContactListModel rows into a RecyclerView, optionally followed by one footer
 * row. Taps on a row start a voice or video call, open a profile screen or change the follow
 * state. Follow changes run through FollowRequestTask, which posts a request off the main thread
 * and tags it with followTag or unfollowTag plus the target number and name, separated by "$".
 * ResultPageApi then calls back onResponseSuccess, which parses that tag, stores the new "A" or
 * "B" state in the helper and in the model, and redraws that number's rows. When the user profile is
 * incomplete, the tap instead starts LoginActivity for result 997 with the pending follow action
 * packed as JSON. The hosting context must be an Activity, and a FriendsRatingsActivity whenever
 * the footer is enabled.
 */
package com.velrevan.search.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.chat.CallNotificationService;
import com.velrevan.search.chat.IncomingCall;
import com.velrevan.search.chat.VideoChatViewActivity;
import com.velrevan.search.chat.VideoChatViewNuggetActivity;
import com.velrevan.search.chat.VoiceChatViewActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.AesCipherUtil;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.agora.rtc.video.ViEAndroidGLES20;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener itself, so the follow requests pass ContactListAdapter.this as the
 * listener and their results come back to this same instance.
 */
public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseListener {

    public static int TYPE_CONTACT_ROW = 1;
    public static int TYPE_FOOTER_ROW = 2;
    /**
     * Held by reference, not copied; callbacks find their rows in this list by number.
     */
    ArrayList<ContactListModel> contacts;
    /**
     * Used to start activities and also cast to Activity for startActivityForResult and for
     * opening the profile fragment, so it must be an Activity instance.
     */
    public Context context;
    // request tags, also used to recognise the response
    public String unfollowTag="unfollowpersonfeedrow";
    public String followTag="followpersonfeedrowfollow";
    /**
     * Returned by getItemViewType for contact rows and tested first in onCreateViewHolder.
     */
    private int contactViewType=0;
    /**
     * Returned for the footer position; onCreateViewHolder compares it only after contactViewType,
     * so it must differ from that value to select the footer layout.
     */
    private int footerViewType=TYPE_FOOTER_ROW;
    /**
     * Off by default; while false the adapter shows exactly contacts.size() rows and never
     * consults the activity.
     */
    private boolean footerEnabled=false;

    /**
     * calledFrom is kept only to be echoed, as a string, in the JSON handed to LoginActivity when
     * a follow tap needs a login first.
     */
    public ContactListAdapter(Context context, ArrayList<ContactListModel> contacts, int calledFrom) {
        this.context = context;
        this.contacts = contacts;
        this.calledFrom=calledFrom;
    }


    /**
     * Changes the row count, so callers must notify the adapter afterwards for the RecyclerView to
     * pick up the added or removed footer row.
     */
    public void enableFooter(boolean enableFooter){
        footerEnabled=enableFooter;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row only when it is enabled and the activity's search text is blank after
        // trimming; for example, 10 contacts give 11 rows. Short-circuit evaluation means the cast
        // to FriendsRatingsActivity happens only when the footer is enabled.
        if(footerEnabled && ((FriendsRatingsActivity)context).getSearchText().trim().length()==0) {
            return contacts.size() + 1;
        }else{
            return contacts.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: with 10 contacts and the footer shown, position 10 is the only
        // footer position, being the first index past the list.
        if(footerEnabled && position >= contacts.size() && ((FriendsRatingsActivity)context).getSearchText().trim().length()==0)
            return footerViewType;
        return contactViewType;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must trigger the refresh.
     */
    public void setContacts(ArrayList<ContactListModel> contacts){
        this.contacts = contacts;
    }

    private int calledFrom=0;

    /**
     * Only ContactViewHolder instances are bound. Every listener captures the final position and
     * contact of this bind, and the whole body sits in one try, so an exception leaves the row
     * partly bound and is only printed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ContactViewHolder) {
                final ContactListModel contact = contacts.get(position);
                final ContactViewHolder contactHolder = (ContactViewHolder) holder;
                contactHolder.nameView.setText(contact.getPhoneName());
                try {
                    // Any exception while reading or formatting the rating hides the label instead
                    // of propagating.
                    if (contact.getCurrentcountryrating() > 0) {
                        contactHolder.ratingView.setText(contact.getCurrentcountryrating() + " " + VectorApp.getInstance().getResources().getString(R.string.lab_reviews));
                        contactHolder.ratingView.setVisibility(View.VISIBLE);
                    } else {
                        contactHolder.ratingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    contactHolder.ratingView.setVisibility(View.GONE);
                }
                // The call and message icons are hidden in both branches and again just below;
                // only a complete profile gets click listeners attached to them.
                if (HomepageUtils.isUserProfileComplete()) {
                    contactHolder.voiceCallIcon.setVisibility(View.GONE);
                    contactHolder.voiceCallIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls need both notification channels enabled. Otherwise the tap
                            // only opens system settings: on API 26 and above the app's
                            // notification settings through the APP_PACKAGE extra, and below that
                            // the app details page through a "package:" URI.
                            if (!DeepLinkRouter.getInstance().areNotificationChannelsEnabled(context, "my_channel_20", "my_channel_22")) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                                    context.startActivity(intent);
                                }
                            }else{
                                // Without a connection the tap only shows the pleaseCheckNetwork
                                // toast; the video icon follows the same rule.
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    // The call channel joins the callee's raw number and the
                                    // user's stored number with "-JD-"; for example, callee 111
                                    // and user 222 give "111-JD-222". The video path builds the
                                    // same string.
                                    String audioCallTo = contact.getRawnumber() +"-JD-"+ PrefUtil.getString(VectorApp.getInstance(), "jd_user_number");
                                    // A running CallNotificationService is taken to mean a call is
                                    // already active, so the tap only shows a toast and starts
                                    // nothing.
                                    if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "call is going on end from notification list");
                                    } else {
                                        // Finishes any open incoming-call or voice-call screen
                                        // first, so the new VoiceChatViewActivity is the only call
                                        // screen; failures while finishing are ignored.
                                        try {
                                            if (IncomingCall.currentActivity != null) {
                                                IncomingCall.currentActivity.finish();
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            if (VoiceChatViewActivity.activeInstance != null) {
                                                VoiceChatViewActivity.activeInstance.finish();
                                            }
                                        } catch (Exception e) {
                                        }
                                        // The channel goes under VideoChatViewActivity's channel
                                        // key while the other extras use VoiceChatViewActivity
                                        // keys; the caller's number, name and image are read from
                                        // PrefUtil.
                                        Intent tmpIntent = new Intent(context, VoiceChatViewActivity.class);
                                        tmpIntent.putExtra(VideoChatViewActivity.channelExtraKey, audioCallTo);
                                        tmpIntent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO, contact.getRawnumber());
                                        tmpIntent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO_NAME, contact.getPhoneName());
                                        tmpIntent.putExtra(VoiceChatViewActivity.EXTRA_CALL_TO_IMAGE, contact.getProfilepic());
                                        tmpIntent.putExtra(VoiceChatViewActivity.EXTRA_CALLER, PrefUtil.getString(VectorApp.getInstance(), "jd_user_number"));
                                        tmpIntent.putExtra(VoiceChatViewActivity.EXTRA_CALLER_NAME, PrefUtil.getString(VectorApp.getInstance(), "jd_user_name"));
                                        tmpIntent.putExtra(VoiceChatViewActivity.EXTRA_CALLER_IMAGE, PrefUtil.getString(VectorApp.getInstance(), "profile_image_bitmap"));
                                        context.startActivity(tmpIntent);
                                    }
                                } else {
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.pleaseCheckNetwork));
                                }
                            }
                        }
                    });
                    contactHolder.videoCallIcon.setVisibility(View.GONE);
                    contactHolder.videoCallIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same settings redirect as the voice icon when either channel is
                            // disabled.
                            if (!DeepLinkRouter.getInstance().areNotificationChannelsEnabled(context, "my_channel_20", "my_channel_22")) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                                    context.startActivity(intent);
                                }
                            }else{
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    String channelName = contact.getRawnumber() +"-JD-"+ PrefUtil.getString(VectorApp.getInstance(), "jd_user_number");
                                    if (HomepageUtils.isServiceRunning(CallNotificationService.class.getName())) {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "call is going on end from notification list");
                                    } else {
                                        try {
                                            // The render surface is created only once and stored
                                            // on VectorApp for later calls. It is a
                                            // ViEAndroidGLES20 when IsSupported reports true and a
                                            // plain SurfaceView otherwise, and both are set to
                                            // draw as a media overlay. Errors here are swallowed,
                                            // so the call screen still launches.
                                            if (VectorApp.getInstance().surfaceView == null) {
                                                if (ViEAndroidGLES20.IsSupported(VectorApp.getInstance())) {
                                                    VectorApp.getInstance().surfaceView = new ViEAndroidGLES20(VectorApp.getInstance());
                                                    VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
                                                } else {
                                                    VectorApp.getInstance().surfaceView = new SurfaceView(VectorApp.getInstance());
                                                    VectorApp.getInstance().surfaceView.setZOrderMediaOverlay(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        // API 26 and above opens VideoChatViewActivity and older
                                        // versions open VideoChatViewNuggetActivity; both receive
                                        // identical extras keyed by VideoChatViewActivity
                                        // constants.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                            Intent tmpIntent = new Intent(context, VideoChatViewActivity.class);
                                            tmpIntent.putExtra(VideoChatViewActivity.channelExtraKey, channelName);
                                            tmpIntent.putExtra(VideoChatViewActivity.calleeIdExtraKey, contact.getRawnumber());
                                            tmpIntent.putExtra(VideoChatViewActivity.calleeNameExtraKey, contact.getPhoneName());
                                            tmpIntent.putExtra(VideoChatViewActivity.calleeImageExtraKey, contact.getProfilepic());
                                            tmpIntent.putExtra(VideoChatViewActivity.callerIdExtraKey, PrefUtil.getString(VectorApp.getInstance(), "jd_user_number"));
                                            tmpIntent.putExtra(VideoChatViewActivity.callerNameExtraKey, PrefUtil.getString(VectorApp.getInstance(), "jd_user_name"));
                                            tmpIntent.putExtra(VideoChatViewActivity.callerImageExtraKey, PrefUtil.getString(VectorApp.getInstance(), "profile_image_bitmap"));
                                            context.startActivity(tmpIntent);
                                        } else {
                                            Intent tmpIntent = new Intent(context, VideoChatViewNuggetActivity.class);
                                            tmpIntent.putExtra(VideoChatViewActivity.channelExtraKey, channelName);
                                            tmpIntent.putExtra(VideoChatViewActivity.calleeIdExtraKey, contact.getRawnumber());
                                            tmpIntent.putExtra(VideoChatViewActivity.calleeNameExtraKey, contact.getPhoneName());
                                            tmpIntent.putExtra(VideoChatViewActivity.calleeImageExtraKey, contact.getProfilepic());
                                            tmpIntent.putExtra(VideoChatViewActivity.callerIdExtraKey, PrefUtil.getString(VectorApp.getInstance(), "jd_user_number"));
                                            tmpIntent.putExtra(VideoChatViewActivity.callerNameExtraKey, PrefUtil.getString(VectorApp.getInstance(), "jd_user_name"));
                                            tmpIntent.putExtra(VideoChatViewActivity.callerImageExtraKey, PrefUtil.getString(VectorApp.getInstance(), "profile_image_bitmap"));
                                            context.startActivity(tmpIntent);
                                        }
                                    }
                                } else {
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.pleaseCheckNetwork));
                                }
                            }
                        }
                    });
                    contactHolder.messageIcon.setVisibility(View.GONE);
                    contactHolder.messageIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    contactHolder.voiceCallIcon.setVisibility(View.GONE);
                    contactHolder.videoCallIcon.setVisibility(View.GONE);
                    contactHolder.messageIcon.setVisibility(View.GONE);
                }

                // Whatever branch ran above, all three action icons leave this method hidden.
                contactHolder.voiceCallIcon.setVisibility(View.GONE);
                contactHolder.videoCallIcon.setVisibility(View.GONE);
                contactHolder.messageIcon.setVisibility(View.GONE);

                // A remote image is requested only for a non-blank path other than
                // "profilepic/defaultpic.jpg"; otherwise the bundled userie drawable is loaded.
                // Both builders also take userie as placeholder before loading into profileImage.
                if (contact.getProfilepic() != null && contact.getProfilepic().trim().length() > 0 && !contact.getProfilepic().trim().equals("profilepic/defaultpic.jpg")) {
                    BitmapRequestBuilder profileBuilder = Glide.with(VectorApp.getInstance()).load(contact.getProfilepic()).asBitmap();
                    profileBuilder.centerCrop();
                    profileBuilder.placeholder(R.drawable.userie);
                    profileBuilder.into(contactHolder.profileImage);
                }else{
                    BitmapRequestBuilder profileBuilder = Glide.with(VectorApp.getInstance()).load(R.drawable.userie).asBitmap();
                    profileBuilder.fitCenter();
                    profileBuilder.placeholder(R.drawable.userie);
                    profileBuilder.into(contactHolder.profileImage);
                }

                // A null follow state hides the follow controls and clears the follow listeners.
                // "A" shows the follow label with the add icon and "B" shows the following label
                // with the remove icon; any other value leaves the earlier text in place.
                if(contact.getIsFollow()!=null){
                    ((ContactViewHolder) holder).followWrapper.setVisibility(View.VISIBLE);
                    ((ContactViewHolder) holder).followHint.setVisibility(View.VISIBLE);
                    if(contact.getIsFollow().equalsIgnoreCase("A")){
                        contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_add));
                    }else if(contact.getIsFollow().equalsIgnoreCase("B")){
                        contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.following));
                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_remove));
                    }
                    ((ContactViewHolder) holder).followText.setOnClickListener(new View.OnClickListener() {
                        // Taps while offline do nothing at all, and any exception inside the
                        // handler is swallowed.
                        @Override
                        public void onClick(View v) {
                            try {
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    if (HomepageUtils.isUserProfileComplete()) {
                                        // State "A" sends action 1 and any other state sends
                                        // action 2. The label set here restates the current state;
                                        // the row changes only once onResponseSuccess stores the
                                        // new state and calls notifyItemChanged.
                                        if (contact.getIsFollow().equalsIgnoreCase("A")) {
                                            contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
                                            contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_add));
                                            // The target number is AesCipherUtil.decrypt applied
                                            // to getUser() and the display name is getName();
                                            // the response finds the rows to update by that
                                            // number.
                                            new FollowRequestTask(1,AesCipherUtil.decrypt(contact.getUser()), contact.getName(), position).execute();
                                        } else {
                                            contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.following));
                                            contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_remove));
                                            new FollowRequestTask(2,AesCipherUtil.decrypt(contact.getUser()), contact.getName(), position).execute();
                                        }
                                    }else if(contact.getIsFollow().equalsIgnoreCase("A")) {

                                        // Without a complete profile, the pending action is packed
                                        // into VERIFICATIONOBJ and LoginActivity is started for
                                        // result 997 on the hosting Activity. callType 1 for state
                                        // "A" matches FollowRequestTask's action code.
                                        Intent intent =new Intent(context, LoginActivity.class);
                                        JSONObject json= new JSONObject();
                                        try {
                                            json.put("calledFrom",String.valueOf(calledFrom));
                                            json.put("callType",1);
                                            json.put("number",AesCipherUtil.decrypt(contact.getUser()));
                                            json.put("name",contact.getName());
                                            json.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("VERIFICATIONOBJ", json.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);

                                    }else{
                                        // Same login hand-off for any state other than "A",
                                        // recorded as callType 2.
                                        Intent intent =new Intent(context, LoginActivity.class);
                                        JSONObject json= new JSONObject();
                                        try {
                                            json.put("calledFrom",String.valueOf(calledFrom));
                                            json.put("callType",2);
                                            json.put("number",AesCipherUtil.decrypt(contact.getUser()));
                                            json.put("name",contact.getName());
                                            json.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("VERIFICATIONOBJ", json.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                    });



                    ((ContactViewHolder) holder).followLayout.setOnClickListener(new View.OnClickListener() {
                        // Same handler as the one on followText, so tapping the label or the
                        // surrounding layout behaves the same way.
                        @Override
                        public void onClick(View v) {
                            try {
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    if (HomepageUtils.isUserProfileComplete()) {
                                        if (contact.getIsFollow().equalsIgnoreCase("A")) {
                                            contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
                                            contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_add));
                                            new FollowRequestTask(1,AesCipherUtil.decrypt(contact.getUser()), contact.getName(), position).execute();
                                        } else {
                                            contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.following));
                                            contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_user_remove));
                                            new FollowRequestTask(2,AesCipherUtil.decrypt(contact.getUser()), contact.getName(), position).execute();
                                        }
                                    }else if(contact.getIsFollow().equalsIgnoreCase("A")) {

                                        Intent intent =new Intent(context, LoginActivity.class);
                                        JSONObject json= new JSONObject();
                                        try {
                                            json.put("calledFrom",String.valueOf(calledFrom));
                                            json.put("callType",1);
                                            json.put("number",AesCipherUtil.decrypt(contact.getUser()));
                                            json.put("name",contact.getName());
                                            json.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("VERIFICATIONOBJ", json.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);

                                    }else{
                                        Intent intent =new Intent(context, LoginActivity.class);
                                        JSONObject json= new JSONObject();
                                        try {
                                            json.put("calledFrom",String.valueOf(calledFrom));
                                            json.put("callType",2);
                                            json.put("number",AesCipherUtil.decrypt(contact.getUser()));
                                            json.put("name",contact.getName());
                                            json.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("VERIFICATIONOBJ", json.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                    });
                }else{
                    ((ContactViewHolder) holder).followWrapper.setVisibility(View.GONE);
                    ((ContactViewHolder) holder).followHint.setVisibility(View.GONE);
                    ((ContactViewHolder) holder).followText.setOnClickListener(null);
                    ((ContactViewHolder) holder).followLayout.setOnClickListener(null);
                }

                try{
                    // The follower string must parse as a positive long. A blank or zero value
                    // hides the label, and so does a non-numeric one, whose NumberFormatException
                    // is caught below.
                    if (contact.getFollower()!=null && contact.getFollower().trim().length()>0 && Long.parseLong(contact.getFollower())>0) {
                        // A count of exactly 1 shows the raw string with the singular label;
                        // larger counts go through formatCompactNumber with the plural label.
                        if(Long.parseLong(contact.getFollower())==1L) {
                            ((ContactViewHolder) holder).followersView.setText(contact.getFollower() + " " + VectorApp.getInstance().getResources().getString(R.string.follower));
                        }else {
                            ((ContactViewHolder) holder).followersView.setText(HomepageUtils.formatCompactNumber(Long.parseLong(contact.getFollower())) + " " + VectorApp.getInstance().getResources().getString(R.string.followers));
                        }
                        ((ContactViewHolder) holder).followersView.setVisibility(View.VISIBLE);
                        try {
                            // The separator drawable appears only when the rating label is also
                            // shown. Its padding of 7dp is converted to pixels, so density 2.0
                            // gives 14 px; otherwise the drawable and padding are cleared.
                            if (contact.getCurrentcountryrating() > 0) {
                                ((ContactViewHolder) holder).followersView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_separator, 0, 0, 0);
                                ((ContactViewHolder) holder).followersView.setCompoundDrawablePadding((int) (7.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            }else{
                                ((ContactViewHolder) holder).followersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                ((ContactViewHolder) holder).followersView.setCompoundDrawablePadding((int) (0.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            }
                        } catch (Exception e) {
                            ((ContactViewHolder) holder).followersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((ContactViewHolder) holder).followersView.setCompoundDrawablePadding((int) (0.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        }
                    }else {
                        ((ContactViewHolder) holder).followersView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    ((ContactViewHolder) holder).followersView.setVisibility(View.GONE);
                }

                ((ContactViewHolder) holder).profileLayout.setOnClickListener(new View.OnClickListener() {
                    // Opens SocialProfileFragment through VectorApp.openFragmentScreen with the
                    // row's rating count, follower string, name, image, bind position and
                    // decrypted number; numFriends is always sent empty.
                    @Override
                    public void onClick(View v) {
                        SocialProfileFragment socialProfileFragment=new SocialProfileFragment();
                        Bundle bundle= new Bundle();
                        bundle.putBoolean("profile",true);
                        bundle.putString("numRatings", String.valueOf(contact.getCurrentcountryrating()));
                        bundle.putString("followers", contact.getFollower());
                        bundle.putString("numFriends", "");
                        bundle.putString("socialprofilename",contact.getPhoneName());
                        bundle.putString("socialprofileimage",contact.getProfilepic());
                        bundle.putInt("socialprofileimagepos",position);
                        bundle.putString("phoneNumber",AesCipherUtil.decrypt(contact.getUser()));
                        VectorApp.getInstance().openFragmentScreen((Activity) context,socialProfileFragment,bundle,"socialprofile",new JSONObject());
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows inflate without attaching to the parent so RecyclerView can manage their layout params;
     * a viewType that matches neither field yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == contactViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_contact, parent, false);
            return new ContactViewHolder(view);
        } else if (viewType == footerViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onResponseFailure(String failureMessage) {
        if(failureMessage.contains(followTag)){
        }else if(failureMessage.contains(unfollowTag)){
        }
    }

    /**
     * requestType is the tag built in FollowRequestTask; for example,
     * "unfollowpersonfeedrow$12345$NAME" splits into number "12345" and name "NAME", and a "$"
     * inside the name would cut it short. followTag is tested first, and neither tag string
     * contains the other, so each response takes only one branch.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int position) {
        if (requestType.contains(followTag)) {
            String number=requestType.split("\\$")[1];
            String name=requestType.split("\\$", -1)[2];
            // A followTag response records state "A" both through the helper and in the model,
            // then redraws the rows of that number and shows a toast with "####" replaced by the name.
            VectorApp.getHelper().setFollowStatus((Activity) context,number,"A");
            updateFollowByNumber(number, "A");
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.startfollowingtoast_tag).replace("####",name));
        }else if (requestType.contains(unfollowTag)) {
            String number=requestType.split("\\$")[1];
            String name=requestType.split("\\$", -1)[2];
            // An unfollowTag response records state "B" in the same two places before redrawing
            // the rows of that number.
            VectorApp.getHelper().setFollowStatus((Activity) context,number,"B");
            updateFollowByNumber(number, "B");
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.stopfollowingtoast_tag).replace("####",name));
        }
    }

    private void updateFollowByNumber(String number, String isFollow) {
        for (int i = 0; i < contacts.size(); i++) {
            if (number.equals(AesCipherUtil.decrypt(contacts.get(i).getUser()))) {
                this.contacts.get(i).setIsFollow(isFollow);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Caches the row's views once at creation, so binding does no lookups; the layout ids must
     * resolve to the listed view types for the casts to hold.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final AppCompatImageView profileImage;
        public AppCompatImageView voiceCallIcon;
        public AppCompatImageView videoCallIcon;
        public AppCompatImageView messageIcon;
        public final TextView ratingView;
        public final TextView followersView;
        public final RelativeLayout profileLayout;
        public final TextView followHint;
        public final TextView followWrapper;
        public AppCompatImageView followIcon;
        public final RelativeLayout followLayout;
        public final TextView followText;

        public ContactViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.nameView);
            profileImage = (AppCompatImageView) itemView.findViewById(R.id.profileImage);
            voiceCallIcon = (AppCompatImageView) itemView.findViewById(R.id.voiceCallIcon);
            videoCallIcon = (AppCompatImageView) itemView.findViewById(R.id.videoCallIcon);
            messageIcon = (AppCompatImageView) itemView.findViewById(R.id.messageIcon);
            ratingView = (TextView) itemView.findViewById(R.id.ratingView);
            followersView = itemView.findViewById(R.id.followersView);
            profileLayout =itemView.findViewById(R.id.profileLayout);
            followHint =itemView.findViewById(R.id.followHint);
            followWrapper =itemView.findViewById(R.id.followWrapper);
            followIcon =itemView.findViewById(R.id.followIcon);
            followLayout =itemView.findViewById(R.id.followLayout);
            followText =itemView.findViewById(R.id.followText);
        }

    }

    /**
     * onBindViewHolder only binds ContactViewHolder, so this holder gets no per-row binding.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            TextView noResultsBottomText=(TextView)itemView.findViewById(R.id.noResultsBottomText);
            RelativeLayout tryattextfirst=(RelativeLayout)itemView.findViewById(R.id.tryattextfirst);
            RelativeLayout tryattextsecond=(RelativeLayout)itemView.findViewById(R.id.tryattextsecond);
        }
    }

    /**
     * Runs the follow or unfollow request off the main thread. It returns null and defines no
     * post-execute step, so results reach the adapter only through the ResponseListener callbacks
     * that carry position.
     */
    class FollowRequestTask extends AsyncTask<String, String, String> {
        private String countryCode;
        /**
         * 1 is the request sent for state "A" and 2 the request for any other state, as chosen by
         * the follow click handlers.
         */
        int action;
        private String targetNumber;
        private String contactName;
        /**
         * Adapter position at bind time; it is passed along untouched and returned in the callback,
         * which finds the rows by number instead.
         */
        int position;

        public FollowRequestTask(int action,String number,String name,int pos) {
            this.action=action;
            this.targetNumber=number;
            this.contactName=name;
            this.position=pos;
            // The country code is read once at construction, defaulting to "in", and turned into a
            // dialing prefix in doInBackground.
            countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        }

        @Override
        protected String doInBackground(String... params) {
            // Action 1 sends blockPerson=1 tagged with unfollowTag, so its success path stores
            // state "B". Action 2 sends unblock=3 tagged with followTag and stores "A". Any other
            // action sends nothing.
            if(action == 1) {
                // follow request
                LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
                // LinkedHashMap keeps udid, isdcode, target_mobile and the flag in insertion order
                // when handed to ResultPageApi.
                mMap.put("udid", PrefUtil.getString(VectorApp.getInstance(), "jd_user_udid"));
                mMap.put("isdcode", HomepageUtils.getCountryCodePrefix(context, countryCode));
                mMap.put("target_mobile", targetNumber);
                mMap.put("blockPerson", "1");
                // The tag carries the number and name after "$" separators because
                // onResponseSuccess recovers them by splitting on "$".
                ResultPageApi.getInstance().requestWithFewFlag(HomepageUtils.buildHomeApiService(), mMap, ContactListAdapter.this,unfollowTag+"$"+targetNumber+ "$" + contactName, position);
            }else if(action == 2){
                // unfollow request
                LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
                mMap.put("udid", PrefUtil.getString(VectorApp.getInstance(), "jd_user_udid"));
                mMap.put("isdcode", HomepageUtils.getCountryCodePrefix(context, countryCode));
                mMap.put("target_mobile", targetNumber);
                mMap.put("unblock", "3");
                // Unlike action 1, this request goes through fetchNullSafe rather than
                // requestWithFewFlag, with the same parameters apart from the flag.
                ResultPageApi.getInstance().fetchNullSafe(HomepageUtils.buildHomeApiService(), mMap, ContactListAdapter.this, followTag+"$"+targetNumber+ "$" + contactName, position);
            }
            return null;
        }
    }
}
