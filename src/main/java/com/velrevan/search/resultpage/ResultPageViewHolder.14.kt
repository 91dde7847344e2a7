/*
 * Builds the hand-offs from one search result row to two screens: a best-deal fragment and a
 * verification flow in LoginActivity. Both methods read row data from a ResultPageModel and the
 * current search context from callBack. callBack must therefore be assigned before either method
 * is called. openBestDeal packs the values into a Bundle, tries to attach merged request
 * parameters, and opens the fragment through VectorApp. startVerification serializes a JSONObject
 * into an Intent extra and launches it through callBack.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.detailpage.BestDealFragment
import com.velrevan.search.homepage.HomepageUtils
import org.json.JSONException
import org.json.JSONObject

class ResultPageViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {

    private var activity: Activity
    lateinit var adapter : ResultPageAdapter
    /**
     * Supplies the search context (title, city id, location, request params) and starts
     * activities; because it is lateinit, calling either method before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callBack : ResultPageView
    private val calledFrom: String
    lateinit var friendClickCallback : OnPositionSelectedListener

    /**
     * Every step sits inside one try whose catch is empty, so any exception ends the method
     * quietly and no fragment is opened; cta only changes the position value, for example "call"
     * becomes "listing_call".
     */
    fun openBestDeal(resultPageListModel: ResultPageModel, cta : String) {
        var fragment: BestDealFragment? = null
        try {
            fragment = BestDealFragment()
            val bundle = Bundle()
            bundle.putString("docid", resultPageListModel.title)
            bundle.putString("paidstatus", resultPageListModel.paidStatus)
            bundle.putString("category_name", callBack.getSortOrder())
            // Uses companyName only when HomepageUtils reports it non-empty; otherwise it falls
            // back to businessName.
            bundle.putString(
                "comp_name",
                if (HomepageUtils.isNonEmpty(resultPageListModel.companyName)) resultPageListModel.companyName else resultPageListModel.businessName
            )
            bundle.putString("comp_address", resultPageListModel.address)
            bundle.putString("nationalCatId", callBack.getTitle())
            bundle.putString("BD_DETAIL_CITY", resultPageListModel.city)
            bundle.putString("bd_text", callBack.getSubCategory())
            bundle.putString("bd_text_ln", callBack.getCityId())
            bundle.putString("data_city", resultPageListModel.city)
            bundle.putString("data_area", resultPageListModel.address)
            bundle.putString("bdtextdata", callBack.getLocationName())
            bundle.putString("bestDeal", callBack.getCountryCode())
            bundle.putString("sub_header_text", callBack.getCountryCode())
            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
            bundle.putString("searchReferrer", resultPageListModel.searchReferral)
            bundle.putString("pagename", "rsltpge")
            bundle.putString("leadtype", "whatsapp")
            bundle.putString("position", "listing_" + cta)
            bundle.putBoolean("frommsg", true)
            bundle.putString("magic_name", "&magicname=bdmsg")
            bundle.putSerializable("message_list", resultPageListModel.messageList)

            // This inner try is separate so that a failure while handling bd_paramsObject only
            // leaves bd_api_object unset; the fragment still opens.
            try {
                // The substring call drops the first and last characters, so "{a=1}" becomes
                // "a=1". A string shorter than two characters makes substring throw, which the
                // inner catch absorbs.
                val bdCallParams = "bd call params===" + resultPageListModel.bd_paramsObject + " " + convertParamsToJson(resultPageListModel.bd_paramsObject.substring(
                    1, resultPageListModel.bd_paramsObject.length - 1))
                val requestParams = callBack.getRequestParams()
                HomepageUtils.mergeJsonParams(requestParams,
                    JSONObject(convertParamsToJson(resultPageListModel.bd_paramsObject.substring(
                        1, resultPageListModel.bd_paramsObject.length - 1))))
                // requestParams is serialized after mergeJsonParams has run, so it holds whatever
                // state that call leaves it in.
                bundle.putString(
                    "bd_api_object",
                    requestParams.toString()
                )
            } catch (e: Exception) {
            }

            bundle.putBoolean("magicname", true)
            // The fragment is opened under the tag "bestdealfragment", with an empty JSONObject as
            // the last argument.
            VectorApp.getInstance().openFragmentScreen(
                activity,
                fragment,
                bundle,
                "bestdealfragment",
                JSONObject()
            )
        } catch (ce: Exception) {
        }
    }

    /**
     * Unlike openBestDeal, nothing here is wrapped except the calledFrom put, so exceptions
     * propagate to the caller.
     */
    fun startVerification(resultPageModel: ResultPageModel) {
        val verificationIntent = Intent(activity, LoginActivity::class.java)
        val verificationObj = JSONObject()
        val bundle = Bundle()
        verificationObj.put("doc_id", resultPageModel.title)
        verificationObj.put("business_name", resultPageModel.businessName)
        verificationObj.put("business_area", resultPageModel.address)
        verificationObj.put("paid_status", resultPageModel.paidStatus)
        verificationObj.put("ds", resultPageModel.ds)
        verificationObj.put("searchreferal", resultPageModel.searchReferral)
        verificationObj.put("search_id", resultPageModel.searchId)
        verificationObj.put("national_cat_id", callBack.getTitle())
        verificationObj.put("limitUpload", true)
        try {
            verificationObj.put("calledFrom",calledFrom)
        } catch (e : JSONException) {
            e.printStackTrace()
        }
        // The receiver gets the object as a single JSON string under the "VERIFICATIONOBJ" extra,
        // not as separate extras.
        verificationIntent.putExtra("VERIFICATIONOBJ",verificationObj.toString())
        // The bundle passed here is always empty, since nothing is put into it above.
        callBack.startActivityWithExtras(verificationIntent,bundle)
    }
}
