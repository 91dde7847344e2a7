/*
 * Fills a catalogue screen's header, footer and badges from one company JSON object.
 * bindCompanyDetails sets the close button, name, address, payment badge, map button, rating,
 * banner, verified icon and attribute row in that order. Its second try block runs even if the
 * first one throws partway. The click listeners it installs read the shared fields compData,
 * fromFlow, searchId, dataSource, searchReferrer and aboutUsIndex when tapped, not when bound, so
 * these must hold the current company's values before the user taps. All view fields and viewPager
 * must be assigned before binding, or the first dereference of a null view aborts the rest of that
 * block.
 */
package com.velrevan.search.b2b;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.AttrDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.MRatingBar;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tracking.LeadsTracker;
import org.json.JSONObject;

/**
 * Also registered as a response, catalogue and lock-state listener. Only the binding of company
 * details into already-inflated views is shown here.
 */
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {

    String area, companyPic, docId, companyName;
    TextView addressText, categoryText, addressView, addressText2, footerTitle;
    MRatingBar ratingBar;
    TextView phoneText;
    ImageView bannerImage;
    CardView cardView;
    CenterLayoutManager layoutManager;
    AppCompatImageView cartButton;
    AppCompatImageView backButton, closeButton, mapButton;

    RelativeLayout bottomBar;

    LinearLayout ratingLayout;
    LinearLayout footerLayout;

    String cityName = "";
    private CataloguePagerAdapter pagerAdapter;
    private CatalogueTabAdapter tabAdapter;
    public String searchQuery = "";
    public SavedAddress address = null;

    public ViewPager viewPager;
    /**
     * Starts at "0" and is overwritten with the ask_mobile value, defaulting to "0", on every
     * bind.
     */
    private String askMobile = "0";
    /**
     * The footer and map click handlers take their tracking fields (city, area, docid, name,
     * paidStatus, spincode, data_city) from this object, not from the object passed to
     * bindCompanyDetails.
     */
    public JSONObject compData;
    int tabIndex = 0;
    LinearLayout attrLayout;
    AppCompatImageView attrIconLeft;
    AppCompatImageView attrIconRight;
    AppCompatImageView hiddenBadge;
    AppCompatImageView callButton2;
    public String catalogueNcid = "";
    /**
     * Pager position the footer tap jumps to. It defaults to the first page, so it must be set
     * once the about-us page's position is known.
     */
    public int aboutUsIndex = 0;
    /**
     * When true, a virtual catalogue can hide the close button, and clicks are tracked as
     * store-front events instead of catalogue events.
     */
    public boolean fromFlow = false;
    public String searchId;
    public String dataSource;
    public String searchReferrer = "";

    String callNumber = "";

    /**
     * Every step reads jsonObject with optString or optJSONObject, so absent keys give empty
     * values instead of throwing. Views whose condition fails are usually set to GONE, so a rebind
     * with different data also hides what an earlier bind showed.
     */
    private void bindCompanyDetails(JSONObject jsonObject) {

        try {
            // The close button is hidden in one case only: fromFlow is true and virtual_catalogue
            // is a non-empty value other than "0". For example, "1" hides it, while "0", a missing
            // key, or fromFlow false keep it visible.
            if (fromFlow) {
                if (jsonObject.optString("virtual_catalogue") != null && jsonObject.optString("virtual_catalogue").length() > 0) {
                    if (jsonObject.optString("virtual_catalogue").equals("0")) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                    }
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
            companyName = jsonObject.optString("name", "");
            footerTitle.setText(jsonObject.optString("name", ""));
            try {
                // NewAddress wins over area. If both are empty, addressView keeps whatever text it
                // already had.
                if (jsonObject.optString("NewAddress", "") != null && jsonObject.optString("NewAddress", "").length() > 0) {
                    addressView.setText(jsonObject.optString("NewAddress", ""));
                } else if (jsonObject.optString("area", "") != null && jsonObject.optString("area", "").length() > 0) {
                    addressView.setText(jsonObject.optString("area", ""));
                }

                // A footer tap does three independent steps, each in its own try: switch the
                // pager, log the interaction, send the tracking event. A failure in one never
                // blocks the others.
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            viewPager.setCurrentItem(aboutUsIndex);
                        } catch (Exception ex) {

                        }
                        try {
                            logCallInteraction("seller_details");
                        } catch (Exception ex) {

                        }
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            // Pincode and data city are set on the singleton tracker before the
                            // event call. They come from compData, so they reflect whatever
                            // company compData currently holds.
                            try {
                                leadsTracker.setPincode(compData.optString("spincode", ""));
                                leadsTracker.setDataCity(compData.optString("data_city", ""));
                            } catch (Exception ex) {

                            }
                            // Store-front flows send "about us" under "sf_catalogue". Otherwise
                            // "companyinfo" is sent under "b2bcatalogue".
                            if (fromFlow) {
                                leadsTracker.trackStoreFrontEvent("about us", "sf_catalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);
                            } else {
                                leadsTracker.trackCatalogueEvent("companyinfo", "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);
                            }
                        } catch (Exception ex) {

                        }

                    }
                });
            } catch (Exception ex) {

            }

            // The payment badge appears only when jdpay is a non-empty object with a non-empty
            // redirection_url. Without that, the badge's visibility is left untouched rather than
            // set to GONE.
            if (jsonObject.optJSONObject("jdpay") != null && jsonObject.optJSONObject("jdpay").length() > 0) {
                if (jsonObject.optJSONObject("jdpay").optString("redirection_url") != null && jsonObject.optJSONObject("jdpay").optString("redirection_url").length() > 0) {
                    // A remote img is loaded through Glide with full disk caching. When img is
                    // empty, the bundled payment logo is shown instead.
                    if (jsonObject.optJSONObject("jdpay").optString("img") != null && jsonObject.optJSONObject("jdpay").optString("img").length() > 0) {
                        Glide.with(VectorApp.getInstance()).load(jsonObject.optJSONObject("jdpay").optString("img"))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(hiddenBadge);
                    } else {
                        hiddenBadge.setImageResource(R.drawable.jdpayment_logo);
                    }
                    hiddenBadge.setVisibility(View.VISIBLE);
                    hiddenBadge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The jdpay object is looked up again from the bound jsonObject at tap
                            // time and handed to openRedirectionUrl.
                            openRedirectionUrl(jsonObject.optJSONObject("jdpay"));
                        }
                    });
                }
            }
            try {
                // An empty mappointer or the value "0" hides the map button. Any other value shows
                // it and wires navigation to complat and complong.
                if (jsonObject.optString("mappointer", "") != null && !jsonObject.optString("mappointer", "").isEmpty() && !jsonObject.optString("mappointer", "").equals("0")) {
                    mapButton.setVisibility(View.VISIBLE);
                    mapButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                logCallInteraction("map");
                            } catch (Exception ex) {

                            }
                            try {
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                try {
                                    leadsTracker.setPincode(compData.optString("spincode", ""));
                                    leadsTracker.setDataCity(compData.optString("data_city", ""));
                                } catch (Exception ex) {

                                }
                                if (fromFlow) {
                                    leadsTracker.trackStoreFrontEvent("address_map", "sf_catalogue",compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);
                                } else {
                                    // Outside the store-front flow a map tap sends two events, a
                                    // catalogue event and a page event for the catalogue page. The
                                    // flow case sends only one.
                                    leadsTracker.trackCatalogueEvent("address_map", "b2bcatalogue", compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"), dataSource,searchReferrer, 0);

                                    leadsTracker.trackPageEvent("address_map", DeepLinkRouter.b2bCataloguePage, compData.optString("city"), compData.optString("area"), searchId, compData.optString("paidStatus"), compData.optString("docid"), compData.optString("name"),dataSource,searchReferrer,0);
                                }
                            } catch (Exception ex) {

                            }
                            try {
                                // Create a Uri from an intent string. Use the result to create an Intent.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + jsonObject.optString("complat", "") + "," + jsonObject.optString("complong", ""));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Make the Intent explicit by setting the Google Maps package
                                mapIntent.setPackage("com.google.android.apps.maps");

                                // Finally start the intent
                                getActivity().startActivity(mapIntent);

                            } catch (Exception ex) {
                                // Fall back to the in-app route screen when Google Maps can't be opened
                                try {
                                    // The fallback parses complat and complong with
                                    // Double.parseDouble. An empty or non-numeric value throws
                                    // here, the inner catch returns, and no map screen opens at
                                    // all.
                                    Intent myIntent = new Intent(getActivity(), MainActivity.class);
                                    myIntent.putExtra("destLat", Double.parseDouble(jsonObject.optString("complat", "")));
                                    myIntent.putExtra("destLon", Double.parseDouble(jsonObject.optString("complong", "")));
                                    myIntent.putExtra("destName", jsonObject.optString("name", ""));
                                    myIntent.putExtra("routeType", "routeDrive");
                                    myIntent.putExtra("FRM_DETAILS_PAGE", true);
                                    VectorApp.getInstance().setActive(true);
                                    // Because startActivityForResult is called on the host
                                    // activity, the result is delivered to that activity, not to
                                    // this fragment.
                                    getActivity().startActivityForResult(myIntent, 110);
                                    getActivity().overridePendingTransition(R.anim.anim_translate_2, R.anim.anim_translate_3);
                                } catch (Exception ex1) {
                                    String errr = ex1.getMessage();
                                    return;
                                }
                            }
                            String latLong = jsonObject.optString("complat", "") + " " + jsonObject.optString("complong", "");
                        }
                    });
                } else {
                    mapButton.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
            askMobile = jsonObject.optString("ask_mobile", "0");
            // The review count shows only when totalReviews is non-empty and not "0". Exactly "1"
            // gets the singular label, so "1" gives "1 Rating" and "12" gives "12 Ratings".
            if (jsonObject.optString("totalReviews") != null && jsonObject.optString("totalReviews").length() > 0 && !jsonObject.optString("totalReviews").equalsIgnoreCase("0")) {
                ratingLayout.setVisibility(View.VISIBLE);
                phoneText.setVisibility(View.VISIBLE);
                if (jsonObject.optString("totalReviews").equalsIgnoreCase("1")) {
                    phoneText.setText(jsonObject.optString("totalReviews") + " Rating");
                } else {
                    phoneText.setText(jsonObject.optString("totalReviews") + " Ratings");
                }
                try {
                    // A compRating that cannot be parsed as a float, such as an empty string,
                    // falls back to zero stars. The raw compRating text is still shown on the next
                    // line.
                    ratingBar.setStar(Float.parseFloat(jsonObject.optString("compRating", "")));
                } catch (Exception ex) {
                    ratingBar.setStar(0);
                    ex.printStackTrace();
                }
                addressText.setText(jsonObject.optString("compRating", ""));
            } else {
                // With no reviews, the rating row stays visible with a "-" placeholder and empty
                // stars, and the count text is hidden.
                ratingLayout.setVisibility(View.VISIBLE);
                addressText.setText("-");
                try {
                    ratingBar.setStar(0);
                } catch (Exception ex) {

                }
                phoneText.setVisibility(View.GONE);
            }

            cityName = jsonObject.optString("city", "");
            categoryText.setVisibility(View.GONE);
            String imageLog = " image====" + companyPic;
            // A companyPic set before binding takes priority. The thumbnail key is used only when
            // companyPic is null or empty, and the chosen value is saved back into companyPic.
            companyPic = (companyPic == null || companyPic.isEmpty()) ? jsonObject.optString("thumbnail", "") : companyPic;
            Glide.with(VectorApp.getInstance()).load(companyPic)
                    .G()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .M()
                    .X(R.drawable.bg_placeholder)
                    .into(bannerImage);


            // The verified icon shows only for verified equal to "1", ignoring case. Any other
            // value or an empty string hides it.
            if (jsonObject.optString("verified") != null && jsonObject.optString("verified").length() > 0) {
                if (jsonObject.optString("verified").equalsIgnoreCase("1")) {
                    cartButton.setVisibility(View.VISIBLE);
                } else {
                    cartButton.setVisibility(View.GONE);
                }
            } else {
                cartButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Gson gson = new Gson();
            // A missing attr_data key makes optJSONObject return null, so toString throws. Control
            // then goes to the catch at the end, leaving attrLayout and its children unchanged.
            AttrDataBean attrDataBean = gson.fromJson(jsonObject.optJSONObject("attr_data").toString(), AttrDataBean.class);

            if (attrDataBean != null) {
                // node3 positions have fixed roles: index 0 is the label text, index 1 the left
                // icon URL, index 2 the right icon URL. Each is shown only when non-empty.
                if (attrDataBean.getNode3() != null && attrDataBean.getNode3().size() > 0) {
                    attrLayout.setVisibility(View.VISIBLE);
                    String attrLog = "attr.data====node 0==" + attrDataBean.getNode3().get(0) + " node1=" + attrDataBean.getNode3().get(1) + " node2=" + attrDataBean.getNode3().get(2);
                    if (attrDataBean.getNode3().get(0) != null && attrDataBean.getNode3().get(0).length() > 0) {
                        addressText2.setVisibility(View.VISIBLE);
                        addressText2.setText(attrDataBean.getNode3().get(0));
                    } else {
                        addressText2.setVisibility(View.GONE);
                    }

                    if (attrDataBean.getNode3().get(1) != null && attrDataBean.getNode3().get(1).length() > 0) {
                        attrIconLeft.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(attrDataBean.getNode3().get(1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).F().into(attrIconLeft);
                    } else {
                        attrIconLeft.setVisibility(View.GONE);
                    }

                    if (attrDataBean.getNode3().get(2) != null && attrDataBean.getNode3().get(2).length() > 0) {
                        attrIconRight.setVisibility(View.VISIBLE);
                        Glide.with(VectorApp.getInstance()).load(attrDataBean.getNode3().get(2)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).F().into(attrIconRight);
                    } else {
                        attrIconRight.setVisibility(View.GONE);
                    }

                } else {
                    // An empty or null node3 hides both icons but leaves attrLayout and
                    // addressText2 in their previous state.
                    attrIconRight.setVisibility(View.GONE);
                    attrIconLeft.setVisibility(View.GONE);
                }
            } else {
                // The whole attribute row is hidden only when Gson produced no bean at all.
                attrLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            String errorLog = "Exception11 ===" + ex.getMessage();
            // categoryText was already set to GONE at the end of the first block, unless that
            // block threw before reaching that line.
            categoryText.setVisibility(View.GONE);
        }
    }

}
