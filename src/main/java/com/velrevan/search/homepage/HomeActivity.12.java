package com.velrevan.search.homepage;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback,
		SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener,
		AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback,
		BaseDataObjectListener, HomeListener, HomeItemCallback {

	public com.google.android.play.core.install.b appUpdateManager2;
	private float scrollOffset;
	/**
	 * Each card's getLocation() supplies the FeedItem that the social actions read and change,
	 * indexed by the pos they receive.
	 */
	private ArrayList<HomeCard> feedItems;
	private FeedAdapter feedAdapter2;
	private RelativeLayout categoryLayout, backdropLayout;
	private View.OnTouchListener touchListener;
	public String sessionId;
	public static String favouriteKey = "favourite", socialTabName = "SOCIAL";
	public static long defaultId = 1;
	public static int defaultTab = 1;
	ImageView clearButton;
	public static String fragmentKey = "frmfragment", valueKey = "value";
	private Container feedContainer;
	private ConstraintLayout contentLayout3;
	private RelativeLayout footerLayout2;
	boolean animating;
	private com.velrevan.search.homepage.JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
	private boolean hintPaused;
	/**
	 * Multiplies the 94dp step in the backdrop's top margin.
	 */
	private int retryCount;
	private Activity hostActivity;
	public RelativeLayout headerLayout;
	private boolean refreshPending;
	/**
	 * Compared with a post owner's user id to choose between the hide-user and block-post dialogs.
	 */
	private String currentUserId;

	/**
	 * Every action needs a stored user number. Without one, no action runs and the login screen
	 * opens instead.
	 */
	@Override
	public void onSocialAction(final int type, final int pos, boolean isshare, int sharepos) {
		String messageToBeShown = "";
		String confirmToFav = "";
		if (UserActions.hasUserNumber()) {
			if (type == PostActionHolder.ACTION_HIDE) {
				// Do not show again.
				confirmToFav = VectorApp.getInstance().getResources().getString(R.string.do_not_show_again_header);
				messageToBeShown = VectorApp.getInstance().getResources()
						.getString(R.string.dialog_do_not_show_this_post_message);
				DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
						PostActionHolder.ACTION_HIDE, this, isshare, sharepos);
			} else if (type == PostActionHolder.ACTION_REPORT) {
				// Report
				confirmToFav = VectorApp.getInstance().getResources().getString(R.string.report_header);
				messageToBeShown = VectorApp.getInstance().getResources().getString(R.string.dialog_report_message);
				DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
						PostActionHolder.ACTION_REPORT, this, isshare, sharepos);

			} else if (type == PostActionHolder.ACTION_BLOCK) {
				// Block
				if (feedItems.get(pos).getLocation().getOwner().getUserId().equals(currentUserId)) {
					confirmToFav = VectorApp.getInstance().getResources().getString(R.string.hide_user_header);
					messageToBeShown = VectorApp.getInstance().getResources().getString(R.string.hide_user_message)
							.replace("####", feedItems.get(pos).getLocation().getOwner().getUserName());
					DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
							PostActionHolder.ACTION_BLOCK, this, isshare, sharepos);
				} else {
					confirmToFav = VectorApp.getInstance().getResources().getString(R.string.block_post_header);
					messageToBeShown = VectorApp.getInstance().getResources().getString(R.string.block_post_message)
							.replace("####", feedItems.get(pos).getLocation().getOwner().getUserName());
					DialogHelper.showAlertDialog(hostActivity, confirmToFav, messageToBeShown, pos,
							PostActionHolder.ACTION_BLOCK, HomeActivity.this, isshare, sharepos);
				}
			} else if (type == PostActionHolder.ACTION_DELETE) {
				// Delete goes straight on without a confirmation dialog from this method.
				shareListingBasic(type, pos);
			} else if (type != PostActionHolder.ACTION_TERTIARY) {
				// Every remaining type except tertiary is confirmed through a dialog first.
				showActionConfirmDialog(type, pos, isshare, sharepos);
			} else {
				if (type == PostActionHolder.ACTION_TERTIARY) {
					shareListingAt(type, pos, isshare, sharepos);
				}
			}
		} else {
			Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
			// The original arguments travel to the login screen as a JSON string tagged
			// "fromSocialAction". If a put fails, the partly filled object is still sent and login
			// still starts.
			JSONObject bundle = new JSONObject();
			try {
				bundle.put("calledFrom", "fromSocialAction");
				bundle.put("type", type);
				bundle.put("position", pos);
				bundle.put("isshare", isshare);
				bundle.put("sharepos", sharepos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, bundle.toString());
			startActivityForResult(intent, 997);
		}
	}

	public void openSocialDetail(int pos, boolean isshare, int sharepos) {

		// Any failure below is caught and printed, and nothing opens. That covers a non-numeric
		// type, rating, latitude or longitude, unparsable timeline JSON, or pos outside feedItems.
		try {
			if (feedItems.get(pos).getLocation().getOwner() != null
					&& feedItems.get(pos).getLocation().getOwner().getPostType() != null
					&& feedItems.get(pos).getLocation().getOwner().getPostType().trim().length() > 0
					&& feedItems.get(pos).getLocation().getOwner().getPostType().trim().equals("SHARE")) {

				// A shared post opens the editor only when its original post is a UPOST. Other
				// shared posts do nothing.
				if (feedItems.get(pos).getLocation().getShareInfo().getOriginalPost().getPostType()
						.equalsIgnoreCase("UPOST")) {
					Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
					ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
					postlist.add(feedItems.get(pos).getLocation());
					intent.putExtra("SOCIAL_DATA", postlist);
					String key = AddStatusActivity.MODE_TEXT;
					// Condition to check whether current post
					// contain image as well message/
					if (feedItems.get(pos).getLocation().getContent().getImageInfo() != null
							&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages() != null
							&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages().size() > 0)
						key = AddStatusActivity.MODE_IMAGE;
					else if (feedItems.get(pos).getLocation().getContent().getLinkInfo() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl().trim().length() > 0
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle().trim().length() > 0
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription() != null
							&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription().trim().length() > 0)
						key = AddStatusActivity.MODE_LINK;
					else
						key = AddStatusActivity.MODE_TEXT;

					intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, key);
					// This flag is set only for shared posts, not in the non-shared UPOST branch
					// below.
					intent.putExtra("issharedpost", true);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
				}

			} else {
				if (feedItems.get(pos).getLocation() != null && feedItems.get(pos).getLocation().getOwner() != null) {
					if (feedItems.get(pos).getLocation().getOwner().getPostType().equalsIgnoreCase("UPOST")) {
						Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
						ArrayList<FeedItem> postlist = new ArrayList<>();
						postlist.add(feedItems.get(pos).getLocation());
						intent.putExtra("SOCIAL_DATA", postlist);
						String key1 = AddStatusActivity.MODE_TEXT;
						if (feedItems.get(pos).getLocation().getContent().getImageInfo() != null
								&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages() != null
								&& feedItems.get(pos).getLocation().getContent().getImageInfo().getImages().size() > 0)
							key1 = AddStatusActivity.MODE_IMAGE;
						else if (feedItems.get(pos).getLocation().getContent().getLinkInfo() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getUrl().trim().length() > 0
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getTitle().trim().length() > 0
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription() != null
								&& feedItems.get(pos).getLocation().getContent().getLinkInfo().getDescription().trim().length() > 0)
							key1 = AddStatusActivity.MODE_LINK;
						else
							key1 = AddStatusActivity.MODE_TEXT;

						intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, key1);
						startActivity(intent);
						overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
					} else {
						// Other entries branch on their numeric type: 0 opens a check-in or a
						// rating, 1 and 2 open a rating keyed from the timeline data. Any other
						// type opens nothing.
						if (Integer.parseInt(feedItems.get(pos).getLocation().getType()) == 0) {

							if (feedItems.get(pos).getLocation().getOwner().getPostType().equalsIgnoreCase("POST")) {
								// With a non-blank docId the check-in is labelled with the
								// business name. Without one the docId is empty and the place name
								// is used throughout.
								if (feedItems.get(pos).getLocation().getDocId() != null
										&& feedItems.get(pos).getLocation().getDocId().trim().length() > 0) {
									com.velrevan.search.social.checkin.CheckInItem item = new com.velrevan.search.social.checkin.CheckInItem();
									item.setDocId(feedItems.get(pos).getLocation().getDocId());
									item.setTitle(feedItems.get(pos).getLocation().getBusinessName());
									item.setName(feedItems.get(pos).getLocation().getBusinessName());
									item.setPlaceName(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setLatitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLatitude()));
									item.setLongitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLongitude()));
									item.setLabel(feedItems.get(pos).getLocation().getBusinessName());

									Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
									intent.putExtra(AddStatusActivity.EXTRA_STATUS_TYPE, 2);
									ArrayList<FeedItem> postlist = new ArrayList<>();
									postlist.add(feedItems.get(pos).getLocation());
									intent.putExtra("SOCIAL_DATA", postlist);
									intent.putExtra("checkin_data", item);
									intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
									startActivity(intent);
									overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
								} else {
									com.velrevan.search.social.checkin.CheckInItem item = new com.velrevan.search.social.checkin.CheckInItem();
									item.setDocId("");
									item.setTitle(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setName(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setPlaceName(feedItems.get(pos).getLocation().getContent().getPlace().getName());
									item.setLatitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLatitude()));
									item.setLongitude(Double.parseDouble(
											feedItems.get(pos).getLocation().getContent().getPlace().getLongitude()));
									item.setLabel(feedItems.get(pos).getLocation().getContent().getPlace().getName());

									Intent intent = new Intent(HomeActivity.this, AddStatusActivity.class);
									intent.putExtra(AddStatusActivity.EXTRA_STATUS_TYPE, 2);
									ArrayList<FeedItem> postlist = new ArrayList<>();
									postlist.add(feedItems.get(pos).getLocation());
									intent.putExtra("SOCIAL_DATA", postlist);
									intent.putExtra("checkin_data", item);
									intent.putExtra(AddStatusActivity.EXTRA_POST_MODE, AddStatusActivity.MODE_CHECKIN);
									startActivity(intent);
									overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
								}
							} else {

								RatingFragment fragment2 = new RatingFragment();
								Bundle sendData2 = new Bundle();
								sendData2.putString("doc_id", feedItems.get(pos).getLocation().getDocId());
								sendData2.putString("business_name", feedItems.get(pos).getLocation().getBusinessName());
								JSONObject mytimeline = new JSONObject(
										feedItems.get(pos).getLocation().getTimelineData());
								// Area and paid status come from the timeline JSON and are blank
								// when those keys are absent.
								sendData2.putString("business_area", mytimeline.optString("area", ""));
								sendData2.putString("paid_status", mytimeline.optString("paidstatus", ""));
								sendData2.putString("revid", feedItems.get(pos).getLocation().getOwner().getRevId());
								sendData2.putFloat("over_all_rating", Float
										.parseFloat(feedItems.get(pos).getLocation().getOwner().getRating()));
								sendData2.putBoolean("edit_option", true);
								sendData2.putBoolean("frmsocial", true);
								ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
								postlist.add(feedItems.get(pos).getLocation());
								sendData2.putParcelableArrayList("SOCIAL_DATA", postlist);
								VectorApp.getInstance().openFragmentActivity(HomeActivity.this, fragment2, sendData2,
										"rateBusiness", new JSONObject());

							}
						} else if (Integer.parseInt(feedItems.get(pos).getLocation().getType()) == 1) {
							try {
								if (feedItems.get(pos).getLocation() != null
										&& feedItems.get(pos).getLocation().getTimelineData() != null) {
									JSONObject mytimeline = new JSONObject(
											feedItems.get(pos).getLocation().getTimelineData());
									// This opens only when the timeline has a non-blank catId.
									// That catId becomes doc_id, and the entry's own docId is
									// passed as national_cat_id.
									if (mytimeline.optString("catId", "").trim().length() > 0) {
										RatingFragment fragment2 = new RatingFragment();
										Bundle sendData2 = new Bundle();
										// Type 1 entries send rating type 1; type 2 entries below
										// send 0.
										sendData2.putInt(RatingFragment.RATING_TYPE_KEY, 1);
										sendData2.putString("doc_id", mytimeline.optString("catId", ""));
										sendData2.putString("national_cat_id", feedItems.get(pos).getLocation().getDocId());
										sendData2.putString("business_name", feedItems.get(pos).getLocation().getBusinessName());
										// For types 1 and 2 the area comes from the stored
										// "jd_running_area" preference, and paid status is always
										// empty.
										sendData2.putString("business_area", SharedPrefs.getString2(HomeActivity.this, "jd_running_area"));
										sendData2.putString("paid_status", "");
										sendData2.putString("revid", feedItems.get(pos).getLocation().getOwner().getRevId());
										sendData2.putFloat("over_all_rating", Float
												.parseFloat(feedItems.get(pos).getLocation().getOwner().getRating()));
										sendData2.putBoolean("edit_option", true);
										sendData2.putBoolean("frmsocial", true);
										ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
										postlist.add(feedItems.get(pos).getLocation());
										sendData2.putParcelableArrayList("SOCIAL_DATA", postlist);
										VectorApp.getInstance().openFragmentActivity(HomeActivity.this, fragment2, sendData2,
												"rateBusiness", new JSONObject());
									}
								}
							} catch (Exception ignored) {
							}
						} else if (Integer.parseInt(feedItems.get(pos).getLocation().getType()) == 2) {
							try {
								if (feedItems.get(pos).getLocation() != null
										&& feedItems.get(pos).getLocation().getTimelineData() != null) {
									JSONObject mytimeline = new JSONObject(
											feedItems.get(pos).getLocation().getTimelineData());
									// This opens only when the timeline has a non-blank id, which
									// becomes doc_id.
									if (mytimeline.optString("id", "").trim().length() > 0) {
										RatingFragment fragment2 = new RatingFragment();
										Bundle sendData2 = new Bundle();
										sendData2.putInt(RatingFragment.RATING_TYPE_KEY, 0);
										sendData2.putString("doc_id", mytimeline.optString("id", ""));
										sendData2.putString("national_cat_id", feedItems.get(pos).getLocation().getDocId());
										sendData2.putString("business_name", feedItems.get(pos).getLocation().getBusinessName());
										sendData2.putString("business_area", SharedPrefs.getString2(HomeActivity.this, "jd_running_area"));
										sendData2.putString("paid_status", "");
										sendData2.putString("revid", feedItems.get(pos).getLocation().getOwner().getRevId());
										sendData2.putFloat("over_all_rating", Float
												.parseFloat(feedItems.get(pos).getLocation().getOwner().getRating()));
										sendData2.putBoolean("edit_option", true);
										sendData2.putBoolean("frmsocial", true);
										ArrayList<FeedItem> postlist = new ArrayList<FeedItem>();
										postlist.add(feedItems.get(pos).getLocation());
										sendData2.putParcelableArrayList("SOCIAL_DATA", postlist);
										VectorApp.getInstance().openFragmentActivity(HomeActivity.this, fragment2, sendData2,
												"rateBusiness", new JSONObject());
									}
								}
							} catch (Exception ignored) {
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When offline, only a toast is shown; nothing is changed or reported.
	 */
	public void toggleSocialLike(int pos, boolean liked, int index) {
		if (com.velrevan.search.util.ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
			String itemid = "";
			FeedItem social = feedItems.get(pos).getLocation();
			// With liked set and index at or above zero, only the shared post at index is hidden,
			// and its internal rev id is reported. An index below zero falls through to the whole
			// entry.
			if (liked && index >= 0) {
				itemid = String.valueOf(social.getShareInfo().getSharedPosts().get(index).getInternalRevId());
				social.getShareInfo().getSharedPosts().get(index).setHidden(1L);
				social.getShareInfo().getSharedPosts().get(index).setHiddenType(defaultId);
				// Adapter positions run one ahead of feedItems indices, so entry pos is redrawn at
				// pos + 1, together with every row after it.
				feedAdapter2.notifyItemChanged(pos + 1);
				feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());
			} else {
				// A shared post reports its original post's id; any other post reports the owner's
				// post id. Both cases mark the entry sponsored and set its rank to defaultTab.
				if (social.getOwner().getPostType() != null
						&& social.getOwner().getPostType().trim().length() > 0
						&& social.getOwner().getPostType().trim().equals("SHARE")) {
					itemid = String.valueOf(social.getShareInfo().getOriginalPost().getPostId());
					social.setSponsored(true);
					social.setRank(defaultTab);
					feedAdapter2.notifyItemChanged(pos + 1);
					feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());
				} else {
					itemid = String.valueOf(social.getOwner().getPostId());
					social.setSponsored(true);
					social.setRank(defaultTab);
					feedAdapter2.notifyItemChanged(pos + 1);
					feedAdapter2.notifyItemRangeChanged(pos + 1, feedAdapter2.getItemCount());
				}
			}
			// The local change is already shown before this report is made.
			AnalyticsTracker.getInstance(HomeActivity.this).hidePost(this, itemid, sessionId, pos);
		} else {
			UserActions.showToastLow(VectorApp.getInstance(),
					VectorApp.getInstance().getResources().getString(R.string.string_connection_ensure));
		}
	}

	public void animateHeaderOut() {
		animating = false;
		// Each step below has its own try, so a failure in one leaves the others running. The
		// container animation step has no such guard.
		try {
			categoryLayout.clearAnimation();
		} catch (Exception ignored) {

		}

		try {
			final int normalMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 10.0F);
			final int extraMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 7.0F);
			Animation a1 = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryLayout
							.getLayoutParams();
					// Both side margins grow linearly from 10dp to 17dp over the 500 ms. At
					// density 2.0 that is 20px to 34px.
					params.leftMargin = normalMargin + (int) (extraMargin * interpolatedTime);
					params.rightMargin = normalMargin + (int) (extraMargin * interpolatedTime);
					categoryLayout.setLayoutParams(params);
				}
			};
			a1.setDuration(500);
			categoryLayout.startAnimation(a1);

		} catch (Exception ignored) {

		}
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();

			// The backdrop's top margin is retryCount steps of 94dp on top of a 140dp base. Each
			// term is cut to whole pixels on its own. At density 2.0 with retryCount 1 that is 188
			// + 280 = 468px.
			int mIntBackLayoutTop2 = (int) (retryCount * 94
					* VectorApp.getInstance().getResources().getDisplayMetrics().density)
					+ (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 140.0F);
			params.topMargin = mIntBackLayoutTop2;
			backdropLayout.setLayoutParams(params);
			int scaleFactor = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 58.0F);
			// The slide starts with the backdrop drawn 58dp from the top and ends at its new
			// margin. With the numbers above, amount is 468 - 116 = 352px, so it starts 352px
			// above its final place.
			int amount = mIntBackLayoutTop2 - scaleFactor;
			Animation a = new TranslateAnimation(0, 0, -amount, 0);
			a.setDuration(500);
			// animating is true only while the backdrop slide runs. The end of this slide and the
			// container's end or cancel all set it back to false.
			animating = true;
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The bottom sheet state changes as the slide begins, not after it ends.
					bottomSheetBehavior.setState(6);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animating = false;
					backdropLayout.clearAnimation();
					// The lists scroll to the top only after the backdrop has settled.
					scrollListsToTop();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			backdropLayout.startAnimation(a);

		} catch (Exception e) {

		}

		// Multiplying by zero makes the target translation 0, so this returns the container to its
		// resting place over the same 500 ms.
		feedContainer.animate()
				.translationY(-(float) ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
						* 58.0F) * 0))
				.setDuration(500).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						animating = false;

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}

					@Override
					public void onAnimationCancel(Animator animator) {
						animating = false;

					}
				});
		// This runs at once, while the animations above are still in progress.
		resetSearchUi();
	}

}
