/*
 * Shows one video card in a scrolling feed and acts as a Playable, so the surrounding container
 * can start, pause and release inline playback. bindItem runs first: it stores the item and
 * position, turns the item's subtitle into playbackUri, sizes the player and placeholder, and
 * wires the mute and play buttons. bindPlayer then either starts a VideoPlaybackController on a
 * known URI, shows a tap-to-open placeholder, or starts a stream lookup. A lookup writes the found
 * URL, or "-1", back into the item's subtitle and asks the adapter to rebind the row. The play
 * button's tag and the SOCIAL_VIDEO_VOLUME_MUTE preference are the state that playerListener and
 * the click handlers share.
 */
package com.velrevan.search.tabsearch.video;

import android.app.Activity;
import android.os.Build;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Timeline;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoPageHost;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.social.video.VideoViewHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Playable methods pass through to playerController when it exists; without one they do
 * nothing, report not playing, or return an empty PlaybackInfo.
 */
public class SocialVideoViewHolder extends VideoViewHolder implements Playable {

    public Activity activity;
    /**
     * Besides the card data, this item carries the stream state: its position field holds one of
     * the FeedItem STREAM_* values, and its subtitle holds the stream URL once found, or "-1"
     * after a failed lookup.
     */
    public FeedItem item;

    public ImageView thumbnail;
    public TextView titleView;
    public TextView subtitleView;

    public ImageView avatarView;
    public TextView openVideoButton;

    public TextView viewCountText;
    public TextView likeCountText;
    public TextView commentCountText;



    @Nullable
    private VideoPlaybackController playerController;
    @Nullable
    private Uri playbackUri;


      /**
       * Nothing in this class sets it to true, so each autoplay check here comes down to
       * AnalyticsTracker's flag; the two are always ORed together.
       */
      private boolean autoPlayAllowed=false;
    private String youtubeBaseUrl="https://www.youtube.com";
    /**
     * Built from youtubeBaseUrl when the holder is created.
     */
    private String youtubeWatchUrl=youtubeBaseUrl + "/watch?v=";
    /**
     * Receives activity launches, the playing position and progress-polling on/off from this
     * holder.
     */
    private VideoPageHost host;

