/*
 * Holds the default vertical catalogue and search ribbon as JSON text, with the visible labels
 * filled in from the app's localized string resources. Both values are built when the interface is
 * initialized, which the JVM does once, on the first read of either field, in textual order:
 * verticalsJson is built first, then ribbonReady runs loadRibbon. Every label comes from
 * VectorApp.getInstance(), so the application instance and its resources must be ready before
 * anything reads these fields. If a lookup throws, initialization fails with
 * ExceptionInInitializerError, and later reads of the interface get NoClassDefFoundError rather
 * than a second attempt.
 */
package com.velrevan.search.verticals;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * Interface fields are implicitly public static final, so the text is built once per class loader
 * and shared by every reader. Implementing this interface does not by itself run the initializers,
 * because it declares no default methods; only reading a field does.
 */
public interface VerticalsConfig {

    String verticalsJson="{\n" +
            "    \"results\": {\n" +
            "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
            "        \"data\": {\n" +
            "            \"pop\": [\n" +
                                    "                    \n" +
                                    "                    [\"89\", \"Restaurants\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_resto)+"\", \"in_restaurant\", \"1\", \"3\", \"\", \"1\", \"chinese, lounge bar, pizza, punjabi, italian\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"95\", \"Travel\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_travel)+"\", \"in_travel_new\", \"4\", \"3\", \"\", \"1\", \"flights, bus, trains, Taxi, hotels\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"57\", \"Doctors\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_doctors)+"\", \"in_doctors_new\", \"3\", \"3\", \"\", \"1\", \"doctors, hospitals, chemists, dentists, Labs\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"250\", \"Shopping\", \""+VectorApp.getInstance().getString(R.string.vertical_shopping)+"\", \"in_shopping\", \"7\", \"3\", \"\", \"1\", \"mobile, tv, camera, washing machine\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"97\", \"Movies\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_movies)+"\", \"in_movies\", \"2\", \"3\", \"\", \"1\", \"movies, events, plays, sports, all\", \"0\", \"1\", \"1\"],\n" +
                "\n" +
                "                    [\"71\", \"Hotels\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_hotels)+"\", \"in_hotels\", \"6\", \"3\", \"https://win.directory.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=1309&hide_header=1\", \"0\", \"3 star, 4 star, 5 star\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"524\", \"Taxi\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_taxi)+"\", \"in_taxi\", \"6\", \"3\", \"\", \"0\", \"cab & car Rental, 24 hours taxi\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"299\", \"Recharge\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_recharge)+"\", \"in_recharge\", \"10\", \"3\", \"https://win.directory.example/21may2018/verticalroute.php?case=bp&source=1&wap=1&native=1&version=1309&hide_header=1\", \"1\", \"mobile, dth, data card, electricity, gas\", \"0\", \"1\", \"1\"],\n" +
                "                    \n" +
                "                \n" +
                "                    [\"59\", \"Repairs\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_repairs)+"\", \"in_repairs\", \"14\", \"3\", \"\", \"0\", \"mobile, laptop, car, AC, washing machine\", \"0\", \"0\", \"1\"],\n" +
                "                    [\"88\", \"Real Estate\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_realestate)+"\", \"in_realstate\", \"50\", \"3\", \"\", \"1\", \"buy, sell, rent, PG\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"330\", \"Jobs\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_jobs)+"\", \"in_jobs\", \"55\", \"3\", \"\", \"0\", \"animation, CAD, programming language..\", \"0\", \"0\", \"1\"],\n" +
                "                    [\"280\", \"Loans\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_loan)+"\", \"in_loans\", \"44\", \"3\", \"\", \"0\", \"home, car , personal, education\", \"0\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"210\", \"Fitness\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_fitness)+"\", \"in_fitness\", \"34\", \"3\", \"\", \"1\", \"gyms, yoga, weight loss, dieticians\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"278\", \"Grocery\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_grocery)+"\", \"in_grocery\", \"9\", \"3\", \"\", \"1\", \"grocery, medicine, fruits, vegetables\", \"0\", \"1\", \"1\"],\n" +
                "\n" +
                "                    [\"264\", \"Beauty\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_beauty)+"\", \"in_beauty\", \"17\", \"3\", \"\", \"1\", \"spa, salons, parlors, beauty services\", \"0\", \"1\", \"1\"],\n" +
                "\n" +
                "                    [\"407\", \"Movies Online\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_movies_online)+"\", \"ic_streaming\", \"99\", \"0\", \"https://www.directory.example/streaming?hide_header=1&wap=1&source=1&native=1&version=1309\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"601\", \"Stock Quotes\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_stock_qts)+"\", \"in_stock\", \"99\", \"0\", \"https://www.directory.example/verticals/stocks/home?hide_header=1&wap=1&source=1&native=1&version=1309\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    [\"296\", \"Florists\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_florists)+"\", \"in_flower_new\", \"99\", \"0\", \"\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    [\"308\", \"Home Services\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_home_services)+"\", \"in_homeservices_new\", \"38\", \"3\", \"\", \"1\", \"laundry, cleaning, maids..\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"279\", \"Rent or Hire\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_rent_or_hire)+"\", \"in_rent\", \"13\", \"3\", \"\", \"1\", \"plumber, electrician, carpenter, painter\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"285\", \"Insurance\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_insurance)+"\", \"in_insurance_new\", \"17\", \"3\", \"https://www.directory.example/insurance?source=1&native=1&version=1309&hide_header=1&wap=1\", \"1\", \"spa, salons, parlors, beauty services\", \"0\", \"1\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"58\", \"Education\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_education)+"\", \"in_education_new\", \"31\", \"3\", \"\", \"1\", \"schools, colleges, coaching classes, training insitutes\", \"1\", \"0\", \"1\"],\n" +
                "                    [\"289\", \"Training\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_training)+"\", \"in_training\", \"55\", \"3\", \"\", \"0\", \"animation, CAD, programming language..\", \"0\", \"0\", \"1\"],\n" +
                "                    [\"206\", \"Party\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_party)+"\", \"in_party_in\", \"47\", \"3\", \"\", \"1\", \"banquet, decorators, caterers, sound system\", \"0\", \"1\", \"1\"],\n" +
                "                     [\"275\", \"Caterers\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_caterers)+"\", \"in_caterers\", \"28\", \"3\", \"\", \"1\", \"parties, wedding..\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"307\", \"Wedding\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_wedding)+"\", \"in_wedding_new\", \"57\", \"3\", \"\", \"1\", \"a to z on weddings\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"-1\", \"More\", \""+VectorApp.getInstance().getResources().getString(R.string.vertical_more)+"\", \"in_more\", \"10\", \"3\", \"https://www.directory.example/online-bill-payment?source=1&wap=1&native=1&version=1309&hide_header=1\", \"1\", \"mobile, dth, data card, electricity, gas\", \"0\", \"1\", \"1\"]\n" +
                "                \n" +
                "                    ],\n" +
                "            \n" +
                "            \n" +
                "            \"banner\": [\"250\", \"Shop Online\", \"Shop Online\", [\"shop0.jpg\", \"shop1.jpg\", \"shop2.jpg\", \"shop3.jpg\", \"shop4.jpg\", \"shop5.jpg\", \"shop6.jpg\", \"shop7.jpg\", \"shop8.jpg\", \"shop9.jpg\"], \"7\", \"3\", \"\", \"0\", \"\", \"1\", \"0\", \"0\", \"1\"],\n" +
                "            \n" +
                "            \"rest\": [\n" +
                "        \n" +
                "                     ]\n" +
                "        }\n" +
                "    },\n" +
                "    \"errorcode\": \"0\",\n" +
                "    \"msg\": \"\"\n" +
                "}";

