/*
 * Builds a ResultPageModel from one listing's JSON object for a fragment that shows a business
 * catalogue. parseListing walks every key of the listing, and a string switch sends each known key
 * to the matching setter on a new model. Nested objects under catalogue, attr_data and an are
 * turned into CatalogueInfo, SearchPageModel and ActionInfo values and attached to the model. The
 * only state it shares with the rest of the fragment is askMobile, which it updates while parsing.
 * Every key is wrapped in its own try, so one bad value is printed and skipped while the others
 * are still parsed.
 */
package com.velrevan.search.b2b;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import com.velrevan.search.detailpage.BusinessSummary;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as a fragment and also as the response listener, catalogue callback and lock state listener
 * for its screen. It keeps references to its title and back views plus a few values taken from a
 * listing, of which parseListing writes only askMobile.
 */
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {

    TextView titleText;
    AppCompatImageView backButton;

    /**
     * Starts as "0". parseListing replaces it with the raw ask_mobile value only when that value
     * is not blank after trimming. A missing or blank key leaves whatever value the field already
     * had, so across several parses the last non-blank value is kept.
     */
    private String askMobile = "0";
    String callNumber = "";

    BusinessSummary callDetails = null;
    /**
     * Never returns null. Any key not named in the switch is ignored. A null listingData makes
     * keys() throw, the outer catch takes it, and the caller gets a fresh empty ResultPageModel.
     * Fields whose keys are absent stay at the model's own defaults.
     */
    private ResultPageModel parseListing(JSONObject listingData){
        try{
            //populating data
            Iterator<String> keys = listingData.keys();
            // A new model is made on every call, so values from an earlier listing never leak into
            // this one, except through the askMobile field of the fragment.
            ResultPageModel searchModel = new ResultPageModel();
            // Each key is visited once. Each case reads only its own key, so no case depends on
            // another having run first, and the order of keys does not change the result.
            while(keys.hasNext()){
                String key = keys.next();
                // This per-key guard catches anything the inner try blocks let through. An error
                // for one key is printed and the loop moves on to the next key, so a single bad
                // value cannot empty the whole model.
                try {
                    // Matching is exact and case-sensitive. For example, "jadoopic" or "vnumber"
                    // would match no case and, with no default branch, would be dropped without
                    // any message.
                    switch (key) {
                        case "ncatid":
                            try{
                                searchModel.setNcatId(listingData.optString("ncatid"));
                            }catch (Exception e){
                                // The error is only printed. The break that follows ends this
                                // case, and the model keeps its default for this field.
                                e.printStackTrace();
                            }
                            break;
                        case "paidStatus":
                            try{
                                // optString turns a non-string value into text, so a numeric
                                // paidStatus of 1 is stored as "1".
                                searchModel.setPaidStatus(listingData.optString("paidStatus"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "compRating":
                            try{
                                searchModel.setCompRating(listingData.optString("compRating"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "NewAddressln":
                            try{
                                searchModel.setNewAddressLn(listingData.optString("NewAddressln"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "totalReviews":
                            try{
                                searchModel.setTotalReviews(listingData.optString("totalReviews"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "verified":
                            try{
                                searchModel.setVerified(listingData.optString("verified"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "rateThis":
                            try{
                                searchModel.setRateThis(listingData.optString("rateThis"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "pdg":
                            try{
                                searchModel.setPdg(listingData.optString("pdg"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "name":
                            try{
                                // The same name string is written to three model fields, display
                                // name, company name and name, so all three always match after
                                // parsing.
                                searchModel.setDisplayName(listingData.optString("name"));
                                searchModel.setCompanyName(listingData.optString("name"));
                                searchModel.setName(listingData.optString("name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "nameln":
                            try{
                                searchModel.setNameLn(listingData.optString("nameln"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "distance":
                            try{
                                searchModel.setSearchPrefix(listingData.optString("distance"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "lat":
                            try{
                                searchModel.setLatitude(listingData.optString("lat"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "lon":
                            try{
                                searchModel.setLongitude(listingData.optString("lon"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "mappointer":
                            try{
                                searchModel.setRelatedCategory(listingData.optString("mappointer"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "opstring":
                            try{
                                // The value is kept only when it is a JSON object. A string or
                                // array under opstring is skipped, and the model keeps its
                                // default.
                                if (listingData.opt("opstring") != null){
                                    if (listingData.opt("opstring") instanceof JSONObject){
                                        if (listingData.optJSONObject("opstring") != null){
                                            // The object is stored as serialized JSON text, not as
                                            // an object, so whoever reads opString has to parse it
                                            // again.
                                            searchModel.setOpString(listingData.optJSONObject("opstring").toString());
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "area":
                            try{
                                // Area is written to two fields, area and area name, which end up
                                // with identical values.
                                searchModel.setArea(listingData.optString("area"));
                                searchModel.setAreaName(listingData.optString("area"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "opennow":
                            try{
                                // optInt converts a numeric string such as "1" to 1. A value that
                                // cannot be read as a number gives 0.
                                searchModel.setOpenNow(listingData.optInt("opennow"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "type":
                            try{
                                searchModel.setType(listingData.optString("type"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "VNumber":
                            try{
                                searchModel.setVNumber(listingData.optString("VNumber"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "city":
                            try{
                                searchModel.setCity(listingData.optString("city"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "thumbnail":
                            try{
                                searchModel.setThumbnail(listingData.optString("thumbnail"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "cancall":
                            try{
                                searchModel.setCanCall(listingData.optString("cancall"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "linefive":
                            try{
                                searchModel.setLineFive(listingData.optString("linefive"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "linefivecolor":
                            try{
                                searchModel.setLineFiveColor(listingData.optString("linefivecolor"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "newadd":
                            try{
                                searchModel.setNewAdd(listingData.optString("newadd"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "photocnt":
                            try{
                                searchModel.setPhotoCount(listingData.optString("photocnt"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "video":
                            try{
                                searchModel.setVideo(listingData.optString("video"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "newaddcolor":
                            try{
                                searchModel.setNewAddColor(listingData.optString("newaddcolor"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "p_separator":
                            try{
                                searchModel.setPSeparator(listingData.optString("p_separator"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "rfqlink":
                            try{
                                searchModel.setRfqLink(listingData.optString("rfqlink"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "ask_mobile":
                            try{
                                // The blank test uses the trimmed value, but the value stored is
                                // untrimmed. For example, "  " has a trimmed length of 0, so
                                // nothing is set, while " 1 " passes and is stored as " 1 " in
                                // both the fragment field and the model.
                                if (listingData.optString("ask_mobile","").trim().length() > 0){
                                    // This line writes to a field of the fragment, not only to the
                                    // returned model. Parsing several listings in turn therefore
                                    // leaves the last non-blank ask_mobile value here.
                                    askMobile = listingData.optString("ask_mobile","");
                                    searchModel.setAskMobile(listingData.optString("ask_mobile"));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "disbold":
                            try{
                                searchModel.setDisBold(listingData.optString("disbold"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "vertical_name":
                            try{
                                searchModel.setVerticalName(listingData.optString("vertical_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "pe_offer":
                            try{
                                searchModel.setPeOffer(listingData.optString("pe_offer"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "totJdReviews":
                            try{
                                searchModel.setTotJdReviews(listingData.optString("totJdReviews"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "catalogue":
                            // any failure here drops the whole catalogue
                            try{
                                // The null test and the instanceof test together mean a string,
                                // array or JSON null under catalogue is skipped and no
                                // CatalogueInfo is attached.
                                if (listingData.opt("catalogue") != null){
                                    if (listingData.opt("catalogue") instanceof JSONObject){
                                        if (listingData.optJSONObject("catalogue") != null){
                                            JSONObject catalogue = listingData.optJSONObject("catalogue");
                                            // The info object is filled completely before it is
                                            // attached to the model. So the model either gets a
                                            // finished catalogue or, when an exception interrupts,
                                            // none at all.
                                            CatalogueInfo catalogueInfo = new CatalogueInfo();
                                            // get would throw for a missing key, so has is checked
                                            // first. The names list is set only for a non-empty
                                            // array, which means an empty dn array leaves the
                                            // display names at their default instead of setting an
                                            // empty list.
                                            if (catalogue.has("dn")){
                                                if (catalogue.get("dn") instanceof JSONArray){
                                                    if (catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0){
                                                        ArrayList<String> dns = new ArrayList<>();
                                                        // Each entry goes through optString, so numbers
                                                        // become text, and the order of the array is kept in
                                                        // the list.
                                                        for (int x=0;x<catalogue.optJSONArray("dn").length();x++){
                                                            dns.add(catalogue.optJSONArray("dn").optString(x));
                                                        }
                                                        catalogueInfo.setDisplayNames(dns);
                                                    }
                                                }
                                            }
                                            if (catalogue.has("thumbnails")){
                                                if (catalogue.get("thumbnails") instanceof JSONArray){
                                                    // This follows the same rule as dn: thumbnails are
                                                    // set only when the value is a non-empty array, and
                                                    // each entry is read as a string in array order.
                                                    if (catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0){
                                                        ArrayList<String> thumbs = new ArrayList<>();
                                                        for (int x=0;x<catalogue.optJSONArray("thumbnails").length();x++){
                                                            thumbs.add(catalogue.optJSONArray("thumbnails").optString(x));
                                                        }
                                                        catalogueInfo.setThumbnails(thumbs);
                                                    }
                                                }
                                            }
                                            // Each res entry becomes its own CatalogueItem that
                                            // holds that string as its resource. For example,
                                            // ["a.jpg","b.jpg"] gives two items, in the same
                                            // order, with resources "a.jpg" and "b.jpg".
                                            if (catalogue.has("res")){
                                                if (catalogue.get("res") instanceof JSONArray){
                                                    if (catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0){
                                                        ArrayList<CatalogueItem> items = new ArrayList<>();
                                                        for (int x=0;x<catalogue.optJSONArray("res").length();x++){
                                                            CatalogueItem catalogueItem = new CatalogueItem();
                                                            catalogueItem.setResource(catalogue.optJSONArray("res").optString(x));
                                                            items.add(catalogueItem);
                                                        }
                                                        catalogueInfo.setItems(items);
                                                    }
                                                }
                                            }
                                            // The total is read on its own, with 0 as the default,
                                            // and is not checked against the lists. For example,
                                            // tot 25 with three res entries gives a total of 25
                                            // and three items.
                                            catalogueInfo.setTotal(catalogue.optInt("tot",0));
                                            searchModel.setCatalogue(catalogueInfo);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "attr_data":
                            try{
                                if (listingData.opt("attr_data") != null){
                                    if (listingData.opt("attr_data") instanceof JSONObject){
                                        if (listingData.optJSONObject("attr_data") != null){
                                            JSONObject attrData = listingData.optJSONObject("attr_data");
                                            SearchPageModel attrDataModel = new SearchPageModel();
                                            // node1 becomes the category id and node2 the category
                                            // name. A missing key gives an empty string.
                                            attrDataModel.setCategoryId(attrData.optString("node1",""));
                                            attrDataModel.setCategoryName(attrData.optString("node2",""));
                                            // A PageMeta is made only when node1color is an
                                            // object. Its colour value goes to the value, and its
                                            // img value, or "0" when missing, is passed to
                                            // notifyUpdate.
                                            if (attrData.optJSONObject("node1color") != null){
                                                PageMeta attrMetaData = new PageMeta();
                                                if (attrData.optJSONObject("node1color") != null){
                                                    attrMetaData.setValue(attrData.optJSONObject("node1color").optString("colour",""));
                                                }
                                                attrMetaData.notifyUpdate(attrData.optJSONObject("node1color").optString("img","0"));
                                                attrDataModel.setPageMeta(attrMetaData);
                                            }
                                            try{
                                                // node3 is read by position: index 0 is the
                                                // subtitle, 1 the icon URL, 2 the header text and 3
                                                // the footer. Entries past index 3 are ignored. For
                                                // example, ["Sub","icon.png"] sets only the subtitle
                                                // and the icon, and leaves the header and footer at
                                                // their defaults.
                                                JSONArray node3Array = attrData.optJSONArray("node3");
                                                if (node3Array != null){
                                                    if (node3Array.length() > 0){
                                                        for (int x =0;x<node3Array.length();x++){
                                                            if (x==0){
                                                                attrDataModel.setSubtitle(node3Array.optString(x));
                                                            }else if (x == 1){
                                                                attrDataModel.setIconUrl(node3Array.optString(x));
                                                            }else if (x == 2){
                                                                attrDataModel.setHeaderText(node3Array.optString(x));
                                                            }else if (x == 3){
                                                                attrDataModel.setFooter(node3Array.optString(x));
                                                            }
                                                        }
                                                    }
                                                }
                                            }catch (Exception e){
                                                // node3 is optional; failures are ignored
                                            }
                                            // The attribute model is attached even when node3 is
                                            // missing or fails, so node1 and node2 alone are
                                            // enough to produce it.
                                            searchModel.setAttrData(attrDataModel);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "an":
                            try{
                                if (listingData.opt("an") != null){
                                    if (listingData.opt("an") instanceof JSONObject){
                                        if (listingData.optJSONObject("an") != null){
                                            ActionInfo actionInfo = new ActionInfo();
                                            JSONObject actionData = listingData.optJSONObject("an");
                                            // t becomes the label, m the message and l the title.
                                            // Each missing key defaults to an empty string, so the
                                            // ActionInfo is always attached once an is an object.
                                            actionInfo.setLabel(actionData.optString("t",""));
                                            actionInfo.setMessage(actionData.optString("m",""));
                                            actionInfo.setTitle(actionData.optString("l",""));

                                            searchModel.setActionInfo(actionInfo);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "favflag":
                            try{
                                // Like opennow, the flag is read as an int. A numeric string is
                                // converted, and anything else becomes 0.
                                searchModel.setFavFlag(listingData.optInt("favflag"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "pricerange":
                            try{
                                searchModel.setPriceRange(listingData.optString("pricerange"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "discount_Offer":
                            try{
                                searchModel.setDiscountOffer(listingData.optString("discount_Offer"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "Jadoopic":
                            try{
                                // The key must be spelled exactly "Jadoopic", with a capital J, to
                                // reach this case.
                                searchModel.setJadooPic(listingData.optString("Jadoopic"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case "sharedt_url":
                            try{
                                // The sharedt_url value is copied as text into the model's share
                                // URL.
                                searchModel.setShareUrl(listingData.optString("sharedt_url"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The model is returned after every key has been tried, whether or not some of them
            // failed.
            return searchModel;
        }catch (Exception e){
            // falls back to an empty model
        }

        // This line runs only when the outer try is left by an exception, for example because
        // listingData is null. Callers therefore get an empty model instead of null.
        return new ResultPageModel();
    }

}
