// Stand-in for youtubeExtractor's YtFile (at.huber.youtubeExtractor), which no registry serves: one
// stream of a video and its URL.
package at.huber.youtubeExtractor;

public class YtFile {

    private final String url;

    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
