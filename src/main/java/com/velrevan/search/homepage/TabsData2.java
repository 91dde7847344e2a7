/*
 * Holds the category-page payload: a popular list, an A-to-Z list of HomeItem entries, hotkeys and
 * a default tab. AllCategoriesFragment builds it with Gson from JSON, and it can also travel as a
 * Parcel or through Java serialization. Parcel values carry no names, so writeToParcel and the
 * Parcel constructor must keep the same order: popular, a2z, hotkeys, then defaultTab.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.model2.UserReview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabsData2 implements Serializable, Parcelable
{

    private final static long serialVersionUID = -4090614106164942269L;
    @Expose
    @SerializedName("popular")
    private List<HomeMenuItem> popularTabs = null;
    @Expose
    @SerializedName("a2z")
    private List<HomeItem> a2zTabs = null;
    /**
     * hotkeys and defaultTab carry no Gson annotations, but a plain new Gson(), as the fragment's
     * cache uses, still writes and reads them under these Java field names.
     */
    private List<HotkeyItem> hotkeys = null;
    private HomeItem defaultTab = null;
    /**
     * Android looks up this static CREATOR by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public final static Parcelable.Creator<TabsData2> CREATOR = new Creator<TabsData2>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public TabsData2 createFromParcel(Parcel in)
        {
            return new TabsData2(in);
        }

        public TabsData2[] newArray(int size)
        {
            return new TabsData2[size];
        }

    };


    protected TabsData2(Parcel in)
    {

        this.popularTabs = new ArrayList<HomeMenuItem>();
        in.readList(this.popularTabs, HomeMenuItem.class.getClassLoader());
        this.a2zTabs = new ArrayList<HomeItem>();
        in.readList(this.a2zTabs, HomeItem.class.getClassLoader());
        this.hotkeys = new ArrayList<HotkeyItem>();
        in.readList(this.hotkeys, HotkeyItem.class.getClassLoader());
        this.defaultTab = ((HomeItem) in.readValue(UserReview.class.getClassLoader()));

    }

    public TabsData2()
    {
    }


    public List<HomeItem> getA2zTabs()
    {
        return a2zTabs;
    }

    public HomeItem getDefaultTab()
    {
        return defaultTab;
    }

    public List<HotkeyItem> getHotkeys()
    {
        return hotkeys;
    }

    public void setA2zTabs(List<HomeItem> a2zTabs)
    {
        this.a2zTabs = a2zTabs;
    }

    public void setDefaultTab(HomeItem defaultTab)
    {
        this.defaultTab = defaultTab;
    }

    public void setHotkeys(List<HotkeyItem> hotkeys)
    {
        this.hotkeys = hotkeys;
    }

    /**
     * writeList records each list's size before its elements and writes a marker for a null list,
     * which keeps the matching readList calls aligned.
     */
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeList(popularTabs);
        dest.writeList(a2zTabs);
        dest.writeList(hotkeys);
        dest.writeValue(defaultTab);
    }

    public int describeContents() {
        return  0;
    }

}
