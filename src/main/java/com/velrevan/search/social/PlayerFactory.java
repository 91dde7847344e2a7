package com.velrevan.search.social;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the app's video players and the player configs they play media from. One factory serves
 * the app; a config makes the players ({@link VideoPlayer2}, which the views cast to
 * {@link ToroExoPlayer} or VideoPlayer2), and players given back through releasePlayer are handed
 * out again for the same config.
 */
public final class PlayerFactory {

    private static PlayerFactory instance;

    @NonNull
    final Context context;
    @NonNull
    final String userAgent;
    private PlayerConfig defaultConfig;
    private final Map<PlayerConfig, ArrayDeque<SimpleExoPlayer>> pool = new HashMap<>();

    private PlayerFactory(@NonNull Context context) {
        this.context = context;
        this.userAgent = "ExoPlayerLib/2.10 (" + context.getPackageName() + ")";
    }

    public static synchronized PlayerFactory getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerFactory(context.getApplicationContext());
        }
        return instance;
    }

    public static PlayerFactory from(Context context) {
        return getInstance(context);
    }

    /** The factory, to pick the config the player is made for with {@link #withDataSource}. */
    public static PlayerFactory createPlayer(Context context) {
        return getInstance(context);
    }

    /** The config made from a request with the default media sources and no cache. */
    @NonNull
    public synchronized PlayerConfig getDefaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = create(new SocialRequest.Builder().build());
        }
        return defaultConfig;
    }

    /** A config that builds its media sources as the request says, through its cache if any. */
    @NonNull
    public PlayerConfig create(@NonNull SocialRequest request) {
        MediaSourceKey key = new MediaSourceKey.Builder()
                .setMediaSourceBuilder(request.mediaSourceFactory)
                .setAnalyticsListener(request.cache)
                .build();
        return new MediaSourceHolder(this, key);
    }

    @NonNull
    public synchronized SimpleExoPlayer createPlayer(@NonNull PlayerConfig config) {
        ArrayDeque<SimpleExoPlayer> players = pool.get(config);
        if (players != null && !players.isEmpty()) {
            return players.pop();
        }
        return config.getPlayer();
    }

    @NonNull
    public SimpleExoPlayer withDataSource(@NonNull PlayerConfig config) {
        return createPlayer(config);
    }

    /** Takes back a stopped player, to hand out again for the same config. */
    public synchronized void releasePlayer(@NonNull PlayerConfig config, @NonNull SimpleExoPlayer player) {
        ArrayDeque<SimpleExoPlayer> players = pool.get(config);
        if (players == null) {
            players = new ArrayDeque<>();
            pool.put(config, players);
        }
        players.push(player);
    }
}
