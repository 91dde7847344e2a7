// Stand-in for ExoPlayer 2's MetadataOutput (API 2.9-2.10), which no registry serves: only the
// members that the app's code calls.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {

    default void onMetadata(Metadata metadata) {
    }
}
