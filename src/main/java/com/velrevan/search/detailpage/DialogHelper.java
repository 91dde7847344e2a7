package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.RatingAdapter;
import com.velrevan.search.Lead;
import com.velrevan.search.LeadItem;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.b2b.BusinessDetailsFragment;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.movieresultpage.tabs.CategoryAdapter;
import com.velrevan.search.movieresultpage.tabs.MovieCategoryAdapter;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.ApplicationSelectorReceiver;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.SocialActionDialogHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.ShareTargetAdapter;
import com.velrevan.search.social.p4.ReasonAdapter;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.p4.ReportSheet;
import com.velrevan.search.social.savedposts.SavedPostActionHolder;
import com.velrevan.search.social.savedposts.SocialFeedItem;
import com.velrevan.search.detailpage.reviews.ReviewOptionAdapter;
import com.velrevan.search.detailpage.reviews.ReviewTag;
import com.velrevan.search.adapters.LanguageAdapter;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnCancelListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResponseCallback so the singleton can be passed where a response callback is needed;
 * of the two callbacks, only a failure for the language tag has a visible effect.
 */
public class DialogHelper implements ResponseCallback {
    /**
     * Created lazily by getInstance and kept for the life of the process once created.
     */
    private static DialogHelper instance = null;
    /**
     * Shared by every show method and by the click handlers they install. Each new sheet
     * overwrites it, so a close button created for one sheet dismisses whichever sheet is current
     * at the moment it is tapped.
     */
    private static DialogPlus dialog;
    // Set before dismissing the phone sheet so the close listener opens the number list
    static int pendingAction;
    /**
     * Written only by showEnvironmentChooser and showLanguageChooser, which pass it to their
     * adapter and builder; it keeps the last activity given to either of them.
     */
    private Activity activity;

    /**
     * Private, so getInstance is the only way to obtain an instance; the instance carries no state
     * until a chooser method stores an activity in it.
     */
    private DialogHelper() {
    }

    /**
     * Share sheet over a one-column grid whose rows come from ShareTargetAdapter; the three footer
     * views below all get the same handler, which opens the system share chooser with title, text
     * and the receiver extras.
     */
    public static void showShareChooser(final Activity activity, final List<ResolveInfo> apps, final String twttext, final String text, final String title,
                                        final SocialCallback callback, final View view, final boolean fromBottom, final String revid, final String type) {
        // Closes any sheet still open from this class or from DialogManager before the static
        // field is replaced.
        dismissDialog();
        // One column, so the app targets appear as a vertical list.
        GridHolder gridHolder = new GridHolder(1);
        final ShareTargetAdapter shareTargetAdapter = new ShareTargetAdapter(activity, apps, twttext, text, title, callback, view, fromBottom, revid, type);
        // The cancel and dismiss listeners do nothing here; all footer behaviour lives in the
        // click handlers installed after show().
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };
        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(gridHolder);
        // The footer layout supplies the copy text, the share icon and the share row that are
        // looked up once the sheet is showing.
        builder.setFooter(R.layout.calldummy);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(shareTargetAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setExpanded(false);
        dialog = builder.create();

        // Footer views are looked up after show(); the other methods look them up between create()
        // and show(), so create() already inflates the footer.
        dialog.show();

        // The three footer views get identical handlers, so a tap on the text, the icon or the
        // surrounding row behaves the same way.
        TextView copy = (TextView) dialog.getFooterView().findViewById(R.id.copy);
        AppCompatImageView imgShareOption = (AppCompatImageView) dialog.getFooterView().findViewById(R.id.img_share_option);
         RelativeLayout rlShareOption = (RelativeLayout) dialog.getFooterView().findViewById(R.id.rl_share_option);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the chooser is swallowed; because
                // dismissDialog has already run, the sheet is closed even if no chooser appears.
                try {
                    dismissDialog();
                    // API 22 (LOLLIPOP_MR1) is the level where Intent.createChooser accepts an
                    // IntentSender, which the system fires with the chosen component when the user
                    // picks an app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        // Target of that IntentSender: when a target is chosen, the system
                        // broadcasts this intent to ApplicationSelectorReceiver with the chosen
                        // component added, along with the extras set here.
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            // revid and type are attached only when non-blank: a type of "  "
                            // trims to length 0 and is left out, so the receiver sees no type
                            // extra at all rather than an empty one.
                            if (revid != null && revid.trim().length() > 0) {
                                intent.putExtra("revid", revid);
                            }
                            if (type != null && type.trim().length() > 0) {
                                intent.putExtra("type", type);
                            }
                        } catch (Exception e) {
                        }
                        // Request code 0 with FLAG_UPDATE_CURRENT makes each share reuse one
                        // PendingIntent and overwrite its extras, so the receiver always sees the
                        // revid and type of the most recent share.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        // Inside this branch the same level test always holds, so sendIntent is
                        // always the chooser carrying the callback sender when it is started.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        // Below API 22 the chooser has no selection callback and no twttext extra;
                        // its title comes from a string resource.
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
        // Same handler as the copy text: close the sheet, then open the chooser.
        imgShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (revid != null && revid.trim().length() > 0) {
                                intent.putExtra("revid", revid);
                            }
                            if (type != null && type.trim().length() > 0) {
                                intent.putExtra("type", type);
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });

