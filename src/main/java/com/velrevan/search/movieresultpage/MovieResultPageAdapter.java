/*
 * Drives a vertical list of sections for one event page. Each item in listItems supplies a type,
 * onCreateViewHolder turns that type into a matching holder, and onBindViewHolder fills the holder
 * from the single EventInfo. Most sections read only movieDetails; the cast carousel and the
 * related list read separately supplied lists, which setters can replace before a refresh. User
 * actions reach the fragment through FilterListener (add or remove, tag filters, the map tap) or
 * start other activities directly. likeState, isOnline and isBusy are shared by binds and
 * callbacks, so a rebind shows whatever they hold at that moment.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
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
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhotoModel;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.movieresultpage.model.ArtistInfo;
import com.velrevan.search.movieresultpage.model.EventInfo;
import com.velrevan.search.movieresultpage.model.ShowSchedule;
import com.velrevan.search.movieresultpage.tabs.CastAdapter;
import com.velrevan.search.movieresultpage.tabs.MediaAdapter;
import com.velrevan.search.movieresultpage.tabs.ShowtimeAdapter;
import com.velrevan.search.movies.MovieReviewModel;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchCallback with empty bodies, and PlaybackOptionsListener to receive the online
 * and busy flags that the description section is bound with.
 */
public class MovieResultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchCallback, PlaybackOptionsListener {

    /**
     * View-type codes compared with each list item's getType(). The values are not contiguous
     * (INFO is 7), so they only have to match what the item model returns. A code with no branch
     * in onCreateViewHolder makes it return null.
     */
    public static int TYPE_SHOWTIME = 0;
    public static int TYPE_TAGS = 1;
    public static int TYPE_MAP = 2;
    public static int TYPE_INFO = 7;
    public static int TYPE_GALLERY = 3;
    public static int TYPE_PEOPLE = 4;
    public static int TYPE_CAROUSEL = 5;
    public static int TYPE_RELATED = 6;

    /**
     * The single event whose fields feed the showtime, tags, info, gallery, map, people and
     * related sections.
     */
    private EventInfo movieDetails;
    /**
     * Drives both the row count and the section type at each position.
     */
    private ArrayList<MovieReviewModel> listItems;
    /**
     * Holds the fragment given to the constructor, which receives add/remove state, tag filter ids
     * and map taps.
     */
    private FilterListener callback;
    private Activity activity;
    /**
     * 0 means not added and 1 means added. Binding paints the button from this value and the click
     * handler flips it, so the state survives rebinding while this adapter lives.
     */
    private int likeState = 0;

    /**
     * Starts empty, but the constructor and the setters replace the reference, possibly with null,
     * which is why binding checks for null before use.
     */
    private ArrayList<ArtistInfo> carouselItems = new ArrayList<>();
    private ArrayList<ShowSchedule> relatedItems = new ArrayList<>();

    /**
     * Default flags until onPlaybackOptionsChanged overwrites them; they are passed into the tags
     * section's description binding.
     */
    private boolean isOnline = true;
    private boolean isBusy = false;

    /**
     * Four density-independent pixels converted to device pixels and truncated; for example,
     * density 2.75 gives (int) 11.0 = 11. The value is handed to CircleTransform for the poster.
     */
    private int spacing;

