// Stand-in for ExoPlayer 2's DefaultLoadControl (API 2.9-2.10), which no registry serves.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
