/*
 * Holds the data for one item in a tabbed list, such as labels, images, prices, ratings, colours
 * and links. Gson fills it from JSON, matching each field to the key named in its SerializedName
 * annotation, and setters fill the fields that have no key. Instances move between Android
 * components as a Parcelable: writeToParcel flattens the fields into a Parcel, and CREATOR builds
 * a new object from it through the Parcel constructor. The class is also Serializable. Many
 * getters turn a null field into "" (and paid status into "0") so display code can use the result
 * without a null check.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.marketplace.model.MarketPlaceAttrdata;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.ondemandservice.ImageLinkBanner;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class JdMartTabListItemData implements Serializable,Parcelable {

    /**
     * Fixes the Java serialization stream version. Streams written with this number read back only
     * while it stays unchanged; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1379120259601426344L;

    /**
     * Has neither SerializedName nor Expose, so a Gson instance that skips fields without Expose
     * never fills it; it is set through setImgstring and travels in the Parcel.
     */
    private String imgstring;
    /**
     * A Gson instance built with excludeFieldsWithoutExposeAnnotation reads and writes only fields
     * marked with Expose. SerializedName gives the exact, case-sensitive JSON key, which may
     * differ from the field name.
     */
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("pagetemplateid")
    private String pagetemplateid;
    /**
     * A boxed Boolean, so it stays null when the key is missing; unboxing getBorder() into a
     * boolean then throws NullPointerException.
     */
    @Expose
    @SerializedName("border")
    private Boolean border;
    @Expose
    @SerializedName("urlparams")
    private JdmartUrlparams urlparams;
    @Expose
    @SerializedName("aspratio")
    private String aspratio;
    /**
     * Has no JSON key and is not written to the Parcel; it is filled only through setAttrData.
     */
    private MarketPlaceAttrdata attrData;
    @Expose
    @SerializedName("search_lbl")
    private String searchLbl;
    @Expose
    @SerializedName("search_field_lbl")
    private String searchFieldLbl;
    @Expose
    @SerializedName("rfq")
    private String rfq;
    @Expose
    @SerializedName("lbl1")
    private String lbl1;
    @Expose
    @SerializedName("lbl2")
    private String lbl2;
    @Expose
    @SerializedName("lbl3")
    private String lbl3;
    @Expose
    @SerializedName("lbl")
    private String lbl;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("cimg")
    private String cimg;
    @Expose
    @SerializedName("pname")
    private String pname;
    @Expose
    @SerializedName("getquote")
    private String getquote;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("rfqlink")
    private String rfqlink;
    @Expose
    @SerializedName("bestpricetxt")
    private String bestpricetxt;
    @Expose
    @SerializedName("pimg")
    private String pimg;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("offermsg1")
    private String offermsg1;
    @Expose
    @SerializedName("offermsg2")
    private String offermsg2;
    @Expose
    @SerializedName("pdname")
    private String pdname;
    @Expose
    @SerializedName("lcomprice")
    private String lcomprice;
    @Expose
    @SerializedName("fromstore")
    private String fromstore;
    @Expose
    @SerializedName("ratingimg")
    private String ratingimg;
    @Expose
    @SerializedName("uratings")
    private String uratings;
    @Expose
    @SerializedName("totratings")
    private String totratings;

    @Expose
    @SerializedName("vlogo")
    private String vlogo;
    @Expose
    @SerializedName("playicon")
    private String playicon;
    @Expose
    @SerializedName("video")
    private String video;
    @Expose
    @SerializedName("vname")
    private String vname;

    /**
     * The JSON key "sizeToShow" has a capital S, unlike the field name, so a payload that sends
     * "sizetoshow" leaves this null.
     */
    @Expose
    @SerializedName("sizeToShow")
    private String sizeToshow;

    /**
     * Gson calls this no-argument constructor when it parses, so field initializers such as
     * impressionjdtracstatus = "0" take effect before JSON values are applied.
     */
    public JdMartTabListItemData() {
    }

    public String getSpecs() {
        return specs;
    }

    /**
     * Read only: there is no setter, and the field is neither annotated with Expose nor written to
     * the Parcel.
     */
    @SerializedName("specs")
    private String specs;

    public String getSub_image() {
        return sub_image;
    }

    public void setSub_image(String sub_image) {
        this.sub_image = sub_image;
    }

    public String getSub_image_ratio() {
        return sub_image_ratio;
    }

    public void setSub_image_ratio(String sub_image_ratio) {
        this.sub_image_ratio = sub_image_ratio;
    }

    public String getNobleed() {
        return nobleed;
    }

    public void setNobleed(String nobleed) {
        this.nobleed = nobleed;
    }

    /**
     * Turns null into "", so a missing "logo" key gives an empty string. An explicit empty value
     * from the server looks the same to callers.
     */
    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBtnText() {
        return btnText == null ? "" : btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getLogoAspRatio() {
        return logoAspRatio;
    }

    public void setLogoAspRatio(String logoAspRatio) {
        this.logoAspRatio = logoAspRatio;
    }

    public String getCompleteImagePath() {
        return completeImagePath;
    }

    public void setCompleteImagePath(String completeImagePath) {
        this.completeImagePath = completeImagePath;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getCrossurl() {
        return crossurl;
    }

    public void setCrossurl(String crossurl) {
        this.crossurl = crossurl;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getBizowner() {
        return bizowner;
    }

    public void setBizowner(String bizowner) {
        this.bizowner = bizowner;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String getOrange_strip_id() {
        return orange_strip_id;
    }

    public void setOrange_strip_id(String orange_strip_id) {
        this.orange_strip_id = orange_strip_id;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    @Expose
    @SerializedName("sub_image")
    private String sub_image;
    @Expose
    @SerializedName("sub_image_ratio")
    private String sub_image_ratio;
    @Expose
    @SerializedName("nobleed")
    private String nobleed;
    @Expose
    @SerializedName("logo")
    private String logo;
    /**
     * The JSON key is "btntxt", not the field name. getBtnText turns a null into "".
     */
    @Expose
    @SerializedName("btntxt")
    private String btnText;
    @Expose
    @SerializedName("logoAspRatio")
    private String logoAspRatio;

    /**
     * Has no JSON key; it is set through setCompleteImagePath and carried in the Parcel.
     */
    private String completeImagePath;
    @Expose
    @SerializedName("videourl")
    private String videourl;
    @Expose
    @SerializedName("pos")
    private String pos;
    @Expose
    @SerializedName("login")
    private String login;
    @Expose
    @SerializedName("crossurl")
    private String crossurl;
    @Expose
    @SerializedName("session")
    private String session;
    @Expose
    @SerializedName("bizowner")
    private String bizowner;
    @Expose
    @SerializedName("no_of_days")
    private String no_of_days;
    @Expose
    @SerializedName("orange_strip_id")
    private String orange_strip_id;
    /**
     * Has no JSON key; it is set through setFromPage and carried in the Parcel.
     */
    private String fromPage;

    public List<String> getPimgs() {
        return pimgs;
    }

    public void setPimgs(List<String> pimgs) {
        this.pimgs = pimgs;
    }

    @Expose
    @SerializedName("pimgs")
    private List<String> pimgs;

    public List<Imgs> getImgs() {
        return imgs;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    /**
     * The JSON key is "imgdata". Gson builds this as a list of Imgs objects from a JSON array.
     */
    @Expose
    @SerializedName("imgdata")
    private List<Imgs> imgs;


    public String getVlogo() {
        return vlogo;
    }

    public void setVlogo(String vlogo) {
        this.vlogo = vlogo;
    }

    public String getPlayicon() {
        return playicon;
    }

    public void setPlayicon(String playicon) {
        this.playicon = playicon;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getSizeToshow() {
        return sizeToshow;
    }

    public void setSizeToshow(String sizeToshow) {
        this.sizeToshow = sizeToshow;
    }


    public String getRatingimg() {
        return ratingimg;
    }

    public void setRatingimg(String ratingimg) {
        this.ratingimg = ratingimg;
    }

    public String getUratings() {
        return uratings;
    }

    public void setUratings(String uratings) {
        this.uratings = uratings;
    }

    public String getTotratings() {
        return totratings;
    }

    public void setTotratings(String totratings) {
        this.totratings = totratings;
    }


    public String getRfqlink() {
        return rfqlink;
    }

    public void setRfqlink(String rfqlink) {
        this.rfqlink = rfqlink;
    }

    public String getBestpricetxt() {
        return bestpricetxt;
    }

    public void setBestpricetxt(String bestpricetxt) {
        this.bestpricetxt = bestpricetxt;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOffermsg1() {
        return offermsg1;
    }

    public void setOffermsg1(String offermsg1) {
        this.offermsg1 = offermsg1;
    }

    public String getOffermsg2() {
        return offermsg2;
    }

    public void setOffermsg2(String offermsg2) {
        this.offermsg2 = offermsg2;
    }

    public String getPdname() {
        return pdname;
    }

    public void setPdname(String pdname) {
        this.pdname = pdname;
    }

    public String getLcomprice() {
        return lcomprice;
    }

    public void setLcomprice(String lcomprice) {
        this.lcomprice = lcomprice;
    }

    public String getFromstore() {
        return fromstore;
    }

    public void setFromstore(String fromstore) {
        this.fromstore = fromstore;
    }


    public String getLbl() {
        return lbl;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCimg() {
        return cimg;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getGetquote() {
        return getquote;
    }

    public void setGetquote(String getquote) {
        this.getquote = getquote;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public MarketPlaceAttrdata getAttrData() {
        return attrData;

    }

    public void setAttrData(MarketPlaceAttrdata attrData) {
        this.attrData = attrData;
    }

    public String getRfq() {
        return rfq;
    }

    public void setRfq(String rfq) {
        this.rfq = rfq;
    }

    public String getLbl1() {
        return lbl1;
    }

    public void setLbl1(String lbl1) {
        this.lbl1 = lbl1;
    }

    public String getLbl2() {
        return lbl2;
    }

    public void setLbl2(String lbl2) {
        this.lbl2 = lbl2;
    }

    public String getLbl3() {
        return lbl3;
    }

    public void setLbl3(String lbl3) {
        this.lbl3 = lbl3;
    }

    public String getSearchLbl() {
        return searchLbl;
    }

    public void setSearchLbl(String searchLbl) {
        this.searchLbl = searchLbl;
    }

    public String getSearchFieldLbl() {
        return searchFieldLbl;
    }

    public void setSearchFieldLbl(String searchFieldLbl) {
        this.searchFieldLbl = searchFieldLbl;
    }


    public String getAspratio() {
        return aspratio;
    }

    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }


    public String getImgstring() {
        return imgstring;
    }

    public void setImgstring(String imgstring) {
        this.imgstring = imgstring;
    }

    public List<ImageLinkBanner> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageLinkBanner> imageList) {
        this.imageList = imageList;
    }

    /**
     * Not bound to any JSON key; callers set it with setImageList, and it goes into the Parcel
     * through writeList.
     */
    private List<ImageLinkBanner> imageList;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPagetemplateid() {
        return pagetemplateid;
    }

    public void setPagetemplateid(String pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
    }

    public Boolean getBorder() {
        return border;
    }

    public void setBorder(Boolean border) {
        this.border = border;
    }

    public JdmartUrlparams getUrlparams() {
        return urlparams;
    }

    public void setUrlparams(JdmartUrlparams urlparams) {
        this.urlparams = urlparams;
    }


    /**
     * Returns "" when "tab_color" was absent. The same null-to-"" rule holds for tab_image,
     * logoImage, bgImgText, arrowsGif, text1 to text4 and catName.
     */
    public String getTab_color() {
        return tab_color == null ? "" : tab_color;
    }

    public void setTab_color(String tab_color) {
        this.tab_color = tab_color;
    }

    public String getTab_image() {
        return tab_image == null ? "" : tab_image;
    }

    public void setTab_image(String tab_image) {
        this.tab_image = tab_image;
    }

    public String getLogoImage() {
        return logoImage == null ? "" : logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getBgImgText() {
        return bgImgText == null ? "" : bgImgText;
    }

    public void setBgImgText(String bgImgText) {
        this.bgImgText = bgImgText;
    }

    public String getArrowsGif() {
        return arrowsGif == null ? "" : arrowsGif;
    }

    public void setArrowsGif(String arrowsGif) {
        this.arrowsGif = arrowsGif;
    }

    public String getText1() {
        return text1 == null ? "" : text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2 == null ? "" : text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3 == null ? "" : text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4 == null ? "" : text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getCatName() {
        return catName == null ? "" : catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<List<Thumbnail>> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<List<Thumbnail>> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getBg_image() {
        return bg_image;
    }

    /**
     * A list of rows, each row a list of Thumbnail. Gson builds it from a JSON array of arrays.
     * The explicit null is the same as the default and means "no thumbnails".
     */
    @Expose
    @SerializedName("thumbnails")
    private List<List<Thumbnail>> thumbnails = null;

    /**
     * tab_color through text4 carry SerializedName but not Expose. A default Gson instance reads
     * them, but one that requires Expose leaves them null, and their getters then return "".
     */
    @SerializedName("tab_color")
    private String tab_color;
    @SerializedName("tab_image")
    private String tab_image;
    @SerializedName("text1")
    private String text1;
    @SerializedName("text2")
    private String text2;
    @SerializedName("text3")
    private String text3;
    @SerializedName("text4")
    private String text4;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    /**
     * The key here is "btn_color". It is separate from button_color, which maps "button_color", so
     * the two colours can differ for the same item.
     */
    @Expose
    @SerializedName("btn_color")
    private String btnColor;
    /**
     * Has no key, getter or setter in this class and is not parceled, so it keeps its default
     * null.
     */
    private String borderColor;

    public String getPriceOffer() {
        return priceOffer;
    }

    public String getPercentOffer() {
        return percentOffer;
    }

    public String getPriceMrp() {
        return priceMrp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBtnColor() {
        return btnColor == null ? "" : btnColor;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public String getLinkPreq() {
        return linkPreq;
    }

    public void setLinkPreq(String linkPreq) {
        this.linkPreq = linkPreq;
    }

    /**
     * priceOffer, percentOffer and priceMrp have getters only and no setters. Outside JSON parsing
     * they change only through the Parcel constructor.
     */
    @SerializedName("price_offer")
    private String priceOffer;
    @SerializedName("percent_offer")
    private String percentOffer;
    @SerializedName("price_mrp")
    private String priceMrp;
    /**
     * Has no JSON key, so it is set only by callers through setTag or restored from the Parcel.
     */
    private String tag;
    @SerializedName("bg_image")
    private String bg_image;
    @SerializedName("logo_image")
    private String logoImage;
    @SerializedName("bg_img_text")
    private String bgImgText;
    @SerializedName("arrows_gif")
    private String arrowsGif;

    /**
     * The JSON key is "link_preq". This field is not parceled, so a copy rebuilt from a Parcel has
     * it null.
     */
    @Expose
    @SerializedName("link_preq")
    private String linkPreq;

    public String getImpressionjdtracstatus() {
        return impressionjdtracstatus;
    }
    public void setImpressionjdtracstatus(String impressionjdtracstatus) {
        this.impressionjdtracstatus = impressionjdtracstatus;
    }
    public String getClickjdtracstatus() {
        return clickjdtracstatus;
    }

    public void setClickjdtracstatus(String clickjdtracstatus) {
        this.clickjdtracstatus = clickjdtracstatus;
    }

    /**
     * Starts as "0" for every new instance. It is not written to the Parcel, so a parceled copy
     * also starts at "0": set it to "1", parcel the item, and the rebuilt copy reads "0".
     */
    private String impressionjdtracstatus="0";


    /**
     * Unlike impressionjdtracstatus it has no initial value, so it stays null until
     * setClickjdtracstatus is called. It is not written to the Parcel.
     */
    private String clickjdtracstatus;

    private List<MarketPlaceResultPageListModel> mpResultData;
    /**
     * Each readValue takes the next tagged value from the Parcel's current position, so the order
     * of these reads decides which stored value lands in which field. The class loader passed in
     * is used to resolve Parcelable or Serializable values.
     */
    protected JdMartTabListItemData(Parcel in) {
        imgstring = (String) in.readValue(String.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
        pagetemplateid = (String) in.readValue(Long.class.getClassLoader());
        border = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // writeValue stores a Parcelable or Serializable object together with its type
        // information. readValue then needs a class loader that can see JdmartUrlparams to rebuild
        // it.
        urlparams = (JdmartUrlparams) in.readValue(JdmartUrlparams.class.getClassLoader());
        aspratio = (String) in.readValue(String.class.getClassLoader());
        searchLbl = (String) in.readValue(String.class.getClassLoader());
        searchFieldLbl = (String) in.readValue(String.class.getClassLoader());
        rfq = (String) in.readValue(String.class.getClassLoader());
        lbl1 = (String) in.readValue(String.class.getClassLoader());
        lbl2 = (String) in.readValue(String.class.getClassLoader());
        lbl3 = (String) in.readValue(String.class.getClassLoader());
        ratingimg = (String) in.readValue(String.class.getClassLoader());
        uratings = (String) in.readValue(String.class.getClassLoader());
        totratings = (String) in.readValue(String.class.getClassLoader());
        vlogo = (String) in.readValue(String.class.getClassLoader());
        playicon = (String) in.readValue(String.class.getClassLoader());
        video = (String) in.readValue(String.class.getClassLoader());
        vname = (String) in.readValue(String.class.getClassLoader());
        sizeToshow = (String) in.readValue(String.class.getClassLoader());
        pimgs = in.readArrayList(String.class.getClassLoader());
        imgs = in.readArrayList(Imgs.class.getClassLoader());
        imageList = in.readArrayList(ImageLinkBanner.class.getClassLoader());
        img = (String) in.readValue(String.class.getClassLoader());
        cimg = (String) in.readValue(String.class.getClassLoader());
        pname = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        getquote = (String) in.readValue(String.class.getClassLoader());
        rfqlink = (String) in.readValue(String.class.getClassLoader());
        lbl = (String) in.readValue(String.class.getClassLoader());
        pimg = (String) in.readValue(String.class.getClassLoader());
        bestpricetxt = (String) in.readValue(String.class.getClassLoader());
        pid = (String) in.readValue(String.class.getClassLoader());
        offermsg1 = (String) in.readValue(String.class.getClassLoader());
        offermsg2 = (String) in.readValue(String.class.getClassLoader());
        pdname = (String) in.readValue(String.class.getClassLoader());
        lcomprice = (String) in.readValue(Integer.class.getClassLoader());
        fromstore = (String) in.readValue(String.class.getClassLoader());
        sub_image = (String) in.readValue(String.class.getClassLoader());
        sub_image_ratio = (String) in.readValue(String.class.getClassLoader());
        nobleed = (String) in.readValue(String.class.getClassLoader());
        logo = (String) in.readValue(String.class.getClassLoader());
        btnText = (String) in.readValue(String.class.getClassLoader());
        logoAspRatio = (String) in.readValue(String.class.getClassLoader());
        completeImagePath = (String) in.readValue(String.class.getClassLoader());
        videourl = (String) in.readValue(String.class.getClassLoader());
        pos = (String) in.readValue(String.class.getClassLoader());
        login = (String) in.readValue(String.class.getClassLoader());
        crossurl = (String) in.readValue(String.class.getClassLoader());
        session = (String) in.readValue(String.class.getClassLoader());
        bizowner = (String) in.readValue(String.class.getClassLoader());
        no_of_days = (String) in.readValue(String.class.getClassLoader());
        orange_strip_id = (String) in.readValue(String.class.getClassLoader());
        fromPage = (String) in.readValue(String.class.getClassLoader());
        thumbnails = in.readArrayList(List.class.getClassLoader());
        priceOffer = (String) in.readValue(String.class.getClassLoader());
        percentOffer = (String) in.readValue(String.class.getClassLoader());
        priceMrp = (String) in.readValue(String.class.getClassLoader());
        tag = (String) in.readValue(String.class.getClassLoader());
        tab_color = (String) in.readValue(String.class.getClassLoader());
        logoImage = (String) in.readValue(String.class.getClassLoader());
        bgImgText = (String) in.readValue(String.class.getClassLoader());
        // The values from quantity through textColor come from the later JSON keys ("qty",
        // "compName", "NewAddress", "paidStatus", "moq", "moqunit", "personalized_text",
        // "button_color", "header_color", "text_color").
        quantity = (String) in.readValue(String.class.getClassLoader());
        newAddress = (String) in.readValue(String.class.getClassLoader());
        compName = (String) in.readValue(String.class.getClassLoader());
        paidStatus = (String) in.readValue(String.class.getClassLoader());
        moq = (String) in.readValue(String.class.getClassLoader());
        moqunit = (String) in.readValue(String.class.getClassLoader());
        personalizedText = (String) in.readValue(String.class.getClassLoader());
        button_color = (String) in.readValue(String.class.getClassLoader());
        headerColor = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a type tag before each value, so a null field is stored as a null marker
     * and comes back as null rather than as an empty string. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imgstring);
        dest.writeValue(link);
        dest.writeValue(pagetemplateid);
        dest.writeValue(border);
        dest.writeValue(urlparams);
        dest.writeValue(aspratio);
        dest.writeValue(searchLbl);
        dest.writeValue(searchFieldLbl);
        dest.writeValue(rfq);
        dest.writeValue(lbl1);
        dest.writeValue(lbl2);
        dest.writeValue(lbl3);
        dest.writeValue(ratingimg);
        dest.writeValue(uratings);
        dest.writeValue(totratings);
        dest.writeValue(vlogo);
        dest.writeValue(playicon);
        dest.writeValue(video);
        dest.writeValue(vname);
        dest.writeValue(sizeToshow);
        // writeList writes the size and then each element through writeValue; a null list is
        // written with size -1. imageList elements must therefore be types the Parcel can write,
        // or writeList throws at runtime.
        dest.writeList(pimgs);
        dest.writeList(imgs);
        dest.writeList(imageList);
        dest.writeValue(img);
        dest.writeValue(cimg);
        dest.writeValue(pname);
        dest.writeValue(price);
        dest.writeValue(getquote);
        dest.writeValue(rfqlink);
        dest.writeValue(lbl);
        dest.writeValue(pimg);
        dest.writeValue(bestpricetxt);
        dest.writeValue(pid);
        dest.writeValue(offermsg1);
        dest.writeValue(offermsg2);
        dest.writeValue(pdname);
        dest.writeValue(lcomprice);
        dest.writeValue(fromstore);
        dest.writeValue(sub_image);
        dest.writeValue(sub_image_ratio);
        dest.writeValue(nobleed);
        dest.writeValue(logo);
        dest.writeValue(btnText);
        dest.writeValue(logoAspRatio);
        dest.writeValue(completeImagePath);
        dest.writeValue(videourl);
        dest.writeValue(pos);
        dest.writeValue(login);
        dest.writeValue(crossurl);
        dest.writeValue(session);
        dest.writeValue(bizowner);
        dest.writeValue(no_of_days);
        dest.writeValue(orange_strip_id);
        dest.writeValue(fromPage);
        // Every element of thumbnails is itself a List, so writeValue writes each inner list with
        // its own size and Thumbnail elements in turn.
        dest.writeList(thumbnails);
        dest.writeValue(priceOffer);
        dest.writeValue(percentOffer);
        dest.writeValue(priceMrp);
        dest.writeValue(tag);
        dest.writeValue(tab_color);
        dest.writeValue(logoImage);
        dest.writeValue(bgImgText);
        dest.writeValue(quantity);
        dest.writeValue(newAddress);
        dest.writeValue(compName);
        dest.writeValue(paidStatus);
        dest.writeValue(moq);
        dest.writeValue(moqunit);
        dest.writeValue(personalizedText);
        dest.writeValue(button_color);
        dest.writeValue(headerColor);
        // Fields that are never written, such as attrData, unit, eventData, currentPage, specs,
        // linkPreq, btnColor, catName, text1 to text4 and the two tracking statuses, come back
        // from a parceled copy at their defaults.
        dest.writeValue(textColor);
    }

    /**
     * Android finds this public static final field by the exact name CREATOR through reflection
     * when it unparcels this type, so renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<JdMartTabListItemData> CREATOR = new Parcelable.Creator<JdMartTabListItemData>() {
        @Override
        public JdMartTabListItemData createFromParcel(Parcel in) {
            return new JdMartTabListItemData(in);
        }

        @Override
        public JdMartTabListItemData[] newArray(int size) {
            // Returns an array of the requested length filled with nulls. Parcel uses it when it
            // reads a typed array of these items.
            return new JdMartTabListItemData[size];
        }
    };

    /**
     * Returns "" for null. The field has no JSON key and is not parceled, so it holds a value only
     * after setCurrentPage.
     */
    public String getCurrentPage() {
        return currentPage == null ? "" : currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    private String currentPage;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * The JSON key is "qty" with no Expose, so this field is filled only when Gson is not limited
     * to Expose-marked fields.
     */
    @SerializedName("qty")
    private String quantity;
    @Expose
    @SerializedName("compName")
    private String compName;
    public String getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    /**
     * The JSON key "NewAddress" starts with a capital N and must match exactly.
     */
    @Expose
    @SerializedName("NewAddress")
    private String  newAddress;
    @Expose
    @SerializedName("paidStatus")
    private String paidStatus;
    @Expose
    @SerializedName("moq")
    private String moq;
    @Expose
    @SerializedName("moqunit")
    private String moqunit;
    @Expose
    @SerializedName("personalized_text")
    private String personalizedText;

    public List<Units> getUnit() {
        return unit;
    }

    public void setUnit(List<Units> unit) {
        this.unit = unit;
    }

    /**
     * Public as well as behind getUnit and setUnit, so callers can change it directly. Gson builds
     * the list of Units from the "units" array, and it is not parceled.
     */
    @Expose
    @SerializedName("units")
    public List<Units> unit;

    public String getPersonalizedText() {
        return personalizedText;
    }

    public JSONObject getEventData() {
        return eventData;
    }

    public void setEventData(JSONObject eventData) {
        this.eventData = eventData;
    }

    /**
     * An org.json object with no JSON key and no Parcel entry, so it holds a value only after
     * setEventData and is absent from any copy made through a Parcel.
     */
    private transient JSONObject eventData;


    public String getMoqunit() {
        return moqunit;
    }

    public void setMoqunit(String moqunit) {
        this.moqunit = moqunit;
    }

    /**
     * Returns "" when "moq" is missing, while getMoqunit returns the raw field and may be null, so
     * only moq can be used without a null check.
     */
    public String getMoq() {
        return moq == null ? "" : moq;

    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    /**
     * Falls back to "0" rather than "": a null paidStatus gives "0", and a received "1" gives "1".
     * Callers comparing against "0" therefore treat a missing key as unpaid.
     */
    public String getPaidStatus() {
        return paidStatus==null ? "0" : paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setPersonalizedText(String personalizedText) {
        this.personalizedText = personalizedText;
    }

    public String getButton_color() {
        return button_color == null ? "" : button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    @SerializedName("button_color")
    private String button_color;
    /**
     * Returns "" for a missing "header_color" key. getTextColor below follows the same rule for
     * "text_color".
     */
    public String getHeaderColor() {
        return headerColor == null ? "" : headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    @SerializedName("header_color")
    private String headerColor;
    public String getTextColor() {
        return textColor == null ? "" : textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @SerializedName("text_color")
    private String textColor;

}
