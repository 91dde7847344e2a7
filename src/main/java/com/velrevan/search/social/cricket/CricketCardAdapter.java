/*
 * Builds the swipeable pages of a cricket match card; each page binds one Match to its team names,
 * flags, innings text, status and optional banner, pin and watch controls. A ViewPager calls
 * instantiateItem for each page, which inflates the fixture layout, fills it and wires the click
 * handlers. The host calls updatePageIndicators with the current page to redraw the dots. Banner
 * and watch taps funnel into openUrl, which picks a dedicated app, in-app handlers or a browser.
 * Pin taps start a floating card service. The trackingId set by the host labels each analytics
 * event the card sends.
 */
package com.velrevan.search.social.cricket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.newsfeed.NewsFragment;

import java.util.ArrayList;

public class CricketCardAdapter extends PagerAdapter {
    /**
     * Holds the view built most recently by instantiateItem. Each call replaces it, so it refers
     * to the last page built, not necessarily the one on screen.
     */
    private View currentView;
    private Activity activity;
    /**
     * The caller's list is kept by reference and not copied. getCount reads its current size, so
     * the caller's changes show after notifyDataSetChanged.
     */
    private ArrayList<Match> items = new ArrayList<>();
    private int iconPadding;
    public Fragment fragment;
    /**
     * Label passed with each analytics event. It stays null until setTrackingId is called or the
     * field is set directly.
     */
    public String trackingId;
    public static int modeSingle = 1;
    public static int modeMultiple = 2;
    public CricketCardAdapter(Activity activity, ArrayList<Match> items, int mode, Fragment fragment) {
        this.activity = activity;
        this.items = items;
        double density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Converts 2.5 dp to whole pixels by truncation. At density 2.0 this gives 5 px; at 1.5 it
        // gives 3 px, since 3.75 is cut down.
        this.iconPadding = (int) (2.5 * density);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the fixture layout's root must be
        // a LinearLayout or this cast throws.
        container.removeView((LinearLayout) object);
    }

