package com.velrevan.search.eraserMap;

import java.util.LinkedHashMap;

public interface EraserMapApi {
    /**
     * Sends the map's entries with a request to getData.php, relative to the base URL set in
     * createApi.
     */
    @v.s.f("getData.php")
    v.b<String> fetchData(@v.s.u_2 LinkedHashMap<String, String> map);
}
