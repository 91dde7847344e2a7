// Stand-in for ExoPlayer 2's TransferListener (API 2.10), which no registry serves: told of data transfers
// (the stand-in sources transfer none).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
