/*
 * Builds the actions behind a result-page row: opening the best-deal message screen, and starting
 * the login activity for verification. Both methods read the row's ResultPageModel together with
 * values from callBack, so callBack must be assigned before either one is called.
 * sendBestDealMessage packs these values into a Bundle and opens BestDealFragment through
 * VectorApp. startVerification packs them into a JSONObject and hands an Intent to callBack to
 * launch.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.callback.FriendClickCallback
import com.velrevan.search.detailpage.BestDealFragment
import com.velrevan.search.homepage.HomepageUtils
import org.json.JSONException
import org.json.JSONObject

class ResultPageViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * If callBack is unassigned, reading it throws. sendBestDealMessage swallows that error in its
     * outer catch, but startVerification lets it propagate.
     */
    lateinit var callBack: CompanyFilterState
    lateinit var friendClickCallback: FriendClickCallback
    private var activity: Activity? = null
    lateinit var adapter: ResultPageAdapter

    private val calledFrom = ""


    /**
     * Any exception while the bundle is built or the fragment is opened is caught and ignored, so
     * a failure simply means no screen appears.
     */
    fun sendBestDealMessage(resultPageListModel: ResultPageModel, cta: String) {
        try {
            val bestDealFragment = BestDealFragment()
            val bundle = Bundle()
            bundle.putString("docid", resultPageListModel.title)
            bundle.putString("paidstatus", resultPageListModel.paidStatus)
            bundle.putString("category_name", callBack.getSortOrder())
            // The display name is used when HomepageUtils.isNonEmpty accepts it; otherwise the
            // company name is sent.
            bundle.putString(
                "comp_name",
                if (HomepageUtils.isNonEmpty(resultPageListModel.displayName)) resultPageListModel.displayName else resultPageListModel
                    .companyName
            )

            bundle.putString("comp_address", resultPageListModel.address)
            bundle.putString("nationalCatId", callBack.getTitle())
            bundle.putString("BD_DETAIL_CITY", resultPageListModel.dataCity)
            bundle.putString("bd_text", callBack.getSubCategory())
            bundle.putString("bd_text_ln", callBack.getCityId())
            bundle.putString("data_city", resultPageListModel.dataCity)
            bundle.putString("data_area", resultPageListModel.address)
            bundle.putString("bdtextdata", callBack.getLocationName())

            bundle.putString("bestDeal", callBack.getCountryCode())
            bundle.putString("sub_header_text", callBack.getCountryCode())
            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
            bundle.putString("searchReferrer", resultPageListModel.searchReferrer)
            bundle.putString("pagename", "rsltpge")
            bundle.putString("leadtype", "whatsapp")
            // The cta argument is appended to a fixed prefix; for example, a cta of "chat" gives
            // "listing_chat".
            bundle.putString("position", "listing_$cta")
            bundle.putBoolean("frommsg", true)
            bundle.putString("magic_name", "&magicname=bdmsg")


            bundle.putSerializable("message_list", resultPageListModel.messageList)
            try {
                // substring(1, length - 1) strips the outer bracket characters. A bd_paramsObject
                // shorter than two characters makes it throw. The inner catch then leaves
                // "bd_api_object" out of the bundle, while the fragment still opens.
                val paramsLog = "bd call params===${resultPageListModel.bd_paramsObject} ${wrapParamsAsJson(resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1))}"


                val bd_api_obj = callBack.getRequestParams()

                // Merge the listing's own params (outer brackets stripped) into the request params
                HomepageUtils.mergeJsonParams(
                    bd_api_obj,
                    JSONObject(
                        wrapParamsAsJson(
                            resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1)
                        )
                    )
                )


                // The request params, after the merge, are sent to the fragment as one JSON
                // string.
                bundle.putString("bd_api_object", bd_api_obj.toString())
            } catch (e: Exception) {
            }



            bundle.putBoolean("magicname", true)
            VectorApp.getInstance().openFragmentScreen(activity, bestDealFragment, bundle, "bestdealfragment", JSONObject())
        } catch (e: Exception) {
        }
    }

    /**
     * The row's identifiers and the callback's title go into one JSON object, which travels as the
     * "VERIFICATIONOBJ" string extra.
     */
    fun startVerification(resultPageModel: ResultPageModel) {
        val intent =
            Intent(activity, LoginActivity::class.java)
        val obj = JSONObject()

        val verificationDetails = Bundle()

        obj.put("doc_id", resultPageModel.title)
        obj.put("business_name", resultPageModel.companyName)
        obj.put("business_area", resultPageModel.address)
        obj.put("paid_status", resultPageModel.paidStatus)
        obj.put("ds", resultPageModel.ds)
        obj.put("searchreferal", resultPageModel.searchReferrer)
        obj.put("search_id", resultPageModel.searchId)
        obj.put("national_cat_id", callBack.getTitle())
        obj.put("limitUpload", true)
        try {
            // calledFrom is always the empty string in this class.
            obj.put("calledFrom", calledFrom)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        intent.putExtra("VERIFICATIONOBJ", obj.toString())

        // verificationDetails is passed still empty, so the row data reaches LoginActivity only
        // through the intent extra.
        callBack.startActivityWithExtras(intent, verificationDetails)
    }
}