        // Same handler again, for taps on the row around the icon.
        rlShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (revid != null && revid.trim().length() > 0) {
                                intent.putExtra("revid", revid);
                            }
                            if (type != null && type.trim().length() > 0) {
                                intent.putExtra("type", type);
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same sheet as showShareChooser, except that ShareTargetAdapter also receives commentModel
     * and takes fromBottom after revid and type; the footer handlers below are identical and do
     * not use commentModel.
     */
    public static void showShareChooserWithFields(final Activity activity, final List<ResolveInfo> apps, final String twttext, final String text, final String title,
                                                  final SocialCallback callback, final View view, final String revid, final String type, final boolean fromBottom, final CommentModel commentModel) {
        dismissDialog();
        GridHolder gridHolder = new GridHolder(1);
        final ShareTargetAdapter shareTargetAdapter = new ShareTargetAdapter(activity, apps, twttext, text, title, callback, view, revid, type, fromBottom, commentModel);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };
        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(gridHolder);
        builder.setFooter(R.layout.calldummy);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(shareTargetAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setExpanded(false);
        dialog = builder.create();

        dialog.show();
        TextView copy = (TextView) dialog.getFooterView().findViewById(R.id.copy);
        AppCompatImageView imgShareOption = (AppCompatImageView) dialog.getFooterView().findViewById(R.id.img_share_option);
        RelativeLayout rlShareOption = (RelativeLayout) dialog.getFooterView().findViewById(R.id.rl_share_option);
        // Footer handlers match showShareChooser: revid and type go to the receiver only when
        // non-blank, and API 22 and above get the callback chooser.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (revid != null && revid.trim().length() > 0) {
                                intent.putExtra("revid", revid);
                            }
                            if (type != null && type.trim().length() > 0) {
                                intent.putExtra("type", type);
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
        imgShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (revid != null && revid.trim().length() > 0) {
                                intent.putExtra("revid", revid);
                            }
                            if (type != null && type.trim().length() > 0) {
                                intent.putExtra("type", type);
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent,VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
        rlShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (revid != null && revid.trim().length() > 0) {
                                intent.putExtra("revid", revid);
                            }
                            if (type != null && type.trim().length() > 0) {
                                intent.putExtra("type", type);
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent,VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /** The post action sheet under the name the feed screens call it by. */
    public static void showPostOptions(Activity activity, CommentInteractionListener listener, int position, FeedItem item, boolean isPhoneAction,
                                       String reviewId, boolean isReportAction, int index, SocialPost3 socialPost, boolean isTotReviews, boolean isReviewRating) {
        // Passes every argument through unchanged.
        showRatingDialog(activity, listener, position, item, isPhoneAction, reviewId, isReportAction, index, socialPost, isTotReviews, isReviewRating);
    }

    /**
     * Post action sheet: PostActionHolder inflates the layout with all the flags, and on cancel
     * its getSelectedAction() decides whether the listener hears anything.
     */
    public static void showRatingDialog(final Activity activity, final CommentInteractionListener listener, final int position, final FeedItem item,
                                        final boolean isPhoneAction, final String reviewId, final boolean isReportAction, final int index, final SocialPost3 socialPost, final boolean isTotReviews, final boolean isReviewRating) {
        dismissDialog();
        final Holder holder = new PostActionHolder(R.layout.layout_select_font, listener, activity, position, item, isPhoneAction, reviewId, isReportAction, index, socialPost, isTotReviews, isReviewRating);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                // -1 is treated as no choice, so cancelling without one sends nothing; any other
                // value goes to onSocialAction with the caller's position, report flag and index.
                if (((PostActionHolder) holder).getSelectedAction() != -1) {
                    listener.onSocialAction(((PostActionHolder) holder).getSelectedAction(), position, isReportAction, index);
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnCancelListener(onCancelListener);
        // WRAP_CONTENT lets the sheet take only the height its action rows need.
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same sheet as showRatingDialog for a PostActionListener, with a trailing constant 1 given to
     * PostActionHolder; the cancel path forwards the choice the same way.
     */
    public static void showRatingDialogWithOffset(final Activity activity, final PostActionListener listener, final int position, final FeedItem item,
                                                  final boolean isPhoneAction, final String reviewId, final boolean isReportAction, final int index, final SocialPost3 socialPost, final boolean isTotReviews, final boolean isReviewRating) {
        dismissDialog();
        final Holder holder = new PostActionHolder(R.layout.layout_select_font, listener, activity, position, item, isPhoneAction, reviewId, isReportAction, index, socialPost, isTotReviews, isReviewRating, 1);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                if (((PostActionHolder) holder).getSelectedAction() != -1) {
                    listener.onSocialAction(((PostActionHolder) holder).getSelectedAction(), position, isReportAction, index);
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnCancelListener(onCancelListener);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as showRatingDialogWithOffset except that showFlag goes to PostActionHolder in place of
     * the constant 1.
     */
    public static void showRatingDialogWithFlag(final Activity activity, final PostActionListener listener, final int position, final FeedItem item,
                                                final boolean isPhoneAction, final String reviewId, final boolean isReportAction, final int index, final SocialPost3 socialPost, final boolean isTotReviews, final boolean isReviewRating, final boolean showFlag) {
        dismissDialog();
        final Holder holder = new PostActionHolder(R.layout.layout_select_font, listener, activity, position, item, isPhoneAction, reviewId, isReportAction, index, socialPost, isTotReviews, isReviewRating, showFlag);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                if (((PostActionHolder) holder).getSelectedAction() != -1) {
                    listener.onSocialAction(((PostActionHolder) holder).getSelectedAction(), position, isReportAction, index);
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnCancelListener(onCancelListener);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Tag list for one review. When fragment is non-null its activity replaces the activity
     * argument, so the sheet attaches to the fragment's host; allReviewFragment is used only by
     * the adapter.
     */
    public static void showDetailListDialog(Activity activity, ArrayList<ReviewTag> arrTags, String reviewId, DetailsPageFragment fragment, AllReviewFragment allReviewFragment) {
        if(fragment!=null)
            activity = fragment.getActivity();
        dismissDialog();
        ListHolder listHolder = new ListHolder();


        // Rows come from ReviewOptionAdapter, which receives the tags, the review id and both
        // fragments; this method installs no row handler of its own, since its listeners are
        // empty.
        final ReviewOptionAdapter optionAdapter = new ReviewOptionAdapter(activity, arrTags, reviewId, fragment, allReviewFragment);

        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(listHolder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);

        builder.setAdapter(optionAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);

        // Both dimensions wrap content, so a short tag list gives a short sheet.
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        builder.setExpanded(false);

        dialog = builder.create();
        dialog.show();
    }

    /** Lead and LeadItem read the same lead JSON; the rating rows take LeadItem. */
    private static ArrayList<LeadItem> toLeadItems(ArrayList<Lead> leads) {
        // Converts by writing leads to JSON and reading that JSON back as LeadItem objects. Fields
        // are matched by their JSON names, so a field present only in Lead is dropped and a field
        // present only in LeadItem is left unfilled.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(leads), new TypeToken<ArrayList<LeadItem>>() {
        }.getType());
    }

    /**
     * Rate prompt over the given leads, converted to LeadItem rows for RatingAdapter, with a close
     * icon in the header and a submit text in the footer.
     */
    public static void showRatePrompt(Activity activity, ArrayList<Lead> list) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        final RatingAdapter ratingAdapter = new RatingAdapter(activity, toLeadItems(list));

        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(listHolder);
        // The header and footer layouts provide the cross icon and the submit text that are wired
        // below.
        builder.setHeader(R.layout.item_key_insights_child_view);
        builder.setFooter(R.layout.item_items_in_cart);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(ratingAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        // Looked up after create() and before show(); this relies on the header layout containing
        // an AppCompatImageView with id cross.
        AppCompatImageView cross = (AppCompatImageView) dialog.getHeaderView().findViewById(R.id.cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tracking is wrapped so a failure while logging the event still lets the
                    // sheet close.
                    AnalyticsTracker.getInstance().trackEvent("Rate This Prompt", "cross");
                } catch (Exception e) {
                }
                // Dismisses the static field as it stands at tap time, which is this sheet unless
                // another sheet was shown since.
                dialog.dismiss();
            }
        });
        TextView textView = (TextView) dialog.getFooterView().findViewById(R.id.submit);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting is left to the adapter; this handler does not close the sheet itself.
                ratingAdapter.submitRatings();
            }
        });
        dialog.show();

    }

    /**
     * Report-reasons sheet with a caller-supplied header title, a submit card and a cancel card;
     * ReasonAdapter gets the reasons and lead.
     */
    public static void showTitledListDialog(Activity activity, String lead, ArrayList<ReportReason> arrayList, String title) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        final ReasonAdapter reasonAdapter = new ReasonAdapter(activity, arrayList, lead);

        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(listHolder);
        builder.setHeader(R.layout.item_top_categories);
        builder.setFooter(R.layout.item_terms_and_conditions);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(reasonAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        // The header's title view is found by a raw resource id rather than an R constant; the two
        // chooser methods further down look up the same id for their titles.
        TextView textView = (TextView) dialog.getHeaderView().findViewById(2131366087);
        textView.setText(title);
        CardView cvSubmit = (CardView) dialog.getFooterView().findViewById(R.id.cv_submit);
        CardView cvCancel = (CardView) dialog.getFooterView().findViewById(R.id.cv_cancel);
        cvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report goes through ReasonAdapter; the submit card does not dismiss the
                // sheet here.
                reasonAdapter.submitReport();
            }
        });

        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes only the static field's sheet, not through dismissDialog, so a
                // sheet shown by DialogManager is left open.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /** The feed and listing screens' names for showAlertDialog, showTitledListDialog and showPhoneDialog. */
    public static void showConfirmDialog(Activity activity, String userId, String postId, int index, int type,
                                         AlertDialogListener listener, boolean flag, int position) {
        // Passes every argument through to showAlertDialog unchanged.
        showAlertDialog(activity, userId, postId, index, type, listener, flag, position);
    }