    /**
     * Redraws the dot row from scratch on each call. With two or more items it draws one dot per
     * item, up to 10, and fills the dot at position; with zero or one item it hides the row.
     * Example: 4 items at position 2 draw four dots with the third filled.
     */
    public void updatePageIndicators(LinearLayout llIndicators, int position) {
        try {
            // Clearing first keeps dots from piling up across repeated calls.
            llIndicators.removeAllViews();
            if (items.size() > 1) {
                llIndicators.setVisibility(View.VISIBLE);
                int size = items.size();
                if (size > 10) {
                    size = 10;
                }
                for (int i = 0; i < size; i++) {
                    View viewIndicator = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.selector_indicator, null);
                    ImageView imgSelector = (ImageView) viewIndicator.findViewById(R.id.imgSelector);
                    // Horizontal padding from iconPadding spaces neighbouring dots apart.
                    imgSelector.setPadding(iconPadding, 0, iconPadding, 0);
                    if (i == position) {//Selected item
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgSelector, R.drawable.ic_indicator_selected);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgSelector, R.drawable.ic_indicator_unselected);
                    }
                    llIndicators.addView(viewIndicator);
                }
            } else {
                llIndicators.setVisibility(View.GONE);
            }

        } catch (Exception ex) {

        }
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Inflates a new fixture page, fills it from the match at position and adds it to the
     * container. It returns the view itself as the page key, which isViewFromObject and
     * destroyItem rely on.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly at the end,
        // after binding.
        currentView = inflater.inflate(R.layout.holder_cricket_fixture, container, false);
        ImageView flg1 = (ImageView) currentView.findViewById(R.id.flg1);
        ImageView flg2 = (ImageView) currentView.findViewById(R.id.flg2);
        LinearLayout llFixtures = (LinearLayout) currentView.findViewById(R.id.llFixtures);
        TextView txtTeam1 = (TextView) currentView.findViewById(R.id.txtTeam1);
        TextView txtTeam2 = (TextView) currentView.findViewById(R.id.txtTeam2);
        TextView txtInn1 = (TextView) currentView.findViewById(R.id.txtInn1);
        TextView txtInn2 = (TextView) currentView.findViewById(R.id.txtInn2);
        TextView txtStatusText = (TextView) currentView.findViewById(R.id.txtStatusText);
        TextView txtTournament = (TextView) currentView.findViewById(R.id.txtTournament);
        TextView txtStatus = (TextView) currentView.findViewById(R.id.txtStatus);
        TextView pinText = (TextView) currentView.findViewById(R.id.pinText);
        RelativeLayout rl1 = (RelativeLayout) currentView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) currentView.findViewById(R.id.rl2);
        LinearLayout llPin = (LinearLayout) currentView.findViewById(R.id.llPin);
        LinearLayout llWatch = (LinearLayout) currentView.findViewById(R.id.llWatch);
        LinearLayout llBanner = (LinearLayout) currentView.findViewById(R.id.llBanner);
        ImageView bannerImg = (ImageView) currentView.findViewById(R.id.banner_img);
        TextView bannerTxt = (TextView) currentView.findViewById(R.id.banner_txt);

        // Final so that the click handlers below capture the match for this page.
        final Match match = items.get(position);
        // The page is still added if binding throws part-way, showing whatever was set before the
        // failure.
        try {
            txtTournament.setText(match.getType());
            // The status line shows only for non-blank text. Its colour comes from statusTextClr,
            // for example #1E88E5. A blank value, or one that Color.parseColor rejects, falls back
            // to app_red.
            if (match.getStatusText() != null && match.getStatusText().trim().length() > 0) {
                try {
                    if (match.getStatusTextClr() != null && match.getStatusTextClr().trim().length() > 0) {
                        txtStatusText.setTextColor(Color.parseColor(match.getStatusTextClr()));
                    } else {
                        txtStatusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_red));
                    }
                } catch (Exception e) {
                    txtStatusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_red));
                }
                txtStatusText.setText(match.getStatusText());
                txtStatusText.setVisibility(View.VISIBLE);
            } else {
                txtStatusText.setVisibility(View.GONE);
            }
            txtTeam1.setText(match.getTeam1());
            txtTeam2.setText(match.getTeam2());
            // Flags load asynchronously as bitmaps. The listeners return false, so Glide still
            // applies its default result and error handling to the ImageView.
            BitmapRequestBuilder team1ImgRequest = Glide.with(VectorApp.getInstance()).load(match.getTeam1Flg()).asBitmap();
            team1ImgRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            team1ImgRequest.into(flg1);

            BitmapRequestBuilder team2ImgRequest = Glide.with(VectorApp.getInstance()).load(match.getTeam2Flg()).asBitmap();
            team2ImgRequest.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            team2ImgRequest.into(flg2);
            // Innings text prefers the ready-made score text. Otherwise it formats the first score
            // entry as score/wickets (overs): score 245, wickets 6 and overs 50 give 245/6 (50).
            // With neither, the line is hidden; the second team below follows the same rule.
            if (match.getTeam1ScrText() != null && match.getTeam1ScrText().trim().length() > 0) {
                txtInn1.setText(match.getTeam1ScrText());
                txtInn1.setVisibility(View.VISIBLE);
            } else if (match.getTeam1Scores() != null && match.getTeam1Scores().size() > 0) {
                txtInn1.setText(match.getTeam1Scores().get(0).getScore() + "/" + match.getTeam1Scores().get(0).getWickets() + " (" + match.getTeam1Scores().get(0).getOvers() + ")");
                txtInn1.setVisibility(View.VISIBLE);
            } else {
                txtInn1.setVisibility(View.GONE);
            }
            if (match.getTeam2ScrText() != null && match.getTeam2ScrText().trim().length() > 0) {
                txtInn2.setText(match.getTeam2ScrText());
                txtInn2.setVisibility(View.VISIBLE);
            } else if (match.getTeam2Scores() != null && match.getTeam2Scores().size() > 0) {
                txtInn2.setText(match.getTeam2Scores().get(0).getScore() + "/" + match.getTeam2Scores().get(0).getWickets() + " (" + match.getTeam2Scores().get(0).getOvers() + ")");
                txtInn2.setVisibility(View.VISIBLE);
            } else {
                txtInn2.setVisibility(View.GONE);
            }
            // The result line is shown only for non-blank status text.
            if (match.getStatus() != null && match.getStatus().trim().length() > 0) {
                txtStatus.setText(match.getStatus());
                txtStatus.setVisibility(View.VISIBLE);
            } else {
                txtStatus.setVisibility(View.GONE);
            }
            // A tap opens the match URL with the source tag shown and only then logs Cricket_Card.
            // A blank URL makes the tap do nothing. A tracking failure is swallowed in its own
            // try.
            llFixtures.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (match.getUrl() != null && match.getUrl().trim().length() > 0) {
                        HomepageHelper.openUrl(activity, match.getUrl(), "Searchly");
                        try {
                            AnalyticsTracker.getInstance().trackEvent(trackingId, "Cricket_Card");
                        } catch (Exception aE) {
                        }
                    }
                }
            });
            // The banner needs both a link and text. The text is rendered as HTML. The image is
            // optional, and its view is hidden when the image URL is blank.
            if (match.getPnwinUrl() != null && match.getPnwinUrl().trim().length() > 0 &&
                    match.getPnwin() != null && match.getPnwin().trim().length() > 0) {
                bannerTxt.setText(Html.fromHtml(match.getPnwin()));
                llBanner.setOnClickListener(v -> onBannerClicked(match, v));
                if (match.getPnwinImg() != null && match.getPnwinImg().trim().length() > 0) {
                    bannerImg.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder pnwinImgRequest = Glide.with(VectorApp.getInstance()).load(match.getPnwinImg()).asBitmap();
                    pnwinImgRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    pnwinImgRequest.into(bannerImg);
                } else {
                    bannerImg.setVisibility(View.GONE);
                }
                llBanner.setVisibility(View.VISIBLE);
            } else {
                llBanner.setVisibility(View.GONE);
            }
            // The pin control appears only when canPin is exactly "1". Blank pin text leaves
            // whatever text the layout defines.
            if (match.getCanPin() != null && match.getCanPin().trim().length() > 0 &&
                    match.getCanPin().equals("1")) {
                if (match.getPinText() != null && match.getPinText().trim().length() > 0) {
                    pinText.setText(match.getPinText());
                }
                llPin.setVisibility(View.VISIBLE);
                llPin.setOnClickListener(v -> onPinClicked(match, v));
            } else {
                llPin.setVisibility(View.GONE);
            }
            // The watch control needs a video URL; without one, its click handler is also removed.
            if (match.getVideoUrl() != null && match.getVideoUrl().trim().length() > 0) {
                llWatch.setVisibility(View.VISIBLE);
                llWatch.setOnClickListener(v -> onWatchClicked(match, v));
            } else {
                llWatch.setVisibility(View.GONE);
                llWatch.setOnClickListener(null);
            }
        } catch (Exception aE) {
        }
        // PagerAdapter expects instantiateItem to add the view itself. This runs even when binding
        // failed.
        container.addView(currentView);
        return currentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop every existing page on notifyDataSetChanged, so
        // all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Compares by identity because instantiateItem returns the page view as its key.
        return (view == object);
    }

    private void onBannerClicked(Match match, View view) {
        // Banner links always pass "1", so hosts other than the dedicated one go to in-app
        // handlers.
        openUrl(match.getPnwinUrl(), "1");
    }

    private void onWatchClicked(Match match, View view) {
        // Watch links pass the match's own inApp value, so the match data chooses between in-app
        // and external opening.
        openUrl(match.getVideoUrl(), match.getInApp());
    }

    /**
     * Pins the match as a floating card. On Android 6.0 and later without overlay permission, it
     * only opens the system overlay settings for this package, using request code 2087. First it
     * stores the match on a news or social-feed host fragment. Otherwise it starts the floating
     * card service with this match. Cricket_Pin is logged in both cases unless an earlier step
     * throws.
     */
    private void onPinClicked(Match match, View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // With a host fragment, the settings result goes to that fragment; without one, it
                // goes to the activity.
                if (fragment != null) {
                    if (fragment instanceof NewsFragment) {
                        ((NewsFragment) fragment).setCricketMatch(match);
                    } else if (fragment instanceof SocialFeedFragment) {
                        ((SocialFeedFragment) fragment).setCricketData(match);
                    }
                    fragment.startActivityForResult(intent, 2087);
                } else {
                    activity.startActivityForResult(intent, 2087);
                }
            } else {
                // Any card service the helper reports as running is stopped before the new start.
                if (HomepageHelper.isServiceRunning(FloatingCricketCard.class.getName())) {
                    Intent mIntent = new Intent(activity, FloatingCricketCard.class);
                    activity.stopService(mIntent);
                }
                Intent mIntent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);
                // The service receives a list holding only this match, a timer of 5 as a long, and
                // the cutout safe area measured on this activity.
                ArrayList<Match> data = new ArrayList<>();
                data.add(match);
                mIntent.putExtra("cricketdata", data);
                mIntent.putExtra("timer", (long) 5);
                mIntent.putExtra("cutout_safe_area", FloatingUtils.getCutoutSafeArea(activity));
                // The check is strictly greater than O, so API 26 itself uses startService and
                // only API 27 and later start a foreground service.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(mIntent);
                } else {
                    VectorApp.getInstance().startService(mIntent);
                }
            }
            AnalyticsTracker.getInstance().trackEvent(trackingId, "Cricket_Pin");
        } catch (Exception ex) {
        }
    }

    /**
     * Opens a match link. Hosts containing the literal in the check, subdomains included, prefer
     * that app's package. Other hosts go to the in-app handlers when inApp is "1", or otherwise to
     * an external handler. Every failure is logged, and the Cricket_Watch event is then not
     * sent.
     */
    private void openUrl(String data, String inApp) {
        try {
            Uri uri = Uri.parse(data);
            // getHost is null for links without a host, and those links take the general path at
            // the bottom.
            if (uri != null && uri.getHost() != null && uri.getHost().contains("hotstar.com")) {
                try {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(data));
                    // A non-null launch intent shows that the package has a launchable activity.
                    // The view intent is pinned to that package and started in a new task.
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("in.startv.hotstar");
                    viewIntent.setPackage("in.startv.hotstar");
                    if (launchIntent != null) {
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        viewIntent.setData(uri);
                        activity.startActivity(viewIntent);
                    } else {
                        // Without that app, the link is parsed as an intent URI. If any activity
                        // resolves it, a plain VIEW intent opens it.
                        if (Intent.parseUri(data, Intent.URI_INTENT_SCHEME).resolveActivity(activity.getPackageManager()) != null) {
                            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(appIntent);
                        } else if (inApp != null && inApp.equalsIgnoreCase("1")) {
                            HomepageHelper.openPaytmOrWebLink(activity, data);
                        } else {
                            // Tries a preset browser package first. If that is missing, clearing
                            // the package lets the system choose any handler. A second failure
                            // reaches the outer catch.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setPackage("com.android.chrome");
                            try {
                                activity.startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                i.setPackage(null);
                                activity.startActivity(i);
                            }
                        }
                    }

                } catch (Exception ex) {

                    // A failure anywhere in the dedicated-app path retries with the same routing
                    // used for other hosts.
                    if (inApp != null && inApp.equalsIgnoreCase("1")) {
                        // In-app links on the app's own two hosts go to HomepageHelper.openUrl
                        // with the source tag. Other in-app links go to the other HomepageHelper
                        // opener.
                        if (uri != null && uri.getHost() != null && (uri.getHost().contains("searchly.example") || uri.getHost().contains("srchly.example"))) {
                            HomepageHelper.openUrl(activity, data, "Searchly");
                        } else {
                            HomepageHelper.openPaytmOrWebLink(activity, data);
                        }
                    } else {
                        // Errors here, such as a URISyntaxException from Intent.parseUri, are not
                        // caught locally and fall through to the outer catch.
                        if (Intent.parseUri(data, Intent.URI_INTENT_SCHEME).resolveActivity(activity.getPackageManager()) != null) {
                            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(appIntent);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setPackage("com.android.chrome");
                            try {
                                activity.startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                i.setPackage(null);
                                activity.startActivity(i);
                            }
                        }
                    }
                }
            } else {
                // A null inApp counts as not in-app, so such links take the resolve-or-browser
                // route.
                if (inApp != null && inApp.equalsIgnoreCase("1")) {
                    if (uri != null && uri.getHost() != null && (uri.getHost().contains("searchly.example") || uri.getHost().contains("srchly.example"))) {
                        HomepageHelper.openUrl(activity, data, "Searchly");
                    } else {
                        HomepageHelper.openPaytmOrWebLink(activity, data);
                    }
                } else {
                    if (Intent.parseUri(data, Intent.URI_INTENT_SCHEME).resolveActivity(activity.getPackageManager()) != null) {
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(appIntent);
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            i.setPackage(null);
                            activity.startActivity(i);
                        }
                    }
                }
            }
            AnalyticsTracker.getInstance().trackEvent(trackingId, "Cricket_Watch");
        } catch (Exception ex) {
            Log.e("CricketCardAdapter", "Unable to open match link", ex);
        }
    }
}
