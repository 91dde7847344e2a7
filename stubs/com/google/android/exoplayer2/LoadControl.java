// Stand-in for ExoPlayer 2's LoadControl (API 2.9-2.10), which no registry serves: decides how much media a
// player buffers.
package com.google.android.exoplayer2;

public interface LoadControl {
}
