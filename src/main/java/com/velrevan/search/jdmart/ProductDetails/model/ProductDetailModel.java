/*
 * Carries one product's detail data as parsed by Gson. Each annotated field takes the JSON key
 * named in its @SerializedName, and nested objects and lists become ProductDetailPriceModel,
 * ProductDetailsPpoqModel, spec, video, catalogue image and quantity question models. A handful of
 * fields carry no annotations and are filled by code after parsing; several of their getters turn
 * null into an empty string. Many numeric-looking values are kept as raw strings and converted to
 * Integer only when their getter runs, so malformed input shows up as a null return at read time
 * instead of failing the parse. Serializable lets the whole object graph go through Java object
 * serialization.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.velrevan.search.marketplace.productdetail.model.CatalogueImage;
import com.velrevan.search.marketplace.productdetail.model.QuantityQuest;
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The class has only the implicit no-argument constructor, so Gson can run the field initializers
 * below before applying the JSON. Any key missing from the payload leaves the initializer value,
 * such as "" or null, in place.
 */
public class ProductDetailModel implements Serializable
{

    /**
     * Fixes the stream version for Java serialization; changing it makes previously serialized
     * instances fail to load with InvalidClassException.
     */
    private final static long serialVersionUID = -8896218069931980126L;
    /**
     * Kept as the raw JSON string; getAmp converts it on each call and returns null when it is not
     * a plain integer.
     */
    @Expose
    @SerializedName("amp")
    private String amp;
    @Expose
    @SerializedName("avg_quotes")
    private String avgQuotes;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("brandid")
    private String brandid;
    @Expose
    @SerializedName("btn_type")
    private String btnType;
    @Expose
    @SerializedName("buynow_flag")
    private String buynowFlag;
    @Expose
    @SerializedName("catalogue_images")
    private List<CatalogueImage> catalogue_images;
    @Expose
    @SerializedName("catid")
    private String catid;
    @Expose
    @SerializedName("catname")
    private String catname;
    /**
     * Typed as List<Object>, so Gson fills it with its generic representations: JSON objects
     * become maps, numbers become Double and strings stay String. The explicit null matches the
     * default, so an absent key means no list at all rather than an empty one.
     */
    @Expose
    @SerializedName("competitor")
    private List<Object> competitor = null;
    @Expose
    @SerializedName("def_disp")
    private String defDisp;
    @Expose
    @SerializedName("delivery_charges")
    private String deliveryCharges;
    /**
     * Expects a JSON array whose elements are themselves arrays of strings; nothing here requires
     * the inner lists to share a length.
     */
    @Expose
    @SerializedName("display_value")
    private List<List<String>> displayValue = null;
    @Expose
    @SerializedName("displayname")
    private String displayname;
    @Expose
    @SerializedName("est_duration")
    private String estDuration;
    @Expose
    @SerializedName("exclusive_flag")
    private String exclusiveFlag;
    @Expose
    @SerializedName("featuredin")
    private String featuredin;
    @Expose
    @SerializedName("features")
    private String features;
    private String commonEventData = "";
    /**
     * A primitive int, unlike the string-backed flags. An absent key leaves 0, and a value Gson
     * cannot read as a number makes the whole parse throw rather than yielding null.
     */
    @Expose
    @SerializedName("flow")
    private int flow;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("logiflg")
    private String logiflg;
    @Expose
    @SerializedName("images")
    private String images;
    @Expose
    @SerializedName("images_crawled_path")
    private String imagesCrawledPath;
    @Expose
    @SerializedName("imageurl")
    private String imageurl;
    @Expose
    @SerializedName("image_path")
    private String image_path;
    @Expose
    @SerializedName("jd_price")
    private String jdPrice;
    @Expose
    @SerializedName("jdguarantee_price")
    private String jdguaranteePrice;
    @Expose
    @SerializedName("jdguarantee_tagging")
    private String jdguaranteeTagging;
    /**
     * Starts as "" and has no annotations, so it is set only by code; getQty returns it unchanged,
     * including a null passed to setQty.
     */
    private String qty = "";
    @Expose
    @SerializedName("lowest_prod_price")
    private String lowestProdPrice;
    /**
     * There are two separate price fields: lowestProdPrice stays a String at its getter, while
     * lowestprice is parsed to Integer by getLowestprice.
     */
    @Expose
    @SerializedName("lowestprice")
    private String lowestprice;
    @Expose
    @SerializedName("max_quotes")
    private String maxQuotes;
    @Expose
    @SerializedName("micro_site_flag")
    private String microSiteFlag;
    @Expose
    @SerializedName("min_quotes")
    private String minQuotes;
    @Expose
    @SerializedName("moq")
    private String moq;
    @Expose
    @SerializedName("moqunit")
    private String moqunit;
    @Expose
    @SerializedName("more_flg")
    private String moreFlg;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("national_catid")
    private String nationalCatid;
    /**
     * Primitive int like flow: it defaults to 0 when missing, so a 0 from getNoprice cannot tell
     * an absent key from an explicit 0.
     */
    @Expose
    @SerializedName("noprice")
    private int noprice;
    @Expose
    @SerializedName("offers")
    private String offers;
    @Expose
    @SerializedName("otherimages")
    private String otherimages;
    @Expose
    @SerializedName("p_jdg")
    private String pJdg;
    @Expose
    @SerializedName("paimage")
    private List<String> paimage = null;
    @Expose
    @SerializedName("parent_lineage")
    private String parentLineage;
    @Expose
    @SerializedName("parentid_lineage")
    private String parentidLineage;
    @Expose
    @SerializedName("pdesc")
    private String pdesc;
    /**
     * A nested JSON object mapped to ProductDetailsPpoqModel; it is null when the key is absent or
     * the JSON value is null.
     */
    @Expose
    @SerializedName("ppoq")
    private ProductDetailsPpoqModel ppoq;
    @Expose
    @SerializedName("pqt")
    private String pqt;
    @Expose
    @SerializedName("pqtr")
    private String pqtr;
    @Expose
    @SerializedName("preorder")
    private String preorder;
    @Expose
    @SerializedName("preview_value")
    private String previewValue;
    @Expose
    @SerializedName("preview_value_new")
    private List<List<String>> previewValueNew = null;
    /**
     * A nested JSON object mapped to ProductDetailPriceModel, whose fields are all plain strings.
     */
    @Expose
    @SerializedName("price")
    private ProductDetailPriceModel price;
    @Expose
    @SerializedName("p_seperator")
    private String pSeperator;
    @Expose
    @SerializedName("pvideo")
    private List<ProductDetailVideoModel> pvideo = null;
    @Expose
    @SerializedName("quantity_ques")
    private List<QuantityQuest> quantity_ques = null;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("reco_flg")
    private String recoFlg;
    @Expose
    @SerializedName("search_term")
    private String searchTerm;
    @Expose
    @SerializedName("shipping")
    private String shipping;
    @Expose
    @SerializedName("smsemaillink")
    private String smsemaillink;
    @Expose
    @SerializedName("spec")
    private List<ProductDetailSpecsModel> spec = null;
    /**
     * Taken straight from the payload. Nothing here keeps it equal to spec.size(), so callers
     * should not assume the two match.
     */
    @Expose
    @SerializedName("speccnt")
    private int speccnt;
    @Expose
    @SerializedName("specviewall")
    private String specviewall;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Like competitor, its elements arrive as Gson's generic maps, lists, strings and numbers,
     * since no element type is declared.
     */
    @Expose
    @SerializedName("variants")
    private List<Object> variants = null;
    @Expose
    @SerializedName("variants_ln_lbl")
    private List<Object> variantsLnLbl = null;
    @Expose
    @SerializedName("weight_in_kg")
    private String weight_in_kg;
    @Expose
    @SerializedName("wishlist")
    private String wishlist;
    /**
     * From here on the fields carry no Gson annotations. With exposed-only parsing they come from
     * setters after the JSON is read, not from the payload.
     */
    private String searchId;
    /**
     * Java serialization of this model also serializes this object and sectionsData. Every object
     * placed in these fields therefore has to be Serializable, or writing throws
     * NotSerializableException.
     */
    private RichContentModel richContentModels;
    private List<Sections> sectionsData;
    /**
     * Starts as "", but unlike commonEventData, getEventData does not guard against null.
     */
    private String eventData = "";
    private String searchReferel;

