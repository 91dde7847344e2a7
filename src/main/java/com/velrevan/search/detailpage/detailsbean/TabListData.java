/*
 * Holds the data for one tab list on the detail page. It keeps identifiers and a position (cid,
 * ctid, cdpos), a slide flag, a header, a main thumbnail and support text. Its items can come from
 * several sources: a list of TabListItemData, a list of ResultPageData, a single ResultPageData,
 * a MarketPlaceResultPageListModel or a raw JSONObject, plus an image base path. Gson fills the
 * annotated fields, and callers set the lists, header and models. It moves between components by
 * Java serialization or as a Parcelable. jsonData is not written to the Parcel, so a copy read
 * from one holds a new empty JSONObject.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.resultpage.ResultPageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabListData implements Serializable, Parcelable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable across compatible class changes.
     */
    private static final long serialVersionUID = 3945674849972323181L;

    public static final Creator<TabListData> CREATOR = new Creator<TabListData>() {
        @Override
        public TabListData createFromParcel(Parcel in) {
            return new TabListData(in);
        }

        @Override
        public TabListData[] newArray(int size) {
            return new TabListData[size];
        }
    };
    /**
     * jsonData starts as an empty JSONObject, so getJsonData returns an empty object rather than
     * null unless a null is assigned later.
     */
    @Expose
    @SerializedName("data")
    private JSONObject jsonData = new JSONObject();
    @Expose
    @SerializedName("cid")
    private String cid;
    @Expose
    @SerializedName("ctid")
    private Integer ctid;
    @Expose
    @SerializedName("cdpos")
    private String cdpos;
    @Expose
    @SerializedName("slide")
    private Boolean slide;
    private String header;
    @Expose
    @SerializedName("mainthumbnail")
    private TabListItemData mainthumbnail;
    @Expose
    @SerializedName("csupporttext")
    private String csupporttext;
    /**
     * tablistdata is reached through getData and setData, not through accessors named after the
     * field.
     */
    private List<TabListItemData> tablistdata;
    private List<ResultPageData> productlistdata;
    private MarketPlaceResultPageListModel marketPlaceResultPageListModel;
    private String imgBasePath;
    private ResultPageData resultPageListModel;

    /**
     * Reads values in exactly the order writeToParcel writes them: seven single fields, the two
     * lists, then imgBasePath, resultPageListModel and marketPlaceResultPageListModel. Adding a
     * field in one method but not the other shifts every later read. Each object read here must be
     * of a type Parcel.writeValue can write, such as Parcelable or Serializable.
     */
    protected TabListData(Parcel in) {
        this.cid = (String) in.readValue(Integer.class.getClassLoader());
        this.ctid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cdpos = (String) in.readValue(Integer.class.getClassLoader());
        this.slide = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.header = (String) in.readValue(String.class.getClassLoader());
        this.mainthumbnail = (TabListItemData) in.readValue(TabListItemData.class.getClassLoader());
        // read in the same order as writeToParcel writes
        this.csupporttext = (String) in.readValue(String.class.getClassLoader());
        // readList adds into the given list, so it must exist first
        tablistdata = new ArrayList<>();
        in.readList(tablistdata, TabListItemData.class.getClassLoader());
        productlistdata = new ArrayList<>();
        in.readList(productlistdata, ResultPageData.class.getClassLoader());
        imgBasePath = (String) in.readValue(String.class.getClassLoader());
        resultPageListModel = (ResultPageData) in.readValue(ResultPageData.class.getClassLoader());
        marketPlaceResultPageListModel = (MarketPlaceResultPageListModel) in.readValue(MarketPlaceResultPageListModel.class.getClassLoader());
    }

    public String getCdpos() {
        return cdpos;
    }

    public String getCid() {
        return cid;
    }

    public String getCsupporttext() {
        return csupporttext;
    }

    /**
     * Auto-unboxes ctid, so this throws NullPointerException when ctid is null, for example after
     * parsing JSON without the ctid key.
     */
    public int getCtid() {
        return ctid;
    }

    public List<TabListItemData> getData() {
        return tablistdata;
    }

    public String getHeader() {
        return header;
    }

    public String getImgBasePath() {
        return imgBasePath;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public TabListItemData getMainthumbnail() {
        return mainthumbnail;
    }

    public MarketPlaceResultPageListModel getMarketPlaceResultPageListModel() {
        return marketPlaceResultPageListModel;
    }

    public List<ResultPageData> getProductlistdata() {
        return productlistdata;
    }

    public ResultPageData getResultPageListModel() {
        return resultPageListModel;
    }

    public Boolean getSlide() {
        return slide;
    }

    public void setCdpos(String cdpos) {
        this.cdpos = cdpos;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCsupporttext(String csupporttext) {
        this.csupporttext = csupporttext;
    }

    /**
     * Takes a primitive int, so this setter cannot reset ctid to null.
     */
    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    public void setData(List<TabListItemData> tablistdata) {
        this.tablistdata = tablistdata;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImgBasePath(String imgBasePath) {
        this.imgBasePath = imgBasePath;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setMainthumbnail(TabListItemData mainthumbnail) {
        this.mainthumbnail = mainthumbnail;
    }

    public void setMarketPlaceResultPageListModel(MarketPlaceResultPageListModel marketPlaceResultPageListModel) {
        this.marketPlaceResultPageListModel = marketPlaceResultPageListModel;
    }

    public void setProductlistdata(List<ResultPageData> productlistdata) {
        this.productlistdata = productlistdata;
    }

    public void setResultPageListModel(ResultPageData resultPageListModel) {
        this.resultPageListModel = resultPageListModel;
    }

    public void setSlide(Boolean slide) {
        this.slide = slide;
    }

    public TabListData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.cid);
        dest.writeValue(this.ctid);
        dest.writeValue(this.cdpos);
        dest.writeValue(this.slide);
        dest.writeValue(this.header);
        dest.writeValue(this.mainthumbnail);
        dest.writeValue(this.csupporttext);
        // writeList writes the size and then each element, or -1 for a null list. Because the
        // reader creates empty lists first, a null list comes back empty rather than null.
        dest.writeList(this.tablistdata);
        dest.writeList(this.productlistdata);
        dest.writeValue(imgBasePath);
        dest.writeValue(resultPageListModel);
        dest.writeValue(marketPlaceResultPageListModel);
    }
}