    public static void showReportReasons(Activity activity, String lead, ArrayList<ReportReason> reasons, String title) {
        // showReportReasons and showReportDialog are interchangeable entry points to the same
        // sheet.
        showTitledListDialog(activity, lead, reasons, title);
    }

    public static void showReportDialog(Activity activity, String lead, ArrayList<ReportReason> reasons, String title) {
        showTitledListDialog(activity, lead, reasons, title);
    }

    public static void showLinkOptions(Activity activity, List<JSONObject> dataList, List<PhoneContact> listPhoneContact,
                                       String menuCatName, String city, String landscape, String landscapeCLick) {
        // Passes every argument, including landscape and landscapeCLick, through to
        // showPhoneDialog unchanged.
        showPhoneDialog(activity, dataList, listPhoneContact, menuCatName, city, landscape, landscapeCLick);
    }

    /**
     * Any exception from dismiss, including the one raised when no sheet has been shown yet and
     * the field is still null, is swallowed, so callers may call this unconditionally.
     */
    public static void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        // The sheets' holders (ReportSheet, SocialActionDialogHolder, PostActionHolder) close
        // through this method also when DialogManager showed them.
        DialogManager.dismissDialog();
    }

    @Override
    public void onResponseFailure(String urlTag) {
        // The tag comparison ignores case; failures for any other tag are dropped silently.
        if ("language_selector".equalsIgnoreCase(urlTag)) {
            Toast.makeText(VectorApp.getInstance(),"Could not retrieve the data",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String urlTag, int actionId) {

        try {
            if (urlTag.contains("bulk_profile_tag")) {

            } else if ("language_selector".equalsIgnoreCase(urlTag)) {

            }
        } catch (Exception ex) {
            // A null urlTag makes contains throw inside the try, where the exception is caught and
            // printed.
            ex.printStackTrace();
        }
    }

    /**
     * synchronized, so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized DialogHelper getInstance() {
        if (instance == null)
            instance = new DialogHelper();
        return instance;
    }

    /**
     * Saved-post action sheet: on cancel, a selected action other than -1 is forwarded with the
     * report flag fixed to false and index -1, so only the position identifies the post.
     */
    public static void showItemDialog(Activity activity, final PostActionListener listener, final int position, SocialFeedItem tempChild) {
        dismissDialog();
        final Holder holder = new SavedPostActionHolder(R.layout.jdpay_sendmoney_searchbusiness, listener, activity, position, tempChild);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                if (((SavedPostActionHolder) holder).getSelectedAction() != -1) {
                    listener.onSocialAction(((SavedPostActionHolder) holder).getSelectedAction(), position, false, -1);
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setOnCancelListener(onCancelListener);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Report or confirmation sheet built by ReportSheet; its result, read on cancel, decides which
     * of the two listener callbacks runs.
     */
    public static void showAlertDialog(Activity activity, String userId, String postId, int index, int type, AlertDialogListener listener, boolean flag, int position) {
        dismissDialog();
        final Holder holder = new ReportSheet(R.layout.actionpopuplay, activity, userId, postId, index, type, listener, flag, position);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                // A null result is reported as a bare cancel; any non-null result is passed to
                // onAlertDialogCancelWithAction unchanged.
                if (((ReportSheet) holder).getResult() == null) {
                    listener.onAlertDialogCancel();
                } else {
                    listener.onAlertDialogCancelWithAction(((ReportSheet) holder).getResult());
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnCancelListener(onCancelListener);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Same as showAlertDialog with jsonObject passed to ReportSheet. Unlike that method, it passes
     * false to setCancelable.
     */
    public static void showAlertDialogWithJson(Activity activity, String userId, String postId, int index, int type, AlertDialogListener listener, boolean flag, int position, JSONObject jsonObject) {
        dismissDialog();
        // jsonObject is the only extra input; it goes straight to ReportSheet, and the cancel path
        // below matches showAlertDialog.
        final Holder holder = new ReportSheet(R.layout.actionpopuplay, activity, userId, postId, index, type, listener, flag, position, jsonObject);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                if (((ReportSheet) holder).getResult() == null) {
                    String data = "onAlertDialogCancel getJSONObject is called=" + ((ReportSheet) holder).getResult();
                    listener.onAlertDialogCancel();
                } else {
                    listener.onAlertDialogCancelWithAction(((ReportSheet) holder).getResult());
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        // Not cancelable, so back and outside taps do not close this sheet.
        builder.setCancelable(false);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnCancelListener(onCancelListener);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /** The comment action sheet under the name the comment screens call it by. */
    public static void showOptions(Activity activity, CommentInteractionListener listener, int position, SocialPost2 socialPost2, int index, boolean isShare) {
        // Passes every argument through unchanged.
        showOptionDialog(activity, listener, position, socialPost2, index, isShare);
    }

    /**
     * Comment action sheet: on cancel, a selected action other than -1 from
     * SocialActionDialogHolder goes to onSocialAction with the report flag false and the caller's
     * index.
     */
    public static void showOptionDialog(final Activity activity, final CommentInteractionListener listener, final int position, SocialPost2 socialPost2, final int index, final boolean isShare) {
        dismissDialog();
        final Holder holder = new SocialActionDialogHolder(R.layout.best_deal_item, listener, activity, position, socialPost2, index, isShare);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                if (((SocialActionDialogHolder) holder).getSelectedAction() != -1) {
                    listener.onSocialAction(((SocialActionDialogHolder) holder).getSelectedAction(), position, false, index);
                }
            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setOnCancelListener(onCancelListener);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Phone sheet for a listing: DetailListAdapter supplies the rows, and with landscape "1" a
     * header row either dials a single number or closes the sheet so the cancel listener can open
     * the full number list.
     */
    public static void showPhoneDialog(Activity activity, List<JSONObject> dataList,
                                       List<PhoneContact> listPhoneContact, String menuCatName,
                                       String city, String landscape, String landscapeCLick) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        // The adapter gets dataList, menuCatName, city and landscape; the contacts are used only
        // by the header handlers and the cancel listener.
        final DetailListAdapter sheetAdapter = new DetailListAdapter(activity, dataList,
                menuCatName, city, landscape);

        // A nonzero pendingAction means the header asked for the number list. The flag is cleared
        // first so a later cancel does not reopen the list, then the screen size is read. Example:
        // two contacts, header tapped, a 1080 by 2340 pixel display gives showSortDialog with
        // height 2340 and width 1080.
        OnCancelListener onCancelListener = closedDialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                // showSortDialog is an instance method, hence getInstance; it receives a copy of
                // the contacts and landscapeCLick as its lead.
                getInstance().showSortDialog(activity, new ArrayList<>(listPhoneContact), height, width, landscapeCLick);
            }else if(pendingAction == 2){
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

            getInstance().showSortDialog(activity, new ArrayList<>(listPhoneContact), height, width,landscapeCLick);
            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        // A landscape value of "1" adds the header with the call row; any other value, including
        // null, gives a plain list sheet with no header.
        if(landscape!=null && landscape.equalsIgnoreCase("1")){
            DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(listHolder);
            builder.setHeader(R.layout.include_layout_101_button);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);

            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setOnDismissListener(onDismissListener);

            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            builder.setExpanded(false);

            dialog = builder.create();

            // Cleared after create() so a value left by an earlier phone sheet cannot reopen the
            // list when this one is cancelled.
            pendingAction = 0;
            // If the header layout lacks this view, no handlers are installed and no text changes
            // are made.
            View view = dialog.getHeaderView().findViewById(R.id.landscapage_click);
            if(view!=null) {
                // With at least one contact, both the row and its icon become call buttons.
                if(listPhoneContact!=null && listPhoneContact.size() >0 ){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exactly one contact dials it directly: ACTION_DIAL with a tel: URI
                            // opens the dialer with the number filled in but does not place the
                            // call.
                            if(listPhoneContact!=null && listPhoneContact.size() ==1) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + listPhoneContact.get(0).getPhoneNumber()));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(dialIntent);
                            }else if(listPhoneContact!=null && listPhoneContact.size() >1){
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });
                    view.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listPhoneContact!=null && listPhoneContact.size() ==1) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + listPhoneContact.get(0).getPhoneNumber()));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(dialIntent);
                            }else if(listPhoneContact!=null && listPhoneContact.size() >1){
                                pendingAction = 2;
                                dismissDialog();
                            }
                        }
                    });
                }else{
                    // No contacts: the row text is replaced by a string resource, the icon is
                    // hidden and no click handlers are set.
                    TextView openTv = ((TextView) view.findViewById(R.id.open_tv));
                    openTv.setText(VectorApp.getInstance().getResources().getString(R.string.com_facebook_share_button_text));
                    view.findViewById(R.id.icon).setVisibility(View.GONE);
                }
            }
        }else{
            DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(listHolder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);

            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setOnDismissListener(onDismissListener);

            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            builder.setExpanded(false);

            dialog = builder.create();
            // Cleared in this branch as well, so a stale value cannot fire when this headerless
            // sheet is cancelled.
            pendingAction = 0;
        }

        // Both branches have assigned the static field, so this shows whichever sheet was just
        // built.
        dialog.show();
    }
    /**
     * Fragment form of showPhoneDialog: the activity comes from fragment.getActivity(), dial
     * intents start from the fragment, and the number list gets fragment.docId as its lead in
     * place of a landscapeCLick argument.
     */
    public static void showPhoneDialogForFragment(DetailsPageFragment fragment, List<JSONObject> dataList,
                                                  List<PhoneContact> listPhoneContact, String menuCatName,
                                                  String city, String landscape) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        // The fragment must be attached when this runs, since getActivity() supplies the adapter's
        // context.
        final DetailListAdapter sheetAdapter = new DetailListAdapter(fragment.getActivity(), dataList,
                menuCatName, city, landscape);

        // Same flag protocol as showPhoneDialog; getActivity() is read again when the listener
        // runs, so the fragment must still be attached at that point.
        OnCancelListener onCancelListener = closedDialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                getInstance().showSortDialog(fragment.getActivity(), new ArrayList<>(listPhoneContact), height, width,fragment.docId);
            }else if(pendingAction == 2){
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                getInstance().showSortDialog(fragment.getActivity(), new ArrayList<>(listPhoneContact), height, width,fragment.docId);
            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        // As in showPhoneDialog, landscape "1" adds the call header and anything else, including
        // null, gives a plain list.
        if(landscape!=null && landscape.equalsIgnoreCase("1")){
            DialogPlusBuilder builder = DialogPlus.newDialog(fragment.getActivity());
            builder.setContentHolder(listHolder);
            builder.setHeader(R.layout.include_layout_101_button);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);

            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setOnDismissListener(onDismissListener);

            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            builder.setExpanded(false);

            dialog = builder.create();

            // Cleared so an earlier sheet's request cannot carry over to this one.
            pendingAction = 0;
            View view = dialog.getHeaderView().findViewById(R.id.landscapage_click);
            if(view!=null) {
                if(listPhoneContact!=null && listPhoneContact.size() >0){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A single contact is dialled through the fragment's startActivity;
                            // the dialer opens with the number but the call is not placed.
                            if(listPhoneContact!=null && listPhoneContact.size() ==1) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + listPhoneContact.get(0).getPhoneNumber()));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                fragment.startActivity(dialIntent);
                            }else if(listPhoneContact!=null && listPhoneContact.size() >1){
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });
                    view.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listPhoneContact!=null && listPhoneContact.size() ==1) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + listPhoneContact.get(0).getPhoneNumber()));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                fragment.startActivity(dialIntent);
                            }else if(listPhoneContact!=null && listPhoneContact.size() >1){
                                pendingAction = 2;
                                dismissDialog();
                            }
                        }
                    });
                }else{
                    TextView openTv = ((TextView) view.findViewById(R.id.open_tv));
                    openTv.setText(VectorApp.getInstance().getResources().getString(R.string.com_facebook_share_button_text));
                    view.findViewById(R.id.icon).setVisibility(View.GONE);
                }
            }
        }else{
            DialogPlusBuilder builder = DialogPlus.newDialog(fragment.getActivity());
            builder.setContentHolder(listHolder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);

            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setOnDismissListener(onDismissListener);

            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            builder.setExpanded(false);

            dialog = builder.create();
            // Cleared in the headerless branch too, keeping the cancel listener inert for this
            // sheet.
            pendingAction = 0;
        }

        dialog.show();
    }

    /**
     * Same as showPhoneDialogForFragment for a BusinessDetailsFragment, whose docId becomes the
     * number list's lead.
     */
    public static void showPhoneDialogForB2(BusinessDetailsFragment fragment, List<JSONObject> dataList,
                                            List<PhoneContact> listPhoneContact, String menuCatName,
                                            String city, String landscape) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        final DetailListAdapter sheetAdapter = new DetailListAdapter(fragment.getActivity(), dataList,
                menuCatName, city, landscape);

        // Reads pendingAction, clears it, then opens the number list sized to the screen, exactly
        // as in the other phone sheets.
        OnCancelListener onCancelListener = closedDialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                getInstance().showSortDialog(fragment.getActivity(), new ArrayList<>(listPhoneContact), height, width,fragment.docId);
            }else if(pendingAction == 2){
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                getInstance().showSortDialog(fragment.getActivity(), new ArrayList<>(listPhoneContact), height, width,fragment.docId);
            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        // landscape "1" adds the call header; any other value gives a plain list.
        if(landscape!=null && landscape.equalsIgnoreCase("1")){
            DialogPlusBuilder builder = DialogPlus.newDialog(fragment.getActivity());
            builder.setContentHolder(listHolder);
            builder.setHeader(R.layout.include_layout_101_button);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);

            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setOnDismissListener(onDismissListener);

            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            builder.setExpanded(false);

            dialog = builder.create();

            // Cleared so an earlier request cannot reopen the list from this sheet.
            pendingAction = 0;
            View view = dialog.getHeaderView().findViewById(R.id.landscapage_click);
            if(view!=null) {
                if(listPhoneContact!=null && listPhoneContact.size() >0){
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One contact dials through the fragment; two or more set the flag and
                            // close the sheet for the list.
                            if(listPhoneContact!=null && listPhoneContact.size() ==1) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + listPhoneContact.get(0).getPhoneNumber()));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                fragment.startActivity(dialIntent);
                            }else if(listPhoneContact!=null && listPhoneContact.size() >1){
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });
                    view.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listPhoneContact!=null && listPhoneContact.size() ==1) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + listPhoneContact.get(0).getPhoneNumber()));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                fragment.startActivity(dialIntent);
                            }else if(listPhoneContact!=null && listPhoneContact.size() >1){
                                pendingAction = 2;
                                dismissDialog();
                            }
                        }
                    });
                }else{
                    // With no contacts, the row keeps only a replacement text and the icon is
                    // hidden.
                    TextView openTv = ((TextView) view.findViewById(R.id.open_tv));
                    openTv.setText(VectorApp.getInstance().getResources().getString(R.string.com_facebook_share_button_text));
                    view.findViewById(R.id.icon).setVisibility(View.GONE);
                }
            }
        }else{
            DialogPlusBuilder builder = DialogPlus.newDialog(fragment.getActivity());
            builder.setContentHolder(listHolder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);

            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setOnDismissListener(onDismissListener);

            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            builder.setExpanded(false);

            dialog = builder.create();
            // Cleared in the headerless branch as well.
            pendingAction = 0;
        }

        dialog.show();
    }


    /**
     * Movie sheet. The close icon is found before show() and gets its handler after. The handler
     * dismisses whatever the static field holds at click time. Unlike most list sheets here, it
     * passes MATCH_PARENT to setContentHeight.
     */
    public static void showMovieDialog(Activity activity, MovieItem listItem, String name, String movieName) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        // Rows come from MovieCategoryAdapter, which receives listItem, name and movieName.
        final MovieCategoryAdapter sheetAdapter = new MovieCategoryAdapter(activity, listItem, name, movieName);

        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(listHolder);
        builder.setHeader(R.layout.fragment_market_place_more_sellers);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);

        builder.setAdapter(sheetAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);

        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        builder.setExpanded(false);

        dialog = builder.create();

        // The header's c_group view is cast to AppCompatImageView, so the header layout must hold
        // that type under that id.
        ImageView close = (AppCompatImageView) dialog.getHeaderView().findViewById(R.id.c_group);

        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same sheet shape as showMovieDialog, with CategoryAdapter over the result groups; na22 and
     * name go to the adapter, and the header's close icon dismisses whichever sheet is current at
     * tap time.
     */
    public static void showMovieListDialog(Activity activity, ArrayList<ResultGroup> list, String na22, String name) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        final CategoryAdapter sheetAdapter = new CategoryAdapter(activity, list, na22, name);

        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(listHolder);
        builder.setHeader(R.layout.fragment_market_place_more_sellers);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);

        builder.setAdapter(sheetAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);

        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        builder.setExpanded(false);

        dialog = builder.create();

        // Found before show() and given its handler after, as in showMovieDialog.
        ImageView close = (AppCompatImageView) dialog.getHeaderView().findViewById(R.id.c_group);

        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Show-time sheet: ShowClassAdapter supplies the rows for showT, and the header shows its date
     * and display time, both filled in before show().
     */
    public static void showTwoLineDialog(Activity context, ShowTime showT) {
        dismissDialog();

        ListHolder listHolder = new ListHolder();


        final ShowClassAdapter sheetAdapter = new ShowClassAdapter(context, showT);

        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(listHolder);
        builder.setHeader(R.layout.fragment_news_new);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);

        builder.setAdapter(sheetAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);

        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        builder.setExpanded(false);

        dialog = builder.create();
        // The header layout must provide display_date and dis_time text views; their text comes
        // straight from showT's getters.
        TextView displayDate = (TextView) dialog.getHeaderView().findViewById(R.id.display_date);
        TextView disTime = (TextView) dialog.getHeaderView().findViewById(R.id.dis_time);
        displayDate.setText(showT.getShowDate());
        disTime.setText(showT.getDisTime());
        dialog.show();

    }

    /**
     * Share sheet for a feed item; unlike showShareChooser it takes no revid or type argument and
     * derives the receiver's revid from item, sending no type extra.
     */
    public static void showShareChooserForReview(final Activity activity, final List<ResolveInfo> apps, final String twttext, final String text, final String title,
                                                 final FeedItem item, final SocialCallback callback, final View view, final boolean fromBottom) {
        dismissDialog();
        GridHolder gridHolder = new GridHolder(1);
        // This ShareTargetAdapter constructor receives item instead of revid and type.
        final ShareTargetAdapter shareTargetAdapter = new ShareTargetAdapter(activity, apps, twttext, text, title, item, callback, view, fromBottom);
        OnCancelListener onCancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };
        OnDismissListener onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(gridHolder);
        builder.setFooter(R.layout.calldummy);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(shareTargetAdapter);
        builder.setOnCancelListener(onCancelListener);
        builder.setOnDismissListener(onDismissListener);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
        // Footer views are looked up after show(), and all three get the same handler.
        TextView copy = (TextView) dialog.getFooterView().findViewById(R.id.copy);
        AppCompatImageView imgShareOption = (AppCompatImageView) dialog.getFooterView().findViewById(R.id.img_share_option);
        RelativeLayout rlShareOption = (RelativeLayout) dialog.getFooterView().findViewById(R.id.rl_share_option);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            // A post type that trims to exactly "SHARE" sends the shared post's
                            // id; any other or blank type sends the owner's id. Example: " SHARE "
                            // trims to SHARE, so the shared post's id goes out; "share" does not
                            // match, so the owner id is sent.
                            if (item != null) {
                                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0) {
                                    if (item.getOwner().getPostType().trim().equals("SHARE")) {
                                        intent.putExtra("revid", String.valueOf(item.getShareInfo().getSharedPost().getId()));
                                    } else {
                                        intent.putExtra("revid", String.valueOf(item.getOwner().getId()));
                                    }
                                } else {
                                    intent.putExtra("revid", String.valueOf(item.getOwner().getId()));
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Any failure while reading item leaves revid out, but the chooser still
                        // opens with the single reused PendingIntent.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
        // Same handler as the copy text, including the revid choice from item.
        imgShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (item != null) {
                                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0) {
                                    if (item.getOwner().getPostType().trim().equals("SHARE")) {
                                        intent.putExtra("revid", String.valueOf(item.getShareInfo().getSharedPost().getId()));
                                    } else {
                                        intent.putExtra("revid", String.valueOf(item.getOwner().getId()));
                                    }
                                } else {
                                    intent.putExtra("revid", String.valueOf(item.getOwner().getId()));
                                }
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
        // Same handler again for the row around the icon.
        rlShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra("twittertext", twttext);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        Intent intent = new Intent(activity, ApplicationSelectorReceiver.class);
                        try {
                            if (item != null) {
                                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0) {
                                    if (item.getOwner().getPostType().trim().equals("SHARE")) {
                                        intent.putExtra("revid", String.valueOf(item.getShareInfo().getSharedPost().getId()));
                                    } else {
                                        intent.putExtra("revid", String.valueOf(item.getOwner().getId()));
                                    }
                                } else {
                                    intent.putExtra("revid", String.valueOf(item.getOwner().getId()));
                                }
                            }
                        } catch (Exception e) {
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent sendIntent = null;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                            sendIntent = Intent.createChooser(sharingIntent, null, pendingIntent.getIntentSender());
                        }
                        activity.startActivity(sendIntent);
                    } else {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        sharingIntent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(sharingIntent, VectorApp.getInstance().getResources().getString(R.string.price_alert)));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Debug environment chooser over three fixed entries; DebugMenuAdapter receives them with the
     * drawer fragment, and this method installs no selection handler of its own.
     */
    public void showEnvironmentChooser(Activity a, DrawerFragment drawerFragment) {
        DialogHelper.dismissDialog();
        activity = a;
        ArrayList<String> arEnv = new ArrayList<String>();
        arEnv.add("Default");
        arEnv.add("Testlab");
        arEnv.add("Change Vertical Url");
        // With three entries added just above, this check always passes.
        if (arEnv.size() > 0) {

            ListHolder listHolder = new ListHolder();


            final DebugMenuAdapter sheetAdapter = new DebugMenuAdapter(activity, arEnv, drawerFragment);

            OnCancelListener onCancelListener = new OnCancelListener() {
                @Override
                public void onCancel(DialogPlus dialog) {

                }
            };

            DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(listHolder);
            // Header layout shared with the report-reasons sheet; its title view is set below.
            builder.setHeader(R.layout.item_top_categories);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog = builder.create();
            // Same raw header id as the report sheet's title, here given a fixed text.
            TextView dialogTitle = ((TextView) dialog.getHeaderView().findViewById(2131366087));
            dialogTitle.setText("Change");
            dialog.show();
        }
    }

    /**
     * Language chooser built from the home data cached in shared preferences; it returns without a
     * sheet when that data is missing or yields no active languages.
     */
    public void showLanguageChooser(Activity a, DrawerFragment drawerFragment) {
        DialogHelper.dismissDialog();
        activity = a;
        // Parses the JSON stored under footer_data as HomeData; when parsing yields null the
        // method returns with no sheet.
        HomeData homeData = new Gson().fromJson(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);
        if (homeData == null) {
            return;
        }

        ArrayList<LanguageItem> arEnv = new ArrayList<>();
        // The running-country preference defaults to "in"; that value, in any case, selects the
        // domestic language list, and any other value the international list.
        if ("in".equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"))) {
            if (homeData.getLanguages() == null || homeData.getLanguages().size() <= 0) {
                return;
            }
            for (int i = 0; i < homeData.getLanguages().size(); i++) {
                // Only entries whose status is 1 are offered. Example: statuses 1, 0, 1 give a
                // two-row sheet; all zeros leave arEnv empty and no sheet is shown.
                if (1L == homeData.getLanguages().get(i).getStatus().longValue()) {
                    arEnv.add(homeData.getLanguages().get(i));
                }
            }
        } else {
            if (homeData.getLanguagesIntl() == null || homeData.getLanguagesIntl().size() <= 0) {
                return;
            }
            for (int i = 0; i < homeData.getLanguagesIntl().size(); i++) {
                if (1L == homeData.getLanguagesIntl().get(i).getStatus().longValue()) {
                    arEnv.add(homeData.getLanguagesIntl().get(i));
                }
            }
        }

        if (arEnv.size() > 0) {

            ListHolder listHolder = new ListHolder();


            // Rows come from LanguageAdapter over the filtered list, with the drawer fragment
            // passed along.
            final LanguageAdapter sheetAdapter = new LanguageAdapter(activity, arEnv, drawerFragment);

            OnCancelListener onCancelListener = new OnCancelListener() {
                @Override
                public void onCancel(DialogPlus dialog) {

                }
            };

            DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(listHolder);
            builder.setHeader(R.layout.item_top_categories);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(sheetAdapter);
            builder.setOnCancelListener(onCancelListener);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog = builder.create();
            // Same raw header id as the other titled sheets, given a fixed text.
            TextView dialogTitle = ((TextView) dialog.getHeaderView().findViewById(2131366087));
            dialogTitle.setText("Language");
            dialog.show();
        }
    }


    /** The result cards' names for the number sheets below. */
    public void showNumbers(Activity a, ArrayList<PhoneContact> listPhoneContact, int height, int width, String rateAlert,
                            String callText, String cancelText) {
        showSortDialogWithTexts(a, listPhoneContact, height, width, rateAlert, callText, cancelText);
    }

    public void showNumbersWithParams(Activity a, ArrayList<PhoneContact> listPhoneContact, int height, int width, String json,
                                      String callText, String location, JSONObject jsonObject) {
        // Passes every argument through to showSortDialogWithJson unchanged.
        showSortDialogWithJson(a, listPhoneContact, height, width, json, callText, location, jsonObject);
    }

    /**
     * The number sheet's rows from the contacts the result screens build: PhoneContact keeps the
     * dialled number in provider, the doc id in label and the business name in number.
     */
    private static ArrayList<PhoneNumberData> toPhoneNumbers(List<PhoneContact> contacts) {
        // One PhoneNumberData per contact, in list order; a null contacts list throws when the
        // loop starts.
        ArrayList<PhoneNumberData> numbers = new ArrayList<>();
        for (PhoneContact contact : contacts) {
            PhoneNumberData number = new PhoneNumberData();
            number.setNumber(contact.getPhoneNumber());
            number.setType(contact.getType());
            number.setDocId(contact.getContractId());
            number.setCompanyName(contact.getCompanyName());
            numbers.add(number);
        }
        return numbers;
    }

    /**
     * Number list sized to exactly height by width pixels; the phone sheets above pass the full
     * screen size from DisplayMetrics. lead goes to PhoneNumberHolder with the converted numbers.
     */
    public void showSortDialog(Activity a, ArrayList<PhoneContact> listPhoneContact, int height, int width, String lead) {
        dismissDialog();
        Holder holder = new PhoneNumberHolder(R.layout.b2b_quickinfo_layout, toPhoneNumbers(listPhoneContact), a, lead);
        DialogPlusBuilder builder = DialogPlus.newDialog(a);
        builder.setContentHolder(holder);
        builder.setContentHeight(height);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        // Custom enter and exit animations replace the library defaults; the two other number-list
        // variants use the same pair.
        builder.setInAnimation(R.anim.design_snackbar_out);
        builder.setOutAnimation(R.anim.dialog_plus_anim_bottom_to_top);


        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same number list, with rateAlert, callText and cancelText given to the holder instead of a
     * lead.
     */
    public void showSortDialogWithTexts(Activity a, ArrayList<PhoneContact> listPhoneContact, int height, int width, String rateAlert,
                                        String callText, String cancelText) {
        dismissDialog();
        Holder holder = new PhoneNumberHolder(R.layout.b2b_quickinfo_layout, toPhoneNumbers(listPhoneContact), a, rateAlert, callText, cancelText);
        DialogPlusBuilder builder = DialogPlus.newDialog(a);
        builder.setContentHolder(holder);
        builder.setContentHeight(height);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setInAnimation(R.anim.design_snackbar_out);
        builder.setOutAnimation(R.anim.dialog_plus_anim_bottom_to_top);


        dialog = builder.create();
        dialog.show();
    }

    /**
     * Same number list, with json, callText, location and jsonObject given to the holder.
     */
    public void showSortDialogWithJson(Activity a, ArrayList<PhoneContact> listPhoneContact, int height, int width, String json, String callText, String location, JSONObject jsonObject) {
        dismissDialog();
        Holder holder = new PhoneNumberHolder(R.layout.b2b_quickinfo_layout, toPhoneNumbers(listPhoneContact), a, json, callText, location, jsonObject);
        DialogPlusBuilder builder = DialogPlus.newDialog(a);
        builder.setContentHolder(holder);
        builder.setContentHeight(height);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setInAnimation(R.anim.design_snackbar_out);
        builder.setOutAnimation(R.anim.dialog_plus_anim_bottom_to_top);


        dialog = builder.create();
        dialog.show();
    }

    /**
     * Plain message sheet: the layout's text view shows msg, and its close view shows btn and
     * dismisses the sheet.
     */
    public void showMessageDialog(Activity a, String msg, String btn) {
        DialogHelper.dismissDialog();
        Holder holder = new ViewHolder(R.layout.image_leads);
        DialogPlusBuilder builder = DialogPlus.newDialog(a);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);

        DialogHelper.dialog = builder.create();
        // Views are found through getHolderView after create() and filled in before show().
        TextView message = (TextView) DialogHelper.dialog.getHolderView().findViewById(R.id.text);
        TextView button = (TextView) DialogHelper.dialog.getHolderView().findViewById(R.id.close);
        button.setText(btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the static field at tap time, which closes the current sheet.
                DialogHelper.dialog.dismiss();
            }
        });
        message.setText(msg);
        DialogHelper.dialog.show();
    }

    /**
     * Same as showMessageDialog, except isCancelable is passed to setCancelable where that method
     * passes true.
     */
    public void showMessageDialogCancelable(Activity a, String msg, String btn, boolean isCancelable) {
        DialogHelper.dismissDialog();
        Holder holder = new ViewHolder(R.layout.image_leads);
        DialogPlusBuilder builder = DialogPlus.newDialog(a);
        builder.setContentHolder(holder);
        // With false, back and outside taps do not close the sheet, leaving the button as the way
        // out.
        builder.setCancelable(isCancelable);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);

        DialogHelper.dialog = builder.create();
        TextView message = (TextView) DialogHelper.dialog.getHolderView().findViewById(R.id.text);
        TextView button = (TextView) DialogHelper.dialog.getHolderView().findViewById(R.id.close);
        button.setText(btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in showMessageDialog, this closes whichever sheet the static field holds when
                // tapped.
                DialogHelper.dialog.dismiss();
            }
        });
        message.setText(msg);
        DialogHelper.dialog.show();
    }
}
