/*
 * Shows one page of a media pager hosted by ImageSlidingPager: an add-photo prompt, a streamed
 * video, or an image loaded through Glide, chosen in onCreateView from the "addPhoto" and
 * "imagedata" arguments. A video page starts playing on its own only when the host's current index
 * matches this page's "position" argument. After that, pauses come from the play icon, from taps,
 * from onPause, from a sticky EventBus ListHandler event, or from the host calling pauseVideo or
 * pauseByUser. The isPaused and pausedByUser flags decide whether later buffering or an onResume
 * call restarts playback. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.velrevan.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.TouchViewPagerImageView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.b2b.LabelHolder;
import com.velrevan.search.b2b.TextPair;
import com.velrevan.search.detailpage.UploadImageActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.social.GestureHandler;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.ListHandler;
import com.velrevan.search.social.video.GestureCallback;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPageFragment extends Fragment {
    /**
     * Cached page view; onCreateView returns it as is once it is set, so argument reading and
     * listener wiring happen once per fragment instance.
     */
    private View rootView;
    private ReviewPhoto imageData;
    private JustdialTextureVideo videoView;
    private RelativeLayout videoContainer;
    private ProgressBar progressBar;
    private AppCompatImageView playIcon,actionIcon;
    /**
     * Receives the bitmap Glide delivers for an image page.
     */
    private Bitmap cachedBitmap;
    /**
     * Pending task that hides the play icon after a tap; it is kept in a field so
     * cancelHideControls can remove it from the handler.
     */
    protected Runnable hideControlsRunnable;
    /**
     * Set only in onCreateView; every play and pause method checks it, so image and add-photo
     * pages ignore them.
     */
    boolean isVideoPage = false;
    private boolean isAddPhoto = false;
    /**
     * Becomes true in onPrepared; resumeVideo does nothing until then.
     */
    private boolean isVideoPrepared = false;
    /**
     * Filled only on the add-photo page and passed to the upload screen; otherwise they stay empty
     * strings.
     */
    private String docId = "", compName = "";

    /**
     * True from onPause until onResume; the buffering-end listener uses it to pause again a stream
     * that finished buffering while the page was in the background.
     */
    private boolean isPaused = false;
    /**
     * Set when the user pauses through the icon or pauseByUser, and cleared by the icon's play
     * branch or resumeAfterPause; while it is true, onResume does not restart playback.
     */
    private boolean pausedByUser = false;

    private void onAddPhotoClicked(View view) {
        openUploadPhoto();
    }

    /**
     * Back button on the add-photo page; it delegates only when the host is an ImageSlidingPager
     * and does nothing otherwise.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            if (getActivity() instanceof ImageSlidingPager) {
                ((ImageSlidingPager) getActivity()).onBackPressed();
            }
        }
    }

    private void onPlayProductVideo(View view) {
        try {
            String url = imageData.getVideoUrl();
            Map<String, String> query_pairs = new LinkedHashMap<String, String>();
            URL url1 = new URL(url);
            String query = url1.getQuery();
            // getQuery returns null for a URL without a query, so this split throws and the catch
            // below ends the method.
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                // A pair without '=' gives idx -1 and substring throws. With a repeated name, the
                // later value overwrites the earlier one.
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            String key = query_pairs.get("v");
            // A second '?' stays inside the query value: "?v=abc?x=1" yields "abc?x=1", which is
            // cut back to "abc". When "v" is absent, key is null and this call throws into the
            // catch.
            if (key.contains("?")) {
                key = key.split("\\?")[0];
            }

            Intent intent = new Intent(getActivity(), MovieYouTubePlayer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key", key);
            intent.putExtra("setresult", false);
            intent.putExtra("isFromProductVideo", true);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } catch (Exception e) {
        }
    }

    /**
     * Click on the video container; it toggles the host's overlay when the host is an
     * ImageSlidingPager.
     */
    private void onPageClicked(View view) {
        if (getActivity() != null) {
            if (getActivity() instanceof ImageSlidingPager) {
                ((ImageSlidingPager) getActivity()).toggleOverlay();
            }
        }
    }

    /**
     * Called from onPrepared with the prepared player. It routes touches on the video view through
     * a GestureHandler, and of its callbacks only onTap acts.
     */
    private void setupTouchControls(final MediaPlayer mediaPlayer) {
        GestureDetector gestureDetector;


        gestureDetector = new GestureDetector(getActivity(), new GestureHandler(mediaPlayer, null, 0, new GestureCallback() {
            @Override
            public void onTap(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {
                   // A tap acts only while the video is playing. It shows the icon and then
                   // schedules the icon to hide again after 3000 ms.
                   if(mediaPlayer!=null && videoView!=null && videoView.isPlaying()) {
                       try{
                           cancelHideControls();
                           getActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   playIcon.setVisibility(View.VISIBLE);
                                   playIcon.setImageResource(2131232802);
                               }
                           });
                           // This must run before the field is reassigned; once
                           // hideControlsRunnable points at the new task, a hide posted earlier
                           // can no longer be removed.
                           cancelHideControls();
                           // Hide the icon again after a short delay while the video keeps playing
                           hideControlsRunnable = new Runnable() {
                               @Override
                               public void run() {
                                   // The icon is hidden only if the video is still playing, so it
                                   // stays visible when the video was paused within the 3 seconds.
                                   if (videoView != null && videoView.isPlaying()) {
                                       playIcon.setVisibility(View.GONE);
                                   }
                               }
                           };
                           handler.postDelayed(hideControlsRunnable, 3000);
                       }catch (Exception e){
                           cancelHideControls();
                       }
                   }

            }

            @Override
            public void onDoubleTap(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeUp(int position) {

            }

            @Override
            public void onSwipeDown(int position) {

            }

            @Override
            public void onLongPress(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeLeft(int position) {

            }

            @Override
            public void onScrollStart(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onScrollEnd(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSwipeRight(int position) {

            }
        }));

        // Every touch on the video view goes to the detector, and the detector's return value
        // decides whether the view consumes the event.
        videoView.setOnTouchListener((v, event) -> {
            event.getAction();
            return gestureDetector.onTouchEvent(event);
        });

    }

    // Function to resume video
    public void resumeVideo() {
        try{
            if (isVideoPage && videoView != null) {
                if(isVideoPrepared) {
                    // Start is skipped until onPrepared has run; pausedByUser is left unchanged
                    // here.
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                    playIcon.setImageResource(2131232802);
                    ShareManager.getInstance().onVideoPlay(getActivity());
                }
            }
        } catch (Exception e) {

        }
    }

    // Function to pause video
    public void pauseVideo() {
        try {
            if (isVideoPage && videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                        // The same image that the other pause paths set.
                        playIcon.setImageResource(2131232839);
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the user-pause flag first, so later onResume calls may auto-resume again. Unlike
     * resumeVideo, it does not wait for isVideoPrepared.
     */
    public void resumeAfterPause() {
        try {
            pausedByUser = false;
            if (isVideoPage && videoView != null) {
                if (!videoView.isPlaying()) {
                    videoView.resumePlayback();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseByUser() {
        try {
            // The flag is set before pausing, so onResume leaves the video stopped. The play icon
            // is not changed here.
            pausedByUser = true;
            if (isVideoPage && videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        } catch (Exception e) {

        }
    }

    public void cancelHideControls() {
        if (handler != null && hideControlsRunnable != null) {
            handler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * A field initializer runs when the instance is constructed, so the handler exists before any
     * method above uses it, even though it is declared later.
     */
    protected final Handler handler = new Handler();

    /**
     * With a complete profile, this logs an analytics event and opens UploadImageActivity with
     * docId and compName. Otherwise it starts LoginActivity for a result, passing a JSON string
     * with calledFrom "upload_image" as "VERIFICATIONOBJ".
     */
    public void openUploadPhoto() {

        if (HomepageUtils.isUserProfileComplete()) {
            // The analytics call has its own catch, so a tracking failure does not stop the upload
            // screen from opening.
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(AnalyticsTracker.EVENT_CATEGORY, "image_gallery");
                map.put(AnalyticsTracker.EVENT_ACTION, "add_photo");
                AnalyticsTracker.getInstance().trackEvent(map);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Intent uploadIntent = new Intent(getActivity(), UploadImageActivity.class);
            uploadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            uploadIntent.putExtra("docid", docId);
            uploadIntent.putExtra("ll", "add_photo");
            uploadIntent.putExtra("li", "upload_photo");
            uploadIntent.putExtra("compName", compName);

            startActivity(uploadIntent);
            // getActivity() is not null-checked here, unlike the overlay helpers.
            getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } else {
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("calledFrom", "upload_image");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.putExtra("VERIFICATIONOBJ", jsObj.toString());
            // Request code 994 identifies this launch when the result comes back.
            startActivityForResult(i, 994);
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Paired with unregister in onDestroy. Because onEvent is sticky, the latest sticky
            // ListHandler is delivered right away, but isVideoPage is still false at this point,
            // so that delivery does nothing.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reusing the view skips everything below, so listeners are not attached twice.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.image_pager_frag_lay, container, false);


        TouchViewPagerImageView imageView = rootView.findViewById(R.id.mediaImageView);
        videoView = rootView.findViewById(R.id.videoView);
        videoContainer =  rootView.findViewById(R.id.videoContainer);
        progressBar = rootView.findViewById(R.id.progressBar);
        playIcon = rootView.findViewById(R.id.playPauseIcon);
        actionIcon = rootView.findViewById(R.id.action_icon);
        ConstraintLayout addPhotoLayout = rootView.findViewById(R.id.addPhotoButtonBox);

        // The arguments must exist and hold a ReviewPhoto under "imagedata"; a missing bundle
        // throws here.
        imageData = (ReviewPhoto) getArguments().getSerializable("imagedata");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                   // A LabelHolder with the item's pid is posted only when the host has none of
                   // isFromDetail, isMarketplace and isService set. A host of another type makes
                   // the cast throw, and the catch skips the post.
                   if(!((ImageSlidingPager)getActivity()).isFromDetail && !((ImageSlidingPager)getActivity()).isMarketplace && !((ImageSlidingPager)getActivity()).isService){
                       EventBus.getDefault().post(new LabelHolder(imageData.getPid()));
                   }

                }catch (Exception e){
                }
                if (getActivity() != null) {
                    if (getActivity() instanceof ImageSlidingPager) {
                        ((ImageSlidingPager) getActivity()).toggleOverlay();
                    }
                }

            }
        });

        // Add-photo pages show only the camera prompt and back button, and keep isVideoPage false.
        if (getArguments().getBoolean("addPhoto", false)) {

            isAddPhoto = true;
            docId = getArguments().getString("doc_id");
            compName = getArguments().getString("compName");

            imageView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            addPhotoLayout.setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.cameraIcon).setOnClickListener(this::onAddPhotoClicked);
            rootView.findViewById(R.id.backButton).setOnClickListener(this::onBackClicked);

        } else {
            // With null imageData, no media view is set up and the inflated layout is returned
            // unchanged.
            if (imageData != null) {

                // An item that is a video and not a photo plays in place. An item flagged as a
                // photo takes the image branch even when it also has a video.
                if (!imageData.isPhoto() && imageData.isVideo()) {
                    isVideoPage = true;
                    isVideoPrepared = false;
                    imageView.setVisibility(View.GONE);
                    addPhotoLayout.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);

                    videoView.setVisibility(View.VISIBLE);
                    String videoUrl = imageData.getVideoUrl();
                    // Every ".flv" in the URL becomes ".mp4", for example "clip.flv" becomes
                    // "clip.mp4".
                    videoUrl = videoUrl.replace(".flv", ".mp4");
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    progressBar.setVisibility(View.VISIBLE);
                    ShareManager.getInstance().onVideoPlay(getActivity());
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            isVideoPrepared = true;
                            progressBar.setVisibility(View.GONE);
                            // When the fragment is detached, touch controls and the icon listener
                            // are never attached.
                            if(getActivity()==null)
                                return;

                            int currentIndex = ((ImageSlidingPager)getActivity()).currentItemIndex();
                            // getInt returns 0 when "position" is missing.
                            int pos = getArguments().getInt("position");
                            if(currentIndex == pos) {
                                videoView.start();
                                playIcon.setVisibility(View.GONE);
                                playIcon.setImageResource(2131232802);
                                ShareManager.getInstance().onVideoPlay(getActivity());
                            }
                            setupTouchControls(mp);
                            playIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                           // Under the same host conditions as the image click,
                                           // this posts the caption and the current playback
                                           // position.
                                           if(!((ImageSlidingPager)getActivity()).isFromDetail && !((ImageSlidingPager)getActivity()).isMarketplace && !((ImageSlidingPager)getActivity()).isService) {
                                               EventBus.getDefault().post(new TextPair(imageData.getCaption(), String.valueOf(videoView.getmediaplayer().getCurrentPosition())));
                                           }
                                    }catch (Exception e){

                                    }

                                    // The icon toggles playback and keeps pausedByUser in step
                                    // with what the user chose.
                                    if (videoView.isPlaying()) {
                                        videoView.pause();
                                        pausedByUser = true;
                                        playIcon.setImageResource(2131232839);
                                    } else{
                                        pausedByUser = false;
                                        ShareManager.getInstance().onVideoPlay(getActivity());
                                        videoView.start();
                                        playIcon.setVisibility(View.GONE);
                                        playIcon.setImageResource(2131232802);
                                    }
                                }
                            });

                        }
                    });
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // Shows the progress bar while buffering and reports those two codes
                            // as handled.
                            if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                                progressBar.setVisibility(View.VISIBLE);
                                return true;
                            } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                                progressBar.setVisibility(View.GONE);
                                return true;
                            }
                            return false;
                        }
                    });
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // On completion the player is paused and the icon is shown with the
                            // pause-state image, so a tap on the icon takes the start branch.
                            if (videoView != null) {
                                videoView.pause();
                                // Update play/pause icon
                                if (playIcon != null) {
                                    playIcon.setVisibility(View.VISIBLE);
                                    playIcon.setImageResource(2131232839);
                                }
                                playIcon.setImageResource(2131232839);
                            }
                        }
                    });

                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            try {
                                switch (what) {
                                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                        // Video has started rendering
                                        break;
                                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                        // Buffering has started
                                        progressBar.setVisibility(View.VISIBLE);
                                        break;
                                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                        // Buffering has ended
                                        progressBar.setVisibility(View.GONE);
                                        // Check if the video should be in paused state
                                        if (isPaused) {
                                            videoView.pause();
                                            // Update play/pause icon
                                            if (playIcon != null) {
                                                playIcon.setVisibility(View.VISIBLE);
                                                playIcon.setImageResource(2131232839);
                                            }
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                            }
                            return false;
                        }
                    });

                        // Clicks on the container around the video toggle the overlay.
                        videoContainer.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View view) {
                            onPageClicked(view);
                        }
                    });
                }  else {
                    isVideoPage = false;
                    imageView.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    addPhotoLayout.setVisibility(View.GONE);

                    String url = imageData.getImgUrl();
                    // Photo-flagged items load the thumbnail instead of the image URL. Clicks on
                    // the image, and on the action icon through callOnClick, open the video
                    // through onPlayProductVideo. This replaces the earlier click listener, so
                    // these pages do not toggle the overlay or post LabelHolder.
                    if(imageData.isPhoto()){
                       url = imageData.getThumbnail();
                       actionIcon.setVisibility(View.VISIBLE);
                       actionIcon.setOnClickListener(v->imageView.callOnClick());
                       imageView.setOnClickListener(v->{
                           onPlayProductVideo(v);
                       });
                    }


                    // The request uses the application instance rather than this fragment.
                    BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance())
                            .load(url)
                            .asBitmap();
                    // On a failed load, the view shows this fixed drawable.
                    requestBuilder.error(2131233370);
                    // DiskCacheStrategy.ALL caches both the source data and the transformed result
                    // on disk.
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                          cachedBitmap = resource;

                            // Returning false lets Glide go on and set the bitmap on the target
                            // itself.
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){ }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ListHandler data) {
        try {
            if (isVideoPage && videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                        playIcon.setImageResource(2131232839);
                    }
                }
            }
        } catch (Exception e) { }

    }
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Set before pausing, so a buffering end during the pause re-pauses the video.
            isPaused = true;
            if (isVideoPage && videoView != null) {
                 if (videoView.isPlaying()) {
                     videoView.pause();
                     if (playIcon != null) {
                         playIcon.setVisibility(View.VISIBLE);
                         playIcon.setImageResource(2131232839);
                     }
                 }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            isPaused = false;
            if (isVideoPage && videoView != null) {
               // Playback is resumed only if the user did not pause it. A page paused through
               // pauseVideo or the lifecycle therefore restarts on return.
               if (!videoView.isPlaying() && !pausedByUser) {
                   videoView.resumePlayback();
               }
           }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        try{
            // When an add-photo page becomes the visible menu page, the host's overlay is hidden.
            if(menuVisible){
                if(isAddPhoto) {
                    if(getActivity()!=null){
                        if(getActivity() instanceof ImageSlidingPager) {
                            ((ImageSlidingPager)getActivity()).hideOverlay();
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

}
