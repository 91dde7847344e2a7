/*
 * Supplies a fixed list of categories as one JSON string shaped like a server response: a
 * "results" object holds a "columns" header list and a "data" object whose "pop" array has one
 * positional row per category, alongside "errorcode" "0" and an empty "msg". The public constant
 * is the only entry point; a private static helper fills it once, during interface initialization,
 * by joining string literals with display names looked up through
 * VectorApp.getInstance().getResources(). Readers parse the string themselves, because nothing
 * here exposes the rows in any other form.
 */
package com.velrevan.search.verticals;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

/**
 * VerticalCategories
 * <p>
 * Contains hard-coded category data for the verticals, laid out as a categories JSON response.
 * </p>
 */
public interface VerticalCategories {

    /**
     * Full hard-coded category JSON response; some display names are read from string resources.
     */
    public static final String categoriesJson = buildCategoriesJson();

    /**
     * Runs exactly once, when the interface is initialized on first access to categoriesJson. The
     * field is not a compile-time constant, so that access is what triggers this call.
     * VectorApp.getInstance() must already be able to return resources at that moment. An exception thrown
     * here becomes ExceptionInInitializerError, and every later access to the interface in the
     * same process fails with NoClassDefFoundError rather than retrying.
     */
    private static String buildCategoriesJson() {
        // Older layout with a "rest" section; built but not used.
        String legacyJson = "{\n" +
                "\n" +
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
                "                    \"173\",\n" +
                "                    \"Shopping\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.shopping) + "\",\n" +
                "                    \"in_shopping\",\n" +
                "                    \"99\",\n" +
                "                    \"1\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"105\",\n" +
                "                    \"Restaurants\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.restaurants) + "\",\n" +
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
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.movies) + "\",\n" +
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
                "                    \"139\",\n" +
                "                    \"travel\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.travel) + "\",\n" +
                "                    \"in_travel\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"flights, hotels , car rentals \",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"113\",\n" +
                "                    \"Hotels\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.hotels) + "\",\n" +
                "                    \"in_hotels\",\n" +
                "                    \"99\",\n" +
                "                    \"1\",\n" +
                "                    \"https://win.listings.example/26june2015/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\",\n" +
                "                    \"0\",\n" +
                "                    \"luxury, comfort, budget\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"117\",\n" +
                "                    \"Nightlife\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.nightlife) + "\",\n" +
                "                    \"in_nightlife\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"bars, pubs, lounges, hookah bars\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"114\",\n" +
                "                    \"Doctors\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.doctors) + "\",\n" +
                "                    \"in_doctors\",\n" +
                "                    \"99\",\n" +
                "                    \"1\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"physicians, ENT, chiropractors, dentists\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"165\",\n" +
                "                    \"Car Rentals\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.car_rentals) + "\",\n" +
                "                    \"in_cab_car_rental\",\n" +
                "                    \"99\",\n" +
                "                    \"1\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"rent a car, drop off\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"175\",\n" +
                "                    \"Deals\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.deals) + "\",\n" +
                "                    \"in_deals\",\n" +
                "                    \"99\",\n" +
                "                    \"3\",\n" +
                "                    \"https://deals.listings.example/uae?source=1&wap=1&native=1&version=7.1\",\n" +
                "                    \"1\",\n" +
                "                    \"shopping, restaurants, beauty, healthcare\",\n" +
                "                    \"0\",\n" +
                "                    \"0\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"170\",\n" +
                "                    \"Fitness\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.fitness) + "\",\n" +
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
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.beauty_spa) + "\",\n" +
                "                    \"in_spasalon\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"salons, day spas\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"163\",\n" +
                "                    \"Daily Needs\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.daily_needs) + "\",\n" +
                "                    \"in_daily_needs\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"grocery, pharmacy, bakeries \",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"143\",\n" +
                "                    \"Home Improvement\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.home_improvement) + "\",\n" +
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
                "                    \"123\",\n" +
                "                    \"Automobile\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.automobile) + "\",\n" +
                "                    \"in_automobiles\",\n" +
                "                    \"99\",\n" +
                "                    \"1\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"new , pre-owned, repairs\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"152\",\n" +
                "                    \"Repairs\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.repairs) + "\",\n" +
                "                    \"in_repairs\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"refrigerators, laptops, mobile phones\",\n" +
                "                    \"0\",\n" +
                "                    \"0\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"120\",\n" +
                "                    \"Real Estate\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.real_estate) + "\",\n" +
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
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.finance) + "\",\n" +
                "                    \"in_finance\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"insurance , loans , credit cards \",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"158\",\n" +
                "                    \"Insurance\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.insurance) + "\",\n" +
                "                    \"in_insurance\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"auto , dental , health, travel\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"157\",\n" +
                "                    \"Education\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.Education) + "\",\n" +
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
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.pro_services) + "\",\n" +
                "                    \"in_professional_services\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"lawyers, accountants , architects, web designers\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"154\",\n" +
                "                    \"Home Services\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.home_services) + "\",\n" +
                "                    \"in_homeservices\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"carpenters, plumbing , dry cleaners, locksmiths \",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"150\",\n" +
                "                    \"Party\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.party) + "\",\n" +
                "                    \"in_party\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"planners, rentals, supplies, photographers\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"174\",\n" +
                "                    \"Catering Services\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.catering_services) + "\",\n" +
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
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.wedding) + "\",\n" +
                "                    \"in_wedding\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"bridal wear , jewellery stores , planners , photographers\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ]\n" +
                "            ],\n" +
                "            \"rest\": [\n" +
                "                [\n" +
                "                    \"135\",\n" +
                "                    \"Active Life\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.active_life) + "\",\n" +
                "                    \"uae/icon_activelife.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"clubs , zoos, parks\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"110\",\n" +
                "                    \"Hospitals\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.hospitals) + "\",\n" +
                "                    \"icon_hospitals.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"0\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"167\",\n" +
                "                    \"Medical\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.medical) + "\",\n" +
                "                    \"icon_medical.png\",\n" +
                "                    \"99\",\n" +
                "                    \"1\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"doctors, hospitals, pharmacy, medical centers\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"111\",\n" +
                "                    \"Taxis\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.taxis) + "\",\n" +
                "                    \"icon_taxi.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"https://www.listings.example/uae/mob/travel?source=1&wap=1&native=0&version=&t=cars\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"161\",\n" +
                "                    \"Baby Care\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.baby_care) + "\",\n" +
                "                    \"icon_babycare.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"apparels, furniture, gear\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"155\",\n" +
                "                    \"Auto Service\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.auto_service) + "\",\n" +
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
                "                    \"162\",\n" +
                "                    \"Cleaning Services\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.Cleaning_services) + "\",\n" +
                "                    \"uae/icon_cleaningservices.png\",\n" +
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
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.day_care) + "\",\n" +
                "                    \"uae/icon_daycare.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"child Care, day care\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"112\",\n" +
                "                    \"Coffee Shops\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.cofee_and_shops) + "\",\n" +
                "                    \"uae/icon_coffeeshops.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"coffee & tea\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"131\",\n" +
                "                    \"Emergency Services\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.emergency_services) + "\",\n" +
                "                    \"icon_emergency.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"ambulance , locksmiths, towing\",\n" +
                "                    \"0\",\n" +
                "                    \"0\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"164\",\n" +
                "                    \"Event Planning\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.event_planning) + "\",\n" +
                "                    \"uae/icon_eventplanning.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"birthday, party, wedding\",\n" +
                "                    \"0\",\n" +
                "                    \"0\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"166\",\n" +
                "                    \"Liquor Stores\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.liquor_stores) + "\",\n" +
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
                "                    \"168\",\n" +
                "                    \"Moving & Storage\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.moving_n_storage) + "\",\n" +
                "                    \"in_packers_movers\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"0\",\n" +
                "                    \"movers , truck rentals, storage\",\n" +
                "                    \"1\",\n" +
                "                    \"0\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"169\",\n" +
                "                    \"Pest Control\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.pest_control) + "\",\n" +
                "                    \"uae/icon_pestcontrols.png\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"termite , ants, bugs \",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ],\n" +
                "                [\n" +
                "                    \"116\",\n" +
                "                    \"Pets\",\n" +
                "                    \""
                + VectorApp.getInstance().getResources().getString(R.string.pets) + "\",\n" +
                "                    \"icon_petpetcare\",\n" +
                "                    \"99\",\n" +
                "                    \"0\",\n" +
                "                    \"\",\n" +
                "                    \"1\",\n" +
                "                    \"grooming, boarding, vets\",\n" +
                "                    \"0\",\n" +
                "                    \"1\"\n" +
                "                ]\n" +
                "            ]\n" +
                "        }\n" +
                "    },\n" +
                "    \"errorcode\": \"0\",\n" +
                "    \"msg\": \"\"\n" +
                "\n" +
                "}";

        // This literal alone becomes categoriesJson. Each of its 22 rows lists values by position
        // in "columns" order, so the Hotels row maps "113" to vid and "Hotels" to vn. Six rows
        // take their third value from resources, and the rest use literal text. Resource strings
        // are spliced in as they are, so they must not contain an unescaped double quote or
        // backslash. Because the blank padding lines sit between JSON tokens, removing them leaves
        // the parsed result unchanged.
        return "{\n" +
                "\n" +
                "    \"results\": {\n" +
                "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                "        \"data\": {\n" +
                "            \"pop\": [\n" +
                "              \n" +
                "             [\"173\", \"Shopping\", \""
                + VectorApp.getInstance().getResources().getString(R.string.shopping) + "\", \"in_shopping\", \"99\", \"0\", \"\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    \n" +
                "             [\"105\", \"Restaurants\", \""
                + VectorApp.getInstance().getResources().getString(R.string.restaurants) + "\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, take out, desserts, must eats\", \"0\", \"1\"],\n" +
                "             [\"106\", \"Movies\", \""
                + VectorApp.getInstance().getResources().getString(R.string.movies) + "\", \"in_movies_new\", \"99\", \"1\", \"\", \"1\", \"\", \"0\", \"1\"],\n" +
                "             [\"139\", \"Travel\", \""
                + VectorApp.getInstance().getResources().getString(R.string.travel) + "\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "             [\"113\", \"Hotels\", \""
                + VectorApp.getInstance().getResources().getString(R.string.hotels) + "\", \"in_hotels\", \"99\", \"0\", \"https://win.listings.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, car Rentals\", \"0\", \"1\"],\n" +
                "             [\"117\", \"Nightlife\", \"Nightlife\", \"in_nightlife_new\", \"99\", \"0\", \"\", \"1\", \"bars, pubs, lounges\", \"0\", \"1\"],\n" +
                "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"dentists, chiropractors, ENT, physicians\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    \n" +
                "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://www.listings.example/uae/mob/travel?source=1&wap=1&native=0&version=&t=cars\", \"1\", \"\", \"0\", \"1\"],\n" +
                "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "             [\"122\", \"Beauty\", \"Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, tattooing\", \"0\", \"1\"],\n" +
                "                    \n" +
                "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                "                    \n" +
                "              [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, pre-owned, repairs\", \"0\", \"1\"],\n" +
                "             [\"152\", \"Repairs\", \"Repairs\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                "              [\"120\", \"Real Estate\", \"Real Estate\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "                    [\"417\", \"Movies Online\", \""
                + VectorApp.getInstance().getResources().getString(R.string.room_settings_notifications) + "\", \"ic_streaming\", \"99\", \"0\", \"https://www.listings.example/streaming?hide_header=1&wap=1&source=1&native=1&version=762\", \"1\", \"\", \"0\", \"1\"],\n" +
                "                    \n" +
                "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                "              [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                "                    \n" +
                "\n" +
                "              [\"154\", \"Home Services\", \"Home Services\", \"in_homeservices_new\", \"99\", \"0\", \"\", \"1\", \"carpenters, plumbing , dry Cleaners, locksmiths\", \"0\", \"1\"],\n" +
                "              [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                "                    \n" +
                "                    \n" +
                "              \n" +
                "              [\"174\", \"Catering\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                "               [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                "            ]\n" +
                "        }\n" +
                "    },\n" +
                "    \"errorcode\": \"0\",\n" +
                "    \"msg\": \"\"\n" +
                "\n" +
                "}";
    }
}
