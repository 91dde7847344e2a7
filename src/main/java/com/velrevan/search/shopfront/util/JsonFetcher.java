/*
 * Performs a blocking HTTP GET and turns the response body into a JSONObject without letting
 * network or parse failures escape. Every failure path returns an object holding an empty results
 * array instead. These paths are no body, an HTML page, or unparseable text. The HTML case also
 * posts an error dialog, which is the only use of the context passed to the constructor.
 */
package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.velrevan.search.favourites.AlertDialogHelper;

public class JsonFetcher {
    private Context context;
    public JsonFetcher(Context context)
    {
        this.context = context;
    }
    /**
     * Blocks on network I/O, so it must run off the main thread; that is why the dialog is posted
     * through a main-looper Handler.
     */
    public JSONObject fetchJson(String url)
    {
        BufferedReader br = null;
        HttpURLConnection urlConnection=null;
        String response = null;
        try {
            URL url1 = new URL(url);
            urlConnection = (HttpURLConnection) url1.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            StringBuffer buffer = new StringBuffer();
            // HttpURLConnection throws IOException here for error statuses such as 404, so
            // response stays null.
            InputStream stream= urlConnection.getInputStream();
            br = new BufferedReader(new InputStreamReader(stream));
            String line = "";

            while ((line = br.readLine()) != null) {
                buffer.append(line + "\n");
            }
            int length = buffer.length();
            response = buffer.toString();
        }catch (IOException e){}
        finally {
            if(urlConnection != null)
                urlConnection.disconnect();
            try {
                if(br != null)
                    br.close();
            }catch (IOException e){}
        }
        JSONObject json = null;
        try {
            // Null means the request failed; org.json's lenient parser accepts the unquoted key
            // and yields {"results":[]}.
            if (response == null)
                return new JSONObject("{ results: [] }");
            // The check is case-sensitive, so a page with lowercase <html> falls through to
            // parsing, fails, and gets the empty result without a dialog.
            if(!response.contains("<HTML>"))
                return new JSONObject(response);
            else
            {
                // An HTML page instead of JSON: return an empty result and tell the user on the UI thread
                json =  new JSONObject("{ results: [] }");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                        alertDialogHelper.showDialog( "Error in Network!! ", 1, context );

                    }
                });
                return json;
            }
        }catch (JSONException e)
        {
            try {
                return new JSONObject("{ results: [] }");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return json;
        }
        // Reached only when the fallback parse itself fails, and json is still null then.
        return json;
    }
}
