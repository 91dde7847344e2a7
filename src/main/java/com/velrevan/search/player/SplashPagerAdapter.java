package com.velrevan.search.player;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.PlayerFactory;

/**
 * The tutorial shown on first start: one video per page, one page per progress bar of the
 * screen. Only the page at the screen's currentPage plays. When its video is ready the screen gets
 * the player (for its progress bar); when it ends the pager moves to the next page, and after the
 * last one the screen goes on (onVideoCompleted).
 */
public class SplashPagerAdapter extends RecyclerView.Adapter<SplashPagerAdapter.PageHolder> {

    private static final int[] VIDEOS = {R.raw.tutorialvideo1, R.raw.tutorialvideo2, R.raw.tutorialvideo3};

    private final SplashScreenNewActivity activity;

    public SplashPagerAdapter(SplashScreenNewActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tutorialvideo, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.release();
        SimpleExoPlayer player = PlayerFactory.getInstance(activity).createPlayer(VectorApp.getInstance().getMediaHelper());
        holder.player = player;
        holder.playerView.setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (position != activity.currentPage) {
                    return;
                }
                if (playbackState == Player.STATE_READY) {
                    activity.onPlayerReady(holder.playerView, position);
                    activity.initPlayerProgress(holder.playerView, position);
                    activity.setProgressUpdates(true);
                } else if (playbackState == Player.STATE_ENDED) {
                    showNext(holder, position);
                }
            }
        });
        Uri video = Uri.parse("android.resource://" + activity.getPackageName() + "/" + VIDEOS[position]);
        player.prepare(VectorApp.getInstance().getMediaHelper().buildMediaSource(video, "mp4"));
        player.setPlayWhenReady(position == activity.currentPage);
    }

    private void showNext(PageHolder holder, int position) {
        activity.setProgressUpdates(false);
        if (position + 1 < VIDEOS.length) {
            activity.currentPage = position + 1;
            ViewPager2 pager = activity.findViewById(R.id.viewPager);
            pager.setCurrentItem(position + 1, true);
            notifyItemChanged(position + 1);
        } else {
            activity.onVideoCompleted(position, holder.playerView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull PageHolder holder) {
        holder.release();
    }

    @Override
    public int getItemCount() {
        return VIDEOS.length;
    }

    static class PageHolder extends RecyclerView.ViewHolder {

        final PlayerView playerView;
        SimpleExoPlayer player;

        PageHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.tutorialPlayer);
        }

        void release() {
            if (player != null) {
                playerView.setPlayer(null);
                player.release();
                player = null;
            }
        }
    }
}
