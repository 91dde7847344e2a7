/*
 * Runs a pager for one cricket match, with pages that alternate by position. Even positions show a
 * summary card with series, status, team names, scores and flags, plus optional watch, site and
 * pin actions. Odd positions show a scorecard with batting and bowling lists. The match and page
 * count sit in fields that setCard replaces, and because getItemPosition returns POSITION_NONE the
 * pager rebuilds its pages on its next data change. Watch and site clicks go through openLink, pin
 * clicks start or authorize a floating card service, and drawIndicators draws a matching row of
 * page dots.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingCricketCard;
import com.velrevan.search.floatingvideoview.FloatingUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    /**
     * Match shown on every page; when null, instantiateItem adds nothing and drawIndicators leaves
     * the dot row empty.
     */
    private Match card;
    private Activity activity;
    /**
     * Built from the application context, not from the activity passed to the constructor.
     */
    LayoutInflater inflater;
    /**
     * Tag passed to every analytics event; it stays null until setSource is called.
     */
    public String source;
    /**
     * Page count reported to the pager, separate from the two layouts: a count of 4 gives summary,
     * scorecard, summary, scorecard.
     */
    private int count;
    /**
     * Each new scorecard page overwrites this field, so it refers only to the most recently built
     * batting list.
     */
    private FeedListAdapter firstAdapter;
    private NewsCardAdapter secondAdapter;
    /**
     * When non-null, the overlay permission screen is launched from this fragment, so its result
     * with request code 2087 reaches the fragment instead of the activity.
     */
    private Fragment fragment;

    public CardPagerAdapter(Activity activity, Match card, Fragment fragment, int count) {
        this.activity = activity;
        this.card = card;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(VectorApp.getInstance().getApplicationContext());
        this.count = count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the inflated View itself, as instantiateItem returns it.
        return (view == object);
    }

    /**
     * Builds the page for a position and adds it to the container, because the pager expects the
     * page to be attached before it is returned. Returns null without adding anything when no
     * match is set.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = null;

        if (this.card != null) {

            // Parity picks the layout, for example position 3 gives 3 % 2 = 1 (scorecard) and
            // position 2 gives 0 (summary).
            int child_posn = position % 2;

            if (child_posn == 0) {
                view = inflater.inflate(R.layout.layout_match_card, container, false);

                // Collects every TextView under the new page and applies the user's saved font
                // size, with "N" as the default. A failure is only logged, so the page still shows
                // at the default size.
                try {
                    ArrayList<TextView> textViewArrayList = new ArrayList<>();
                    AnalyticsTracker.getInstance().collectTextViews(view, textViewArrayList);
                    AnalyticsTracker.getInstance().applyFontSize(
                            textViewArrayList,
                            SharedPrefs.getStringOrDefault(
                                    activity, "user_font_size",
                                    "N"),
                            "N"
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.card != null) {

                    ImageView team1_fg = view.findViewById(R.id.nc_team1_img);
                    ImageView team2_fg = view.findViewById(R.id.nc_team2_img);
                    TextView match_series_line = view.findViewById(R.id.nc_match_series_line);
                    TextView match_desc_line = view.findViewById(R.id.nc_match_desc_line);
                    TextView team_name2 = view.findViewById(R.id.nc_team_name2);
                    TextView team_name1 = view.findViewById(R.id.nc_team_name1);
                    TextView team1_score = view.findViewById(R.id.nc_team1_score);
                    TextView team2_score = view.findViewById(R.id.nc_team2_score);
                    RelativeLayout nc_watch_layout = view.findViewById(R.id.nc_watch_layout);
                    RelativeLayout nc_pin_layout = view.findViewById(R.id.nc_pin_layout);
                    TextView nc_pnwin = view.findViewById(R.id.nc_pnwin);
                    TextView nc_pin_text = view.findViewById(R.id.nc_pin_text);

                    match_series_line.setText(this.card.getSeries());
                    match_desc_line.setText(this.card.getStatus());
                    team_name2.setText(this.card.getTeam2());
                    team_name1.setText(this.card.getTeam1());
                    team1_score.setText(this.card.getTeam1ScrText());
                    team2_score.setText(this.card.getTeam2ScrText());

                    // Both flags load at high priority, showing a rounded placeholder until the
                    // image arrives.
                    ImageLoader.getInstance().loadImage(team1_fg,
                            this.card.getTeam1Flg(),
                            0,
                            1,
                            ImageLoader.defaultSize,
                            R.drawable.dummy_rounded, Priority.HIGH);
                    ImageLoader.getInstance().loadImage(team2_fg,
                            this.card.getTeam2Flg(),
                            0,
                            1,
                            ImageLoader.defaultSize,
                            R.drawable.dummy_rounded, Priority.HIGH);

                    // The watch button needs a video URL with non-whitespace text, so a URL of "
                    // " trims to empty and hides it.
                    if (this.card.getVideoUrl() != null && this.card.getVideoUrl().trim().length() > 0) {
                        nc_watch_layout.setVisibility(View.VISIBLE);
                        nc_watch_layout.setOnClickListener(v -> onLinkClicked(this.card, v));
                    } else {
                        nc_watch_layout.setVisibility(View.GONE);
                        nc_watch_layout.setOnClickListener(null);
                    }

                    // The site line needs both a URL and a label that are not blank. The label is
                    // parsed as HTML before it is shown.
                    if (this.card.getPnwinUrl() != null && this.card.getPnwinUrl().trim().length() > 0 && this.card.getPnwin() != null && this.card.getPnwin().trim().length() > 0) {
                        nc_pnwin.setText(Html.fromHtml(this.card.getPnwin()));
                        nc_pnwin.setOnClickListener(v -> onSiteClicked(this.card, v));
                        nc_pnwin.setVisibility(View.VISIBLE);
                    } else {
                        nc_pnwin.setVisibility(View.GONE);
                    }

                    // The pin option appears only when canPin equals "1" exactly. A blank pin text
                    // leaves the layout's own text in place.
                    if (this.card.getCanPin() != null && this.card.getCanPin().trim().length() > 0 && this.card.getCanPin().equals("1")) {
                        if (this.card.getPinText() != null && this.card.getPinText().trim().length() > 0) {
                            nc_pin_text.setText(this.card.getPinText());
                        }
                        nc_pin_layout.setVisibility(View.VISIBLE);
                        nc_pin_layout.setOnClickListener(v -> onCricketPinClicked(this.card, v));
                    } else {
                        nc_pin_layout.setVisibility(View.GONE);
                    }
                }

                container.addView(view);
                return view;
            } else if (child_posn == 1) {
                view = inflater.inflate(R.layout.layout_score_card, container, false);

                try {
                    ArrayList<TextView> textViewArrayList = new ArrayList<>();
                    AnalyticsTracker.getInstance().collectTextViews(view, textViewArrayList);
                    AnalyticsTracker.getInstance().applyFontSize(
                            textViewArrayList,
                            SharedPrefs.getStringOrDefault(
                                    activity, "user_font_size",
                                    "N"),
                            "N"
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.card != null) {

                    TextView bat_team_name = view.findViewById(R.id.nc_bat_team_name);
                    TextView ball_team_name = view.findViewById(R.id.nc_ball_team_name);
                    RecyclerView bat_list = view.findViewById(R.id.nc_bat_recycler_view);
                    RecyclerView ball_list = view.findViewById(R.id.nc_ball_recycler_view);

                    bat_team_name.setText(this.card.getBatTeam());
                    ball_team_name.setText(this.card.getBallTeam());

                    // Wires a vertical list of batsmen, with its adapter bound to whichever
                    // activity the app reports as resumed.
                    if (bat_list.getAdapter() == null) {
                        firstAdapter = new FeedListAdapter(VectorApp.getInstance().getResumedActivity(), this.card.getBatsmen());
                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext());
                        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

                        bat_list.setLayoutManager(layoutManager2);
                        bat_list.setAdapter(firstAdapter);
                    } else {
                        firstAdapter.notifyDataSetChanged();
                    }

                    // Builds the bowlers list the same way, in its own vertical list.
                    if (ball_list.getAdapter() == null) {
                        secondAdapter = new NewsCardAdapter(VectorApp.getInstance().getResumedActivity(), this.card.getBowlers());
                        LinearLayoutManager layoutManager3 = new LinearLayoutManager(VectorApp.getInstance().getApplicationContext());
                        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

                        ball_list.setLayoutManager(layoutManager3);
                        ball_list.setAdapter(secondAdapter);
                    } else {
                        secondAdapter.notifyDataSetChanged();
                    }

                }

                container.addView(view);
                return view;
            }
        }
        // Reached when no match is set, so the pager gets no page for this position.
        return null;
    }

    private void onLinkClicked(Match card, View v) {
        // Video links follow the match's own in-app flag.
        openLink(card.getVideoUrl(), card.getInApp());
    }

    private void onSiteClicked(Match card, View v) {
        // Site links always use in-app mode "1".
        openLink(card.getPnwinUrl(), "1");
    }

    /**
     * On API 23 and up, when the app cannot draw overlays, this opens the system overlay
     * permission screen instead of pinning. Otherwise it starts the floating card service for this
     * one match. Any exception is swallowed, so a failed pin attempt does nothing visible.
     */
    private void onCricketPinClicked(Match card, View v) {
        try {
            int ver = Build.VERSION.SDK_INT;
            if (ver >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + activity.getPackageName()));
                if (fragment != null) {
                    // Only a SocialFeedFragment host receives the match before the permission
                    // screen opens.
                    if (!(fragment instanceof NewsFragment) && fragment instanceof SocialFeedFragment) {
                        ((SocialFeedFragment) fragment).setCricketData(card);
                    }

                    fragment.startActivityForResult(intent, 2087);
                } else {
                    activity.startActivityForResult(intent, 2087);
                }
            } else {

                // Stops a floating card that is already running before a new one starts with this
                // match.
                if (PrefKeys.isServiceRunning(FloatingCricketCard.class.getName())) {
                    Intent pauseVid = new Intent(activity, FloatingCricketCard.class);
                    activity.stopService(pauseVid);
                }

                Intent intent = new Intent(VectorApp.getInstance(), FloatingCricketCard.class);

                // The service receives the match inside a one-element list under "cricketdata",
                // along with a timer of 5 (long) and whether the display has a cutout.
                ArrayList<Match> cricketList = new ArrayList<Match>();
                cricketList.add(card);
                intent.putExtra("cricketdata", cricketList);
                intent.putExtra("timer", 5L);
                boolean isFromNotch = FloatingUtils.hasDisplayCutout(activity);
                intent.putExtra("cutout_safe_area", isFromNotch);
                // Uses a foreground service start only above API 26, so API 26 itself still calls
                // startService.
                if (ver > Build.VERSION_CODES.O) {
                    VectorApp.getInstance().startForegroundService(intent);
                } else
                    VectorApp.getInstance().startService(intent);
            }
            // The pin event is logged in both branches, including when only the permission screen
            // opened.
            AnalyticsTracker.getInstance().trackEvent(source, "Cricket_Pin");
        } catch (Exception e) {
        }
    }

    /**
     * Opens a URL in this order. For a host containing one fixed streaming domain, it first tries
     * that domain's app package. Next it tries any activity that resolves the parsed intent, then
     * the app's own openers when inApp is "1" (ignoring case), and finally a fixed browser
     * package, falling back to any handler. Exceptions are swallowed, and the watch event is
     * logged only if nothing threw before it.
     */
    private void openLink(String url, String inApp) {

        try {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null && uri.getHost().contains("hotstar.com")) {
                /* Hotstar enable logic start */
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    PackageManager manager = activity.getPackageManager();
                    // A non-null launch intent means the package is installed, so the URL is
                    // viewed inside that app.
                    Intent open = manager.getLaunchIntentForPackage("in.startv.hotstar");
                    i.setPackage("in.startv.hotstar");
                    if (open != null) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(uri);
                        activity.startActivity(i);
                    } else if (Intent.parseUri(url, Intent.URI_INTENT_SCHEME).resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        Intent hotstarIntent = null;
                        if (inApp != null && inApp.equalsIgnoreCase("1")) {
                            PrefKeys.openPaytmOrWebLink(activity, url);
                        } else {
                            hotstarIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            hotstarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hotstarIntent.setPackage("com.android.chrome");
                            // Targets the fixed browser package first; if it is missing,
                            // ActivityNotFoundException clears the package so the system default
                            // handler opens the link.
                            try {
                                activity.startActivity(hotstarIntent);
                            } catch (ActivityNotFoundException ex) {
                                hotstarIntent.setPackage(null);
                                activity.startActivity(hotstarIntent);
                            }
                        }

                    }
                } catch (Exception e) {
                    // fallback handler
                    if (inApp != null && inApp.equalsIgnoreCase("1")) {
                        // When the app-specific attempt throws, routing falls back to the same
                        // path used for other hosts. In-app links on two fixed hosts go to openUrl
                        // tagged "LocalSearch", and other in-app links go to the general opener.
                        if (uri != null && uri.getHost() != null && (uri.getHost().contains("localsearch.example") || uri.getHost().contains("shortlinks.example"))) {
                            PrefKeys.openUrl(activity, url, "LocalSearch");
                        } else {
                            PrefKeys.openPaytmOrWebLink(activity, url);
                        }
                    } else if (Intent.parseUri(url, Intent.URI_INTENT_SCHEME).resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        Intent hotstarIntent = null;
                        hotstarIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        hotstarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        hotstarIntent.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(hotstarIntent);
                        } catch (ActivityNotFoundException ex) {
                            hotstarIntent.setPackage(null);
                            activity.startActivity(hotstarIntent);
                        }
                    }
                }
				/* Hotstar enable end */
            } else {
                // For other hosts, an inApp flag of "1" keeps the link in the app. For example,
                // inApp "0" with an https link that some app resolves goes straight to
                // ACTION_VIEW.
                if (inApp != null && inApp.equalsIgnoreCase("1")) {
                    if (uri != null && uri.getHost() != null && (uri.getHost().contains("localsearch.example") || uri.getHost().contains("shortlinks.example"))) {
                        PrefKeys.openUrl(activity, url, "LocalSearch");
                    } else {
                        PrefKeys.openPaytmOrWebLink(activity, url);
                    }
                } else if (Intent.parseUri(url, Intent.URI_INTENT_SCHEME).resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Intent intent = null;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.chrome");
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        intent.setPackage(null);
                        activity.startActivity(intent);
                    }
                }
            }
            // Both watch and site clicks log this same event.
            AnalyticsTracker.getInstance().trackEvent(source, "Cricket_Watch");
        } catch (Exception e) {
            // ignore exception
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as changed makes the pager destroy and rebuild all pages after
        // notifyDataSetChanged, so a new match from setCard appears.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Detaches the View that instantiateItem attached for this position.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Replaces the match and page count. The caller still has to call notifyDataSetChanged before
     * the pager rebuilds.
     */
    public void setCard(Match card, int count) {
        this.card = card;
        this.count = count;
    }

    /**
     * Clears the dot row and adds one dot per page, with the selected drawable at the current
     * position. For example, a count of 4 at position 1 selects the second of four dots. An
     * exception stops drawing and leaves whatever dots were already added.
     */
    public void drawIndicators(LinearLayout mDots, int position) {
        try {
            mDots.removeAllViews();
            int count = getCount();
            if (card == null) {
                return;
            }
            for (int i = 0; i < count; i++) {

                View bview = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_cs_indicator, null);

                ImageView v = bview.findViewById(R.id.bv_image_view);

                if (i == position) {
                    PrefKeys.setIconDrawable(VectorApp.getInstance(), v, R.drawable.bg_dot_selected);
                } else {
                    PrefKeys.setIconDrawable(VectorApp.getInstance(), v, R.drawable.bg_dot_unselected);
                }
                mDots.addView(bview);
            }
        } catch (Exception e) {
            return;
        }
    }


}