    /**
     * Added to the controller when bindPlayer creates it and removed in release. The whole body
     * sits in a try, so an exception partway through leaves the buttons in whatever state they had
     * reached.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override public void onPlayerStateChanged(boolean isPlaying, int playbackStatus) {
            try {
                // 4: playback ended
                if (playbackStatus == 4) {
                    // Tag 4 is set only when a player is attached, and the play-button click reads
                    // it as "replay from the start".
                    if(playerView!=null&&playerView.getPlayer()!=null){
                        playButton.setImageResource(R.drawable.video_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);

                    }
                    host.setProgressPolling(false);
                // 3: ready
                } else if (playbackStatus == 3) {
                    // Tag 3 means ready or playing; onVideoTap, the delayed hide in the touch
                    // listener and the play-button click all check for it.
                    playButton.setTag(3);
                    muteButton.setVisibility(View.VISIBLE);
                    try{
                        // A stored true means sound on: volume 1.0, tag 1 and the unmuted icon.
                        // False or missing means volume 0, tag 0 and the muted icon. Either branch
                        // writes back the value it just read, so the preference is unchanged here
                        // and only the mute click flips it.
                        if( SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(),"SOCIAL_VIDEO_VOLUME_MUTE",false)){
                            ToroExoPlayer player = (ToroExoPlayer)playerView.getPlayer();
                            player.setVolume(1.0F);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.video_unmuted);
                        }else{
                            ToroExoPlayer player = (ToroExoPlayer)playerView.getPlayer();
                            player.setVolume(0.0F);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.video_muted);
                        }
                    }catch ( Exception e){

                    }
                    // With no stream URI there is nothing to show, so the view is hidden and the
                    // player is told not to play.
                    if(playbackUri==null){
                        playerView.setVisibility(View.GONE);
                        playerView.getPlayer().setPlayWhenReady(false);
                    }else{
                        playerView.setVisibility(View.VISIBLE);
                        // A host that reports paused playback falls through to the pause branch
                        // below, even if autoplay is on.
                        if(host!=null&&!host.isPlaybackPaused()){

                            // With autoplay off, reaching the ready state only prepares the video.
                            // It is held paused behind the play icon with tag -1, so the next
                            // click on the button starts it.
                            if(!AnalyticsTracker.getInstance().isVideoAutoPlayEnabled()&&!autoPlayAllowed){
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.video_play);
                                playButton.setVisibility(View.VISIBLE);
                                try {
                                    host.setProgressPolling(false);
                                }catch (Exception e){
                                }

                                playButton.setTag(-1);
                            }
                            else{
                                // With autoplay on, the button hides. Only when the player is
                                // actually playing does the holder stop the floating video, report
                                // its position to the host and turn polling on; a ready but paused
                                // player turns polling off.
                                playButton.setVisibility(View.GONE);
                                if( isPlaying) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    host.setPlayingPosition(adapterPosition);
                                    host.setProgressPolling(true);
                                }else {
                                    host.setProgressPolling(false);
                                }
                            }

                        }else{
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.video_play);
                            playButton.setVisibility(View.VISIBLE);
                            try {
                                host.setProgressPolling(false);
                            }catch (Exception e){
                            }
                            playButton.setTag(-1);
                        }
                    }



                // 2: buffering
                } else if (playbackStatus == 2) {
                    // Buffering hides the button. The ready and ended branches bring it back as
                    // needed.
                    playButton.setVisibility(View.GONE);

                }
            } catch (Exception e) {}
        }

        @Override public void onPositionDiscontinuity(int playbackState) {



        }
        @Override public void onShuffleModeEnabledChanged(boolean b) {}
        @Override public void onRenderedFirstFrame() {}
        @Override public void onTimelineChanged(Timeline tl, Object manifest, int reason) {

        }
        @Override public void onMetadata(Metadata trackGroups) {}
        @Override public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        @Override public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}
        @Override public void onSeekProcessed() {}
        @Override public void onLoadingChanged(boolean isLoading) {}
        @Override public void onPlaybackParametersChanged(PlaybackParameters parameters) {}
        @Override public void onPlayerError(ExoPlaybackException error) {}
        @Override public void onRepeatModeChanged(int p) {}
        @Override public void onCues(List<Cue> cues) {}
    };
    /**
     * Set by bindItem, not by the constructor. It is used for host.setPlayingPosition and for the
     * adapter rebind after a lookup.
     */
    PlayerView playerView;int adapterPosition;
    private ProgressBar progressBar;
    private RelativeLayout placeholderLayout;

    private AppCompatImageView playButton;
    private AppCompatImageView muteButton;


    public RelativeLayout infoLayout2;
    public RelativeLayout actionLayout3;
    public AppCompatImageView shareButton;
    public AppCompatImageView moreButton;
    public TextView ratingText;

    public LinearLayout ratingLayout;
    public RelativeLayout footerLayout8;
    /** Shown instead of the card while the post is hidden. */
    public RelativeLayout hiddenPostLayout;
    public TextView headlineText;
    public RelativeLayout headlineLayout;
    /**
     * Supplies the handler and the single hideRunnable field used for the play button's delayed
     * show and hide, plus notifyItemChanged after a lookup.
     */
    private FeedAdapter adapter;