    /**
     * Coalesces null to "" so callers can concatenate or compare without a null check;
     * setSearchReferel(null) still stores null.
     */
    public String getSearchReferel() {
        return searchReferel == null ? "" : searchReferel;
    }

    public void setSearchReferel(String searchReferel) {
        this.searchReferel = searchReferel;
    }

    /**
     * Follows the same null-to-"" rule as getSearchReferel, so an id that was never set reads as
     * empty.
     */
    public String getSearchId() {
        return searchId == null ? "" : searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * model. The method name differs from the field name sectionsData.
     */
    public List<Sections> getSections() {
        return sectionsData;
    }

    public void setSections(List<Sections> sectionsData) {
        this.sectionsData = sectionsData;
    }

    public RichContentModel getRichContentModels() {
        return richContentModels;
    }

    public void setRichContentModels(RichContentModel richContentModels) {
        this.richContentModels = richContentModels;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    /**
     * Returns "" when a null was set, so the value read is never null even though the field can
     * be.
     */
    public String getCommonEventData() {
        return commonEventData == null ? "" : commonEventData;
    }

    public void setCommonEventData(String commonEventData) {
        this.commonEventData = commonEventData;
    }

    /**
     * Returns exactly what was last set, including null; only the initial value is "".
     */
    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * Converts the stored string with Integer.parseInt on every call. For example, "3" gives 3 and
     * "-2" gives -2. "3.0", " 3" (parseInt does not trim) and a never-set null all throw
     * NumberFormatException, which is caught here, printed and turned into a null return. Callers
     * must check for null before unboxing to int, or they get a NullPointerException.
     */
    public Integer getAmp() {
        try {
            Integer intVal = Integer.parseInt(amp);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setAmp(String amp) {
        this.amp = amp;
    }

    public String getAvgQuotes() {
        return avgQuotes;
    }

    public void setAvgQuotes(String avgQuotes) {
        this.avgQuotes = avgQuotes;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    /**
     * Uses the same parse-or-null path as getAmp, so a flag such as "1" yields 1, while "", "true"
     * or a missing key yields null, never a default 0.
     */
    public Integer getBuynowFlag() {
        try {
            Integer intVal = Integer.parseInt(buynowFlag);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setBuynowFlag(String buynowFlag) {
        this.buynowFlag = buynowFlag;
    }

    /**
     * Returns the list held by this model, so adding or removing entries changes what later
     * readers see.
     */
    public List<CatalogueImage> getCatalogue_images() {
        return catalogue_images;
    }

    public void setCatalogue_images(List<CatalogueImage> catalogue_images) {
        this.catalogue_images = catalogue_images;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<Object> getCompetitor() {
        return competitor;
    }

    public void setCompetitor(List<Object> competitor) {
        this.competitor = competitor;
    }

    public String getDefDisp() {
        return defDisp;
    }

    public void setDefDisp(String defDisp) {
        this.defDisp = defDisp;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public List<List<String>> getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(List<List<String>> displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getEstDuration() {
        return estDuration;
    }

    public void setEstDuration(String estDuration) {
        this.estDuration = estDuration;
    }

    /**
     * Parse-or-null like getAmp: a non-numeric or missing value gives null, and each failure also
     * prints a stack trace.
     */
    public Integer getExclusiveFlag() {
        try {
            Integer intVal = Integer.parseInt(exclusiveFlag);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setExclusiveFlag(String exclusiveFlag) {
        this.exclusiveFlag = exclusiveFlag;
    }

    public String getFeaturedin() {
        return featuredin;
    }

    public void setFeaturedin(String featuredin) {
        this.featuredin = featuredin;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogiflg() {
        return logiflg;
    }

    public void setLogiflg(String logiflg) {
        this.logiflg = logiflg;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImagesCrawledPath() {
        return imagesCrawledPath;
    }

    public void setImagesCrawledPath(String imagesCrawledPath) {
        this.imagesCrawledPath = imagesCrawledPath;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    /**
     * Only whole-number text parses. "1499" gives 1499, but "1499.00" or "1,499" gives null, as
     * does anything beyond Integer.MAX_VALUE (2147483647).
     */
    public Integer getJdPrice() {
        try {
            Integer intVal = Integer.parseInt(jdPrice);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setJdPrice(String jdPrice) {
        this.jdPrice = jdPrice;
    }

    public String getJdguaranteePrice() {
        return jdguaranteePrice;
    }

    public void setJdguaranteePrice(String jdguaranteePrice) {
        this.jdguaranteePrice = jdguaranteePrice;
    }

    public String getJdguaranteeTagging() {
        return jdguaranteeTagging;
    }

    public void setJdguaranteeTagging(String jdguaranteeTagging) {
        this.jdguaranteeTagging = jdguaranteeTagging;
    }

    /**
     * Plain accessor over a field not filled from the JSON; it returns "" until setQty is called.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getLowestProdPrice() {
        return lowestProdPrice;
    }

    public void setLowestProdPrice(String lowestProdPrice) {
        this.lowestProdPrice = lowestProdPrice;
    }

    /**
     * Parsed on each call like getJdPrice, while the sibling lowestProdPrice is returned as text,
     * so the two price readings differ in type for the same payload.
     */
    public Integer getLowestprice() {
        try {
            Integer intVal = Integer.parseInt(lowestprice);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setLowestprice(String lowestprice) {
        this.lowestprice = lowestprice;
    }

    public String getMaxQuotes() {
        return maxQuotes;
    }

    public void setMaxQuotes(String maxQuotes) {
        this.maxQuotes = maxQuotes;
    }

    /**
     * Parse-or-null: "0" and "1" come back as 0 and 1, and anything else comes back as null.
     */
    public Integer getMicroSiteFlag() {
        try {
            Integer intVal = Integer.parseInt(microSiteFlag);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setMicroSiteFlag(String microSiteFlag) {
        this.microSiteFlag = microSiteFlag;
    }

    public String getMinQuotes() {
        return minQuotes;
    }

    public void setMinQuotes(String minQuotes) {
        this.minQuotes = minQuotes;
    }

    /**
     * A missing or non-integer value gives null rather than a default quantity, so callers need
     * their own fallback before doing arithmetic with it.
     */
    public Integer getMoq() {
        try {
            Integer intVal = Integer.parseInt(moq);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public String getMoqunit() {
        return moqunit;
    }

    public void setMoqunit(String moqunit) {
        this.moqunit = moqunit;
    }

    /**
     * Same parse-or-null rule as getAmp; a null here means the text was absent or not an integer.
     */
    public Integer getMoreFlg() {
        try {
            Integer intVal = Integer.parseInt(moreFlg);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setMoreFlg(String moreFlg) {
        this.moreFlg = moreFlg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Ids above 2147483647 overflow int and come back as null, as do ids with leading or trailing
     * spaces.
     */
    public Integer getNationalCatid() {
        try {
            Integer intVal = Integer.parseInt(nationalCatid);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setNationalCatid(String nationalCatid) {
        this.nationalCatid = nationalCatid;
    }

    public int getNoprice() {
        return noprice;
    }

    public void setNoprice(int noprice) {
        this.noprice = noprice;
    }

    /**
     * Any text that is not an integer, such as a description, comes back as null.
     */
    public Integer getOffers() {
        try {
            Integer intVal = Integer.parseInt(offers);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public String getOtherimages() {
        return otherimages;
    }

    public void setOtherimages(String otherimages) {
        this.otherimages = otherimages;
    }

    public String getPJdg() {
        return pJdg;
    }

    public void setPJdg(String pJdg) {
        this.pJdg = pJdg;
    }

    public String getPSeperator() {
        return pSeperator;
    }

    public void setPSeperator(String pSeperator) {
        this.pSeperator = pSeperator;
    }

    public List<String> getPaimage() {
        return paimage;
    }

    public void setPaimage(List<String> paimage) {
        this.paimage = paimage;
    }

    public String getParentLineage() {
        return parentLineage;
    }

    public void setParentLineage(String parentLineage) {
        this.parentLineage = parentLineage;
    }

    public String getParentidLineage() {
        return parentidLineage;
    }

    public void setParentidLineage(String parentidLineage) {
        this.parentidLineage = parentidLineage;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public ProductDetailsPpoqModel getPpoq() {
        return ppoq;
    }

    public void setPpoq(ProductDetailsPpoqModel ppoq) {
        this.ppoq = ppoq;
    }

    public String getPqt() {
        return pqt;
    }

    public void setPqt(String pqt) {
        this.pqt = pqt;
    }

    public String getPqtr() {
        return pqtr;
    }

    public void setPqtr(String pqtr) {
        this.pqtr = pqtr;
    }

    /**
     * Parse-or-null like getAmp; a missing key reads as null, not 0.
     */
    public Integer getPreorder() {
        try {
            Integer intVal = Integer.parseInt(preorder);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPreorder(String preorder) {
        this.preorder = preorder;
    }

    public String getPreviewValue() {
        return previewValue;
    }

    public void setPreviewValue(String previewValue) {
        this.previewValue = previewValue;
    }

    public List<List<String>> getPreviewValueNew() {
        return previewValueNew;
    }

    public void setPreviewValueNew(List<List<String>> previewValueNew) {
        this.previewValueNew = previewValueNew;
    }

    public ProductDetailPriceModel getPrice() {
        return price;
    }

    public void setPrice(ProductDetailPriceModel price) {
        this.price = price;
    }

    public List<ProductDetailVideoModel> getPvideo() {
        return pvideo;
    }

    public void setPvideo(List<ProductDetailVideoModel> pvideo) {
        this.pvideo = pvideo;
    }

    public List<QuantityQuest> getQuantity_ques() {
        return quantity_ques;
    }

    public void setQuantity_ques(List<QuantityQuest> quantity_ques) {
        this.quantity_ques = quantity_ques;
    }

    /**
     * Only integral ratings parse: "4" gives 4, while "4.5" throws inside parseInt and returns
     * null, so fractional ratings are lost at this getter.
     */
    public Integer getRating() {
        try {
            Integer intVal = Integer.parseInt(rating);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Same parse-or-null rule as getAmp; "1" gives 1 and an empty string gives null.
     */
    public Integer getRecoFlg() {
        try {
            Integer intVal = Integer.parseInt(recoFlg);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setRecoFlg(String recoFlg) {
        this.recoFlg = recoFlg;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getSmsemaillink() {
        return smsemaillink;
    }

    public void setSmsemaillink(String smsemaillink) {
        this.smsemaillink = smsemaillink;
    }

    public List<ProductDetailSpecsModel> getSpec() {
        return spec;
    }

    public void setSpec(List<ProductDetailSpecsModel> spec) {
        this.spec = spec;
    }

    /**
     * Returns the payload count as given, not a count of the spec list.
     */
    public int getSpeccnt() {
        return speccnt;
    }

    public void setSpeccnt(int speccnt) {
        this.speccnt = speccnt;
    }

    public String getSpecviewall() {
        return specviewall;
    }

    public void setSpecviewall(String specviewall) {
        this.specviewall = specviewall;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Elements are Gson's generic types, so callers must check each element's runtime type before
     * casting.
     */
    public List<Object> getVariants() {
        return variants;
    }

    public void setVariants(List<Object> variants) {
        this.variants = variants;
    }

    public List<Object> getVariantsLnLbl() {
        return variantsLnLbl;
    }

    public void setVariantsLnLbl(List<Object> variantsLnLbl) {
        this.variantsLnLbl = variantsLnLbl;
    }

    public String getWeight_in_kg() {
        return weight_in_kg;
    }

    public void setWeight_in_kg(String weight_in_kg) {
        this.weight_in_kg = weight_in_kg;
    }

    /**
     * Parse-or-null like getAmp, so each call reparses the string and prints a stack trace for any
     * value that is not an integer.
     */
    public Integer getWishlist() {
        try {
            Integer intVal = Integer.parseInt(wishlist);
            return intVal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
