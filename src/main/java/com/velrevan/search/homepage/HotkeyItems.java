package com.velrevan.search.homepage;

/**
 * One hot key of the home and category screens, as HotKeysUtil fills it from the hot key
 * responses and HomePageData from the bundled hot keys: its vertical (vid, vn, vdn), image, link
 * and look, and the search it starts.
 */
public class HotkeyItems {
    public String id;
    public String vid;
    public String vn;
    public String vdn;
    public String img;
    public String pos;
    public String atype;
    public String link;
    public String title;
    public String tag;
    public String gradient;
    public String icon;
    public String textColor;
    /** What the home and A to Z lists show for it. */
    public String displayName;
    public String subtitle;
    public String imageName;
    public String iconName;
    public String showTitle;
    public String darkText;
    public String showDivider;

    public String name;
    public String countryCode;
    /** 1 for the popular hot keys, 0 for the rest. */
    public int popularFlag;
    /** 1 for the hot keys outside the popular list. */
    public int restFlag;
}