    /**
     * Only finds views and wires the open-video button, gestures and touch handling. The player
     * itself is set up later, by bindItem and then bindPlayer.
     */
    public SocialVideoViewHolder(Activity context,
                                 View itemView, int adapterPosition, FeedItem item, VideoPageHost host, FeedAdapter adapter) {
        super(itemView);
        this.activity=context;this.item=item;
        this.host=host;
        this.adapter=adapter;
        thumbnail = itemView.findViewById(R.id.thumbnail);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        avatarView = itemView.findViewById(R.id.channel_icon);
        openVideoButton = itemView.findViewById(R.id.openVideoButton);
        playerView = itemView.findViewById(R.id.playerView);
        AppCompatImageView overlayIcon=itemView.findViewById(R.id.video_overlay_icon);
        progressBar=itemView.findViewById(R.id.videoProgress);
        placeholderLayout=itemView.findViewById(R.id.placeholderLayout);
        playButton = itemView.findViewById(R.id.play_button);
        muteButton=itemView.findViewById(R.id.mute_button);
        infoLayout2=itemView.findViewById(R.id.infoLayout2);
        actionLayout3=itemView.findViewById(R.id.actionLayout3);
        viewCountText = itemView.findViewById(R.id.viewCountText);
        likeCountText = itemView.findViewById(R.id.likeCountText);
        LinearLayout commentLayout=itemView.findViewById(R.id.commentLayout);
        commentCountText = itemView.findViewById(R.id.commentCountText);
        shareButton = itemView.findViewById(R.id.shareButton);
        moreButton = itemView.findViewById(R.id.moreButton);
        footerLayout8=itemView.findViewById(R.id.footerLayout8);
        hiddenPostLayout = itemView.findViewById(R.id.hiddenPostLayout);
        headlineText = itemView.findViewById(R.id.headlineText);
        headlineLayout = itemView.findViewById(R.id.headlineLayout);
        ratingLayout=itemView.findViewById(R.id.ratingLayout);
        ratingText=itemView.findViewById(R.id.ratingText);
        try {
            // Opens the full video screen with a one-item list under SOCIAL_DATA. The current
            // playback state is added under the playback-info key so the new screen can carry on
            // from it.
            openVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        Intent intent=null;
                        intent=new Intent(activity, SocialVideoActivityNew.class);
                        ArrayList<FeedItem> finalList=new ArrayList<>();
                        finalList.add(SocialVideoViewHolder.this.item);
                        intent.putParcelableArrayListExtra(
                                "SOCIAL_DATA",
                                finalList);

                        // With no controller, getPlaybackState supplies a fresh empty PlaybackInfo
                        // instead of the controller's state.
                        if(playerView!=null&&getPlaybackState()!=null)
                        intent.putExtra("jd:more_videos:playback_info", getPlaybackState());
                        intent.putExtra("fromexoplayer",true);
                        intent.putExtra("ref","video");
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Goes through the host with request code 89, the same code that
                            // onOpenVideo and openComments use.
                            host.startActivityForResult(intent,89);
                        } else {
                            host.startActivityForResult(intent,89);
                        }
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}



