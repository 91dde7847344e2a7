/*
 * Holds one deal item that Gson maps from JSON by its SerializedName keys. Most properties have
 * private setters, so outside code can read them but not change them. btnUrl and the un-annotated
 * tracking fields at the end have public setters. equals and hashCode cover every property,
 * including the tracking fields and listPos. toString lists them all under their JSON key names.
 */
package com.velrevan.search.resultpage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets whole items travel in Bundles and Intents. Every field is a String or an Int.
 */
class RealEstateResultPageListModel : Serializable {
    /**
     * Gson writes the backing field by reflection, so a private setter does not stop it from
     * filling the value.
     */
    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("display_name1")
    var displayName1: String? = null
        private set

    @SerializedName("display_name2")
    var displayName2: String? = null
        private set

    @SerializedName("display_name3")
    var displayName3: String? = null
        private set

    @SerializedName("display_name4")
    var displayName4: String? = null
        private set

    @SerializedName("button_name")
    var buttonName: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    /**
     * This is the only annotated property with a public setter. The adapter reads it on click to
     * open the link.
     */
    @SerializedName("btn_url")
    var btnUrl: String? = null

    @SerializedName("price")
    var price: String? = null
        private set

    @SerializedName("banner_price")
    var bannerPrice: String? = null
        private set

    @SerializedName("vid")
    var vid: String? = null
        private set

    /**
     * These private fields have no accessors. Only equals, hashCode and toString in this class
     * read them.
     */
    @SerializedName("inapp")
    private var inapp: String? = null

    @SerializedName("pos")
    private var pos: String? = null

    @SerializedName("ll")
    private var ll: String? = null

    @SerializedName("li")
    private var li: String? = null

    @SerializedName("viewall_url")
    private var viewAllUrl: String? = null

    @SerializedName("sharedt_url")
    private var shareDtUrl: String? = null

    @SerializedName("unit")
    var unit: String? = null
        private set

    @SerializedName("property_icon")
    var propertyIcon: String? = null
        private set

    @SerializedName("property_type")
    var propertyType: String? = null
        private set

    @SerializedName("property_owner")
    var propertyOwner: String? = null
        private set

    @SerializedName("posted_as")
    var postedAs: String? = null
        private set

    /**
     * These fields have no SerializedName, so Gson would fill them only from JSON keys that match
     * the field names exactly.
     */
    var prId: String? = null
    var impressionJdTracStatus: String? = null
    /**
     * The adapter parses this as JSON with a "property" object that may hold "vid" and "li".
     */
    var eventData: String? = null
    var searchId: String? = null
    var searchReferral: String? = null
    /**
     * Defaults to 0 when never set. Because equals compares it, two items with the same JSON but
     * different positions are unequal.
     */
    var listPos: Int = 0

    /**
     * Reference equality short-circuits first. Otherwise every property must match, and two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealEstateResultPageListModel) return false

        return image == other.image &&
                displayName1 == other.displayName1 &&
                displayName2 == other.displayName2 &&
                displayName3 == other.displayName3 &&
                displayName4 == other.displayName4 &&
                buttonName == other.buttonName &&
                url == other.url &&
                btnUrl == other.btnUrl &&
                price == other.price &&
                bannerPrice == other.bannerPrice &&
                vid == other.vid &&
                inapp == other.inapp &&
                pos == other.pos &&
                ll == other.ll &&
                li == other.li &&
                viewAllUrl == other.viewAllUrl &&
                shareDtUrl == other.shareDtUrl &&
                unit == other.unit &&
                propertyIcon == other.propertyIcon &&
                propertyType == other.propertyType &&
                propertyOwner == other.propertyOwner &&
                postedAs == other.postedAs &&
                prId == other.prId &&
                impressionJdTracStatus == other.impressionJdTracStatus &&
                eventData == other.eventData &&
                searchId == other.searchId &&
                searchReferral == other.searchReferral &&
                listPos == other.listPos
    }

    override fun hashCode(): Int {
        // A null String property hashes as 0. Each step
        // multiplies the running value by 31 and adds the next hash, so for two fields a and b the
        // result is 31 * a.hashCode() + b.hashCode().
        var result = image?.hashCode() ?: 0
        result = 31 * result + (displayName1?.hashCode() ?: 0)
        result = 31 * result + (displayName2?.hashCode() ?: 0)
        result = 31 * result + (displayName3?.hashCode() ?: 0)
        result = 31 * result + (displayName4?.hashCode() ?: 0)
        result = 31 * result + (buttonName?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (btnUrl?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (bannerPrice?.hashCode() ?: 0)
        result = 31 * result + (vid?.hashCode() ?: 0)
        result = 31 * result + (inapp?.hashCode() ?: 0)
        result = 31 * result + (pos?.hashCode() ?: 0)
        result = 31 * result + (ll?.hashCode() ?: 0)
        result = 31 * result + (li?.hashCode() ?: 0)
        result = 31 * result + (viewAllUrl?.hashCode() ?: 0)
        result = 31 * result + (shareDtUrl?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (propertyIcon?.hashCode() ?: 0)
        result = 31 * result + (propertyType?.hashCode() ?: 0)
        result = 31 * result + (propertyOwner?.hashCode() ?: 0)
        result = 31 * result + (postedAs?.hashCode() ?: 0)
        result = 31 * result + (prId?.hashCode() ?: 0)
        result = 31 * result + (impressionJdTracStatus?.hashCode() ?: 0)
        result = 31 * result + (eventData?.hashCode() ?: 0)
        result = 31 * result + (searchId?.hashCode() ?: 0)
        result = 31 * result + (searchReferral?.hashCode() ?: 0)
        // listPos is an Int, so its hash is its own value. For example, 3 adds 3 after the last
        // multiply.
        result = 31 * result + listPos.hashCode()
        return result
    }
    
    override fun toString(): String {
        // Labels use the JSON key spellings, not the Kotlin property names.
        return "RealEstateResultPageListModel(image=$image, display_name1=$displayName1, display_name2=$displayName2, display_name3=$displayName3, display_name4=$displayName4, button_name=$buttonName, url=$url, btn_url=$btnUrl, price=$price, banner_price=$bannerPrice, vid=$vid, inapp=$inapp, pos=$pos, ll=$ll, li=$li, viewall_url=$viewAllUrl, sharedt_url=$shareDtUrl, unit=$unit, property_icon=$propertyIcon, property_type=$propertyType, property_owner=$propertyOwner, posted_as=$postedAs, pr_id=$prId, impressionjdtracstatus=$impressionJdTracStatus, eventData=$eventData, searchid=$searchId, searchrefferal=$searchReferral, listPos=$listPos)"
    }
}
