/*
 * Merges ExoPlayer's player, video, text and metadata listeners so one object can receive all
 * four.
 */
package com.velrevan.search.social;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoListener;

public interface PlayerListener extends Player.EventListener, VideoListener, TextOutput, MetadataOutput {
}
