/*
 * Hands out lazily created ResultPageService instances, with one static cache field for each
 * backend variant. Each getter checks its field; if the field is null, it takes the ApiUtils.class
 * lock, checks again, and stores the result of calling create(ResultPageService.class) on the Retrofit that a
 * RetrofitClient factory returns for one of the base-URL constants below. The getters differ only
 * in which factory, which constant and which cache field they use. RetrofitClient keeps its own
 * cache per factory, so the objects passed in here are built once and then reused.
 */
package com.velrevan.search.base;

import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.util.AppLogger2;

public class ApiUtils {

    /**
     * JUSTDIAL_BASE_URL, JUSTDIAL_BASE_URL_2019_STAGING, JUSTDIAL_BASE_URL_2019,
     * JUSTDIAL_BASE_URL_2020, JD_STAGING_URL_NEW and JD_MART_BETA all hold the same string. They
     * are separate constants, so changing one does not change the others.
     */
    public static final String JUSTDIAL_BASE_URL = "https://api.directory.example/01march2023/";

    public static final String JUSTDIAL_BASE_URL_MAR_2020 = "https://api.directory.example/20march2020/";


    public static final String JUSTDIAL_BASE_URL_2019_STAGING = "https://api.directory.example/01march2023/";

    public static final String JUSTDIAL_BASE_URL_2019 = "https://api.directory.example/01march2023/";

    public static final String JUSTDIAL_BASE_URL_2020 = "https://api.directory.example/01march2023/";

    public static final String JUSTDIAL_BASE_URL_2021 = "https://api.directory.example/01may2020/";

    public static final String JD_STAGING_URL_NEW = "https://api.directory.example/01march2023/";


    public static final String HOT_LEAD_API = "https://api.directory.example/jd-business/api/";

    public static final String MYJD_BASE_URL = "https://api.directory.example/jdxperts/user/";


    public static final String MYJD_AUTOSUGGEST_URL = "https://api.directory.example/jdxperts/vendor/";


    public static final String JUSTDIAL_BASE_URL_ADD_CART = "https://api.directory.example/20march2020/mpcart.php";
    public static final String JD_MART_BETA = "https://api.directory.example/01march2023/";

    public static final String MYJD_BASE_URL_HELP ="https://messages.directory.example/api/";

    /**
     * Each field below is assigned only inside its getter's locked block, and only while it is
     * null. It is never reset, so after the first successful build every later call returns the
     * same object.
     */
    private static volatile ResultPageService API_SERVICE;

    private static volatile ResultPageService API_SERVICE_HELP;

    private static volatile ResultPageService API_SERVICE_JSON;


    private static volatile ResultPageService API_SERVICE_JDMART_JSON;

    private static volatile ResultPageService API_SERVICE_JDMART_JSON2020;

    private static volatile ResultPageService API_SERVICE_STAGING_JSON;

    private static volatile ResultPageService API_SERVICE_MARKETPLACE;

    private static volatile ResultPageService API_SERVICE_MARKETPLACE2020;

    private static volatile ResultPageService MYJD_API_SERVICE_JSON;

    private static volatile ResultPageService MYJD_API_AUTOSUGGEST_SERVICE_JSON;


    private static volatile ResultPageService API_JSON_SERVICE;

    private static volatile ResultPageService API_SERVICE_HOTLEAD;

    private static ResultPageService API_SERVICE_STAGGING;

    // Private constructor to avoid instantiation
    private ApiUtils() {
    }