    /**
     * Assigning the result of loadRibbon to a static field is what makes loadRibbon run during
     * interface initialization, right after verticalsJson. The field is true whenever
     * initialization finishes, because a failed resource lookup throws instead of returning.
     */
    boolean ribbonReady=loadRibbon();

    // Builds the default ribbon JSON during interface initialization; the result is not kept.
    private static boolean loadRibbon() {
        // Builds an eight-element JSON array, one object per ribbon entry, each with name,
        // action_name, img, url, type, act and force, all as strings. Only name is localized,
        // through one getString call per entry, while action_name stays a fixed English identifier
        // that can be matched independently of the user's language. The url is empty for News,
        // Live TV and Map and set for the others, and the type values used are "1", "2" and "3".
        // Because this runs inside the static initializer, the eight resource lookups happen once
        // per class loader, using whatever locale is active at that moment; a later language
        // change does not rebuild the text.
        String ribbonjson="[{\n" +
                "\t\t\"name\": \""+ VectorApp.getInstance().getResources().getString(R.string.srp_news)+"\",\n" +
                "\t\t\"action_name\": \"News\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_news_icn.png\",\n" +
                "\t\t\"url\": \"\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_live_tv)+"\",\n" +
                "\t\t\"action_name\": \"Live TV\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_live_tv_icn.png\",\n" +
                "\t\t\"url\": \"\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_movies)+"\",\n" +
                "\t\t\"action_name\": \"Movies Online\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_movies_icn.png\",\n" +
                "\t\t\"url\": \"https://www.directory.example/streaming?\",\n" +
                "\t\t\"type\": \"2\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_music)+"\",\n" +
                "\t\t\"action_name\": \"Music\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_music_icn.png\",\n" +
                "\t\t\"url\": \"https://gaana.com/\",\n" +
                "\t\t\"type\": \"3\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_radio)+"\",\n" +
                "\t\t\"action_name\": \"Radio\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_radio_icn.png\",\n" +
                "\t\t\"url\": \"https://www.directory.example/radio?\",\n" +
                "\t\t\"type\": \"2\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_jd_pay)+"\",\n" +
                "\t\t\"action_name\": \"JD Pay\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_jd_pay_icn.png\",\n" +
                "\t\t\"url\": \"https://wap.directory.example/jdpay2/?\",\n" +
                "\t\t\"type\": \"2\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_map)+"\",\n" +
                "\t\t\"action_name\": \"Map\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_map_icn.png\",\n" +
                "\t\t\"url\": \"\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.srp_images)+"\",\n" +
                "\t\t\"action_name\": \"Images\",\n" +
                "\t\t\"img\": \"https://akam.cdn.assets.example/images/icons/ribbon/e_images_icn.png\",\n" +
                "\t\t\"url\": \"https://www.directory.example/image-search?\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t}\n" +
                "]";
        // Always true: there is no branch that returns false, and any failure while building the
        // string propagates as an exception out of interface initialization.
        return true;
    }
}