        // The adapterPosition passed here is the constructor argument. The gesture callbacks below
        // act on this holder's fields, not on the position they receive.
        GestureDetector gestureDetector = new GestureDetector(context, new VideoGestureListener(adapterPosition,new GestureCallback() {
            @Override
            public void onPlayerTap(RecyclerView.ViewHolder holder, int adapterPosition, MediaPlayer mediaPlayer) {
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int adapterPosition) {



            }

            @Override
            public void onOpenVideo(int adapterPosition) {
                try {
                    // This path launches only when playerView exists; otherwise the gesture is
                    // ignored.
                    if(playerView!=null&&getPlaybackState()!=null){
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        Intent intent=null;

                        intent=new Intent(activity, SocialVideoActivityNew.class);

                        ArrayList<FeedItem> finalList=new ArrayList<>();
                        finalList.add(SocialVideoViewHolder.this.item);
                        intent.putParcelableArrayListExtra(
                                "SOCIAL_DATA",
                                finalList);
                        intent.putExtra("jd:more_videos:playback_info", getPlaybackState());
                        intent.putExtra("fromexoplayer",true);
                        intent.putExtra("ref","video");
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            host.startActivityForResult(intent,89);
                        } else {
                            host.startActivityForResult(intent,89);
                        }
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int adapterPosition) {
            }

            @Override
            public void onVideoTap(int adapterPosition) {
                // while playing, hide the button and bring back the hover icon shortly after
                if(playButton.getTag()!=null&&(Integer)playButton.getTag()==3) {
                    // If a tap arrives while the tag is 3, the button hides at once and 200 ms
                    // later reappears with the hover icon. The adapter's pending hide is cancelled
                    // first, and this runnable takes the slot.
                    adapter.cancelPendingHide();
                    playButton.setVisibility(View.GONE);
                    adapter.hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.media_on_hover);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    };
                    adapter.handler.postDelayed(adapter.hideRunnable, 200);
                }


            }

            @Override
            public void onItemDoubleClick(RecyclerView.ViewHolder holder, int adapterPosition) {



            }

            @Override
            public void onVideoDoubleTap(int adapterPosition) {

            }

            @Override
            public void onItemSwipe(RecyclerView.ViewHolder holder, int adapterPosition) {


                }

            @Override
            public void onVideoLongPress(int adapterPosition) {

            }
        }));

        // On each finger lift, a hide is scheduled through the adapter's handler, then the event
        // goes on to the gesture detector.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isUpEvent = motionEvent.getAction() == MotionEvent.ACTION_UP;
                if(isUpEvent){
                    adapter.cancelPendingHide();
                    adapter.hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The tag is checked when the runnable runs, not when it is scheduled.
                            // If the user paused in the meantime (tag -1), the button stays
                            // visible.
                            if(playButton.getTag()!=null&&(Integer)playButton.getTag()==3)
                                playButton.setVisibility(View.GONE);
                        }
                    };
                    // Example: lifting a finger over a playing video hides the play button 2000 ms
                    // later, unless another cancelPendingHide call replaces this runnable first.
                    adapter.handler.postDelayed(adapter.hideRunnable, 2000);
                }
                // The detector's answer decides whether the touch is consumed.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });


    }
    @Override
    public void release() {
        // The listener is removed before the controller is released. The field is nulled, so the
        // next bindPlayer builds a new controller.
        if (playerController != null) {
            playerController.removeListener(playerListener);
            playerController.release();
            playerController = null;
        }
    }
    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean isMostlyVisible() {
        // Example: a card 40% on screen counts as mostly visible, and one at 25% does not. This
        // threshold gates playback in bindPlayer and the player's visibility after a lookup.
        return ViewVisibility.visibleFraction(this, itemView.getParent()) >= 0.3;
    }

    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {

        if(playbackUri==null){
            playerView.setVisibility(View.GONE);
            // With autoplay off, or for a sponsored item, no lookup runs. The placeholder opens
            // the full screen through activity.startActivity, with no playback info and no request
            // code.
            if((!AnalyticsTracker.getInstance().isVideoAutoPlayEnabled()&&!autoPlayAllowed)||item.isSponsored()){
                placeholderLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                placeholderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            Intent intent=null;
                            intent=new Intent(activity, SocialVideoActivityNew.class);
                            ArrayList<FeedItem> finalList=new ArrayList<>();
                            finalList.add(item);
                            intent.putParcelableArrayListExtra(
                                    "SOCIAL_DATA",
                                    finalList);
                            intent.putExtra("fromexoplayer",true);
                            intent.putExtra("ref","video");
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(intent);
                            }
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        }catch (Exception e){}


                    }
                });
            }else{
                // With autoplay on and no URI yet, a spinner shows while the stream URL is looked
                // up.
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Moving the item to STREAM_LOADING before the lookup starts means later binds of
                // the same item don't start a second lookup. Only the queued and idle states
                // trigger one.
                if(item.getPosition()==FeedItem.STREAM_QUEUED||item.getPosition()==FeedItem.STREAM_IDLE){
                    item.setPosition(FeedItem.STREAM_LOADING);
                    loadYoutubeStream(item,adapterPosition,container);
                }
            }


        }else {
            if (isMostlyVisible()) {
                // "-1" is the marker left by a failed or empty lookup, so both the player and the
                // play button stay hidden.
                if(item.getSubtitle()!=null&&item.getSubtitle().equalsIgnoreCase("-1")){
                    playButton.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                }else{
                    // Inline playback needs a URI and autoplay, and the item must not be
                    // sponsored. Anything else falls to the placeholder below.
                    if(playbackUri!=null&&(AnalyticsTracker.getInstance().isVideoAutoPlayEnabled()||autoPlayAllowed)&&!item.isSponsored()){
                        placeholderLayout.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        // The controller is made once and reused on every later bind until release
                        // clears it; initialize runs on each bind with the container's
                        // PlaybackInfo.
                        if (playerController == null) {
                            playerController = new VideoPlaybackController(this, playbackUri);
                            playerController.addListener(playerListener);
                        }
                        playerController.initialize(container, playbackInfo);
                    }else{
                        placeholderLayout.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.GONE);
                        placeholderLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    Intent intent=null;
                                    intent=new Intent(activity, SocialVideoActivityNew.class);
                                    ArrayList<FeedItem> finalList=new ArrayList<>();
                                    finalList.add(item);
                                    intent.putParcelableArrayListExtra(
                                            "SOCIAL_DATA",
                                            finalList);
                                    intent.putExtra("fromexoplayer",true);
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        activity.startActivity(intent);
                                    } else {
                                        activity.startActivity(intent);
                                    }
                                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                                }catch (Exception e){}


                            }
                        });
                    }

                }

            } else {
                // A card under 30% visible shows neither player nor button, even if it has a URI.
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void stopPlayback() {
        // Does nothing when no controller exists.
        if (playerController != null) playerController.stopPlayback();
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        return playerController != null ? playerController.getPlaybackState() : new PlaybackInfo();
    }

    @Override
    public int getPlayOrder() {
        // The container reads this to order playback; it is the holder's current adapter position.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public void pause() {
        if (playerController != null) playerController.pause();
    }

    public void bindItem(int position, FeedItem item) {
        // Must run before bindPlayer, which reads the item, adapterPosition and playbackUri set
        // here.
        this.item = item;
        this.adapterPosition=position;

        // Blank or missing subtitle means no URI, which makes bindPlayer look the stream up.
        if (item.getSubtitle() != null && item.getSubtitle().trim().length() > 0) {
            playbackUri = Uri.parse(item.getSubtitle());
        } else {
            playbackUri = null;
        }

        // Card width is the screen width minus 40 dp. Example: 1080 px at density 3 gives 1080 −
        // 120 = 960 px; height starts equal to width, giving a square.
        int width= (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels-(40*VectorApp.getInstance().getResources().getDisplayMetrics().density));
        int height=width;

        try{

            boolean sizeSet=false;
            // A ratio such as "4:3" sets height to width / ratio. Example: 960 / 1.333 gives 720.
            if(item.getPageData()!=null && item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().trim().length() > 0){
                if(item.getPageData().getAspectRatio().contains(":")){
                    String[] splitArray=item.getPageData().getAspectRatio().split(":");
                    float ratio=Float.parseFloat(splitArray[0])/Float.parseFloat(splitArray[1]);
                    height= (int) (width/ratio);
                    sizeSet=true;
                }
            }
            // Without a usable ratio, a source equal to "youtube" (case-insensitive) gets 16:9, so
            // width 960 gives height 540. Other sources keep the square.
            if(!sizeSet){
                if(item.getPageData()!=null &&  item.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")){
                    float ratio=Float.parseFloat("16")/Float.parseFloat("9");
                    height= (int) (width/ratio);
                }else if(item.getPageData()!=null &&  item.getPageData().getSource()!=null &&  item.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")){
                    float ratio=Float.parseFloat("16")/Float.parseFloat("9");
                    height= (int) (width/ratio);
                }
            }
        }catch (Exception e){
            // Any parse failure, such as a non-numeric part or a ratio with no second part, falls
            // back to a square card.
            height=width;
        }
        // The player and the placeholder get the same size, so switching between them doesn't move
        // the layout.
        RelativeLayout.LayoutParams layout= (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        layout.width=width;
        layout.height=height;
        playerView.setLayoutParams(layout);

        RelativeLayout.LayoutParams imgLayout= (RelativeLayout.LayoutParams) placeholderLayout.getLayoutParams();
        imgLayout.width=width;
        imgLayout.height=height;
        placeholderLayout.setLayoutParams(imgLayout);
        // Hidden here; bindPlayer decides whether the placeholder shows.
        placeholderLayout.setVisibility(View.GONE);

        // Sets the mute icon and tag from the preference before a player exists, using the same
        // mapping as the ready state: true means tag 1, sound on.
        if( SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(),"SOCIAL_VIDEO_VOLUME_MUTE",false)){

            muteButton.setTag(1);
            muteButton.setImageResource(R.drawable.video_unmuted);
        }else{

            muteButton.setTag(0);
            muteButton.setImageResource(R.drawable.video_muted);
        }

        // Acts only when a player is attached. Each click flips the volume between 0 and 1,
        // together with the tag, the icon and the stored preference.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ToroExoPlayer player = (ToroExoPlayer) playerView.getPlayer();
                    if (player != null) {
                        // Tag 1 (sound on) goes to muted. Any other tag, including a missing one,
                        // goes to sound on.
                        if(muteButton.getTag()!=null&&(Integer)muteButton.getTag()==1) {
                            player.setVolume(0F);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.video_muted);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        }else{
                            player.setVolume(1F);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.video_unmuted);
                        }
                    }

                }catch (Exception e){

                }
            }
        });
        // Moves the tag through its states: 3 goes to -1 (pause), -1 goes to 3 (play), and 4 means
        // replay. Clicks with no tag, or with any other tag, do nothing.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // tag: 4 = ended, 3 = playing, -1 = paused by the user
                    if(playButton.getTag()!=null){
                        int tag= (int)playButton.getTag();
                        if(tag==4){
                            // Replay applies only when the player isn't idle. An ended player is
                            // sought back to 0 ms; playWhenReady is left as it is.
                            if(playerView!=null&&playerView.getPlayer()!=null&&playerView.getPlayer().getPlaybackState()!= Player.STATE_IDLE){
                                if(playerView.getPlayer().getPlaybackState()==Player.STATE_ENDED){
                                    playerView.getPlayer().seekTo(0L);
                                }
                                playButton.setVisibility(View.GONE);
                            }
                        }else if(tag==3){
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.video_play);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                        }else if(tag==-1){
                            // Stops the floating video before resuming here.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            playerView.getPlayer().setPlayWhenReady(true);
                            playButton.setVisibility(View.GONE);
                            playButton.setTag(3);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }
    /**
     * Opens the comments screen. Posts of type SHARE use the original post's id as review_id, and
     * all other posts use the owner's id.
     */
    public void openComments(VideoViewHolder holder,FeedItem item,Activity activity,boolean showKeyboard) {
        Intent intent = new Intent(activity, SocialCommentActivity.class);
        intent.putExtra("type", "3");
        if(item.getOwner().getPostType()!=null&&item.getOwner().getPostType().trim().length()>0&&item.getOwner().getPostType().trim().equals("SHARE")){
            intent.putExtra("review_id", String.valueOf(item.getShareInfo().getOriginal().getId()));
            intent.putExtra("internal_review_id", String.valueOf(item.getShareInfo().getOriginal().getId()));
        }else{
            intent.putExtra("review_id", String.valueOf(item.getOwner().getId()));
            intent.putExtra("internal_review_id", String.valueOf(item.getOwner().getId()));
        }
        intent.putExtra("mBName", item.getBusinessName());
        intent.putExtra("docId", item.getDocId());
        intent.putExtra("mAge", item.getOwner().getAge());
        intent.putExtra("showKeyBoard",showKeyboard);
        ArrayList<FeedItem> finalList=new ArrayList<>();
        finalList.add(item);
        intent.putParcelableArrayListExtra(
                "SOCIAL_DATA",
                finalList);
        try {
            // When a player is attached, the current position is sent with window 0 and full
            // volume, and the screen opens for result (code 89, with setresult). If building that
            // info throws, for example because playerView has no player, the catch opens the
            // comments without it.
            if(playerView!=null&&getPlaybackState()!=null){
                PlaybackInfo info=new PlaybackInfo();
                info.setWindow(0);
                info.setPosition(playerView.getPlayer().getCurrentPosition());
                info.setVolume(new VolumeState(false,1.0F));
                intent.putExtra("jd:more_videos:playback_info", info);
                intent.putExtra("setresult",true);
                host.startActivityForResult(intent,89);
            }else{
                host.startActivity(intent);
            }
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
        catch (Exception e){
            host.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
    }
    /**
     * Only the shareIcon click is wired here, and it opens comments with the given keyboard
     * choice.
     */
    public void setCommentOpenListener(VideoViewHolder holder,FeedItem item,Activity activity,boolean showKeyBoard) {
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments(holder,item,activity,showKeyBoard);
            }
        });
    }
    /**
     * Fills the count row. Likes only help decide whether the row shows, since no like text is
     * written here. The view count is handled only inside that same check.
     */
    public void bindCounts(VideoViewHolder holder, FeedItem item,Activity activity, SocialCallback social) {
        if(item.getGlobalCount().getCommentCount()>0||item.getGlobalCount().getShareCount()>0||item.getGlobalCount().getLikeCount()>0){
            holder.actionLayout.setVisibility(View.VISIBLE);
            if(item.getGlobalCount().getCommentCount()> 0){
                // More than one comment uses formatCompactNumber with the plural string. If
                // formatting throws, the raw number is used instead. Exactly one uses the singular
                // string, so 1 gives "1 " followed by the singular word.
                if(item.getGlobalCount().getCommentCount()> 1){
                    try{holder.subtitleText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount())+" "+ VectorApp.getInstance().getResources().getString(R.string.social_comments));
                    }catch (Exception e){
                        holder.subtitleText.setText(item.getGlobalCount().getCommentCount()+" "+VectorApp.getInstance().getResources().getString(R.string.social_comments));
                    }

                }else{
                    holder.subtitleText.setText(item.getGlobalCount().getCommentCount()+" "+VectorApp.getInstance().getResources().getString(R.string.social_comment));
                }
                holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openComments(holder,item,activity,false);
                    }
                });
                holder.subtitleText.setVisibility(View.VISIBLE);
            }else{
                holder.subtitleText.setVisibility(View.GONE);
                // A zero count hides the text and removes its listener, so a recycled row can't
                // open comments for this item.
                holder.subtitleText.setOnClickListener(null);
            }
            if(item.getGlobalCount().getShareCount()>0){
                if(item.getGlobalCount().getShareCount()>1){

                    try {
                        holder.durationText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getShareCount())+" "+VectorApp.getInstance().getResources().getString(R.string.social_shares));
                    }catch (Exception e){
                        holder.durationText.setText(item.getGlobalCount().getShareCount()+" "+VectorApp.getInstance().getResources().getString(R.string.social_shares));
                    }
                }else{
                    holder.durationText.setText(item.getGlobalCount().getShareCount()+" "+VectorApp.getInstance().getResources().getString(R.string.social_share));
                }

                holder.durationText.setVisibility(View.VISIBLE);
                // Clicking the share count opens the app share list for this item, through the
                // SocialCallback passed in.
                holder.durationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialCardBinder.getInstance().shareViaAppList(SocialVideoViewHolder.this.activity,item,false,holder.durationText,social);

                    }
                });
            }else{
                holder.durationText.setVisibility(View.GONE);
                holder.durationText.setOnClickListener(null);
            }
            // View counts follow the same rules: compact plural above one, raw singular at one,
            // hidden at zero.
            if(item.getGlobalCount().getViewCount()>0){
                if(item.getGlobalCount().getViewCount()>1){
                    try {
                        holder.viewsText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getViewCount())+" "+VectorApp.getInstance().getResources().getString(R.string.social_views));
                    }catch (Exception e){
                        holder.viewsText.setText(item.getGlobalCount().getViewCount()+" "+VectorApp.getInstance().getResources().getString(R.string.social_views));
                    }

                }else{
                    holder.viewsText.setText(item.getGlobalCount().getViewCount()+" "+VectorApp.getInstance().getResources().getString(R.string.social_view));
                }

                holder.viewsText.setVisibility(View.VISIBLE);
            }else{
                holder.viewsText.setVisibility(View.GONE);
                holder.viewsText.setOnClickListener(null);
            }
        }

    }

    /**
     * Looks up a playable stream URL from the item's video URL and stores the result on the item.
     * Any exception before extraction starts is swallowed. The item then stays in STREAM_LOADING,
     * so bindPlayer won't start another lookup for it.
     */
    public void loadYoutubeStream(FeedItem item, int adapterPosition, Container container) {
        try{


            String google_videoId="";
            // Example: ".../watch?v=abc" splits on "?" to "v=abc", and then "v=" is removed,
            // leaving "abc". A URL without "watch?v=" uses its last path segment, so ".../abc"
            // also gives "abc".
            if(item.getPageData().getVideoUrl().contains("watch?v=")){
                String[] splitstr=item.getPageData().getVideoUrl().split("\\?");
                google_videoId=splitstr[splitstr.length-1].replace("v=","");
            }else{
                String[] url_ids=item.getPageData().getVideoUrl().split("/");
                google_videoId=url_ids[url_ids.length-1];
            }
            final String finalVideoId=google_videoId;
    String newVideoUrl=youtubeWatchUrl+finalVideoId;
            YoutubeStreamExtractor extractor=new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {
                @Override
                public void onExtractionDone(List<YTMedia> item1, List<YTMedia> item2, List<YTSubtitles> item3, YoutubeMeta item4) {
                    String urlStr="";
                    item.setPosition(FeedItem.STREAM_LOADED);
                    // Only the first entry of the second list supplies the URL. A missing or empty
                    // list leaves urlStr empty, which goes to the "-1" branch.
                    if(item2!=null&&item2.size()>0){
                        urlStr=item2.get(0).getUrl();
                    }
                    try {
                        if(urlStr!=null&&urlStr.trim().length()>0){
                            LinearLayoutManager manager = (LinearLayoutManager) container.getLayoutManager();
                            int lastvisible=manager.findLastVisibleItemPosition();
                            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();

                            item.setPosition(FeedItem.STREAM_LOADED);
                            progressBar.setVisibility(View.GONE);
                            // The player shows only if the card is still at least 30% visible when
                            // the result arrives.
                            if(isMostlyVisible()){
                                playerView.setVisibility(View.VISIBLE);
                            }else{
                                playerView.setVisibility(View.GONE);
                            }

                            // The URL is stored in the item's subtitle as well as in playbackUri,
                            // so a later bindItem on this item parses it again instead of looking
                            // it up.
                            item.setSubtitle(urlStr);
                            playbackUri = Uri.parse(item.getSubtitle());
                            // The row is rebound only when it is visible, which takes bindPlayer
                            // down its URI path. A hidden row picks up the URI on its next bind.
                            if(isMostlyVisible()){
                                adapter.notifyItemChanged(adapterPosition);
                            }

                        }else{
                            item.setPosition(FeedItem.STREAM_LOADED);
                            progressBar.setVisibility(View.GONE);
                            // With no URL, "-1" makes the rebind hide the player and button
                            // instead of retrying.
                            item.setSubtitle("-1");
                            adapter.notifyItemChanged(adapterPosition);
                        }

                    }catch (Exception e){
                    }

                }

                @Override
                public void onExtractionGoesWrong(ExtractorException e) {
                    // A failed extraction ends the same way as an empty result: loaded state,
                    // spinner hidden, "-1" subtitle, and a rebind of the row.
                    item.setPosition(FeedItem.STREAM_LOADED);

                    try {
                        progressBar.setVisibility(View.GONE);
                        item.setSubtitle("-1");
                        adapter.notifyItemChanged(adapterPosition);
                    }catch (Exception e1){
                    }
                }
            });

            // Extraction is given the short youtu.be form of the id, not newVideoUrl.
            extractor.useDefaultLogin().Extract("https://youtu.be/"+finalVideoId);
        }catch (Exception e){

        }

    }
}
