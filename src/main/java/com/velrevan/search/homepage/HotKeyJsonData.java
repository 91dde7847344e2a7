package com.velrevan.search.homepage;

import java.util.HashMap;
import java.util.Map;

/**
 * The hot keys bundled with the app, one JSON text per country code (HomePageData reads
 * "results.data" of it). The tree bundles none, so every country falls back as HomePageData's
 * catch does for a code without bundled JSON.
 */
public class HotKeyJsonData {
    public static final Map<String, String> jsonByCode = new HashMap<>();
}
