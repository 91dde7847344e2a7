/*
 * Model for one web search result, mapped by Gson from matching JSON keys. It holds an id, name,
 * link, display URL, thumbnail, snippet and snippet attribution, related NamedItem entries, crawl
 * date, language and two Boolean flags. It travels in Parcels as twelve values whose order is
 * fixed by writeToParcel and mirrored field by field in the parcel constructor; only the name,
 * display URL, snippet and link have getters.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String resultId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("about")
    @Expose
    private List<NamedItem> about = null;

    /**
     * A boxed Boolean, so a missing JSON key stays null, distinct from false.
     */
    @SerializedName("isFamilyFriendly")
    @Expose
    private Boolean isFamilyFriendly;

    @SerializedName("displayUrl")
    @Expose
    private String displayUrl;

    @SerializedName("snippet")
    @Expose
    private String snippet;

    /**
     * The attribution is written with writeValue, so LicenseInfo must be a type Parcel can write;
     * it is read back with its own class loader.
     */
    @SerializedName("snippetAttribution")
    @Expose
    private LicenseInfo snippetAttribution;

    @SerializedName("dateLastCrawled")
    @Expose
    private String dateLastCrawled;

    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("isNavigational")
    @Expose
    private Boolean isNavigational;

    private final static long serialVersionUID = 755833713008095529L;

    public SearchResult() {}

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getName() {
        return name;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(resultId);
        dest.writeValue(name);
        dest.writeValue(url);
        dest.writeValue(thumbnailUrl);
        // The about list is the only value written with writeList; it sits fifth, between the
        // thumbnail URL and the family-friendly flag.
        dest.writeList(about);
        dest.writeValue(isFamilyFriendly);
        dest.writeValue(displayUrl);
        dest.writeValue(snippet);
        dest.writeValue(snippetAttribution);
        dest.writeValue(dateLastCrawled);
        dest.writeValue(language);
        dest.writeValue(isNavigational);
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    /**
     * Reads the twelve values in writeToParcel's order; about is read into a new list, so it is
     * non-null afterwards.
     */
    protected SearchResult(Parcel in) {
        this.resultId = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.thumbnailUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.about = new ArrayList<>();
        in.readList(this.about, (NamedItem.class.getClassLoader()));
        // Boolean and LicenseInfo values come back from readValue as Object and are cast; a null
        // written by writeValue comes back as null.
        this.isFamilyFriendly = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.displayUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.snippet = ((String) in.readValue((String.class.getClassLoader())));
        this.snippetAttribution = ((LicenseInfo) in.readValue((LicenseInfo.class.getClassLoader())));
        this.dateLastCrawled = ((String) in.readValue((String.class.getClassLoader())));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.isNavigational = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

}
