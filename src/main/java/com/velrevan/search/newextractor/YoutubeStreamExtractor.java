package com.velrevan.search.newextractor;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the streams of a YouTube video: it reads the video's watch page, takes the player
 * response the page carries and hands the listener, on the main thread, the adaptive streams
 * (video or sound alone), the muxed streams (video with sound), the subtitle tracks and the
 * video's details. Streams that the page lists only in ciphered form are left out.
 */
public class YoutubeStreamExtractor {

    public interface ExtractorListner {
        void onExtractionDone(List<YTMedia> adaptiveStream, List<YTMedia> muxedStream, List<YTSubtitles> subtitles, YoutubeMeta meta);

        void onExtractionGoesWrong(ExtractorException e);
    }

    private static final Pattern VIDEO_ID = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([\\w-]{11})");
    private static final Pattern PLAIN_ID = Pattern.compile("^[\\w-]{11}$");
    private static final String PLAYER_RESPONSE = "ytInitialPlayerResponse";

    private final ExtractorListner listener;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YoutubeStreamExtractor(ExtractorListner listener) {
        this.listener = listener;
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
        headers.put("Accept-Language", "en-US,en;q=0.9");
    }

    /** Asks as a signed-out browser that has accepted YouTube's consent page. */
    public YoutubeStreamExtractor useDefaultLogin() {
        headers.put("Cookie", "CONSENT=YES+1");
        return this;
    }

    /** Starts the extraction for a video URL (youtu.be, watch, embed or shorts link) or bare id. */
    public void Extract(final String videoUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = extract(videoUrl);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExtractionDone(result.adaptive, result.muxed, result.subtitles, result.meta);
                        }
                    });
                } catch (final ExtractorException e) {
                    deliverError(e);
                } catch (final Exception e) {
                    deliverError(new ExtractorException(String.valueOf(e.getMessage())));
                }
            }
        }, "YoutubeStreamExtractor").start();
    }

    private void deliverError(final ExtractorException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExtractionGoesWrong(e);
            }
        });
    }

    private Result extract(String videoUrl) throws Exception {
        String videoId = videoIdOf(videoUrl);
        if (videoId == null) {
            throw new ExtractorException("No video id in " + videoUrl);
        }
        String page = download("https://www.youtube.com/watch?v=" + videoId + "&hl=en");
        String json = playerResponseOf(page);
        if (json == null) {
            throw new ExtractorException("No player response in the watch page of " + videoId);
        }
        JSONObject response = new JSONObject(json);
        JSONObject playability = response.optJSONObject("playabilityStatus");
        if (playability != null && !"OK".equals(playability.optString("status"))) {
            throw new ExtractorException(playability.optString("reason", playability.optString("status")));
        }
        JSONObject streaming = response.optJSONObject("streamingData");
        if (streaming == null) {
            throw new ExtractorException("No streams for " + videoId);
        }
        Gson gson = new Gson();
        StreamingData data = gson.fromJson(streaming.toString(), StreamingData.class);

        Result result = new Result();
        result.muxed = playable(data.getFormats());
        result.adaptive = playable(data.getAdaptiveFormats());
        result.subtitles = subtitlesOf(response);
        JSONObject details = response.optJSONObject("videoDetails");
        result.meta = details != null ? gson.fromJson(details.toString(), YoutubeMeta.class) : new YoutubeMeta();
        return result;
    }

    private static String videoIdOf(String videoUrl) {
        if (videoUrl == null) return null;
        Matcher m = VIDEO_ID.matcher(videoUrl);
        if (m.find()) return m.group(1);
        return PLAIN_ID.matcher(videoUrl.trim()).matches() ? videoUrl.trim() : null;
    }

    private String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ExtractorException("The watch page answered " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The JSON object assigned to ytInitialPlayerResponse in the page, by matching its braces. */
    private static String playerResponseOf(String page) {
        int at = page.indexOf(PLAYER_RESPONSE);
        if (at < 0) return null;
        int start = page.indexOf('{', at);
        if (start < 0) return null;
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < page.length(); i++) {
            char c = page.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0) {
                    return page.substring(start, i + 1);
                }
            }
        }
        return null;
    }

    private static List<YTMedia> playable(YTMedia[] media) {
        List<YTMedia> list = new ArrayList<>();
        if (media == null) return list;
        for (YTMedia item : Arrays.asList(media)) {
            if (item != null && item.getUrl() != null && item.getUrl().length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<YTSubtitles> subtitlesOf(JSONObject response) {
        List<YTSubtitles> list = new ArrayList<>();
        JSONObject captions = response.optJSONObject("captions");
        JSONObject renderer = captions != null ? captions.optJSONObject("playerCaptionsTracklistRenderer") : null;
        JSONArray tracks = renderer != null ? renderer.optJSONArray("captionTracks") : null;
        if (tracks == null) return list;
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject track = tracks.optJSONObject(i);
            if (track == null) continue;
            YTSubtitles subtitles = new YTSubtitles();
            subtitles.setBaseUrl(track.optString("baseUrl"));
            subtitles.setLanguageCode(track.optString("languageCode"));
            subtitles.setIsTranslatable(track.optBoolean("isTranslatable"));
            JSONObject name = track.optJSONObject("name");
            if (name != null) {
                YTSubtitles.SubtitleName subtitleName = subtitles.new SubtitleName();
                subtitleName.setSimpleText(name.optString("simpleText"));
                subtitles.setName(subtitleName);
            }
            list.add(subtitles);
        }
        return list;
    }

    private static class Result {
        List<YTMedia> adaptive;
        List<YTMedia> muxed;
        List<YTSubtitles> subtitles;
        YoutubeMeta meta;
    }
}
