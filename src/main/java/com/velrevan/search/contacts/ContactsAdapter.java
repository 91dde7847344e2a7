/*
 * Binds a list of contacts into a RecyclerView, with an optional footer row after them, showing
 * each contact's name, photo, rating count, follower count and a follow/unfollow control. A tap on
 * that control does one of two things. If HomepageHelper reports a user number, it starts a
 * FollowTask that sends a request in the background and names this adapter as the
 * ResponseCallback. If not, it opens LoginActivity for a result, with the pending action packed
 * into JSON. The request tag carries the target number and name, so onResponseSuccess can recover
 * them, store the new follow code and rebind every row with that number.
 */
package com.velrevan.search.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contact row is shown for each list element, in list order, and at most one footer row follows
 * the last contact.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseCallback {
    public Context context;
    /**
     * These two view-type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder, so they must stay distinct.
     */
    private int contactViewType = 0;
    private int footerViewType = 1;
    /**
     * Starts false, so no footer row exists until setHasFooter(true) is called.
     */
    private boolean hasFooter = false;
    /**
     * Held by reference: the constructor and setContacts store the caller's list, and
     * updateFollowByNumber changes its elements in place.
     */
    ArrayList<ContactListModel> contacts;
    /**
     * Used only as a string under "calledFrom" in the JSON handed to LoginActivity.
     */
    private int calledFrom = 0;

    public ContactsAdapter(Context context, ArrayList<ContactListModel> contacts,int calledFrom) {
        this.context=context;
        this.contacts = contacts;
        this.calledFrom=calledFrom;
    }

    /**
     * The footer adds one row only while the trimmed search text of the hosting
     * FriendsRatingsActivity is empty. For example, 5 contacts with hasFooter true and text "  "
     * give 6, and text "an" gives 5. The && short-circuits, so the cast of context runs only when
     * hasFooter is true; then context must be a FriendsRatingsActivity.
     */
    @Override
    public int getItemCount() {
        if (hasFooter && ((FriendsRatingsActivity)context).getSearchText().trim().length()==0) {
            return this.contacts.size() + 1;
        }
        return this.contacts.size();
    }

    /**
     * Must agree with getItemCount. The single extra position, whose index equals the list size,
     * is the footer under the same two conditions, so a contact index never reaches this branch.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasFooter && position >= contacts.size() && ((FriendsRatingsActivity)context).getSearchText().trim().length()==0) {
            return footerViewType;
        }
        return contactViewType;
    }

    /**
     * Only stores the flag and notifies no observer, so the row count changes on screen only after
     * the caller refreshes the adapter.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Replaces the list reference without any notify call, so the caller has to refresh the
     * adapter afterwards.
     */
    public void setContacts(ArrayList<ContactListModel> contacts) {
        this.contacts = contacts;
    }

    /**
     * Each check below sets its view on both branches (visible or gone, listener set or cleared),
     * so a recycled holder does not keep the visibility or listeners of the row it showed before.
     * An exception reaching the outer catch is printed and ends this bind, so views after the
     * failing step keep whatever the previous row left in them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            // Footer holders skip this block and get no binding.
            if(holder instanceof  ContactViewHolder) {
                final ContactListModel contact = contacts.get(position);
                final ContactViewHolder contactHolder=(ContactViewHolder)holder;
                // The shown name comes from getPhoneName, while the login JSON and FollowTask use
                // getName.
                contactHolder.nameView.setText(contact.getPhoneName());

                try {
                    // A count above zero is shown as the number, a space and the ratings string,
                    // for example "12 " plus that text. A zero or negative count hides the view,
                    // and an exception here also hides it instead of ending the bind.
                    if(contact.getCurrentcountryrating()>0) {
                        contactHolder.ratingView.setText(contact.getCurrentcountryrating()+" "+VectorApp.getInstance().getResources().getString(R.string.ratings));
                        contactHolder.ratingView.setVisibility(View.VISIBLE);
                    }
                    else{
                        contactHolder.ratingView.setVisibility(View.GONE);
                    }
                }
                catch(Exception e){
                    contactHolder.ratingView.setVisibility(View.GONE);

                }

                // All three badges are hidden on every bind, and nothing in this adapter shows
                // them again.
                contactHolder.badgeIconOne.setVisibility(View.GONE);
                contactHolder.badgeIconTwo.setVisibility(View.GONE);
                contactHolder.badgeIconThree.setVisibility(View.GONE);

                // A null, blank or default-picture path loads the placeholder drawable itself,
                // fit-centred. Any other path is loaded centre-cropped, with the placeholder shown
                // until it arrives. The comparison uses the trimmed value, so "
                // profilepic/defaultpic.jpg " also counts as the default.
                if(contact.getProfilepic()!=null && contact.getProfilepic().trim().length()>0 && !contact.getProfilepic().trim().equals("profilepic/defaultpic.jpg")) {
                    // Glide is given the application instance rather than the activity, so the
                    // load follows the application lifecycle, not this screen's.
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(contact.getProfilepic()).asBitmap();
                    builder.centerCrop();
                    builder.placeholder(R.drawable.placeholder_user);
                    builder.into(contactHolder.photoView);

                }
                else{
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(R.drawable.placeholder_user).asBitmap();
                    builder.fitCenter();
                    builder.placeholder(R.drawable.placeholder_user);
                    builder.into(contactHolder.photoView);
                }

                // Only "A" and "B" set the label. Any other non-null value keeps the text and icon
                // from the previously bound row. A null value hides both labels and clears the
                // click listeners.
                if(contact.getIsFollow()!=null) {
                    ((ContactViewHolder)holder).unfollowLabel.setVisibility(View.VISIBLE);
                    ((ContactViewHolder)holder).followLabel.setVisibility(View.VISIBLE);
                    if (contact.getIsFollow().equalsIgnoreCase("A")) {
                        ((ContactViewHolder)holder).followText.setText(VectorApp.getInstance().getResources().getString(R.string.followPerson));
                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.profile_follow));

                    } else if (contact.getIsFollow().equalsIgnoreCase("B")) {
                        ((ContactViewHolder)holder).followText.setText(VectorApp.getInstance().getResources().getString(R.string.unFollowPerson));
                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.unfollow_icon));
                    }

                    ((ContactViewHolder)holder).followText.setOnClickListener(new View.OnClickListener() {
                        // followButton gets a handler with the same logic further down, so both
                        // views trigger the same action, and a change must be made in both places.
                        @Override
                        public void onClick(View v) {
                            // Any exception thrown inside is caught, and the tap then ends with no
                            // further effect.
                            try {
                                // When offline, the tap returns here, before any label change.
                                if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    return;
                                }
                                // With a user number, the label and icon are set first and then
                                // the request is sent. Without one, nothing changes on screen and
                                // login is started instead.
                                if (HomepageHelper.hasUserNumber()) {
                                    // The code is read at tap time from the same model object, so
                                    // a row changed by updateFollowByNumber since its bind sends
                                    // the new action. "A" sends action 1, and "B" or any other
                                    // value sends action 2. Trace: "A" gives FollowTask(1), whose
                                    // tag begins with unfollowTag; on success the code becomes "B"
                                    // and the row rebinds with the unFollowPerson text.
                                    if (contact.getIsFollow().equalsIgnoreCase("A")) {
                                        contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.followPerson));
                                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.profile_follow));
                                        // The number is decrypted from getUser before sending.
                                        // That decrypted form returns in the response tag, and
                                        // updateFollowByNumber decrypts each row's user to compare
                                        // against it.
                                        new FollowTask(1, AesCipher.decrypt(contact.getUser()),contact.getName(),position).execute();
                                    } else {
                                        contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.unFollowPerson));
                                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.unfollow_icon));
                                        new FollowTask(2, AesCipher.decrypt(contact.getUser()),contact.getName(),position).execute();
                                    }
                                }
                                else{
                                    // Same split as above: "A" gives callType 1 and anything else
                                    // gives callType 2, which are the FollowTask action codes.
                                    if(contact.getIsFollow().equalsIgnoreCase("A")) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        JSONObject obj = new JSONObject();
                                        try {
                                            // pos is the adapter position captured when the row
                                            // was bound, not when it was tapped.
                                            obj.put("calledFrom",String.valueOf(calledFrom));
                                            obj.put("callType",1);
                                            obj.put("number",AesCipher.decrypt(contact.getUser()));
                                            obj.put("name",contact.getName());
                                            obj.put("pos",position);
                                        } catch (JSONException e) {
                                            // A failing put leaves the object with only the keys
                                            // put before it, and that partial object is still
                                            // sent.
                                            e.printStackTrace();
                                        }
                                        // Request code 997 marks this login round trip for the
                                        // hosting activity's onActivityResult.
                                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);

                                    }
                                    else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        JSONObject obj = new JSONObject();
                                        try {
                                            obj.put("calledFrom",String.valueOf(calledFrom));
                                            obj.put("callType",2);
                                            obj.put("number",AesCipher.decrypt(contact.getUser()));
                                            obj.put("name",contact.getName());
                                            obj.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);
                                    }
                                }
                            }
                            catch(Exception e){

                            }
                        }
                    });

                    ((ContactViewHolder)holder).followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    return;
                                }
                                if (HomepageHelper.hasUserNumber()) {
                                    if (contact.getIsFollow().equalsIgnoreCase("A")) {
                                        contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.followPerson));
                                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.profile_follow));
                                        new FollowTask(1, AesCipher.decrypt(contact.getUser()),contact.getName(),position).execute();
                                    } else {
                                        contactHolder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.unFollowPerson));
                                        contactHolder.followIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.unfollow_icon));
                                        new FollowTask(2, AesCipher.decrypt(contact.getUser()),contact.getName(),position).execute();
                                    }
                                }
                                else{
                                    if(contact.getIsFollow().equalsIgnoreCase("A")) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        JSONObject obj = new JSONObject();
                                        try {
                                            obj.put("calledFrom",String.valueOf(calledFrom));
                                            obj.put("callType",1);
                                            obj.put("number",AesCipher.decrypt(contact.getUser()));
                                            obj.put("name",contact.getName());
                                            obj.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);

                                    }
                                    else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        JSONObject obj = new JSONObject();
                                        try {
                                            obj.put("calledFrom",String.valueOf(calledFrom));
                                            obj.put("callType",2);
                                            obj.put("number",AesCipher.decrypt(contact.getUser()));
                                            obj.put("name",contact.getName());
                                            obj.put("pos",position);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra(LoginActivity.verificationObjExtra, obj.toString());
                                        ((Activity) context).startActivityForResult(intent, 997);

                                    }
                                }
                            }
                            catch(Exception e){

                            }
                        }
                    });
                }
                else{
                    ((ContactViewHolder)holder).unfollowLabel.setVisibility(View.GONE);
                    ((ContactViewHolder)holder).followLabel.setVisibility(View.GONE);
                    ((ContactViewHolder)holder).followText.setOnClickListener(null);
                    ((ContactViewHolder)holder).followButton.setOnClickListener(null);

                }

                // A follower value that is not a number makes parseLong throw, which hides the
                // view just as a blank or zero value does.
                try {
                    if(contact.getFollower()!=null && contact.getFollower().trim().length()>0 && Long.parseLong(contact.getFollower())>0) {
                        // Exactly one shows the raw text with the singular string. Larger counts
                        // go through HomepageHelper.formatCompactNumber with the plural string;
                        // for example, "1500" shows the compact form of 1500 plus that string.
                        if(Long.parseLong(contact.getFollower())==1) {

                            ((ContactViewHolder)holder).followersView.setText(contact.getFollower()+" "+VectorApp.getInstance().getResources().getString(R.string.followers));
                        }
                        else{
                            ((ContactViewHolder)holder).followersView.setText(HomepageHelper.formatCompactNumber(Long.parseLong(contact.getFollower()))+" "+VectorApp.getInstance().getResources().getString(R.string.followerss));

                        }
                        ((ContactViewHolder)holder).followersView.setVisibility(View.VISIBLE);
                        try {
                            // The dot separator precedes the follower text only under the same
                            // count-above-zero test that shows the rating view. The padding of 7
                            // is in dp, scaled by display density: at density 2.0 it is 14 px. The
                            // other branches clear the drawable, so a recycled row does not keep
                            // the dot.
                            if (contact.getCurrentcountryrating() > 0) {
                                ((ContactViewHolder)holder).followersView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_separator, 0, 0, 0);
                                ((ContactViewHolder)holder).followersView.setCompoundDrawablePadding((int) (7 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            } else {
                                ((ContactViewHolder)holder).followersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                ((ContactViewHolder)holder).followersView.setCompoundDrawablePadding((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            }
                        } catch (Exception e) {
                            ((ContactViewHolder)holder).followersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            ((ContactViewHolder)holder).followersView.setCompoundDrawablePadding((int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        }
                    }
                    else{
                        ((ContactViewHolder)holder).followersView.setVisibility(View.GONE);
                    }
                }
                catch(Exception e){
                    ((ContactViewHolder)holder).followersView.setVisibility(View.GONE);
                }
                ((ContactViewHolder)holder).profileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Copies the row's data into a bundle at tap time, with the number
                        // decrypted and numFriends sent as an empty string.
                        SocialProfileFragment fragment = new SocialProfileFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("profile",true);
                        bundle.putString("numRatings", String.valueOf(contact.getCurrentcountryrating()));
                        bundle.putString("followers",contact.getFollower());
                        bundle.putString("numFriends","");
                        bundle.putString("socialprofilename", contact.getPhoneName());
                        bundle.putString("socialprofileimage", contact.getProfilepic());
                        bundle.putInt("socialprofileimagepos", position);

                        bundle.putString("phoneNumber", AesCipher.decrypt(contact.getUser()));
                        // context must be an Activity here. The fragment opens through
                        // VectorApp.openFragmentActivity under the tag "socialprofile", with an
                        // empty JSON object.
                        VectorApp.getInstance().openFragmentActivity((Activity) context, fragment, bundle, "socialprofile",new JSONObject());
                    }
                });
            }
        }
        catch(Exception e){
            e.printStackTrace();

        }
    }

    /**
     * getItemViewType only produces the two known codes; any other value would get null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==contactViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
            return new ContactViewHolder(itemView);
        }
        else if(viewType == footerViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_layout, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            final TextView footer = (TextView) itemView.findViewById(R.id.footer_tv);
            RelativeLayout layoutOne = itemView.findViewById(R.id.recommendedLoggedinLayout);
            RelativeLayout layoutTwo = itemView.findViewById(R.id.recommendedLoggedoutLayout);

        }
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder reuses these references
     * on every rebind.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final AppCompatImageView photoView;
        public final TextView ratingView;
        public final TextView followersView;
        public final RelativeLayout profileLayout;
        public final TextView followLabel;
        public final TextView unfollowLabel;
        public AppCompatImageView followIcon;
        public final RelativeLayout followButton;
        public final TextView followText;
        public AppCompatImageView badgeIconOne;
        public AppCompatImageView badgeIconTwo;
        public AppCompatImageView badgeIconThree;


        public ContactViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.contact_name);
            this.photoView = (AppCompatImageView) itemView.findViewById(R.id.contact_photo);

            this.ratingView = (TextView) itemView.findViewById(R.id.contact_ratings);
            this.followersView = (TextView) itemView.findViewById(R.id.contact_followers);

            this.profileLayout=(RelativeLayout) itemView.findViewById(R.id.contact_row_layout);
            this.followLabel=(TextView)itemView.findViewById(R.id.followLabel);
            this.unfollowLabel=(TextView)itemView.findViewById(R.id.unFollowLabel);
            this.followIcon=(AppCompatImageView)itemView.findViewById(R.id.followIcon);
            this.followButton=(RelativeLayout) itemView.findViewById(R.id.follow_button);
            this.followText=(TextView) itemView.findViewById(R.id.follow_text);

            this.badgeIconOne = itemView.findViewById(R.id.badge_one);
            this.badgeIconTwo = itemView.findViewById(R.id.badge_two);
            this.badgeIconThree = itemView.findViewById(R.id.badge_three);

        }
    }

    @Override
    public void onResponseFailure(String tag) {
        if(tag.contains(followTag)){

        }
        else if(tag.contains(unfollowTag)){

        }

    }

    /**
     * Dispatches on the tag the request carried, using contains and checking the follow tag first.
     * Neither tag contains the other. For example, "unfollowpersonfeedrow$98$Ann" fails the first
     * test, because after "followpersonfeedrow" comes "$" rather than "follow".
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag,int position) {
        if(tag.contains(followTag)){

            // tag format: <tag>$<number>$<name>
            String[] tags=tag.split("\\$", -1);
            // split takes a regex, which is why the dollar is escaped. A name containing '$' is
            // cut at that character. The negative limit keeps trailing empty strings, so an empty
            // name gives an empty third element: "x$98$" gives three parts.
            String number=tags[1];
            // FollowTask joins tag, number and name with '$', so at least three parts exist; a tag
            // with fewer would throw here.
            String name=tags[2];
            // Code "A" is stored through the session helper first and then in the matching list
            // rows.
            VectorApp.getSessionHelper().updateFollowStatus((Activity) context,number, "A");
            // The rows are looked up by number, since the list may have been replaced or reordered
            // since bind time. Every row of that number is updated; a contact no longer in the
            // list is skipped.
            updateFollowByNumber(number, "A");

            // String.replace swaps every "####" in the toast text for the contact's name.
            String str = VectorApp.getInstance().getResources().getString(R.string.follow_toast).replace("####", name);
            HomepageHelper.showToastLow(VectorApp.getInstance(), str);

        }
        else if(tag.contains(unfollowTag)){

            // Mirrors the follow branch, storing code "B" and using the un_follow_toast string.
            String[] tags=tag.split("\\$", -1);
            String number=tags[1];
            String name=tags[2];
            VectorApp.getSessionHelper().updateFollowStatus((Activity) context,number, "B");
            updateFollowByNumber(number, "B");

            String str = VectorApp.getInstance().getResources().getString(R.string.un_follow_toast).replace("####", name);
            HomepageHelper.showToastLow(VectorApp.getInstance(), str);

        }
    }
    /**
     * Decrypts the user of every row and compares it to the number, so one response costs one
     * decryption per row. notifyItemChanged rebinds only the matching rows, which redraws their
     * follow label from the new code.
     */
    private void updateFollowByNumber(String number, String isFollow) {
        for (int i = 0; i < contacts.size(); i++) {
            if (number.equals(AesCipher.decrypt(contacts.get(i).getUser()))) {
                contacts.get(i).setIsFollow(isFollow);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * These strings begin every request tag and decide which branch of onResponseSuccess a
     * response takes.
     */
    public String unfollowTag = "unfollowpersonfeedrow",followTag="followpersonfeedrowfollow";
    /**
     * Runs one follow or unfollow request off the main thread. doInBackground returns null and
     * onPostExecute is not overridden, so results arrive only through this adapter's
     * ResponseCallback methods.
     */
    class FollowTask extends AsyncTask<String, String, String> {
        /**
         * Either 1 or 2; any other value makes doInBackground send nothing.
         */
        int actionType;
        private String number;
        private String name;
        /**
         * The bind-time position, passed to the API call and handed back to onResponseSuccess.
         */
        int position;
        private String countryCode;

        public FollowTask(int actionType, String number,String name, int position) {
            this.actionType = actionType;
            this.number = number;
            this.name=name;
            this.position = position;
            // Read once, when the task is built on the tapping thread, defaulting to "in" when
            // nothing is stored. It is turned into a dial code in doInBackground.
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        }

        @Override
        protected String doInBackground(String... strings) {

            if(actionType==1) {
                // LinkedHashMap keeps insertion order, so the parameters iterate in the order they
                // are put.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "user_social_id"));
                params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
                params.put("isdcode", HomepageHelper.getCountryDialCode(context, countryCode));
                params.put("target_mobile", number);
                // Action 1 sends blockPerson "1" and tags the call with unfollowTag, so its
                // success stores code "B".
                params.put("blockPerson", "1");

                ResultPageApi.getInstance().fetchFewFilterResults(HomepageHelper.createSecondaryService(), params, ContactsAdapter.this, unfollowTag + "$" + number+"$"+name,position);

            }
            else if(actionType==2) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "user_social_id"));
                params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
                params.put("isdcode", HomepageHelper.getCountryDialCode(context,countryCode));
                params.put("target_mobile", number);
                // Action 2 sends unblock "3" through fetchCallbackE2 with followTag, so its
                // success stores code "A".
                params.put("unblock", "3");

                ResultPageApi.getInstance().fetchCallbackE2(HomepageHelper.createSecondaryService(), params, ContactsAdapter.this, followTag  + "$" + number+"$"+name,position);

            }
            return null;
        }
    }


    /**
     * These are the same codes, 1 and 2, that FollowTask takes as actionType.
     */
    public static int ACTION_FOLLOW=1,ACTION_UNFOLLOW=2;
}
