/*
 * Holds one product's detail-page response as Gson builds it from JSON, with each property bound
 * to its JSON key by @SerializedName, so a Kotlin name can differ from its key (easyEMI reads
 * "emi_data", price_details reads "price_in_details"). Gson sets fields by reflection rather than
 * through the constructor, so a key absent from the JSON can leave a property null despite its
 * non-null type. Marked Serializable so the whole object can be passed through Java serialization.
 */
package com.velrevan.search.marketplace.productdetail.model

import androidx.annotation.Keep

import com.velrevan.search.marketplace.productdetail.model.emimodel.EasyEMI

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class ProductDetail(
    @SerializedName("brand")
	val brand: String,
    @SerializedName("brandid")
    val brandid: String,
    @SerializedName("catalogue_images")
    val catalogueImages: List<CatalogueImage>,
    @SerializedName("chat_data")
    val chatData: ChatData,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("displayname")
    val displayname: String,
    @SerializedName("highlights")
    val highlights: List<Highlight>,
    @SerializedName("name")
    val name: String,
    @SerializedName("offers_data")
    val offersData: OffersData,
    @SerializedName("paimage")
    var paimage: List<String>,
    @SerializedName("pvideo")
    var pvideo : List<Pvideo>,
    @SerializedName("rating")
    val rating: String,
    @SerializedName("ratingcnt")
    val ratingcnt: String,
    @SerializedName("rpolicy_data")
    val rpolicyData: RpolicyData,
    @SerializedName("sections")
    val sections: List<Section>,
    @SerializedName("share_data")
    val shareData:ShareData,
    @SerializedName("sharedt_url")
    val sharedtUrl: String,
    @SerializedName("subrating_vname")
    val subrating_vname : String,
    @SerializedName("spec")
    val spec: ArrayList<Spec>,
    @SerializedName("compliance_spec")
    val complianceSpec: ArrayList<Spec>,
    @SerializedName("variants")
    val variants: Variants,
    @SerializedName("warrantly_data")
    val warrantlyData: WarrantlyData,
    @SerializedName("wishlist_data")
    val wishlistData: WishlistData,
    @SerializedName("description_data")
    val descriptionData : DescriptionData,
    @SerializedName("bulk_pur_data")
    val bulkPurData : BulkPurchaseModel,
    @SerializedName("tab_data")
    val tabDataList : List<TabData>,
    @SerializedName("dmrp")
    val dmrp : String,
    @SerializedName("mrp")
    val mrp : String,
    @SerializedName("cart_status")
    val cartStatus : CartStatus,
    @SerializedName("emi_data")
    val easyEMI : EasyEMI ,
    @SerializedName("search_id")
    val search_id:String,
    @SerializedName("price_in_details")
    val price_details: List<Exshowrrom>,
    @SerializedName("on_road_price")
    val on_road_price: Exshowrrom,
    @SerializedName("page_type")
    val page_type: String,
    @SerializedName("prefix")
    val prefix: String,
    @SerializedName("dtext")
    val dtext: String

) : Serializable
