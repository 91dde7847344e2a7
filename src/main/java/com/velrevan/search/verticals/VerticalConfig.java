/*
 * Holds a built-in catalogue of verticals as JSON text, plus a flag set by a ribbon-building step,
 * both computed once when this interface is first initialized. Display names are read from
 * localized string resources and spliced into the JSON, so the text reflects the locale active at
 * first access and is not rebuilt later. The catalogue uses a column-and-row layout: "columns"
 * names each position, and each entry under "data.pop" is a positional array in that order.
 * "banner" holds a single such array and "rest" is empty. No code here parses the text; readers
 * must parse it and convert values themselves.
 */
package com.velrevan.search.verticals;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * Every field here is implicitly public, static and final. Both initializers call into resources,
 * so they are not compile-time constants and run once, in textual order, the first time either
 * field is read. VectorApp.getInstance() must already return a usable instance by then.
 */
public interface VerticalConfig {
    String verticalsJson = "{\n" +
            "    \"results\": {\n" +
            "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
            "        \"data\": {\n" +
            "            \"pop\": [\n" +
            "                    \n" +
            "                    [\"89\", \"Restaurants\", \""+ VectorApp.getInstance().getResources().getString(R.string.restaurants)+"\", \"in_restaurant\", \"1\", \"3\", \"\", \"1\", \"chinese, lounge bar, pizza, punjabi, italian\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"95\", \"Travel\", \""+VectorApp.getInstance().getResources().getString(R.string.travel)+"\", \"in_travel_new\", \"4\", \"3\", \"\", \"1\", \"flights, bus, trains, Taxi, hotels\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"57\", \"Doctors\", \""+VectorApp.getInstance().getResources().getString(R.string.doctors)+"\", \"in_doctors_new\", \"3\", \"3\", \"\", \"1\", \"doctors, hospitals, chemists, dentists, Labs\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"250\", \"Shopping\", \""+VectorApp.getInstance().getString(R.string.shopping)+"\", \"in_shopping\", \"7\", \"3\", \"\", \"1\", \"mobile, tv, camera, washing machine\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"97\", \"Movies\", \""+VectorApp.getInstance().getResources().getString(R.string.movies)+"\", \"in_movies\", \"2\", \"3\", \"\", \"1\", \"movies, events, plays, sports, all\", \"0\", \"1\", \"1\"],\n" +
            "\n" +
            "                    [\"71\", \"Hotels\", \""+VectorApp.getInstance().getResources().getString(R.string.hotels)+"\", \"in_hotels\", \"6\", \"3\", \"https://win.listings.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=762&hide_header=1\", \"0\", \"3 star, 4 star, 5 star\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"524\", \"Taxi\", \""+VectorApp.getInstance().getResources().getString(R.string.taxi)+"\", \"in_taxi\", \"6\", \"3\", \"\", \"0\", \"cab & car Rental, 24 hours taxi\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"299\", \"Recharge\", \""+VectorApp.getInstance().getResources().getString(R.string.recharge)+"\", \"in_recharge\", \"10\", \"3\", \"https://win.listings.example/21may2018/verticalroute.php?case=bp&source=1&wap=1&native=1&version=762&hide_header=1\", \"1\", \"mobile, dth, data card, electricity, gas\", \"0\", \"1\", \"1\"],\n" +
            "                    \n" +
            "                \n" +
            "                    [\"59\", \"Repairs\", \""+VectorApp.getInstance().getResources().getString(R.string.repairs)+"\", \"in_repairs\", \"14\", \"3\", \"\", \"0\", \"mobile, laptop, car, AC, washing machine\", \"0\", \"0\", \"1\"],\n" +
            "                    [\"88\", \"Real Estate\", \""+VectorApp.getInstance().getResources().getString(R.string.real_estate)+"\", \"in_realstate\", \"50\", \"3\", \"\", \"1\", \"buy, sell, rent, PG\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"330\", \"Jobs\", \""+VectorApp.getInstance().getResources().getString(R.string.jobs)+"\", \"in_jobs\", \"55\", \"3\", \"\", \"0\", \"animation, CAD, programming language..\", \"0\", \"0\", \"1\"],\n" +
            "                    [\"280\", \"Loans\", \""+VectorApp.getInstance().getResources().getString(R.string.loans)+"\", \"in_loans\", \"44\", \"3\", \"\", \"0\", \"home, car , personal, education\", \"0\", \"0\", \"1\"],\n" +
            "                    \n" +
            "                    \n" +
            "                    [\"210\", \"Fitness\", \""+VectorApp.getInstance().getResources().getString(R.string.fitness)+"\", \"in_fitness\", \"34\", \"3\", \"\", \"1\", \"gyms, yoga, weight loss, dieticians\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"278\", \"Grocery\", \""+VectorApp.getInstance().getResources().getString(R.string.grocery)+"\", \"in_grocery\", \"9\", \"3\", \"\", \"1\", \"grocery, medicine, fruits, vegetables\", \"0\", \"1\", \"1\"],\n" +
            "\n" +
            "                    [\"264\", \"Beauty\", \""+VectorApp.getInstance().getResources().getString(R.string.beauty)+"\", \"in_beauty\", \"17\", \"3\", \"\", \"1\", \"spa, salons, parlors, beauty services\", \"0\", \"1\", \"1\"],\n" +
            "\n" +
            "                    [\"407\", \"Movies Online\", \""+VectorApp.getInstance().getResources().getString(R.string.movies_online)+"\", \"ic_streaming\", \"99\", \"0\", \"https://www.listings.example/streaming?hide_header=1&wap=1&source=1&native=1&version=762\", \"1\", \"\", \"0\", \"1\"],\n" +
            "                    \n" +
            "                    \n" +
            "                    [\"601\", \"Stock Quotes\", \""+VectorApp.getInstance().getResources().getString(R.string.stock_quotes)+"\", \"in_stock\", \"99\", \"0\", \"https://www.listings.example/verticals/stocks/home?hide_header=1&wap=1&source=1&native=1&version=762\", \"1\", \"\", \"0\", \"1\"],\n" +
            "                    [\"296\", \"Florists\", \""+VectorApp.getInstance().getResources().getString(R.string.florists)+"\", \"in_flower_new\", \"99\", \"0\", \"\", \"1\", \"\", \"0\", \"1\"],\n" +
            "                    \n" +
            "                    [\"308\", \"Home Services\", \""+VectorApp.getInstance().getResources().getString(R.string.home_services)+"\", \"in_homeservices_new\", \"38\", \"3\", \"\", \"1\", \"laundry, cleaning, maids..\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"279\", \"Rent or Hire\", \""+VectorApp.getInstance().getResources().getString(R.string.rent_n_hire)+"\", \"in_rent\", \"13\", \"3\", \"\", \"1\", \"plumber, electrician, carpenter, painter\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"285\", \"Insurance\", \""+VectorApp.getInstance().getResources().getString(R.string.insurance)+"\", \"in_insurance_new\", \"17\", \"3\", \"https://www.listings.example/insurance?source=1&native=1&version=762&hide_header=1&wap=1\", \"1\", \"spa, salons, parlors, beauty services\", \"0\", \"1\", \"1\"],\n" +
            "                    \n" +
            "                    \n" +
            "                    [\"58\", \"Education\", \""+VectorApp.getInstance().getResources().getString(R.string.education)+"\", \"in_education_new\", \"31\", \"3\", \"\", \"1\", \"schools, colleges, coaching classes, training insitutes\", \"1\", \"0\", \"1\"],\n" +
            "                    [\"289\", \"Training\", \""+VectorApp.getInstance().getResources().getString(R.string.training)+"\", \"in_training\", \"55\", \"3\", \"\", \"0\", \"animation, CAD, programming language..\", \"0\", \"0\", \"1\"],\n" +
            "                    [\"206\", \"Party\", \""+VectorApp.getInstance().getResources().getString(R.string.party)+"\", \"in_party_in\", \"47\", \"3\", \"\", \"1\", \"banquet, decorators, caterers, sound system\", \"0\", \"1\", \"1\"],\n" +
            "                     [\"275\", \"Caterers\", \""+VectorApp.getInstance().getResources().getString(R.string.caterers)+"\", \"in_caterers\", \"28\", \"3\", \"\", \"1\", \"parties, wedding..\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"307\", \"Wedding\", \""+VectorApp.getInstance().getResources().getString(R.string.wedding)+"\", \"in_wedding_new\", \"57\", \"3\", \"\", \"1\", \"a to z on weddings\", \"0\", \"1\", \"1\"],\n" +
            "                    [\"-1\", \"More\", \""+VectorApp.getInstance().getResources().getString(R.string.more)+"\", \"in_more\", \"10\", \"3\", \"https://www.listings.example/online-bill-payment?source=1&wap=1&native=1&version=762&hide_header=1\", \"1\", \"mobile, dth, data card, electricity, gas\", \"0\", \"1\", \"1\"]\n" +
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
    * This flag exists only to run initRibbon during interface initialization. Its lookups
    * therefore happen after those for verticalsJson, because Java initializes interface fields in
    * textual order. If getInstance or getResources throws during either initializer, the first
    * access fails with ExceptionInInitializerError, and later accesses to this interface fail with
    * NoClassDefFoundError rather than retrying.
    */
   boolean ribbonLoaded=initRibbon();


