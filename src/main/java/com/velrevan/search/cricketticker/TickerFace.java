/*
 * Holds one face of the ticker as Gson fills it from an element of the response's faces array.
 * That covers its rows, heading, layout, texts, status and their colours, image, links and font
 * size, all kept as strings except rows. Instances travel between Android components by Java
 * serialization or as a Parcelable. In the Parcelable form, the Parcel constructor reads the
 * values back in exactly the order writeToParcel writes them.
 */
package com.velrevan.search.cricketticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TickerFace implements Serializable, Parcelable {

    private final static long serialVersionUID = 7012537523415756336L;
    @SerializedName("rows")
    @Expose
    private List<CricketTickerItem> rows = null;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("layout")
    @Expose
    private String layout;
    @SerializedName("sub_text")
    @Expose
    private String subText;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_clr")
    @Expose
    private String statusColor;
    @SerializedName("bg_img")
    @Expose
    private String bgImage;
    @SerializedName("landing_url")
    @Expose
    private String landingUrl;
    @SerializedName("text_clr")
    private String textColor;
    @SerializedName("prev_over")
    private String prevOver;
    @SerializedName("over_clr")
    private String overColor;
    @SerializedName("gr_url")
    private String grUrl;
    @SerializedName("font_size")
    private String fontSize;

    /**
     * Reads rows first, then the thirteen strings from heading through fontSize, in the order
     * writeToParcel writes them. A new field must go at the same position in both methods, or the
     * values shift into the wrong fields and the casts can fail.
     */
    protected TickerFace(Parcel in) {
        this.rows = new ArrayList<>();
        in.readList(this.rows, (CricketTickerItem.class.getClassLoader()));
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.layout = ((String) in.readValue((String.class.getClassLoader())));
        this.subText = ((String) in.readValue((Long.class.getClassLoader())));
        this.text = ((String) in.readValue((Long.class.getClassLoader())));
        this.status = ((String) in.readValue((Long.class.getClassLoader())));
        this.statusColor = ((String) in.readValue((Long.class.getClassLoader())));
        this.bgImage = ((String) in.readValue((String.class.getClassLoader())));
        this.landingUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.textColor = ((String) in.readValue((String.class.getClassLoader())));
        this.prevOver = ((String) in.readValue((String.class.getClassLoader())));
        this.overColor = ((String) in.readValue((String.class.getClassLoader())));
        this.grUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.fontSize = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TickerFace() {
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getGrUrl() {
        return grUrl;
    }

    public String getHeading() {
        return heading;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLayout() {
        return layout;
    }

    public String getOverColor() {
        return overColor;
    }

    public String getPrevOver() {
        return prevOver;
    }

    public List<CricketTickerItem> getRows() {
        return rows;
    }

    public String getStatus() {
        return status;
    }

    /** The face's label under the donut chart: its status. */
    public String getLabel() {
        return getStatus();
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Writes fourteen entries: the rows list, then each string through writeValue, which tags each
     * value with its type so null strings survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(rows);
        dest.writeValue(heading);
        dest.writeValue(layout);
        dest.writeValue(subText);
        dest.writeValue(text);
        dest.writeValue(status);
        dest.writeValue(statusColor);
        dest.writeValue(bgImage);
        dest.writeValue(landingUrl);
        dest.writeValue(textColor);
        dest.writeValue(prevOver);
        dest.writeValue(overColor);
        dest.writeValue(grUrl);
        dest.writeValue(fontSize);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * newArray supplies typed arrays of the given size.
     */
    public final static Creator<TickerFace> CREATOR = new Creator<TickerFace>() {


        public TickerFace createFromParcel(Parcel in) {
            return new TickerFace(in);
        }

        public TickerFace[] newArray(int size) {
            return (new TickerFace[size]);
        }

    }
            ;

}
