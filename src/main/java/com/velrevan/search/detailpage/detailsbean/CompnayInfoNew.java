/*
 * Wraps a single business record under the JSON key results, which Gson parses into the nested
 * Results object. Results holds names, identifiers, location, rating, review, flag and address
 * values, almost all as Strings copied from the response without parsing. The outer class is not
 * Serializable. Results is a non-static inner class, so code can only create one through an
 * existing instance, as outer.new Results(). To read data, a caller first checks getResults() for
 * null and then reads the field it needs.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompnayInfoNew {

    /**
     * This is null when the response has no results key, so every read of the record must guard
     * against that.
     */
    @SerializedName("results")
    @Expose
    private Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * This is an inner class rather than a static nested one, so each instance holds a hidden
     * reference to its enclosing CompnayInfoNew.
     */
    public class Results {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("nameln")
        @Expose
        private String nameln;
        /**
         * The id is kept as a String even when it looks numeric. Equality checks therefore compare
         * text, so 007 and 7 count as different.
         */
        @SerializedName("docid")
        @Expose
        private String docid;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("area")
        @Expose
        private String area;
        @SerializedName("city")
        @Expose
        private String city;
        /**
         * The distance is stored as received. Any sorting by distance requires the caller to parse
         * it first and handle text that is not numeric.
         */
        @SerializedName("distance")
        @Expose
        private String distance;
        @SerializedName("paidStatus")
        @Expose
        private String paidStatus;
        @SerializedName("verified")
        @Expose
        private String verified;
        @SerializedName("video")
        @Expose
        private String video;
        private AttrDataBean attrData;
        /**
         * Both coordinates are Strings. A caller must parse complat and complong, for example with
         * Double.parseDouble, and handle null or malformed text before using them as numbers.
         */
        @SerializedName("complat")
        @Expose
        private String complat;
        @SerializedName("complong")
        @Expose
        private String complong;
        /**
         * The JSON key ask_mobile maps to the camel-case field askMobile. Renaming the field does
         * not affect parsing, but changing the annotation value breaks it.
         */
        @SerializedName("ask_mobile")
        @Expose
        private String askMobile;
        @SerializedName("mappointer")
        @Expose
        private String mappointer;
        /**
         * The key starts with a capital N, as NewAddress, while the field starts lowercase. The
         * annotation is what links the two.
         */
        @SerializedName("NewAddress")
        @Expose
        private String newAddress;
        @SerializedName("NewAddressln")
        @Expose
        private String newAddressln;
        /**
         * Like attrData, this field has no annotation. It is filled only by a default Gson from
         * the key eventdat, or by setEventdat.
         */
        private String eventdat;
        @SerializedName("callalocation")
        @Expose
        private String callalocation;
        /**
         * The rating and review counts are text. Compared as Strings, 10 sorts before 9, so parse
         * them before any numeric use.
         */
        @SerializedName("compRating")
        @Expose
        private String compRating;
        @SerializedName("totJdReviews")
        @Expose
        private String totJdReviews;
        @SerializedName("totalReviews")
        @Expose
        private String totalReviews;
        @SerializedName("rateThis")
        @Expose
        private String rateThis;
        /**
         * The key VNumber maps to the field vNumber, which is read and written through getVNumber
         * and setVNumber.
         */
        @SerializedName("VNumber")
        @Expose
        private String vNumber;
        /**
         * lon and lat are a second coordinate pair next to complat and complong. Nothing here
         * links the two pairs, so each caller chooses which pair it reads.
         */
        @SerializedName("lon")
        @Expose
        private String lon;
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("rfqlink")
        @Expose
        private String rfqlink;
        @SerializedName("ncatid")
        @Expose
        private String ncatid;
        /**
         * ncatid and national_catid come from separate keys and are stored independently. Nothing
         * keeps them equal.
         */
        @SerializedName("national_catid")
        @Expose
        private String national_catid;
        /**
         * The photo count is a String. A caller checking whether any photos exist must parse it
         * rather than compare it to 0.
         */
        @SerializedName("photocnt")
        @Expose
        private String photocnt;
        /**
         * Unlike the String flags around it, this is a boxed Integer. It is null when the key is
         * missing, so code that unboxes it to an int must check for null first.
         */
        @SerializedName("isFollowing")
        @Expose
        private Integer isFollowing;
        /**
         * addressFlg, pdg and favflag are flags stored as text. Their allowed values are not
         * checked here, so callers compare the raw String.
         */
        @SerializedName("addressFlg")
        @Expose
        private String addressFlg;
        @SerializedName("pdg")
        @Expose
        private String pdg;
        @SerializedName("favflag")
        @Expose
        private String favflag;
        /**
         * The key p_separator maps to the field pSeparator, which is read and written through
         * getPSeparator and setPSeparator.
         */
        @SerializedName("p_separator")
        @Expose
        private String pSeparator;
        @SerializedName("opennow")
        @Expose
        private String opennow;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameln() {
            return nameln;
        }

        public void setNameln(String nameln) {
            this.nameln = nameln;
        }

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPaidStatus() {
            return paidStatus;
        }

        public void setPaidStatus(String paidStatus) {
            this.paidStatus = paidStatus;
        }

        public String getVerified() {
            return verified;
        }

        public void setVerified(String verified) {
            this.verified = verified;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        /**
         * Returns the AttrDataBean instance held in the field itself. Changes a caller makes to it
         * are visible through this Results.
         */
        public AttrDataBean getAttrData() {
            return attrData;
        }

        public void setAttrData(AttrDataBean attrData) {
            this.attrData = attrData;
        }

        public String getComplat() {
            return complat;
        }

        public void setComplat(String complat) {
            this.complat = complat;
        }

        public String getComplong() {
            return complong;
        }

        public void setComplong(String complong) {
            this.complong = complong;
        }

        public String getAskMobile() {
            return askMobile;
        }

        public void setAskMobile(String askMobile) {
            this.askMobile = askMobile;
        }

        public String getMappointer() {
            return mappointer;
        }

        public void setMappointer(String mappointer) {
            this.mappointer = mappointer;
        }

        public String getNewAddress() {
            return newAddress;
        }

        public void setNewAddress(String newAddress) {
            this.newAddress = newAddress;
        }

        public String getNewAddressln() {
            return newAddressln;
        }

        public void setNewAddressln(String newAddressln) {
            this.newAddressln = newAddressln;
        }

        public String getEventdat() {
            return eventdat;
        }

        public void setEventdat(String eventdat) {
            this.eventdat = eventdat;
        }

        public String getCallalocation() {
            return callalocation;
        }

        public void setCallalocation(String callalocation) {
            this.callalocation = callalocation;
        }

        public String getCompRating() {
            return compRating;
        }

        public void setCompRating(String compRating) {
            this.compRating = compRating;
        }

        public String getTotJdReviews() {
            return totJdReviews;
        }

        public void setTotJdReviews(String totJdReviews) {
            this.totJdReviews = totJdReviews;
        }

        public String getTotalReviews() {
            return totalReviews;
        }

        public void setTotalReviews(String totalReviews) {
            this.totalReviews = totalReviews;
        }

        public String getRateThis() {
            return rateThis;
        }

        public void setRateThis(String rateThis) {
            this.rateThis = rateThis;
        }

        public String getVNumber() {
            return vNumber;
        }

        public void setVNumber(String vNumber) {
            this.vNumber = vNumber;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getRfqlink() {
            return rfqlink;
        }

        public void setRfqlink(String rfqlink) {
            this.rfqlink = rfqlink;
        }

        public String getNcatid() {
            return ncatid;
        }

        public void setNcatid(String ncatid) {
            this.ncatid = ncatid;
        }

        public String getNational_catid() {
            return national_catid;
        }

        public void setNational_catid(String national_catid) {
            this.national_catid = national_catid;
        }

        public String getPhotocnt() {
            return photocnt;
        }

        public void setPhotocnt(String photocnt) {
            this.photocnt = photocnt;
        }

        public Integer getIsFollowing() {
            return isFollowing;
        }

        public void setIsFollowing(Integer isFollowing) {
            this.isFollowing = isFollowing;
        }

        public String getAddressFlg() {
            return addressFlg;
        }

        public void setAddressFlg(String addressFlg) {
            this.addressFlg = addressFlg;
        }

        public String getPdg() {
            return pdg;
        }

        public void setPdg(String pdg) {
            this.pdg = pdg;
        }

        public String getFavflag() {
            return favflag;
        }

        public void setFavflag(String favflag) {
            this.favflag = favflag;
        }

        public String getPSeparator() {
            return pSeparator;
        }

        public void setPSeparator(String pSeparator) {
            this.pSeparator = pSeparator;
        }

        public String getOpennow() {
            return opennow;
        }

        public void setOpennow(String opennow) {
            this.opennow = opennow;
        }

    }

}
