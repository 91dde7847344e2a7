/*
 * Renders an artist page in a RecyclerView: each MovieReviewModel supplies only a row's view type,
 * while every row's content is read from one ArtistInfo. onCreateViewHolder maps the type to a
 * layout and holder, and onBindViewHolder fills the holder by its class: a header with images and
 * a like button, a bio, contact details, horizontal media and event lists, and social posts in a
 * tabbed WebView. State shared across binds lives in likeState, selectedTabIndex and the two
 * social flags set by onPlaybackOptionsChanged. Like changes and tab styling go to the
 * ArtistDetailsFragment passed as callback.
 */
package com.velrevan.search.movieresultpage.artist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.tabs.MediaAdapter;
import com.velrevan.search.movies.MovieReviewModel;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.TapGestureListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistPageAdapter extends RecyclerView.Adapter implements SearchCallback, PlaybackOptionsListener {

    /**
     * Supplies only the row count and each row's view type, through getItemCount and
     * getItemViewType. It must be non-null before the list first asks for its size.
     */
    ArrayList<MovieReviewModel> items = null;
    /**
     * Passed to the description row's expandable text on each bind. onPlaybackOptionsChanged sets
     * socialEnabled from stopPlayback and socialLoaded from fullscreenLoaded.
     */
    private boolean socialEnabled = false;
    private boolean socialLoaded = false;
    private FragmentActivity activity;
    private ArtistInfo artistInfo;
    /**
     * Index of the social post shown in the web row. It is read when tabs are highlighted on bind
     * and when the web holder is created, and only selectTab changes it. It starts at 0, the first
     * post.
     */
    private int selectedTabIndex = 0;
    /**
     * Holds 1 while the like button has the liked look and 0 otherwise. toggleLike flips it and
     * reports the new value through callback.sendLike.
     */
    private int likeState = 0;
    /**
     * Receives like changes and tab styling requests. It is also put into the login request when a
     * user without a number taps like.
     */
    private ArtistDetailsFragment callback;

    public ArtistPageAdapter(FragmentActivity activity, ArtistInfo artistInfo, ArrayList<MovieReviewModel> items, ArtistDetailsFragment callback) {
        this.activity = activity;
        this.items = items;
        this.artistInfo = artistInfo;
        this.callback = callback;
    }

    /**
     * Opens the image pager on a one-photo list built from the banner URL, starting at position 0.
     * Nothing happens when the banner is null or only whitespace. This is bound to taps on
     * posterImage, which displays that same banner.
     */
    private void openArtistPhoto(View view) {
        if (artistInfo.getBanner() != null && artistInfo.getBanner().trim().length() > 0) {
            ArrayList<ReviewPhoto> reviewPhotosModelArrayList = new ArrayList<ReviewPhoto>();
            ReviewPhoto reviewPhotosModel = new ReviewPhoto();
            reviewPhotosModel.setImgUrl(artistInfo.getBanner());
            reviewPhotosModel.setThumbnail(artistInfo.getBanner());
            reviewPhotosModel.setCaption("");
            reviewPhotosModel.setVideo(false);
            reviewPhotosModel.setVideoUrl("");
            reviewPhotosModelArrayList.add(reviewPhotosModel);

            // overridePendingTransition follows startActivity so the slide animation replaces the
            // default transition for this launch.
            Intent intent = new Intent(activity, ImageSlidingPager.class);
            intent.putExtra("imagedata", reviewPhotosModelArrayList);
            intent.putExtra("name", artistInfo.getName());
            intent.putExtra("area", "");
            intent.putExtra("position", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
    }

    /**
     * Works like openArtistPhoto but builds the list from the artist image URL, which bannerImage
     * displays. A null or blank image means no action.
     */
    private void openBannerImage(View view) {
        if (artistInfo.getImage() != null && artistInfo.getImage().trim().length() > 0) {
            ArrayList<ReviewPhoto> reviewPhotosModelArrayList = new ArrayList<ReviewPhoto>();
            ReviewPhoto reviewPhotosModel = new ReviewPhoto();
            reviewPhotosModel.setImgUrl(artistInfo.getImage());
            reviewPhotosModel.setThumbnail(artistInfo.getImage());
            reviewPhotosModel.setCaption("");
            reviewPhotosModel.setVideo(false);
            reviewPhotosModel.setVideoUrl("");
            reviewPhotosModelArrayList.add(reviewPhotosModel);

            Intent intent = new Intent(activity, ImageSlidingPager.class);
            intent.putExtra("imagedata", reviewPhotosModelArrayList);
            intent.putExtra("name", artistInfo.getName());
            intent.putExtra("area", "");
            intent.putExtra("position", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
    }

    /**
     * With a user number, this flips likeState, restyles the button to match and sends the new
     * state (1 liked, 0 not) to the fragment. For example, a first tap on an unliked artist shows
     * the liked look and calls sendLike(1).
     */
    private void toggleLike(final ArtistHeaderHolder mainViewHolder, View view) {
        if (HomepageHelper.hasUserNumber()) {
            if (likeState == 0) {
                mainViewHolder.likeButton.setText(VectorApp.getInstance().getResources().getString(R.string.hindi));
                mainViewHolder.likeButton.setBackground(activity.getResources().getDrawable(2131232848));
                mainViewHolder.likeButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099736));
                mainViewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2131231755, 0, 0, 0);
                likeState = 1;
                callback.sendLike(1);
            } else {
                mainViewHolder.likeButton.setText(VectorApp.getInstance().getResources().getString(R.string.hidereplysub));
                mainViewHolder.likeButton.setBackground(activity.getResources().getDrawable(2131232679));
                mainViewHolder.likeButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                mainViewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2131231754, 0, 0, 0);
                likeState = 0;
                callback.sendLike(0);
            }
        } else {
            // Without a user number nothing is restyled: likeState is reset to 0 and LoginActivity
            // starts for result with request code 100. Its extra is the string form of a JSON
            // object holding the fragment under calledFrom and liked set to 0. An exception while
            // filling the object is only printed, and the login screen still opens with whatever
            // was added.
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject messageExtra = new JSONObject();
            try {
                messageExtra.put("calledFrom", callback);
                likeState = 0;
                messageExtra.put("liked", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, messageExtra.toString());
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Hands the contact website to HomepageHelper's link opener. It is bound to taps anywhere on
     * the contact details text.
     */
    private void openWebsite(View view) {
        HomepageHelper.openPaytmOrWebLink(activity, artistInfo.getConnectInfo().getWebsite());
    }

    /**
     * The fragment styles the tapped button before selectedTabIndex changes, so it still receives
     * the previously selected index. The post at i is then loaded into the web view. The other tab
     * buttons are not restyled here.
     */
    private void selectTab(int i, TextView button, TabbedWebHolder tabbedWebHolder, View v) {
        callback.styleButton(i, button, selectedTabIndex);
        selectedTabIndex = i;
        tabbedWebHolder.webView.loadUrl(artistInfo.getSocialPosts().get(i).getUrl());
    }

    /**
     * Only two arguments are used: fullscreenLoaded and stopPlayback are stored for the
     * description row. The row at lastVideoCardPosition is then rebound, which reapplies the flags
     * if that row is the description. The other arguments are ignored.
     */
    @Override
    public void onPlaybackOptionsChanged(int lastVideoCardPosition, boolean stopPlayback, boolean fullscreenLoaded, boolean lostFocus, boolean hasWork, int videoCardPosition) {
        socialLoaded = fullscreenLoaded;
        socialEnabled = stopPlayback;
        notifyItemChanged(lastVideoCardPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row kinds are 0 for the header, 1 for the description, 2 for contact, 3 for the media list
     * and 5 for the event list. Any other value gets the tabbed web row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Dispatches on the holder's class rather than the view type, so each branch matches one
     * holder made in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArtistHeaderHolder) {
            final ArtistHeaderHolder mainViewHolder = (ArtistHeaderHolder) holder;
            mainViewHolder.nameText.setText(Html.fromHtml(artistInfo.getName()));
            mainViewHolder.subtitleText.setText(Html.fromHtml(artistInfo.getType()));
            // The banner goes into posterImage here and the artist image into bannerImage below.
            // Both listeners return false, so Glide applies its own placeholder and result
            // handling.
            Glide.with(VectorApp.getInstance()).load(artistInfo.getBanner()).asBitmap().dontAnimate().placeholder(2131232743).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(mainViewHolder.posterImage);
            Glide.with(VectorApp.getInstance()).load(artistInfo.getImage()).asBitmap().dontAnimate().placeholder(2131232743).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(mainViewHolder.bannerImage);
            // Each image opens the pager on the same URL it displays.
            mainViewHolder.posterImage.setOnClickListener(view -> openArtistPhoto(view));
            mainViewHolder.bannerImage.setOnClickListener(view -> openBannerImage(view));

            // When the artist is already liked, the button takes the liked look and likeState
            // becomes 1, so the first tap unlikes.
            if (artistInfo.isLiked()) {
                mainViewHolder.likeButton.setText(VectorApp.getInstance().getResources().getString(R.string.hindi));
                mainViewHolder.likeButton.setBackground(activity.getResources().getDrawable(2131232848));
                mainViewHolder.likeButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099736));
                mainViewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2131231755, 0, 0, 0);
                likeState = 1;
            }
            mainViewHolder.likeButton.setOnClickListener(view -> toggleLike(mainViewHolder, view));
        } else if (holder instanceof DescriptionHolder) {
            final DescriptionHolder mainViewHolder = (DescriptionHolder) holder;
            mainViewHolder.headingText.setText(VectorApp.getInstance().getResources().getString(R.string.attachment_remaining_time_seconds));
            // Parsing the bio as HTML and calling toString drops the markup, so the expandable
            // text receives plain text. The flags passed along come from the last
            // onPlaybackOptionsChanged call, or false before any.
            Spanned nameSpanned = Html.fromHtml(artistInfo.getBio());
            ImageLoaderHelper.showExpandableText(activity, nameSpanned.toString(), mainViewHolder.descriptionText, socialEnabled, socialLoaded, this, 1, false, false, -1, this);
        } else if (holder instanceof ContactHolder) {
            final ContactHolder mainViewHolder = (ContactHolder) holder;
            mainViewHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.exo_controls_previous_description));
            // The website is parsed as HTML, while email and number are appended as plain text on
            // their own lines. String concatenation shows a null email or number as the word null.
            mainViewHolder.contactDetails.setText(Html.fromHtml(artistInfo.getConnectInfo().getWebsite()));
            mainViewHolder.contactDetails.append("\n" + artistInfo.getConnectInfo().getEmail());
            mainViewHolder.contactDetails.append("\n" + artistInfo.getConnectInfo().getContactNumber());
            mainViewHolder.contactDetails.setOnClickListener(view -> openWebsite(view));
        } else if (holder instanceof RelatedListHolder) {
            final RelatedListHolder mainViewHolder = (RelatedListHolder) holder;
            mainViewHolder.sectionTitle.setText(VectorApp.getInstance().getResources().getString(R.string.invite));

            // Of the three child views in the shared list layout, only visible_view stays shown.
            mainViewHolder.spareView.setVisibility(View.GONE);
            mainViewHolder.hiddenView.setVisibility(View.GONE);
            mainViewHolder.visibleView.setVisibility(View.VISIBLE);

            // The inner adapter is created once per holder, and a rebind keeps the existing one,
            // so the media list is not rebuilt from getEventImages on every bind. Its horizontal
            // layout manager comes from onCreateViewHolder.
            if (mainViewHolder.relatedList.getAdapter() == null) {
                MediaAdapter relatedAdapter = new MediaAdapter(activity, artistInfo.getEventImages());
                mainViewHolder.relatedList.setAdapter(relatedAdapter);
            }
        } else if (holder instanceof EventListHolder) {
            final EventListHolder mainViewHolder = (EventListHolder) holder;
            mainViewHolder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.room_e2e_alert_message));

            mainViewHolder.spareView.setVisibility(View.GONE);
            mainViewHolder.hiddenView.setVisibility(View.GONE);
            mainViewHolder.visibleView.setVisibility(View.VISIBLE);

            // Same one-time adapter setup as the media row, here with an EventCardAdapter over the
            // artist's events.
            if (mainViewHolder.listView.getAdapter() == null) {
                EventCardAdapter relatedAdapter = new EventCardAdapter(activity, artistInfo.getEvents());
                mainViewHolder.listView.setAdapter(relatedAdapter);
            }
        } else if (holder instanceof TabbedWebHolder) {
            final TabbedWebHolder tabbedWebHolder = (TabbedWebHolder) holder;
            // Clears tabs left from a previous bind before adding one per social post, so
            // rebinding does not duplicate them.
            tabbedWebHolder.tabContainer.removeAllViews();
            // Any exception while building tabs is caught and dropped, which leaves the tabs added
            // up to that point.
            try {
                for (int i = 0; i < artistInfo.getSocialPosts().size(); i++) {
                    View tabLayout = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cricket_live_scorecard, null);
                    TextView button = tabLayout.findViewById(R.id.buttonTitle);
                    button.setText(artistInfo.getSocialPosts().get(i).getName());
                    tabbedWebHolder.tabContainer.addView(tabLayout);
                    // Highlights the tab whose index matches selectedTabIndex and gives the rest
                    // the plain style.
                    if (selectedTabIndex == i) {
                        button.setBackground(ContextCompat.getDrawable(activity, 2131232848));
                        button.setTextColor(ContextCompat.getColor(activity, 2131099736));
                    } else {
                        button.setBackground(ContextCompat.getDrawable(activity, 2131232679));
                        button.setTextColor(ContextCompat.getColor(activity, 2131099690));
                    }
                    // Copies i for the lambda, which can only capture effectively final locals.
                    int finalI = i;
                    tabLayout.setOnClickListener(view -> {
                        selectTab(finalI, button, tabbedWebHolder, view);
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.all_category_data_item_more, viewGroup, false);
            return new ArtistHeaderHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cricket_card_new, viewGroup, false);
            return new DescriptionHolder(view);
        } else if (viewType == 5) {
            // Types 3 and 5 inflate the same layout, and their holders read the same view IDs.
            // Each gets a horizontal LinearLayoutManager only when none is set yet.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2bdetail_recommendedproduct, viewGroup, false);
            EventListHolder mainHolder = new EventListHolder(view);
            if (mainHolder.listView.getLayoutManager() == null) {
                mainHolder.listView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            }
            return mainHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movieprofile, viewGroup, false);
            return new ContactHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2bdetail_recommendedproduct, viewGroup, false);
            RelatedListHolder mainHolder = new RelatedListHolder(view);
            if (mainHolder.relatedList.getLayoutManager() == null) {
                mainHolder.relatedList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            }
            return mainHolder;
        } else {
            try {
                // Any type other than 0, 1, 2, 3 or 5 builds the tabbed web row, whose WebView is
                // configured once here rather than on each bind.
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.all_category_header, viewGroup, false);
                TabbedWebHolder mainHolder = new TabbedWebHolder(view);
                mainHolder.tabContainer.removeAllViews();
                // JavaScript and DOM storage are on, file access and access from file URLs are
                // off, and pages use a wide viewport in overview mode.
                mainHolder.webView.getSettings().setJavaScriptEnabled(true);
                mainHolder.webView.getSettings().setLoadWithOverviewMode(true);
                mainHolder.webView.getSettings().setUseWideViewPort(true);
                mainHolder.webView.getSettings().setAllowFileAccess(false);
                mainHolder.webView.getSettings().setAllowFileAccessFromFileURLs(false);
                mainHolder.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                mainHolder.webView.getSettings().setBuiltInZoomControls(true);
                // Mixed content compatibility mode is set only above Lollipop, that is from API 22
                // upward.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    mainHolder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                mainHolder.webView.getSettings().setDisplayZoomControls(false);
                mainHolder.webView.getSettings().setDomStorageEnabled(true);
                mainHolder.webView.setInitialScale(1);
                mainHolder.webView.getSettings().setGeolocationEnabled(true);
                mainHolder.webView.getSettings().setGeolocationEnabled(true);
                // Every touch goes to a GestureDetector with a TapGestureListener. When the
                // detector reports a touch as handled, onTouch returns true and the WebView does
                // not get that event.
                GestureDetector gestureDetector = new GestureDetector(activity, new TapGestureListener(activity));
                mainHolder.webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return gestureDetector.onTouchEvent(event);
                    }
                });
                // Render priority is set only below API 18. From KitKat the view draws on a
                // hardware layer, and on older versions on a software layer.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mainHolder.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mainHolder.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                } else {
                    mainHolder.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
                }
                // From API 17, media may start playing without a user gesture.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    mainHolder.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app. The WebChromeClient gives default handling for
                // browser UI callbacks.
                mainHolder.webView.setWebViewClient(new WebViewClient());
                mainHolder.webView.setWebChromeClient(new WebChromeClient());
                // The selected page is loaded when the holder is created, using selectedTabIndex so
                // a recreated row matches its highlighted tab. Binding only rebuilds the tabs; the
                // page changes only through selectTab. Nothing is loaded when there is no post at
                // that index.
                if (selectedTabIndex < artistInfo.getSocialPosts().size()) {
                    mainHolder.webView.loadUrl(artistInfo.getSocialPosts().get(selectedTabIndex).getUrl());
                }

                return mainHolder;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * No action is taken on either SearchCallback result.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Header row views: poster and banner images, name, subtitle and the like button.
     */
    static class ArtistHeaderHolder extends RecyclerView.ViewHolder {
        private ImageView posterImage;
        private ImageViewRounded bannerImage;
        private JdCustomTextView nameText;
        private JdCustomTextView subtitleText;
        private JdCustomTextView likeButton;

        public ArtistHeaderHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.poster_image);
            bannerImage = itemView.findViewById(R.id.banner_image);
            nameText = itemView.findViewById(R.id.title_txt);
            subtitleText = itemView.findViewById(R.id.subtitle_txt);
            likeButton = itemView.findViewById(R.id.like_button);
        }
    }

    /**
     * Description row views, read from tv_description and tv_heading.
     */
    static class DescriptionHolder extends RecyclerView.ViewHolder {
        public final JdCustomTextView descriptionText;
        public final JdCustomTextView headingText;

        public DescriptionHolder(View view) {
            super(view);
            descriptionText = (JdCustomTextView) view.findViewById(R.id.tv_description);
            JdCustomTextView seeMoreText = (JdCustomTextView) view.findViewById(R.id.tv_see_more);
            headingText = (JdCustomTextView) view.findViewById(R.id.tv_heading);
        }
    }

    /**
     * Contact row: contact_heading takes the title and tv_description takes the website, email and
     * number lines.
     */
    static class ContactHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView contactDetails;

        public ContactHolder(View view) {
            super(view);
            contactDetails = (TextView) view.findViewById(R.id.tv_description);
            titleText = (TextView) view.findViewById(R.id.contact_heading);
        }
    }

    /**
     * Web row: tab_container holds one tab per social post and web_view shows the selected post.
     */
    static class TabbedWebHolder extends RecyclerView.ViewHolder {
        private FlowLayout tabContainer;
        private NestedWebView webView;

        public TabbedWebHolder(@NonNull View itemView) {
            super(itemView);
            tabContainer = itemView.findViewById(R.id.tab_container);
            webView = itemView.findViewById(R.id.web_view);
        }
    }

    /**
     * Media list row. Bind shows visible_view and hides hidden_view and content_view.
     */
    static class RelatedListHolder extends RecyclerView.ViewHolder {
        public final TextView sectionTitle;
        public final RecyclerView relatedList;
        public final View visibleView;
        public final View spareView;
        public final View hiddenView;

        public RelatedListHolder(View view) {
            super(view);
            relatedList = view.findViewById(R.id.related_movies_list);
            sectionTitle = view.findViewById(R.id.lobby_heading);

            hiddenView = view.findViewById(R.id.hidden_view);
            visibleView = view.findViewById(R.id.visible_view);
            spareView = view.findViewById(R.id.content_view);
        }
    }

    /**
     * Event list row, built from the same layout and IDs as RelatedListHolder.
     */
    static class EventListHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final RecyclerView listView;
        public final View visibleView;
        public final View spareView;
        public final View hiddenView;

        public EventListHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.related_movies_list);
            titleText = view.findViewById(R.id.lobby_heading);

            hiddenView = view.findViewById(R.id.hidden_view);
            visibleView = view.findViewById(R.id.visible_view);
            spareView = view.findViewById(R.id.content_view);
        }
    }
}
