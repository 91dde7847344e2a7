/*
 * Builds the pieces of a business detail page. It opens the photo gallery, a video or an image
 * pager from profile JSON, and resolves a display name by matching a number against the parallel
 * comma-separated "jdNames"/"jdNumbers" lists kept in Prefs. It also turns friend rating JSON into
 * maps, builds DatePickerModel lists for a date strip, and binds the rating row. Static helpers
 * need no instance. The instance methods use the context passed to the constructor, and each date
 * builder replaces the shared dateList field with a fresh list. A tap on a bound rating row
 * toggles the rating link area and then calls back the DetailPageScrollLay given at construction.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.Profileviewpager;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.BlueBarRating;
import com.velrevan.search.utils.Profilegridviewimg;
import com.velrevan.search.utils.SearchTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPageUtil {

    /**
     * Used to create views and read Prefs in buildDefaultDates and bindRating.
     */
    private Context context;
    /**
     * Each date builder assigns a new list here and returns it, so a list returned by an earlier
     * call is not changed by a later one.
     */
    private ArrayList<DatePickerModel> dateList;
    DetailPageUtilInterface listener;

    /**
     * Callback fired after the rating row is tapped and its link area has been toggled.
     */
    public interface DetailPageUtilInterface{
        void onAction();
    }
    /**
     * The scroll layout is stored as the listener, so it must implement DetailPageUtilInterface
     * for this assignment to compile.
     */
    public DetailPageUtil(Context context, DetailPageScrollLay detailPageScrollLay) {
        this.context = context;
        listener = detailPageScrollLay;
    }



    /**
     * Collects image URLs, names and descriptions into three index-aligned lists, then picks a
     * target by how many entries it has. With more than one entry it opens the grid activity with
     * the whole JSON. With exactly one entry and a video it opens a video viewer. Otherwise it
     * opens the pager with the lists. For example, a video plus two "res" images gives three
     * entries and the grid; a video alone gives one entry and the player; no video and no images
     * gives the pager with an empty list.
     */
    public static void openGallery(Activity mContext, Context companyDetailsAct, int profileImageCount, String compName, JSONObject profilePage, String videoS, String companyDocID, String area) {

        // Tracking runs in its own try so a tracker failure never stops the gallery from opening.
        try {
            SearchTracker.ClickTracker searchTracker=new SearchTracker.ClickTracker();
            searchTracker.execute(SearchTracker.detailPageLabel,SearchTracker.photosLabel,Prefs.getStringOrDefault(mContext,Prefs.searchCity,""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> imgSet = new ArrayList<String>();
        ArrayList<String> imageName = new ArrayList<String>();
        ArrayList<String> imageDesc = new ArrayList<String>();
        ArrayList<String> imagedns = new ArrayList<String>();
        try {

            // the video thumbnail goes first, if there is a video
            if (videoS != null && !videoS.trim().isEmpty()) {
                // The thumbnail URL swaps the ".flv" in the video path for ".jpg", e.g.
                // "v/clip.flv" becomes "v/clip.jpg". Empty name and description entries keep the
                // three lists aligned by index.
                imgSet.add(videoS.replace(".flv", ".jpg"));
                imageName.add("");
                imageDesc.add("");

            }
            // Only non-empty "dn" strings are kept; they serve as URL prefixes for the "res" image
            // paths.
            if (profilePage.has("dn") && profilePage.get("dn") instanceof JSONArray) {
                if (profilePage.optJSONArray("dn").length() > 0) {
                    int dnlength = profilePage.optJSONArray("dn").length();
                    for (int i = 0; i < dnlength; i++) {
                        if (profilePage.optJSONArray("dn").optString(i) != null && !profilePage.optJSONArray("dn").optString(i).isEmpty()) {
                            imagedns.add(profilePage.optJSONArray("dn").optString(i));
                        }
                    }
                }
            }

            int radomno = 0;
            // With zero or one prefix the index stays 0; otherwise LocalList.getRandomNumber
            // chooses it from a bound of size minus one.
            if (imagedns.size() > 1) { // pick a random "dn" entry as the image prefix
                int max = imagedns.size() - 1;
                radomno = LocalList.getRandomNumber(max);
            }

            if (profilePage.has("res") && profilePage.get("res") instanceof JSONArray) {
                if (profilePage.optJSONArray("res").length() > 0) {
                    for (int i = 0; i < profilePage.optJSONArray("res").length(); i++) {
                        // Each image URL is the chosen prefix joined to the entry's "io" value,
                        // with "in" and "id" as its name and description. If no prefix was
                        // collected, imagedns.get(0) throws on the first entry and the outer catch
                        // leaves only the video entry, if any.
                        imgSet.add(imagedns.get(radomno) + profilePage.optJSONArray("res").getJSONObject(i).optString("io"));
                        imageName.add(profilePage.optJSONArray("res").getJSONObject(i).optString("in"));
                        imageDesc.add(profilePage.optJSONArray("res").getJSONObject(i).optString("id"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The video thumbnail counts toward this size, so a video with one image already goes to
        // the grid.
        if (imgSet.size() > 1) {

            Intent intentGridView = new Intent(mContext, Profilegridviewimg.class);
            intentGridView.putExtra("compName", compName);
            intentGridView.putExtra("area", area);
            // CLEAR_TOP with NEW_TASK is also set on the video intent.
            intentGridView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            if (videoS != null && !videoS.trim().isEmpty()) {
                intentGridView.putExtra("video", videoS);
            }
            intentGridView.putExtra("fromResultPageGallery", false);
            intentGridView.putExtra("companyDocID", companyDocID);
            intentGridView.putExtra("imageCount", profileImageCount);
            // The grid receives the raw profile JSON, not the lists built above, so it derives its
            // own images from it.
            intentGridView.putExtra("json", profilePage.toString());
            // The grid and the video viewer are started from companyDetailsAct, while the pager
            // below is started from mContext.
            companyDetailsAct.startActivity(intentGridView);
            mContext.overridePendingTransition(2131034178, 2131034179);


        } else if (imgSet.size() == 1 && videoS != null && !videoS.trim().isEmpty()) {
            try {

                String mp4Path = videoS.replace(".flv", ".mp4");
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setDataAndType(Uri.parse(mp4Path), "video/*");
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                companyDetailsAct.startActivity(in);

                mContext.overridePendingTransition(2131034178, 2131034179);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {

                // The three lists go in as separate bundles merged into one set of extras under
                // "imgSet", "imgname" and "imagedesc". The pager starts at position "0", passed as
                // a string.
                Intent profileIntent = new Intent(companyDetailsAct, Profileviewpager.class);
                Bundle b = new Bundle();
                b.putStringArrayList("imgSet", imgSet);
                b.putString("name", compName);
                b.putString("area", area);
                profileIntent.putExtras(b);

                Log.e("tester","testarea:openInGallery: "+area);

                Bundle c = new Bundle();
                c.putStringArrayList("imgname", imageName);
                profileIntent.putExtras(c);

                Bundle d = new Bundle();
                d.putStringArrayList("imagedesc", imageDesc);
                profileIntent.putExtras(d);

                profileIntent.putExtra("profilepic", true);
                profileIntent.putExtra("curpostion", "0");
                mContext.startActivity(profileIntent);

                mContext.overridePendingTransition(2131034178, 2131034179);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks up cn case-insensitively in "jdNumbers" and takes the "jdNames" entry at the same
     * index; the first match wins. The name is cut at its first "(". If its trimmed length exceeds
     * 24, the untrimmed text keeps its first 21 characters plus "..". With no match, cnbbb is
     * shown and returned.
     */
    public static String showShortName(String cn, String cnbbb, TextView txtName){
        String sname=cnbbb;
        try{
            // If "jdNames" exists and cn is null, isEmpty throws, the catch skips setText and
            // cnbbb is returned unchanged.
            if (Prefs.hasKey(VectorApp.getInstance(), "jdNames") && !cn.isEmpty()) {
                String[] arr1 = Prefs.getStringOrDefault(VectorApp.getInstance(), "jdNames", "").split(",");
                String[] arr2 = Prefs.getStringOrDefault(VectorApp.getInstance(), "jdNumbers", "").split(",");

                for (int j = 0; j < arr1.length; j++) {
                    // Names whose index has no matching entry in "jdNumbers" are skipped, so lists
                    // of unequal length do not throw here.
                    if (arr2.length > j && arr2[j].equalsIgnoreCase(cn)) {
                        sname = arr1[j];
                        if (sname.contains("("))
                            sname = sname.substring(0, sname.indexOf("("));
                        if (sname.trim().length() > 24) {
                            // E.g. "Sunrise Hardware and Paint (Main)" becomes "Sunrise Hardware
                            // and Paint " (trimmed length 26, over 24) and then "Sunrise Hardware
                            // and ..".
                            sname = sname.substring(0, 21) + "..";
                        }
                        break;
                    }
                }
            }  txtName.setText(sname);
        }catch (Exception e){
        e.printStackTrace();
        }
        return sname;
    }

    /**
     * One friend rating of the friend_ratings reply as the map the ratings area reads: the same
     * keys as an own review (reviewer_name, time, comp_review, reviewer_mobile, reviewer_email,
     * review_rate, review_image), plus "name", the name the friends list shows (it is matched
     * against the phone's contacts when shown).
     */
    public final LinkedHashMap<String, String> populateFriendsMap(JSONObject rating) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String reviewerName = rating.optString("reviewer_name");
        String mobile = rating.optString("reviewer_mobile");
        // "name" starts equal to reviewer_name.
        map.put("reviewer_name", reviewerName);
        map.put("name", reviewerName);
        // Replies carry the date as "time" or, in older ones, as "reviewer_date".
        map.put("time", rating.has("time") ? rating.optString("time") : rating.optString("reviewer_date"));
        // optString returns "" for a missing key, so every key is present in the map even when the
        // reply lacks it.
        map.put("comp_review", rating.optString("review_text"));
        map.put("reviewer_mobile", mobile);
        map.put("reviewer_email", rating.optString("reviewer_email"));
        map.put("review_rate", rating.optString("review_rate"));
        map.put("review_image", rating.optString("reviewer_photo"));
        return map;
    }

    /**
     * Same lookup and 24/21 shortening as showShortName but with no view; sname is the fallback
     * returned when nothing matches or an exception is caught.
     */
    public static String lookupName(String cn, String sname) {
        try{
            if (Prefs.hasKey(VectorApp.getInstance(), "jdNames") && !cn.isEmpty()) {
                String[] arr1 = Prefs.getStringOrDefault(VectorApp.getInstance(), "jdNames", "").split(",");
                String[] arr2 = Prefs.getStringOrDefault(VectorApp.getInstance(), "jdNumbers", "").split(",");

                for (int j = 0; j < arr1.length; j++) {
                    if (arr2.length > j && arr2[j].equalsIgnoreCase(cn)) {
                        sname = arr1[j];
                        if (sname.contains("("))
                            sname = sname.substring(0, sname.indexOf("("));
                        if (sname.trim().length() > 24) {
                            sname = sname.substring(0, 21) + "..";
                        }
                        break;
                    }
                }
            }
        }catch (Exception e){
        e.printStackTrace();
        }
        return sname;
    }

    /**
     * imgw holds comma-separated yyyy-MM-dd dates in the order the strip shows them. The result
     * has three days before the first date, each given date, and three days after the last date.
     * Any entry equal to today's device-local date is selected. For two given dates the loop makes
     * 2 + 6 = 8 entries.
     */
    public final ArrayList<DatePickerModel> buildWeekDates(String imgw) {
        String days[] = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        String monthname[] = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
        long currentTimeZone = System.currentTimeMillis();
        Time t1 = new Time();
        t1.set(currentTimeZone);
        String currentDate = t1.format("%Y-%m-%d");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        dateList = new ArrayList<>();
        try {

            // pastdays is the number of given dates, and nextdays adds the three leading and three
            // trailing days.
            int pastdays = imgw.split(",").length;
            int nextdays = imgw.split(",").length + 6;
            // The index works out to 0, so pastDate is the first given date and nextDate the last.
            String pastDate = imgw.split(",")[imgw.split(",").length - pastdays];
            String nextDate = imgw.split(",")[imgw.split(",").length - 1];

            // three days before the given dates, the dates themselves, then three days after
            for (int i = 0; i < nextdays; i++) {
                DatePickerModel datePickerModel = new DatePickerModel();

                // For i = 0, 1, 2 the offsets are -3, -2 and -1 days from the first given date.
                if (i < 3) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(sf.parse(pastDate));
                    c.add(Calendar.DATE, -(3 - i));
                    String currentDates = sf.format(c.getTime());
                    // Formatting and reparsing drops the time of day. Date.getDay and getMonth are
                    // zero-based from Sunday and January, matching the two arrays.
                    Date cdate = sf.parse(currentDates);
                    datePickerModel.subtitle = days[cdate.getDay()];
                    datePickerModel.value = monthname[cdate.getMonth()];
                    datePickerModel.hint = String.valueOf(cdate.getDate());
                    datePickerModel.title = currentDates;
                    if (currentDates.equalsIgnoreCase(currentDate)) {
                        datePickerModel.selected = true;
                    } else {
                        datePickerModel.selected = false;
                    }
                } else if (i >= 3 && i < pastdays + 3) {

                    // Given dates are shown in the order supplied, without sorting or removing
                    // duplicates; i - 3 maps loop positions 3.. onto imgw indexes 0..
                    Date fromatD = sf.parse(imgw.split(",")[i - 3]);
                    datePickerModel.subtitle = days[fromatD.getDay()];
                    datePickerModel.value = monthname[fromatD.getMonth()];
                    datePickerModel.hint = String.valueOf(fromatD.getDate());
                    datePickerModel.title = imgw.split(",")[i - 3];
                    if ((imgw.split(",")[i - 3]).equalsIgnoreCase(currentDate)) {
                        datePickerModel.selected = true;
                    } else {
                        datePickerModel.selected = false;
                    }

                } else {

                    Calendar c = Calendar.getInstance();
                    c.setTime(sf.parse(nextDate));
                    // For i = pastdays + 3, + 4 and + 5 the offset is 1, 2 and 3 days after the
                    // last given date.
                    c.add(Calendar.DATE, (i - (pastdays + 3) + 1));
                    String currentDates = sf.format(c.getTime());
                    Date cdate = sf.parse(currentDates);
                    datePickerModel.subtitle = days[cdate.getDay()];
                    datePickerModel.value = monthname[cdate.getMonth()];
                    datePickerModel.hint = String.valueOf(cdate.getDate());
                    datePickerModel.title = currentDates;
                    if (currentDates.equalsIgnoreCase(currentDate)) {
                        datePickerModel.selected = true;
                    } else {
                        datePickerModel.selected = false;
                    }

                }
                dateList.add(datePickerModel);
            }
        } catch (Exception e) {
            // A parse failure ends the loop, and the entries added so far are returned. An empty
            // imgw splits into one empty string that fails at i = 0, giving an empty list.
            e.printStackTrace();
        }
        return dateList;
    }

    /**
     * Makes nine entries from three days back to five days ahead, with today at index 3 and the
     * only one selected. Month names here are mixed case, unlike the upper-case names in
     * buildWeekDates.
     */
    public final ArrayList<DatePickerModel> buildDefaultDates() {

        dateList = new ArrayList<>();
        // three days back, today, and five days ahead
        for (int i = 0; i < 9; i++) {
            DatePickerModel datePickerModel = new DatePickerModel();

            TextView dayTV = new TextView(context);
            dayTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

            String days[] = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            String monthname[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            if (i < 3) {
                // Past days subtract whole 24-hour spans in milliseconds, e.g. i = 0 subtracts 3 ×
                // 86,400,000 = 259,200,000 ms. Time then gives the local weekday (0 is Sunday) and
                // zero-based month used as array indexes.
                long currentTimeZone = System.currentTimeMillis() - (((3 - i) * 24 * 60 * 60) * 1000L);
                Time t1 = new Time();
                t1.set(currentTimeZone);
                String currentdate = t1.format("%Y-%m-%d");
                datePickerModel.subtitle = days[t1.weekDay];
                datePickerModel.value = monthname[t1.month];
                datePickerModel.hint = String.valueOf(t1.monthDay);
                datePickerModel.title = currentdate;
                datePickerModel.selected = false;
            }
            if (i == 3) {

                long currentTimeZone = System.currentTimeMillis();
                Time t1 = new Time();
                t1.set(currentTimeZone);
                String currentdate = t1.format("%Y-%m-%d");
                datePickerModel.subtitle = days[t1.weekDay];
                datePickerModel.value = monthname[t1.month];
                datePickerModel.hint = String.valueOf(t1.monthDay);
                datePickerModel.title = currentdate;
                datePickerModel.selected = true;
            }
            if (i > 3) {

                // Future days add (i - 3) spans, e.g. i = 8 adds five days, or 432,000,000 ms.
                long currentTimeZone = System.currentTimeMillis() + (((i - 3) * 24 * 60 * 60) * 1000L);
                Time t1 = new Time();
                t1.set(currentTimeZone);
                String currentdate = t1.format("%Y-%m-%d");
                datePickerModel.subtitle = days[t1.weekDay];
                datePickerModel.value = monthname[t1.month];
                datePickerModel.hint = String.valueOf(t1.monthDay);
                datePickerModel.title = currentdate;
                datePickerModel.selected = false;
            }
            dateList.add(datePickerModel);
        }
        return dateList;
    }


    /**
     * Resolves the shown name from the Prefs lists, then shows or hides the rating row depending
     * on whether wrOverallRating parses to a positive integer. When it does, the row is filled
     * through BlueBarRating with the name and the count from cv, and tapping it toggles the rating
     * link area and notifies the listener.
     */
    public final void bindRating(final TextView nameTv, final RelativeLayout rateLay,
                            String cnbbb, String cn, String cv,
                            String wrExcludedNumber,
                            String wrNumber, String wrOverallRating,
                            final LinearLayout ratelink, final ScrollView ratelinkscroll) {
        String sname = cnbbb;
        String usedCn = "0";
        try {
            if (Prefs.hasKey(context, "jdNames") && !cn.isEmpty()) {
                String[] arr1 = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
                String[] arr2 = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");
                for (int j = 0; j < arr1.length; j++) {
                    if (arr2.length > j && arr2[j].equalsIgnoreCase(cn)) {
                        sname = arr1[j];
                        if (sname.contains("("))
                            sname = sname.substring(0, sname.indexOf("("));
                        // This row uses tighter limits than showShortName: a trimmed length over
                        // 21 keeps 19 characters plus "..", e.g. "Sunrise Hardware and Paint"
                        // becomes "Sunrise Hardware an..".
                        if (sname.trim().length() > 21) {
                            sname = sname.substring(0, 19) + "..";
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Prefs.hasKey(context, "jdNames") && !wrExcludedNumber.isEmpty()) {
                String[] arr1 = Prefs.getStringOrDefault(context, "jdNames", "").split(",");
                String[] arr2 = Prefs.getStringOrDefault(context, "jdNumbers", "").split(",");
                for (int j = 0; j < arr1.length; j++) {
                    if (arr2.length > j && arr2[j].equalsIgnoreCase(wrExcludedNumber)) {
                        String wname = arr1[j];
                        if (wname.contains("("))
                            wname = wname.substring(0, wname.indexOf("("));
                        if (wname.trim().length() > 21) {
                            wname = wname.substring(0, 19) + "..";
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count passed to BlueBarRating falls back to "0" when cv is null or empty.
        if (cv == null || cv.isEmpty() || cv.length() < 0) {
            usedCn = "0";
        } else {
            usedCn = cv;
        }
        try {
            if (!wrNumber.isEmpty() && wrNumber.length() > 0) {
            }
        } catch (Exception e) {
        }

        try {
            // A null or empty rating becomes "0", which takes the hidden branch below.
            if (wrOverallRating == null || wrOverallRating.isEmpty() || wrOverallRating.length() < 0) {
                wrOverallRating = "0";
            }
        } catch (Exception e) {
            wrOverallRating = "0";

        }
        try {
            try {
                // The rating must be a whole number; a value such as "4.5" throws
                // NumberFormatException and the inner catch hides the row the same way a zero
                // rating does.
                if (Integer.parseInt(wrOverallRating) > 0) {
                    BlueBarRating.setCompactRatingText(context, nameTv, rateLay, sname, usedCn, Integer.parseInt(wrOverallRating));
                    // The listener is notified only after the link area has been toggled, so the
                    // callback sees the new state.
                    rateLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LocalList.toggleRatingLink(ratelink, ratelinkscroll, ratelinkscroll);
                            if(listener!= null)
                                listener.onAction();
                        }
                    });
                } else {
                    // A one-line three-space placeholder is added before the row is hidden with
                    // GONE, so it takes no space in the layout.
                    TextView mRatingSmallList = new TextView(context);
                    mRatingSmallList.setEllipsize(TextUtils.TruncateAt.END);
                    mRatingSmallList.setSingleLine(true);
                    mRatingSmallList.setMaxLines(1);
                    mRatingSmallList.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    mRatingSmallList.setText("   ");
                    rateLay.addView(mRatingSmallList);
                    rateLay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                TextView mRatingSmallList = new TextView(context);
                mRatingSmallList.setEllipsize(TextUtils.TruncateAt.END);
                mRatingSmallList.setSingleLine(true);
                mRatingSmallList.setMaxLines(1);
                mRatingSmallList.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mRatingSmallList.setText("   ");
                rateLay.addView(mRatingSmallList);
                rateLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rateLay.setVisibility(View.GONE);
        }

    }



}
