package com.velrevan.search.social;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.social.controls.PlaybackInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The list that holds the feed's and the result page's video cards (bound as SearchResultsBinding's
 * list); it lays its rows out as any RecyclerView does. When scrolling stops (or a screen asks for
 * it), the rows that are {@link Playable} and want to play are handed, in play order, to the
 * {@link PlayerSelector}; the ones it picks are set up with their saved {@link PlaybackInfo} and
 * played, the others paused. A row's info is kept while it is off screen, by the item the adapter
 * (the cache manager) shows at its play order, or by the order itself.
 */
public class Container extends RecyclerView {

    @Nullable
    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    @Nullable
    private ItemProvider cacheManager;
    private final Map<Object, PlaybackInfo> playbackInfos = new HashMap<>();
    private final Set<Playable> attached = new LinkedHashSet<>();
    private final Set<Playable> playing = new LinkedHashSet<>();

    private final Runnable playbackUpdate = new Runnable() {
        @Override
        public void run() {
            refreshPlayback();
        }
    };

    public Container(@NonNull Context context) {
        super(context);
    }

    public Container(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Null plays nothing until a selector is set again. */
    public void setPlayerSelector(@Nullable PlayerSelector playerSelector) {
        if (this.playerSelector == playerSelector) return;
        this.playerSelector = playerSelector;
        refreshPlayback();
    }

    /** The adapter that tells which item a row shows. */
    public void setCacheManager(@Nullable ItemProvider cacheManager) {
        this.cacheManager = cacheManager;
    }

    /** Keeps the row's info by its play order; SCRAP forgets it, so the row starts over. */
    public void savePlaybackInfo(int order, @NonNull PlaybackInfo playbackInfo) {
        if (order < 0) return;
        if (playbackInfo == PlaybackInfo.SCRAP) {
            playbackInfos.remove(keyOf(order));
        } else {
            playbackInfos.put(keyOf(order), playbackInfo);
        }
    }

    public void setPlaybackInfo(int order, @NonNull PlaybackInfo playbackInfo) {
        savePlaybackInfo(order, playbackInfo);
    }

    public void restorePlayback(int order, @NonNull PlaybackInfo playbackInfo) {
        savePlaybackInfo(order, playbackInfo);
    }

    public void restorePlaybackState(int order, @NonNull PlaybackInfo playbackInfo) {
        savePlaybackInfo(order, playbackInfo);
    }

    @NonNull
    public PlaybackInfo getPlaybackInfo(int order) {
        PlaybackInfo info = playbackInfos.get(keyOf(order));
        return info != null ? info : new PlaybackInfo();
    }

    private Object keyOf(int order) {
        Object item = cacheManager != null ? cacheManager.getItem(order) : null;
        return item != null ? item : order;
    }

    /**
     * Selects the rows to play among the attached ones that want to play, plays them and pauses
     * the others.
     */
    public void refreshPlayback() {
        List<Playable> candidates = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof Playable && ((Playable) holder).wantsToPlay()) {
                candidates.add((Playable) holder);
            }
        }
        Collections.sort(candidates, new Comparator<Playable>() {
            @Override
            public int compare(Playable a, Playable b) {
                return Integer.compare(a.getPlayerOrder(), b.getPlayerOrder());
            }
        });
        Collection<Playable> selected = playerSelector != null
                ? playerSelector.select(this, candidates) : Collections.<Playable>emptyList();
        for (Playable playable : new ArrayList<>(playing)) {
            if (!selected.contains(playable)) pausePlayer(playable);
        }
        for (Playable playable : selected) {
            if (!attached.contains(playable)) {
                attached.add(playable);
                preparePlayer(playable, getPlaybackInfo(playable.getPlayerOrder()));
            }
            if (!playable.isPlaying()) {
                playable.play();
                playable.resume();
            }
            playing.add(playable);
        }
    }

    public void refreshPlayers() {
        refreshPlayback();
    }

    public void refresh() {
        refreshPlayback();
    }

    public void startPlayback() {
        refreshPlayback();
    }

    public void requestPlayback() {
        refreshPlayback();
    }

    public void updatePlayback() {
        refreshPlayback();
    }

    public void onCardVisible() {
        refreshPlayback();
    }

    /** Pauses every row that plays. */
    public void stopOthers() {
        for (Playable playable : new ArrayList<>(playing)) pausePlayer(playable);
    }

    /** Releases every row's player; the saved infos stay. */
    public void release() {
        for (Playable playable : new ArrayList<>(attached)) releasePlayer(playable);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) refreshPlayback();
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            removeCallbacks(playbackUpdate);
            post(playbackUpdate);
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        RecyclerView.ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof Playable && attached.contains(holder)) {
            Playable playable = (Playable) holder;
            savePlaybackInfo(playable.getPlayerOrder(), playable.getCurrentPlaybackInfo());
            releasePlayer(playable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playbackUpdate);
        release();
        super.onDetachedFromWindow();
    }

    /** A row names its set-up hook in one of these ways (see {@link Playable}). */
    private void preparePlayer(Playable playable, PlaybackInfo info) {
        playable.initialize(this, info);
        playable.bind(this, info);
        playable.bindPlayer(this, info);
        playable.prepare(this, info);
        playable.startPlayback(this, info);
        playable.setupPlayback(this, info);
        playable.play(this, info);
    }

    private void pausePlayer(Playable playable) {
        playing.remove(playable);
        if (playable.isPlaying()) playable.pause();
    }

    private void releasePlayer(Playable playable) {
        pausePlayer(playable);
        attached.remove(playable);
        playable.release();
        playable.releasePlayer();
        playable.detach();
        playable.detachPlayer();
    }
}
