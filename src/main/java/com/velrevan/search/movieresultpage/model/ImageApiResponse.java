/*
 * Holds an image response decoded by Gson from the img, msg, error, cnt and api_status keys. It is
 * Parcelable and Serializable so it can be passed between components. Only the image list and the
 * count have getters.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageApiResponse implements Serializable,Parcelable {

    private final static long serialVersionUID = -9125129708332000416L;

    /**
     * Starts null, so getImages returns null when the JSON has no img key.
     */
    @SerializedName("img")
    @Expose
    private List<String> images = null;

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("error")
    @Expose
    private Integer error;

    @SerializedName("cnt")
    @Expose
    private Integer count;

    @SerializedName("api_status")
    @Expose
    private Boolean apiStatus;


    public Integer getCount() {
        return count;
    }


    public List<String> getImages() {
        return images;
    }

    public static final Creator<ImageApiResponse> CREATOR = new Creator<ImageApiResponse>() {
        @Override
        public ImageApiResponse createFromParcel(Parcel in) {
            return new ImageApiResponse(in);
        }

        @Override
        public ImageApiResponse[] newArray(int size) {
            return new ImageApiResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the element count and then each element. A null list is marked apart
        // from an empty one, and readArrayList in the constructor gives back null for it.
        dest.writeList(images);
        dest.writeValue(message);
        // The boxed fields go through writeValue, which keeps null distinct from zero or false.
        dest.writeValue(error);
        dest.writeValue(count);
        dest.writeValue(apiStatus);
    }

    protected ImageApiResponse(Parcel in) {
        // the image list is written first, so it has to be read first
        images = in.readArrayList(String.class.getClassLoader());
        message = ((String) in.readValue((String.class.getClassLoader())));
        error = ((Integer) in.readValue((Integer.class.getClassLoader())));
        count = ((Integer) in.readValue((Integer.class.getClassLoader())));
        apiStatus = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }


    /**
     * Leaves all fields null, including the image list.
     */
    public ImageApiResponse() {
    }
}
