/*
 * Shows a vertically scrolling video feed: post pages come from the secondary service, or as a
 * list handed over in the launching intent, and are parsed into FeedItem rows that
 * SocialVideoAdapter displays, while the scroll listener keeps only the most visible row playing.
 * Search puts the same list into a second mode fed by the tertiary service, and emptying the
 * search box shows the saved first page again. Reactions, follow, hide and report actions change
 * the row locally first and then send a request; the request's tag carries the ids that
 * onResponseSuccess or onResponseFailure split back out. Actions that need a signed-in user start
 * LoginActivity with a JSON note, and onActivityResult replays that note. Per-row player data such
 * as seek point, height, volume and duration sits in maps keyed by adapter position, fed by the
 * alias methods at the end, while a broadcast receiver and an Otto bus bring in changes made on
 * other screens.
 */
package com.velrevan.search.social.video;

import android.Manifest;
import com.google.gson.Gson;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.B2bListFragment;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.Review;
import com.velrevan.search.model.ReviewThread;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialPost;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.news.SocialNewsCategoryDetails;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.homepage.HomepageUtils;

/**
 * The adapter gets this activity in four of its constructor arguments, so row events, network
 * responses, dialog results and player callbacks all land on this one object and share its fields.
 */
public class SocialVideoActivity extends AppCompatActivity
		implements ResponseCallback, SocialCallback, YouTubePlayer.OnInitializedListener, VideoFeedMarker, CommentInteractionListener, AlertDialogListener, PlaybackOptionsListener {

	/**
	 * A new bus is made and registered in every onCreate with ThreadEnforcer.ANY, so events may be
	 * posted from any thread; being static, the newest instance replaces the reference to any
	 * earlier one, and getMessage receives its JSONObject events.
	 */
	public static Bus busClient;
	/**
	 * Rank markers stored on a FeedItem: hidePost sets STATE_IN_PROGRESS and toggleFollow sets
	 * STATE_DONE, and unhidePost reads the rank to know whether the row was hidden and which id to
	 * send.
	 */
	public static int STATE_IN_PROGRESS = 1;
	public static int STATE_DONE = 2;
	private RecyclerView recyclerView;
	private CenterLayoutManager layoutManager;
	/**
	 * The list the adapter shows; onCreate may swap it for the list from the launching intent, and
	 * paging appends to it in place so the positions given to notifyItemRangeInserted match.
	 */
	private ArrayList<FeedItem> feedItems = new ArrayList<>();
	private SocialVideoAdapter feedAdapter;
	/**
	 * Read from the display in onCreate; itemWidth is screenWidth / 2.2 truncated, so a 1080 px
	 * screen gives 490, and it becomes the width of the floating player.
	 */
	private int itemWidth, screenWidth, screenHeight;
	private LinearLayout latestVideoLayout;
	private LinearLayout nextVideoLayout;
	private ProgressBar countdownBar;
	private AppCompatImageView volumeIcon;
	/**
	 * Toggled by the up-next volume icon in showCountdown and reset to true each time the up-next
	 * bar first appears.
	 */
	public boolean soundOn = true;
	private ShareOptionsDialog elementDialog;
	private AlertOptionsDialog actionDialog;
    /**
     * Per-row player data keyed by adapter position rather than post id, so a position that later
     * holds another post keeps the old values; the getters return 0 when a position has no entry.
     */
    private final HashMap<Integer, Integer> videoHeights = new HashMap<>();
    private final HashMap<Integer, Integer> seekPositions = new HashMap<>();
    private final HashMap<Integer, Float> volumeByPosition = new HashMap<>();

    /**
     * Last state passed to onScrollStateChanged.
     */
    int scrollState;
	/**
	 * 0 until the first scroll pass has handled the intent's videopos, then 1 so that handling
	 * happens once.
	 */
	private int initialSeekDone = 0;
	/**
	 * Set by the minimize button; onDestroy starts the floating player when it is true.
	 */
	private boolean startFloatingOnExit = false;
	/**
	 * Keeps keepScreenOn from adding the window flag again on every progress tick.
	 */
	private boolean keepScreenOnSet = false;
	/**
	 * Last keyboard-height difference seen by the footer's layout listener; an equal value skips
	 * the pass.
	 */
	private int lastHeightDiff = 0;
	/**
	 * True only for the footer listener's first pass, which must not make the footer visible.
	 */
	private boolean firstLayoutPass = true;
	private boolean inFullscreen = false;
	/**
	 * playingPosition is the row last chosen to play; the fullscreen, floating, pause and resume
	 * paths all act on it.
	 */
	int playingPosition = 0, lastFirstVisible = 0;
	private boolean firstScrollHandled = false;
	/**
	 * Counts pages alongside pageNo; only incremented here.
	 */
	private int pageCounter = 1;
    /**
     * Both start true so no page is requested by scrolling before the first response;
     * loadMoreIfNeeded needs both false, and they are cleared by a parsed non-empty page or a
     * failed default request.
     */
    private boolean loading = true, requestPending = true;
	/**
	 * Set once any page has been parsed; an empty later page then removes the loading footer.
	 */
	private boolean hasLoadedItems = false;
	/**
	 * Paging cursor for the default feed: the age of the last loaded row, set by loadMoreIfNeeded
	 * and sent as before_age.
	 */
	private String beforeAge = "";
	private String lastBeforeAge;
	/**
	 * The revid of the last loaded row, sent as remove_revid with the next page request.
	 */
	private String removeRevId = "";
	private PopupWindow popupWindow;
	/**
	 * Filled on every scroll and passed to loadMoreIfNeeded.
	 */
	private int visibleCount;
	private int totalCount;
	private int firstVisible;
	private RelativeLayout videoContainer;

	/**
	 * Saved by moveToFullscreen so restoreVideoPlayer can put the player container back into its
	 * row at the row's size and scroll to it.
	 */
	private int fullscreenPosition;
	private LinearLayout playerParent;
	private RelativeLayout playerContainer;
	private int videoWidth;
	private int videoHeight;
	/**
	 * Shared scratch rectangle: getViewVisiblePercent fills it with getLocalVisibleRect and the
	 * three helpers below read it, so they only hold meaning straight after that call.
	 */
	final Rect visibleRect = new Rect();
	/**
	 * Page number sent as pgNo; a new search or resetFeed sets it back to 1.
	 */
	int pageNo = 1;
	/**
	 * Each entry is a reaction name and its emotion code joined by '$'; the popup keeps the part
	 * after '$', so the third icon sends 3.
	 */
	String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

	/**
	 * Per-position promo event state (not sent, sending, sent), keyed by the position as text;
	 * sendPromoEvents moves a key to sending, and the response handlers move it to sent or back to
	 * not sent.
	 */
	private HashMap<String, Integer> interestStates = new HashMap<>();
	private HashMap<String, Integer> videoListStates = new HashMap<>();
    public int interestNotSent = 0;
	public int interestSending = 1;
	public int interestSent = 2;
	public int videoNotSent = 0;
	public int videoSending = 1;
	public int videoSent = 2;
	/**
	 * Request tags are these prefixes plus '$' and the position, so the response handlers can
	 * split out which key to update.
	 */
	private String interestTag = "addinterestlist";
	private String videoListTag = "addvideolist";
	/**
	 * Read in onCreate with "in" as the default; it picks the per-country udid key and dial code,
	 * and any other value hides the pay tab.
	 */
	private String countryCode;
	private AppCompatImageView minimizeButton, searchButton, pipButton;
	private RelativeLayout loadingLayout;
	private ProgressBar loadingProgress;
	private BroadcastReceiver socialReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks run in a fixed order and the first match wins: a seek report, then a YouTube
			// player coming back, then a stop request, then an updated post, then the two follow
			// changes.
			if (intent != null && intent.getBooleanExtra("seektime", false) && intent.getIntExtra("pos", -1) >= 0) {
				setSeekPosition(intent.getIntExtra("seek", 0), intent.getIntExtra("pos", -1));
			} else {
				// A YouTube player returning from full screen goes back into its row, and the
				// extra says whether onResume should resume it.
				if (intent.getBooleanExtra(SocialUtils.ADD_YOUTUBE_PLAYING_VIDEO_ACTION, false)) {
					restoreVideoPlayer();
					resumePlayback = intent.getBooleanExtra(SocialUtils.YOUTUBE_PAUSED_FULLSCREEN_ACTION, false);
                } else {
					// With latestVideoLayout visible the texture player is paused; otherwise
					// playVideoAt stops the playing row through the adapter.
					if (intent.getBooleanExtra(SocialUtils.STOP_VIDEO_ACTION, false)) {
						if (latestVideoLayout.getVisibility() == View.VISIBLE) {
							pauseVideo();
						} else {
							playVideoAt(playingPosition);
						}
                    } else {
						// The post arrives as the first element of a parcelable list; the extra
						// type chooses which part of the visible row is rebound.
						if (intent != null && intent.getBooleanExtra(SocialUtils.ELEMENT_UPDATE_ACTION, false) && intent.hasExtra("SOCIAL_DATA")) {
							FeedItem feedItem = (FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
							handleSocialUpdate(feedItem, intent.getIntExtra(SocialUtils.ELEMENT_TYPE_ACTION, -1));
						} else {
							// A follow change already broadcast: data and visible buttons are
							// updated and the method returns without broadcasting, so the
							// broadcast sent by updateBlockedUsers stops here instead of looping.
							if (intent != null && intent.getBooleanExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, false)) {
								updateBlockStatus(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
								return;
							}
							// A follow change made after sign-in: updateBlockedUsers updates the
							// rows and broadcasts it to every listener, this receiver included,
							// and the visible follow buttons are redrawn.
							if (intent != null && intent.getBooleanExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_LOGIN_ACTION, false)) {
								updateBlockedUsers(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
								refreshVisibleItems(intent.getStringExtra("mobile"), intent.getStringExtra("blockStatus"));
							}
						}
					}
                }
			}
		}
	};
    /**
     * Whether onResume should start the playing row again; set when full screen returns or a
     * YouTube player is restored.
     */
    boolean resumePlayback;
    protected TextView postBadge;
    public RelativeLayout voiceTab;
	public RelativeLayout socialTab;
    protected TextView chatBadge;
    public RelativeLayout homeTab;
	public RelativeLayout videosTab;
    public RelativeLayout newsTab;
    private TextView newsBadge;
    public RelativeLayout payTab;
	private AppCompatMultiAutoCompleteTextView searchInput;
	private ImageButton clearButton;
	private AppCompatImageView searchIcon;
	private TextWatcher searchTextWatcher;
	/**
	 * Rows by revid as text, filled while parsing; handleSocialUpdate only accepts posts found
	 * here, so a list passed in the launching intent, which is never added, gets no such updates.
	 */
	private LinkedHashMap<String,FeedItem> feedById = new LinkedHashMap<>();
	private boolean backgrounded = false;
	/**
	 * Set when full screen returns so onResume tells the adapter about it.
	 */
	private boolean returnedFromFullscreen = false;
	private String currentSearchQuery = "";
	/**
	 * First page of the default feed, kept so resetFeed can show it again after a search without a
	 * network call.
	 */
	private JSONObject defaultFeedResponse = null;
	/**
	 * 0 for the default feed, 1 for search results; it decides how loadMoreIfNeeded asks for the
	 * next page and whether resetFeed has anything to undo.
	 */
	private int feedMode = 0;
	/**
	 * An owner whose follow status equals this is followed; a follow response sets "A" and an
	 * unfollow response sets "B".
	 */
	private String followingStatus = "A";
	/**
	 * Tag prefixes for row actions; follow and unfollow tags carry "$<mobile>$<name>" after the
	 * prefix, which onResponseSuccess splits apart.
	 */
	public String hidePostTag = "hidepost";
	public String unhidePostTag = "unhidepost";
	public String unfollowTag = "unfollowpersonfeedrow";
	public String followTag = "followpersonfeedrowfollow";
	public String reportPostTag = "reportpost";
	private LinearLayout footerLayout;
	private LinearLayout footerContainer;

	/**
	 * Sends the follow change on the same action this screen listens to, with
	 * SOCIAL_FOLLOW_TYPE_ACTION set, so this receiver handles it through updateBlockStatus, which
	 * does not broadcast again; failures are swallowed.
	 */
	private void broadcastBlockStatus(String mobile, String blockStatus) {
		try {
			Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
			intent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
			intent.putExtra("mobile", mobile);
			intent.putExtra("blockStatus", blockStatus);
			VectorApp.getInstance().sendBroadcast(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Adds or removes one from the counter that matches emoCode among the six codes in
	 * SocialReaction; any other code leaves the counts unchanged, and the reaction total is kept
	 * by the callers.
	 */
	private void applyReactionDelta(ResultCounts counts, long emoCode, boolean increase) {
		if (emoCode == SocialReaction.emoCodeOne) {
			if (increase) {
				counts.setLikes(counts.getLikes() + 1);
			} else {
				counts.setLikes(counts.getLikes() - 1);
			}
		} else if (emoCode == SocialReaction.emoCodeTwo) {
			if (increase) {
				counts.setLoves(counts.getLoves() + 1);
			} else {
				counts.setLoves(counts.getLoves() - 1);
			}
		} else if (emoCode == SocialReaction.emoCodeThree) {
			if (increase) {
				counts.setHahas(counts.getHahas() + 1);
			} else {
				counts.setHahas(counts.getHahas() - 1);
			}
		} else if (emoCode == SocialReaction.emoCodeFour) {
			if (increase) {
				counts.setWows(counts.getWows() + 1);
			} else {
				counts.setWows(counts.getWows() - 1);
			}
		} else if (emoCode == SocialReaction.emoCodeFive) {
			if (increase) {
				counts.setSads(counts.getSads() + 1);
			} else {
				counts.setSads(counts.getSads() - 1);
			}
		} else if (emoCode == SocialReaction.emoCodeSix) {
			if (increase) {
				counts.setAngries(counts.getAngries() + 1);
			} else {
				counts.setAngries(counts.getAngries() - 1);
			}
		}
	}

	/**
	 * Finds the first row whose owner's internal revid matches and copies the counts and
	 * participants into it, so the listed object is kept; only a row that is on screen is rebound,
	 * STATE_IDLE redrawing reactions and STATE_LOADING the counters, and other types only change
	 * data.
	 */
	private void updateFeedItem(FeedItem feedItem, int type) {
		int foundPosition = -1;
		boolean found = false;
		for (int counter = 0; counter < feedItems.size(); counter++) {
			if (feedItems.get(counter).getOwner().getInternalRevId().equals(feedItem.getOwner().getInternalRevId())) {
				feedItems.get(counter).setGlobalCount(feedItem.getGlobalCount());
				feedItems.get(counter).setParticipants(feedItem.getParticipants());
				foundPosition = counter;
				found = true;
				break;
			}
		}
		if (found && feedAdapter != null) {
			View visibleView = layoutManager.findViewByPosition(foundPosition);
			if (visibleView != null) {
				if (type == SocialUtils.STATE_IDLE) {
					feedAdapter.bindReactions(visibleView, foundPosition);
				} else if (type == SocialUtils.STATE_LOADING) {
					feedAdapter.bindCounterViews(visibleView, foundPosition);
				}
			}
		}

	}

	/**
	 * Wires the search box: touch, IME action, text changes and the clear button.
	 */
	private void setupSearchListeners() {
		searchInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each touch the watcher is removed and added again, so exactly one copy stays
				// attached; it is assigned further down in this method, before any touch can
				// arrive.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					searchInput.removeTextChangedListener(searchTextWatcher);
					searchInput.addTextChangedListener(searchTextWatcher);
				}
				return false;
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// GO starts a fresh search with page 1 and empty cursors; failures are swallowed.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					try {
						HomepageHelper.hideKeyboard(SocialVideoActivity.this);
						pageNo = 1;
						beforeAge = "";
						lastBeforeAge = "";
						searchFeed(searchInput.getText().toString());
					} catch (Exception e) {

					}
				}
				return false;
			}
		});
		searchTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
						// Acts only while online: text shows the clear button, while an emptied
						// box brings back the search icon and resetFeed returns to the default
						// feed.
						if (searchInput.getText().toString().trim().length() > 0) {
							if (searchInput.getText().toString().trim().length() > 0) {
								clearButton.setVisibility(View.VISIBLE);
								searchIcon.setVisibility(View.GONE);
							}
						} else {
							try {
								clearButton.setVisibility( View.GONE);
								searchIcon.setVisibility(View.VISIBLE);
								resetFeed();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		};
		searchInput.addTextChangedListener(searchTextWatcher);
		// Clearing the text fires onTextChanged with an empty box, which resets the feed.
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchInput.getText().clear();
				clearButton.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds a popup of reaction icons; an icon's index picks its reactionKeys entry, e.g. index 1
	 * gives "love$2" and code 2, and a tap closes the popup before sendLike runs for the row.
	 */
	private void showEmojiPopup(final VideoItemViewHolder2 holder, final int position, Point point) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popup = inflater.inflate(R.layout.social_video_emoji_layout, null, false);
		LinearLayout emoties = popup.findViewById(R.id.emoties);
		HomepageHelper.updateRoundedBackground(emoties, R.color.white, in.juspay.godel.R.color.shadow_color, 1);
		for (int i = 0; i < emoties.getChildCount(); i++) {
			final int index = i;
			((AppCompatImageView) emoties.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					sendLike(holder, position, feedItems.get(position), Integer.parseInt(reactionKeys[index].split("\\$")[1]));
				}
			});
		}
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(popup);
		// The background drawable, outside-touch and focus settings let a tap outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// The popup sits 50 dp above the touch point and 60 px to its left: at density 3, a touch
		// at (500, 900) places it at (440, 750).
		final float s = getResources().getDisplayMetrics().density;
		int padding = (int) (s * 50);
		popupWindow.showAtLocation(popup, Gravity.TOP, point.x - 60, point.y - padding);
	}

	/**
	 * Hands position, type and share details to AlertOptionsDialog; a confirmation comes back
	 * through onAlertDialogCancelWithAction with the type stored here, and that type decides the
	 * action.
	 */
	private void showActionDialog(int type, int position, boolean shareLayoutVisible, int sharePosition, String title, String message) {
		Bundle arg = new Bundle();
		arg.putInt("position", position);
		arg.putInt("type", type);
		arg.putInt("sharepos", sharePosition);
		arg.putBoolean("isshare", shareLayoutVisible);
		arg.putString("title", title);
		arg.putString("desc", message);
		actionDialog = new AlertOptionsDialog();
		actionDialog.setArguments(arg);
		actionDialog.setStyle(AlertOptionsDialog.STYLE_NORMAL, R.style.MyDialogTheme);
		actionDialog.setCancelable(true);
		actionDialog.show(getFragmentManager(), "mActionAlertDialog");
	}

	/**
	 * Chooses the title and text of a confirmation. For QUATERNARY the follow status of the person
	 * acted on is read: a shared comment when sharePosition points into the share info, the shared
	 * post's owner for a SHARE post, else the row's owner; a followed person gets the unfollow
	 * prompt, and "####" in the text becomes that name.
	 */
	private void showAlertForAction(int type, int position, boolean shareLayoutVisible, int sharePosition) {
		if (type == PostActionHolder.ACTION_SECONDARY) {
			showActionDialog(PostActionHolder.ACTION_SECONDARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.report_title), VectorApp.getInstance().getResources().getString(R.string.report_desc));
		} else if (type == PostActionHolder.ACTION_QUATERNARY) {
			if (shareLayoutVisible && sharePosition >= 0) {
				if (((SocialPost3) feedItems.get(position).getShareInfo().getComments().get(sharePosition)).getFollowStatus().equals(followingStatus)) {
					showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_desc).replace("####", ((SocialPost3) feedItems.get(position).getShareInfo().getComments().get(sharePosition)).getName()));
				} else {
					showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_desc).replace("####", ((SocialPost3) feedItems.get(position).getShareInfo().getComments().get(sharePosition)).getName()));
				}
			} else {
				if (feedItems.get(position).getOwner().getPostType() != null && feedItems.get(position).getOwner().getPostType().trim().length() > 0 && feedItems.get(position).getOwner().getPostType().trim().equals("SHARE")) {
					if (feedItems.get(position).getShareInfo().getOwner().getFollowStatus().equals(followingStatus)) {
						showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_desc).replace("####", feedItems.get(position).getShareInfo().getOwner().getName()));
					} else {
						showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_desc).replace("####", feedItems.get(position).getShareInfo().getOwner().getName()));
					}
				} else {
					if (feedItems.get(position).getOwner().getFollowStatus().equals(followingStatus)) {
						showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.unfollow_title), VectorApp.getInstance().getResources().getString(R.string.unfollow_desc).replace("####", feedItems.get(position).getOwner().getName()));
					} else {
						showActionDialog(PostActionHolder.ACTION_QUATERNARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.follow_title), VectorApp.getInstance().getResources().getString(R.string.follow_desc).replace("####", feedItems.get(position).getOwner().getName()));
					}
				}
			}
		} else if (type == PostActionHolder.ACTION_PRIMARY) {
			showActionDialog(PostActionHolder.ACTION_SECONDARY, position, shareLayoutVisible, sharePosition, VectorApp.getInstance().getResources().getString(R.string.hide_title), VectorApp.getInstance().getResources().getString(R.string.hide_desc));

		}
	}

	/**
	 * The dialog gets the position, share index, share flag and the whole row as a serializable
	 * argument.
	 */
	private void showElementDialog(int position, FeedItem feedItem, String ownerName, boolean shareLayoutVisible, int sharePosition) {
		Bundle arg = new Bundle();
		arg.putInt("pos", position);
		arg.putInt("sharePos", sharePosition);
		arg.putBoolean("sharelay", shareLayoutVisible);
		arg.putSerializable("element", feedItem);
		elementDialog = new ShareOptionsDialog();
		elementDialog.setArguments(arg);
		elementDialog.setStyle(ShareOptionsDialog.STYLE_NORMAL, R.style.MyDialogTheme);
		elementDialog.setCancelable(true);
		elementDialog.show(getFragmentManager(), "otp_verification_dialog");
	}

	/**
	 * Each request code resumes a flow this screen started: full screen, overlay permission,
	 * share, or sign-in.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
			// Full screen returns the seek point and position; the two flags make onResume resume
			// that row and tell the adapter it came back from full screen.
			if (data != null && data.getBooleanExtra("frmfullscreen", false) && data.getIntExtra("pos", -1) >= 0) {
                resumePlayback = true;
                returnedFromFullscreen = true;
                setSeekPosition(data.getIntExtra("seek", 0), data.getIntExtra("pos", -1));
			}
		}
		else if (requestCode == 2084) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
				onBackPressed();
			}
		} else if (requestCode == 900) {
			if (data != null) {
				// The returned position picks the row to share; 0 is used when the extra is
				// missing.
				onShareRequested(feedItems.get(data.getIntExtra("pos", 0)), null);
			}
		} else if (requestCode == 1007 || requestCode == 997) {
			if (resultCode == 7) {
				if (ConnectivityChecker.getInstance().isConnected(this) && HomepageHelper.hasUserNumber()) {
					if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
						try {
							JSONObject responseObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
							if (responseObj.optString("calledFrom", "").equals("fromSocialVideoLike")) {
								int position = responseObj.optInt("position", -1);
								int emoType = responseObj.optInt("emoType", -1);
								int sharePosition = responseObj.optInt("sharepos", -1);
								boolean isShare = responseObj.optBoolean("sharelikereactionfromsharepost", false);
								boolean isContentReacted = responseObj.optBoolean("sharelikereactionfromoriginalpost", false);
								// Only a plain row reaction is replayed; notes flagged as share
								// reactions are skipped.
								if (!isShare && !isContentReacted) {
									if (position != -1 && emoType != -1) {
										applyLikeFromLogin(feedItems.get(position), emoType, position);
									}
								}
							} else if (responseObj.optString("calledFrom", "").equals("fromSocialVideoComment")) {
								int position = responseObj.optInt("position", -1);
								int sharePosition = responseObj.optInt("sharepos", -1);
								if (position >= 0) {
									if (feedAdapter != null) {
										feedAdapter.openComments(position, false);
									}
								}
							} else if (responseObj.optString("calledFrom", "").equals("fromSocialShare")) {
								Intent intent = new Intent(this, SocialShareActivity.class);
								intent.putExtra("type", responseObj.optString("type"));
								intent.putExtra("REVID", responseObj.optString("revid"));
								startActivity(intent);
							}
							else if (responseObj.optString("calledFrom", "").equals("fromSocialAction")) {
								// The saved action runs again, now with a signed-in user, so
								// onAction goes straight to its dialogs.
								onAction(responseObj.optInt("type"), responseObj.optInt("position"), responseObj.optBoolean("isshare"), responseObj.optInt("sharepos"));
							}
						} catch (Exception e) {

						}
					}
				}
			}
		}
	}

	/**
	 * A selected row gets the second list of report reasons. The reported id is the shared
	 * comment's, the shared post owner's for a SHARE post, or the row owner's revid; any failure
	 * leaves the screen as it was.
	 */
	private void showPickerDialog(int type, int position, boolean shareLayoutVisible, int sharePosition) {
		try {
			ArrayList<ReportReason> items = HomepageHelper.getReportReasons();
			try {
				if (feedItems.get(position).isSelected()) {
					items = HomepageHelper.getReportReasons2();
				}
			} catch (Exception e) {

			}
			if (items != null && items.size() > 0) {
				String fromId;
				if (shareLayoutVisible && sharePosition >= 0) {
					fromId = String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getComments().get(sharePosition)).getRevId());
				} else {
					if (feedItems.get(position).getOwner().getPostType() != null && feedItems.get(position).getOwner().getPostType().trim().length() > 0 && feedItems.get(position).getOwner().getPostType().trim().equals("SHARE")) {
						fromId = String.valueOf(feedItems.get(position).getShareInfo().getOwner().getRevId());
					} else {
						fromId = String.valueOf(feedItems.get(position).getOwner().getRevId());
					}
				}
				DialogHelper.showTitledListDialog(SocialVideoActivity.this, fromId, items, VectorApp.getInstance().getResources().getString(R.string.txt_dialog_title_report));

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Shown after a report succeeds: a one-button dialog with a transparent window, closed by
	 * tapping its text.
	 */
	private void showMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SocialVideoActivity.this);
		LayoutInflater inflater = getLayoutInflater();
		View viewInflater = inflater.inflate(R.layout.common_dialog_layout, null);
		((RadioGroup) viewInflater.findViewById(R.id.radio_group)).setVisibility(View.GONE);
		((TextView) viewInflater.findViewById(R.id.dialog_title)).setText(getResources().getString(R.string.report_message));
		((TextView) viewInflater.findViewById(R.id.btn_done)).setVisibility(View.VISIBLE);
		((TextView) viewInflater.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
		final TextView annonymousTxt = (TextView) viewInflater.findViewById(R.id.dialog_textview_annoy);
		annonymousTxt.setText(getResources().getString(R.string.annoymouse_txt));
		builder.setView(viewInflater);
		final AlertDialog dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
		annonymousTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

	}

	/**
	 * The map entry is replaced by the new object, while the listed row keeps its own object and
	 * only gets counts and participants copied by updateFeedItem.
	 */
	private void handleSocialUpdate(FeedItem feedItem, int navType) {
		String revId = String.valueOf(feedItem.getOwner().getRevId());
		if(feedById!=null&&feedById.containsKey(revId)){
			feedById.put(revId,feedItem);
			updateFeedItem(feedItem, navType);
		}


	}

	/**
	 * Redraws the follow buttons of every visible row from data that must already hold the new
	 * status. With no rows both positions are -1, so the loop runs once and the >= 0 check skips
	 * it.
	 */
	private void refreshVisibleItems(String mobile, String blockStatus) {
		try {
			if (layoutManager != null) {
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
				while (firstVisibleItem <= lastVisibleItem) {
					View view = layoutManager.findViewByPosition(firstVisibleItem);
					if (firstVisibleItem >= 0) {
						if (view != null) {
							if (feedItems.get(firstVisibleItem) != null) {
								FeedItem socialPost = feedItems.get(firstVisibleItem);
								if (feedAdapter != null) {
									feedAdapter.bindFollowButton(socialPost, view, this);
								}
							}
						}
					}
					firstVisibleItem++;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the follow status on every row whose owner's mobile matches, ignoring case, then
	 * redraws the visible follow buttons; only the row owner's mobile is compared.
	 */
	private void updateBlockStatus(String mobile, String blockStatus) {
		try {
			for (int i = 0; i < feedItems.size(); i++) {
				FeedItem socialPost = feedItems.get(i);
				if (socialPost.getOwner().getMobile() != null) {
					if (socialPost.getOwner().getMobile().equalsIgnoreCase(mobile)) {
						socialPost.getOwner().setFollowStatus(blockStatus);
					}
				}
			}
			if (layoutManager != null) {
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
				while (firstVisibleItem <= lastVisibleItem) {
					View view = layoutManager.findViewByPosition(firstVisibleItem);
					if (firstVisibleItem >= 0) {
						if (view != null) {
							if (feedItems.get(firstVisibleItem) != null) {
								FeedItem socialPost = feedItems.get(firstVisibleItem);
								if (feedAdapter != null) {
									feedAdapter.bindFollowButton(socialPost, view, this);
								}
							}
						}
					}
					firstVisibleItem++;
				}
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onBackPressed() {
		// When the home screen is not running it is opened first, so going back from a directly
		// launched video screen lands there; either way the normal back handling follows.
		if (!HomepageHelper.isHomeActivityRunning(this)) {
			HomepageHelper.openHomeActivity(this);
			super.onBackPressed();
		} 
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		// Only shows the new orientation as a short toast; the layout is left as it is.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
			latestVideoLayout.getVisibility();
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Signed-out users go to sign-in with the action saved under fromSocialAction, and
	 * onActivityResult calls this again with the same arguments. TERTIARY opens the report reason
	 * list; every other type opens a confirmation prompt.
	 */
	@Override
	public void onAction(int actionType, int position, boolean shareLayoutVisible, int sharePosition) {
		if (!HomepageHelper.hasUserNumber()) {
			Intent intent = new Intent(this, LoginActivity.class);
			JSONObject ver = new JSONObject();
			try {
				ver.put("calledFrom", "fromSocialAction");
				ver.put("type", actionType);
				ver.put("position", position);
				ver.put("isshare", shareLayoutVisible);
				ver.put("sharepos", sharePosition);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, ver.toString());
			startActivityForResult(intent, 997);
		}
        else {
			if (actionType != PostActionHolder.ACTION_TERTIARY) {
				showAlertForAction(actionType, position, shareLayoutVisible, sharePosition);
			}
            else {
				if (actionType == PostActionHolder.ACTION_TERTIARY) {
					showPickerDialog(actionType, position, shareLayoutVisible, sharePosition);
				}
			}
		}
	}

	@Override
	public void onResponseFailure(String tag) {
		// A failed default page clears both paging flags so the next scroll can retry. Follow,
		// unfollow and report failures show a toast; promo tags fall back to not sent so
		// sendPromoEvents may try again, and a tag without a '$' part is dropped by the catch.
		if (tag.equals("socialvideorequesttag")) {
			loading = false;
			requestPending = false;
		} else if (tag.equals(reportPostTag)) {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
		} else if (tag.contains(unfollowTag)) {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
		} else if (tag.contains(followTag)) {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_creation_add_selected_members));
		} else {
			if (tag.contains(interestTag)) {
				String[] info = tag.split("\\$");
				try {
					String id = info[1];
					interestStates.put(id, interestNotSent);
				} catch (Exception e) {

				}
			} else if (tag.contains(videoListTag)) {
				String[] info = tag.split("\\$");
				try {
					String id = info[1];
					videoListStates.put(id, videoNotSent);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Broadcasts first, so other screens and this receiver learn of the change, then updates
	 * matching rows here without redrawing; refreshVisibleItems or the receiver redraws.
	 */
	public void updateBlockedUsers(String mobile, String blockStatus) {
		try {
			broadcastBlockStatus(mobile, blockStatus);
			for (int i = 0; i < feedItems.size(); i++) {
				FeedItem socialPost = feedItems.get(i);
				if (socialPost.getOwner().getMobile() != null) {
					if (socialPost.getOwner().getMobile().equalsIgnoreCase(mobile)) {
						socialPost.getOwner().setFollowStatus(blockStatus);
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Default feed page request: the udid comes from a per-country key, before_age, remove_revid
	 * and pgNo carry the paging cursor, and the response returns tagged socialvideorequesttag.
	 */
	private void requestFeedPage() {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
		params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
		params.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
		params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
		params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
		params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
		params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
		params.put("before_age", beforeAge);
		params.put("remove_revid", removeRevId);
		params.put("pgNo", String.valueOf(pageNo));
		ResultPageApi.getInstance().sendGetRequestWithTag(HomepageHelper.createSecondaryService(), params, this, "socialvideorequesttag", -1);
	}

	/**
	 * Turns one response into rows appended to feedItems; an absent or empty elements array only
	 * ends paging.
	 */
	private void parseFeedResponse(JSONObject elements) {
		if (elements != null && elements.optJSONArray("elements") != null && elements.optJSONArray("elements").length() > 0) {
			// Index of the first new row, used for notifyItemRangeInserted.
			int positionStart = feedItems.size();
			JSONArray array = elements.optJSONArray("elements");
			Gson mapper = new Gson();
			int itemAddedCount = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					FeedItem feedItem = mapper.fromJson(object.toString(), FeedItem.class);
					// Each row is as wide as the screen, and its height comes from the "w:h"
					// ratio: "4:3" on a 1080 px screen gives 1080 / 1.333 = 810. YouTube without a
					// ratio uses 16:9, giving 607 px; other sources and rows without page data are
					// square.
					feedItem.setWidth(screenWidth);
					feedItem.setReady(false);
					feedItem.setLocked(false);
					if (feedItem.getPageData() != null) {
						if ((feedItem.getPageData().getAspectRatio() != null) && (feedItem.getPageData().getAspectRatio().trim().length() > 0) && (feedItem.getPageData().getAspectRatio().contains(":"))) {
							String[] parts = feedItem.getPageData().getAspectRatio().split(":");
							float aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
							feedItem.setHeight((int) (screenWidth / aspectRatio));
						} else {
							if (feedItem.getPageData().getSourceType().toLowerCase(Locale.getDefault()).equals("youtube")) {
								float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
								feedItem.setHeight((int) (screenWidth / aspectRatio));
							} else {
								feedItem.setHeight(screenWidth);
							}

						}
					}
					else{
						feedItem.setHeight(screenWidth);
					}

					// "me" holds the user's own reactions; sendLike treats the first one as the
					// current reaction.
					if (object.optJSONArray("me") != null && object.optJSONArray("me").length() > 0) {
						ArrayList<SocialReview> ms = new ArrayList<>();
						for (int j = 0; j < object.optJSONArray("me").length(); j++) {
							JSONObject obj = object.optJSONArray("me").optJSONObject(j);
							SocialReview reviewMarker = new SocialReview();
							reviewMarker.setMobile(obj.optString("mob", ""));
							reviewMarker.setReviewType(obj.optString("rtyp", "UNLIKE"));
							reviewMarker.setReviewId(obj.optString("revid"));
							reviewMarker.setEmotion(obj.optInt("emo", 0));
							reviewMarker.setReview(obj.optString("review", ""));
							reviewMarker.setAge(obj.optString("age", ""));
							reviewMarker.setRatings(obj.optString("ratings", ""));


							ms.add(reviewMarker);
						}
						feedItem.setParticipants(ms);
					}
					// Commenter objects in "next" become commenter entries, with display names
					// resolved from contacts by mobile and name.
					if (object.optJSONArray("next") != null && object.optJSONArray("next").length() > 0) {
						for (int j = 0; j < object.optJSONArray("next").length(); j++) {
							JSONObject obj = object.optJSONArray("next").optJSONObject(j);
							if (obj != null && obj.optJSONObject("commenter") != null) {

								JSONObject summary = obj.optJSONObject("commenter");
								if (summary != null) {
										SocialPost2 comment = new SocialPost2();
										comment.setAge(summary.optString("age", ""));
										comment.setViewCount(summary.optInt("hidden", 0));
										comment.setUserId(summary.optString("mob", ""));
										comment.setType(summary.optString("name", ""));
										comment.setMediaUrl(summary.optString("photo", ""));
										comment.setCreatedAt(summary.optInt("ratings", 0));
										comment.setTitle(summary.optString("revid"));
										comment.setDescription(summary.optString("rtyp", ""));
										comment.setAvatarUrl(summary.optString("review", ""));
										comment.setDisplayName(HomepageHelper.resolveContactName(comment.getUserId(), comment.getType()));
										comment.setType(comment.getDisplayName());
										feedItem.addCommenter(comment);

								}
							}
						}
					}


					// A second pass over "next" for liker objects; each one replaces the last, so
					// the row keeps only the final liker.
					if (object.optJSONArray("next") != null && object.optJSONArray("next").length() > 0) {
						for (int j = 0; j < object.optJSONArray("next").length(); j++) {
							JSONObject obj = object.optJSONArray("next").optJSONObject(j);
							if (obj != null && obj.optJSONObject("liker") != null) {

								JSONObject like = obj.optJSONObject("liker");
								if (like != null) {
									SocialPost likeComment = new SocialPost();
									likeComment.setEmail(like.optString("age", ""));
									likeComment.setTitle(like.optString("mob", ""));
									likeComment.setCode(like.optString("name", ""));
									likeComment.setLabel(like.optString("photo", ""));
									likeComment.setTimestamp(like.optInt("ratings", 0));
									likeComment.setAddress(like.optString("revid"));
									likeComment.setCategory(like.optString("rtyp", ""));
									likeComment.setImageUrl(like.optString("review", ""));
									likeComment.setDuration(like.optLong("emo", 0));
									likeComment.setLink(HomepageHelper.resolveContactName(likeComment.getTitle(), likeComment.getCode()));
									likeComment.setCode(likeComment.getLink());
									feedItem.setDetails(likeComment);

								}
							}
						}
					}

					// A shared post is built only when its owner and a non-empty "other" list are
					// both present; its names are resolved from contacts too.
					if (object.optJSONObject("shared") != null && object.optJSONObject("shared").optJSONObject("owner") != null && object.optJSONObject("shared").optJSONArray("other") != null && object.optJSONObject("shared").optJSONArray("other").length() > 0) {
						ReviewThread reviewThread = new ReviewThread();
						Review o = mapper.fromJson(object.optJSONObject("shared").optJSONObject("owner").toString(), Review.class);
						o.setExtraInfo(HomepageHelper.resolveContactName(o.getMobile(), o.getName()));
						o.setName(o.getExtraInfo());
						reviewThread.setOwner(o);
						ArrayList<SocialPost3> comments = new ArrayList<>();
						for (int j = 0; j < object.optJSONObject("shared").optJSONArray("other").length(); j++) {
							SocialPost3 comment = mapper.fromJson(object.optJSONObject("shared").optJSONArray("other").optJSONObject(j).toString(), SocialPost3.class);

							comment.setPinned(false);
							comment.setSelected(false);
							comment.setUserNote(HomepageHelper.resolveContactName(comment.getMobile(), comment.getName()));
							comment.setName(comment.getUserNote());
							comments.add(comment);
						}
						reviewThread.setComments(comments);
						feedItem.setShareInfo(reviewThread);
					}


					// Only transaction buttons whose is_active is "1" are kept.
					if (object.optJSONObject("pdata") != null && object.optJSONObject("pdata").optJSONArray("txnbtndata") != null && object.optJSONObject("pdata").optJSONArray("txnbtndata").length() > 0) {
						JSONArray txnArray = object.optJSONObject("pdata").optJSONArray("txnbtndata");
						ArrayList<NewsImage> txnBtnData = new ArrayList<>();
						for (int j = 0; j < txnArray.length(); j++) {
							if (txnArray.optJSONObject(j).optString("is_active", "0").equals("1")) {
								txnBtnData.add(mapper.fromJson(txnArray.optJSONObject(j).toString(), NewsImage.class));
							}
						}
						feedItem.getPageData().setSubItems(txnBtnData);
					}

					if (object.optJSONObject("pdata") != null && object.optJSONObject("pdata").optJSONArray("city") != null && object.optJSONObject("pdata").optJSONArray("city").length() > 0) {
						JSONArray cityArray = object.optJSONObject("pdata").optJSONArray("city");
						ArrayList<String> city = new ArrayList<>();
						for (int j = 0; j < cityArray.length(); j++) {
							city.add(cityArray.optString(j));
						}
						feedItem.getPageData().setCities(city);
					}


					// Flags set again after parsing, so each row starts not ready, not locked and
					// without the flag hidePost and toggleFollow use.
					feedItem.setLocked(false);
					feedItem.setReady(false);
					feedItem.setSponsored(false);
					// A row without page data has no video for the adapter to show: it is left out.
					if (feedItem.getPageData() == null) {
						continue;
					}
					// Stored with type video and indexed by revid; a repeated revid replaces the
					// map entry, but both rows stay in the list.
					feedItem.getPageData().setType("video");
					feedItems.add(feedItem);
					itemAddedCount++;
					feedById.put(String.valueOf(feedItem.getOwner().getRevId()),feedItem);
				}
			}
			// The first page creates the adapter with its loading footer on; later pages only
			// announce the inserted range.
			if (recyclerView.getAdapter() == null) {
				feedAdapter = new SocialVideoAdapter(this, feedItems, layoutManager, this, this, this);
				feedAdapter.setLoadingMore(true);
				recyclerView.setAdapter(feedAdapter);
			} else {
				feedAdapter.notifyItemRangeInserted(positionStart, itemAddedCount);
			}
			// A parsed page clears both paging flags, letting the next scroll ask for more.
			loading = false;
			requestPending = false;
			hasLoadedItems = true;
			loadingProgress.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);

		} else {
			// An empty page after earlier ones removes the loading footer; the paging flags stay
			// set, so scrolling requests no further page in this mode.
			if (hasLoadedItems) {
				if (feedAdapter != null) {
					feedAdapter.setLoadingMore(false);
					try {
						feedAdapter.notifyItemChanged(feedAdapter.getItemCount() - 1);
						feedAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				}
			}


		}
	}

	/**
	 * Each of these reads visibleRect as last filled by getViewVisiblePercent.
	 */
	private boolean isBottomWithin(int height) {
		return (visibleRect.bottom > 0 && visibleRect.bottom < height);
	}

	private boolean isTopClipped() {
		return visibleRect.top > 0;
	}

	private boolean isFullyHidden() {
		return visibleRect.bottom < 0 && visibleRect.top < 0;
	}

	/**
	 * Playback follows visibility: on each scroll the most visible row plays and the others stop,
	 * then the intent's start row and pagination are handled.
	 */
	private void setupScrollListener() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				try {
					visibleCount = recyclerView.getChildCount(); //in screen visible items count
					totalCount = layoutManager.getItemCount();
					firstVisible = layoutManager.findFirstVisibleItemPosition();
					int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
					int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
					// Scrolling down stops the top row once half or less of it shows; scrolling up
					// does the same for the bottom row. Rows carrying the flag hidePost and
					// toggleFollow set are skipped.
					if (dy > 0) {
						View view = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
						if (feedAdapter != null && firstCompletelyVisibleItemPosition < feedItems.size() && !feedItems.get(firstCompletelyVisibleItemPosition).isSponsored()) {
							if (getViewVisiblePercent(view.findViewById(R.id.root)) <= 50) {
								feedAdapter.setVideoPlayback(view, false, firstCompletelyVisibleItemPosition, false);
							}
						}
					} else {
						View view = layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition);
						if (feedAdapter != null && firstCompletelyVisibleItemPosition < feedItems.size() && !feedItems.get(lastCompletelyVisibleItemPosition).isSponsored()) {
							if (getViewVisiblePercent(view.findViewById(R.id.root)) <= 50) {
								feedAdapter.setVideoPlayback(view, false, lastCompletelyVisibleItemPosition, false);
							}
						}
					}
					// On the first scroll only, the top row starts if at least half of it shows.
					if (!firstScrollHandled) {
						firstScrollHandled = true;
						View view = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
						if (feedAdapter != null && firstCompletelyVisibleItemPosition < feedItems.size() && !feedItems.get(firstCompletelyVisibleItemPosition).isSponsored()) {
							if (getViewVisiblePercent(view.findViewById(R.id.root)) >= 50) {
								feedAdapter.setVideoPlayback(view, true, firstCompletelyVisibleItemPosition, false);
								playingPosition = firstCompletelyVisibleItemPosition;
							}
						}
					}
					// Picks the visible unflagged row with the largest visible share and stops the
					// rest; only a strictly larger share moves the choice, so on a tie the upper
					// row wins. With row 3 at 40% and row 4 at 60%, row 4 is chosen and row 3
					// stopped.
					if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
						int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
						int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
						Math.round((firstVisibleItem + lastVisibleItem) / 2);
						int playPos = -1;
						int max = -1;
						for (int counter = firstVisibleItem; counter <= lastVisibleItem; counter++) {
							View v = layoutManager.findViewByPosition(counter);
							if (v != null && lastVisibleItem < feedItems.size() && !feedItems.get(counter).isSponsored()) {
								if (max == -1) {
									max = getViewVisiblePercent(v.findViewById(R.id.root));
									playPos = counter;
								} else {
									if (getViewVisiblePercent(v.findViewById(R.id.root)) > max) {
										max = getViewVisiblePercent(v.findViewById(R.id.root));
										playPos = counter;
										View liView = layoutManager.findViewByPosition(playPos - 1);
										if (liView != null) {
											feedAdapter.setVideoPlayback(liView, false, playPos - 1, false);
										}
									} else {
										if (v != null) {
											feedAdapter.setVideoPlayback(v, false, counter, false);
										}
									}
								}
							} else {
								View vl = layoutManager.findViewByPosition(counter);
								if (vl != null && lastVisibleItem < feedItems.size()) {
									feedAdapter.setVideoPlayback(vl, false, counter, false);
								}
							}
						}

						// The chosen row plays only if more than half of it shows and it is
						// unflagged, and then becomes playingPosition; otherwise it is stopped as
						// well.
						if (playPos != -1) {
							View visibleLayView = layoutManager.findViewByPosition(playPos);
							if (visibleLayView != null && !feedItems.get(playPos).isSponsored() && getViewVisiblePercent(visibleLayView.findViewById(R.id.root)) > 50) {
								playingPosition = playPos;
								feedAdapter.setVideoPlayback(visibleLayView, true, playPos, false);
							} else {
								feedAdapter.setVideoPlayback(visibleLayView, false, playPos, false);
							}
						}
					}

					// A list passed in the intent is handled once: the list scrolls to its
					// videopos unless it came from search, any floating player stops, and that row
					// starts when autoplay is on and the screen is in front.
					if (getIntent().hasExtra("videodata") && initialSeekDone == 0) {
						if (playingPosition != getIntent().getIntExtra("videopos", 0)) {
							if (!getIntent().getBooleanExtra("videosearch", false)) {
								SocialVideoActivity.this.recyclerView.smoothScrollToPosition(getIntent().getIntExtra("videopos", 0));
							}
						}
						initialSeekDone = 1;
						if (isServiceRunning(FloatingVideoService.class.getName())) {
							Intent stopIntent = new Intent(SocialVideoActivity.this, FloatingVideoService.class);
							stopService(stopIntent);
						}
						if (!AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).isVideoAutoPlayDisabled()) {
							if (!isBackgrounded()) {
								if (!getIntent().getBooleanExtra("videosearch", false)) {
									View visibleLayView = layoutManager.findViewByPosition(getIntent().getIntExtra("videopos", 0));
									feedAdapter.setVideoPlayback(visibleLayView, true, getIntent().getIntExtra("videopos", 0), true);
								}
							}
						}
					}
					// lastFirstVisible records the top row of this pass; pagination is then
					// checked with the counts taken at the start of the pass.
					int oldPos = lastFirstVisible;
					lastFirstVisible = firstCompletelyVisibleItemPosition;
					// handle pagination
					loadMoreIfNeeded(SocialVideoActivity.this.recyclerView, firstVisible, visibleCount, totalCount);
				} catch (Exception e) {

				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
					latestVideoLayout.getVisibility();
				}
				// Any scroll state change hides the up-next bar and clears its 50 dp shift.
				if (nextVideoLayout.getVisibility() == View.VISIBLE) {
					nextVideoLayout.setTranslationY((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0));
					nextVideoLayout.setVisibility(View.GONE);
				}
				scrollState = newState;
			}
		});

	}

	/**
	 * Undoes moveToFullscreen, which must have run first: the saved container gets the row's saved
	 * video size and loses its centering rule, goes back as the first child of its old parent, and
	 * the list scrolls to that row.
	 */
	private void restoreVideoPlayer() {
		// While an activity is resumed, the container is taken from the application's root layout
		// instead of the saved field.
		if (VectorApp.getInstance().getResumedActivity() != null) {
			playerContainer = VectorApp.getInstance().getRootLayout();
		}
		final YoutubePlayerJustdialWithActivity view = playerContainer.findViewById(R.id.player);
		ImageView fullscreen = (ImageView) playerContainer.findViewById(com.peldelia.R.id.image);
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) fullscreen.getLayoutParams();
		relativeParams.width = videoWidth;
		relativeParams.height = videoHeight;
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
		fullscreen.setLayoutParams(relativeParams);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.width = videoWidth;
		params.height = videoHeight;
		params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
		view.setLayoutParams(params);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
		layoutParams.width = videoWidth;
		layoutParams.height = videoHeight;
		playerContainer.setLayoutParams(layoutParams);
		playerParent.addView(playerContainer, 0);
		recyclerView.smoothScrollToPosition(fullscreenPosition);
		backgrounded = false;
		// One second later the player starts unless its tag already says STATE_PLAYING.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((int) view.getTag() != SocialVideoAdapter.STATE_PLAYING) {
					view.playVideo();
				}
			}
		}, 1000);
	}

	/**
	 * Requests one page of search results; the tag carries the query after '$', and pageNo is
	 * passed on so onResponseSuccess knows whether to replace the list. The loading overlay shows
	 * only for page 1, and offline only a toast appears.
	 */
	private void searchFeed(String query) {
		if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			if (pageNo == 1) {
				loadingProgress.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
			}
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
			params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
			params.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
			params.put("case", "search");
			params.put("srch", query);
			params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
			params.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
			params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
			params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
			params.put("before_age", beforeAge);
			params.put("remove_revid", removeRevId);
			params.put("pgNo", String.valueOf(pageNo));
			ResultPageApi.getInstance().sendGetRequestWithTag(HomepageHelper.createTertiaryService(), params, this, "socialvideosearchrequesttag$" + query, pageNo);
		} else {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_internet));
		}
	}

	/**
	 * Scans the services ActivityManager reports as running for an exact class name match.
	 */
	public static boolean isServiceRunning(String serviceClassName) {
		final ActivityManager activityManager = (ActivityManager) VectorApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if (runningServiceInfo.service.getClassName().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hands the playing row to FloatingVideoService at itemWidth with the row's aspect kept: a
	 * 1080 x 607 row with itemWidth 490 gives 607 * 490 / 1080 = 275 px high, in integer math. A
	 * running service is stopped first, so only one floating player exists.
	 */
	private void startFloatingVideo() {
		int width = itemWidth;
		int height = feedItems.get(playingPosition).getHeight() * width / feedItems.get(playingPosition).getWidth();
		if (isServiceRunning(FloatingVideoService.class.getName())) {
			Intent stopIntent = new Intent(SocialVideoActivity.this, FloatingVideoService.class);
			stopService(stopIntent);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Without overlay permission the settings screen opens under request 2084 and nothing
			// starts now.
			if (!Settings.canDrawOverlays(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 2084);
			} else {
                Intent intent = new Intent(SocialVideoActivity.this, FloatingVideoService.class);
                String videoUrl = feedItems.get(playingPosition).getPageData().getVideoUrl();
                Uri uri = Uri.parse(videoUrl);
                // For a YouTube host the last path segment goes out as the video key, e.g.
                // "a/b/KEY" gives "KEY"; both branches stop the row first, then send the whole
                // list, position and saved seek point.
                if (uri.getHost().contains("youtube")) {
                    String[] urlParts = videoUrl.split("/");
                    intent.putExtra("youtubevideokey", urlParts[urlParts.length - 1]);
                    intent.putExtra("youtube", true);
					try {
						if (feedAdapter != null) {
							View view = layoutManager.findViewByPosition(playingPosition);
							if (view != null) {
								feedAdapter.setVideoPlayback(view, false, playingPosition, false);
							}
						}
					} catch (Exception e) {

                    }
                    intent.putExtra("videopath", feedItems.get(playingPosition).getPageData().getVideoUrl());
                    intent.putExtra("videowidth", width);
                    intent.putExtra("videoheight", height);
                    intent.putExtra("videodata", feedItems);
                    intent.putExtra("videopos", playingPosition);
                    intent.putExtra("seektime", getSeekPosition(playingPosition));
                    startService(intent);

                } else {
					try {
						if (feedAdapter != null) {
							View view = layoutManager.findViewByPosition(playingPosition);
							if (view != null) {
								feedAdapter.setVideoPlayback(view, false, playingPosition, false);
							}
						}
					} catch (Exception e) {

                    }
                    intent.putExtra("videopath", feedItems.get(playingPosition).getPageData().getVideoUrl());
                    intent.putExtra("videowidth", width);
                    intent.putExtra("videoheight", height);
                    intent.putExtra("videodata", feedItems);
                    intent.putExtra("videopos", playingPosition);
                    intent.putExtra("seektime", getSeekPosition(playingPosition));
                    startService(intent);

                }
			}
		} else {
            final Intent intent = new Intent(SocialVideoActivity.this, FloatingVideoService.class);
            String videoUrl = feedItems.get(playingPosition).getPageData().getVideoUrl();
            Uri uri = Uri.parse(videoUrl);
            if (uri.getHost().contains("youtube")) {
                String[] urlParts = videoUrl.split("/");
                intent.putExtra("youtubevideokey", urlParts[urlParts.length - 1]);
                intent.putExtra("youtube", true);
				try {
					if (feedAdapter != null) {
						View view = layoutManager.findViewByPosition(playingPosition);
						if (view != null) {
							feedAdapter.setVideoPlayback(view, false, playingPosition, false);
						}
					}
				} catch (Exception e) {

				}
                intent.putExtra("videopath", feedItems.get(playingPosition).getPageData().getVideoUrl());
                intent.putExtra("videowidth", width);
                intent.putExtra("videoheight", height);
                intent.putExtra("videodata", feedItems);
                intent.putExtra("videopos", playingPosition);
                intent.putExtra("seektime", getSeekPosition(playingPosition));
                startService(intent);

            } else {
				try {
					if (feedAdapter != null) {
						View view = layoutManager.findViewByPosition(playingPosition);
						if (view != null) {
							feedAdapter.setVideoPlayback(view, false, playingPosition, false);
						}
					}
				} catch (Exception e) {

				}
                intent.putExtra("videopath", feedItems.get(playingPosition).getPageData().getVideoUrl());
                intent.putExtra("videowidth", width);
                intent.putExtra("videoheight", height);
                intent.putExtra("videodata", feedItems);
                intent.putExtra("videopos", playingPosition);
                intent.putExtra("seektime", getSeekPosition(playingPosition));
                startService(intent);
			}
        }

	}

	/**
	 * Returns to the default feed after a search: page and before_age restart, and in search mode
	 * the list and adapter are dropped and the saved first page is parsed again, which builds a
	 * new adapter. In default mode only the cursor changes.
	 */
	private void resetFeed() {
		this.pageNo = 1;
		this.beforeAge = "";
		if (feedItems.size() > 0 && feedAdapter != null && feedMode == 1) {
			feedItems.clear();
			feedAdapter.notifyDataSetChanged();
			recyclerView.removeAllViews();
			recyclerView.setAdapter(null);
			currentSearchQuery = "";
		}
		if (feedMode == 1) {
			feedMode = 0;
			parseFeedResponse(defaultFeedResponse);
		}
	}

	/**
	 * Reverses hidePost: the row loses its flag and all rows are redrawn. The id sent is the
	 * shared post owner's revid for a SHARE post, else the row's own, but only when the rank is
	 * STATE_IN_PROGRESS; otherwise an empty id goes out. The rank then returns to 0.
	 */
	public void unhidePost(final int position) {
		if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			final FeedItem socialPost = feedItems.get(position);
			socialPost.setSponsored(false);
			feedAdapter.notifyDataSetChanged();
			String fromId = "";
			if (socialPost.getRank() == STATE_IN_PROGRESS) {
				if (socialPost.getOwner().getPostType() != null && socialPost.getOwner().getPostType().trim().length() > 0 && socialPost.getOwner().getPostType().trim().equals("SHARE")) {
					fromId = String.valueOf(socialPost.getShareInfo().getOwner().getRevId());
				} else {
					fromId = String.valueOf(socialPost.getOwner().getRevId());
				}
			}

			socialPost.setRank(0);
			AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).unblockContact(SocialVideoActivity.this, fromId, unhidePostTag, position);

		} else {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_internet));
		}
	}

	/**
	 * Acts only on a playing video in videoContainer: it pauses, shows the play icon and records
	 * STATE_PAUSED in the view's tag.
	 */
	public void pauseVideo() {

		JustdialTextureVideo videoView = (JustdialTextureVideo) videoContainer.findViewById(R.id.video_player);
		ImageView fullscreenPlayer = (ImageView) videoContainer.findViewById(R.id.videothumb);
		AppCompatImageView playpause = (AppCompatImageView) videoContainer.findViewById(R.id.btnplaypause);
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			playpause.setImageResource(R.drawable.ic_play_video2);
			videoView.setTag(SocialVideoAdapter.STATE_PAUSED);
		}
	}

	/**
	 * Clears the guard too, so the next keepScreenOn call adds the flag again.
	 */
	public void clearKeepScreenOn() {
		try {
			keepScreenOnSet = false;
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {

		}
	}

	/**
	 * A row with no saved point returns 0, so its playback starts from the beginning.
	 */
	public int getSeekPosition(int position) {
		return this.seekPositions.containsKey(position) ? this.seekPositions.get(position) : 0;
	}

	/**
	 * Wires the bottom tab bar: keyboard-driven hiding, per-country tabs, and one click action per
	 * tab.
	 */
	public void setupFooter(final Activity activity) {
		footerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				footerLayout.getWindowVisibleDisplayFrame(rect);
				// The gap between root height and visible frame grows when the keyboard opens: a
				// 2200 px root with a 1300 px frame and no soft bar gives 900, above 100, so the
				// footer hides.
				int heightDiff = footerLayout.getRootView().getHeight() - (rect.bottom - rect.top);
				if (lastHeightDiff == heightDiff)
					return;
				lastHeightDiff = heightDiff;
				String log1 = "Height of soft buttons bar=== " + getSoftButtonBarHeight();
				if (heightDiff > (getSoftButtonBarHeight() + 100)) {
					if (!(activity instanceof SocialNewsCategoryDetails)) {
						footerLayout.setVisibility(View.GONE);
					}

				} else {
					// The first pass never shows the footer, so its starting visibility stands
					// until a real change.
					if (!firstLayoutPass)
						footerLayout.setVisibility(View.VISIBLE);

				}
				firstLayoutPass = false;
			}
		});

		// Outside country "in" the pay tab is removed and the remaining tabs share a weight sum of
		// 5.
		if (!countryCode.equals("in")) {
			footerContainer.setWeightSum(5);
			payTab.setVisibility(View.GONE);
		}
		if (homeTab == null)
			homeTab = (RelativeLayout) findViewById(R.id.HomeCntr);
		// Inside the home screen the home tab goes back from a B2bListFragment or closes search
		// results; elsewhere it brings HomeActivity to the front and finishes this screen.
		if (activity instanceof HomeActivity) {
			homeTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AnalyticsTracker.getInstance().trackClick("hmpge", "footer_home");
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					if (((HomeActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof B2bListFragment) {
						activity.onBackPressed();
					} else {
						try {
							((HomeActivity) activity).closeSearchResults(true);
						} catch (Exception e) {

						}
					}
				}
			});
		} else {
			homeTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AnalyticsTracker.getInstance().trackClick("hmpge", "footer_home");
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					Intent hActivity = new Intent(activity, HomeActivity.class);
					hActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(hActivity);
					overridePendingTransition(R.anim.enter, R.anim.exit);
					finish();
				}
			});
		}
		RelativeLayout socialContainer = (RelativeLayout) findViewById(R.id.SocialCntr);
		videosTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AnalyticsTracker.getInstance().trackClick("Videos_Page", "footer_videos");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		payTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AnalyticsTracker.getInstance().trackClick("hmpge", "footer_jdpay");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Signed in and online, the pay page opens through HomepageHelper.openUrl with
				// location and user query parts added; signed out, sign-in starts with the link
				// saved under homejdpay.
				if (HomepageHelper.hasUserNumber()) {
					if (ConnectivityChecker.getInstance().isConnected(activity)) {
						String URL = "https://wap.pay.example/pay2/?hide_header=1" + HomepageHelper.locationQuery + HomepageHelper.userQuery;
						HomepageHelper.openUrl(activity, URL, "ExamplePay");
						activity.overridePendingTransition(R.anim.enter, R.anim.exit);
					} else {
						HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
					}
				} else {
					Intent intent = new Intent(activity, LoginActivity.class);
					JSONObject ver = new JSONObject();
					try {
						String URL = "https://wap.pay.example/pay2/?hide_header=1" + HomepageHelper.locationQuery + HomepageHelper.userQuery;
						ver.put("calledFrom", "homejdpay");
						ver.put("link", URL);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtra(LoginActivity.verificationObjExtra, ver.toString());
					activity.startActivity(intent);
				}
			}
		});
		voiceTab = (RelativeLayout) findViewById(R.id.voiceTabCntr);
		voiceTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 7007 returns in onRequestPermissionsResult, which starts voice
				// search once the microphone is granted.
				HomepageHelper.pickContactIfPermitted(activity, 7007);
			}
		});
		socialTab = (RelativeLayout) findViewById(R.id.pinfotabContainer);
		socialTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AnalyticsTracker.getInstance().trackClick("Videos_Page", "footer_social");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The listener set just above is replaced here: removed for a comment screen, otherwise
		// one that also hides the post badge.
		if (activity instanceof SocialCommentActivity) {
			try {
				socialTab.setOnClickListener(null);
			} catch (Exception e) {
				socialTab.setOnClickListener(null);
			}
		}
		else {
			socialTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AnalyticsTracker.getInstance().trackClick("Videos_Page", "footer_social");
					} catch (Exception e) {
						e.printStackTrace();
					}
					postBadge.setVisibility(View.GONE);
				}
			});
		}
		// Opening news resets this country's NEW_NEWS_COUNT to "0"; outside the news detail screen
		// the news tab also opens.
		final String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
		if (activity instanceof SocialNewsCategoryDetails) {
			newsTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AnalyticsTracker.getInstance().trackClick("Videos_Page", "footer_news");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", country), String.valueOf(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			newsTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AnalyticsTracker.getInstance().trackClick("Videos_Page", "footer_news");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", country), String.valueOf(0));
					} catch (Exception e) {
						e.printStackTrace();
					}

					HomepageHelper.openNewsTab(activity);

				}
			});
		}

	}

	/**
	 * Signed-out users go to sign-in with revid and type saved under fromSocialShare; otherwise
	 * SocialShareActivity opens for that post.
	 */
	@Override
	public void onViewAction(String revId, String type, View view) {
		if (!HomepageHelper.hasUserNumber()) {
			Intent intent = new Intent(this, LoginActivity.class);
			JSONObject ver = new JSONObject();
			try {
				ver.put("calledFrom", "fromSocialShare");
				ver.put("revid", revId);
				ver.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, ver.toString());
			startActivityForResult(intent, 997);
		} else {
			Intent intent = new Intent(this, SocialShareActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("REVID", revId);
			startActivity(intent);
		}
	}

	/**
	 * Called by rows once their player knows its height; read back through getVideoHeight.
	 */
	public void setVideoHeight(int height, int position) {
		videoHeights.put(position, height);
	}

	/**
	 * Outside full screen the playing row is stopped through playVideoAt before ShareOptionsDialog
	 * opens; any failure skips the dialog.
	 */
	public void onCommentClicked(FeedItem feedItem, int position, boolean shareLayoutVisible, int sharePosition) {
		try {
			if (!inFullscreen) {
				if (feedAdapter != null) {
					View visibleView = layoutManager.findViewByPosition(playingPosition);
					if (visibleView != null) {
						if (getViewVisiblePercent(visibleView.findViewById(R.id.root)) >= 50) {
							feedAdapter.isVideoPlaying(visibleView, playingPosition);
						}
					}
				}
				playVideoAt(playingPosition);
			}
			showElementDialog(position, feedItem, HomepageHelper.toDisplayName(feedItem.getOwner().getName()), shareLayoutVisible, sharePosition);

		} catch (Exception e) {

		}
	}

	public void scrollToPosition(int position) {
		recyclerView.smoothScrollToPosition(position);
	}

	/**
	 * Calls setVideoPlayback with false for the row at position, the same call the scroll listener
	 * uses to stop a row; negative positions and rows that are not laid out are ignored.
	 */
	public void playVideoAt(int position) {
		if (position >= 0) {
			try {
				View visibleLayView = layoutManager.findViewByPosition(position);
				if (visibleLayView != null) {
					feedAdapter.setVideoPlayback(visibleLayView, false, position, false);
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * The same sign-in gate as onViewAction, with the revid and type taken from the row's owner.
	 */
	@Override
	public void onShareRequested(FeedItem post, View view) {
		if (!HomepageHelper.hasUserNumber()) {
			Intent intent = new Intent(this, LoginActivity.class);
			JSONObject ver = new JSONObject();
			try {
				ver.put("calledFrom", "fromSocialShare");
				ver.put("revid", String.valueOf(post.getOwner().getRevId()));
				ver.put("type", post.getOwner().getPostType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, ver.toString());
			startActivityForResult(intent, 997);
		} else {
			Intent intent = new Intent(this, SocialShareActivity.class);
			intent.putExtra("type", post.getOwner().getPostType());
			intent.putExtra("REVID", String.valueOf(post.getOwner().getRevId()));
			startActivity(intent);
		}
	}

	/**
	 * A followed owner (status "A"): the row gets the flag and rank STATE_DONE, so the scroll
	 * logic stops playing it, and the unfollow request goes out tagged with mobile and name.
	 * Otherwise followPerson runs.
	 */
	public void toggleFollow(int position, boolean shareLayoutVisible, int sharePosition) {
		if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			final FeedItem feedItem = feedItems.get(position);
			String mobile = feedItem.getOwner().getMobile();
			String userName = feedItem.getOwner().getName();
			if (feedItem.getOwner().getFollowStatus().equals(followingStatus)) {
				feedItem.setSponsored(true);
				feedItem.setRank(STATE_DONE);
				feedAdapter.notifyDataSetChanged();
				AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).blockContact(SocialVideoActivity.this, mobile, unfollowTag + "$" + mobile + "$" + userName, position, true);
			} else {
				followPerson(position, shareLayoutVisible, sharePosition);
			}
		} else {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_internet));
		}
	}

	/**
	 * The stored flag is false for volume 0 and true otherwise, and getVolume turns true back into
	 * 1.0; the exact level is also kept per position.
	 */
	public void onVolumeChanged(float volume, int position) {
		if (volume == 0) {
			SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
		} else {
			SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
		}
		volumeByPosition.put(position, volume);
	}

	/**
	 * 0 for a row not laid out, a flagged row or a position past the list.
	 */
	public int getItemVisiblePercent(int pos) {
		try {
			View currentView = layoutManager.findViewByPosition(pos);
			if (currentView != null) {
				if (pos < feedItems.size() && !feedItems.get(pos).isSponsored()) {
					return getViewVisiblePercent(currentView.findViewById(R.id.root));
				}
			}
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * The saved language, "en" by default, is applied before the base context is attached, so
	 * resource lookups in this screen use it.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		String langCode = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
		Context wrapped = LocaleHelper.wrapWithSavedLanguage(newBase, langCode);
		super.attachBaseContext(wrapped);
	}

	public void setCurrentPosition(int position) {
		playingPosition = position;
	}

	/**
	 * Nothing happens from the last row: with 5 rows, counter 3 scrolls to 4 and counter 4 stays
	 * put.
	 */
	public void scrollToNext(int counter) {
		if (counter < feedItems.size() - 1) {
			recyclerView.smoothScrollToPosition(counter + 1);
		}
	}

	/**
	 * Applies to any row but the last. When playback ends the up-next bar appears 50 dp higher
	 * with a 10 second bar counting down, e.g. elapsed 3000 ms gives 7000 of 10000; later calls
	 * only move the bar. isFinished false hides it.
	 */
	public void showCountdown(boolean isFinished, int elapsed) {
		if (playingPosition < feedItems.size() - 1) {
			if (isFinished) {
				if (nextVideoLayout.getVisibility() == View.GONE) {
					soundOn = true;
					volumeIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_video_unmute));
					nextVideoLayout.setVisibility(View.VISIBLE);
					nextVideoLayout.setTranslationY((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * -50));
					countdownBar.setMax((int) TimeUnit.SECONDS.toMillis(10L));
					countdownBar.setProgress((int) TimeUnit.SECONDS.toMillis(10L) - elapsed);
				} else {
					countdownBar.setProgress((int) TimeUnit.SECONDS.toMillis(10L) - elapsed);
				}
				// The icon toggles soundOn; turning sound back on when the bar reads exactly 100
				// also hides the bar and moves to the next video.
				volumeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (soundOn) {
							soundOn = false;
							volumeIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_video_unmute_outline));
						} else {
							soundOn = true;
							if (countdownBar.getProgress() == 100) {
								nextVideoLayout.setTranslationY((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0));
								nextVideoLayout.setVisibility(View.GONE);
								scrollToNext(playingPosition);
								volumeIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_video_unmute));
							} else {
								volumeIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_video_unmute));
							}
						}
					}
				});
			} else {
				nextVideoLayout.setTranslationY((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0));
				nextVideoLayout.setVisibility(View.GONE);
			}
		}
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	/**
	 * Sends each promo event at most once per position unless it failed: a key absent or not sent
	 * becomes sending, and a request goes out only for PROMO posts. Non-PROMO rows are marked
	 * sending too with no request, so later calls for that position skip them.
	 */
	public void sendPromoEvents(String pos, FeedItem feedDetail) {
		if (interestStates.containsKey(pos)) {
			if (interestStates.get(pos) == interestNotSent) {
				interestStates.put(pos, interestSending);
				if (feedDetail.getOwner().getPostType() != null && feedDetail.getOwner().getPostType().equals("PROMO")) {
					AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).sendReviewTypeRequest(String.valueOf(feedDetail.getOwner().getRevId()), SocialVideoActivity.this, interestTag + "$" + pos, AnalyticsTracker.VIDEO_SEEN_EVENT);
				}
			}

		} else {
			interestStates.put(pos, interestSending);
			if (feedDetail.getOwner().getPostType() != null && feedDetail.getOwner().getPostType().equals("PROMO")) {
				AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).sendReviewTypeRequest(String.valueOf(feedDetail.getOwner().getRevId()), SocialVideoActivity.this, interestTag + "$" + pos, AnalyticsTracker.VIDEO_SEEN_EVENT);

			}


		}

		if (videoListStates.containsKey(pos)) {
			if (videoListStates.get(pos) == videoNotSent) {
				videoListStates.put(pos, videoSending);
				if (feedDetail.getOwner().getPostType() != null && feedDetail.getOwner().getPostType().equals("PROMO")) {
					AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).sendPostAction(String.valueOf(feedDetail.getOwner().getRevId()), SocialVideoActivity.this, videoListTag + "$" + pos);

				}
			}

		} else {
			videoListStates.put(pos, videoSending);
			if (feedDetail.getOwner().getPostType() != null && feedDetail.getOwner().getPostType().equals("PROMO")) {
				AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).sendPostAction(String.valueOf(feedDetail.getOwner().getRevId()), SocialVideoActivity.this, videoListTag + "$" + pos);

			}


		}
	}

	/**
	 * Stores isPlaying as the row's ready flag and isAutoAdvance as its locked flag; the other
	 * options are not kept.
	 */
	@Override
	public void onPlaybackOptionsChanged(int position, boolean isPlaying, boolean isAutoAdvance, boolean isFullscreenEnabled, boolean isShareEnabled, int duration) {
		FeedItem feedItem = feedItems.get(position);
		feedItem.setReady(isPlaying);
		feedItem.setLocked(isAutoAdvance);
	}

	/**
	 * Clears the row's flag, redraws all rows and sends the follow request tagged with mobile and
	 * name; the follow status changes only when the response arrives.
	 */
	public void followPerson(int pos, boolean shareLayoutVisible, int sharePosition) {
		if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			final FeedItem feedItem = feedItems.get(pos);
			String mobile = feedItem.getOwner().getMobile();
			String userName = feedItem.getOwner().getName();
			feedItem.setSponsored(false);
			feedAdapter.notifyDataSetChanged();
			AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).followPerson(SocialVideoActivity.this, mobile, followTag + "$" + mobile + "$" + userName, pos, true);
		} else {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_internet));
		}
	}

	/**
	 * Otto delivers JSONObject events posted on busClient here; only ones flagged seektime record
	 * a seek point.
	 */
	@Subscribe
	public void getMessage(JSONObject object) {
		if (object != null && object.optBoolean("seektime", false)) {
			setSeekPosition(object.optInt("seek"), object.optInt("pos"));
		}

	}

	/**
	 * Required by the YouTube listener interface; both results are ignored here.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

	}

	/**
	 * Read by rows to see where the up-next countdown stands.
	 */
	public int getProgress() {
		return countdownBar.getProgress();
	}

	/**
	 * The guard makes repeated calls from progress ticks cheap; clearKeepScreenOn resets it.
	 */
	public void keepScreenOn() {
		if (!keepScreenOnSet) {
			try {
				keepScreenOnSet = true;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * The result comes back in onActivityResult under REQUEST_CODE.
	 */
	public void openFullScreen(Activity activity, String videoPath, String thumb, int width, int height, int seekTo) {
		final Intent myIntent = new Intent(activity, FullScreenVideoPlayer.class);
		myIntent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_URL, videoPath);
		myIntent.putExtra(FullScreenVideoPlayer.EXTRA_IMAGE_URL, thumb);
		myIntent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_SEEKTIME, seekTo);
		myIntent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_WIDTH, width);
		myIntent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_HEIGHT, height);
		myIntent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_HEIGHT, height);
		// The result returns in onActivityResult under FullScreenVideoPlayer.REQUEST_CODE with the
		// seek point and position.
		activity.startActivityForResult(myIntent, FullScreenVideoPlayer.REQUEST_CODE);
	}

	@Override
	public void onAlertDialogCancel() {
	}

	@Override
	public void onAlertDialogCancelWithAction(JSONObject object) {
		// The type in the confirmed dialog's JSON picks the action: SECONDARY hides the post and
		// QUATERNARY toggles following; position defaults to 0 and sharepos to -1.
		if (object.optInt("type", 0) == PostActionHolder.ACTION_SECONDARY) {
			hidePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
		} else {
			if (object.optInt("type", 0) == PostActionHolder.ACTION_QUATERNARY) {
				toggleFollow(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
			}
		}
	}

	/**
	 * Moves the row's player container out of the list into an overlay used by FullScreenYouTubevideoWithController.
	 * The original parent, position and item size are saved so restoreVideoPlayer can put it back.
	 */
	public void moveToFullscreen(LinearLayout layoutView, RelativeLayout videoNewParent, LinearLayout.LayoutParams params, int counter) {
		final YoutubePlayerJustdialWithActivity view = videoNewParent.findViewById(R.id.player);
		ImageView fullscreen = (ImageView) videoNewParent.findViewById(com.peldelia.R.id.image);
		fullscreenPosition = counter;
		playerParent = layoutView;
		playerContainer = videoNewParent;
		layoutView.removeView(videoNewParent);
		LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) videoNewParent.getLayoutParams();
		videoWidth = feedItems.get(counter).getWidth();
		videoHeight = feedItems.get(counter).getHeight();
		// A landscape row, wider than tall, gets the screen's dimensions swapped: on a 1080 x 2200
		// screen its container is 2200 wide and 1080 high. A portrait row's container fills the
		// screen as is, while its player keeps the row's own size.
		if (feedItems.get(counter).getWidth() > feedItems.get(counter).getHeight()) {
			relativeParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
			relativeParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
		} else {
			relativeParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
			relativeParams.height = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
		}
		relativeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		videoNewParent.setLayoutParams(relativeParams);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (feedItems.get(counter).getWidth() > feedItems.get(counter).getHeight()) {
			params2.width = screenHeight;
			params2.height = screenWidth;
		} else {
			params2.width = feedItems.get(counter).getWidth();
			params2.height = feedItems.get(counter).getHeight();
		}
		// This turns centering on. restoreVideoPlayer passes 0 to
		// turn it off again.
		params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		view.setLayoutParams(params2);
		RelativeLayout.LayoutParams fullParams = (RelativeLayout.LayoutParams) fullscreen.getLayoutParams();
		if (feedItems.get(counter).getWidth() > feedItems.get(counter).getHeight()) {
			fullParams.width = screenHeight;
			fullParams.height = screenWidth;
		} else {
			fullParams.width = feedItems.get(counter).getWidth();
			fullParams.height = feedItems.get(counter).getHeight();
		}
		fullParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		fullscreen.setLayoutParams(fullParams);
		// The container becomes the application's overlay layout before the full-screen activity
		// starts, and playback begins right after that launch.
		VectorApp.getInstance().setOverlayLayout(videoNewParent);
		final Intent intent = new Intent(SocialVideoActivity.this, FullScreenYouTubevideoWithController.class);
		startActivity(intent);
		view.playVideo();

	}

	/**
	 * Gives the row the flag and rank STATE_IN_PROGRESS, so it stops playing and unhidePost can
	 * later find its id, redraws all rows and sends the block request tagged hidepost.
	 */
	public void hidePost(final int position, boolean shareLayoutVisible, int sharePosition) {
		if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			final FeedItem feedItem = feedItems.get(position);
			String revId = String.valueOf(feedItem.getOwner().getRevId());
			feedItem.setSponsored(true);
			feedItem.setRank(STATE_IN_PROGRESS);
			feedAdapter.notifyDataSetChanged();
			AnalyticsTracker.getInstanceFor(SocialVideoActivity.this).sendBlockPost(SocialVideoActivity.this, revId, hidePostTag, position);

		} else {
			HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_internet));
		}
	}

	/**
	 * True from onPause until onResume or restoreVideoPlayer clears it.
	 */
	public boolean isBackgrounded() {
		return backgrounded;
	}

	/**
	 * The App Indexing view action that onStart starts and onStop ends.
	 */
	public Action buildTrackingEvent() {
		return Actions.newView("SocialVideo","http://[ENTER-YOUR-URL-HERE]");
	}

	/**
	 * Real minus usable display height: 2340 real and 2214 usable give 126 px; 0 when they match
	 * or before API 17.
	 */
	public int getSoftButtonBarHeight() {
		// getRealMetrics is only available with API 17 and +
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int usableHeight = metrics.heightPixels;
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			int realHeight = metrics.heightPixels;
			if (realHeight > usableHeight)
				return realHeight - usableHeight;
			else
				return 0;
		}
		return 0;
	}

	public int getVideoHeight(int position) {
		return this.videoHeights.containsKey(position) ? this.videoHeights.get(position) : 0;
	}

	/**
	 * Returns the up-next share layout's visibility, or 1 when the layout is missing, a value that
	 * matches none of View's visibility constants.
	 */
	public int getShareLayoutVisibility() {
		if (latestVideoLayout != null) {
			return latestVideoLayout.getVisibility();
		} else {
			return 1;
		}
	}

	/**
	 * Views, adapter and receiver are set up on every creation, including a restore from saved
	 * state.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_video_tab_layout);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		HomepageHelper.applyStatusBarStyle(this);
		// Registered before anything can post to it; onDestroy unregisters it.
		busClient = new Bus(ThreadEnforcer.ANY);
		busClient.register(this);
		countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		recyclerView = (RecyclerView) findViewById(R.id.sokcominglist_videoView);
		minimizeButton = findViewById(R.id.toolbar_back);
		latestVideoLayout = (LinearLayout) findViewById(R.id.sockcominglist_latestvideoLayout);
		nextVideoLayout = (LinearLayout) findViewById(R.id.sockcominglist_bottom_view);
		countdownBar = (ProgressBar) findViewById(R.id.countdownBar);
		volumeIcon = (AppCompatImageView) findViewById(R.id.btn_toggle_volume);
		searchButton = (AppCompatImageView) findViewById(R.id.toolbar_search);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		loadingProgress = (ProgressBar) findViewById(R.id.loadingProgress);
		homeTab = (RelativeLayout) findViewById(R.id.HomeCntr);
		RelativeLayout socialContainer = (RelativeLayout) findViewById(R.id.SocialCntr);
		videosTab = (RelativeLayout) findViewById(R.id.VideoCntr);
		payTab = (RelativeLayout) findViewById(R.id.payCntr);
		postBadge = (TextView) findViewById(R.id.txt_badge);
		chatBadge = (TextView) findViewById(R.id.txt_chat_badge);
		newsBadge = (TextView) findViewById(R.id.txt_news_badge);
		newsTab = (RelativeLayout) findViewById(R.id.newsCntr);
		clearButton = (ImageButton) findViewById(R.id.btn_toolbar_clear_home);
		searchIcon = (AppCompatImageView) findViewById(2131366361);
		searchInput = (AppCompatMultiAutoCompleteTextView) findViewById(R.id.input_toolbar_search_home);
		footerLayout = (LinearLayout) findViewById(R.id.L);
		footerContainer = (LinearLayout) findViewById(R.id.MainL);
		setupSearchListeners();
		findViewById(2131366361).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HomepageHelper.pickContactIfPermitted(SocialVideoActivity.this, 7007);
			}
		});

		loadingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		// Opening this screen resets this country's new-video counter and stores the current time
		// in seconds.
		try {
			String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
			SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("VIDEO_COUNT", country), "0");
			SharedPrefs.putString2(VectorApp.getInstance(), "VIDEO_COUNT_TIME", String.valueOf(System.currentTimeMillis()/1000));
		} catch (Exception e) {

		}
		// Minimize only works with rows loaded: it sets startFloatingOnExit, then either asks for
		// overlay permission under request 2084 or goes back at once, and onDestroy starts the
		// floating player.
		minimizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (feedItems.size() > 0) {
					startFloatingOnExit = true;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(SocialVideoActivity.this)) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, 2084);
					} else {
						onBackPressed();
					}
					try {
						AnalyticsTracker.getInstance().trackClick("videos", "pip");
					} catch (Exception e) {

					}
				}
			}
		});
		pipButton = (AppCompatImageView) findViewById(R.id.btn_toggle_pip);
		pipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		findViewById(R.id.btn_go_back_to_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.sockcominglist_bottom_view_fullscreen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openFullscreen();

			}
		});
		if (getIntent().getBooleanExtra("singlevideo", false)) {
			searchButton.setVisibility(View.GONE);
		} else {
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(SocialVideoActivity.this, SocialVideoSearch.class);
					startActivity(intent);
					try {
						AnalyticsTracker.getInstance().trackClick("videos", "search");
					} catch (Exception e) {

					}

				}
			});
			searchButton.setVisibility(View.GONE);
		}
		// CenterLayoutManager drives the list, and adds and removes animate for one second.
		layoutManager = new CenterLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
		animator.setAddDuration(1000);
		animator.setRemoveDuration(1000);
		recyclerView.setItemAnimator(animator);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Must be set before any page is parsed, since parsing sizes each row from screenWidth.
		itemWidth = (int) (screenWidth / 2.2);

		setupScrollListener();

		loadingProgress.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		// With a list in the intent, its seek point is saved and the list shows without any
		// request, so feedById stays empty. Otherwise the first default page is requested with
		// both paging flags set.
		if (getIntent().hasExtra("videodata")) {
			setSeekPosition(getIntent().getIntExtra("videoseekpos", 0), getIntent().getIntExtra("videopos", 0));
			feedItems = (ArrayList<FeedItem>) getIntent().getSerializableExtra("videodata");
			if (recyclerView.getAdapter() == null) {
				feedAdapter = new SocialVideoAdapter(this, feedItems, layoutManager, this, this, this);
				recyclerView.setAdapter(feedAdapter);
			}
			loadingProgress.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			if (!getIntent().getBooleanExtra("videosearch", false)) {
				recyclerView.smoothScrollToPosition(getIntent().getIntExtra("videopos", 0));
			}
		} else {
			loading = true;
			requestPending = true;
			requestFeedPage();
		}
		setupFooter(SocialVideoActivity.this);
		// Registered as not exported, so only this app's broadcasts on SOCIAL_RECEIVER_INTENT
		// arrive.
		HomepageUtils.registerNotExportedReceiver(this, socialReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

	}

	@Override
	protected void onDestroy() {
		// The floating player starts before the adapter is released, because it reads the list and
		// the row's seek point; each later cleanup step has its own try, so one failure does not
		// skip the rest.
		if (startFloatingOnExit) {
			startFloatingVideo();
		}
		super.onDestroy();
		try {
			if (feedAdapter != null) {
				feedAdapter.release();
			}
			playVideoAt(playingPosition);
			unregisterReceiver(socialReceiver);

		} catch (Exception e) {

		}
		try {
			if (busClient != null) {
				busClient.unregister(this);
			}
		} catch (Exception e) {

		}
		try {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Marks the screen as in the background, which the first-scroll autoplay and
			// isPlaybackBlocked check, and stops the playing row unless full screen is showing.
			backgrounded = true;
			if (!inFullscreen) {
				playVideoAt(playingPosition);

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Request 7007: a granted microphone starts voice search; a denial or an empty result from
		// an interrupted request shows the settings hint dialog.
		if (requestCode == 7007) {
			Map<String, Integer> perms = new HashMap<>();
			perms.put(Manifest.permission.RECORD_AUDIO, 0);
			if (grantResults != null && grantResults.length > 0) {
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				if (perms.containsKey(Manifest.permission.RECORD_AUDIO) && perms.get(Manifest.permission.RECORD_AUDIO) == 0) {
					HomepageHelper.startVoiceSearch(this);
				} else {
					if(ActivityCompat.shouldShowRequestPermissionRationale(SocialVideoActivity.this, Manifest.permission.RECORD_AUDIO)) {
						AndroidMPermissionSupport.showPermissionRationaleDialog(SocialVideoActivity.this, "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
					} else {
						AndroidMPermissionSupport.showPermissionRationaleDialog(SocialVideoActivity.this, "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
					}
				}
			} else {
				AndroidMPermissionSupport.showPermissionRationaleDialog(SocialVideoActivity.this, "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);

			}
		}
	}

	/**
	 * A search tag is "socialvideosearchrequesttag$<query>". Page 1 replaces the current list,
	 * after stopping the playing row. The query part becomes currentSearchQuery, which later pages
	 * are matched against.
	 */
	@Override
	public void onResponseSuccess(JSONObject object, String responseTag, int pageNo) {
		// pageNo here is the callback argument, which hides the field of the same name; for search
		// requests it is the page searchFeed sent.
		if (responseTag.contains("socialvideosearchrequesttag")) {
			if (feedItems.size() > 0 && feedAdapter != null) {
				if (pageNo == 1) {
					playVideoAt(playingPosition);
					feedItems.clear();
					feedAdapter.notifyDataSetChanged();
					recyclerView.removeAllViews();
					recyclerView.setAdapter(null);
				}
				try {
					String[] parts = responseTag.split("\\$");
					currentSearchQuery = parts[1];
				} catch (Exception e) {

				}
			}
			feedMode = 1;
			parseFeedResponse(object);
		} else {
			// A default page leaves search mode, dropping search rows first; when the list is
			// empty the response is also kept as the first page for resetFeed.
			if (responseTag.equals("socialvideorequesttag")) {
				if (feedItems.size() > 0 && feedAdapter != null && feedMode == 1) {
					feedItems.clear();
					feedAdapter.notifyDataSetChanged();
				}
				feedMode = 0;
				if (feedItems.size() == 0) {
					defaultFeedResponse = object;
				}
				parseFeedResponse(object);
			} else {
				// Hide and unhide need nothing more, because the row changed when the request was
				// sent.
				if (responseTag.equals(hidePostTag) || responseTag.equals(unhidePostTag)) {
				} else if (responseTag.equals(reportPostTag)) {
					showMessageDialog();
				} else if (responseTag.contains(unfollowTag)) {
					String[] parts = responseTag.split("\\$");
					String mobile = parts[1];
					String userName = parts[2];
					HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unfollow_success).replace("####", userName));
					updateBlockedUsers(mobile, "B");
				} else if (responseTag.contains(followTag)) {
					String[] parts = responseTag.split("\\$");
					String mobile = parts[1];
					String userName = parts[2];
					HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success).replace("####", userName));
					updateBlockedUsers(mobile, "A");
				} else {
					// Promo responses mark their position as sent, so sendPromoEvents will not
					// send again.
					if (responseTag.contains(interestTag)) {
						String[] info = responseTag.split("\\$");
						try {
							String id = info[1];
							interestStates.put(id, interestSent);
						} catch (Exception e) {

						}
					} else if (responseTag.contains(videoListTag)) {
						String[] info = responseTag.split("\\$");
						try {
							String id = info[1];
							videoListStates.put(id, videoSent);
						} catch (Exception e) {

						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		inFullscreen = false;
		backgrounded = false;
		// Replays resumePlayback on the playing row if at least half of it shows; the last
		// argument tells the adapter whether the screen came back from full screen.
		if (feedAdapter != null) {
			View visibleLayView = layoutManager.findViewByPosition(playingPosition);
			if (visibleLayView != null) {
				if (getViewVisiblePercent(visibleLayView.findViewById(R.id.root)) >= 50) {
					if (returnedFromFullscreen) {
						feedAdapter.setVideoPlayback(visibleLayView, resumePlayback, playingPosition, true);
					} else {
						feedAdapter.setVideoPlayback(visibleLayView, resumePlayback, playingPosition, false);
					}
				}
			}
		}
		String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
		// The post badge shows the count, or "9+" above 9; the news badge shows "9+" above 10, and
		// a bad stored number is caught.
		if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", country), 0) > 9) {
			postBadge.setText("9+");
			postBadge.setVisibility(View.VISIBLE);
		} else if (SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", country), 0) > 0) {
			postBadge.setText(String.valueOf(SharedPrefs.getIntOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_POST_COUNT", country), 0)));
			postBadge.setVisibility(View.VISIBLE);
		} else {
			postBadge.setVisibility(View.GONE);
		}

		try {
			if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", country), "0")) > 0) {
				if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", country), "0")) > 10) {
					newsBadge.setText("9+");
				} else {
					newsBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NEWS_COUNT", country), "0"));
				}
				newsBadge.setVisibility(View.VISIBLE);
			} else {
				newsBadge.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String count = SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country));
			String count3 = SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("leads45", country));
			Long ncount = Long.parseLong(count);
			Long ncount3 = Long.parseLong(count3);
			if (ncount > 0) {
				ncount3.longValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String countStr = "";
		// The chat badge hides at 0 and shows the count otherwise.
		Integer count = SharedPrefs.getInt2(this, "unread_conversation");
		if (count > 99) {
			chatBadge.setText("9+");
		} else {
			if (count == 0) {
				chatBadge.setVisibility(View.GONE);
			} else {
				chatBadge.setText(countStr + count);
				chatBadge.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts the view action built by buildTrackingEvent; onStop ends the same action.
		FirebaseUserActions.getInstance().start(this.buildTrackingEvent());
	}

	@Override
	public void onStop() {
		FirebaseUserActions.getInstance().end(this.buildTrackingEvent());
		super.onStop();
	}

	public int getCurrentPosition() {
		return playingPosition;
	}

	/**
	 * Measures the row at playingPosition whatever pos is passed, using the whole row view rather
	 * than its root child.
	 */
	public int getPlayingVisiblePercent(int pos) {
		View visibleLayViewForVisiblity = layoutManager.findViewByPosition(playingPosition);
		if (visibleLayViewForVisiblity != null) {
			return getViewVisiblePercent(visibleLayViewForVisiblity);
		}
		return 0;
	}

	/**
	 * Visible share of a view from its local visible rectangle: clipped at the top, a 400 px view
	 * with top 100 gives 75; clipped at the bottom with bottom 200 gives 50; entirely out of sight
	 * gives 0; otherwise 100. A null view or failure gives 0.
	 */
	public int getViewVisiblePercent(View currentlVisibleView) {
		int percent = 0;
		if (null != currentlVisibleView) {
			try {
				currentlVisibleView.getLocalVisibleRect(visibleRect);
				int height = currentlVisibleView.getHeight();
				if (isTopClipped()) {
					percent = 100 * (height - visibleRect.top) / height;
				} else {
					if (isBottomWithin(height)) {
						percent = 100 * visibleRect.bottom / height;
					} else if (isFullyHidden()) {
						percent = 0;
					} else {
						percent = 100;
					}
				}
			} catch (Exception e) {

			}
		}
		return percent;
	}

	/**
	 * Acts only on the playing row when at least half of it shows. A playing non-YouTube video is
	 * paused, its play button shown, its tag set to SocialCardBinder.ACTION_EDIT, then opened full
	 * screen from its current time; a YouTube row whose player tag is 5 or 7 is resized by the
	 * adapter.
	 */
	public void openFullscreen() {
		if (feedAdapter != null) {
			if (playingPosition == -1) {
			} else if (feedItems.size() > 0) {
				Uri uri = Uri.parse(feedItems.get(playingPosition).getPageData().getVideoUrl());
				if (!uri.getHost().contains("youtube")) {
					View view = layoutManager.findViewByPosition(playingPosition);
					if (view != null) {
						if (getViewVisiblePercent(view.findViewById(R.id.root)) >= 50) {
							int width = feedItems.get(playingPosition).getWidth();
							int height = feedItems.get(playingPosition).getHeight();
							JustdialTextureVideo videoView = (JustdialTextureVideo) view.findViewById(R.id.video_player);
							if (videoView.isPlaying()) {
								((RelativeLayout) view.findViewById(R.id.video)).setVisibility(View.GONE);
								AppCompatImageView playpause = (AppCompatImageView) view.findViewById(R.id.btnplaypause);
								playpause.setVisibility(View.VISIBLE);
								playpause.setImageResource(R.drawable.ic_play_video2);
								videoView.setTag(SocialCardBinder.ACTION_EDIT);
								videoView.pause();
								openFullScreen(SocialVideoActivity.this, feedItems.get(playingPosition).getPageData().getVideoUrl(), feedItems.get(playingPosition).getPageData().getThumbnailUrl(), width, height, videoView.getCurrentPosition());
							}
						}
					}
				} else {
					View view = layoutManager.findViewByPosition(playingPosition);
					YoutubePlayerJustdialWithActivity videoView = view != null ? (YoutubePlayerJustdialWithActivity) view.findViewById(R.id.player) : null;
					if (view != null) {
						if (getViewVisiblePercent(view.findViewById(R.id.root)) >= 50 && videoView != null && videoView.getTag() != null && ((int) videoView.getTag() == 5 || (int) videoView.getTag() == 7)) {
							feedAdapter.resizeYoutubeView(playingPosition, view);
						}
					}
				}
			}
		}
	}

	/**
	 * The reaction is applied locally, then posted tagged likeunlike. The first participant is the
	 * user's reaction: the same emotion again removes it, lowering the total and sending unlike=1;
	 * another emotion moves one count, e.g. love to like gives loves -1, likes +1 with the total
	 * unchanged; an unliked state adds one. With no participants a new reaction is made. Emotion 0
	 * counts as 1.
	 */
	public void sendLike(VideoItemViewHolder2 holder, int position, FeedItem feedItem, int emoType) {
		if (!HomepageHelper.hasUserNumber()) {
			Intent intent = new Intent(this, LoginActivity.class);
			JSONObject ver = new JSONObject();
			try {
				ver.put("calledFrom", "fromSocialVideoLike");
				ver.put("position", position);
				ver.put("emoType", emoType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, ver.toString());
			// Signed-out users sign in first under request 1007, and onActivityResult replays the
			// reaction through applyLikeFromLogin.
			startActivityForResult(intent, 1007);
		} else {
			if (emoType == 0) {
				emoType = 1;
			}
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
			params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
			params.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
			params.put("revid", String.valueOf(feedItem.getOwner().getRevId()));
			params.put("rtyp", "LIKED");
			if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0) {
				SocialReview myReaction = feedItem.getParticipants().get(0);
				if (myReaction.getReviewType().equals("LIKED")) {
					if (myReaction.getEmotion() == emoType) {
						feedItem.setLiked(false);
						feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() - 1);
						myReaction.setReviewType("UNLIKED");
						applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, false);
						myReaction.setEmotion(0);
						params.put("unlike", "1");
					} else {
						applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), myReaction.getEmotion(), false);
						feedItem.setLiked(true);
						feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal());
						myReaction.setReviewType("LIKED");
						applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
						myReaction.setEmotion(emoType);
						params.put("emo", String.valueOf(emoType));
					}
				} else {
					feedItem.setLiked(true);
					feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() + 1);
					myReaction.setReviewType("LIKED");
					applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
					myReaction.setEmotion(emoType);
					params.put("emo", String.valueOf(emoType));
				}
				if (feedAdapter != null) {
					feedAdapter.bindReactionRow(holder, position);
				}
			} else {
				ArrayList<SocialReview> participants = new ArrayList<>();
				SocialReview myReaction = new SocialReview();
				myReaction.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
				myReaction.setReviewType("LIKED");
				myReaction.setReviewId(String.valueOf(feedItem.getOwner().getRevId()));
				myReaction.setEmotion(emoType);
				myReaction.setReview("");
				myReaction.setAge(String.valueOf(System.currentTimeMillis()));
				myReaction.setRatings("");
				participants.add(myReaction);
				feedItem.setParticipants(participants);
				feedItem.setLiked(true);
				feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() + 1);
				applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
				params.put("emo", String.valueOf(emoType));
				if (feedAdapter != null) {
					feedAdapter.bindReactionRow(holder, position);
				}
			}
			// PROMO posts also report a reaction event.
			ResultPageApi.getInstance().sendPostRequestWithTag(HomepageHelper.createSecondaryService(), params, this, "likeunlike", -1);
			if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().equals("PROMO")) {
				AnalyticsTracker.getInstanceFor(this).sendReactionEvent(String.valueOf(feedItem.getOwner().getRevId()), this, position, AnalyticsTracker.REACTION_EVENT);
			}
		}
	}

	/**
	 * Same counting rules as sendLike without the sign-in check; the row is redrawn by finding its
	 * view, since no holder is available when the sign-in result arrives.
	 */
	public void applyLikeFromLogin(FeedItem feedItem, int emoType, int position) {
		if (emoType == 0) {
			emoType = 1;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
		params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
		params.put("isdcode", HomepageHelper.getCountryDialCode(this, countryCode));
		params.put("revid", String.valueOf(feedItem.getOwner().getRevId()));
		params.put("rtyp", "LIKED");
		if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0) {
			SocialReview myReaction = feedItem.getParticipants().get(0);
			if (myReaction.getReviewType().equals("LIKED")) {
				if (myReaction.getEmotion() == emoType) {
					feedItem.setLiked(false);
					feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() - 1);
					myReaction.setReviewType("UNLIKED");
					applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, false);
					myReaction.setEmotion(0);
					params.put("unlike", "1");
				} else {
					applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), myReaction.getEmotion(), false);
					feedItem.setLiked(true);
					feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal());
					myReaction.setReviewType("LIKED");
					applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
					myReaction.setEmotion(emoType);
					params.put("emo", String.valueOf(emoType));
				}
			} else {
				feedItem.setLiked(true);
				feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() + 1);
				myReaction.setReviewType("LIKED");
				applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
				myReaction.setEmotion(emoType);
				params.put("emo", String.valueOf(emoType));
			}
			if (feedAdapter != null) {
				View view = layoutManager.findViewByPosition(position);
				if (view != null) {
					feedAdapter.bindReactions(view, position);
				}
			}
		} else {
			ArrayList<SocialReview> participants = new ArrayList<>();
			SocialReview myReaction = new SocialReview();
			myReaction.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
			myReaction.setReviewType("LIKED");
			myReaction.setReviewId(String.valueOf(feedItem.getOwner().getRevId()));
			myReaction.setEmotion(emoType);
			myReaction.setReview("");
			myReaction.setAge(String.valueOf(System.currentTimeMillis()));
			myReaction.setRatings("");
			participants.add(myReaction);
			feedItem.setParticipants(participants);
			feedItem.setLiked(true);
			feedItem.getGlobalCount().setReactionTotal(feedItem.getGlobalCount().getReactionTotal() + 1);
			applyReactionDelta(feedItem.getGlobalCount().getReactionCounts(), emoType, true);
			params.put("emo", String.valueOf(emoType));
			if (feedAdapter != null) {
				View view = layoutManager.findViewByPosition(position);
				if (view != null) {
					feedAdapter.bindReactions(view, position);
				}
			}
		}
		ResultPageApi.getInstance().sendPostRequestWithTag(HomepageHelper.createSecondaryService(), params, this, "likeunlike", -1);
		if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().equals("PROMO")) {
			AnalyticsTracker.getInstanceFor(this).sendReactionEvent(String.valueOf(feedItem.getOwner().getRevId()), this, position, AnalyticsTracker.REACTION_EVENT);
		}
	}

	/**
	 * Last write wins for a position; rows, full screen, the receiver and the bus all report here.
	 */
	public void setSeekPosition(int seek, int position) {
		seekPositions.put(position, seek);
	}

	/**
	 * Opens the emoji popup at the touch point for this row's holder.
	 */
	public void showReactionPopup(VideoItemViewHolder2 holder, int position, Point point) {
		showEmojiPopup(holder, position, point);
	}

	public float getVolume(int position) {
		// 1.0 unless the stored flag is false; with nothing stored the default true gives full
		// volume.
		if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
			return 1.0F;
		}
		return 0.0F;
	}

	public void loadMoreIfNeeded(RecyclerView view, int firstVisibile, int visibleCount, int totalCount) {
        // Fires once the last item is in view: first 8 plus 2 children of 10 items gives 8 + 2 >=
        // 10. Both paging flags must be clear, the list non-empty and a connection present.
        if (view.getAdapter() != null && (firstVisibile + visibleCount >= totalCount)) {
            try {
                if (!loading && !requestPending) {
                    if (feedItems.size() > 0) {
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            int mode = feedMode;
                            // Default mode asks for the page after the last row, using that row's
                            // age and revid as the cursor.
                            if (mode == 0) {
                                loading = true;
                                requestPending = true;
                                pageCounter = pageCounter + 1;
                                beforeAge = feedItems.get(feedItems.size() - 1).getOwner().getAge();
                                removeRevId = String.valueOf(feedItems.get(feedItems.size() - 1).getOwner().getRevId());
                                pageNo = pageNo + 1;
                                requestFeedPage();
                            } else if (mode == 1) {
                                // Search mode continues only while the box still holds the query
                                // that produced the results, ignoring case; otherwise the loading
                                // footer is removed.
                                if (searchInput.getText() != null && searchInput.getText().toString().equalsIgnoreCase(currentSearchQuery)) {
                                    try {
                                        if (!feedAdapter.isLoadingMore) {
                                            feedAdapter.setLoadingMore(true);
                                            feedAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                    }
                                    loading = true;
                                    requestPending = true;
                                    pageCounter = pageCounter + 1;
                                    pageNo = pageNo + 1;
                                    searchFeed(currentSearchQuery);
                                } else {
                                    if (feedAdapter.isLoadingMore) {
                                        feedAdapter.setLoadingMore(false);
                                        feedAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

	/*
	 * The rows' and players' calls under the names they use, forwarded to the members above.
	 */

	public void showUpNext(boolean isFinished, int elapsed) {
		showCountdown(isFinished, elapsed);
	}

	public int getUpNextVisibility() {
		// GONE when the up-next bar does not exist.
		return nextVideoLayout != null ? nextVideoLayout.getVisibility() : View.GONE;
	}

	public void playNext(int counter) {
		scrollToNext(counter);
	}

	public int getVisiblePercent(int position) {
		return getItemVisiblePercent(position);
	}

	public int getVisibleAreaPercent(int position) {
		return getItemVisiblePercent(position);
	}

	public int getYoutubeVisiblePercent(int position) {
		return getPlayingVisiblePercent(position);
	}

	public void setVolume(float volume, int position) {
		onVolumeChanged(volume, position);
	}

	public void setVolumeLevel(float volume, int position) {
		onVolumeChanged(volume, position);
	}

	public float getVolumeLevel(int position) {
		return getVolume(position);
	}

	public int getPlayingPosition() {
		return getCurrentPosition();
	}

	public int getCurrentItemPosition() {
		return getCurrentPosition();
	}

	public void setPlayingPosition(int position) {
		setCurrentPosition(position);
	}

	public int getResumePosition(int position) {
		return getSeekPosition(position);
	}

	public int getSavedProgress(int position) {
		return getSeekPosition(position);
	}

	public void setResumePosition(int seek, int position) {
		setSeekPosition(seek, position);
	}

	public void saveProgress(int seek, int position) {
		setSeekPosition(seek, position);
	}

	public boolean isInBackground() {
		return isBackgrounded();
	}

	public boolean isActivityPaused() {
		return isBackgrounded();
	}

	public void updateFollowStatus(String mobile, String followStatus) {
		updateBlockedUsers(mobile, followStatus);
	}

	public void markViewed(String pos, FeedItem feedItem) {
		sendPromoEvents(pos, feedItem);
	}

	public void onVideoViewed(String pos, FeedItem feedItem) {
		sendPromoEvents(pos, feedItem);
	}

	public void resizeYoutube(LinearLayout layoutView, RelativeLayout videoNewParent, LinearLayout.LayoutParams params, int counter) {
		moveToFullscreen(layoutView, videoNewParent, params, counter);
	}

	public void openOptions(FeedItem feedItem, int position, boolean shareLayoutVisible, int sharePosition) {
		onCommentClicked(feedItem, position, shareLayoutVisible, sharePosition);
	}

	public void onReactionClick(VideoItemViewHolder2 holder, int position, FeedItem feedItem, int emoType) {
		sendLike(holder, position, feedItem, emoType);
	}

	/** Stops the row's video (another row takes over). */
	public void pauseAt(int position) {
		playVideoAt(position);
	}

	/** A row's video advanced: the screen stays on while a video plays. */
	public void onProgressUpdate() {
		keepScreenOn();
	}

	/** A row's playback timer stopped: the screen may turn off again. */
	public void onTimerStopped() {
		clearKeepScreenOn();
	}

	public int getCurrentItem() {
		return getCurrentPosition();
	}

	public void setFullscreenPosition(int position) {
		// Read by restoreVideoPlayer to scroll back to the row that went full screen.
		fullscreenPosition = position;
	}

	/** Whether the next video starts on its own when one ends (the user's autoplay setting). */
	public boolean isAutoPlayNext() {
		return !AnalyticsTracker.getInstanceFor(this).isVideoAutoPlayDisabled();
	}

	/** The total time of each row's video, by position, as its player reports it once prepared. */
	private final HashMap<Integer, Integer> durations = new HashMap<>();

	public void setDuration(int duration, int position) {
		// Last write wins for a position; getDuration returns 0 for a position never reported.
		durations.put(position, duration);
	}

	public void setVideoDuration(int duration, int position) {
		setDuration(duration, position);
	}

	public int getDuration(int position) {
		return durations.containsKey(position) ? durations.get(position) : 0;
	}

	/** No row starts playing on its own while a video is full screen or the screen is in the background. */
	public boolean isPlaybackBlocked() {
		return inFullscreen || isBackgrounded();
	}
}
