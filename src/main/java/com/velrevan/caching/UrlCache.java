package com.velrevan.caching;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.velrevan.search.networkclasses.ConnectionDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class UrlCache {

    private int deleteCount=0;
    private int connectionRetries=0;
    /**
     * A simple object to hold data about a cache entry.
     */
    private static class CacheEntry {
        public String key;
        public String fileName;
        public String mimeType;
        public String encoding;
        public long maxAgeMillis;
        private String label;

        private CacheEntry(String key, String fileName, String mimeType, String encoding,
                           String label) {
            this.key = key;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.encoding = encoding;
            maxAgeMillis = 1000 * 60 * 60 * 24 * 5; // 5 days

            this.label = label;
        }
    }

    /** The in-memory list of URLs to be cached */
    protected Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
    /** A convenience pointer to the host activity */
    protected Activity activity = null;
    /** The cache directory in the app's file system */
    protected File cacheDir = null;

    public UrlCache(Activity activity) {
        this.activity = activity;
        cacheDir = this.activity.getFilesDir();
    }

    /**
     * Add the given URL and cache parameters to the list of cached entries and
     * reset the retry counters.
     *
     * @param key
     *            The URL to be cached.
     * @param fileName
     *            The cache filename.
     * @param mimeType
     *            The MIME type of the cache entry.
     * @param encoding
     *            The encoding of the cache entry.
     * @param label
     *            A label stored with the entry.
     */
    public final void putEntry(String key, String fileName, String mimeType, String encoding,
                               String label) {
        deleteCount=0;
        connectionRetries=0;
        UrlCache.CacheEntry entry = new UrlCache.CacheEntry(key, fileName, mimeType, encoding,
                label);
        entries.put(key, entry);
    }

    /**
     * Return a cached WebResourceResponse for the specified URL.
     *
     * @param url
     *            The URL to be used as the key for the cache lookup.
     * @return the cached response, or null if there is none
     */
    public final WebResourceResponse loadCachedResponse(String url) {
        WebResourceResponse wresp = null;
        UrlCache.CacheEntry entry = entries.get(url);
        if(entry == null){
            Log.e("Nolan","cacheEntry Null");
        }
        else {
            File cacheFile = new File(cacheDir.getPath() + File.separator + entry.fileName);
            if (cacheFile.exists()) {
                Log.e("Nolan", "Cached Entry Exists");
                if ((System.currentTimeMillis() - cacheFile.lastModified() > entry.maxAgeMillis)&&(deleteCount<2)){
                    Log.e("Nolan", "CacheEntry Deleted");
                    deleteCount++;
                    cacheFile.delete();
                    wresp = loadFromCacheOrNetwork(url);
                } else {
                    try {
                        wresp = new WebResourceResponse(entry.mimeType, entry.encoding,
                                new FileInputStream(cacheFile));
                    } catch (FileNotFoundException e) {
                        Log.e("Nolan","FileNotFoundException Occurred");
                        // wresp stays null, so the resource is loaded by the WebView itself.
                    }
                }
            }
        }
        return wresp;
    }

    /**
     * Return a cached WebResourceResponse for the specified URL, downloading
     * it into the cache first when the cache file is missing.
     *
     * @param url
     *            The URL to be used as the key for the cache lookup.
     * @return the cached response, or null if it could not be loaded
     */
    private WebResourceResponse loadFromCacheOrNetwork(String url) {

        try {
            WebResourceResponse wresp = null;
            Log.e("Nolan","load Called"+url );
            UrlCache.CacheEntry entry = entries.get(url);
            if (entry == null) {
                Log.e("Nolan", "cacheEntry Null");
            } else {
                File cacheFile = new File(cacheDir.getPath() + File.separator + entry.fileName);

                if (cacheFile.exists()) {
                    Log.e("Nolan", "Cached Entry Exists");
                    if ((System.currentTimeMillis() - cacheFile.lastModified() > entry.maxAgeMillis) && (deleteCount < 2)) {
                        Log.e("Nolan", "CacheEntry Deleted");
                        deleteCount++;
                        cacheFile.delete();
                        wresp = loadFromCacheOrNetwork(url);
                    } else {
                        try {
                            wresp = new WebResourceResponse(entry.mimeType, entry.encoding,
                                    new FileInputStream(cacheFile));
                        } catch (FileNotFoundException e) {
                            Log.e("Nolan","FileNotFoundException Occurred");
                            // wresp stays null, so the resource is loaded by the WebView itself.
                        }
                    }
                } else {
                    try {
                        //Download to Cache
                        if (ConnectionDetector.getInstance().isConnected() && (connectionRetries < 2)) {
                            connectionRetries++;
                            Log.e("Nolan ", "Connection Available");
                            downloadToCache(url, entry);
                            wresp = loadFromCacheOrNetwork(url);
                        } else {
                            Log.e("Nolan ", "Connection Not Available");
                        }
                    } catch (Exception e) {
                        Log.e("Nolan ", "Error : While Loading Url" + e.getMessage());
                    }
                }
            }
            return wresp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void downloadToCache(String url, UrlCache.CacheEntry entry) throws IOException {
        boolean completed = true;
        InputStream input = null;
        FileOutputStream output = null;

        try {
            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            connection.setReadTimeout(10000);
            input = connection.getInputStream();
            output = activity.openFileOutput(entry.fileName, Context.MODE_PRIVATE);

            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                if (ConnectionDetector.getInstance().isConnected() == false) {
                    completed = false;
                    break;
                } else {
                    output.write(buffer, 0, count);
                }
            }

            input.close();
            output.close();

            // Drop a partial download
            if (completed == false || ConnectionDetector.getInstance().isConnected() == false) {
                File file = new File(cacheDir.getPath() + File.separator + entry.fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        }catch(SocketTimeoutException e){
            completed = false;
            closeQuietly(input);
            closeQuietly(output);
            if(completed == false){
                File file = new File(cacheDir.getPath() + File.separator + entry.fileName);
                if(file.exists()){
                    file.delete();
                }
            }
            e.printStackTrace();
        } catch(Exception e){
            closeQuietly(input);
            closeQuietly(output);
            File file = new File(cacheDir.getPath() + File.separator + entry.fileName);
            if(file.exists()){
                file.delete();
            }
            e.printStackTrace();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    private static void closeQuietly(java.io.Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
