/*
 * Shows a product video thumbnail with buttons to rate the product and read its reviews. onCreate
 * reads the video URI from the JD_URI extra and takes the text after its last '=' as the video id.
 * It plays that id in the YouTube standalone player when the service is available, and otherwise
 * opens an embed URL in another app. An app_finish broadcast closes the screen, and a launch
 * without readreview shows only a centred rate button.
 */
package com.velrevan.search.shopfront;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class Shopvideo extends ReuseActivity implements View.OnClickListener {

    HeaderFooter header, footer;
    Context context;
    private ImageView thumbnail;

    private TextView rateButton, reviewButton;
    private String videoId = "";

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishes this activity on each broadcast it receives; it is registered only for the
     * app_finish action.
     */
    private BroadcastReceiver finishReceiver28 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    private String jdUri = "";
    private boolean readReview = false;

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws when the receiver is not registered, for example if onResume
            // never ran; that is logged and destruction continues.
            context.unregisterReceiver(finishReceiver28);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The receiver is registered on every resume and unregistered only in onDestroy.
            IntentFilter intentFilterBackHome28 = new IntentFilter("app_finish");
            context.registerReceiver(finishReceiver28, intentFilterBackHome28);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppink_videolay);
        context = this;
        header = (HeaderFooter) findViewById(R.id.headerView);
        footer = (HeaderFooter) findViewById(R.id.linearFooter);
        HeaderFooter filter = (HeaderFooter) findViewById(R.id.filterView);
        header.setHeader(context);

        filter.setProfileHeader(context);

        TextView txt = (TextView) HeaderFooter.headerView
                .findViewById(R.id.searchText);
        txt.setText("Shop Online");

        rateButton = (TextView) findViewById(R.id.rateButton);
        reviewButton = (TextView) findViewById(R.id.readReview);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Shopvideo.this, RateBusiness.class);
                // The productID extra is used as the rated name and is appended to a fixed
                // short-link prefix for both the share and Twitter links; the productName extra is
                // sent as docid.
                in.putExtra("compName", Shopvideo.this.getIntent().getStringExtra("productID"));
                in.putExtra("shareurl", "http://short.example/sh-" + Shopvideo.this.getIntent().getStringExtra("productID"));
                in.putExtra(RateBusiness.twitterNodeKey, "http://short.example/sh-" + Shopvideo.this.getIntent().getStringExtra("productID"));
                in.putExtra("docid", Shopvideo.this.getIntent().getStringExtra("productName"));
                in.putExtra("prodRateBool", true);
                // NEW_TASK with CLEAR_TOP brings forward an existing RateBusiness instance in its
                // task, closing the activities above it.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                overridePendingTransition(2131034181, 2131034182);
            }
        });

        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen gets the five shop keys copied unchanged from this activity's
                // launch intent; an absent key is passed on as null.
                Intent intent = new Intent(context, ShowProdInfo.class);
                intent.putExtra("vendorForm", false);
                intent.putExtra("prodReadReview", true);
                intent.putExtra(LocalList.shopCaseKey, Shopvideo.this.getIntent().getStringExtra(LocalList.shopCaseKey));
                intent.putExtra(LocalList.shopSTypeKey, Shopvideo.this.getIntent().getStringExtra(LocalList.shopSTypeKey));
                intent.putExtra(LocalList.shopAsFlagKey, Shopvideo.this.getIntent().getStringExtra(LocalList.shopAsFlagKey));
                intent.putExtra(LocalList.shopEnFlagKey, Shopvideo.this.getIntent().getStringExtra(LocalList.shopEnFlagKey));
                intent.putExtra(LocalList.shopEnIdKey, Shopvideo.this.getIntent().getStringExtra(LocalList.shopEnIdKey));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(2131034181, 2131034182);
            }
        });

        thumbnail = (ImageView) findViewById(R.id.thumbvideo);
        Intent intent = getIntent();
        jdUri = intent.getStringExtra("JD_URI");
        readReview = intent.getBooleanExtra("readreview", false);

        // The player path needs the YouTube API service on the device; any other result, such as a
        // missing or outdated service, takes the embed-URL path.
        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this).equals(YouTubeInitializationResult.SUCCESS)) {
            thumbnail.setVisibility(View.VISIBLE);
            try {
                // the video id is the part after the last '='
                videoId = jdUri;
                String[] vurl;
                // Example: a URI ending in v=abc123 splits into pieces whose last one is abc123. A
                // URI without '=' keeps the whole string as the id.
                vurl = videoId.split("=");
                videoId = vurl[vurl.length - 1];
                // The newline is taken to be the last character, so only one trailing character is
                // cut. A null jdUri makes split throw, which is only logged.
                if (videoId.contains("\n")) {
                    videoId = videoId.substring(0, videoId.length() - 1);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // A non-empty movieThumb preference is loaded with Picasso, fitted to the view and
            // never scaled up; otherwise the placeholder drawable is set as background.
            if (Prefs.hasKey(context, "movieThumb") && !Prefs.getDecryptedString(context, "movieThumb").isEmpty() && Prefs.getDecryptedString(context, "movieThumb").length() > 0) {
                RequestCreator creator = Picasso.with(context).load(Prefs.getDecryptedString(context, "movieThumb"));
                creator.fit();
                creator.onlyScaleDown().into(thumbnail, null);
            } else {
                thumbnail.setBackgroundResource(R.drawable.preimg);
            }

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player intent gets the API key from the youJdKey string resource,
                    // together with the bare id.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(Shopvideo.this,
                            getResources().getString(R.string.youJdKey), videoId);
                    startActivity(intent);
                }
            });
        } else {
            try {
                thumbnail.setVisibility(View.VISIBLE);
                if (Prefs.hasKey(context, "movieThumb") && !Prefs.getDecryptedString(context, "movieThumb").isEmpty() && Prefs.getDecryptedString(context, "movieThumb").length() > 0) {
                    RequestCreator creator = Picasso.with(context).load(Prefs.getDecryptedString(context, "movieThumb"));
                    creator.fit();
                    creator.onlyScaleDown().into(thumbnail, null);
                } else {
                    thumbnail.setBackgroundResource(R.drawable.preimg);
                }
                // without the YouTube service the video is opened as an embed URL
                videoId = jdUri;
                String[] vurl;
                vurl = videoId.split("=");
                videoId = vurl[vurl.length - 1];
                // An id that ended in a newline gets only rel=0; any other id also gets
                // enablejsapi=1.
                if (videoId.contains("\n")) {
                    videoId = videoId.substring(0, videoId.length() - 1);
                    videoId = "http://www.youtube.com/embed/"
                            + videoId + "?rel=0";
                } else {
                    videoId = "http://www.youtube.com/embed/" + videoId
                            + "?rel=0&enablejsapi=1";
                }

                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW hands the embed URL to whichever app handles it;
                        // startActivity throws when no app does.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(videoId));
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Without readreview, the rate button loses its left-edge and left-of anchors and is
            // centred horizontally, and the review button is removed from the layout.
            if (!readReview) {
                RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                pa.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                pa.addRule(RelativeLayout.LEFT_OF, 0);
                pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rateButton.setLayoutParams(pa);
                reviewButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
