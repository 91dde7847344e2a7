// Stand-in for youtubeExtractor's VideoMeta (at.huber.youtubeExtractor), which no registry serves:
// a video's details, which the app's code doesn't read.
package at.huber.youtubeExtractor;

public class VideoMeta {

    VideoMeta() {
    }
}
