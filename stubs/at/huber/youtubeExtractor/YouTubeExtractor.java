// Stand-in for youtubeExtractor's YouTubeExtractor (at.huber.youtubeExtractor), which no registry
// serves. YouTube's pages can't be reached here, so extraction finds no streams: the result, on
// the main thread, is null, as the library gives when extraction fails.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(null, null));
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