    /**
     * The fragment is stored as the FilterListener, so its type must implement that interface. The
     * lists are kept by reference, so changes made to them later appear on the next bind.
     */
    public MovieResultPageAdapter(Activity activity, EventInfo movieDetail, ArrayList<ArtistInfo> carouselItems, ArrayList<ShowSchedule> relatedItems, ArrayList<MovieReviewModel> list, EventDetailFragment fragment) {
        this.activity = activity;
        this.movieDetails = movieDetail;
        this.carouselItems = carouselItems;
        this.relatedItems = relatedItems;
        this.listItems = list;
        this.callback = fragment;
        // Reads density from the application's resources, so the conversion does not depend on the
        // activity.
        this.spacing = (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Inflates with the application context and then picks the holder class. The gallery, people
     * and related sections get their nested LinearLayoutManager here once, so binding only has to
     * attach an adapter. Gallery, people and carousel share the movie_people layout, and map and
     * info share one layout, so the holder class decides how a section is bound.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_SHOWTIME) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_showtime, parent, false);
            return new ShowtimeHolder(view);
        } else if (viewType == TYPE_TAGS) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_tags, parent, false);
            return new TagsHolder(view);
        } else if (viewType == TYPE_GALLERY) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_people, parent, false);
            GallerySectionHolder holder = new GallerySectionHolder(view);
            holder.galleryRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            return holder;
        } else if (viewType == TYPE_MAP) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.ml_movie_directions_info, parent, false);
            return new MapHolder(view);
        }else if (viewType == TYPE_INFO) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.ml_movie_directions_info, parent, false);
            return new InfoHolder(view);
        } else if (viewType == TYPE_PEOPLE) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_people, parent, false);
            PeopleSectionHolder holder = new PeopleSectionHolder(view);
            holder.castRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            return holder;
        } else if (viewType == TYPE_CAROUSEL) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_people, parent, false);
            return new CarouselViewHolder2(view);
        } else if (viewType == TYPE_RELATED) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_related, parent, false);
            RelatedListHolder holder = new RelatedListHolder(view);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            return holder;
        }

        // Reached only for a view type with no branch above.
        return null;
    }

    /**
     * Only swaps the reference and does not notify, so the carousel shows the new list only after
     * a notify call triggers a rebind.
     */
    public void setCarouselItems(ArrayList<ArtistInfo> carouselItems) {
        this.carouselItems = carouselItems;
    }

    /**
     * Changes what the next bind paints but does not trigger a rebind itself.
     */
    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public void setRelatedItems(ArrayList<ShowSchedule> relatedItems) {
        this.relatedItems = relatedItems;
    }

    /**
     * Dispatches on the holder's class rather than on the position's type, so each branch relies
     * on onCreateViewHolder having built the right holder for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ShowtimeHolder) {
            final ShowtimeHolder showtimeHolder = (ShowtimeHolder) holder;
            // A missing or blank image URL falls to the placeholder branch, so a recycled holder
            // never keeps the previous event's poster.
            if (movieDetails.getEventImage() != null && movieDetails.getEventImage().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(movieDetails.getEventImage());
                // Crops the poster to a circle, passing the spacing computed in the constructor.
                thumbnailRequest.transform(new CircleTransform(activity, spacing, 0));
                thumbnailRequest.error(R.drawable.placeholder);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide put the image into the view itself. The click
                    // listener is attached only here, so the full-screen viewer opens only after
                    // the poster has loaded, and a failed load leaves no click action.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        try {
                            showtimeHolder.posterImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // The viewer takes a list, so the single poster is wrapped
                                        // as one non-video entry with an empty caption and opened
                                        // at index 0.
                                        ArrayList<ReviewPhotoModel> photoList = new ArrayList<>();
                                        ReviewPhotoModel drill = new ReviewPhotoModel();
                                        drill.setImageUrl(movieDetails.getEventImage());
                                        drill.setThumbnail(movieDetails.getEventImage());
                                        drill.setCaption("");
                                        drill.setVideo(false);
                                        drill.setVideoUrl("");
                                        photoList.add(drill);

                                        Intent imageSlider = new Intent(activity, ImageSlidingPager.class);
                                        imageSlider.putExtra("imagedata", photoList);
                                        imageSlider.putExtra("name", movieDetails.getName());
                                        imageSlider.putExtra("area", movieDetails.getAreaName());
                                        imageSlider.putExtra("position", 0);
                                        imageSlider.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(imageSlider);
                                        activity.overridePendingTransition(R.anim.marker_enter, R.anim.marker_exit);

                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }

                        return false;
                    }
                });
                thumbnailRequest.into(showtimeHolder.posterImage);
            } else {
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.placeholder)
                        .into(showtimeHolder.posterImage);

            }
            // The event name goes into dateView and the venue into nameView. The holder fields are
            // used by their place in the layout, not by their names.
            if (movieDetails.getName() != null && movieDetails.getName().trim().length() > 0) {
                try {
                    showtimeHolder.dateView.setText(movieDetails.getName());
                } catch (Exception e) {

                }
            }
            if (movieDetails.getVenue() != null && movieDetails.getVenue().trim().length() > 0) {
                showtimeHolder.nameView.setText(movieDetails.getVenue());
            }
            // Start and end are epoch seconds and are multiplied by 1000 for Calendar. A start of
            // zero skips the whole block and leaves timeView as it was.
            if (movieDetails.getStartDate() != 0) {
                Calendar calendar = Calendar.getInstance();

                calendar.setTimeInMillis((Long.valueOf(movieDetails.getStartDate()) * 1000L));

                String year = String.valueOf(calendar.get(Calendar.YEAR));
                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a zero-based
                // index into the name array. The first three letters are lowercased, then the
                // first char is shifted by 'A' - 'a' to make it uppercase; for example, a name
                // starting with sat becomes Sat.
                String weekDay = new DateRangeBuilder().weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();
                char[] wd = weekDay.toCharArray();
                wd[0] += 'A' - 'a';
                weekDay = new String(wd);

                String start_date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                // MONTH is already zero-based, so it indexes monthNames directly. The same
                // three-letter capitalising shift follows.
                String start_month = new DateRangeBuilder().monthNames[calendar.get(Calendar.MONTH)].substring(0, 3).toLowerCase();
                char[] mn = start_month.toCharArray();
                mn[0] += 'A' - 'a';
                start_month = new String(mn);

                // Minutes are zero-padded; for example, 5 becomes 05.
                String start_time = String.valueOf(calendar.get(Calendar.MINUTE));
                if (calendar.get(Calendar.MINUTE) < 10) {
                    start_time = "0" + start_time;
                }

                // Converts to a 12-hour clock. Hours 13 to 23 lose 12 and get P.M, 12 stays 12
                // with P.M, 0 shows as 12 A.M, and 1 to 11 keep their number with A.M. For
                // example, 18:05 gives 6:05 P.M and 00:30 gives 12:30 A.M.
                if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
                    start_time = (calendar.get(Calendar.HOUR_OF_DAY) - 12) + ":" + start_time + " P.M";
                } else if (calendar.get(Calendar.HOUR_OF_DAY) == 12) {
                    start_time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + start_time + " P.M";
                } else {
                    start_time = (calendar.get(Calendar.HOUR_OF_DAY) == 0 ? 12 : calendar.get(Calendar.HOUR_OF_DAY)) + ":" + start_time + " A.M";
                }

                // The end parts stay empty unless an end date is present. With no end, end_month
                // is empty and differs from the start month, so the first branch below runs with
                // blank end parts.
                String end_date = "";
                String end_month = "";
                String end_time = "";

                if (movieDetails.getEndDate().trim().length() > 0) {
                    Calendar calendarEnd = Calendar.getInstance();
                    // Long.valueOf parses the end timestamp text; text that is not a number throws
                    // NumberFormatException here, which nothing in this method catches.
                    calendarEnd.setTimeInMillis(Long.valueOf(movieDetails.getEndDate()) * 1000L);

                    end_time = String.valueOf(calendarEnd.get(Calendar.MINUTE));

                    end_month = new DateRangeBuilder().monthNames[calendarEnd.get(Calendar.MONTH)].substring(0, 3).toLowerCase();
                    char[] emn = end_month.toCharArray();
                    emn[0] += 'A' - 'a';
                    end_month = new String(emn);

                    end_date = String.valueOf(calendarEnd.get(Calendar.DAY_OF_MONTH));

                    if (calendarEnd.get(Calendar.MINUTE) < 10) {
                        end_time = "0" + end_time;
                    }

                    // Applies the same 12-hour rule as the start time.
                    if (calendarEnd.get(Calendar.HOUR_OF_DAY) > 12) {
                        end_time = (calendarEnd.get(Calendar.HOUR_OF_DAY) - 12) + ":" + end_time + " P.M";
                    } else if (calendarEnd.get(Calendar.HOUR_OF_DAY) == 12) {
                        end_time = calendarEnd.get(Calendar.HOUR_OF_DAY) + ":" + end_time + " P.M";
                    } else {
                        end_time = (calendarEnd.get(Calendar.HOUR_OF_DAY) == 0 ? 12 : calendarEnd.get(Calendar.HOUR_OF_DAY)) + ":" + end_time + " A.M";
                    }
                }

                String finalDate = "";

                // Only the day-of-month number and the short month name are compared. The year
                // always comes from the start. A different month gives "28 Jan - 2 Feb,
                // <year> | ...". The same month gives "3 - 5 Jan, <year> | ...". The same day and
                // month give "Sat, 3 Jan, <year> | ...".
                if (start_month.compareToIgnoreCase(end_month) != 0) {
                    finalDate = start_date + " " + start_month + " - " + end_date + " " + end_month + ", " + year + " | " + start_time + " to " + end_time;
                    showtimeHolder.timeView.setText(finalDate);
                } else if (start_date.compareToIgnoreCase(end_date) != 0) {
                    finalDate = start_date + " - " + end_date + " " + start_month + ", " + year + " | " + start_time + " to " + end_time;
                    showtimeHolder.timeView.setText(finalDate);
                } else {
                    finalDate = weekDay + ", " + start_date + " " + start_month + ", " + year + " | " + start_time + " to " + end_time;
                    showtimeHolder.timeView.setText(finalDate);
                }
            }

            // Repaints the button from likeState on every bind, because a recycled holder may
            // still show the other state.
            if (likeState == 1) {
                showtimeHolder.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.added));
                showtimeHolder.actionView.setBackground(activity.getResources().getDrawable(R.drawable.add_border_bg));
                showtimeHolder.actionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.sky_blue));
                showtimeHolder.actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_sky_blue, 0, 0, 0);

            } else {
                showtimeHolder.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.add));
                showtimeHolder.actionView.setBackground(activity.getResources().getDrawable(R.drawable.remove_border_bg));
                showtimeHolder.actionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.orange_main_bg_color));
                showtimeHolder.actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_orange, 0, 0, 0);
            }

            // Toggling needs a stored user number. The new state is painted at once and reported
            // through onItemRemoved with 1 for added and 0 for removed.
            showtimeHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HomepageHelper.hasUserNumber()) {
                        if (likeState == 0) {
                            showtimeHolder.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.added));
                            showtimeHolder.actionView.setBackground(activity.getResources().getDrawable(R.drawable.add_border_bg));
                            showtimeHolder.actionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.sky_blue));
                            showtimeHolder.actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_sky_blue, 0, 0, 0);
                            likeState = 1;
                            callback.onItemRemoved(likeState);
                        } else {
                            showtimeHolder.actionView.setText(VectorApp.getInstance().getResources().getString(R.string.add));
                            showtimeHolder.actionView.setBackground(activity.getResources().getDrawable(R.drawable.remove_border_bg));
                            showtimeHolder.actionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.orange_main_bg_color));
                            showtimeHolder.actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_orange, 0, 0, 0);
                            likeState = 0;
                            callback.onItemRemoved(likeState);
                        }
                    } else {
                        // Without a number, the user is sent to LoginActivity with request code
                        // 100. likeState is reset to 0 and sent as liked 0 in the verification
                        // JSON; the button is not repainted here.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject returnObj = new JSONObject();
                        try {
                            returnObj.put("calledFrom", this);
                            try {
                                likeState = 0;
                                returnObj.put("liked", 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JSON travels as a string extra under LoginActivity's own key.
                        intent.putExtra(LoginActivity.verificationObjExtra, returnObj.toString());
                        activity.startActivityForResult(intent, 100);

                    }
                }
            });

        } else if (holder instanceof TagsHolder) {
            TagsHolder tagsHolder = (TagsHolder) holder;
            // Binds the description with the current isOnline and isBusy flags. The adapter itself
            // is passed in, and it implements SearchCallback and PlaybackOptionsListener.
            ImageLoaderHelper.bindDescription(activity, movieDetails.getEventDescription(), tagsHolder.tagTitleView, isOnline, isBusy, this, 0, false, false, -1, this);
            String[] tagTitleList;

            if (movieDetails.getTags() != null && movieDetails.getTags().trim().length() > 0) {
                tagTitleList = movieDetails.getTags().split("@");
            }

            // Clears chips from a previous bind before languages and tags are added; without this,
            // a recycled FlowLayout would collect duplicate chips.
            tagsHolder.tagLayout.removeAllViews();
            String[] languageList;

            // Languages are separated by @. Each one becomes a sky-blue bordered chip whose text
            // has | removed and is read as HTML; for example, Hindi@English gives two chips. These
            // chips have no click action.
            if (movieDetails.getLanguage() != null && movieDetails.getLanguage().trim().length() > 0) {
                languageList = movieDetails.getLanguage().split("@");
                for (int i = 0; i < languageList.length; i++) {
                    final View tagView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_tag_item, null);
                    TextView tagText = (TextView) tagView.findViewById(R.id.tagTextView);
                    tagText.setText(Html.fromHtml(languageList[i].replace("|", "")));
                    tagText.setBackground(ContextCompat.getDrawable(activity, R.drawable.add_border_bg));
                    tagText.setTextColor(ContextCompat.getColor(activity, R.color.sky_blue));
                    tagsHolder.tagLayout.addView(tagView);
                }

            }

            String[] tagIds;
            // Tag titles and tag ids are both separated by @ and are paired by index. For example,
            // titles A@B with ids 11@22 make a tap on B send 22 to onFilterSelected, with any |
            // removed.
            if (movieDetails.getTags() != null && movieDetails.getTags().trim().length() > 0) {
                tagTitleList = movieDetails.getTags().split("@");
                tagIds = movieDetails.getTagId().split("@");
                for (int i = 0; i < tagTitleList.length; i++) {
                    final View tagView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_tag_item, null);
                    TextView tagText = (TextView) tagView.findViewById(R.id.tagTextView);
                    tagText.setText(Html.fromHtml(tagTitleList[i].replace("|", "")));
                    tagsHolder.tagLayout.addView(tagView);
                    final int finalI = i;
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A blank id makes the tap do nothing.
                            if (tagIds[finalI] != null && tagIds[finalI].trim().length() > 0) {
                                callback.onFilterSelected(tagIds[finalI].replace("|", ""));
                            }
                        }
                    });
                }
            }

            // The more link and its divider are shown only when a redirect URL exists. The click
            // listener is set either way and opens that URL through openPaytmOrWebLink.
            if (movieDetails.getRedirectUrl() != null && movieDetails.getRedirectUrl().trim().length() > 0) {
                tagsHolder.tagMoreView.setVisibility(View.VISIBLE);
                tagsHolder.tagDivider.setVisibility(View.VISIBLE);
            }

            tagsHolder.tagMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.openPaytmOrWebLink(activity, movieDetails.getRedirectUrl());
                }
            });

        } else if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            infoHolder.headingView.setText(VectorApp.getInstance().getResources().getString(R.string.info));
            infoHolder.descriptionView.setText("");
            // setText("") clears the text first, so rebinding does not append twice. Numbers from
            // getCdetails are joined with ", ", and the website and email follow on their own
            // lines; for example, two numbers give 111, 222 followed by a website line and an
            // email line.
            for (int i = 0; i < movieDetails.getCdetails().size(); i++) {
                if (i > 0) {
                    infoHolder.descriptionView.append(", ");
                }
                infoHolder.descriptionView.append(String.valueOf(movieDetails.getCdetails().get(i).getNum()));
            }
            infoHolder.descriptionView.append("\n" + movieDetails.getWebsite());
            infoHolder.descriptionView.append("\n" + movieDetails.getEmail());

            // A tap anywhere on the text opens only the website, not the numbers or the email.
            infoHolder.descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.openPaytmOrWebLink(activity, movieDetails.getWebsite());
                }
            });

        } else if (holder instanceof GallerySectionHolder) {
            GallerySectionHolder galleryHolder = (GallerySectionHolder) holder;
            galleryHolder.galleryTitle.setText(VectorApp.getInstance().getResources().getString(R.string.movie_gallery));
            // Hides the empty view and divider and shows the more button on every bind.
            galleryHolder.galleryEmptyView.setVisibility(View.GONE);
            galleryHolder.galleryDivider.setVisibility(View.GONE);
            galleryHolder.galleryMoreButton.setVisibility(View.VISIBLE);

            // The media adapter is created once per holder, so a recycled holder keeps the adapter
            // and image list it was first given.
            if (galleryHolder.galleryRecyclerView.getAdapter() == null) {
                MediaAdapter adapter = new MediaAdapter(activity, movieDetails.getEventImages());
                galleryHolder.galleryRecyclerView.setAdapter(adapter);
            }

        } else if (holder instanceof MapHolder) {
            final MapHolder mapHolder = (MapHolder) holder;
            // Joins venue, area, address and city with commas, in that order.
            String address = movieDetails.getVenue() + "," + movieDetails.getAreaName() + "," + movieDetails.getAddress() + "," + movieDetails.getCity();

            mapHolder.addressView.setText(address);
            mapHolder.phoneView.setText(movieDetails.getVenueConnect());
            // Taps go through callOrShowNumbers, which dials directly for one number and shows a
            // chooser for several.
            mapHolder.phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callOrShowNumbers(movieDetails.getVenueConnect().toString(), activity);
                }
            });

            String lat = movieDetails.getLatitude();
            String lng = movieDetails.getLongitude();
            String size = "100x100";
            // Latitude and longitude are used as given, as the map centre and as the marker
            // position.
            String center = lat + "," + lng;

            // Requests a 100x100 static map at zoom 8 with a single marker at the venue.
            String url = "https://statictiles.example/StaticTile.php?" + "center=" + center + "&zoom=" + "8" + "&size=" + size + "&markers=" + center;

            // asBitmap makes Glide decode a still Bitmap, and dontAnimate skips the fade when the
            // image appears.
            BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(url).asBitmap();
            thumbnailRequest.dontAnimate();
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide handles success and failure in its default
            // way.
            thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            thumbnailRequest.into(mapHolder.mapImage);

            // If fine location is granted, the tap is handed to the fragment's onApply. Otherwise
            // a location permission request is made with code 7777, and the tap does nothing more.
            mapHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AndroidMPermissionSupport.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                        callback.onApply();
                    } else {
                        AndroidMPermissionSupport.requestLocationPermission(activity, 7777);
                    }
                }
            });

        } else if (holder instanceof PeopleSectionHolder) {
            PeopleSectionHolder peopleHolder = (PeopleSectionHolder) holder;
            peopleHolder.sectionTitle.setText(VectorApp.getInstance().getResources().getString(R.string.people_title));
            peopleHolder.headerDivider.setVisibility(View.GONE);
            // Shows the more button and hides the divider and empty view on every bind, as in the
            // gallery section.
            peopleHolder.moreButton.setVisibility(View.VISIBLE);
            peopleHolder.emptyView.setVisibility(View.GONE);

            // As in the gallery, the media adapter over getVideoUrl is built once per holder and
            // kept when the holder is recycled.
            if (peopleHolder.castRecyclerView.getAdapter() == null) {
                MediaAdapter adapter = new MediaAdapter(activity, movieDetails.getVideoUrl());
                peopleHolder.castRecyclerView.setAdapter(adapter);
            }
        } else if (holder instanceof CarouselViewHolder2) {
            // A null or empty cast list skips binding and leaves the holder as it was last bound.
            if (carouselItems != null && carouselItems.size() > 0) {
                CarouselViewHolder2 carouselHolder = (CarouselViewHolder2) holder;

                // Removing the layout manager and adapter first makes the null check below always
                // pass. Each bind therefore builds a fresh horizontal CastAdapter over the current
                // carouselItems instead of reusing one from a recycled holder.
                carouselHolder.nestedRecycler.removeAllViews();
                carouselHolder.nestedRecycler.setLayoutManager(null);
                carouselHolder.nestedRecycler.setAdapter(null);

                carouselHolder.footerText.setVisibility(View.GONE);
                carouselHolder.headerView.setVisibility(View.GONE);
                carouselHolder.panelOne.setVisibility(View.GONE);
                // Only panelThree is shown, under the cast title; the footer, header and panelOne
                // stay hidden.
                carouselHolder.panelThree.setVisibility(View.VISIBLE);
                carouselHolder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.cast));

                if (carouselHolder.nestedRecycler.getLayoutManager() == null) {
                    carouselHolder.nestedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    CastAdapter adapter = new CastAdapter(activity, carouselItems);
                    carouselHolder.nestedRecycler.setAdapter(adapter);
                }
            }
        } else if (holder instanceof RelatedListHolder) {
            // The related section is bound only when shows exist. Its title opens the page link,
            // and a ShowtimeAdapter built from the list and the event is attached once per holder.
            if (relatedItems != null && relatedItems.size() > 0) {
                RelatedListHolder relatedListHolder = (RelatedListHolder) holder;
                relatedListHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.openUrl(activity, movieDetails.getTcPageLink(), "");
                    }
                });
                if (relatedListHolder.recyclerView.getAdapter() == null) {
                    ShowtimeAdapter adapter = new ShowtimeAdapter(activity, relatedItems, movieDetails);
                    relatedListHolder.recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Both SearchCallback methods are empty, so these callbacks have no effect on this adapter.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * The section count comes from listItems alone; carouselItems and relatedItems do not add
     * rows.
     */
    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Each item's type must equal one of the TYPE_ constants for onCreateViewHolder to produce a
     * holder.
     */
    @Override
    public int getItemViewType(int position) {
        return listItems.get(position).getType();
    }

    /* Holder Classes */

    static class ShowtimeHolder extends RecyclerView.ViewHolder {

        /**
         * These five views are the only ones kept; binding fills them with the name, venue,
         * poster, date range and the add button.
         */
        private JdCustomTextView dateView;
        private JdCustomTextView nameView;
        private ImageView posterImage;
        private JdCustomTextView timeView;
        private JdCustomTextView actionView;

        public ShowtimeHolder(@NonNull View itemView) {
            super(itemView);
            dateView = (JdCustomTextView) itemView.findViewById(R.id.dateTextView);
            nameView = (JdCustomTextView) itemView.findViewById(R.id.nameTextView);
            posterImage = (ImageView) itemView.findViewById(R.id.posterImageView);
            timeView = (JdCustomTextView) itemView.findViewById(R.id.timeTextView);

            RelativeLayout infoLayout = (RelativeLayout) itemView.findViewById(R.id.infoLayout);
            RelativeLayout timeLayout = (RelativeLayout) itemView.findViewById(R.id.timeLayout);
            RelativeLayout seatsLayout = (RelativeLayout) itemView.findViewById(R.id.seatsLayout);
            RelativeLayout actionLayout = (RelativeLayout) itemView.findViewById(R.id.actionLayout);

            JdCustomTextView seatsView = (JdCustomTextView) itemView.findViewById(R.id.seatsTextView);
            actionView = (JdCustomTextView) itemView.findViewById(R.id.actionTextView);
        }
    }

    /**
     * Holds the description title, the FlowLayout that takes the chips, and the more link with its
     * divider, which binding makes visible when a redirect URL exists.
     */
    static class TagsHolder extends RecyclerView.ViewHolder {

        public final TextView tagTitleView;
        public final FlowLayout tagLayout;
        public final TextView tagMoreView;
        private View tagDivider;

        public TagsHolder(View itemView) {
            super(itemView);
            tagTitleView = (TextView) itemView.findViewById(R.id.titleTextView);
            tagMoreView = (TextView) itemView.findViewById(R.id.tagMoreView);
            tagLayout = (FlowLayout) itemView.findViewById(R.id.tag_layout);
            tagDivider = itemView.findViewById(R.id.tag_divider);
        }
    }

    /**
     * Built on the movie_people layout; its nested horizontal list receives the gallery
     * MediaAdapter.
     */
    static class GallerySectionHolder extends RecyclerView.ViewHolder {

        public final RecyclerView galleryRecyclerView;
        public final TextView galleryTitle;
        public final View galleryDivider;
        public final View galleryMoreButton;
        public final View galleryEmptyView;


        public GallerySectionHolder(View itemView) {
            super(itemView);
            galleryRecyclerView = (RecyclerView) itemView.findViewById(R.id.rl_people_parent);
            galleryTitle = (TextView) itemView.findViewById(R.id.tv_FCText);
            galleryDivider = itemView.findViewById(R.id.viewDividerHorizontal5);
            galleryMoreButton = itemView.findViewById(R.id.fl_leftIconContainer9);
            galleryEmptyView = itemView.findViewById(R.id.vw_headerVerticalDivider2);
        }
    }

    /**
     * Looks up the same ids in the same layout as GallerySectionHolder, under different names for
     * the people section.
     */
    static class PeopleSectionHolder extends RecyclerView.ViewHolder {

        public final RecyclerView castRecyclerView;
        public final TextView sectionTitle;
        public final View headerDivider;
        public final View emptyView;
        public final View moreButton;

        public PeopleSectionHolder(View itemView) {
            super(itemView);

            castRecyclerView = (RecyclerView) itemView.findViewById(R.id.rl_people_parent);
            sectionTitle = (TextView) itemView.findViewById(R.id.tv_FCText);
            headerDivider = itemView.findViewById(R.id.viewDividerHorizontal5);
            emptyView = itemView.findViewById(R.id.vw_headerVerticalDivider2);
            moreButton = itemView.findViewById(R.id.fl_leftIconContainer9);
        }
    }

    /**
     * Uses the shared directions layout: the title view carries the address, the subtitle view
     * carries the phone text, and the image view shows the static map.
     */
    static class MapHolder extends RecyclerView.ViewHolder {

        public final TextView addressView;
        public final ImageView mapImage;
        public final TextView phoneView;

        public MapHolder(View itemView) {
            super(itemView);
            addressView = (TextView) itemView.findViewById(R.id.titleTextView);
            phoneView = (TextView) itemView.findViewById(R.id.subTitleTextView);
            mapImage = (ImageView) itemView.findViewById(R.id.directionImageView);
        }
    }

    /**
     * Shares the directions layout with MapHolder but binds the title view as the description and
     * a different text view as the heading.
     */
    static class InfoHolder extends RecyclerView.ViewHolder {

        public final TextView descriptionView;
        public final TextView headingView;

        public InfoHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.titleTextView);
            headingView = (TextView) itemView.findViewById(R.id.signInSubTitleTextView);
        }
    }

    /**
     * Holds the vertical list for related shows and the title whose tap opens the page link.
     */
    static class RelatedListHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final TextView titleView;

        public RelatedListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rl_query_filter);
            titleView = (TextView) itemView.findViewById(R.id.tv_interestingAttribute2);
        }
    }

    /**
     * Splits the value on commas into MOBILE_TYPE contacts without trimming, so "111, 222" yields
     * "111" and " 222". One entry opens the dialer; two or more open a chooser dialog; null or
     * blank input does nothing.
     */
    private void callOrShowNumbers(String value, Activity context) {
        PhoneContact connect;
        ArrayList<PhoneContact> list = new ArrayList<>();
        if (value != null && value.trim().length() > 0) {
            String[] number = value.split(",");
            if (number != null && number.length > 0) {
                for (String s : number) {
                    connect = new PhoneContact();
                    connect.setProvider(s);
                    connect.setType(PhoneContact.MOBILE_TYPE);
                    list.add(connect);
                }
            }
        }
        if (list.size() == 1) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + list.get(0).getProvider()));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialIntent);
            // The analytics event and the tracking request run after the dialer has started,
            // inside a catch that ignores failures, so a failure here never stops the call.
            try {
                AnalyticsTracker.getInstance().logEvent("rstpg", "call");
                // Filled from the first contact and from shared preferences, with the given
                // defaults when a preference is missing. Insertion order is kept because the map
                // is a LinkedHashMap.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("contractid", list.get(0).getLabel());
                params.put("companyName", list.get(0).getNumber());
                params.put("phoneNo", list.get(0).getProvider());
                params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                params.put("vnumber", list.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                params.put("wap", "1");
                params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
                params.put("mobtyp", "2");
                params.put("source", "2");
                params.put("native", "1");
                params.put("version", "762");
                params.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), params, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
            } catch (Exception e) {
            }
        } else if (list.size() > 0) {
            // Reads the screen height and width in pixels and passes them to the chooser dialog.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int deviceHeight = displaymetrics.heightPixels;
            int deviceWidth = displaymetrics.widthPixels;
            try {
                AnalyticsTracker.getInstance().logEvent("rstpg", "numberlist");
            } catch (Exception e) {
            }
            // Shows every parsed number in one dialog, with an empty string as the last argument.
            DialogHelper.getInstance().showSortDialog(context, list, deviceHeight, deviceWidth, "");
        }
    }

    /**
     * Stores the new online and busy flags and refreshes only the position type + 1; for example,
     * type 0 refreshes the item at position 1.
     */
    @Override
    public void onPlaybackOptionsChanged(int type, boolean onlineOption, boolean busyOption, boolean closedOption, boolean closingSoon, int tempClose) {
        isBusy = busyOption;
        isOnline = onlineOption;
        notifyItemChanged(type + 1);
    }

    /**
     * Starts the in-app map for a drive route to the venue with result code 110. Coordinates that
     * fail to parse as doubles are printed and left out of the intent. The user-position extras go
     * under the custom keys when VectorApp reports location enabled, and under the plain keys
     * otherwise or if reading that flag throws.
     */
    public void openDirections() {
        Intent mapsIntent = new Intent(activity, MainActivity.class);

        try {
            mapsIntent.putExtra("destLat", Double.parseDouble(movieDetails.getLatitude()));
            mapsIntent.putExtra("destLon", Double.parseDouble(movieDetails.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (VectorApp.getInstance().isLocationEnabled) {
                mapsIntent.putExtra("customuserLat", VectorApp.getInstance().getAccuracy());
                mapsIntent.putExtra("customuserLon", VectorApp.getInstance().getAltitude());
            } else {
                mapsIntent.putExtra("userLat", VectorApp.getInstance().getAccuracy());
                mapsIntent.putExtra("userLon", VectorApp.getInstance().getAltitude());
            }
        } catch (Exception e) {
            mapsIntent.putExtra("userLat", VectorApp.getInstance().getAccuracy());
            mapsIntent.putExtra("userLon", VectorApp.getInstance().getAltitude());
        }
        mapsIntent.putExtra("destName", movieDetails.getAreaName());
        mapsIntent.putExtra("routeType", "routeDrive");
        mapsIntent.putExtra("routeType", "routeDrive");
        mapsIntent.putExtra("FRM_DETAILS_PAGE", true);
        // Dark mode is switched on in VectorApp before the map activity starts.
        VectorApp.getInstance().setDarkMode(true);
        activity.startActivityForResult(mapsIntent, 110);
        // Uses the same enter and exit animations as the poster viewer.
        activity.overridePendingTransition(R.anim.marker_enter, R.anim.marker_exit);

    }

}