    // Builds the ribbon JSON but does not parse it; always reports success.
    private static boolean initRibbon() {
        // Builds a JSON array of eight objects, each with the keys name, action_name, img, url,
        // type, act and force, and every value is a string. Only name is localized. action_name
        // stays the same English text in every locale, so it is the stable key for telling entries
        // apart. type takes the values "1", "2" and "3" across entries, act is "0" or "1", and
        // force is "0" for all eight. The same unescaped-splicing rule as the catalogue applies: a
        // translated name containing a double quote or backslash would break the JSON.
        String ribbonJson = "[{\n" +
                "\t\t\"name\": \""+ VectorApp.getInstance().getResources().getString(R.string.news)+"\",\n" +
                "\t\t\"action_name\": \"News\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_news_icn.png\",\n" +
                "\t\t\"url\": \"\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.live_tv)+"\",\n" +
                "\t\t\"action_name\": \"Live TV\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_live_tv_icn.png\",\n" +
                "\t\t\"url\": \"\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.keyAutoStopAfterPause)+"\",\n" +
                "\t\t\"action_name\": \"Movies Online\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_movies_icn.png\",\n" +
                "\t\t\"url\": \"https://www.listings.example/streaming?\",\n" +
                "\t\t\"type\": \"2\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+ VectorApp.getInstance().getResources().getString(R.string.music)+"\",\n" +
                "\t\t\"action_name\": \"Music\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_music_icn.png\",\n" +
                "\t\t\"url\": \"https://gaana.com/\",\n" +
                "\t\t\"type\": \"3\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+ VectorApp.getInstance().getResources().getString(R.string.radio)+"\",\n" +
                "\t\t\"action_name\": \"Radio\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_radio_icn.png\",\n" +
                "\t\t\"url\": \"https://www.listings.example/radio?\",\n" +
                "\t\t\"type\": \"2\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+VectorApp.getInstance().getResources().getString(R.string.jd_pay)+"\",\n" +
                "\t\t\"action_name\": \"JD Pay\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_jd_pay_icn.png\",\n" +
                "\t\t\"url\": \"https://wap.listings.example/pay2/?\",\n" +
                "\t\t\"type\": \"2\",\n" +
                "\t\t\"act\": \"0\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+ VectorApp.getInstance().getResources().getString(R.string.map)+"\",\n" +
                "\t\t\"action_name\": \"Map\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_map_icn.png\",\n" +
                "\t\t\"url\": \"\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t},\n" +
                "\t{\n" +
                "\t\t\"name\": \""+ VectorApp.getInstance().getResources().getString(R.string.images)+"\",\n" +
                "\t\t\"action_name\": \"Images\",\n" +
                "\t\t\"img\": \"https://akam.cdn.mediabox.example/images/icons/ribbon/e_images_icn.png\",\n" +
                "\t\t\"url\": \"https://www.listings.example/image-search?\",\n" +
                "\t\t\"type\": \"1\",\n" +
                "\t\t\"act\": \"1\",\n" +
                "\t\t\"force\": \"0\"\n" +
                "\t}\n" +
                "]";

        // No path returns false. If a resource lookup above throws, the exception escapes the
        // method instead, so a value of true says only that the concatenation finished, not that
        // any ribbon data was checked.
        return true;
    }
}
