/*
 * Holds one UPI mandate record as Gson reads it from a JSON object, with each property bound to
 * its JSON key through @SerializedName rather than through its Kotlin name.
 */
package com.velrevan.search.jdpayupi.mandate.model

import com.google.gson.annotations.SerializedName

/**
 * Every one of the 47 properties is nullable, so a key missing from the JSON leaves that property
 * null, and callers must check for it. All of them are strings except is_verified, which is a
 * Boolean. Values that look numeric, such as amount, txnAmount, noOfDebit and remRecuCount, and
 * all the dates stay as text and must be parsed where they are used. The keys mix styles, for
 * example "amt_rule", "onBehalf_Of" and "UMN". A Kotlin property can be renamed without harm, but
 * changing a SerializedName string silently breaks that field's mapping. Because this is a data
 * class, equals, hashCode, copy and toString cover all 47 properties.
 */
data class MandateDtl(
    @SerializedName("amount") val amount: String?,
    @SerializedName("amt_rule") val amtRule: String?,
    @SerializedName("collectExpTime") val collectExpTime: String?,
    @SerializedName("create_date_time") val createDateTime: String?,
    @SerializedName("custRefNo") val custRefNo: String?,
    @SerializedName("display_txt") val displayTxt: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("expDate") val expDate: String?,
    @SerializedName("expire_time") val expireTime: String?,
    @SerializedName("expiry_date_time") val expiryDateTime: String?,
    @SerializedName("frequency") val frequency: String?,
    @SerializedName("gatwayRefNo") val gatwayRefNo: String?,
    @SerializedName("has_update_authority") val hasUpdateAuthority: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("initiatedBy") val initiatedBy: String?,
    @SerializedName("is_verified") val isVerified: Boolean?,
    @SerializedName("mandateType") val mandateType: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("noOfDebit") val noOfDebit: String?,
    @SerializedName("onBehalf_Of") val onBehalfOf: String?,
    @SerializedName("pauseEndDate") val pauseEndDate: String?,
    @SerializedName("pauseStartDate") val pauseStartDate: String?,
    @SerializedName("payType") val payType: String?,
    @SerializedName("payeeName") val payeeName: String?,
    @SerializedName("payeeVPA") val payeeVPA: String?,
    @SerializedName("payeeVa") val payeeVa: String?,
    @SerializedName("payerName") val payerName: String?,
    @SerializedName("payerVPA") val payerVPA: String?,
    @SerializedName("pyAccNo") val pyAccNo: String?,
    @SerializedName("ref_url") val refUrl: String?,
    @SerializedName("referenceNumber") val referenceNumber: String?,
    @SerializedName("remRecuCount") val remRecuCount: String?,
    @SerializedName("remarks") val remarks: String?,
    @SerializedName("reqDate") val reqDate: String?,
    @SerializedName("requestDate") val requestDate: String?,
    @SerializedName("show_QR") val showQR: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("txnAmount") val txnAmount: String?,
    @SerializedName("txnId") val txnId: String?,
    @SerializedName("txnNote") val txnNote: String?,
    @SerializedName("txnRefUrl") val txnRefUrl: String?,
    @SerializedName("UMN") val uMN: String?,
    @SerializedName("upiTrnRefNo") val upiTrnRefNo: String?,
    @SerializedName("verificationFlag") val verificationFlag: String?,
    @SerializedName("payee_number") val payeeNumber: String?,
    @SerializedName("requestType") val requestType: String?
)
