/*
 * Collects feedback after a navigation trip: the user sets a star rating, and a rating below 3.5
 * reveals a checklist of reasons whose last entry swaps the checklist for a free-text box.
 * Checkbox listeners keep selectedReasons in step with the ticked boxes, and the submit button
 * turns that list, the rating, ride duration, mode and the origin and destination coordinates into
 * a form map. FeedbackSubmitTask builds a client through buildHttpClient, which adds
 * headerInterceptor, then creates the FeedbackApi proxy and issues postFeedback. Every listener
 * reads views bound in onCreate, so none can fire before it runs.
 */
package com.velrevan.search.eraserMap.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.peldelia.model.ValhallaLocation;
import com.peldelia.pelias.gson.Feature;
import com.visa.R;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FeedbackDialog extends Dialog {

    /**
     * Reasons offered as checkboxes, in this order. The final entry is the catch-all: the checkbox
     * listener compares against reasons[reasons.length - 1] and against the container's last
     * child, so it must stay last.
     */
    private static String[] reasons = {
            "Dropped at wrong location",
            "Misleading “Expected Time of Arrival”",
            "Interface not user friendly",
            "Important landmark missing",
            "Incorrect driving directions",
            "Difficulty in detecting your location",
            "Issues with voice instruction",
            "Maps shut down abruptly",
            "My reason is not listed",
    };

    /**
     * Declares the single request that carries the assembled form map to /nav_feedback.php;
     * FeedbackSubmitTask creates the implementation.
     */
    interface FeedbackApi
    {
        @POST("/nav_feedback.php")
        Call<JSONObject> postFeedback(@QueryMap LinkedHashMap<String, String> params);
    }


    private ImageView closeButton;
    private EditText otherReasonInput;
    private RatingBar ratingBar;
    private TextView ratingText;
    private RelativeLayout ratingLayout;
    /**
     * Reasons currently ticked, in tick order and without duplicates, or just the typed reason
     * once submit has read the free-text box. Its toString, such as [Incorrect driving directions,
     * Maps shut down abruptly], becomes the feedback value.
     */
    private ArrayList<String> selectedReasons = new ArrayList<>();
    private LinearLayout reasonsContainer;
    private TextView submitButton, cancelButton;
    private LayoutInflater inflater;
    private TextView feedbackLabel;
    private Context context;
    private Activity activity;
    /**
     * May be null, in which case the rideDuration parameter is sent as the text null.
     */
    private Long rideDuration;

    private String mode;
    private String destinationName;
    private String originName;
    private RelativeLayout otherReasonLayout;
    private Feature destinationFeature;
    private ValhallaLocation originLocation;
    /**
     * Latest rating bar value, 0 until the user moves the bar; values below 3.5 show the reasons
     * and add the feedback parameter on submit.
     */
    public float rating;

    /**
     * Stores the trip details only; no view exists until onCreate runs. Origin and destination may
     * be null, and then an empty JSON object is sent for that point.
     */
    public FeedbackDialog(@NonNull Context context, @NonNull Activity activity, Long rideDuration, String mode, String destinationName, String originName, ValhallaLocation origin_location, Feature destination) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.rideDuration = rideDuration;
        this.mode = mode;
        this.destinationName = destinationName;
        this.originName = originName;
        destinationFeature = destination;
        originLocation = origin_location;
    }


    /**
     * Puts headerInterceptor on a fresh builder and passes 120000 ms, two minutes, to three of its
     * settings before building; each call returns a new instance.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(headerInterceptor);
        builder.connectTimeout(120000, TimeUnit.MILLISECONDS);
        builder.readTimeout(120000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(120000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    // Adds location, timestamp, app version and language headers to every request.
    public static Interceptor headerInterceptor=new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {

            // Wraps the app's second latitude/longitude pair in a Location so it can be handed to
            // e.e.a.b_2.d.
            Location location=new Location("geocode");
            location.setLatitude(VectorApp.getInstance().getLatitude2());
            location.setLongitude(VectorApp.getInstance().getLongitude2());
            b_2 geoIp2= b_2.d(location);

            Request.Builder requestbuilder=
                    chain
                       .request()
                           .newBuilder();

            // The value joins three parts with #: the string form of the location-derived object,
            // the current epoch milliseconds and the app version, giving
            // <location>#<millis>#<version>.
            requestbuilder.addHeader("Content-JD-Data" , geoIp2.toString()+"#"+System.currentTimeMillis()+"#"+ VectorApp.getInstance().getAppVersion());
            requestbuilder.addHeader("Accept-Language" , HomepageUtils.defaultLanguage);


            return chain
                    .proceed(requestbuilder.build());
        }
    };


    /**
     * Holds the parameter map built by the submit button and sends it from doInBackground.
     */
    static class FeedbackSubmitTask extends AsyncTask<String,String,String>
    {

        LinkedHashMap<String, String> params;

        public FeedbackSubmitTask(LinkedHashMap<String, String> params)
        {

            this.params=params;
        }
        @Override
        protected String doInBackground(String... strings) {

            // A new client and API proxy are built for every submission.
            Retrofit.Builder builder=new Retrofit.Builder();
            builder.baseUrl("https://feedback.example/service");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(FeedbackDialog.buildHttpClient());

            FeedbackApi feedbackApi= builder
                    .build()
                    .create(FeedbackApi.class);

            // Both callbacks are empty, so neither a response nor a failure changes the dialog.
            feedbackApi.postFeedback(params).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {

                }
            });

            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_dialog);
        closeButton = (ImageView) findViewById(R.id.closeBtn);
        otherReasonInput = (EditText) findViewById(R.id.other_reason_input);
        otherReasonLayout = (RelativeLayout) findViewById(R.id.enter_other_reason_layout);
        ratingBar = (RatingBar) findViewById(R.id.ratingBarFeedback);
        ratingText = (TextView) findViewById(R.id.rating_text);
        ratingLayout = (RelativeLayout) findViewById(R.id.ratingLayout);
        feedbackLabel = (TextView) findViewById(R.id.feedback_text);
        submitButton = (TextView) findViewById(R.id.submit);
        cancelButton = (TextView) findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Needed before the loop at the end of this method inflates one row per reason.
        inflater = activity.getLayoutInflater();

        reasonsContainer = (LinearLayout) findViewById(R.id.reasons_container);
        // The reasons start hidden and appear only after the rating listener sees a value below
        // 3.5.
        reasonsContainer.setVisibility(View.GONE);
        ratingLayout.setVisibility(View.VISIBLE);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float ratings,
                                        boolean fromUser) {
                rating = ratings;
                ratingText.setText(rating + "");
                // For example 3.0 shows the label and reasons, while 3.5 or 4.0 hides them;
                // reasons already ticked stay in selectedReasons while hidden.
                if (rating < 3.5){

                    feedbackLabel.setVisibility(View.VISIBLE);
                    reasonsContainer.setVisibility(View.VISIBLE);


                } else {
                    feedbackLabel.setVisibility(View.GONE);
                    reasonsContainer.setVisibility(View.GONE);
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The free-text box is visible only while the catch-all checkbox is ticked, so its
                // text then replaces the list as the sole reason.
                if (otherReasonLayout.getVisibility() == View.VISIBLE) {

                    String reason = otherReasonInput.getText().toString().trim();

                    // A blank entry shows the select-a-reason toast; ticking the catch-all already
                    // unticked every other box, which emptied the list, so nothing is sent.
                    if(reason == null || reason.equalsIgnoreCase("")){

                        HomepageUtils.showToastSafely(context,VectorApp.getInstance().getResources().getString(R.string.s8250_select_atleast_one_reason));

                    }
                    else{

                        for(int i=0; i<selectedReasons.size(); i++){

                            selectedReasons.remove(i);
                        }
                        selectedReasons.add(reason);

                    }
                }

                // Submission needs at least one reason for a rating below 3.5; a rating of 3.5
                // or more is sent without reasons.
                if(selectedReasons.size()>0 || rating>=3.5) {
                    try {
                        LinkedHashMap<String,String> params=new LinkedHashMap<>();
                        JSONObject dest=new JSONObject();
                        // GeoJSON order is longitude then latitude, so index 1 is latitude and
                        // index 0 is longitude.
                        if(destinationFeature!=null) {
                            dest.put("lat", destinationFeature.geometry.coordinates.get(1));
                            dest.put("lon", destinationFeature.geometry.coordinates.get(0));
                        }

                        JSONObject org=new JSONObject();
                        if(originLocation!=null) {
                            org.put("lat",originLocation.getLatitude());
                            org.put("lon",originLocation.getLongitude());
                        }

                        // A missing origin or destination is sent as {}.
                        params.put("origin",org.toString());
                        params.put("originName",originName);
                        params.put("destination",dest.toString());
                        params.put("destinationName",destinationName);
                        params.put("jadooId","");
                        params.put("userName", VectorApp.getInstance().getUserName());
                        params.put("mode",mode);
                        params.put("city", VectorApp.getInstance().getCurrentCity());
                        params.put("rideDuration",""+String.valueOf(rideDuration));
                        // feedback is added only for ratings below 3.5, while rating is always
                        // sent, e.g. 4.5 as the text 4.5.
                        if(rating<3.5) {
                            params.put("feedback", selectedReasons.toString());
                        }
                        params.put("rating",""+rating);

                        FeedbackSubmitTask feedbackSubmitTask=new FeedbackSubmitTask(params);
                        feedbackSubmitTask.doInBackground();


                    } catch (Exception e) {
                        // Any failure while building the map, such as a JSON error, is printed and
                        // nothing is sent.
                        e.printStackTrace();
                    }
                }
            }
        });


        // Rows are appended in array order, so child i of reasonsContainer matches reasons[i],
        // which the checkbox listener relies on to find the catch-all row.
        for (String reason : reasons) {
            View view = inflater.inflate(R.layout.show_reason_item, null);
            TextView reasonText = (TextView) view.findViewById(R.id.reason);
            reasonText.setText(reason);
            RelativeLayout reasonsLayout = (RelativeLayout) view.findViewById(R.id.reason_layout);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The last reason opens the free-text field and clears the other choices.
                    if (checkBox.isChecked()) {
                        // Ticking an ordinary reason adds it once, hides the free-text box and
                        // unticks the catch-all; if that box was already clear, setChecked(false)
                        // changes nothing and fires no listener.
                        if(!reason.equalsIgnoreCase(reasons[reasons.length-1])) {
                            if(!selectedReasons.contains(reason)) {
                                selectedReasons.add(reason);
                            }
                            otherReasonLayout.setVisibility(View.GONE);
                            ((CheckBox) reasonsContainer.getChildAt(reasonsContainer.getChildCount() - 1).findViewById(R.id.checkbox)).setChecked(false);
                        }
                        else{
                            // Each untick here runs this listener again for that row and removes
                            // its reason, so the list ends up empty.
                            for(int i=0; i<reasonsContainer.getChildCount()-1; i++){
                                ((CheckBox) reasonsContainer.getChildAt(i).findViewById(R.id.checkbox)).setChecked(false);
                            }
                            otherReasonLayout.setVisibility(View.VISIBLE);
                            otherReasonInput.setFocusable(true);
                            otherReasonInput.callOnClick();
                        }
                    } else {
                        // Unticking the catch-all only hides the free-text box; text already typed
                        // stays in the field.
                        if(!reason.equalsIgnoreCase(reasons[reasons.length-1]))
                            selectedReasons.remove(reason);
                        else{
                            otherReasonLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });

            reasonsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles the box, which runs the same listener as
                    // tapping the box itself.
                    checkBox.toggle();
                }
            });
            reasonsContainer.addView(view);
        }
    }


}
