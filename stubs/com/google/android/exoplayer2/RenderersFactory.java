// Stand-in for ExoPlayer 2's RenderersFactory (API 2.9-2.10), which no registry serves: builds a player's
// renderers (the stand-in player renders nothing).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
