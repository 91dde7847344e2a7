/*
 * Feeds a RecyclerView that lays out one event page. Each ListItem in items supplies a view type,
 * onCreateViewHolder inflates the matching section layout and holder, and onBindViewHolder fills
 * that holder from the shared EventDetails plus the artist and ticket lists. The header section
 * keeps a like toggle in the adapter-wide liked field and reports each change through callback;
 * users with an incomplete profile are sent to LoginActivity instead. Taps on the contact and map
 * sections go to showPhoneNumbers, which dials directly or opens a chooser, and to openGoogleMaps,
 * which falls back to in-app directions or a location permission request. Nested sections get
 * their inner adapters attached by bind and reuse them on later binds, except the carousel, which
 * rebuilds its adapter each time.
 */
package com.velrevan.search.movieresultpage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.movies.ListItem;
import com.velrevan.search.movieresultpage.model.ArtistInfo;
import com.velrevan.search.movieresultpage.review.EventDetails;
import com.velrevan.search.movieresultpage.model.ShowSchedule;
import com.velrevan.search.movieresultpage.tabs.ShowtimeAdapter;
import com.velrevan.search.movieresultpage.tabs.CastAdapter;
import com.velrevan.search.movieresultpage.showtimes.ChipAdapter;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.TextLayoutHelper;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ClickListener, SocialActionListener2 {

    /**
     * The TYPE_ constants are the values ListItem.getViewType is compared against in
     * onCreateViewHolder to choose a layout and holder. They are public static but not final, so
     * assigning one at runtime changes the mapping for every adapter instance.
     */
    public static int TYPE_DETAILS = 0;
    public static int TYPE_TAGS = 1;
    public static int TYPE_MAP = 2;
    public static int TYPE_GALLERY = 3;
    public static int TYPE_NEARBY = 4;
    public static int TYPE_CAROUSEL = 5;
    public static int TYPE_LIST = 6;
    public static int TYPE_INFO = 7;
    /**
     * liked is 0 or 1 and decides which button style the header bind draws; padding is the pixel
     * value handed to RoundedCornersTransform for the poster.
     */
    private int liked = 0, padding;
    private EventDetails data;
    private Activity activity;
    /**
     * The adapter's only outbound channel to its page: like changes, tag selections and direction
     * requests all go through it.
     */
    private final PageCallbacks callback;
    private ArrayList<ArtistInfo> mainItems = new ArrayList<>();
    private ArrayList<ShowSchedule> subItems = new ArrayList<>();
    /**
     * items decides only the row count and each row's view type; the content of every section
     * comes from data, mainItems and subItems.
     */
    private ArrayList<ListItem> items;
    /**
     * visible and expanded are passed to TextLayoutHelper.setExpandableText each time the tags
     * section binds, so the description's display state survives rebinds; setLikeState writes
     * them.
     */
    private boolean visible = true;
    private boolean expanded = false;

    /**
     * The lists are stored by reference, so changes the caller makes to them later show up on the
     * next bind or notify.
     */
    public MovieResultAdapter(Activity activity, EventDetails detailsData,
                              ArrayList<ArtistInfo> mainItems,
                              ArrayList<ShowSchedule> subItems,
                              ArrayList<ListItem> listItems, PageCallbacks callback) {
        this.activity = activity;
        data = detailsData;
        this.mainItems = mainItems;
        this.subItems = subItems;
        items = listItems;
        this.callback = callback;
        // Converts 4 dp to pixels using the display density. For example, at a density of 2.75, 1
        // * 4 * 2.75 gives 11.0, and the cast stores 11.
        float wr = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        padding = (int) (1 * 4 * wr);
    }

    /**
     * Splits a comma-separated number string into PhoneNumberData entries tagged as mobile, then
     * acts on how many there are. One number is dialled straight away through LeadsTracker and
     * reported to the call API; two or more open a bottom-sheet chooser sized to the screen. A
     * null or blank string builds no entries, and nothing happens.
     */
    private void showPhoneNumbers(String phoneNumbers, Activity con) {
        ArrayList<PhoneNumberData> phoneList = new ArrayList<PhoneNumberData>();
        if (phoneNumbers != null && phoneNumbers.trim().length() > 0) {
            // Pieces are kept exactly as split, without trimming. For example, "1111, 2222" yields
            // "1111" and " 2222".
            String array[] = phoneNumbers.split(",");
            if (array != null && array.length > 0) {
                PhoneNumberData myPhoneNumber = null;
                for (String item : array) {
                    myPhoneNumber = new PhoneNumberData();
                    myPhoneNumber.setExtra(item);
                    myPhoneNumber.setRegion(PhoneNumberData.mobileType);
                    phoneList.add(myPhoneNumber);
                }
            }
        }
        // Example: "1111" gives a list of size 1 and is dialled at once; "1111,2222" gives size 2
        // and goes to the chooser branch instead.
        if (phoneList.size() == 1) {
            LeadsTracker.getInstance().callNumber(con, phoneList.get(0).getExtra());
            // The dial has already been started on the line above, so a failure while building or
            // posting the analytics payload is swallowed without affecting the call.
            try {
                AnalyticsTracker.getInstance().trackEvent("rstpg", "call");
                LinkedHashMap<String, String> calldata = new LinkedHashMap<>();
                calldata.put("contractid", phoneList.get(0).getName());
                calldata.put("companyName", phoneList.get(0).getNumber());
                calldata.put("phoneNo", phoneList.get(0).getExtra());
                calldata.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                // vnumber is "1" only when the entry's region equals virtualNumberType; every
                // entry built above carries mobileType.
                calldata.put("vnumber",
                        phoneList.get(0).getRegion().equals(PhoneNumberData.virtualNumberType) ? "1" : "0");
                calldata.put("wap", "1" + "");
                calldata.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
                calldata.put("mobtyp", "2" + "");
                calldata.put("source", "2" + "");
                calldata.put("native", "1" + "");
                calldata.put("version", "1309" + "");
                // The country code and user name come from stored preferences, with "+91" and an
                // empty string as the defaults when nothing is saved.
                calldata.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                calldata.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

                // Posts the payload through a new service instance, with the shared CallApiClient
                // passed as the response handler and CALL_REQUEST_CODE identifying the request.
                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), calldata, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
            } catch (Exception e) {
                // IGNORE
            }
        } else if (phoneList.size() > 0) {
            // The full display size in pixels is read here and passed to the bottom sheet as its
            // height and width.
            DisplayMetrics metrics = new DisplayMetrics();
            con.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            int dropdownWidth = metrics.widthPixels;
            int dropdownHeight = metrics.heightPixels;
            try {
                // Analytics failures are swallowed so that the chooser still opens.
                AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
            } catch (Exception e) {
            }
            DialogManager.getInstance().showBottomSheet(con, phoneList, dropdownHeight, dropdownWidth, "");
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null from construction onward, since the count is read from it
        // directly.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's layout is chosen by its ListItem, so the order of items sets the order of
        // sections on screen.
        return items.get(position).getViewType();
    }

    @Override
    public void setLikeState(int position, boolean expanded, boolean isSelected, boolean isLiked, boolean isDisliked, int numberOfLiked) {
        // Stores two of the incoming flags for the description and refreshes the row after
        // position. The next bind of that row passes the new values to setExpandableText.
        this.expanded = isSelected;
        this.visible = expanded;
        notifyItemChanged(position + 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type. A holder that matches
        // none of the branches is left as it was inflated.
        if (holder instanceof DetailsHolder) {
            DetailsHolder details = (DetailsHolder) holder;

            // With an image URL, builds a Glide request from the app context with full disk
            // caching and a listener, then loads it into photoView. Without one, the bundled
            // movie_fill drawable is loaded instead and no tap handler is set here.
            if (data.getImageUrl() != null && data.getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(data.getImageUrl());

                thumbnailRequest.transform(new RoundedCornersTransform(activity, padding, 0));
                thumbnailRequest.error(R.drawable.movie_fill);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            details.photoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Wraps the single image URL as a one-item photo list,
                                        // with the same URL as image and thumbnail and no video.
                                        // ImageSlidingPager then opens at index 0, with the event
                                        // name and area as extras.
                                        ArrayList<ReviewPhoto> reviewPhotos = new ArrayList<ReviewPhoto>();
                                        ReviewPhoto rp = new ReviewPhoto();
                                        rp.setImgUrl(data.getImageUrl());
                                        rp.setThumbnail(data.getImageUrl());
                                        rp.setCaption("");
                                        rp.setVideo(false);
                                        rp.setVideoUrl("");
                                        reviewPhotos.add(rp);

                                        Intent intent_expand = new Intent(activity, ImageSlidingPager.class);
                                        intent_expand.putExtra("imagedata", reviewPhotos);
                                        intent_expand.putExtra("name", data.getName());
                                        intent_expand.putExtra("area", data.getArea());
                                        intent_expand.putExtra("position", 0);
                                        intent_expand.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent_expand);
                                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                    } catch (Exception e) {
                                        // IGNORE
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // IGNORE
                        }
                        return false;
                    }
                });

                thumbnailRequest.into(details.photoView);
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.movie_fill).into(details.photoView);
            }

            if (data.getName() != null && data.getName().trim().length() > 0) {
                try {
                    // Titles that are null or blank skip this step, so a recycled holder keeps its
                    // previous title text.
                    details.titleText.setText(data.getName());
                } catch (Exception e) {
                    // IGNORE
                }
            }

            if (data.getVenue() != null && data.getVenue().trim().length() > 0) {
                details.subtitleText.setText(data.getVenue());
            }

            // A start time of 0 skips the whole date block, and timeText keeps whatever the layout
            // or a previous bind left in it.
            if (data.getStartTime() != 0) {
                Calendar c = Calendar.getInstance();
                // getStartTime is in seconds and is multiplied by 1000 for Calendar.
                // Calendar.getInstance reads the value in the device's default time zone.
                c.setTimeInMillis(Long.valueOf(data.getStartTime()) * 1000);

                String year = String.valueOf(c.get(Calendar.YEAR));
                MonthNames dateNames = new MonthNames();
                // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives a 0-based index into
                // dayNames; MONTH is already 0-based and indexes monthNames directly.
                String dayofweek = dateNames.dayNames[c.get(Calendar.DAY_OF_WEEK) - 1];
                // Keeps the first three letters, lowercases them, then subtracts 32 from the first
                // char, the ASCII gap between lower and upper case: "MONDAY" becomes "mon" and
                // then "Mon". Each name needs at least three characters for substring to succeed.
                dayofweek = dayofweek.substring(0, 3);
                char[] dayarray = dayofweek.toLowerCase().toCharArray();
                dayarray[0] -= 32;
                dayofweek = new String(dayarray);
                String date = String.valueOf(c.get(Calendar.DATE));
                String month = dateNames.monthNames[c.get(Calendar.MONTH)];
                month = month.substring(0, 3);
                // The same three-letter capitalisation is applied to the month name, for example
                // "JANUARY" to "Jan".
                char[] montharray = month.toLowerCase().toCharArray();
                montharray[0] -= 32;
                month = new String(montharray);
                String min = String.valueOf(c.get(Calendar.MINUTE));

                String starttime;
                String endmonth = "", enddate = "", endmin = "", endtime = "";
                // Minutes below 10 get a leading zero, so 5 becomes "05".
                if (c.get(Calendar.MINUTE) < 10)
                    min = "0" + min;
                // Hours from 12 get P.M. and hours 0 and 12 show as 12. For example, 18:30 gives
                // "6:30 P.M" and 9:05 gives "9:05 A.M".
                if (c.get(Calendar.HOUR_OF_DAY) >= 12) {
                    starttime = (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) + ":" + min + " P.M";
                } else {
                    starttime = (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) + ":" + min + " A.M";
                }
                // The end time is a string of epoch seconds parsed with Long.valueOf, unlike the
                // numeric start time. A blank string skips this block, and all end fields stay
                // empty strings.
                if (data.getEndTime().trim().length() > 0) {
                    c = Calendar.getInstance();
                    c.setTimeInMillis(Long.valueOf(data.getEndTime()) * 1000);
                    endmin = String.valueOf(c.get(Calendar.MINUTE));

                    dateNames = new MonthNames();
                    endmonth = dateNames.monthNames[c.get(Calendar.MONTH)];
                    endmonth = endmonth.substring(0, 3);
                    montharray = endmonth.toLowerCase().toCharArray();
                    montharray[0] -= 32;
                    endmonth = new String(montharray);
                    enddate = String.valueOf(c.get(Calendar.DATE));
                    if (c.get(Calendar.MINUTE) < 10)
                        endmin = "0" + endmin;
                    if (c.get(Calendar.HOUR_OF_DAY) >= 12) {
                        endtime = (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) + ":" + endmin + " P.M";
                    } else {
                        endtime = (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) + ":" + endmin + " A.M";
                    }
                }
                // Picks the text format by comparing the start and end day and month strings. If
                // the month differs, the result is "d1 m1 - d2 m2, year | start to end". If only the
                // day differs, the result is "d1 - d2 m1, year | start to end". Otherwise the weekday
                // form "Ddd, d m, year | start to end" is used. The year always comes from the start
                // time.
                if (month.compareToIgnoreCase(endmonth) != 0) {
                    String datetime = date + " " + month + " - " + enddate + " " + endmonth + ", " + year + " | " + starttime + " to " + endtime;
                    details.timeText.setText(datetime);
                } else if (date.compareToIgnoreCase(enddate) != 0) {
                    String datetime = date + " - " + enddate + " " + month + ", " + year + " | " + starttime + " to " + endtime;
                    details.timeText.setText(datetime);
                } else {
                    String datetime = dayofweek + ", " + date + " " + month + ", " + year + " | " + starttime + " to " + endtime;
                    details.timeText.setText(datetime);
                }
            }
            // Because liked is adapter-wide, the button style is redrawn from it on every bind.
            // The click handler below updates both the view and liked directly, without notifying
            // the adapter.
            if (liked == 1) {
                details.actionButton.setText(VectorApp.getInstance().getResources().
                        getString(R.string.category_list_svg_liked));
                details.actionButton.setBackground(activity.getResources().
                        getDrawable(R.drawable.black_boundry_bg));
                details.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_FFFFFF));
                details.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_card_fill_heart_1, 0, 0, 0);
            } else {
                details.actionButton.setText(VectorApp.getInstance().getResources().
                        getString(R.string.category_list_svg_like));
                details.actionButton.setBackground(activity.getResources().
                        getDrawable(R.drawable.white_bg));
                details.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_282C3F));
                details.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_list_svg_heart, 0, 0, 0);
            }
            details.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only users whose profile is complete can toggle the like. Each tap flips
                    // liked between 0 and 1, restyles the button to match, and reports the new
                    // value through onLikeChanged.
                    if (HomepageUtils.isUserProfileComplete()) {
                        if (liked == 0) {
                            details.actionButton.setText(VectorApp.getInstance().getResources().
                                    getString(R.string.category_list_svg_liked));
                            details.actionButton.setBackground(activity.getResources().
                                    getDrawable(R.drawable.black_boundry_bg));
                            details.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_FFFFFF));
                            details.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_card_fill_heart_1, 0, 0, 0);
                            liked = 1;
                            callback.onLikeChanged(liked);
                        } else {
                            details.actionButton.setText(VectorApp.getInstance().getResources().
                                    getString(R.string.category_list_svg_like));
                            details.actionButton.setBackground(activity.getResources().
                                    getDrawable(R.drawable.white_bg));
                            details.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_282C3F));
                            details.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_list_svg_heart, 0, 0, 0);
                            liked = 0;
                            callback.onLikeChanged(liked);
                        }
                    } else {
                        // For other users, liked resets to 0 and LoginActivity is started for a
                        // result with request code 100. A JSON string is passed in the
                        // VERIFICATIONOBJ extra, and the hosting activity receives the result.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject jsonData = new JSONObject();
                        try {
                            jsonData.put("calledFrom", this);
                            liked = 0;
                            jsonData.put("liked", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        intent.putExtra("VERIFICATIONOBJ", jsonData.toString());
                        activity.startActivityForResult(intent, 100);

                    }
                }
            });
        } else if (holder instanceof TagsHolder) {
            TagsHolder tags = (TagsHolder) holder;

            // TextLayoutHelper renders the description using the stored visible and expanded
            // flags. This adapter is passed as both listener arguments, so its ClickListener and
            // SocialActionListener2 methods receive that helper's callbacks.
            TextLayoutHelper.setExpandableText(activity, data.getDescription(), tags.titleText,
                    visible, expanded, this, 0, false,
                    false, -1, this);

            String[] nodes, codes;

            if(data.getTagNames() != null && data.getTagNames().trim().length() > 0) {
                nodes = data.getTagNames().split("@");
            }

            // The chips are cleared first because holders are recycled; without this, each bind
            // would append another copy of the genres and tags.
            tags.tagLayout.removeAllViews();

            // Genres are split on '@' and drawn as dark chips with white text and no click action.
            // '|' characters are removed and the rest is parsed as HTML, so "Drama|" shows as
            // "Drama".
            if(data.getGenres() != null && data.getGenres().trim().length() > 0) {
                String[] nodestemp = data.getGenres().split("@");
                for (int i = 0; i < nodestemp.length; i++) {
                    View countryRow = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.category_filterlistitem, null);
                    TextView countryView = (TextView) countryRow.findViewById(R.id.filter_title);

                    Spanned temptitle = Html.fromHtml(nodestemp[i].replace("|", ""));
                    countryView.setText(temptitle);
                    countryView.setBackground(ContextCompat.getDrawable(activity, R.drawable.black_boundry_bg));
                    countryView.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));

                    tags.tagLayout.addView(countryRow);
                }
            }

            // Tag names and tag codes are split on '@' and paired by index. For example, names
            // "A@B" with codes "a1@b1" make chip B send "b1". getTagCodes must be non-null and
            // have at least as many parts as the names.
            if(data.getTagNames() != null && data.getTagNames().trim().length() > 0) {
                nodes = data.getTagNames().split("@");
                codes = data.getTagCodes().split("@");
                for (int i = 0; i < nodes.length; i++) {
                    View countryRow = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.category_filterlistitem, null);
                    TextView countryView = (TextView) countryRow.findViewById(R.id.filter_title);
                    Spanned temptitle = Html.fromHtml(nodes[i].replace("|", ""));
                    countryView.setText(temptitle);
                    tags.tagLayout.addView(countryRow);
                    // The index is copied into a final local so that each chip's listener keeps
                    // its own position.
                    final int tempi = i;
                    countryRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A blank code makes the tap do nothing; otherwise the code is sent to
                            // onTagSelected with its '|' characters removed.
                            if (codes[tempi] != null && codes[tempi].trim().length() > 0) {
                                callback.onTagSelected(codes[tempi].replace("|", ""));
                            }
                        }
                    });
                }
            }

            // The link button and separator are made visible only when an external link exists.
            // The click handler below is attached either way and opens that link through
            // HomepageUtils.
            if (data.getExternalLink() != null && data.getExternalLink().trim().length() > 0) {
                tags.expandButton.setVisibility(View.VISIBLE);
                tags.separatorView.setVisibility(View.VISIBLE);
            }

            tags.expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageUtils.openPaytmOrBrowser(activity, data.getExternalLink());
                }
            });

        } else if (holder instanceof CastInfoHolder) {
            CastInfoHolder castInfo = (CastInfoHolder) holder;

            // The title text comes from the movie_cast string resource.
            castInfo.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.movie_cast));
            castInfo.castText.setText("");
            for(int i = 0; i < data.getCategories().size(); i++){
                if(i == 0)
                    castInfo.castText.setText(data.getCategories().get(i).getName());
                else
                    castInfo.castText.append(", " + data.getCategories().get(i).getName());
            }
            // The website and the contact info are each appended on a new line after the category
            // names; tapping the text opens the website through HomepageUtils.
            castInfo.castText.append("\n" + data.getWebsite());
            castInfo.castText.append("\n" + data.getContactInfo());

            castInfo.castText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageUtils.openPaytmOrBrowser(activity, data.getWebsite());
                }
            });

        } else if (holder instanceof GalleryHolder) {
            GalleryHolder gallery = (GalleryHolder) holder;

            // The gallery and nearby sections share the eventrev_list layout. Both hide their
            // header and footer views and show only the title and the horizontal chip list.
            gallery.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.categorychips_top_rated));

            gallery.footerView.setVisibility(View.GONE);
            gallery.headerView.setVisibility(View.GONE);

            gallery.contentView.setVisibility(View.VISIBLE);

            // The ChipAdapter is attached only on the first bind of a holder; later binds of the
            // same holder keep that adapter and its list.
            if (gallery.recyclerView.getAdapter() == null) {
                ChipAdapter adapter = new ChipAdapter(activity, data.getTopRatedItems());
                gallery.recyclerView.setAdapter(adapter);
            }
        } else if (holder instanceof MapHolder) {
            MapHolder map = (MapHolder) holder;

            // The address joins venue, area, city and pincode, separated by commas with no spaces.
            map.addressText.setText(data.getVenue() + ","
                    + data.getArea() + "," + data.getCity()
                    + "," + data.getPincode());

            // The phone text doubles as the tap target that hands the whole number string to
            // showPhoneNumbers.
            map.timingText.setText(data.getPhoneNumbers());

            map.timingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MovieResultAdapter.this.showPhoneNumbers(data.getPhoneNumbers().toString(),
                            activity);
                }
            });

            // Builds a static map tile request centred and marked at the event's coordinates,
            // 100x100 at zoom 8. It is loaded as a bitmap with full disk caching, and both
            // listener methods return false, which leaves Glide's default handling in place.
            String zoom = "8";
            String center = data.getLatitude() + "," + data.getLongitude();
            String size = "100x100";
            String markers = center + "";
            String url = "https://tiles.example/StaticTile.php?center=" + center
                    + "&zoom=" + zoom + "&size=" + size + "&markers=" + markers;

            BitmapRequestBuilder<String, Bitmap> bitmapRequest = Glide.with(VectorApp.getInstance()).load(url).asBitmap();

            bitmapRequest.fitCenter();
            bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            bitmapRequest.into(map.mapImage);

            // Tapping the map image tries the external navigation app first, through
            // openGoogleMaps.
            map.mapImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGoogleMaps(data);
                }
            });
        } else if (holder instanceof NearbyHolder) {
            NearbyHolder nearby = (NearbyHolder) holder;

            nearby.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.movie_troves));

            nearby.headerView.setVisibility(View.GONE);

            nearby.contentView.setVisibility(View.VISIBLE);

            nearby.footerView.setVisibility(View.GONE);

            if (nearby.recyclerView.getAdapter() == null) {
                ChipAdapter adapter = new ChipAdapter(activity, data.getNearbyItems());
                nearby.recyclerView.setAdapter(adapter);
            }
        } else if (holder instanceof CarouselSectionHolder) {
            // The carousel is filled only when mainItems has entries; with an empty or null list,
            // the recycled holder is left untouched.
            if(mainItems != null && mainItems.size() > 0) {
                CarouselSectionHolder carousel = (CarouselSectionHolder) holder;

                // The previous views, layout manager and adapter are removed first. As a result,
                // the null check below always passes, and a fresh horizontal CastAdapter is built
                // on every bind.
                carousel.innerRecyclerView.removeAllViews();
                carousel.innerRecyclerView.setLayoutManager(null);
                carousel.innerRecyclerView.setAdapter(null);
                carousel.distanceText.setVisibility(View.GONE);
                carousel.headerView.setVisibility(View.GONE);
                carousel.rankPanel.setVisibility(View.GONE);
                carousel.callPanel.setVisibility(View.VISIBLE);

                carousel.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.movie_artist));

                if (carousel.innerRecyclerView.getLayoutManager() == null) {
                    carousel.innerRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
                            RecyclerView.HORIZONTAL, false));
                    CastAdapter cardListAdapter = new CastAdapter(activity, mainItems);
                    carousel.innerRecyclerView.setAdapter(cardListAdapter);
                }
            }
        } else if (holder instanceof ListSectionHolder) {
            // The list section is filled only when at least one ticket entry exists. Its title
            // opens the booking URL in the internal web view, and ShowtimeAdapter receives both
            // the tickets and data.
            if(subItems != null && subItems.size() > 0) {
                ListSectionHolder listSectionHolder = (ListSectionHolder) holder;

                listSectionHolder.titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String link = data.getBookingUrl();
                        HomepageUtils.launchInternalWebview(activity, link, "");
                    }
                });
                if (listSectionHolder.recyclerView.getAdapter() == null) {
                    ShowtimeAdapter cardListAdapter = new ShowtimeAdapter(activity, subItems, data);
                    listSectionHolder.recyclerView.setAdapter(cardListAdapter);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its section layout against the parent without attaching it, which
        // RecyclerView requires. Map and info share table_item, while gallery, nearby and carousel
        // share eventrev_list. Gallery, nearby and list holders get their LinearLayoutManager here
        // once, so bind only has to set adapters.
        if (viewType == TYPE_DETAILS) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.movie_detail_panel, parent, false);
            return new DetailsHolder(view);
        } else if (viewType == TYPE_TAGS) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.movie_tag_panel, parent, false);
            return new TagsHolder(view);
        } else if (viewType == TYPE_GALLERY) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.eventrev_list, parent, false);
            GalleryHolder gallery = new GalleryHolder(view);
            gallery.recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false));
            return gallery;
        } else if (viewType == TYPE_MAP) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.table_item, parent, false);
            return new MapHolder(view);
        } else if (viewType == TYPE_INFO) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.table_item, parent, false);
            return new CastInfoHolder(view);
        } else if (viewType == TYPE_NEARBY) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.eventrev_list, parent, false);
            NearbyHolder nearby = new NearbyHolder(view);
            nearby.recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false));
            return nearby;
        } else if (viewType == TYPE_CAROUSEL) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.eventrev_list, parent, false);
            return new CarouselSectionHolder(view);
        } else if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.movie_list_panel, parent, false);

            ListSectionHolder listSectionHolder = new ListSectionHolder(view);

            listSectionHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.VERTICAL, false));

            return listSectionHolder;
        } else
            return null;
    }

    /**
     * Views of the header section: poster, title, venue, time text and the like button. The
     * remaining lookups in this constructor are kept only in locals.
     */
    static class DetailsHolder extends RecyclerView.ViewHolder {
        private TextView titleText, subtitleText, timeText, actionButton;
        private ImageView photoView;

        public DetailsHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.titleTV);
            subtitleText = itemView.findViewById(R.id.subtitleTV);
            photoView = itemView.findViewById(R.id.photoImage);
            timeText = itemView.findViewById(R.id.timeTV);

            RelativeLayout languagePanel = itemView.findViewById(R.id.languagePanel);
            RelativeLayout reviewcntPanel = itemView.findViewById(R.id.reviewcntPanel);
            RelativeLayout tagPanel = itemView.findViewById(R.id.tagPanel);
            RelativeLayout directorPanel = itemView.findViewById(R.id.directorPanel);

            TextView directorRole = itemView.findViewById(R.id.directorRoleTV);
            actionButton = itemView.findViewById(R.id.actionTV);
        }
    }

    /**
     * Views of the description and tags section. tagLayout is the FlowLayout that holds the genre
     * and tag chips, and separatorView sits next to the external-link button.
     */
    static class TagsHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, expandButton;
        public final FlowLayout tagLayout;
        private View separatorView;

        public TagsHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.table_values);
            expandButton = (TextView) view.findViewById(R.id.table_expand_button);
            tagLayout = (FlowLayout) view.findViewById(R.id.table_values_layout);
            separatorView = view.findViewById(R.id.table_separator_view);
        }
    }

    /**
     * Reuses table_item: the key view serves as the section title and the values view holds the
     * category, website and contact text.
     */
    static class CastInfoHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, castText;

        public CastInfoHolder(View view) {
            super(view);
            castText = (TextView) view.findViewById(R.id.table_values);
            titleText = (TextView) view.findViewById(R.id.table_key);
        }
    }

    /**
     * Also inflated from table_item: the address goes in table_values, the phone text in disprate,
     * and the static map image in the view with id table_divider.
     */
    static class MapHolder extends RecyclerView.ViewHolder {
        public final TextView addressText, timingText;

        public final ImageView mapImage;

        public MapHolder(View view) {
            super(view);
            addressText = (TextView) view.findViewById(R.id.table_values);
            timingText = (TextView) view.findViewById(R.id.disprate);

            mapImage = (ImageView) view.findViewById(R.id.table_divider);
        }
    }

    /**
     * GalleryHolder and NearbyHolder look up the same ids in eventrev_list; the title is the view
     * with id vertical_seperator, and the three divider ids serve as header, content and footer.
     */
    static class GalleryHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView titleText;
        public final View headerView, contentView, footerView;

        public GalleryHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.eventCitiesRecycler);
            titleText = (TextView) view.findViewById(R.id.vertical_seperator);
            headerView = view.findViewById(R.id.tagsDivider);
            contentView = view.findViewById(R.id.tagsDivider2);
            footerView = view.findViewById(R.id.tagsDivider1);
        }
    }

    static class NearbyHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView titleText;
        public final View headerView, contentView, footerView;

        public NearbyHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.eventCitiesRecycler);
            titleText = (TextView) view.findViewById(R.id.vertical_seperator);
            headerView = view.findViewById(R.id.tagsDivider);
            contentView = view.findViewById(R.id.tagsDivider2);
            footerView = view.findViewById(R.id.tagsDivider1);
        }
    }

    /**
     * Holds the vertical ticket list and its title from movie_list_panel; the title acts as the
     * booking link.
     */
    static class ListSectionHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView titleText;

        public ListSectionHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.movieRecyclerView);
            titleText = (TextView) view.findViewById(R.id.movieListTitle);
        }
    }

    /**
     * Starts the in-app route screen for a driving route, with request code 110, to the event's
     * coordinates, passing the area as the destination name. When location is enabled, the user's
     * position goes under the customuser keys; otherwise, or if that check throws, it goes under
     * the plain user keys.
     */
    public void openDirections() {
        Intent i = new Intent(activity, MainActivity.class);

        try {
            // The event's latitude and longitude are strings. If parsing throws, only the
            // destination extras are left out and the screen still starts.
            i.putExtra("destLat", Double.parseDouble(data.getLatitude()));
            i.putExtra("destLon", Double.parseDouble(data.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (VectorApp.getInstance().isLocationEnabled) {
                i.putExtra("customuserLat", VectorApp.getInstance().getLatitude());
                i.putExtra("customuserLon", VectorApp.getInstance().getLongitude());
            } else {
                i.putExtra("userLat", VectorApp.getInstance().getLatitude());
                i.putExtra("userLon", VectorApp.getInstance().getLongitude());
            }
        } catch (Exception e) {
            i.putExtra("userLat", VectorApp.getInstance().getLatitude());
            i.putExtra("userLon", VectorApp.getInstance().getLongitude());
        }
        i.putExtra("destName", data.getArea());
        i.putExtra("routeType", "routeDrive");
        i.putExtra("routeType", "routeDrive");
        i.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setActive(true);
        activity.startActivityForResult(i, 110);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Builds a google.navigation URI from the event's coordinates and restricts the intent to the
     * maps app package. If starting it throws, for instance because no activity can handle it, the
     * fallback depends on permission: with fine location granted, callback.showDirections runs;
     * without it, the permission is requested with code 7777 and the hosting activity handles the
     * result.
     */
    public void openGoogleMaps(EventDetails contractDetails) {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + contractDetails.getLatitude() + "," + contractDetails.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        } catch (Exception e) {
            // Google Maps unavailable: fall back to the in-app directions
            if (AndroidMPermissionSupport.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                callback.showDirections();
            } else {
                AndroidMPermissionSupport.requestLocationPermission(activity, 7777);
            }
        }
    }

    /**
     * These setters only replace the references and never notify. The caller must trigger a
     * rebind, and sections that already hold an inner adapter, such as the ticket list, keep
     * showing the list that adapter was given.
     */
    public void setMainItems(ArrayList<ArtistInfo> mainItems) {
        this.mainItems = mainItems;
    }

    /**
     * The header button reflects the new value only the next time that row is bound.
     */
    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setSubItems(ArrayList<ShowSchedule> subItems) {
        this.subItems = subItems;
    }

    /**
     * A listener callback that takes no action in this adapter.
     */
    @Override
    public void onSocialRefresh() {

    }
}
