/*
 * Supplies the rows of an ExpandableListView menu and sends each tapped entry to another screen,
 * an in-app web page or the Play Store listing. The constructor picks one of two title tables from
 * LocalList.isdCode and registers the adapter as the list's child-click listener. getGroupView and
 * getChildView read those tables, and onChildClick switches on the same group and child indexes,
 * so each table and its switch must stay aligned entry by entry. Most actions call throttleClick,
 * check ConnectionDetector.isConnected and, for reward features, the "mobiVerified" preference;
 * unverified users go to RegisterPage with a returnTo extra. Web pages open in InAppWebView, which
 * receives the address in the JD_URI extra and the header text in JD_URI_TITLE.
 */
package com.velrevan.search.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.activity.AppLoaderActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.TestimonialPage;
import com.velrevan.search.forms.ContactUs;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.forms.ShareYourViews;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.referral.ReferSocialPage;
import com.velrevan.search.utils.SearchTracker;

import com.velrevan.search.VectorApp;

/**
 * Acts both as the data source for the list and as its child-click listener. Every intent is
 * started from the held Activity, and each start is followed by overridePendingTransition on that
 * same Activity, so the animation applies to the transition just requested.
 */
public class SavedTabsListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    /**
     * Regional CMS addresses, eight per region, each a fixed string joined with
     * LocalList.versionParam when the class loads. openFeedbackOption and openAboutOption pick a
     * set by comparing isdCode with equalsIgnoreCase: "001" selects the us constants, "0001" ca,
     * "0971" uae and "044" uk. The Testimonial, TestimonialBackup, Index, PrivacyPolicy,
     * TermCondition and ContactUs entries are the ones read by the shown methods.
     */
    public static final String usFreeListingUrl = "https://us.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usFreeListingBackupUrl = "https://us.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usTestimonialUrl = "https://us.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usTestimonialBackupUrl = "https://us.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usIndexUrl = "https://us.listora.example/cms/index?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usPrivacyPolicyUrl = "https://us.listora.example/cms/privacy-policy?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usTermConditionUrl = "https://us.listora.example/cms/term-condition?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String usContactUsUrl = "https://us.listora.example/cms/contactus-cms?source=1&wap=1&native=1" + LocalList.versionParam;

    /**
     * Set used when isdCode equals "0001"; it is built the same way as the us set, with only the
     * host changed.
     */
    public static final String caFreeListingUrl = "https://ca.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caFreeListingBackupUrl = "https://ca.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caTestimonialUrl = "https://ca.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caTestimonialBackupUrl = "https://ca.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caIndexUrl = "https://ca.listora.example/cms/index?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caPrivacyPolicyUrl = "https://ca.listora.example/cms/privacy-policy?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caTermConditionUrl = "https://ca.listora.example/cms/term-condition?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String caContactUsUrl = "https://ca.listora.example/cms/contactus-cms?source=1&wap=1&native=1" + LocalList.versionParam;

    /**
     * Set used when isdCode equals "0971".
     */
    public static final String uaeFreeListingUrl = "https://uae.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaeFreeListingBackupUrl = "https://uae.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaeTestimonialUrl = "https://uae.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaeTestimonialBackupUrl = "https://uae.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaeIndexUrl = "https://uae.listora.example/cms/index?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaePrivacyPolicyUrl = "https://uae.listora.example/cms/privacy-policy?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaeTermConditionUrl = "https://uae.listora.example/cms/term-condition?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String uaeContactUsUrl = "https://uae.listora.example/cms/contactus-cms?source=1&wap=1&native=1" + LocalList.versionParam;

    /**
     * Set used when isdCode equals "044".
     */
    public static final String ukFreeListingUrl = "https://uk.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukFreeListingBackupUrl = "https://uk.listora.example/cms/free_listing?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukTestimonialUrl = "https://uk.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukTestimonialBackupUrl = "https://uk.listora.example/cms/testimonial?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukIndexUrl = "https://uk.listora.example/cms/index?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukPrivacyPolicyUrl = "https://uk.listora.example/cms/privacy-policy?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukTermConditionUrl = "https://uk.listora.example/cms/term-condition?source=1&wap=1&native=1" + LocalList.versionParam;
    public static final String ukContactUsUrl = "https://uk.listora.example/cms/contactus-cms?source=1&wap=1&native=1" + LocalList.versionParam;
    /**
     * Elapsed-realtime milliseconds of the last call that throttleClick accepted. It starts at 0
     * and is only written inside throttleClick.
     */
    private long lastClickTime = 0;
    /**
     * Context for layout inflation, colors, drawables, preferences and every activity start, and
     * the target of each overridePendingTransition call.
     */
    private Activity activity;
    /**
     * Kept so that getGroupView can expand groups and adjust dividers and indicators on the list
     * that shows these rows.
     */
    private ExpandableListView listView;
    /**
     * Default table, kept when isdCode is "0091": six groups holding 1, 4, 3, 2, 3 and 5 children.
     * onChildClick's "0091" branch handles group cases 0 to 5 and the child cases under them in
     * this order, so inserting or moving a title here also means changing those cases.
     */
    private String[] groupTitles = {"List Your Business", "Earn Money", "Get Rewarded", "Earnings", "Talk About Us", "About Listora"};
    private String[][] childTitles = {{"Free listing"}, {"Share Listora App", "Refer & Earn","Teach & Earn", "Click & Earn"}, {"Loyalty Points", "Rate & Win", "Winner's List"}, {"How are points credited", "My Earnings"}, {"Feedback", "Testimonials ", "Rate Listora app"}, {"Who are we?", "Policies", "Terms & Services", "Infringement Policy","Contact Us"}};
    /**
     * Replacement table for every other isdCode: three groups holding 1, 3 and 4 children. These
     * groups map to cases 0, 1 and 2 of the non-"0091" branch. Child 3 of the last group is
     * Contact Us, which openAboutOption case 3 opens for the regional codes.
     */
    private String[] alternateGroupTitles = {"List Your Business", "Talk About Us", "About Listora"};
    private String[][] alternateChildTitles = {{"Free listing"}, {"Feedback", "Testimonials ", "Rate Listora app"}, {"Who we are?", "Privacy", "Terms & Conditions", "Contact Us"}};

    /**
     * Chooses the table once. getGroupView and onChildClick read LocalList.isdCode again on every
     * call, so rows, icons and click routing only agree while that value stays the same for the
     * adapter's lifetime.
     */
    public SavedTabsListAdapter(Activity activity, ExpandableListView lv) {
        this.activity = activity;
        listView = lv;
        // Without this registration, taps on child rows never reach onChildClick.
        listView.setOnChildClickListener(this);
        // Any code other than "0091", including the regional ones and any unmatched value,
        // switches both arrays to the shorter alternate tables.
        if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
            groupTitles = alternateGroupTitles;
            childTitles = alternateChildTitles;
        }
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the row array of the chosen table, so it has the same range as
        // getGroup's index. A group position outside the table throws
        // ArrayIndexOutOfBoundsException.
        return childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView renders the result of this call, so both read the same cell of childTitles.
        return childTitles[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The id is the child index alone. For example, child 0 of group 0 and child 0 of group 2 both
     * get id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids come straight from positions, and the title tables are never replaced after the
     * constructor, so a given position keeps the same id.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Builds a header row with the group title in blue at size 17 and a 36-density-unit icon
     * chosen by group index and the current isdCode branch.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every property this method depends on is set again
        // below, so no state from the row's previous use shows through.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.more_expandable_row, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.moreexpandabletextview);
        textView.setText(getGroup(groupPosition).toString());
        textView.setTextSize(17);
        textView.setTextColor(ContextCompat.getColor(this.activity, R.color.Color_JDBlue));

        ImageView imageView = (ImageView) convertView.findViewById(R.id.moreexpandableimageview);
        // Converts 36 density-independent units to pixels. At density 2.0 this gives (int)(36 *
        // 2.0) = 72 pixels for both the maximum height and the maximum width.
        imageView.setMaxHeight((int) (36 * activity.getResources().getDisplayMetrics().density));
        imageView.setMaxWidth((int) (36 * activity.getResources().getDisplayMetrics().density));

        // The icon switch uses the same isdCode test as the constructor, so case 0 to 2 here
        // corresponds to the three alternate groups and case 0 to 5 below to the six default
        // groups.
        if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
            switch (groupPosition) {
                case 0:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.list_your_business, null));
                    break;
                case 1:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.talk_about_us, null));
                    break;
                case 2:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.about_us, null));
                    break;
            }
        } else {
            switch (groupPosition) {
                case 0:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.list_your_business, null));
                    break;
                case 1:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.more_earn_money, null));
                    break;
                case 2:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.more_get_rewarded, null));
                    break;
                case 3:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.profile_earnings, null));
                    break;
                case 4:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.talk_about_us, null));
                    break;
                case 5:
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.about_us, null));
                    break;
            }
        }

        // Header rows use a different divider color from child rows (drawable_list_divider in
        // getChildView), and both come from the same inflated layout.
        convertView.findViewById(R.id.more_expandable_divider).setBackgroundColor(ContextCompat.getColor(this.activity, R.color.drawable_divider_gray));
        textView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.Color_grey_cell_bg_real));
        // The list's own divider is set to zero height because each row draws its own divider
        // view.
        listView.setDividerHeight(0);
        // Every group is expanded each time its header is bound. As a result the groups show their
        // children as soon as they are drawn and stay open whenever they are rebound.
        listView.expandGroup(groupPosition);
        // Clearing the indicator removes the expand/collapse arrow, since the groups are kept open
        // anyway.
        listView.setGroupIndicator(null);

        return convertView;
    }

    /**
     * Child rows reuse the header layout. Only the text, the text color and the divider color are
     * set here; the icon is left as the inflated layout or the recycled row provides it.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.more_expandable_row, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.moreexpandabletextview);
        textView.setTextColor(ContextCompat.getColor(this.activity, R.color.Color_Black_text));

        convertView.findViewById(R.id.moreexpandableimageview);
        convertView.findViewById(R.id.more_expandable_divider).setBackgroundColor(ContextCompat.getColor(activity, R.color.drawable_list_divider));

        textView.setTextColor(ContextCompat.getColor(this.activity, R.color.Color_Black_text));

        textView.setText(getChild(groupPosition, childPosition).toString());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {
        // Regional layout: group 0 tracks and opens free listing, group 1 handles Feedback,
        // Testimonials and Rate, and group 2 handles the About entries. Child indexes are passed
        // through to the shared helpers, which also serve groups 4 and 5 of the default layout.
        if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
            switch (groupPosition) {
                case 0: //List Your Business
                    trackListingClick();
                    break;
                case 1:
                    openFeedbackOption(childPosition);
                    break;
                case 2:
                    openAboutOption(childPosition);
                    break;
            }
        } else {
            switch (groupPosition) {
                case 0: //List Your Business
                    trackListingClick();
                    break;
                case 1: //Earn Money
                    switch (childPosition) {
                        case 0://Share & win
                            try {
                                // Only updates lastClickTime when enough time has passed. It
                                // returns nothing, and the code below runs on every tap.
                                throttleClick();
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // Both a stored "mobiVerified" key and a true value are
                                    // required. A missing key is treated the same as false and
                                    // sends the user to registration.
                                    if (Prefs.containsKey(this.activity, "mobiVerified") && Prefs.isTrue(this.activity, "mobiVerified")) {

                                        // Compares the current activity's class name so that a tap
                                        // made from ReferSocialPage itself does not start another
                                        // copy. NEW_TASK with CLEAR_TOP brings any existing
                                        // instance in the task to the top instead.
                                        if (!activity.getClass().getName().contains("com.velrevan.search.referral.ReferSocialPage")) {
                                            Intent referSocialPage = new Intent(this.activity, ReferSocialPage.class);
                                            referSocialPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            this.activity.startActivity(referSocialPage);
                                            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        }
                                    } else {
                                        // The returnTo value "Shareandwin" and position 0 are
                                        // passed to RegisterPage, presumably so it can return to
                                        // this feature after verification.
                                        Intent restartRegisterPage = new Intent(this.activity, RegisterPage.class);
                                        restartRegisterPage.putExtra("returnTo", "Shareandwin");
                                        restartRegisterPage.putExtra("position", 0);
                                        this.activity.startActivity(restartRegisterPage);
                                        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }
                                } else {
                                    // The same offline message is shown by every
                                    // connectivity-checked action in this class, and nothing is
                                    // started in that case.
                                    LocalList.showMessage(this.activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1://refer
                            try {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // Builds the Refer & Earn address from LocalList.apiVersion
                                    // and the wap, source and native parameter fragments, in that
                                    // order. No user data is added here, unlike the Teach & Earn
                                    // and reward URLs.
                                    String referandearnUrl = "http://wap.listora.example/referandearn.php?&version=" + LocalList.apiVersion + LocalList.wapParam + LocalList.sourceParam + LocalList.nativeParam;
                                    Intent morePage = new Intent(activity, InAppWebView.class);
                                    morePage.putExtra("JD_URI_TITLE", "Refer & Earn");
                                    morePage.putExtra("JD_URI", referandearnUrl);
                                    activity.startActivity(morePage);
                                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                } else {
                                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2://teach
                            try {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // If no mobile number is stored, the empty default is used and
                                    // the URL carries an empty mobile value.
                                    String urlMobile = Prefs.getString(activity, "UserMobile", "");
                                    try {
                                        // If encoding throws, the stack trace is printed and the
                                        // raw stored number is kept, so the page still opens.
                                        urlMobile = LocalList.encode(urlMobile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent morePage = new Intent(activity, InAppWebView.class);
                                    morePage.putExtra("JD_URI_TITLE", "Teach & Earn");
                                    // The mobile number is encoded but the name is appended
                                    // exactly as stored, falling back to "JdNUser" when absent.
                                    // Udid is read with readString, not getString with a default.
                                    morePage.putExtra("JD_URI", LocalList.teachEarnUrl + "&mobile=" + urlMobile + "&name=" + Prefs.getString(activity, "JdName", "JdNUser") + "&udid=" + Prefs.readString(activity, "Udid") + LocalList.commonQueryParams);
                                    activity.startActivity(morePage);
                                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                } else {
                                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // This case has no try block around it. Verification is read through the
                        // VectorApp instance as context, and getBoolean defaults to false when the
                        // key is missing.
                        case 3: //Click & win
                            throttleClick();
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                if (Prefs.containsKey(VectorApp.getInstance(), "mobiVerified") && Prefs.getBoolean(VectorApp.getInstance(), "mobiVerified", false)) {
                                    // Verified users go straight to AppLoaderActivity, and no
                                    // transition override is applied to this start.
                                    Intent appLoaderPage = new Intent(activity, AppLoaderActivity.class);
                                    activity.startActivity(appLoaderPage);
                                } else {
                                    Intent restartRegisterPage = new Intent(activity, RegisterPage.class);
                                    // returnTo "CameraContest" identifies this entry for
                                    // RegisterPage, alongside position 0 as in the other
                                    // registration redirects.
                                    restartRegisterPage.putExtra("returnTo", "CameraContest");
                                    restartRegisterPage.putExtra("position", 0);
                                    activity.startActivity(restartRegisterPage);
                                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            } else {
                                LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                            }
                            break;
                    }
                    break;
                case 2://Rewards
                    switch (childPosition) {
                        case 0://Loyalty points
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                String headerText = "Loyalty Points";
                                String urlMobile = Prefs.getString(activity, "UserMobile", "");
                                try {
                                    urlMobile = LocalList.encode(urlMobile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Unlike Teach & Earn, "action=loyalty" is appended directly after
                                // LocalList.teachEarnUrl with no separator of its own. The rest of
                                // the query (mobile, name, udid, common parameters) follows the
                                // same pattern.
                                String loyaltyUrl = LocalList.teachEarnUrl + "action=loyalty&mobile=" + urlMobile + "&name=" + Prefs.getString(activity, "JdName", "JdNUser") + "&udid=" + Prefs.readString(activity, "Udid") + LocalList.commonQueryParams;
                                Intent morePage = new Intent(activity, InAppWebView.class);
                                morePage.putExtra("JD_URI_TITLE", headerText);
                                morePage.putExtra("JD_URI", loyaltyUrl);
                                activity.startActivity(morePage);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            } else {
                                LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                            }

                            break;
                        case 1://Rate & win
                            try {
                                throttleClick();
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    if (Prefs.containsKey(this.activity, "mobiVerified") && Prefs.isTrue(this.activity, "mobiVerified")) {

                                        // Opens unless the user is already on an InAppWebView
                                        // whose LocalList.spaceString equals "Rate & Win". Either
                                        // condition being false is enough to start the page, so
                                        // from any other screen it always opens.
                                        if (!(activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView")) || !LocalList.spaceString.equals("Rate & Win")) {
                                            Intent morePrizesPage = new Intent(this.activity, InAppWebView.class);
                                            // The name and mobile are both encoded here, while
                                            // isdCode is appended raw, followed by
                                            // LocalList.commonQueryParams.
                                            morePrizesPage.putExtra("JD_URI", LocalList.morePrizesUrl + "name=" + LocalList.encode(Prefs.readString(this.activity, "JdName")) + "&mobile=" + LocalList.encode(Prefs.readString(this.activity, "UserMobile")) + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams);
                                            morePrizesPage.putExtra("JD_URI_TITLE", "Rate & Win");
                                            this.activity.startActivity(morePrizesPage);
                                            this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        }
                                    } else {
                                        // Unverified users go to RegisterPage carrying the same
                                        // prize URL as vertUri and its title as vertTxt. returnTo
                                        // "VerticalVerify" lets registration continue to that
                                        // page.
                                        Intent morePrizesPage = new Intent(this.activity, RegisterPage.class);
                                        morePrizesPage.putExtra("vertUri", LocalList.morePrizesUrl + "name=" + LocalList.encode(Prefs.readString(activity, "JdName")) + "&mobile=" + LocalList.encode(Prefs.readString(activity, "UserMobile")) + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams);
                                        morePrizesPage.putExtra("vertTxt", "Rate & Win");
                                        morePrizesPage.putExtra("returnTo", "VerticalVerify");
                                        morePrizesPage.putExtra("position", 0);
                                        this.activity.startActivity(morePrizesPage);
                                        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }
                                } else {
                                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2: //Winners list
                            try {
                                throttleClick();
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // Compares against "Contest Winners" rather than this entry's
                                    // own title "Winner's List". This is the label that the
                                    // spaceString check uses for this page.
                                    if (!(activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView")) || !LocalList.spaceString.equals("Contest Winners")) {
                                        Intent winnerPage = new Intent(activity, InAppWebView.class);
                                        winnerPage.putExtra("JD_URI", LocalList.appWinnerUrl);
                                        winnerPage.putExtra("JD_URI_TITLE", "Winner's List");
                                        activity.startActivity(winnerPage);
                                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }
                                } else {
                                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
                case 3://Earnings
                    switch (childPosition) {
                        case 0:// earned points
                            try {
                                throttleClick();
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // The duplicate guard uses the same text, "How are Points
                                    // Credited", that is passed as the page title below.
                                    if (!activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView") || !LocalList.spaceString.equals("How are Points Credited")) {
                                        Intent howArePointsCreditedPage = new Intent(activity, InAppWebView.class);
                                        howArePointsCreditedPage.putExtra("JD_URI", LocalList.creditPointsUrl);
                                        howArePointsCreditedPage.putExtra("JD_URI_TITLE", "How are Points Credited");
                                        activity.startActivity(howArePointsCreditedPage);
                                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }
                                } else {
                                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:// redeem points
                            try {
                                throttleClick();
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    if (Prefs.containsKey(activity, "mobiVerified") && Prefs.isTrue(activity, "mobiVerified")) {

                                        // The guard label "Redeem Points" differs from the "My
                                        // Earnings" title this entry opens with.
                                        if (!activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView") || !LocalList.spaceString.equals("Redeem Points")) {
                                            String urlMobileMyRedeem = LocalList.encode(Prefs.readString(activity, "UserMobile"));
                                            // The path segment comes from the string resource
                                            // myredeem. The name is appended unencoded, while the
                                            // mobile number is encoded one line above.
                                            String urlMyRedeem = "http://wap.listora.example/" + activity.getResources().getString(R.string.myredeem) +
                                                    "?name=" + Prefs.readString(activity, "JdName") + "&mobile=" + urlMobileMyRedeem + LocalList.commonQueryParams;
                                            Intent intent = new Intent(activity, InAppWebView.class);
                                            intent.putExtra("JD_URI", urlMyRedeem);
                                            intent.putExtra("JD_URI_TITLE", "My Earnings");
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        }
                                    } else {
                                        // An empty vertUri is sent together with returnTo
                                        // "RedeemPoints" and vertTxt "My Earnings", so
                                        // RegisterPage receives the title but no address.
                                        Intent intent = new Intent(activity, RegisterPage.class);
                                        intent.putExtra("vertUri", "");
                                        intent.putExtra("vertTxt", "My Earnings");
                                        intent.putExtra("returnTo", "RedeemPoints");
                                        intent.putExtra("position", 0);
                                        activity.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }

                                } else {
                                    LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            break;

                    }
                    break;
                case 4:
                    openFeedbackOption(childPosition);
                    break;
                case 5:
                    openAboutOption(childPosition);
                    break;
            }
        }
        // Returning true marks every child tap as handled, including positions that no case
        // matches.
        return true;
    }

    /**
     * Records the tap with the search city from preferences, then opens free listing. Any tracking
     * failure is caught first, so the listing still opens.
     */
    private void trackListingClick() {
        try {
            SearchTracker.ClickTracker tracker = new SearchTracker.ClickTracker();
            String action = SearchTracker.morePageLabel;
            String place = SearchTracker.moreFreeListingLabel;
            String city = Prefs.getString(activity, Prefs.searchCity, "");
            // The tracker takes three strings in a fixed order: the page label, the free-listing
            // label and the city, which is empty when no city is stored.
            tracker.execute(action, place, city);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new LocalList();
        // Passes the same Activity twice, as both arguments of openFreeListing.
        LocalList.openFreeListing(activity, activity);
    }

    /**
     * Accepts a call only when at least 1000 ms of elapsedRealtime have passed since the last
     * accepted one. Example: with lastClickTime 5000, a call at 5600 sees 600 < 1000 and returns
     * with no change; a call at 6200 sees 1200 and stores 6200.
     */
    private void throttleClick() {
        try {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by default group 4 and regional group 1. Child 0 is Feedback, 1 is Testimonials and 2
     * opens the Play Store page. For an isdCode matching none of the listed values, children 0 and
     * 1 do nothing.
     */
    private void openFeedbackOption(int childPosition) {
        switch (childPosition) {
            case 0:
                try {
                    throttleClick();
                    // With "0091" the native ShareYourViews screen opens. The regional codes
                    // instead open their Testimonial CMS page titled "Feedback".
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        Intent shareYourViews = new Intent(this.activity, ShareYourViews.class);
                        shareYourViews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(shareYourViews);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                        // The regional branches go through openWebPage without a connectivity
                        // check.
                        openWebPage(usTestimonialUrl, "Feedback");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                        openWebPage(caTestimonialUrl, "Feedback");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                        openWebPage(uaeTestimonialUrl, "Feedback");
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        openWebPage(ukTestimonialUrl, "Feedback");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    throttleClick();
                    // Only the "0091" path checks connectivity and skips the start when
                    // TestimonialPage is already the current activity. The regional paths open the
                    // TestimonialBackup address of their set.
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            if (!(activity.getClass().getName().contains("com.velrevan.search.TestimonialPage"))) {
                                Intent testimonialPage = new Intent(this.activity, TestimonialPage.class);
                                testimonialPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                this.activity.startActivity(testimonialPage);
                                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        } else {
                            LocalList.showMessage(this.activity, "Your Internet connection is unstable, Please try again later.");
                        }
                    } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                        openWebPage(usTestimonialBackupUrl, "Testimonial");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                        openWebPage(caTestimonialBackupUrl, "Testimonial");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                        openWebPage(uaeTestimonialBackupUrl, "Testimonial");
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        openWebPage(ukTestimonialBackupUrl, "Testimonial");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    // Opens the store details page for the package com.velrevan.search through
                    // ACTION_VIEW. This is the only branch here without throttleClick and without
                    // a try block.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.velrevan.search");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    this.activity.startActivity(intent);
                } else {
                    LocalList.showMessage(this.activity, "Your Internet connection is unstable, Please try again later.");
                }
                break;
        }
    }

    /**
     * Shared by default group 5 and regional group 2. Cases 0 to 2 open Who are we, Privacy and
     * Terms. Case 3 is Infringement Policy in the six-group layout but Contact Us in the
     * four-child regional layout, and case 4 exists only in the six-group layout.
     */
    private void openAboutOption(int childPosition) {
        switch (childPosition) {
            case 0:
                try {
                    throttleClick();
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        if (!(activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView")) || !LocalList.spaceString.equals("Who are we?")) {
                            Intent wapWhoAreWePage = new Intent(activity, InAppWebView.class);
                            // Default address for "0091" and any unmatched code. It ends with "?",
                            // which matters when the query is appended below.
                            String url = "http://wap.listora.example/whoarewe.php?";

                            if (LocalList.isdCode.equalsIgnoreCase("001")) {
                                url = usIndexUrl;
                            } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                                url = caIndexUrl;
                            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                                url = uaeIndexUrl;
                            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                                url = ukIndexUrl;
                            }

                            // Adds "&" only when the address does not already end with "?".
                            // Example: the default "...whoarewe.php?" gets "source=2..." directly,
                            // while a regional Index address, which already carries a query, gets
                            // "&source=2...".
                            wapWhoAreWePage.putExtra("JD_URI", url + (url.endsWith("?") ? "" : "&") + "source=2&wap=1&native=1&version=" + LocalList.apiVersion);
                            wapWhoAreWePage.putExtra("JD_URI_TITLE", "Who are we?");
                            activity.startActivity(wapWhoAreWePage);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    } else {
                        LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                //Privacy policies
                try {
                    throttleClick();
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        // LocalList.privacyPolicyUrl stays in use for "0091" and any code not
                        // listed below. The regional choice is made before the duplicate-page
                        // guard.
                        String urlStr = LocalList.privacyPolicyUrl;

                        if (LocalList.isdCode.equalsIgnoreCase("001")) {
                            urlStr = usPrivacyPolicyUrl;
                        } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                            urlStr = caPrivacyPolicyUrl;
                        } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                            urlStr = uaePrivacyPolicyUrl;
                        } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                            urlStr = ukPrivacyPolicyUrl;
                        }

                        if (!(activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView")) || !LocalList.spaceString.equals("Privacy Policy")) {
                            Intent privacyPoliciesPage = new Intent(activity, InAppWebView.class);
                            privacyPoliciesPage.putExtra("JD_URI", urlStr);
                            // The page header reads "Policies" to match the child title, while the
                            // guard above checks "Privacy Policy".
                            privacyPoliciesPage.putExtra("JD_URI_TITLE", "Policies");
                            activity.startActivity(privacyPoliciesPage);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    } else {
                        LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                //Term of use
                try {
                    throttleClick();
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {

                        if (!(activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView")) || !LocalList.spaceString.equals("Terms of use")) {
                            // As with privacy, LocalList.termsUrl is the default, and the four
                            // regional codes override it.
                            String urlStrTerms = LocalList.termsUrl;

                            if (LocalList.isdCode.equalsIgnoreCase("001")) {
                                urlStrTerms = usTermConditionUrl;
                            } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                                urlStrTerms = caTermConditionUrl;
                            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                                urlStrTerms = uaeTermConditionUrl;
                            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                                urlStrTerms = ukTermConditionUrl;
                            }
                            Intent termsPage = new Intent(activity, InAppWebView.class);
                            termsPage.putExtra("JD_URI", urlStrTerms);
                            termsPage.putExtra("JD_URI_TITLE", "Term & Services");
                            activity.startActivity(termsPage);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    } else {
                        LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                //Infringement Policy
                try {
                    // For "0091" this child is Infringement Policy, opened from a fixed address
                    // with a fragment. For regional codes the same index is the last child,
                    // Contact Us, so their ContactUs CMS pages open here.
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        throttleClick();
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            // This guard reuses the "Terms of use" label from the terms entry.
                            if (!(activity.getClass().getName().contains("com.velrevan.search.forms.InAppWebView")) || !LocalList.spaceString.equals("Terms of use")) {
                                String urlStr = "http://www.listora.example/MobileTC?&source=2&wap=1&native=1&version=5.4#infringement";
                                Intent disclaimerPage = new Intent(activity, InAppWebView.class);
                                disclaimerPage.putExtra("JD_URI", urlStr);
                                disclaimerPage.putExtra("JD_URI_TITLE", "Infringement Policy");
                                activity.startActivity(disclaimerPage);
                                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        } else {
                            LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                        }
                    } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                        openWebPage(usContactUsUrl, "Contact Us");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                        openWebPage(caContactUsUrl, "Contact Us");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                        openWebPage(uaeContactUsUrl, "Contact Us");
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        openWebPage(ukContactUsUrl, "Contact Us");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    throttleClick();
                    // Index 4 exists only in the six-group "0091" table, where the native
                    // ContactUs screen opens after a connectivity check. The regional branches
                    // repeat those of case 3.
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            Intent contactUs = new Intent(activity, ContactUs.class);
                            activity.startActivity(contactUs);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            LocalList.showMessage(activity, "Your Internet connection is unstable, Please try again later.");
                        }
                    } else if (LocalList.isdCode.equalsIgnoreCase("001")) {
                        openWebPage(usContactUsUrl, "Contact Us");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {
                        openWebPage(caContactUsUrl, "Contact Us");
                    } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                        openWebPage(uaeContactUsUrl, "Contact Us");
                    } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                        openWebPage(ukContactUsUrl, "Contact Us");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts InAppWebView with the given address and title, then applies a left-slide transition.
     * It performs no connectivity check or throttling itself and relies on its callers for any
     * such checks.
     */
    private void openWebPage(String url, String titile) {
        Intent wapWhoAreWePage = new Intent(activity, InAppWebView.class);
        wapWhoAreWePage.putExtra("JD_URI", url);
        wapWhoAreWePage.putExtra("JD_URI_TITLE", titile);
        activity.startActivity(wapWhoAreWePage);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
