package com.velrevan.search.social;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What a story row's player does on the gestures its GestureListenerAdapter reports (tap, touch
 * up, long press with the press point) and on the row's own player and view events.
 */
public interface PlayerGestureListener {

    void onTap(int index);

    void onTouchUp(int index);

    void onLongPress(int index, MotionEvent event);

    void onPlayerAttached(RecyclerView.ViewHolder holder, int index, MediaPlayer player);

    void onPlayerDetached(@Nullable RecyclerView.ViewHolder holder, int index);

    void onViewRecycled(@Nullable RecyclerView.ViewHolder holder, int index);

    void onViewAttached(@Nullable RecyclerView.ViewHolder holder, int index);

    void onPageSelected(int index);

    void onViewDetached(@Nullable RecyclerView.ViewHolder holder, int index);

    void onIndexChanged(int index);
}
