/*
 * Builds DialogPlus dialogs for call and contact actions, review and comment menus, alerts, share
 * sheets, movie lists, rating prompts, phone number sheets, language choice and simple messages.
 * Each show method first calls dismissDialog, then configures a DialogPlusBuilder with a content
 * holder and usually an adapter, stores the result of create() in the one static dialog field and
 * calls show() on it, so only the most recent dialog is tracked. Call dialogs coordinate through
 * the static pendingAction code: a click handler sets it and calls dismissDialog, and the dismiss
 * listener reads it, resets it and then opens the phone number sheet or calls handleCall. Share
 * sheets start the system chooser; from API 22 they attach an IntentSender that reports the chosen
 * app to ApplicationSelectorReceiver. The singleton instance serves the instance methods and the
 * ResponseListener callbacks.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LeadItem;
import com.velrevan.search.R;
import com.velrevan.search.RatingAdapter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.LanguageAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.b2b.B2bDetailsFragment;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.reviews.ContactAction;
import com.velrevan.search.detailpage.reviews.ContactActionAdapter;
import com.velrevan.search.drawer.DrawerFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movieresultpage.booking.BookingLink;
import com.velrevan.search.movieresultpage.review.ShowDateGroup;
import com.velrevan.search.movieresultpage.showtimes.MovieFilterAdapter;
import com.velrevan.search.movieresultpage.showtimes.ShowDateGroupAdapter;
import com.velrevan.search.movies.MovieFilterData;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageViewHolder;
import com.velrevan.search.resultpage.ResultPageViewHolder2;
import com.velrevan.search.social.ActionType;
import com.velrevan.search.social.ApplicationSelectorReceiver;
import com.velrevan.search.social.SocialPost2;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.ShareAdapter;
import com.velrevan.search.social.ShareData2;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionDialogHolder;
import com.velrevan.search.social.p4.ReasonAdapter;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.p4.ReportSheet;
import com.velrevan.search.social.options.ShareOptionsAdapter;
import com.velrevan.search.social.options.ShareOptionsCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Implements ResponseListener so the singleton can receive string-tagged network callbacks. Most
 * entry points are static and work on the static dialog field. The bottom sheet, language selector
 * and message methods are instance methods, so callers reach them through getInstance(), as the
 * call dialogs' dismiss listeners do.
 */
public class DialogManager implements ResponseListener {

    /**
     * Set only by showLanguageSelector, which then uses it for the adapter and the builder. Every
     * other method uses the Activity passed to it, so this field keeps the last Activity given to
     * the language selector until the next call replaces it.
     */
    private Activity activity;
    /**
     * Lazily created singleton: built on the first getInstance call and never cleared afterwards.
     */
    private static DialogManager instance;
    /**
     * Hand-off code between a call-control click and the dismiss listener of the same dialog. 0
     * means nothing is pending. The primary call button sets 1 and, except in the result-row call
     * dialog, its icon sets 2; both do so only when more than one phone number exists. The
     * listener resets the code to 0 before
     * acting, so a dialog closed any other way triggers nothing extra. It is static and
     * package-private, so all dialogs in the process share one value.
     */
    static int pendingAction;

    /**
     * The single dialog this class tracks. Every show method overwrites it. Click handlers that
     * call dialog.dismiss() read this field at tap time, so they act on whichever dialog was stored most
     * recently.
     */
    private static DialogPlus dialog;


    /**
     * Private, so instances come only from getInstance.
     */
    private DialogManager() {

    }


    /**
     * Synchronized, so two threads calling it at the same moment cannot both see null and create
     * two instances; every later call returns the same object.
     */
    public static synchronized DialogManager getInstance() {


        if (instance == null) {
            // Created on first use only; nothing in the class sets the field back to null.
            instance = new DialogManager();
        }


        return instance;

    }


