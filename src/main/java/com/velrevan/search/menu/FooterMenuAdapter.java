/*
 * Supplies the rows of a two-level footer menu to an ExpandableListView and turns taps on child
 * rows into an analytics event followed by navigation. The constructor registers the adapter as
 * the list's child-click listener and swaps in the alternate title arrays, so those arrays set
 * both the row counts and the group and child positions that the click handlers switch on. Group
 * rows force every group open and draw an icon for the first three groups. A tap goes from
 * onChildClick to a dispatcher and then to a handler for its group. That handler reads the stored
 * running-country preference (default "in") and opens an in-app web page, starts an activity, or
 * shows a toast when offline.
 */
package com.velrevan.search.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ContactUsActivity;
import com.velrevan.search.form.Testimonial;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.R;

public class FooterMenuAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    /**
     * Used to inflate rows, to resolve colors and drawables, and as the context for every
     * navigation call.
     */
    private Activity activity;
    private ExpandableListView listView;
    /**
     * Elapsed-realtime milliseconds of the last accepted click; stays 0 until the first one.
     */
    private long lastClickTime = 0;
    private String[] groupTitles = new String[]{VectorApp.getInstance().getResources().getString(R.string.drawer_list_business), VectorApp.getInstance().getResources().getString(R.string.earn_money), VectorApp.getInstance().getResources().getString(R.string.get_awarded), VectorApp.getInstance().getResources().getString(R.string.earnings), VectorApp.getInstance().getResources().getString(R.string.talk_about_us), VectorApp.getInstance().getResources().getString(R.string.about_justdial)};
    private String[][] childTitles = new String[][]{{VectorApp.getInstance().getResources().getString(R.string.others_free_listing)}, {"Share Directory App", "Refer & Earn", "Teach & Earn", "Click & Earn"}, {"Loyalty Points", "Rate & Win", "Winner's List"}, {"How are points credited", "My Earnings"}, {"Feedback", "Testimonials ", "Rate Directory app"}, {"Who are we?", "Policies", "Terms & Services", "Infringement Policy", "Contact Us"}};
    /**
     * After construction this is the active child table, with 1, 3 and 5 rows for groups 0, 1 and
     * 2. A row's index is the childPosition the click handlers switch on, so reordering entries
     * here changes what each tap opens.
     */
    private String[][] altChildTitles = new String[][]{{VectorApp.getInstance().getResources().getString(R.string.others_free_listing)}, {VectorApp.getInstance().getResources().getString(R.string.feedback), VectorApp.getInstance().getResources().getString(R.string.others_testimonials), VectorApp.getInstance().getResources().getString(R.string.others_rate_jd_app)}, {VectorApp.getInstance().getResources().getString(R.string.who_are_we), VectorApp.getInstance().getResources().getString(R.string.policies), VectorApp.getInstance().getResources().getString(R.string.terms_and_con), VectorApp.getInstance().getResources().getString(R.string.infringement_policy), VectorApp.getInstance().getResources().getString(R.string.contact_us)}};
    /**
     * Holds three group titles, index-aligned with altChildTitles and with the group cases in the
     * dispatchers. The two arrays must keep the same outer length, or getChildrenCount will index
     * past the end.
     */
    private String[] altGroupTitles = new String[]{VectorApp.getInstance().getResources().getString(R.string.drawer_list_business), VectorApp.getInstance().getResources().getString(R.string.talk_about_us), VectorApp.getInstance().getResources().getString(R.string.about_justdial)};

    /**
     * Registers this adapter as the list's child-click listener but does not attach it as the
     * list's adapter, so the caller still has to do that.
     */
    public FooterMenuAdapter(Activity a, ExpandableListView l) {
        this.activity = a;
        this.listView = l;
        this.listView.setOnChildClickListener(this);
        // The swap has to happen here, before the list asks for counts, because getGroupCount,
        // getChildrenCount, getGroup and getChild all read these fields directly.
        this.groupTitles = this.altGroupTitles;
        this.childTitles = this.altChildTitles;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw title string; a position outside the table throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        return this.childTitles[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the row index, which stays stable because the title arrays are not
        // replaced after construction; hasStableIds relies on that.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
        TextView tv;
        ImageView go;
        // Reuses convertView when the list hands one back. Inflating with a null parent means no
        // parent layout params are applied. Group and child rows share this layout, so both look
        // up the same view ids.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.menumorelist, null);
        }
        tv = (TextView) convertView.findViewById(2131364778);
        tv.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
        go = (ImageView) convertView.findViewById(2131364751);
        TextView view = tv;
        // The container background is set on every bind, so a recycled row never keeps a
        // background from an earlier use.
        convertView.findViewById(2131364687).setBackgroundColor(ContextCompat.getColor(this.activity, R.color.white));
        // This is the second text color applied to the row; the one set last is the one shown.
        tv.setTextColor(ContextCompat.getColor(this.activity, 2131099974));
        // The text comes through getChild, so it follows whichever title table is active.
        view.setText(getChild(groupPosition, childPosition).toString());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the inner array length, which is 1, 3 or 5 with the active table; a group index
        // past the table throws.
        return this.childTitles[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // Returns 3 once the constructor has swapped in altGroupTitles.
        return this.groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.menumorelist, null);
        }
        TextView tv = (TextView) convertView.findViewById(2131364778);

        tv.setText(getGroup(groupPosition).toString());
        // The single-argument setTextSize is in scaled pixels, so the heading grows with the
        // user's font-size setting.
        tv.setTextSize(17);
        tv.setAllCaps(true);
        tv.setTextColor(ContextCompat.getColor(activity, 2131100174));
        ImageView groupIcon = (ImageView) convertView.findViewById(2131364751);
        // Caps the icon at 36 dp, converted to pixels and truncated; for example, a density of
        // 2.75 gives 99 px for both the height and the width limit.
        groupIcon.setMaxHeight((int) (36 * activity.getResources().getDisplayMetrics().density));
        groupIcon.setMaxWidth((int) (36 * activity.getResources().getDisplayMetrics().density));


        // Both branches call setGroupIcon with the same arguments, so the country preference has
        // no effect on the icon.
        if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {

            setGroupIcon(groupPosition, groupIcon);

        } else {

            setGroupIcon(groupPosition, groupIcon);

        }

        // The container gets a drawable background and the text view a transparent one, so the
        // drawable shows behind the title.
        convertView.findViewById(2131364687).setBackground(ContextCompat.getDrawable(activity, R.drawable.view_upperline));
        tv.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent));
        // These list-wide settings are applied again each time any group row is bound.
        this.listView.setDividerHeight(0);
        // Expanding from inside getGroupView keeps every group open: a group collapsed by a tap is
        // expanded again the next time its row is bound. Because the indicator is removed, no
        // collapse arrow is shown.
        this.listView.expandGroup(groupPosition);
        this.listView.setGroupIndicator(null);
        return convertView;
    }

    /**
     * Positions 0, 1 and 2 get fixed drawables. Any other position leaves whatever image the
     * possibly recycled view already held.
     */
    private void setGroupIcon(int groupPosition, ImageView groupIcon) {
        if (groupPosition != 0) {
            if (groupPosition == 2) {
                groupIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), 2131230926, null));
            } else if (groupPosition == 1) {
                groupIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.talk_about_us, null));
            }
        }else{
            groupIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), 2131233540, null));

        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Every child is selectable, so each row delivers onChildClick.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap within a second of the last accepted one is dropped.
        long now = SystemClock.elapsedRealtime();
        if (now - this.lastClickTime < 1000) {
            return true;
        }
        this.lastClickTime = now;
        // The country is read on every click, so a change to the preference takes effect without
        // rebuilding the adapter.
        if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
            dispatchForeignChildClick(groupPosition, childPosition);
        } else {
            dispatchChildClick(groupPosition, childPosition);
        }
        // Returning true marks the click as handled.
        return true;
    }

    private void dispatchChildClick(int groupPosition, int childPosition) {
        // Maps the group index to a handler: 0 to the free listing, 1 to feedback, testimonials
        // and rating, and 2 to the information pages. Any other index does nothing.
        switch (groupPosition) {
            case 0:
                openFreeListing(childPosition);
                return;
            case 1:
                openFeedbackAction(childPosition);
                return;
            case 2:
                openMorePage(childPosition);
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same mapping as dispatchChildClick and is chosen when the stored country is not
     * "in".
     */
    private void dispatchForeignChildClick(int groupPosition, int childPosition) {
        switch (groupPosition) {
            case 0:
                openFreeListing(childPosition);
                return;
            case 1:
                openFeedbackAction(childPosition);
                return;
            case 2:
                openMorePage(childPosition);
                return;
            default:
                return;
        }
    }

    /**
     * childPosition is not read, because group 0 has only one row.
     */
    private void openFreeListing(int childPosition) {
        try {
            // The analytics call has its own try block, so a tracking failure is printed and
            // navigation still runs.
            AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "freelisting");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomepageUtils.openFreeListing(activity, activity);
    }

    private void openFeedbackAction(int childPosition) {
        // Child 0 is feedback, 1 is testimonials and 2 is rating the app, matching the order in
        // the second altChildTitles row.
        switch (childPosition) {
            case 0:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "feedback");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // With the default "in", the first test matches and the feedback page, built
                    // from the current preferences, opens in the internal web view. Any other
                    // stored code fails every test, since each compares against "in", and reaches
                    // the bare return with nothing opened.
                    String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    if (countryCode.equalsIgnoreCase("in")) {
                        HomepageUtils.launchInternalWebview(activity, buildFeedbackUrl(), VectorApp.getInstance().getResources().getString(R.string.feedback));
                        return;
                    } else if (countryCode.equalsIgnoreCase("in")) {
                        HomepageUtils.launchInternalWebview(activity, "https://us.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.feedback));
                        return;
                    } else if (countryCode.equalsIgnoreCase("in")) {
                        HomepageUtils.launchInternalWebview(activity, "https://ca.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.feedback));
                        return;
                    } else if (countryCode.equalsIgnoreCase("in")) {
                        HomepageUtils.launchInternalWebview(activity, "https://uae.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.feedback));
                        return;
                    } else if (countryCode.equalsIgnoreCase("in")) {
                        HomepageUtils.launchInternalWebview(activity, "https://uk.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.feedback));
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 1:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "testimonial");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    String countryCode2 = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    // With "in" this outer test is false, so control moves to the native
                    // Testimonial branch below. Any other code enters here and returns without
                    // launching, because the inner tests also compare against "in".
                    if (!countryCode2.equalsIgnoreCase("in")) {
                        if (countryCode2.equalsIgnoreCase("in")) {
                            HomepageUtils.launchInternalWebview(activity, "https://us.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.testimonial));
                            return;
                        } else if (countryCode2.equalsIgnoreCase("in")) {
                            HomepageUtils.launchInternalWebview(activity, "https://ca.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.testimonial));
                            return;
                        } else if (countryCode2.equalsIgnoreCase("in")) {
                            HomepageUtils.launchInternalWebview(activity, "https://uae.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.testimonial));
                            return;
                        } else if (countryCode2.equalsIgnoreCase("in")) {
                            HomepageUtils.launchInternalWebview(activity, "https://uk.directory.example/cms/testimonial?source=1&wap=1&native=1version=1309", VectorApp.getInstance().getResources().getString(R.string.testimonial));
                            return;
                        }
                        return;
                    } else if (NetworkUtils.getInstance().isConnected(activity) && !activity.getClass().getName().contains("com.velrevan.search.TestimonialPage")) {
                        Intent testimonial_intent = new Intent(activity, Testimonial.class);
                        // setFlags replaces any flags already on the intent instead of adding to
                        // them.
                        testimonial_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(testimonial_intent);
                        // This call has to follow startActivity so the given enter and exit
                        // animations apply to this transition.
                        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            case 2:
                // The store listing opens through an implicit VIEW intent only when the device is
                // online; an offline tap does nothing and shows no message.
                if (NetworkUtils.getInstance().isConnected(activity)) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.velrevan.search")));
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void openMorePage(int childPosition) {
        // Starts empty. Case 4 depends on this default: a country that matches none of its tests
        // leaves url empty, and the length check there then skips the launch.
        String url = "";
        String title;
        // Going by the analytics labels, the rows are who-are-we, policies, terms, infringement,
        // contact us and publisher support.
        switch (childPosition) {
            case 0:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "whoarewe");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // An offline tap on this row returns silently with no toast, unlike the
                    // contact-us and publisher-support rows.
                    if (NetworkUtils.getInstance().isConnected(activity)) {
                        if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://wap.directory.example/whoarewe.php?";
                        } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://wap.directory.example/whoarewe.php?";
                        } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://uae.directory.example/cms/index?source=1&wap=1&native=1version=1309";
                        } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://wap.directory.example/whoarewe.php?";
                        } else {
                            url = "https://wap.directory.example/whoarewe.php?";
                        }
                        // The chosen base is joined straight onto the fixed parameter string, so
                        // the separator has to come from the base itself; the default base ends in
                        // "?", which gives a well-formed query.
                        HomepageUtils.launchInternalWebview(activity, url + "source=1&wap=1&native=1&version=1309", VectorApp.getInstance().getResources().getString(R.string.who_are_we));
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 1:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "policies");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    if (NetworkUtils.getInstance().isConnected(activity)) {
                        if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            // Every branch assigns the same address, so the policies page is the
                            // same for every country. The fragment after "#" selects the section.
                            url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy";
                        } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy";
                        } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy";
                        } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                            url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy";
                        } else {
                            url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy";
                        }
                        HomepageUtils.launchInternalWebview(activity, url, VectorApp.getInstance().getResources().getString(R.string.policies));
                        return;
                    }
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            case 2:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "termsofservices");
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                try {
                    if (NetworkUtils.getInstance().isConnected(activity)) {
                        // Opens the same page as the policies row but without a fragment, so it
                        // starts at the top.
                        String abc = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309";
                        HomepageUtils.launchInternalWebview(activity, abc, VectorApp.getInstance().getResources().getString(R.string.terms_and_con));
                        return;
                    }
                    return;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    return;
                }
            case 3:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "infringmentpolicy");
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
                try {
                    // This row has no connectivity check and the web view always launches. For
                    // "in" it uses a resource title and the infringement section. Any other
                    // country falls to the else branch and launches the same section with a
                    // literal title.
                    if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        title = VectorApp.getInstance().getResources().getString(R.string.infringement_policy);
                        url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=6.0#infringement";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=6.0#infringement";
                        title = "Infringement Policy";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=6.0#infringement";
                        title = "Infringement Policy";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=6.0#infringement";
                        title = "Infringement Policy";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=6.0#infringement";
                        title = "Infringement Policy";
                    } else {
                        url = "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=6.0#infringement";
                        title = "Infringement Policy";
                    }
                    HomepageUtils.launchInternalWebview(activity, url, title);
                    return;
                } catch (Exception e8) {
                    e8.printStackTrace();
                    return;
                }
            case 4:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "contactus ");
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
                try {
                    // The title is read before the country branch so the web-view path below can
                    // use it.
                    String title2 = VectorApp.getInstance().getResources().getString(R.string.contact_us);
                    // For "in", the native contact screen opens when the device is online;
                    // otherwise a bottom toast is shown and nothing is launched.
                    if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        if (NetworkUtils.getInstance().isConnected(activity)) {
                            Intent i = new Intent(activity, ContactUsActivity.class);
                            activity.startActivity(i);
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                            return;
                        }
                        HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
                        return;
                    }
                    if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://us.directory.example/cms/contactus-cms?source=1&wap=1&native=1version=1309";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://ca.directory.example/cms/contactus-cms?source=1&wap=1&native=1version=1309";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://uae.directory.example/cms/contactus-cms?source=1&wap=1&native=1version=1309";
                    } else if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
                        url = "https://uk.directory.example/cms/contactus-cms?source=1&wap=1&native=1version=1309";
                    }
                    // The trim also keeps a whitespace-only url from launching. Here url is either
                    // the empty default or one of the assigned addresses.
                    if (url.trim().length() > 0) {
                        HomepageUtils.launchInternalWebview(activity, url, title2);
                        return;
                    }
                    return;
                } catch (Exception e10) {
                    e10.printStackTrace();
                    return;
                }
            case 5:
                try {
                    AnalyticsTracker.getInstance().trackEvent("Footer_Menupg_More", "publisher support");
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
                try {
                    // When online, the publisher page opens with its header hidden; when offline,
                    // the same bottom toast as the contact-us row appears.
                    if (NetworkUtils.getInstance().isConnected(activity)) {
                        HomepageUtils.launchInternalWebview(activity, "https://www.directory.example/webmain/publisher.php?&hide_header=1", VectorApp.getInstance().getResources().getString(R.string.publisher_support));
                        return;
                    } else {
                        HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
                        return;
                    }
                } catch (Exception e12) {
                    e12.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    private static String buildFeedbackUrl() throws UnsupportedEncodingException {
        return "https://www.directory.example/cms/feedback-menu?mobile=" + URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), "UTF-8") + "&name=" + URLEncoder.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.userMailIdKey, ""), "UTF-8") + "&hide_header=1";
    }
}
