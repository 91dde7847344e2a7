/*
 * Supplies a fallback list of search verticals as one JSON text shaped like the server's
 * vertical-list reply. The text is computed once, when the interface is first initialised, and
 * stored in the implicitly public static final field verticalsJson, so every reader shares the
 * same string. Each vertical is a positional array whose values line up index by index with the
 * names in results.columns, so a reader must pair them by position rather than by key. Because
 * building the text asks VectorApp.getInstance() for string resources, the application instance
 * must already exist when the interface is first touched.
 */
package com.velrevan.search.verticals;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * Default vertical list as a JSON string in the shape of the API response
 * ({@code results.columns}, {@code results.data}, {@code errorcode}, {@code msg}).
 */
public interface VerticalCatalog {

    /**
     * The vertical list JSON, built once when the interface is initialised.
     */
    String verticalsJson = buildVerticalsJson();

    /** Builds the vertical list JSON. The older "pop"/"rest" layout is still
     *  assembled here but only the newer layout is returned. */
    private static String buildVerticalsJson() {
        // Evaluating this expression runs every getResources().getString call in it, one per row
        // (25 under "pop" and 18 under "rest", 43 in all), so each referenced string resource must
        // exist or initialisation fails. Every row here has eleven values, matching the eleven
        // column names. The third value (vdn) is the localised display name taken from resources,
        // while the second (vn) is a fixed English name. For example, the row for vid 105 pairs vn
        // "Restaurants" with whatever R.string.word_restaurants resolves to in the current locale.
        // Empty strings mark a row with no link or no tag.
        String json =

        "{\n\n" +
        "    \"results\": {\n" +
        "        \"columns\": [\n" +
        "            \"vid\",\n" +
        "            \"vn\",\n" +
        "            \"vdn\",\n" +
        "            \"img\",\n" +
        "            \"pos\",\n" +
        "            \"atype\",\n" +
        "            \"link\",\n" +
        "            \"title\",\n" +
        "            \"tag\",\n" +
        "            \"textColor\",\n" +
        "            \"gradient\"\n" +
        "        ],\n" +
        "        \"data\": {\n" +
        "            \"pop\": [\n" +
        "                [\n" +
        "                    \"250\",\n" +
        "                    \"Shop Online\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_shop_online) + "\",\n" +
        "                    \"in_shopping\",\n" +
        "                    \"99\",\n" +
        "                    \"1\",\n" +
        "                    \"https://www.amazon.ca/\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"105\",\n" +
        "                    \"Restaurants\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_restaurants) + "\",\n" +
        "                    \"in_restaurant\",\n" +
        "                    \"99\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"cusines, bars, take out, desserts, must eats\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"106\",\n" +
        "                    \"Movies\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_movies) + "\",\n" +
        "                    \"in_movies\",\n" +
        "                    \"99\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"117\",\n" +
        "                    \"Nightlife\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_nightlife) + "\",\n" +
        "                    \"in_nightlife\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"bars, pubs, lounges\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"139\",\n" +
        "                    \"travel\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_travel) + "\",\n" +
        "                    \"in_travel\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"flights, hotels , cruises, car Rentals \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"113\",\n" +
        "                    \"Hotels\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_hotels) + "\",\n" +
        "                    \"in_hotels\",\n" +
        "                    \"99\",\n" +
        "                    \"3\",\n" +
        "                    \"https://win.directory.example/26june2015/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\",\n" +
        "                    \"0\",\n" +
        "                    \"luxury, comfort, budget\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"111\",\n" +
        "                    \"Taxis\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_taxis) + "\",\n" +
        "                    \"in_taxi\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"https://www.directory.example/ca/mob/travel?source=1&wap=1&native=0&version=&t=cars\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"114\",\n" +
        "                    \"Doctors\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_doctors) + "\",\n" +
        "                    \"in_doctors\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"dentists, chiropractors, ENT, physicians\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"165\",\n" +
        "                    \"Car Rental\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_car_rental) + "\",\n" +
        "                    \"in_cab_car_rental\",\n" +
        "                    \"99\",\n" +
        "                    \"3\",\n" +
        "                    \"https://ca.directory.example/mob/travel?t=cars\",\n" +
        "                    \"0\",\n" +
        "                    \"rent a car, reservations, drop off\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"163\",\n" +
        "                    \"Daily Needs\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_daily_needs) + "\",\n" +
        "                    \"in_daily_needs\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"grocery, pharmacy, farmers market, delis\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"170\",\n" +
        "                    \"Fitness\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_fitness) + "\",\n" +
        "                    \"in_fitness\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"gyms , fitness centers , health clubs, aerobics\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"122\",\n" +
        "                    \"Beauty & Spa\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_beauty_spa) + "\",\n" +
        "                    \"in_spasalon\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"salons, day spas, tattooing\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"154\",\n" +
        "                    \"Home Services\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_home_services) + "\",\n" +
        "                    \"in_homeservices\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"carpenters, plumbing , dry Cleaners, locksmiths \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"143\",\n" +
        "                    \"Home Improvement\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_home_improvement) + "\",\n" +
        "                    \"in_home_improvement\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"contractors, interior Designers, landscaping \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"168\",\n" +
        "                    \"Moving & Storage\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_moving_storage) + "\",\n" +
        "                    \"in_packers_movers\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"movers , mini storage, truck rentals\",\n" +
        "                    \"1\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"152\",\n" +
        "                    \"Repairs\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_repairs) + "\",\n" +
        "                    \"in_repairs\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"refrigerators, washers, computers, dryers\",\n" +
        "                    \"0\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"120\",\n" +
        "                    \"Real Estate\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_real_estate) + "\",\n" +
        "                    \"in_realstate.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"buy , sell, rent\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"134\",\n" +
        "                    \"Finance\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_finance) + "\",\n" +
        "                    \"in_finance\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"insurance , loans , credit cards , credit unions \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"158\",\n" +
        "                    \"Insurance\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_insurance) + "\",\n" +
        "                    \"in_insurance\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"auto , dental , farm , travel\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"157\",\n" +
        "                    \"Education\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_education) + "\",\n" +
        "                    \"in_education\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"pre-schools, colleges, high schools, universities\",\n" +
        "                    \"1\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"136\",\n" +
        "                    \"Professional Services\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_professional_services) + "\",\n" +
        "                    \"in_professional_services\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"attorneys, accountants , architects, web designers\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"160\",\n" +
        "                    \"Books\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_books) + "\",\n" +
        "                    \"in_books\",\n" +
        "                    \"99\",\n" +
        "                    \"3\",\n" +
        "                    \"https://ca.directory.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\",\n" +
        "                    \"1\",\n" +
        "                    \"best Sellers , literature , fiction \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"150\",\n" +
        "                    \"Party\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_party) + "\",\n" +
        "                    \"in_party\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"planners, photographers, supplies, rentals \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"174\",\n" +
        "                    \"Catering Services\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_catering_services) + "\",\n" +
        "                    \"in_caterers\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"weddings, parties , events\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"140\",\n" +
        "                    \"Wedding\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_wedding) + "\",\n" +
        "                    \"in_wedding\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"bridal wear , jewelry stores , planners , photographers, banquet halls \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ]\n" +
        "            ],\n" +
        "            \"rest\": [\n" +
        "                [\n" +
        "                    \"135\",\n" +
        "                    \"Active Life\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_active_life) + "\",\n" +
        "                    \"us/icon_activelife.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"parks, playgrounds, clubs \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"175\",\n" +
        "                    \"Deals\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_deals) + "\",\n" +
        "                    \"icon_deals.png\",\n" +
        "                    \"99\",\n" +
        "                    \"3\",\n" +
        "                    \"https://deals.directory.example/canada?source=1&wap=1&native=1&version=7.1\",\n" +
        "                    \"0\",\n" +
        "                    \"Shopping , Restaurants , Beauty , Healthcare\",\n" +
        "                    \"0\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"172\",\n" +
        "                    \"Home Decor\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_home_decor) + "\",\n" +
        "                    \"icon_homedecor.png\",\n" +
        "                    \"99\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"bed & bath, furnitures, kitchen\",\n" +
        "                    \"1\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"171\",\n" +
        "                    \"Flowers\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_flowers) + "\",\n" +
        "                    \"in_flower\",\n" +
        "                    \"99\",\n" +
        "                    \"3\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"Local florists\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"112\",\n" +
        "                    \"Coffee Shops\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_coffee_shops) + "\",\n" +
        "                    \"us/icon_coffeeshops.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"coffee & Tea\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"167\",\n" +
        "                    \"Medical\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_medical) + "\",\n" +
        "                    \"icon_medical.png\",\n" +
        "                    \"99\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"doctors, hospitals, diagnostic clinics, pharmacy\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"123\",\n" +
        "                    \"Automobile\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_automobile) + "\",\n" +
        "                    \"icon_automobile.png\",\n" +
        "                    \"99\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"new , pre-owned, repairs\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"161\",\n" +
        "                    \"Baby Care\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_baby_care) + "\",\n" +
        "                    \"icon_babycare.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"apparels, gear, toys, furniture\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"162\",\n" +
        "                    \"Cleaning Services\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_cleaning_services) + "\",\n" +
        "                    \"us/icon_cleaningservices.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"carpets, rugs, janitors , kitchen\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"126\",\n" +
        "                    \"Day Care\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_day_care) + "\",\n" +
        "                    \"us/icon_daycare.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"child Care, day Care\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"131\",\n" +
        "                    \"Emergency Services\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_emergency_services) + "\",\n" +
        "                    \"icon_emergency.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"ambulance , blood banks, locksmits, towing\",\n" +
        "                    \"0\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"164\",\n" +
        "                    \"EVENT Planning\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_event_planning) + "\",\n" +
        "                    \"us/icon_eventplanning.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"birthday, wedding, party\",\n" +
        "                    \"0\",\n" +
        "                    \"0\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"110\",\n" +
        "                    \"Hospitals\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_hospitals) + "\",\n" +
        "                    \"icon_hospitals.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"166\",\n" +
        "                    \"Liquor Stores\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_liquor_stores) + "\",\n" +
        "                    \"icon_wineshops.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"155\",\n" +
        "                    \"Auto Service\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_auto_service) + "\",\n" +
        "                    \"icon_autocare.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"service, tire, towing \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"169\",\n" +
        "                    \"Pest Control\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_pest_control) + "\",\n" +
        "                    \"us/icon_pestcontrols.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"termite , ants, bugs \",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"127\",\n" +
        "                    \"Shopping\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_shopping) + "\",\n" +
        "                    \"icon_shopping.png\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"clothing, jewelry, watches, furnitures\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ],\n" +
        "                [\n" +
        "                    \"116\",\n" +
        "                    \"Pets\",\n" +
        "                    \"" + VectorApp.getInstance().getResources().getString(R.string.word_pets) + "\",\n" +
        "                    \"icon_petpetcare\",\n" +
        "                    \"99\",\n" +
        "                    \"0\",\n" +
        "                    \"\",\n" +
        "                    \"1\",\n" +
        "                    \"salons, grooming, vets, boarding\",\n" +
        "                    \"0\",\n" +
        "                    \"1\"\n" +
        "                ]\n" +
        "            ]\n" +
        "        }\n" +
        "    },\n" +
        "    \"errorcode\": \"0\",\n" +
        "    \"msg\": \"\"\n\n" +
        "}";

        // This text lists twelve column names, adding skipVerif after gradient, and has only a
        // "pop" array of twenty-one rows, with no "rest" array. Only the first row, vid 250,
        // carries a twelfth value. Each other row stops at gradient after eleven values. Apart
        // from vid 417, whose display name comes from R.string.word_movies_online, the vdn values
        // are fixed English text, so this text makes a single resource lookup. The blank lines
        // between rows are only whitespace inside the array and do not change the parsed result. A
        // new row must keep its values in column order and separate itself from the next row with
        // a comma.
        return "{\n" +
                "    \"results\": {\n" +
                "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                "        \"data\": {\n" +
                "            \"pop\": [\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"250\", \"Shop Online\", \"Shop Online\", \"in_shopping\", \"7\", \"3\", \"https://www.amazon.ca/\", \"1\", \"\", \"0\", \"1\", \"1\"],\n" +
                "                    [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, take out, desserts, must eats\", \"0\", \"1\"],\n" +
                "                    [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                "                    [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.directory.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, car Rentals\", \"0\", \"1\"],\n" +
                "                    [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://www.directory.example/ca/mob/travel?source=1&wap=1&native=0&version=&t=cars\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"dentists, chiropractors, ENT, physicians\", \"0\", \"1\"],\n" +
                "                    [\"165\", \"Car Rental\", \"Car Rentals\", \"in_car_rentals_new\", \"99\", \"3\", \"https://ca.directory.example/mob/travel?t=cars\", \"0\", \"rent a car, reservations, drop off\", \"0\", \"1\"],\n" +
                "                    [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                "                    [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, tattooing\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    [\"154\", \"Home Services\", \"Home Services\", \"in_homeservices_new\", \"99\", \"0\", \"\", \"1\", \"carpenters, plumbing , dry Cleaners, locksmiths\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    \n" +
                "                    [\"168\", \"Moving\", \"Moving & Storage\", \"in_packers_movers_new\", \"99\", \"3\", \"\", \"0\", \"movers , mini storage, truck rentals\", \"1\", \"0\"],\n" +
                "                    [\"417\", \"Movies Online\", \""
                + VectorApp.getInstance().getResources().getString(R.string.word_movies_online)
                + "\", \"ic_streaming\", \"99\", \"0\", \"https://www.directory.example/streaming?hide_header=1&wap=1&source=1&native=1&version=762\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    [\"120\", \"Real Estate\", \"Real Estate\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                "                    [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                "                    [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                "                    \n" +
                "\n" +
                "                    [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                "                   \n" +
                "                    [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://ca.directory.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"1\", \"0\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    \n" +
                "                    [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                "                    [\"174\", \"Catering\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                "                    [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                "            ]\n" +
                "        }\n" +
                "    },\n" +
                "    \"errorcode\": \"0\",\n" +
                "    \"msg\": \"\"\n\n" +
                "}";
    }
}
