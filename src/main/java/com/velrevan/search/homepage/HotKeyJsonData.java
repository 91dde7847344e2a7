package com.velrevan.search.homepage;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The hot keys bundled with the app, one JSON text per country code (HomePageData reads
 * "results.data" of it). The app bundles those of its default country, "0091"
 * (res/raw/hotkeys_0091.json); a code with no bundled JSON ends in HomePageData's catch.
 */
public class HotKeyJsonData {
    public static final Map<String, String> jsonByCode = new HashMap<>();

    static {
        try (Scanner scanner = new Scanner(VectorApp.getInstance().getResources().openRawResource(R.raw.hotkeys_0091), "UTF-8")) {
            jsonByCode.put("0091", scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
