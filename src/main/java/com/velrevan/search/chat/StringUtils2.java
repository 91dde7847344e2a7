/*
 * Provides one shared call-screen view, a RelativeLayout inflated from call_screen_new and
 * registered in VectorApp.chatItems. Status text can arrive from any thread. It is posted to the
 * main thread and shown only while CallTimer holds a call model. attachToContainer moves the
 * single view into an activity's container during a non-video call. dismiss clears the call model,
 * hides the view and drops the singleton so the next getInstance builds a fresh one.
 */
package com.velrevan.search.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.MarkerInterface;

/**
 * Status updates reach this view through setStatusText and onCallEnded, which are declared by
 * CallEventListener.
 */
public class StringUtils2 extends RelativeLayout implements CallEventListener {
// call screen

    private static StringUtils2 instance;

    private boolean mute =false, speakerStatus = false;

    private RelativeLayout contentLayout, controlLayout;

    private TextView titleText, messageText;
    private String duration;

    private LinearLayout containerLayout;

    private Handler uiHandler;

    public StringUtils2(Context context) {
        super(context);
        initViews();
    }

    /**
     * Once built, later calls ignore the context, so the view stays tied to the first context it
     * was given.
     */
    public static synchronized StringUtils2 getInstance(final Context context) {
        if (instance == null) {
            instance = new StringUtils2(context);
        }
        return instance;
    }

    /**
     * setView reads contentLayout and controlLayout, so it must run after the views are found. It
     * makes controlLayout visible again right after it was hidden.
     */
    private void initViews() {
        inflate(getContext(), R.layout.call_screen_new, this);


        titleText = (TextView) findViewById(R.id.titleText);

        titleText.setVisibility(View.GONE);

        TextView minimizeText = (TextView) findViewById(R.id.minimizeText);
        messageText = (TextView) findViewById(R.id.messageText);

        contentLayout = (RelativeLayout) findViewById(R.id.container);

        controlLayout = (RelativeLayout) findViewById(R.id.control_layout);

        controlLayout.setVisibility(View.GONE);

        setView(true);

        // Bound to the main looper so that postStatus can be called from background threads.
        uiHandler = new Handler(Looper.getMainLooper());

        try {
            // Removing before adding stops a second initViews call from registering this view
            // twice.
            VectorApp.getInstance().chatItems.remove(this);
        } catch (Exception e) {

        }

        VectorApp.getInstance().chatItems.add(this);

    }

    private void postStatus(final String text) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {

                updateStatusText(text);

            }
        });
    }

    /**
     * Does nothing when no call model is set, so a status that arrives after dismiss leaves the
     * text unchanged.
     */
    private void updateStatusText(String text) {

        try {
            if(CallTimer.getInstance().getCallModel() != null) {
                messageText.setText(text);
            }
        } catch(Exception e){

        }

    }

    public boolean isCallActive() {
        return CallTimer.getInstance().getCallModel() != null;
    }

    public void dismiss() {

        try {
            // Clearing the model first turns any status post still pending into a no-op.
            CallTimer.getInstance().setCallModel(null);
            setVisibility(View.GONE);

            instance = null;

            uiHandler.getLooper().quit();

        } catch (Exception e) {

        }

        // Kept in its own try so the container is hidden even if the block above throws.
        try {
            VectorApp.getInstance().chatItems.remove(this);
            if (containerLayout != null) {
                containerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    public String getDuration() {
        return duration;
    }

    public boolean getMute() {
        return mute;
    }

    public boolean getSpeakerStatus() {
        return speakerStatus;
    }

    public void attachToContainer(Activity callScreenActivity, StringUtils2 callScreen, LinearLayout container) {
        try {

            this.containerLayout = container;

            // The passed callScreen is replaced by the singleton. The view is shown only for an
            // active call whose video flag is not "1".
            callScreen = StringUtils2.getInstance(callScreenActivity);

            if (callScreen != null && callScreen.isCallActive()
                    && (CallTimer.getInstance().getCallModel().getVideoCall() == null ||
                    !"1".equalsIgnoreCase(CallTimer.getInstance().getCallModel().getVideoCall()))
                    ) {

                LinearLayout prevParent = (LinearLayout) callScreen.getParent();

                // A view can have only one parent, so it is taken out of its previous container
                // before being added here. The previous parent is assumed to be a LinearLayout
                // whose first child is this screen.
                if (prevParent != null && prevParent.getChildCount() > 0) {

                    callScreen = (StringUtils2) prevParent.getChildAt(0);
                    prevParent.removeAllViews();

                }

                // setView ignores its argument, so both layouts become visible here too.
                callScreen.setView(false);

                container.addView(callScreen);

                container.setVisibility(View.VISIBLE);

            } else {
                // Example: when the video flag is "1", or there is no active call, only the
                // container is hidden.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void setStatusText(String text) {
        postStatus(text);
    }

    @Override
    public void onCallEnded() {

    }

    /**
     * Ignores its argument and re-runs initViews, which inflates the layout again and re-registers
     * this view.
     */
    public void setIsContainerCallScreen(Boolean aBoolean) {
        removeAllViews();
        initViews();
    }

    public void setmCallListener(MarkerInterface markerInterface) {
    }

    /** Hides the call screen; unlike dismiss, the call model and the instance stay. */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void setView(boolean b) {

        controlLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

}