    /**
     * Shows the share options list for the item at position, with ShareOptionsAdapter acting both
     * as content holder and as the record of the picked row. The choice reaches listener only from
     * onDismiss, so the caller hears about it after the dialog has closed, always with isOwn false
     * and method -1.
     */
    public static void showSocialAction(final Activity activity, final ShareListener listener, final int position, ShareOptionsCallback callback) {

        // Closes any earlier dialog first, so the static field never loses track of a dialog that
        // is still open when it is overwritten below.
        dismissDialog();

        final ShareOptionsAdapter adapter = new ShareOptionsAdapter(R.layout.share_options_row, listener, activity, position, callback);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // -1 means no row was chosen, so a dismissal without a pick calls nothing on the
                // listener.
                if (adapter.getSelectedIndex() != -1) {
                    listener.onOptionSelected(adapter.getSelectedIndex(), position, false, -1);
                }
            }
        };

        // Gravity.BOTTOM is passed to setGravity and false to setExpanded, the same pattern most
        // list dialogs here follow.
        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setOnDismissListener(listener1);
        builder.setExpanded(false);
        // The result of create() is stored in the static field before show() is called, so
        // dismissDialog and later click handlers can reach this dialog.
        dialog = builder.create();
        dialog.show();

    }


    /**
     * Call dialog for one result-list row. It uses the same tmid switch as showResultsDialog, but
     * instead of opening the phone number sheet it calls handleCall on the row's view holder. The
     * holder must be a ResultPageViewHolder or a ResultPageViewHolder2; with any other holder
     * type, every call path does nothing.
     */
    public static void showResultsDialogForHolder(final Activity activity, final List<JSONObject> actionList,
                                                  final List<PhoneNumberData> phoneNumbers,
                                                  final String seudo, final String rversion, final String tmid, String extra,
                                                  final ResultPageData resultData, final int position,
                                                  final RecyclerView.ViewHolder viewHolder) {

        dismissDialog();

        // An empty ListHolder; the rows come from the DetailListAdapter that is passed to the
        // builder through setAdapter.
        final ListHolder holder = new ListHolder();
        // The adapter builds its rows from actionList and receives seudo, rversion and tmid as
        // given.
        final DetailListAdapter adapter = new DetailListAdapter(activity, actionList, seudo, rversion, tmid);

        // Runs on every close. With a pending code of 1 or 2 it clears the code, then calls
        // handleCall with source rsltpge and label call. Both codes lead to the same call, and for
        // ResultPageViewHolder2 both sides of the MainActivity check make the same call as well.
        OnDismissListener listener = dialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                // The holder type decides which handleCall overload runs; resultData, activity and
                // position are the values captured when the dialog was built.
                if (viewHolder instanceof ResultPageViewHolder) {
                    ((ResultPageViewHolder) viewHolder).handleCall(resultData, activity, "rsltpge", "call", position);
                } else if (viewHolder instanceof ResultPageViewHolder2) {
                    if (activity instanceof MainActivity) {
                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call", position);
                    } else {
                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call", position);
                    }
                }

            } else if (pendingAction == 2) {
                pendingAction = 0;
                if (viewHolder instanceof ResultPageViewHolder) {
                    ((ResultPageViewHolder) viewHolder).handleCall(resultData, activity, "rsltpge", "call", position);
                } else if (viewHolder instanceof ResultPageViewHolder2) {
                    if (activity instanceof MainActivity) {
                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call", position);
                    } else {
                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call", position);
                    }
                }

            }
        };


        // An empty cancel listener; cancelling adds no behaviour of its own.
        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };


        // tmid equal to 1, compared ignoring case, selects the variant that passes
        // call_dialog_layout to setHeader and a transparent colour resource to
        // setContentBackgroundResource. Any other value, including null, builds the plain list in
        // the else branch.
        if (tmid != null && tmid.equalsIgnoreCase("1")) {

            final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(holder);
            builder.setHeader(R.layout.call_dialog_layout);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            builder.setContentBackgroundResource(com.peldelia.R.color.transparent);


            dialog = builder.create();
            // Cleared after the new dialog exists, so a code left over from an earlier dialog
            // cannot fire this dialog's listener.
            pendingAction = 0;

            // The call button is looked up in the view returned by getHeaderView(). If that view
            // lacks it, the dialog still opens as a list but without any call handling.
            View header = dialog.getHeaderView();
            View primaryCallButton = header.findViewById(R.id.call_button);

            if (primaryCallButton != null) {
                // Only a non-null, non-empty list gets click listeners. A null or empty list falls
                // to the else branch, which shows the not-available label.
                if (phoneNumbers != null && phoneNumbers.size() > 0) {
                    primaryCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Exactly one number: handleCall runs at once with label call_pop, and
                            // this branch does not call dismissDialog.
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                if (viewHolder instanceof ResultPageViewHolder) {
                                    ((ResultPageViewHolder) viewHolder).handleCall(resultData, activity, "rsltpge", "call_pop", position);
                                } else if (viewHolder instanceof ResultPageViewHolder2) {
                                    if (activity instanceof MainActivity) {
                                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call_pop", position);
                                    } else {
                                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call_pop", position);
                                    }
                                }
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                // Several numbers: the click records code 1 and closes the dialog,
                                // so the dismiss listener, not this click, makes the call once the
                                // dialog is gone.
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });

                    // The icon sits inside the call button and gets its own listener. It is used
                    // without a null check, so the button layout must contain it whenever numbers
                    // exist.
                    View callIcon = primaryCallButton.findViewById(com.visa.R.id.icon);

                    callIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                if (viewHolder instanceof ResultPageViewHolder) {
                                    ((ResultPageViewHolder) viewHolder).handleCall(resultData, activity, "rsltpge", "call_pop", position);
                                } else if (viewHolder instanceof ResultPageViewHolder2) {
                                    if (activity instanceof MainActivity) {
                                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call_pop", position);
                                    } else {
                                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call_pop", position);
                                    }
                                }
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                // Unlike the button, the icon with several numbers closes with
                                // code 0 and then calls handleCall, so the dismiss listener does
                                // not call handleCall a second time and the number sheet that
                                // handleCall opens stays open.
                                pendingAction = 0;
                                dismissDialog();
                                if (viewHolder instanceof ResultPageViewHolder) {
                                    ((ResultPageViewHolder) viewHolder).handleCall(resultData, activity, "rsltpge", "call_pop", position);
                                } else if (viewHolder instanceof ResultPageViewHolder2) {
                                    if (activity instanceof MainActivity) {
                                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call_pop", position);
                                    } else {
                                        ((ResultPageViewHolder2) viewHolder).handleCallClick(resultData, activity, "rsltpge", "call_pop", position);
                                    }
                                }
                            }
                        }
                    });

                } else {

                    // No numbers: a text view inside the button shows the label_not_available
                    // string from the application resources, the icon is hidden, and no click
                    // listener is attached.
                    TextView textView = (TextView) primaryCallButton.findViewById(2131366908);
                    textView.setText(VectorApp.getInstance().getResources().getString(R.string.label_not_available));
                    primaryCallButton.findViewById(com.visa.R.id.icon).setVisibility(View.GONE);
                }
            }

        } else {
            // Plain variant: the same builder settings without the custom layout and transparent
            // colour, and with no call button handling.
            final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(holder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            dialog = builder.create();
            pendingAction = 0;
        }

        dialog.show();
    }


    /**
     * Call dialog opened from an Activity. Rows come from actionList through DetailListAdapter.
     * With several numbers, the call controls defer to the phone number sheet, which receives a
     * copy of the number list, the screen size and extra as its dialog text.
     */
    public static void showResultsDialog(final Activity activity, final List<JSONObject> actionList,
                                         final List<PhoneNumberData> phoneNumbers,
                                         final String seudo, final String rversion, final String tmid, String extra) {

        dismissDialog();

        final ListHolder holder = new ListHolder();
        final DetailListAdapter adapter = new DetailListAdapter(activity, actionList, seudo, rversion, tmid);

        // The pending code is cleared before the sheet opens. The sheet size is taken from the
        // default display's current pixel metrics; for example, a 1080 by 2340 screen gives height
        // 2340 and width 1080. new ArrayList<>(phoneNumbers) gives the sheet its own list, so
        // later changes to the caller's list do not reach it.
        OnDismissListener listener = dialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imageHeight = displayMetrics.heightPixels;
                int imageWidth = displayMetrics.widthPixels;

                // showBottomSheet is an instance method, hence getInstance(). It runs its own
                // dismissDialog and then replaces the static field with the sheet.
                DialogManager.getInstance().showBottomSheet(activity, new ArrayList<>(phoneNumbers), imageHeight, imageWidth, extra);

            } else if (pendingAction == 2) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imageHeight = displayMetrics.heightPixels;
                int imageWidth = displayMetrics.widthPixels;

                DialogManager.getInstance().showBottomSheet(activity, new ArrayList<>(phoneNumbers), imageHeight, imageWidth, extra);

            }
        };


        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };


        // The same tmid switch as showResultsDialogForHolder; only what the call controls do
        // differs.
        if (tmid != null && tmid.equalsIgnoreCase("1")) {

            final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(holder);
            builder.setHeader(R.layout.call_dialog_layout);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            builder.setContentBackgroundResource(com.peldelia.R.color.transparent);


            dialog = builder.create();
            pendingAction = 0;

            View header = dialog.getHeaderView();
            View primaryCallButton = header.findViewById(R.id.call_button);

            if (primaryCallButton != null) {
                // The number count decides the path: null or empty shows the not-available label,
                // one number calls at once, and more than one defers to the sheet.
                if (phoneNumbers != null && phoneNumbers.size() > 0) {
                    primaryCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                // One number: the first entry's extra value goes to
                                // LeadsTracker.callNumber, and this dialog is not closed here.
                                LeadsTracker.getTracker().callNumber(activity, phoneNumbers.get(0).getExtra());
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                // Several numbers: code 1 and dismissDialog, so the listener opens
                                // the sheet only after this dialog has closed, instead of opening
                                // two dialogs at once.
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });

                    View callIcon = primaryCallButton.findViewById(com.visa.R.id.icon);

                    callIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                LeadsTracker.getTracker().callNumber(activity, phoneNumbers.get(0).getExtra());
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                // The icon behaves like the button here. Only the recorded code
                                // differs, 2 instead of 1, and the listener treats both the same
                                // way.
                                pendingAction = 2;
                                dismissDialog();
                            }
                        }
                    });

                } else {

                    // The same not-available fallback as in the other call dialogs. Both lookups
                    // run without null checks.
                    TextView textView = (TextView) primaryCallButton.findViewById(2131366908);
                    textView.setText(VectorApp.getInstance().getResources().getString(R.string.label_not_available));
                    primaryCallButton.findViewById(com.visa.R.id.icon).setVisibility(View.GONE);
                }
            }

        } else {
            final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(holder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            dialog = builder.create();
            pendingAction = 0;
        }

        dialog.show();
    }


    /**
     * Detail page version. The Activity comes from detailPageFragment.getActivity() each time it
     * is needed, so the fragment must still be attached both when the dialog is built and when the
     * listener runs. The fragment's documentId becomes the sheet text, and detailsPojo supplies
     * the call tracking fields.
     */
    public static void showResultsFragmentDialog(final DetailsPageFragment detailPageFragment, final List<JSONObject> actionList,
                                                 final List<PhoneNumberData> phoneNumbers, final String seudo,
                                                 final String rversion, final String tmid, final NewDetailsPojo detailsPojo) {

        dismissDialog();

        final ListHolder holder = new ListHolder();
        final DetailListAdapter adapter = new DetailListAdapter(detailPageFragment.getActivity(), actionList, seudo, rversion, tmid);

        // The same deferred-sheet handling as showResultsDialog, with the fragment's documentId as
        // the sheet text.
        OnDismissListener listener = dialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                detailPageFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imageHeight = displayMetrics.heightPixels;
                int imageWidth = displayMetrics.widthPixels;

                DialogManager.getInstance().showBottomSheet(detailPageFragment.getActivity(), new ArrayList<>(phoneNumbers), imageHeight, imageWidth, detailPageFragment.docId);

            } else if (pendingAction == 2) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                detailPageFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imageHeight = displayMetrics.heightPixels;
                int imageWidth = displayMetrics.widthPixels;

                DialogManager.getInstance().showBottomSheet(detailPageFragment.getActivity(), new ArrayList<>(phoneNumbers), imageHeight, imageWidth, detailPageFragment.docId);

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };


        // The tmid switch again; the custom layout branch also wires tracking into both call
        // controls.
        if (tmid != null && tmid.equalsIgnoreCase("1")) {

            final DialogPlusBuilder builder = DialogPlus.newDialog(detailPageFragment.getActivity());
            builder.setContentHolder(holder);
            builder.setHeader(R.layout.call_dialog_layout);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            builder.setContentBackgroundResource(com.peldelia.R.color.transparent);


            dialog = builder.create();
            pendingAction = 0;

            View header = dialog.getHeaderView();
            View primaryCallButton = header.findViewById(R.id.call_button);

            if (primaryCallButton != null) {
                if (phoneNumbers != null && phoneNumbers.size() > 0) {
                    primaryCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tracking comes first and is fully wrapped, so a missing results
                            // object or a tracker failure never stops the call step below.
                            try {
                                LeadsTracker tracker = LeadsTracker.getTracker();
                                // Pincode and data city sit in their own try, so a failure there
                                // still lets sendCallTracking run. The event uses action call,
                                // page dtlpg and a trailing 0, plus city, area, search id, paid
                                // status, doc id, name, ds and search referral from detailsPojo.
                                try {
                                    tracker.setPincode(detailsPojo.getResults().getSpincode());
                                    tracker.setDataCity(detailsPojo.getResults().getData_city());
                                } catch (Exception ex) {

                                }
                                tracker.sendCallTracking("call", "dtlpg", detailsPojo.getResults().getCity(),
                                        detailsPojo.getResults().getArea(), detailsPojo.getSearch_id(), detailsPojo.getResults().getPaidstatus(),
                                        detailsPojo.getDocId(), detailsPojo.getResults().getName(),
                                        detailsPojo.getResults().getDs(), detailsPojo.getSearchreferal(),0);
                            } catch (Exception e) {
                            }

                            // Only the button path, not the icon path, makes the EventBus call
                            // with a new DetailPagePlaceholder. It is guarded by its own try, so
                            // it cannot block the call step.
                            try {
                                EventBus.getDefault().post(new DetailPagePlaceholder());
                            } catch (Exception e) {

                            }

                            // Then the usual split: one number is handed to callNumber at once,
                            // and several set code 1 and close, so the sheet follows.
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                LeadsTracker.getTracker().callNumber(detailPageFragment.getActivity(), phoneNumbers.get(0).getExtra());
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });

                    View callIcon = primaryCallButton.findViewById(com.visa.R.id.icon);

                    callIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The same tracking as the button, so every tap on either control
                            // sends one call event, even when it only leads to the sheet.
                            try {
                                LeadsTracker tracker = LeadsTracker.getTracker();
                                try {
                                    tracker.setPincode(detailsPojo.getResults().getSpincode());
                                    tracker.setDataCity(detailsPojo.getResults().getData_city());
                                } catch (Exception ex) {

                                }
                                tracker.sendCallTracking("call", "dtlpg", detailsPojo.getResults().getCity(),
                                        detailsPojo.getResults().getArea(), detailsPojo.getSearch_id(), detailsPojo.getResults().getPaidstatus(),
                                        detailsPojo.getDocId(), detailsPojo.getResults().getName(),
                                        detailsPojo.getResults().getDs(), detailsPojo.getSearchreferal(),0);
                            } catch (Exception e) {
                            }


                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                LeadsTracker.getTracker().callNumber(detailPageFragment.getActivity(), phoneNumbers.get(0).getExtra());
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                // Code 2 from the icon reaches the same sheet as code 1.
                                pendingAction = 2;
                                dismissDialog();
                            }
                        }
                    });

                } else {

                    TextView textView = (TextView) primaryCallButton.findViewById(2131366908);
                    textView.setText(VectorApp.getInstance().getResources().getString(R.string.label_not_available));
                    primaryCallButton.findViewById(com.visa.R.id.icon).setVisibility(View.GONE);
                }
            }

        } else {

            final DialogPlusBuilder builder = DialogPlus.newDialog(detailPageFragment.getActivity());
            builder.setContentHolder(holder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            dialog = builder.create();
            pendingAction = 0;
        }

        dialog.show();
    }


    /**
     * A copy of the fragment call dialog for B2bDetailsFragment, without tracking or EventBus.
     * Both controls go straight to the one-number call or to the deferred sheet, and the
     * fragment's docId goes to the sheet, as in showResultsFragmentDialog.
     */
    public static void showB2bResultsDialog(final B2bDetailsFragment detailPageFragment, final List<JSONObject> actionList,
                                            final List<PhoneNumberData> phoneNumbers, final String seudo,
                                            final String rversion, final String tmid) {

        dismissDialog();

        final ListHolder holder = new ListHolder();
        final DetailListAdapter adapter = new DetailListAdapter(detailPageFragment.getActivity(), actionList, seudo, rversion, tmid);

        OnDismissListener listener = dialog -> {
            if (pendingAction == 1) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                detailPageFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imageHeight = displayMetrics.heightPixels;
                int imageWidth = displayMetrics.widthPixels;

                DialogManager.getInstance().showBottomSheet(detailPageFragment.getActivity(), new ArrayList<>(phoneNumbers), imageHeight, imageWidth, detailPageFragment.docId);

            } else if (pendingAction == 2) {
                pendingAction = 0;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                detailPageFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int imageHeight = displayMetrics.heightPixels;
                int imageWidth = displayMetrics.widthPixels;

                DialogManager.getInstance().showBottomSheet(detailPageFragment.getActivity(), new ArrayList<>(phoneNumbers), imageHeight, imageWidth, detailPageFragment.docId);

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };


        if (tmid != null && tmid.equalsIgnoreCase("1")) {

            final DialogPlusBuilder builder = DialogPlus.newDialog(detailPageFragment.getActivity());
            builder.setContentHolder(holder);
            builder.setHeader(R.layout.call_dialog_layout);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            builder.setContentBackgroundResource(com.peldelia.R.color.transparent);


            dialog = builder.create();
            pendingAction = 0;

            View header = dialog.getHeaderView();
            View primaryCallButton = header.findViewById(R.id.call_button);

            if (primaryCallButton != null) {
                if (phoneNumbers != null && phoneNumbers.size() > 0) {
                    primaryCallButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                LeadsTracker.getTracker().callNumber(detailPageFragment.getActivity(), phoneNumbers.get(0).getExtra());
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                pendingAction = 1;
                                dismissDialog();
                            }
                        }
                    });

                    View callIcon = primaryCallButton.findViewById(com.visa.R.id.icon);

                    callIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (phoneNumbers != null && phoneNumbers.size() == 1) {
                                LeadsTracker.getTracker().callNumber(detailPageFragment.getActivity(), phoneNumbers.get(0).getExtra());
                            } else if (phoneNumbers != null && phoneNumbers.size() > 1) {
                                pendingAction = 2;
                                dismissDialog();
                            }
                        }
                    });

                } else {

                    TextView textView = (TextView) primaryCallButton.findViewById(2131366908);
                    textView.setText(VectorApp.getInstance().getResources().getString(R.string.label_not_available));
                    primaryCallButton.findViewById(com.visa.R.id.icon).setVisibility(View.GONE);
                }
            }

        } else {
            final DialogPlusBuilder builder = DialogPlus.newDialog(detailPageFragment.getActivity());
            builder.setContentHolder(holder);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setOnCancelListener(listener1);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setExpanded(false);
            dialog = builder.create();
            pendingAction = 0;
        }

        dialog.show();
    }


    /**
     * Review action menu. ActionType is both the content holder and the record of the picked row.
     * When the dialog closes after a pick, listener receives that index with the original
     * position, isOwn and methodtype; without a pick, nothing is called.
     */
    public static void showReviewDialog(Activity activity, final ShareListener listener, final int position, FeedItem feedItem,
                                        boolean isUpdate, String gotoSource, boolean isOwn,
                                        int methodtype, SharedUser comment, boolean showtag, boolean categoryrespond) {

        dismissDialog();

        // The holder is typed as Holder, so the dismiss listener casts it back to ActionType to
        // read the selection.
        final Holder adapter = new ActionType(R.layout.action_options_row, listener, activity
                , position, feedItem, isUpdate, gotoSource, isOwn, methodtype, comment, showtag, categoryrespond);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (((ActionType) adapter).getSelectedIndex() != -1) {
                    listener.onOptionSelected(((ActionType) adapter).getSelectedIndex(), position, isOwn, methodtype);
                }
            }
        };

        // WRAP_CONTENT is passed to setContentHeight here, which showSocialAction does not do.
        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnDismissListener(listener1);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * The same as showReviewDialog, except that ActionType receives an extra trailing argument of
     * 1.
     */
    public static void showReviewDialogWithOption(Activity activity, final ShareListener listener, final int position, FeedItem feedItem,
                                                  boolean isUpdate, String gotoSource, boolean isOwn,
                                                  int methodtype, SharedUser comment, boolean showtag, boolean categoryrespond) {

        dismissDialog();

        final Holder adapter = new ActionType(R.layout.action_options_row, listener, activity
                , position, feedItem, isUpdate, gotoSource, isOwn, methodtype, comment, showtag, categoryrespond, 1);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (((ActionType) adapter).getSelectedIndex() != -1) {
                    listener.onOptionSelected(((ActionType) adapter).getSelectedIndex(), position, isOwn, methodtype);
                }
            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnDismissListener(listener1);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The same as showReviewDialog, except that ActionType receives showFlag as its last argument.
     */
    public static void showReviewDialogWithFlags(Activity activity, final ShareListener listener, final int position, FeedItem feedItem,
                                                 boolean isUpdate, String gotoSource, boolean isOwn,
                                                 int methodtype, SharedUser comment, boolean showtag, boolean categoryrespond, boolean showFlag) {

        dismissDialog();

        final Holder adapter = new ActionType(R.layout.action_options_row, listener, activity
                , position, feedItem, isUpdate, gotoSource, isOwn, methodtype, comment, showtag, categoryrespond, showFlag);


        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (((ActionType) adapter).getSelectedIndex() != -1) {
                    listener.onOptionSelected(((ActionType) adapter).getSelectedIndex(), position, isOwn, methodtype);
                }
            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnDismissListener(listener1);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Movie filter sheet. MovieFilterAdapter builds its rows from filterData and receives the three
     * event strings. movie_date_item_layout is passed to setHeader and MATCH_PARENT to
     * setContentHeight, where most dialogs here pass WRAP_CONTENT. The dismiss and cancel listeners
     * are empty.
     */
    public static void showMovieFilterDialog(Activity activity, MovieFilterData filterData, String eventGroup, String eventLabel, String eventValue) {


        dismissDialog();

        final ListHolder holder = new ListHolder();
        final MovieFilterAdapter adapter = new MovieFilterAdapter(activity, filterData, eventGroup, eventLabel, eventValue);

        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.movie_date_item_layout);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener);
        builder.setOnCancelListener(listener1);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setExpanded(false);

        dialog = builder.create();
        // The cross icon is looked up before show() but wired after it. The lookup has no null
        // check, so the view from getHeaderView() must contain cross_iv.
        View header = dialog.getHeaderView();
        ImageView crossBtn = header.findViewById(R.id.cross_iv);


        dialog.show();

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static field at tap time, so it closes whichever dialog is stored at
                // that moment.
                dialog.dismiss();
            }
        });
    }


    /**
     * The same shape as showMovieFilterDialog, with ShowDateGroupAdapter given showDateGroupList
     * and the two event strings.
     */
    public static void showMovieListDialog(Activity activity, ArrayList<ShowDateGroup> showDateGroupList, String eventGroup, String eventLabel) {


        dismissDialog();

        final ListHolder holder = new ListHolder();
        final ShowDateGroupAdapter adapter = new ShowDateGroupAdapter((activity), showDateGroupList, eventGroup, eventLabel);

        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.movie_date_item_layout);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener);
        builder.setOnCancelListener(listener1);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setExpanded(false);

        dialog = builder.create();
        View header = dialog.getHeaderView();
        ImageView crossBtn = header.findViewById(R.id.cross_iv);


        dialog.show();

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Booking info dialog. DetailListAdapter is built from the BookingLink alone. bookingLink must
     * be non-null, because its heading and message are read directly to fill two text views before
     * show().
     */
    public static void showMovieInfoDialog(Activity activity, BookingLink bookingLink) {


        dismissDialog();

        final ListHolder holder = new ListHolder();
        final DetailListAdapter adapter = new DetailListAdapter(activity, bookingLink);

        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.movie_info_layout);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener);
        builder.setOnCancelListener(listener1);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);

        dialog = builder.create();
        View header = dialog.getHeaderView();
        TextView infoHeadingTv = header.findViewById(R.id.info_heading_tv);
        TextView infoMsgTv = header.findViewById(R.id.info_msg_tv);

        // Both text views are filled from the view returned by getHeaderView() and used without
        // null checks.
        infoHeadingTv.setText(bookingLink.getHeading());
        infoMsgTv.setText(bookingLink.getMessage());


        dialog.show();

    }

    /**
     * Closes the tracked dialog by calling dismiss() on the static field. Any exception is
     * swallowed, including the NullPointerException from the first call, when no dialog has been
     * built yet. That lets every show method call it unconditionally.
     */
    public static void dismissDialog() {

        try {
            dialog.dismiss();
        } catch (Exception ex) {

        }
    }


    /** The result cards' names for showResultsDialog and showMovieFilterDialog. */
    public static void showAggregatorDialog(Activity activity, List<JSONObject> actionList, List<PhoneNumberData> phoneNumbers,
                                            String seudo, String rversion, String tmid, String extra) {
        showResultsDialog(activity, actionList, phoneNumbers, seudo, rversion, tmid, extra);
    }

    public static void showMovieDialog(Activity activity, MovieFilterData filterData, String eventGroup, String eventLabel, String eventValue) {
        showMovieFilterDialog(activity, filterData, eventGroup, eventLabel, eventValue);
    }

    /**
     * Rating prompt for jdLeadsList through RatingAdapter. rating_layout is passed to setHeader,
     * rating_footer to setFooter and MATCH_PARENT to setContentWidth.
     */
    public static void showRatePrompt(Activity activity, ArrayList<LeadItem> jdLeadsList) {

        dismissDialog();

        final ListHolder holder = new ListHolder();
        final RatingAdapter adapter = new RatingAdapter(activity, jdLeadsList);

        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.rating_layout);
        builder.setFooter(R.layout.rating_footer);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener);
        builder.setOnCancelListener(listener1);
        builder.setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);

        dialog = builder.create();
        View header = dialog.getHeaderView();
        ImageView crossBtn = header.findViewById(2131363505);

        // Analytics for the cross tap is wrapped, so a tracking failure still lets the dialog
        // close.
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("Rate This Prompt", "cross");
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });

        // The submit button is looked up in the view returned by getFooterView(), not in
        // getHeaderView(). Submitting is left entirely to RatingAdapter.submitRatings, and nothing
        // in this handler closes the dialog afterwards.
        TextView buttonSubmit = dialog.getFooterView().findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.submitRatings();
            }
        });

        dialog.show();
    }

    /**
     * Report reason list. ReasonAdapter receives the reasons and the metadta string, and
     * description fills the description text view. The share and cancel cards are looked up in the
     * view returned by getFooterView(), without null checks.
     */
    public static void showSocialList(Activity activity,String metadta, ArrayList<ReportReason> shareTargetList, String description) {

        dismissDialog();

        final ListHolder holder = new ListHolder();
        final ReasonAdapter adapter = new ReasonAdapter(activity, shareTargetList, metadta);

        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        OnCancelListener listener1 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.social_layout);
        builder.setFooter(R.layout.social_footer);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener);
        builder.setOnCancelListener(listener1);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);

        dialog = builder.create();


        View header = dialog.getHeaderView();
        TextView description_tv =(TextView) header.findViewById(R.id.description_tv);

        description_tv.setText(description);

        CardView shareButton = dialog.getFooterView().findViewById(R.id.share_button);
        CardView cancelButton = dialog.getFooterView().findViewById(R.id.cancel_button);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What gets shared, and whether the dialog closes afterwards, is decided entirely
                // by ReasonAdapter.submitReport.
                adapter.submitReport();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reads the static field at tap time, like every other close button here.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Contact actions list. ContactActionAdapter receives the actions, the header text and the
     * ReviewTabListener. This method passes the listener only to the adapter and gives closing no
     * behaviour of its own.
     */
    public static void showDetailList(Activity activity, ArrayList<ContactAction> contactActionList, String headerText, final ReviewTabListener listener) {

        dismissDialog();

        final ListHolder holder = new ListHolder();
        final ContactActionAdapter adapter = new ContactActionAdapter(activity, contactActionList, headerText, listener);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        };

        OnCancelListener listener2 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {

            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.contact_layout_new);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener1);
        builder.setOnCancelListener(listener2);
        builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        // A transparent colour is passed to setContentBackgroundResource here, as in the call
        // dialogs with call_dialog_layout.
        builder.setContentBackgroundResource(com.peldelia.R.color.transparent);


        dialog = builder.create();
        dialog.show();

    }


    /**
     * Comment options menu. It follows the same pick-then-report pattern as the review menus, with
     * SocialActionDialogHolder holding the selection. The report always passes false for isOwn and
     * forwards method.
     */
    public static void showSelectionDialog(Activity activity, final ShareListener listener, final int index, SocialPost2 commentItem, int method, boolean isLast) {

        dismissDialog();

        final Holder adapter = new SocialActionDialogHolder(R.layout.comment_options_row, null, activity
                , index, commentItem, method, isLast);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // -1 again means no pick, so closing without a choice calls nothing.
                if (((SocialActionDialogHolder) adapter).getSelectedAction() != -1) {
                    listener.onOptionSelected(((SocialActionDialogHolder) adapter).getSelectedAction(), index, false, method);
                }
            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setOnDismissListener(listener1);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Alert built from ReportSheet. Every close reports exactly once: onAlertDialogCancel
     * when the adapter holds no payload, otherwise onAlertDialogCancelWithAction with that
     * payload. listener must therefore be non-null.
     */
    public static void showAlertDialog(Activity activity, String content, String heading,
                                       int positive, int negative, final CommentListener listener, boolean cancelable, int actionType) {

        dismissDialog();

        final Holder adapter = new ReportSheet(R.layout.alert_message_layout, activity, content,
                heading, positive, negative, listener, cancelable, actionType);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // The payload is read when the dialog closes, so whatever the adapter stored up to
                // that moment decides which callback runs.
                if (((ReportSheet) adapter).getResult() == null) {
                    listener.onAlertDialogCancel();
                } else {
                    listener.onAlertDialogCancelWithAction(((ReportSheet) adapter).getResult());
                }
            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnDismissListener(listener1);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The same as showAlertDialog, except that jsonObject also goes to the adapter and
     * setCancelable receives false where showAlertDialog passes true.
     */
    public static void showAlertDialogWithJson(Activity activity, String content, String heading,
                                               int positive, int negative, final CommentListener listener, boolean cancelable, int actionType, JSONObject jsonObject) {

        dismissDialog();

        final Holder adapter = new ReportSheet(R.layout.alert_message_layout, activity, content,
                heading, positive, negative, listener, cancelable, actionType, jsonObject);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (((ReportSheet) adapter).getResult() == null) {
                    String hhhh = "onAlertDialogCancel getJSONObject is called=" + ((ReportSheet) adapter).getResult();
                    listener.onAlertDialogCancel();
                } else {
                    listener.onAlertDialogCancelWithAction(((ReportSheet) adapter).getResult());
                }
            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(adapter);
        builder.setCancelable(false);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        builder.setOnDismissListener(listener1);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setExpanded(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Share sheet for a feed item. ShareAdapter fills a one-column GridHolder with listapps and the
     * share texts, and dialog_header is passed to setFooter. Three views from getFooterView()
     * (ll_whatsincide, iv_share and tv_more) get the same chooser handler. LeadsTracker is reset on
     * both dismiss and cancel, each time inside its own try.
     */
    public static void showShareDialog(Activity activity, List<ResolveInfo> listapps, String twittertext, String whatsapptext, String subject,
                                        FeedItem feedItem, final SocialActionListener listener, View v, boolean isCollectionType) {

        DialogManager.dismissDialog();

        final GridHolder holder = new GridHolder(1);

        final ShareAdapter adapter = new ShareAdapter(activity, listapps, twittertext, whatsapptext, subject,feedItem, listener, v, isCollectionType);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // The reset is wrapped, so a tracker failure cannot break closing.
                try {
                    LeadsTracker.getInstance().reset();
                } catch (Exception e) {
                }


            }
        };

        OnCancelListener listener2 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                try {
                    LeadsTracker.getInstance().reset();
                } catch (Exception e) {
                }


            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setFooter(R.layout.dialog_header);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener1);
        builder.setOnCancelListener(listener2);
        builder.setExpanded(false);

        dialog = builder.create();


        // show() runs before the three views are looked up. They are used without null checks, so
        // the view from getFooterView() must contain all three.
        dialog.show();


        TextView tvMore = (TextView) dialog.getFooterView().findViewById(R.id.tv_more);
        ImageView imageView = (AppCompatImageView) dialog.getFooterView().findViewById(R.id.iv_share);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.getFooterView().findViewById(R.id.ll_whatsincide);


        relativeLayout.setOnClickListener((v1)->{
            try {
                // The sheet is closed first, so the chooser is not started while the sheet is
                // still open.
                DialogManager.dismissDialog();

                // Below API 22 (LOLLIPOP_MR1) the text is shared through a titled chooser with no
                // callback. The three-argument createChooser that takes an IntentSender exists
                // only from API 22 onward.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // twittertext is added as a custom extra next to EXTRA_SUBJECT and EXTRA_TEXT;
                    // which app reads it is not decided here.
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);
                    try {

                        // revid is the id of the shared post's review when the review's trimmed
                        // action type is SHARE, and the feed item's own review id otherwise. Any
                        // exception in these getters is swallowed, and the chooser then opens
                        // without revid.
                        if (feedItem != null) {
                            if (feedItem.getReview().getActionType() != null && feedItem.getReview().getActionType().trim().length() > 0 && feedItem.getReview().getActionType().trim().equals("SHARE")) {
                                receiverIntent.putExtra("revid", String.valueOf(feedItem.getSharedPost().getReview().getId()));
                            } else {
                                receiverIntent.putExtra("revid", String.valueOf(feedItem.getReview().getId()));
                            }
                        }
                    } catch (Exception e) {

                    }


                    PendingIntent pendingIntent;
                    // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
                    // is combined with FLAG_UPDATE_CURRENT there; older releases use
                    // FLAG_UPDATE_CURRENT alone. Request code 0 is used for every share.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    // Inside this else branch the SDK check always holds, so chooserIntent is
                    // always set. It passes null as the title and the broadcast's IntentSender,
                    // through which the system reports the chosen component to
                    // ApplicationSelectorReceiver.
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                }

            } catch (Exception e) {

            }
        });


        // The same handler as the ll_whatsincide view. Keep the three copies in step when changing
        // one.
        imageView.setOnClickListener((v12)->{
            try {
                DialogManager.dismissDialog();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);
                    try {

                        if (feedItem != null) {
                            if (feedItem.getReview().getActionType() != null && feedItem.getReview().getActionType().trim().length() > 0 && feedItem.getReview().getActionType().trim().equals("SHARE")) {
                                receiverIntent.putExtra("revid", String.valueOf(feedItem.getSharedPost().getReview().getId()));
                            } else {
                                receiverIntent.putExtra("revid", String.valueOf(feedItem.getReview().getId()));
                            }
                        }

                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                }

            } catch (Exception e) {

            }
        });
        // tv_more follows the same two paths as the other two views.
        tvMore.setOnClickListener((view) -> {

            try {
                DialogManager.dismissDialog();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);
                    try {

                        if (feedItem != null) {
                            if (feedItem.getReview().getActionType() != null && feedItem.getReview().getActionType().trim().length() > 0 && feedItem.getReview().getActionType().trim().equals("SHARE")) {
                                receiverIntent.putExtra("revid", String.valueOf(feedItem.getSharedPost().getReview().getId()));
                            } else {
                                receiverIntent.putExtra("revid", String.valueOf(feedItem.getReview().getId()));
                            }
                        }

                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                }

            } catch (Exception e) {

            }
        });

    }


    /**
     * Variant for shares identified by revid and type rather than a FeedItem. The adapter also
     * receives haslongurl and shareData. The chooser handlers add revid and type to the receiver
     * intent only when each is non-null and not blank after trimming.
     */
    public static void showShareDialogWithType(Activity activity, List<ResolveInfo> listapps, String twittertext, String whatsapptext, String subject
            , final SocialActionListener listener, View v, String revid, String type, boolean haslongurl, ShareData2 shareData) {

        DialogManager.dismissDialog();

        final GridHolder holder = new GridHolder(1);

        final ShareAdapter adapter = new ShareAdapter(activity, listapps, twittertext, whatsapptext, subject, listener, v, revid, type, haslongurl, shareData);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // The same LeadsTracker reset on close as in showShareDialog.
                try {
                    LeadsTracker.getInstance().reset();
                } catch (Exception e) {
                }


            }
        };

        OnCancelListener listener2 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                try {
                    LeadsTracker.getInstance().reset();
                } catch (Exception e) {
                }


            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);

        builder.setFooter(R.layout.dialog_header);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener1);
        builder.setOnCancelListener(listener2);
        builder.setExpanded(false);

        dialog = builder.create();


        // Views are again looked up after show() and used without null checks.
        dialog.show();

        TextView tvMore = (TextView) dialog.getFooterView().findViewById(R.id.tv_more);
        ImageView imageView = (AppCompatImageView) dialog.getFooterView().findViewById(R.id.iv_share);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.getFooterView().findViewById(R.id.ll_whatsincide);

        relativeLayout.setOnClickListener((v1) -> {

            try {

                DialogManager.dismissDialog();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);

                    try {

                        // A null or blank revid or type is left out rather than sent empty; for
                        // example, a revid of two spaces adds nothing.
                        if (revid != null && revid.trim().length() > 0) {
                            receiverIntent.putExtra("revid", revid);
                        }
                        if (type != null && type.trim().length() > 0) {
                            receiverIntent.putExtra("type", type);
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    // The same API 31 flag split as in showShareDialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                }
            } catch (Exception e) {
            }

        });


        imageView.setOnClickListener((v1) -> {
            try {

                DialogManager.dismissDialog();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    i.setType("text/plain");

                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));

                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);

                    try {


                        if (revid != null && revid.trim().length() > 0) {
                            receiverIntent.putExtra("revid", revid);
                        }
                        if (type != null && type.trim().length() > 0) {
                            receiverIntent.putExtra("type", type);
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                }

            } catch (Exception e) {

            }
        });
        // The same two outcomes as the other views, with the API 22 test written the other way
        // round.
        tvMore.setOnClickListener((view) -> {
            try {
                DialogManager.dismissDialog();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);

                    try {


                        if (revid != null && revid.trim().length() > 0) {
                            receiverIntent.putExtra("revid", revid);
                        }
                        if (type != null && type.trim().length() > 0) {
                            receiverIntent.putExtra("type", type);
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                } else {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));
                }
            } catch (Exception e) {

            }

        });

    }


    /**
     * Share sheet variant whose shared text is the subject, a space and whatsapptext. For example,
     * subject Deal and text Link give Deal Link, while EXTRA_SUBJECT still carries the subject
     * alone. It also passes a layout to setHeader and a transparent colour to
     * setContentBackgroundResource, and each tap records a share lead and an analytics event after
     * the chooser step.
     */
    public static void showShareDialogWithExtras(Activity activity, List<ResolveInfo> listapps, String twittertext, String whatsapptext, String subject
            , final SocialActionListener listener, View v, boolean haslongurl, String revid, String type) {

        DialogManager.dismissDialog();

        final GridHolder holder = new GridHolder(1);

        final ShareAdapter adapter = new ShareAdapter(activity, listapps, twittertext, whatsapptext, subject, listener, v, haslongurl, revid, type);

        OnDismissListener listener1 = new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // Reset on close, as in the other share sheets.
                try {
                    LeadsTracker.getInstance().reset();
                } catch (Exception e) {
                }
            }
        };

        OnCancelListener listener2 = new OnCancelListener() {
            @Override
            public void onCancel(DialogPlus dialog) {
                try {
                    LeadsTracker.getInstance().reset();
                } catch (Exception e) {
                }


            }
        };

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setHeader(R.layout.customshareheader);
        builder.setFooter(R.layout.dialog_header);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setAdapter(adapter);
        builder.setOnDismissListener(listener1);
        builder.setOnCancelListener(listener2);
        builder.setExpanded(false);
        builder.setContentBackgroundResource(com.peldelia.R.color.transparent);

        dialog = builder.create();


        dialog.show();


        TextView tvMore = (TextView) dialog.getFooterView().findViewById(R.id.tv_more);
        ImageView imageView = (AppCompatImageView) dialog.getFooterView().findViewById(R.id.iv_share);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.getFooterView().findViewById(R.id.ll_whatsincide);

        relativeLayout.setOnClickListener((v1) -> {
            // dismissDialog runs outside the try here; it cannot throw, because it swallows its
            // own exceptions.
            DialogManager.dismissDialog();
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    // The pre-API 22 path joins the subject and text the same way, so both paths
                    // share identical text.
                    i.putExtra(Intent.EXTRA_TEXT, subject + " " + whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));


                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, subject + " " + whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);

                    try {


                        // Blank or null revid and type are skipped, as in showShareDialogWithType.
                        if (revid != null && revid.trim().length() > 0) {
                            receiverIntent.putExtra("revid", revid);
                        }
                        if (type != null && type.trim().length() > 0) {
                            receiverIntent.putExtra("type", type);
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                }
            } catch (Exception exx) {
            }


            // Tracking runs in its own try after the chooser attempt, so it still happens when
            // starting the chooser failed. Every entry view is recorded as more.
            try {
                LeadsTracker.getInstance().shareLead("more");
                AnalyticsTracker.getInstance().trackEvent("share", "moreoptions");
            } catch (Exception ex) {

            }
        });


        imageView.setOnClickListener((v1) -> {
            DialogManager.dismissDialog();
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);

                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, subject + " " + whatsapptext);
                    i.setType("text/plain");

                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));

                } else {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, subject + " " + whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);

                    try {


                        if (revid != null && revid.trim().length() > 0) {
                            receiverIntent.putExtra("revid", revid);
                        }
                        if (type != null && type.trim().length() > 0) {
                            receiverIntent.putExtra("type", type);
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);

                }

            } catch (Exception exx) {
            }
            // The same more tracking for the iv_share view.
            try {
                LeadsTracker.getInstance().shareLead("more");
                AnalyticsTracker.getInstance().trackEvent("share", "moreoptions");
            } catch (Exception ex) {

            }


        });
        tvMore.setOnClickListener((view) -> {
            DialogManager.dismissDialog();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra("twittertext", twittertext);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, subject + " " + whatsapptext);
                    sendIntent.setType("text/plain");
                    Intent receiverIntent = new Intent(activity, ApplicationSelectorReceiver.class);

                    try {


                        if (revid != null && revid.trim().length() > 0) {
                            receiverIntent.putExtra("revid", revid);
                        }
                        if (type != null && type.trim().length() > 0) {
                            receiverIntent.putExtra("type", type);
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    Intent chooserIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        chooserIntent = Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
                    activity.startActivity(chooserIntent);
                } else {

                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, subject);
                    i.putExtra(Intent.EXTRA_TEXT, subject + " " + whatsapptext);
                    i.setType("text/plain");
                    activity.startActivity(Intent.createChooser(i, VectorApp.getInstance().getResources().getString(R.string.share_via)));

                }
            } catch (Exception exx) {
            }

            // And for tv_more, so all three entry views report identically.
            try {
                LeadsTracker.getInstance().shareLead("more");
                AnalyticsTracker.getInstance().trackEvent("share", "moreoptions");
            } catch (Exception ex) {

            }


        });


    }


    /**
     * Phone number sheet whose PhoneNumberHolder also receives pageName and label. Unlike the list
     * dialogs, it passes the height and width arguments to setContentHeight and setContentWidth,
     * true to setExpanded, and slide animations to setInAnimation and setOutAnimation.
     */
    public void showBottomSheetWithTags(Activity activity, ArrayList<PhoneNumberData> phoneList, int height
            , int width, String dialogText, String pageName, String label) {

        dismissDialog();

        final PhoneNumberHolder holder = new PhoneNumberHolder(R.layout.bottom_sheet_layout, phoneList, activity, dialogText, pageName, label);

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setContentHeight(height);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(true);
        builder.setInAnimation(R.anim.slide_in_bottom);
        builder.setOutAnimation(R.anim.slide_out_bottom);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Plain phone number sheet, opened by the call dialogs' dismiss listeners, with dialogText as
     * the holder's text.
     */
    /** The listing screens' names for the number sheets below. */
    public void showNumbers(Activity activity, ArrayList<PhoneNumberData> phoneList, int height, int width, String dialogText,
                            String pageName, String label) {
        showBottomSheetWithTags(activity, phoneList, height, width, dialogText, pageName, label);
    }

    public void showNumbersWithParams(Activity activity, ArrayList<PhoneNumberData> phoneList, int height, int width, String dialogText,
                                      String pageText, String detname, JSONObject jsonObject) {
        showBottomSheetWithJson(activity, phoneList, height, width, dialogText, pageText, detname, jsonObject);
    }

    public void showNumberListDialog(Activity activity, ArrayList<PhoneNumberData> phoneList, int height, int width, String dialogText,
                                     String pageText, String detname, JSONObject doctrackobj, JSONObject jdvidp) {
        showBottomSheetSized(activity, phoneList, height, width, dialogText, pageText, detname, doctrackobj, jdvidp);
    }

    public void showBottomSheet(Activity activity, ArrayList<PhoneNumberData> phoneList, int height, int width, String dialogText) {

        dismissDialog();

        final PhoneNumberHolder holder = new PhoneNumberHolder(R.layout.bottom_sheet_layout, phoneList, activity, dialogText);

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setContentHeight(height);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(true);
        builder.setInAnimation(R.anim.slide_in_bottom);
        builder.setOutAnimation(R.anim.slide_out_bottom);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Like showBottomSheet, but passes WRAP_CONTENT to setContentHeight where the others pass
     * height, and hands pageText, detname and jsonObject to the holder.
     */
    public void showBottomSheetWithJson(Activity activity, ArrayList<PhoneNumberData> phoneList, int height, int width, String dialogText
            , String pageText, String detname, JSONObject jsonObject) {

        dismissDialog();

        final PhoneNumberHolder holder = new PhoneNumberHolder(R.layout.bottom_sheet_layout, phoneList, activity, dialogText, pageText, detname, jsonObject);

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(true);
        builder.setInAnimation(R.anim.slide_in_bottom);
        builder.setOutAnimation(R.anim.slide_out_bottom);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Sheet whose default expanded height is worked out from the number count, at 100 per number
     * plus 800, compared against the height argument. phoneList must be non-null, because its size
     * is read without a check.
     */
    public void showBottomSheetSized(Activity activity, ArrayList<PhoneNumberData> phoneList, int height, int width, String dialogText
            , String pageText, String detname, JSONObject doctrackobj, JSONObject jdvidp) {

        dismissDialog();

        // The holder also receives doctrackobj and jdvidp, in addition to the fields
        // showBottomSheetWithJson passes.
        final PhoneNumberHolder holder = new PhoneNumberHolder(R.layout.bottom_sheet_layout, phoneList, activity, dialogText, pageText, detname, doctrackobj, jdvidp);


        int listheight = phoneList.size() * 30;

        String hj = "size " + phoneList.size() + " " + listheight + " " + height + " ";
        // if list height is less than screen size
        if (((phoneList.size() * 100) + 800) < height) {

            // Fit case: the expanded height is exactly size*100+800. For example, 3 numbers and a
            // height of 2000 give 1100. An empty list gives 800 whenever height is above 800.
            final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(holder);
            builder.setContentHeight(height);
            builder.setContentWidth(width);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setExpanded(true, (phoneList.size() * 100) + 800);
            builder.setInAnimation(R.anim.slide_in_bottom);
            builder.setOutAnimation(R.anim.slide_out_bottom);
            dialog = builder.create();


        } else {

            // Overflow case: rem2 is how many whole steps of 100 the estimate exceeds height by,
            // rounded down. For example, 15 numbers and a height of 2000 give 2300 minus 2000,
            // which is 300, so rem2 is 3.
            int rem2 = ((phoneList.size() * 100) + 800 - height) / 100;
            // if list height is greater than screen size
            if (rem2 >= phoneList.size()) {
                // An overshoot of at least the whole list is dropped. For example, 2 numbers and a
                // height of 500 give (200+800-500)/100 = 5, which is not below 2, so rem2 becomes
                // 0.
                rem2 = 0;
            }

            String hhj = "size " + phoneList.size() + " " + listheight + " " + height + " " + rem2;

            final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
            builder.setContentHolder(holder);
            builder.setContentHeight(height);
            builder.setContentWidth(width);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            // The expanded height removes rem2 plus two more steps from the estimate. With 15
            // numbers and rem2 of 3, it is (15-5)*100+800 = 1800, which is below the height of
            // 2000. With rem2 reset to 0, two steps still go, so 2 numbers give 800 and 1 number
            // gives 700.
            builder.setExpanded(true, ((phoneList.size() - (rem2 + 2)) * 100) + 800);
            builder.setInAnimation(R.anim.slide_in_bottom);
            builder.setOutAnimation(R.anim.slide_out_bottom);
            dialog = builder.create();

        }

        // Both branches store their dialog before this single show() call.
        dialog.show();


    }


    /**
     * Language picker. It maps the footer_data preference JSON into HomeData with Gson,
     * keeps the languages whose active flag is 1, and lists them through LanguageAdapter together
     * with footerFrag. dismissDialog has already run when any early return fires, so a missing or
     * empty list leaves no dialog open at all.
     */
    public void showLanguageSelector(Activity activity, DrawerFragment footerFrag) {

        DialogManager.dismissDialog();
        // Stored before any early return, so even a call that shows nothing replaces the
        // remembered Activity.
        this.activity = activity;


        //get language list
        HomeData fullHomeData = new Gson().fromJson(PrefUtil.getStringDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);
        // A null mapping result ends the method quietly, without any message.
        if (fullHomeData == null) {
            return;
        }


        ArrayList<LanguageItem> langList = new ArrayList<>();

        // The running-country preference, which defaults to in when unset, selects getLanguages()
        // when it equals in ignoring case; any other value selects getLanguagesIntl(). A null or
        // empty list returns at once.
        if ("in".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))) {

            //check if language list not null
            if (fullHomeData.getLanguages() == null || fullHomeData.getLanguages().size() <= 0) {
                return;
            }


            for (int i = 0; i < fullHomeData.getLanguages().size(); i++) {
                // Only entries whose active value equals 1 are kept; for example, flags 1, 0, 1
                // keep the first and third entries.
                if (1 == fullHomeData.getLanguages().get(i).getActive()) {
                    langList.add(fullHomeData.getLanguages().get(i));
                }
            }
        } else {

            if (fullHomeData.getLanguagesIntl() == null || fullHomeData.getLanguagesIntl().size() <= 0) {
                return;
            }


            for (int i = 0; i < fullHomeData.getLanguagesIntl().size(); i++) {
                if (1 == fullHomeData.getLanguagesIntl().get(i).getActive()) {
                    langList.add(fullHomeData.getLanguagesIntl().get(i));
                }
            }
        }


        //holder


        if (langList.size() > 0) {


            // Reached only when at least one language is active; otherwise the method ends with no
            // dialog.
            final ListHolder holder = new ListHolder();


            final LanguageAdapter adapter = new LanguageAdapter(this.activity, langList, footerFrag);

            OnDismissListener listener = new OnDismissListener() {
                @Override
                public void onDismiss(DialogPlus dialog) {

                }
            };


            // The header comes from social_layout, and its description text view is filled with the
            // fixed text Language. Unlike showSocialList, nothing is passed to setExpanded or
            // setFooter here.
            final DialogPlusBuilder builder = DialogPlus.newDialog(this.activity);
            builder.setContentHolder(holder);
            builder.setHeader(R.layout.social_layout);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setAdapter(adapter);
            builder.setOnDismissListener(listener);
            builder.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


            dialog = builder.create();
            View header = dialog.getHeaderView();
            TextView description_tv = (TextView) header.findViewById(R.id.description_tv);

            description_tv.setText("Language");

            dialog.show();
        }
    }


    /**
     * Single-button message in simple_message_layout, built as a ViewHolder. msg goes into the
     * text view and txt becomes the label of ok_tv, whose tap closes the dialog.
     */
    public void showSimpleMessage(Activity activity, String msg, String txt) {

        dismissDialog();

        //holder
        final ViewHolder holder = new ViewHolder(R.layout.simple_message_layout);

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        dialog = builder.create();


        //set message
        TextView cancel_tv = (TextView) dialog.getHolderView().findViewById(com.visa.R.id.text);

        // Both views come from the view returned by getHolderView() and are used without null
        // checks, so the layout must contain both.
        TextView ok_tv = (TextView) dialog.getHolderView().findViewById(R.id.ok_tv);
        ok_tv.setText(txt);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel_tv.setText(msg);


        dialog.show();

    }

    /**
     * Like showSimpleMessage, except that shouldCancel is passed to setCancelable instead of a
     * fixed true, and the button also calls onBackPressed on the Activity after closing.
     */
    public void showMessageDialog(Activity activity, String msg, String btnTxt, boolean shouldCancel) {

        dismissDialog();

        //holder
        final ViewHolder holder = new ViewHolder(R.layout.simple_message_layout);

        final DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(shouldCancel);
        builder.setGravity(Gravity.BOTTOM);
        builder.setExpanded(false);
        dialog = builder.create();


        //set message
        TextView cancel_tv = (TextView) dialog.getHolderView().findViewById(com.visa.R.id.text);

        TextView ok_tv = (TextView) dialog.getHolderView().findViewById(R.id.ok_tv);
        ok_tv.setText(btnTxt);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onBackPressed is wrapped, so a failure there is ignored once the dialog has
                // already been closed.
                try {
                    activity.onBackPressed();
                } catch (Exception ex) {

                }
            }
        });
        cancel_tv.setText(msg);


        dialog.show();

    }

    /**
     * Only the language_selector tag, compared ignoring case, shows a long toast through the
     * application context; failures for any other tag are dropped.
     */
    @Override
    public void onResponseFailure(String message) {


        if ("language_selector".equalsIgnoreCase(message)) {
            Toast.makeText(VectorApp.getInstance(), "Could not retrieve the data", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both recognised tags, any tag containing bulk_profile_tag or one equal to language_selector,
     * lead to no action. A null tag throws at contains and is caught and printed like any other
     * exception.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String tag, int responseCode) {

        try {

            if (tag.contains("bulk_profile_tag")) {


            } else if ("language_selector".equalsIgnoreCase(tag)) {


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
