/*
 * Holds one item of a tabbed list, filled from JSON whose keys are fixed by the @SerializedName
 * annotations, and able to travel either as a Serializable or as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair that must agree field for field: 33 single values go
 * through writeValue/readValue in one fixed order, then the pimgs list goes last through
 * writeList/readList. CREATOR is the entry point Android uses to rebuild an instance from a
 * Parcel, and it hands the Parcel to that constructor. All other members are plain getters and
 * setters with no checks.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabListItemData  implements Serializable ,Parcelable{

    /**
     * The JSON key here is imgdata, not the field name, so renaming the field leaves the wire
     * format unchanged while changing the annotation value stops this field from being filled.
     */
    @Expose
    @SerializedName("imgdata")
    private String imgstring;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("pagetemplateid")
    private String pagetemplateid;

    /**
     * Boxed Boolean, so it stays null when the key is absent; unboxing it into a boolean without a
     * null check throws NullPointerException.
     */
    @Expose
    @SerializedName("border")
    private Boolean border;

    @Expose
    @SerializedName("aspratio")
    private String aspratio;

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
    @SerializedName("img")
    private String img;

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
    @SerializedName("lbl")
    private String lbl;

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
     * The key sizeToShow differs in case from the field sizeToshow; Gson matches keys exactly, so
     * only the annotated spelling is read.
     */
    @Expose
    @SerializedName("sizeToShow")
    private String sizeToshow;

    /**
     * Null when the JSON has no pimgs key; after a Parcel round trip it is never null, because the
     * Parcel constructor always creates a list before filling it.
     */
    @Expose
    @SerializedName("pimgs")
    private List<String> pimgs;


    /**
     * The accessors below return fields as stored, so any of them may return null when the
     * matching key was missing from the JSON.
     */
    public String getAspratio() {
        return aspratio;
    }

    public String getBestpricetxt() {
        return bestpricetxt;
    }

    public Boolean getBorder() {
        return border;
    }

    public String getFromstore() { return fromstore; }

    public String getGetquote() {
        return getquote;
    }

    public String getImg() {
        return img;
    }

    public String getImgstring() {
        return imgstring;
    }

    public String getLbl() { return lbl; }

    public String getLbl1() {
        return lbl1;
    }

    public String getLbl2() {
        return lbl2;
    }

    public String getLbl3() {
        return lbl3;
    }

    public String getLcomprice() {
        return lcomprice;
    }

    public String getLink() {
        return link;
    }

    public String getOffermsg1() {
        return offermsg1;
    }

    public String getOffermsg2() {
        return offermsg2;
    }

    public String getPagetemplateid() {
        return pagetemplateid;
    }

    public String getPdname() {
        return pdname;
    }

    public String getPid() {
        return pid;
    }

    public String getPimg() {
        return pimg;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this object and
     * in what writeToParcel later writes.
     */
    public List<String> getPimgs() {
        return pimgs;
    }

    public String getPlayicon() {
        return playicon;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getRatingimg() {
        return ratingimg;
    }

    public String getRfq() {
        return rfq;
    }

    public String getRfqlink() {
        return rfqlink;
    }

    public String getSearchFieldLbl() {
        return searchFieldLbl;
    }

    public String getSearchLbl() {
        return searchLbl;
    }

    public String getSizeToshow() {
        return sizeToshow;
    }

    public String getTotratings() {
        return totratings;
    }

    public String getUratings() {
        return uratings;
    }

    public String getVideo() {
        return video;
    }

    public String getVlogo() {
        return vlogo;
    }

    public String getVname() {
        return vname;
    }

    /**
     * The setters store the argument as given, with no validation, trimming or copying.
     */
    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }

    public void setBestpricetxt(String bestpricetxt) {
        this.bestpricetxt = bestpricetxt;
    }

    public void setBorder(Boolean border) {
        this.border = border;
    }

    public void setFromstore(String fromstore) { this.fromstore = fromstore; }

    public void setGetquote(String getquote) {
        this.getquote = getquote;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgstring(String imgstring) {
        this.imgstring = imgstring;
    }

    public void setLbl(String lbl) { this.lbl = lbl; }

    public void setLbl1(String lbl1) {
        this.lbl1 = lbl1;
    }

    public void setLbl2(String lbl2) {
        this.lbl2 = lbl2;
    }

    public void setLbl3(String lbl3) {
        this.lbl3 = lbl3;
    }

    public void setLcomprice(String lcomprice) {
        this.lcomprice = lcomprice;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOffermsg1(String offermsg1) {
        this.offermsg1 = offermsg1;
    }

    public void setOffermsg2(String offermsg2) {
        this.offermsg2 = offermsg2;
    }

    public void setPagetemplateid(String pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
    }

    public void setPdname(String pdname) {
        this.pdname = pdname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public void setPimgs(List<String> pimgs) {
        this.pimgs = pimgs;
    }

    public void setPlayicon(String playicon) {
        this.playicon = playicon;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRatingimg(String ratingimg) {
        this.ratingimg = ratingimg;
    }

    public void setRfq(String rfq) {
        this.rfq = rfq;
    }

    public void setRfqlink(String rfqlink) {
        this.rfqlink = rfqlink;
    }

    public void setSearchFieldLbl(String searchFieldLbl) {
        this.searchFieldLbl = searchFieldLbl;
    }

    public void setSearchLbl(String searchLbl) {
        this.searchLbl = searchLbl;
    }

    public void setSizeToshow(String sizeToshow) {
        this.sizeToshow = sizeToshow;
    }

    public void setTotratings(String totratings) {
        this.totratings = totratings;
    }

    public void setUratings(String uratings) {
        this.uratings = uratings;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVlogo(String vlogo) {
        this.vlogo = vlogo;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }


    /**
     * No args constructor for use in serialization
     *
     */


    public TabListItemData() {
    }

    /**
     * Fixes the Java serialization stream version; while it stays the same, forms written before
     * fields were added are still accepted, with the new fields left null.
     */
    private static final long serialVersionUID = -1379120259601426344L;

    /**
     * Only reached through CREATOR; each readValue call takes the next value from the Parcel, so
     * the sequence of reads is the only thing tying a value to its field.
     */
    protected TabListItemData(Parcel in) {
        // readValue restores each entry by the type tag writeValue stored with it, so a null field
        // comes back as null, and a value of another type at this position fails the String cast
        // with ClassCastException.
        imgstring = (String) in.readValue(String.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
        pagetemplateid = (String) in.readValue(Long.class.getClassLoader());
        // border comes back as Boolean.TRUE, Boolean.FALSE or null, matching whatever writeValue
        // was given.
        border=(Boolean) in.readValue(Boolean.class.getClassLoader());
        aspratio = (String) in.readValue(String.class.getClassLoader());
        searchLbl = (String) in.readValue(String.class.getClassLoader());
        searchFieldLbl = (String) in.readValue(String.class.getClassLoader());
        rfq = (String) in.readValue(String.class.getClassLoader());
        lbl1 = (String) in.readValue(String.class.getClassLoader());
        lbl2 = (String) in.readValue(String.class.getClassLoader());
        lbl3 = (String) in.readValue(String.class.getClassLoader());
        // lbl is read right after lbl3, not in its declared place after fromstore; the position
        // that counts is the one in writeToParcel, so a new field must be added at the same spot
        // in both methods.
        lbl=(String) in.readValue(String.class.getClassLoader());
        img = (String) in.readValue(String.class.getClassLoader());
        pname=(String) in.readValue(String.class.getClassLoader());
        getquote=(String) in.readValue(String.class.getClassLoader());
        price=(String) in.readValue(String.class.getClassLoader());
        rfqlink=(String) in.readValue(String.class.getClassLoader());
        bestpricetxt=(String) in.readValue(String.class.getClassLoader());
        pimg=(String) in.readValue(String.class.getClassLoader());
        pid=(String) in.readValue(String.class.getClassLoader());
        offermsg1=(String) in.readValue(String.class.getClassLoader());
        offermsg2=(String) in.readValue(String.class.getClassLoader());
        pdname=(String) in.readValue(String.class.getClassLoader());
        lcomprice=(String) in.readValue(Integer.class.getClassLoader());
        fromstore=(String) in.readValue(String.class.getClassLoader());
        ratingimg=(String) in.readValue(String.class.getClassLoader());
        uratings=(String) in.readValue(String.class.getClassLoader());
        totratings=(String) in.readValue(String.class.getClassLoader());
        vlogo=(String) in.readValue(String.class.getClassLoader());
        playicon=(String) in.readValue(String.class.getClassLoader());
        video=(String) in.readValue(String.class.getClassLoader());
        vname=(String) in.readValue(String.class.getClassLoader());
        sizeToshow=(String) in.readValue(String.class.getClassLoader());
        // readList adds into an existing list, so it must not be null
        pimgs = new ArrayList<>();
        // A null list written by writeList is stored as a length of -1, which readList treats as
        // zero items, so a null pimgs arrives here as an empty list.
        in.readList(pimgs,String.class.getClassLoader());
    }

    /**
     * flags is not consulted; every field is written the same way whatever the write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // written in the same order the Parcel constructor reads
        dest.writeValue(imgstring);
        dest.writeValue(link);
        dest.writeValue(pagetemplateid);
        dest.writeValue(border);
        dest.writeValue(aspratio);
        dest.writeValue(searchLbl);
        dest.writeValue(searchFieldLbl);
        dest.writeValue(rfq);
        dest.writeValue(lbl1);
        dest.writeValue(lbl2);
        dest.writeValue(lbl3);
        dest.writeValue(lbl);
        dest.writeValue(img);
        dest.writeValue(pname);
        dest.writeValue(getquote);
        dest.writeValue(price);
        dest.writeValue(rfqlink);
        dest.writeValue(bestpricetxt);
        dest.writeValue(pimg);
        dest.writeValue(pid);
        dest.writeValue(offermsg1);
        dest.writeValue(offermsg2);
        dest.writeValue(pdname);
        dest.writeValue(lcomprice);
        dest.writeValue(fromstore);
        dest.writeValue(ratingimg);
        dest.writeValue(uratings);
        dest.writeValue(totratings);
        dest.writeValue(vlogo);
        dest.writeValue(playicon);
        dest.writeValue(video);
        dest.writeValue(vname);
        dest.writeValue(sizeToshow);
        // Written last, to match the read order; writeList stores the size first and then each
        // element through writeValue.
        dest.writeList(pimgs);
    }

    /**
     * Zero means the written contents include no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR through reflection when unparceling, so
     * it must stay public, static and named this way.
     */
    public static final Parcelable.Creator<TabListItemData> CREATOR = new Parcelable.Creator<TabListItemData>() {
        @Override
        public TabListItemData createFromParcel(Parcel in) {
            return new TabListItemData(in);
        }

        @Override
        public TabListItemData[] newArray(int size) {
            // Used when unparceling arrays; it only allocates, leaving every slot null.
            return new TabListItemData[size];
        }
    };
}