    /**
     * The outer null check skips the lock once the service exists. The inner check, made while
     * holding the lock, stops a thread that was waiting on the lock from building a second
     * instance over the first.
     */
    public static ResultPageService getAPIService() {
        if (API_SERVICE == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE == null) {
                    API_SERVICE = RetrofitClient.getClient(JUSTDIAL_BASE_URL).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE;
    }

    /**
     * Uses getClientHelp, the only RetrofitClient factory that passes two objects to b.
     */
    public static ResultPageService getAPIServiceHelp() {
        if (API_SERVICE_HELP == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_HELP == null) {
                    API_SERVICE_HELP = RetrofitClient.getClientHelp(MYJD_BASE_URL_HELP).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE_HELP;
    }

    /**
     * Follows the same pattern as getAPIService, but uses HOT_LEAD_API and RetrofitClient's
     * separate retrofithotlead cache.
     */
    public static ResultPageService getAPIServiceHotLead() {
        if (API_SERVICE_HOTLEAD == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_HOTLEAD == null) {
                    API_SERVICE_HOTLEAD = RetrofitClient.getClientHotLead(HOT_LEAD_API).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE_HOTLEAD;
    }

    /**
     * Its name differs from getAPIJSONService only in letter case. This one goes through
     * getJsonClient with JUSTDIAL_BASE_URL and fills API_JSON_SERVICE.
     */
    public static ResultPageService getApiJsonService() {
        if (API_JSON_SERVICE == null) {
            synchronized (ApiUtils.class) {
                if (API_JSON_SERVICE == null) {
                    API_JSON_SERVICE = RetrofitClient.getJsonClient(JUSTDIAL_BASE_URL).create(ResultPageService.class);
                }
            }
        }

        return API_JSON_SERVICE;
    }

    /**
     * JUSTDIAL_BASE_URL_2019 has the same value as JUSTDIAL_BASE_URL, but the Retrofit comes from
     * RetrofitClient's retrofitJSON cache, not the one used by getApiJsonService.
     */
    public static ResultPageService getAPIJSONService() {
        if (API_SERVICE_JSON == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_JSON == null) {
                    API_SERVICE_JSON = RetrofitClient.getJSONObjectClient(JUSTDIAL_BASE_URL_2019).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE_JSON;
    }

    /**
     * This getter's Retrofit is the only one built on HomepageUtils.buildSecondaryClient instead of
     * buildHttpClient.
     */
    public static ResultPageService getAPIJSONService2019staging() {
        if (API_SERVICE_STAGING_JSON == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_STAGING_JSON == null) {
                    API_SERVICE_STAGING_JSON = RetrofitClient.getJSONObjectClientStaging(JUSTDIAL_BASE_URL_2019_STAGING).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE_STAGING_JSON;
    }


    /**
     * Fills API_SERVICE_JDMART_JSON through getJSONObjectClientJdmart. getAPIJSONServiceJDMART
     * uses the same constant but fills API_SERVICE_JDMART_JSON2020 through getJSONObjectClientN,
     * so field names and getter names do not line up.
     */
    public static ResultPageService getAPIJSONService2020() {
        if (API_SERVICE_JDMART_JSON == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_JDMART_JSON == null) {
                    API_SERVICE_JDMART_JSON = RetrofitClient.getJSONObjectClientJdmart(JUSTDIAL_BASE_URL_2020).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE_JDMART_JSON;
    }

    public static ResultPageService getAPIJSONServiceJDMART() {
        if (API_SERVICE_JDMART_JSON2020 == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_JDMART_JSON2020 == null) {
                    API_SERVICE_JDMART_JSON2020 = RetrofitClient.getJSONObjectClientN(JUSTDIAL_BASE_URL_2020).create(ResultPageService.class);
                }
            }
        }

        return API_SERVICE_JDMART_JSON2020;
    }


    public static ResultPageService getMyJDAPIJSONService() {
        if (MYJD_API_SERVICE_JSON == null) {
            synchronized (ApiUtils.class) {
                if (MYJD_API_SERVICE_JSON == null) {
                    MYJD_API_SERVICE_JSON = RetrofitClient.getJSONObjectMyJdClient(MYJD_BASE_URL).create(ResultPageService.class);
                }
            }
        }

        return MYJD_API_SERVICE_JSON;
    }

    public static ResultPageService getMyJDAPIAUTOSUGGESTJSONService() {
        if (MYJD_API_AUTOSUGGEST_SERVICE_JSON == null) {
            synchronized (ApiUtils.class) {
                if (MYJD_API_AUTOSUGGEST_SERVICE_JSON == null) {
                    MYJD_API_AUTOSUGGEST_SERVICE_JSON = RetrofitClient.getJSONObjectMyJdClient(MYJD_AUTOSUGGEST_URL).create(ResultPageService.class);
                }
            }
        }
        // Runs on every call, not only the first, and after the field is set, so it never
        // dereferences null.
        AppLogger2.logMessage("Alex here url " + MYJD_API_AUTOSUGGEST_SERVICE_JSON.toString());
        return MYJD_API_AUTOSUGGEST_SERVICE_JSON;
    }

    /**
     * Passes a literal base URL to the factory instead of one of the constants above.
     */
    public static ResultPageService getMarketPlaceJSon() {
        if (API_SERVICE_MARKETPLACE == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_MARKETPLACE == null) {
                    API_SERVICE_MARKETPLACE = RetrofitClient.getJSONObjectMARKetPlaceClient("https://api.directory.example/01march2019/").create(ResultPageService.class);
                }
            }
        }
        AppLogger2.logMessage("Alex here url " + API_SERVICE_MARKETPLACE.toString());
        return API_SERVICE_MARKETPLACE;
    }
    public static ResultPageService getJdMartBeta() {
        if (API_SERVICE_MARKETPLACE2020 == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_MARKETPLACE2020 == null) {
                    API_SERVICE_MARKETPLACE2020 = RetrofitClient.getJSONObjectMARKetPlaceClient(JD_MART_BETA).create(ResultPageService.class);
                }
            }
        }
        // Like the other marketplace getters, it logs the service's string form on every call.
        AppLogger2.logMessage("Alex here url 1" + API_SERVICE_MARKETPLACE2020.toString());
        return API_SERVICE_MARKETPLACE2020;
    }

    public static ResultPageService getMarketPlaceJSon2020() {
        if (API_SERVICE_MARKETPLACE2020 == null) {
            synchronized (ApiUtils.class) {
                if (API_SERVICE_MARKETPLACE2020 == null) {
                    API_SERVICE_MARKETPLACE2020 = RetrofitClient.getJSONObjectMARKetPlaceClient(JUSTDIAL_BASE_URL).create(ResultPageService.class);
                }
            }
        }
        AppLogger2.logMessage("Alex here url 1" + API_SERVICE_MARKETPLACE2020.toString());
        return API_SERVICE_MARKETPLACE2020;
    }


}
