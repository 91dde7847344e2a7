package com.velrevan.search.social.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jaedongchicken.ytplayer.model.YTParams;

/**
 * The container in a feed row that holds the YouTube player of that row: a WebView showing the
 * YouTube iframe player for one video id. Play, pause, mute and seek go to the iframe API through
 * evaluateJavascript; the page reports readiness, state changes, the duration and the current
 * second back through a JavaScript bridge, on the main thread, to the row's listener.
 */
public class YoutubePlayerJustdialWithActivity extends FrameLayout {

    /** The iframe API's player states (-1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering). */
    public enum PlayerState {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING
    }

    public interface PlayerEventListener {
        void onReady();

        void onPlayerStateChange(PlayerState state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String api);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    public interface PlayerListener extends PlayerEventListener {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private PlayerEventListener listener;
    private double currentSecond;
    private double duration;

    public YoutubePlayerJustdialWithActivity(Context context) {
        super(context);
    }

    public YoutubePlayerJustdialWithActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoutubePlayerJustdialWithActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the iframe player for videoId with the given parameters and reports to listener. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(String videoId, YTParams params, PlayerEventListener listener) {
        this.listener = listener;
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setWebChromeClient(new WebChromeClient());
            webView.addJavascriptInterface(new Bridge(), "PlayerBridge");
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadDataWithBaseURL("https://www.youtube.com", playerPage(videoId, params), "text/html", "utf-8", null);
    }

    public void loadVideo(String videoId, YTParams params, PlayerEventListener listener) {
        initialize(videoId, params, listener);
    }

    private static String playerPage(String videoId, YTParams params) {
        String query = params != null ? params.toString() + "&" : "";
        return "<html><body style='margin:0;background:#000'><div id='player'></div>"
                + "<script src='https://www.youtube.com/iframe_api'></script><script>"
                + "var player;var timer;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:'" + videoId + "',playerVars:{playsinline:1," + varsOf(query) + "},events:{"
                + "onReady:function(e){PlayerBridge.onReady();PlayerBridge.onDuration(player.getDuration());"
                + "timer=setInterval(function(){PlayerBridge.onCurrentSecond(player.getCurrentTime());},100);},"
                + "onStateChange:function(e){PlayerBridge.onStateChange(e.data);PlayerBridge.onDuration(player.getDuration());},"
                + "onPlaybackQualityChange:function(e){PlayerBridge.onPlaybackQualityChange(String(e.data));},"
                + "onPlaybackRateChange:function(e){PlayerBridge.onPlaybackRateChange(String(e.data));},"
                + "onError:function(e){PlayerBridge.onError(String(e.data));},"
                + "onApiChange:function(e){PlayerBridge.onApiChange(String(e.data));}}});}"
                + "</script></body></html>";
    }

    /** "controls=1&rel=0&" as the iframe API's playerVars entries "controls:1,rel:0". */
    private static String varsOf(String query) {
        StringBuilder vars = new StringBuilder();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=");
            if (kv.length == 2) {
                if (vars.length() > 0) {
                    vars.append(',');
                }
                vars.append(kv[0]).append(':').append(kv[1]);
            }
        }
        return vars.toString();
    }

    private void call(String script) {
        if (webView != null) {
            webView.evaluateJavascript("if(player){" + script + "}", null);
        }
    }

    public void play() {
        call("player.playVideo();");
    }

    public void playVideo() {
        play();
    }

    public void resume() {
        play();
    }

    public void pause() {
        call("player.pauseVideo();");
    }

    public void pauseVideo() {
        pause();
    }

    public void stopPlayback() {
        call("player.stopVideo();");
    }

    public void stop() {
        stopPlayback();
    }

    /** Readies the player for the next video: what it plays is stopped. */
    public void prepare() {
        stopPlayback();
    }

    /** Loads and plays another video in the player, from startSeconds. */
    public void loadVideo(String videoId, float startSeconds) {
        call("player.loadVideoById('" + videoId + "'," + startSeconds + ");");
    }

    public void mute() {
        call("player.mute();");
    }

    public void unmute() {
        call("player.unMute();");
    }

    public void unMute() {
        unmute();
    }

    /** Seeks to the given second of the video. */
    public void seekTo(double seconds) {
        call("player.seekTo(" + seconds + ",true);");
    }

    public void seekToMillis(int millis) {
        seekTo(millis / 1000.0);
    }

    public double getCurrentTimeInmiliiSecond() {
        return currentSecond * 1000;
    }

    public double getDurationInMillisecond() {
        return duration * 1000;
    }

    /** Stops the player and frees its WebView. */
    public void release() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        listener = null;
    }

    private static PlayerState stateOf(int code) {
        switch (code) {
            case 0:
                return PlayerState.ENDED;
            case 1:
                return PlayerState.PLAYING;
            case 2:
                return PlayerState.PAUSED;
            case 3:
                return PlayerState.BUFFERING;
            default:
                return PlayerState.UNSTARTED;
        }
    }

    /** Called by the page's script on a WebView thread; forwards to the listener on the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void onReady() {
            mainHandler.post(() -> {
                if (listener != null) listener.onReady();
            });
        }

        @JavascriptInterface
        public void onStateChange(int code) {
            mainHandler.post(() -> {
                if (listener != null) listener.onPlayerStateChange(stateOf(code));
            });
        }

        @JavascriptInterface
        public void onCurrentSecond(double second) {
            currentSecond = second;
            mainHandler.post(() -> {
                if (listener != null) listener.onCurrentSecond(second);
            });
        }

        @JavascriptInterface
        public void onDuration(double seconds) {
            duration = seconds;
            mainHandler.post(() -> {
                if (listener != null) listener.onDuration(seconds);
            });
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String quality) {
            mainHandler.post(() -> {
                if (listener != null) listener.onPlaybackQualityChange(quality);
            });
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String rate) {
            mainHandler.post(() -> {
                if (listener != null) listener.onPlaybackRateChange(rate);
            });
        }

        @JavascriptInterface
        public void onError(String error) {
            mainHandler.post(() -> {
                if (listener != null) listener.onError(error);
            });
        }

        @JavascriptInterface
        public void onApiChange(String api) {
            mainHandler.post(() -> {
                if (listener != null) listener.onApiChange(api);
            });
        }
    }
}
