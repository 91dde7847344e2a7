/*
 * Carries home-page settings that Gson fills from the JSON keys named on each field, and lets them
 * travel in a Parcel. writeToParcel writes the six fields with writeValue, and the Parcel
 * constructor reads them back in the same order. Adding, removing or reordering a field therefore
 * means changing both methods together.
 */
package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeConfig implements Serializable, Parcelable
{

    @Expose
    @SerializedName("home")
    private String home;
    /**
     * Fixes the Java serialization version. Changing it makes previously serialized instances
     * unreadable.
     */
    private final static long serialVersionUID = -3728776442800831245L;
    @Expose
    @SerializedName("pageno")
    private String pageNo;
    @Expose
    @SerializedName("homeicon")
    private String homeIcon;
    @Expose
    @SerializedName("sequence")
    private String sequence;
    @Expose
    @SerializedName("defaultnotifcount")
    private String defaultNotifCount;
    @Expose
    @SerializedName("flight_date")
    private SearchDateInfo flightDate;


    /**
     * Parcelable requires this static CREATOR so the framework can rebuild instances from a Parcel
     * and allocate typed arrays.
     */
    public final static Parcelable.Creator<HomeConfig> CREATOR = new Creator<HomeConfig>() {


        @SuppressWarnings({
                "unchecked"
        })
        public HomeConfig createFromParcel(Parcel in) {
            return new HomeConfig(in);
        }

        public HomeConfig[] newArray(int size) {
            return (new HomeConfig[size]);
        }

    }
            ;

    protected HomeConfig(Parcel in) {
        this.home = ((String) in.readValue((String.class.getClassLoader())));
        this.pageNo = ((String) in.readValue((String.class.getClassLoader())));
        this.homeIcon = ((String) in.readValue((String.class.getClassLoader())));
        this.sequence = ((String) in.readValue((String.class.getClassLoader())));
        this.defaultNotifCount = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue records nulls, so each field read back here may be null, just as it was when
        // written.
        this.flightDate = ((SearchDateInfo) in.readValue((SearchDateInfo.class.getClassLoader())));
    }

    public HomeConfig() {
    }

    public SearchDateInfo getFlightDate() {
        return flightDate;
    }


    public String getHome() {
        return home;
    }


    public String getPageNo() {
        return pageNo;
    }



    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(home);
        dest.writeValue(pageNo);
        dest.writeValue(homeIcon);
        dest.writeValue(sequence);
        dest.writeValue(defaultNotifCount);
        dest.writeValue(flightDate);
    }
}
