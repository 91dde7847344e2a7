package com.velrevan.search.filters;

/**
 * One category row of the b2b category filter, filled by the filter pages from the category JSON
 * (catId, categoryDisplay, Category, hasFilter, nid or ncatid, level, ...). The adapter and the
 * impression tracker read some of these values under their own names (name, displayName,
 * webUrl, ...); those getters return the parsed field they stand for.
 */
public class FilterItem {

    private String catId;
    private String categoryDisplay;
    private String category;
    private String hasFilter;
    private String nid;
    private String searchTag;
    private String viewType;
    private String level;
    private String movRating;
    private String jdRatings;
    private String usrRatings;
    private String movie;
    private int asflg;
    private int enflg;
    private int enid;
    private String areaFlowType;
    private String searchFlowType;
    private String url;
    private String imagePath;
    private String skipVerif;
    private int resSrc;
    private String favFlg;
    private String shareRating;
    private String jdmUrl;
    private String trackingSource;
    private String searchId;
    private String defaultFlag;
    private String type;
    /** "0" not sent yet, "1" being sent, "3" sent, "4" failed (sent again on the next batch). */
    private String impressionStatus = "0";

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCategoryDisplay() {
        return categoryDisplay;
    }

    public void setCategoryDisplay(String categoryDisplay) {
        this.categoryDisplay = categoryDisplay;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHasFilter() {
        return hasFilter;
    }

    public void setHasFilter(String hasFilter) {
        this.hasFilter = hasFilter;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMovRating() {
        return movRating;
    }

    public void setMovRating(String movRating) {
        this.movRating = movRating;
    }

    public String getJdRatings() {
        return jdRatings;
    }

    public void setJdRatings(String jdRatings) {
        this.jdRatings = jdRatings;
    }

    public String getUsrRatings() {
        return usrRatings;
    }

    public void setUsrRatings(String usrRatings) {
        this.usrRatings = usrRatings;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public void setIsMovie(String movie) {
        setMovie(movie);
    }

    public int getAsflg() {
        return asflg;
    }

    public void setAsflg(int asflg) {
        this.asflg = asflg;
    }

    public int getEnflg() {
        return enflg;
    }

    public void setEnflg(int enflg) {
        this.enflg = enflg;
    }

    public int getEnid() {
        return enid;
    }

    public void setEnid(int enid) {
        this.enid = enid;
    }

    public String getAreaFlowType() {
        return areaFlowType;
    }

    public void setAreaFlowType(String areaFlowType) {
        this.areaFlowType = areaFlowType;
    }

    public String getSearchFlowType() {
        return searchFlowType;
    }

    public void setSearchFlowType(String searchFlowType) {
        this.searchFlowType = searchFlowType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSkipVerif() {
        return skipVerif;
    }

    public void setSkipVerif(String skipVerif) {
        this.skipVerif = skipVerif;
    }

    public int getResSrc() {
        return resSrc;
    }

    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    public String getFavFlg() {
        return favFlg;
    }

    public void setFavFlg(String favFlg) {
        this.favFlg = favFlg;
    }

    public void setFavflg(String favFlg) {
        setFavFlg(favFlg);
    }

    public String getShareRating() {
        return shareRating;
    }

    public void setShareRating(String shareRating) {
        this.shareRating = shareRating;
    }

    public String getJdmUrl() {
        return jdmUrl;
    }

    public void setJdmUrl(String jdmUrl) {
        this.jdmUrl = jdmUrl;
    }

    public String getTrackingSource() {
        return trackingSource;
    }

    public void setTrackingSource(String trackingSource) {
        this.trackingSource = trackingSource;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getImpressionStatus() {
        return impressionStatus;
    }

    public void setImpressionStatus(String impressionStatus) {
        this.impressionStatus = impressionStatus;
    }

    /** The category name, searched for when the row is tapped. */
    public String getName() {
        return getCategory();
    }

    public String getSearchText() {
        return getCategory();
    }

    /** The category's display text (may hold HTML). */
    public String getDisplayName() {
        return getCategoryDisplay();
    }

    public String getCategoryLabel() {
        return getCategoryDisplay();
    }

    public String getImage() {
        return getImagePath();
    }

    public String getWebUrl() {
        return getUrl();
    }

    /** "1" when the category opens a further level of categories. */
    public String getHasNextLevel() {
        return getHasFilter();
    }

    public String getNextLevel() {
        return getLevel();
    }

    /** The national category id the click is tracked with. */
    public String getTrackingId() {
        return getNid();
    }

    /** Key of the row in the impression maps. */
    public String getItemId() {
        return getCatId();
    }

    public String getItemKey() {
        return getCatId();
    }

    /** The row kind ("type" of the category JSON). */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** How the row's url opens ("0" through AnalyticsTracker); the "type" of the category JSON. */
    public String getUrlType() {
        return getType();
    }

    /** The filter page's names: a row with filterFlag "1" opens the next filter level. */
    public String getSearchName() {
        return getCategory();
    }

    public String getFilterFlag() {
        return getHasFilter();
    }

    /** The category id a next filter level or a search is opened for. */
    public String getKey() {
        return getCatId();
    }

    /** The national category id. */
    public String getInfo() {
        return getNid();
    }

    /** The level the next filter page opens at. */
    public String getParams() {
        return getLevel();
    }

    public String getCode() {
        return getAreaFlowType();
    }

    public String getTag() {
        return getSearchFlowType();
    }

    public String getReferrer() {
        return getTrackingSource();
    }
}
