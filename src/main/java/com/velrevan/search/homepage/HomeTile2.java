/*
 * A Gson model for one tile inside a HomeSection2: display text and its "_ln" variants, image URL
 * and mode, path, type, subtext colour, a login flag, "li" and an "event_data" JSON object.
 * position and sortKey are set only by callers and are not part of the JSON. The Parcel
 * constructor and writeToParcel mirror eleven string fields in a fixed order and leave out
 * position, sortKey and eventData.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeTile2 implements Serializable, Parcelable
{


    /**
     * Defaults to "0". It is not parcelled, so a parcelled tile reports "0" again.
     */
    private String position = "0";
    /**
     * Not mapped from JSON and not parcelled. It is null until setSortKey is called.
     */
    private String sortKey;

    @Expose
    @SerializedName("img")
    private String imageUrl;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("text_ln")
    private String textLn;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("subtext_ln")
    private String subtextLn;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("subtextcolour")
    private String subtextColour;

    @Expose
    @SerializedName("loginrequired")
    private String loginRequired;

    @Expose
    @SerializedName("li")
    private String listId;
    @Expose
    @SerializedName("image_mode")
    private String imageMode;
    /**
     * Dropped in the Parcel round trip, so after unparcelling getEventData returns null.
     */
    @Expose
    @SerializedName("event_data")
    @JsonAdapter(EventDataDeserializer.class)
    private JSONObject eventData;

    /**
     * Builds eventData from the JSON text of "event_data", so its keys are kept.
     */
    static class EventDataDeserializer implements JsonDeserializer<JSONObject> {
        @Override
        public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
    }

    private final static long serialVersionUID = 7764751529443354434L;

    public HomeTile2() {
    }

    public JSONObject getEventData() {
        return eventData;
    }

    public String getImageMode() {
        return imageMode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getListId() {
        return listId;
    }

    public String getLoginRequired() {
        return loginRequired;
    }

    public String getPath() {
        return path;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getSubtextLn() {
        return subtextLn;
    }

    public String getSubtextColour() {
        return subtextColour;
    }

    public String getText() {
        return text;
    }

    /**
     * A missing localized text becomes "", while getText can still return null.
     */
    public String getTextLn() {
        return textLn == null? "" : textLn;
    }

    public String getType() {
        return type;
    }


    public void setEventData(JSONObject eventData) {
        this.eventData = eventData;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Overwrites the path that came from the JSON key "path".
     */
    public void setPath(String url) {
        this.path = url;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setSubtextLn(String subtextLn) {
        this.subtextLn = subtextLn;
    }

    /**
     * Reads the eleven string fields in writeToParcel's order. Any new field must be added at the
     * same position in both methods.
     */
    protected HomeTile2(Parcel in) {
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        textLn = (String) in.readValue(String.class.getClassLoader());
        subtext = (String) in.readValue(String.class.getClassLoader());
        subtextLn = (String) in.readValue(String.class.getClassLoader());
        path = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        subtextColour = (String) in.readValue(String.class.getClassLoader());
        loginRequired = (String) in.readValue(String.class.getClassLoader());
        listId = (String) in.readValue(String.class.getClassLoader());
        imageMode = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(text);
        dest.writeValue(textLn);
        dest.writeValue(subtext);
        dest.writeValue(subtextLn);
        dest.writeValue(path);
        dest.writeValue(type);
        dest.writeValue(subtextColour);
        dest.writeValue(loginRequired);
        dest.writeValue(listId);
        dest.writeValue(imageMode);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<HomeTile2> CREATOR = new Parcelable.Creator<HomeTile2>() {
        @Override
        public HomeTile2 createFromParcel(Parcel in) {
            return new HomeTile2(in);
        }

        @Override
        public HomeTile2[] newArray(int size) {
            return new HomeTile2[size];
        }
    };
}
