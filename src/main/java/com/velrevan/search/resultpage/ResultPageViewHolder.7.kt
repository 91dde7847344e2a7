/*
 * Binds the horizontal info-tab strip of a search-result card and routes taps on its actions:
 * calls, enquiries, catalogue detail, sharing, reviews, directions and best price. bindInfoTabs
 * installs a ResultInfoTabAdapter and uses a stored date to decide whether the first row's call
 * option is on. handleTabAction sends a tapped TabInfoData, chosen by its numeric id, to the
 * matching handler. Many small handlers first post a DisablePauseEvent on the default EventBus and
 * then hand off to onButtonClick or onBestPriceClick, so the pause signal goes out before the next
 * screen opens. The fields activity, fromPage and expanded carry state between binds and taps.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SendEnquiryByMail
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.social.events.DisablePauseEvent
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

// Members used here and declared in other parts of the class:
// private fun showReviewPrompt()
// private fun onButtonClick(model: ResultPageModel, activity: Activity, position: Int)
// private fun handleTabClick(model: ResultPageModel, activity: Activity?, position: Int)
// private fun openDirections(model: ResultPageModel)
// fun openWriteReview(model: ResultPageModel)
// fun openImage(position: Int, imageIndex: Int, imageTag: String, model: ResultPageModel, activity: Activity, bestDealOriginText: String, bestDealText: String, bestDeal: String, bdMsg: String, bdCaption: String)
// fun handleCardClick(position: Int, imageIndex: Int, imageTag: String, model: ResultPageModel, activity: Activity?, bestDealOriginText: String, bestDealText: String, bestDeal: String, bdMsg: String, bdCaption: String, tab: TabInfoData)
// fun shareResult(model: ResultPageModel)
// fun handleCall(model: ResultPageModel, activity: Activity?, from: String, tag: String, position: Int)
// fun shareToWhatsApp(model: ResultPageModel, position: Int, cta: String)
// fun setAdapter2(adapter: ResultInfoTabAdapter)
// fun onBestPriceClick(model: ResultPageModel, activity: Activity?, source: String, position: Int)
// val adapter: ResultInfoTabAdapter
// val callBack: ResultPageView
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Host used for the layout manager, the adapter, the MainActivity checks and intents; the
     * activity parameters of bindInfoTabs and sendEnquiry's caller are not what these paths read,
     * and the !! uses throw while it is null.
     */
    private var activity: Activity? = null
    /**
     * Becomes true after row 0 shows the review prompt, so binding row 0 again on this holder does
     * not show it a second time.
     */
    private var expanded = false
    /**
     * Written as "msgmodelpos" into the login verification object built by sendEnquiry.
     */
    private var lastPosition = 0
    /**
     * Leads source tag: when empty, impressions fall back to "rsltpge" or "map_rsltpge", and when
     * it contains "sf" openTabDetail sends from_page "shp_dtl".
     */
    private var fromPage = ""
    private var companyIds = ArrayList<String>()
    private val calledFrom = ""

    /**
     * Every key must be non-null. A null key throws at its !!, the catch discards the error, and
     * the strip keeps whatever adapter and visibility it had before.
     */
    private fun bindInfoTabs(model: ResultPageModel, activity: Activity, position: Int, searchKey: String?, cityKey: String?, categoryKey: String?, sourceKey: String?, referralKey: String?) {
        try {
            val mlayoutManager = LinearLayoutManager(this.activity)
            mlayoutManager.orientation = RecyclerView.HORIZONTAL
            itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).layoutManager = mlayoutManager
            if (model.infoTabs.size > 0) {
                // setAdapter2 stores the new adapter, and the next line reads it back through the
                // adapter property, so the store has to come first.
                setAdapter2(ResultInfoTabAdapter(this.activity!!, model, position, this, searchKey!!, cityKey!!, categoryKey!!, sourceKey!!, referralKey!!, itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype)))
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).adapter = adapter
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).visibility = View.VISIBLE
                // An empty default means no date has been stored; a stored value must be in the
                // same dd-MMM-yyyy form, or df.parse throws and the rest of the bind is skipped.
                val oldTBTRefreshDate = PrefUtil.getStringDefault(VectorApp.getInstance(), "ResultInfoTabAdapter", "")
                val cal = Calendar.getInstance()
                val currentDateTime = cal.time
                val cur_locale = Locale("en")
                // An English locale keeps the month abbreviations the same on every device, so a
                // string written under one system language still parses under another.
                val df = SimpleDateFormat("dd-MMM-yyyy", cur_locale)
                val curntDate = df.format(currentDateTime)
                // On the first row, enable the call option when no date is stored or today is before the stored date
                if (oldTBTRefreshDate.isNotEmpty()) {
                    // Today is formatted and then parsed back, so both dates fall at midnight and
                    // before() compares whole days. A stored date equal to today gives false and
                    // leaves the call flag off; only a stored date at least one day later turns it
                    // on.
                    val currentDatePass = df.parse(curntDate)
                    val oldDate = df.parse(oldTBTRefreshDate)
                    val isBefore = currentDatePass.before(oldDate)
                    if (isBefore) {
                        if (position == 0) {
                            adapter.setCallEnabled(true)
                        }
                    }
                } else {
                    if (position == 0) {
                        adapter.setCallEnabled(true)
                    }
                }
                // The prompt is tied to the top row only, and the flag stops repeat prompts when
                // the holder is rebound.
                if (!expanded && position == 0) {
                    showReviewPrompt()
                    expanded = true
                }

                // When tabs are present the older call layouts are hidden, so the tab strip
                // replaces them.
                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility = View.GONE
            } else {
                // With no tabs the strip is hidden entirely; the call layouts keep their previous
                // visibility.
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Always opens image index 0, using the model's original image tag, and passes the deal texts
     * through unchanged.
     */
    private fun openImageView(holder: ResultPageViewHolder, position: Int, model: ResultPageModel, activity: Activity, bestDealOriginText: String, bestDealText: String, bestDeal: String, bampmsg: String, bannerCaption: String, view: View) {
        val imageTag = model.orig_image_tag
        holder.openImage(position, 0, imageTag, model, activity, bestDealOriginText, bestDealText, bestDeal, bampmsg, bannerCaption)
    }

    /**
     * Forwards to onButtonClick and discards any exception it throws, so a failed open leaves the
     * user on the list.
     */
    private fun openDetailQuietly(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * The callback must be non-null, because !! throws otherwise and nothing here catches it. It
     * asks the callback to remove this model from the results.
     */
    private fun notifyItemSelected(cb: ResultPageView?, model: ResultPageModel, view: View) {
        cb!!.removeResultItem(model)
    }

    /**
     * Does the same as openDetailQuietly: onButtonClick with any exception discarded.
     */
    private fun openGalleryQuietly(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Does the same as openDetailQuietly: onButtonClick with any exception discarded.
     */
    private fun openPhotosQuietly(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * The pause event is posted first and a failure there is only printed; onButtonClick still
     * runs in its own try, so the open does not depend on the post.
     */
    private fun openDirectionsLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Trimming drops every character up to a space, so control characters go too. For example, "
     * Call Now " becomes the tag "Call Now", while a text made only of spaces falls through to
     * "call".
     */
    private fun dialCallAction(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        // Use the trimmed call text as the tag when it is not blank, else "call"
        if (holder.callBack != null && holder.callBack.callText != null) {
            if (holder.callBack.callText.trim { it <= ' ' }.length > 0) {
                holder.handleCall(model, activity, holder.fromPage, holder.callBack.callText.trim { it <= ' ' }, position)
                return
            }
        }
        holder.handleCall(model, activity, holder.fromPage, "call", position)
    }

    /**
     * Pause event first, with failures printed, then onButtonClick in a separate try that discards
     * errors.
     */
    private fun pauseThenOpenDetailLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * After the pause event, onBestPriceClick runs outside any try, so its exceptions reach the
     * caller.
     */
    private fun pauseThenOpenMenu(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * The post and onButtonClick share one try, so a failure while posting skips the open, and
     * both kinds of error are discarded.
     */
    private fun pauseThenOpenDetail(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Same sequence as pauseThenOpenMenu: pause event, then an unguarded onBestPriceClick with the
     * callback's source.
     */
    private fun pauseThenOpenMap(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event with failures printed, then onButtonClick with any exception discarded.
     */
    private fun pauseThenOpenPhotos(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenMenuLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenCoupons(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenGalleryLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenReviews(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Only JSONException is caught. A failing put skips onBestPriceClick, and any other exception,
     * from the post or the click, propagates.
     */
    private fun pauseThenOpenListing(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
            holder.onBestPriceClick(model, activity, holder.callBack.source, position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * The analytics failure is ignored, so the catalogue screen opens even if logging throws. The
     * bundle maps model.title to "docid" and always sets "bd" to "1".
     */
    public fun openTabDetail(activity: Activity?, model: ResultPageModel, position: Int, tab: TabInfoData?) {
        try {
            val map = LinkedHashMap<String, String>()
            map.put("click", "results_page_listing")
            VectorApp.getInstance().logAnalyticsEvent(activity, map, "results_page_listing")
        } catch (e: Exception) {
        }

        try {
            val catalogue = CatalogueFragment2()
            catalogue.setTabSearchHost(null)
            val bundle = Bundle()
            bundle.putString("docid".toString(), model.title)
            bundle.putString("name".toString(), model.name)
            bundle.putString("rating".toString(), model.rating)
            bundle.putString("area".toString(), model.address)
            bundle.putString("image".toString(), model.image)
            bundle.putString("totalRate".toString(), model.totalRate)
            bundle.putString("bd".toString(), "1".toString())

            try {
                // Both searchId and searchreferral must be non-null for the referral to be reused.
                // "abc" becomes "abc|list", while a referral that already contains "|list" is
                // replaced by "gen|list" rather than extended.
                if (model.searchId != null && model.searchreferral != null
                ) {
                    val lastString = model.searchreferral
                    if (!lastString.contains("|list")) {
                        bundle.putString("SEARCH_REFERRAL_TYPE", model.searchreferral + "|list")
                    } else {
                        bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list".toString())
                    }
                } else {
                    bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list".toString())
                }

            } catch (ne: Exception) {
                // If building the referral throws, the raw searchreferral is stored as it is.
                bundle.putString("SEARCH_REFERRAL_TYPE", model.searchreferral)
            }
            if (this.fromPage.isNotEmpty() && this.fromPage.contains("sf".toString())
            ) {
                bundle.putString("from_page".toString(), "shp_dtl".toString())
            } else {
                bundle.putString("from_page".toString(), "lst".toString())
            }

            // The tab's params go into the bundle only when they are not blank after trimming; an
            // error reading them is ignored, and the screen opens without a tab.
            if (tab != null) {
                try {
                    if (tab.params.trim().length > 0) {
                        bundle.putString("tab", tab.params)
                    }
                } catch (e: Exception) {
                }

            }
            // The catalogue screen is opened with an empty JSON object as its extra data.
            VectorApp.getInstance().openFragmentScreen(activity, catalogue, bundle, DeepLinkRouter.catalogueScreen, JSONObject())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A pos of -1 skips the leads impression but still continues to the enquiry or login step. A
     * relatedSearchId that is not valid JSON makes the JSONObject constructor throw, and the
     * impression is then silently skipped.
     */
    public fun sendEnquiry(resultPageModel: ResultPageModel, pos: Int) {
        if (pos != -1) {
            try {
                if (activity != null && activity is MainActivity
                ) {
                    LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                    val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                    LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "sendenquiry", if (this.fromPage.length > 0) this.fromPage else "map_rsltpge", relatedSearchJson, "2")

                } else {
                    LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                    val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                    LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "sendenquiry", if (this.fromPage.length > 0) this.fromPage else "rsltpge", relatedSearchJson, "2")
                }

            } catch (e: Exception) {
            }

        }

        // A logged-in user goes straight to the mail enquiry screen; otherwise login starts with a
        // verification object that records this enquiry.
        val iscomplete = com.velrevan.search.homepage.HomepageUtils.isLoggedIn()
        if (iscomplete) {
            val intent = Intent(this.activity, SendEnquiryByMail::class.java)
            // ContractName falls back to the listing name when isNonEmpty rejects contractName.
            intent.putExtra("ContractName", if (com.velrevan.search.homepage.HomepageUtils.isNonEmpty(resultPageModel.contractName)) resultPageModel.contractName else resultPageModel.name)
            intent.putExtra("ContractAddress", resultPageModel.address)
            intent.putExtra("DocID", resultPageModel.title)
            intent.putExtra("City", resultPageModel.city)
            this.activity!!.startActivity(intent)
        } else {

            // The bundle passed along is empty; the callback starts the login activity, and the
            // verification JSON travels as a string extra.
            val intent = Intent(this.activity!!, LoginActivity::class.java)
            val bundle = Bundle()
            val verificationObj = JSONObject()
            verificationObj.put("calledFrom", "enquiry");
            verificationObj.put("pagefrom", AnalyticsEvents.nctPages);
            verificationObj.put("msgmodelpos", lastPosition);

            intent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
            callBack.startActivityWithExtras(intent, bundle)
        }
    }

    /**
     * Dispatches on the tab's numeric id, and an id with no branch does nothing. Ids 3 and 1 pass
     * the tab's tagText on as the share or call tag.
     */
    public fun handleTabAction(tabInfoData: TabInfoData, resultPageModel: ResultPageModel, activity: Activity?, position: Int, bestDealOriginText: String, bestDealText: String, bestdeal: String, bd_msg: String, bd_caption: String) {

        when (tabInfoData.id) {
            20 -> {
                // Like openImageView, the card click always starts at image index 0 with the
                // original image tag, and it also passes the tapped tab.
                val imageTag = resultPageModel.orig_image_tag
                handleCardClick(position, 0, imageTag, resultPageModel, activity, bestDealOriginText, bestDealText, bestdeal, bd_msg, bd_caption, tabInfoData)
            }
            100 -> handleTabClick(resultPageModel, activity, position)
            50 -> onBestPriceClick(resultPageModel, activity, callBack.source, position)
            9 -> sendEnquiry(resultPageModel, position)
            5 -> openDirections(resultPageModel)
            4 -> {
                // Sharing happens first; the "share" leads impression that follows is best-effort,
                // and its errors are discarded. The MainActivity check reads the stored activity
                // field, not the activity parameter.
                shareResult(resultPageModel)
                try {
                    if (this.activity != null && this.activity is MainActivity
                    ) {
                        LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                        val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                        LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "share", if (this.fromPage.length > 0) this.fromPage else "map_rsltpge", relatedSearchJson, "2")

                    } else {
                        LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                        val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                        LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "share", if (this.fromPage.length > 0) this.fromPage else "rsltpge", relatedSearchJson, "2")
                    }

                } catch (e: Exception) {
                }

            }
            3 -> shareToWhatsApp(resultPageModel, position, tabInfoData.tagText)
            2 -> openWriteReview(resultPageModel)
            1 -> handleCall(resultPageModel, activity, fromPage, tabInfoData.tagText, position)
        }
    }
}
