/*
 * Shows the user's payment QR code. On the first view creation it binds the views and requests the
 * QR data from the server under the tag "displayQR", with a shimmer placeholder shown while the
 * request runs. The reply comes back through ResponseListener: success goes to displayQrResponse
 * and failure goes to the connection-error screen, whose retry button repeats the request.
 * displayQrResponse fills the payee name, image, UPI id, support note, verified mark and merchant
 * text from the parsed results and company details. Sharing first checks storage permission, then
 * captures the QR container as an image and passes it to a share chooser.
 */
package com.velrevan.search.jdpayupi

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class QrCodeFragment2 : Fragment(), ResponseListener {

    private var rootView: View? = null
    private var titleView: TextView? = null
    private var backButton: ImageView? = null
    private var qrLayout: RelativeLayout? = null
    private var connectionErrorLayout: RelativeLayout? = null
    private var connectionErrorDetail: RelativeLayout? = null
    private var retryButton: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var payeeNameView: TextView? = null
    private var upiIdView: TextView? = null
    private var payeeImageView: ImageView? = null
    private var dividerView: View? = null
    private var merchantDetailsView: TextView? = null
    private var supportNoteView: TextView? = null
    private var shareButton: TextView? = null
    private var verifiedIcon: AppCompatImageView? = null
    private var qrContainer: LinearLayout? = null
    private var errorMessageView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // The inflated hierarchy is kept in rootView, so when the view is created again the
            // same views are returned and no new request is made.
            if (rootView != null) return rootView
            rootView = inflater.inflate(R.layout.fragment_qr_code, container, false)
            bindViews()
            loadQrCode()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 9999 is the storage permission request code used when sharing
        if (requestCode == 9999) {
            // This runs after the user answers request 9999. If permission is granted, sharing
            // goes ahead at once. If it is permanently denied, a dialog tells the user to enable
            // it in settings. A plain denial does nothing.
            if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                shareQrCode()
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                val permissionMessage = "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage"
                AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                    this, permissionMessage,
                    3333, null
                )
            }
        }
    }

    private fun onBackClick(view: View?) {
        if (activity != null) {
            activity?.onBackPressed()
        }
    }

    private fun onShareClick(view: View?) {
        // Analytics runs in its own try block, so a tracking failure cannot stop the share.
        try {
            AnalyticsTracker.getInstance().trackEvent("common", "shareqr")

        } catch (e: Exception) {

        }
        try {
            // Sharing starts here only when this call returns true. Otherwise sharing is left to
            // onRequestPermissionsResult under the same code, 9999.
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(
                            this,
                            9999
                    )
            ) {
                shareQrCode()
            }
        } catch (e: Exception) {

        }
    }

    private fun onRetryClick(view: View?) {
        // A retry shows the shimmer again and reruns the network check and request. On success,
        // displayQrResponse hides the error layouts.
        showProgressBar()
        loadQrCode()
    }

    private fun bindViews() {
        try {
            // This must run after rootView is inflated. Every view is looked up once here, so the
            // other methods can use the fields with !!.
            rootView!!.apply {
                titleView = findViewById(R.id.upi_qr_scan_screen_title)
                backButton = findViewById(R.id.upi_qr_scan_screen_back_btn)
                qrLayout = findViewById(R.id.qr_layout)
                connectionErrorLayout = findViewById(R.id.upi_connection_error)
                connectionErrorDetail = findViewById(R.id.upi_no_internet_layout)
                retryButton = findViewById(R.id.upi_retry)
                shimmerLayout = findViewById(R.id.upi_qr_scan_screen_shimmer)
                payeeNameView = findViewById(R.id.payee_name)
                upiIdView = findViewById(R.id.upi_id)
                payeeImageView = findViewById(R.id.payee_img)
                dividerView = findViewById(R.id.divider_view)
                merchantDetailsView = findViewById(R.id.merchant_id)
                supportNoteView = findViewById(R.id.qr_note_text)
                shareButton = findViewById(R.id.upi_qr_scan_screen_share)
                verifiedIcon = findViewById(R.id.test_verify_icon)
                qrContainer = findViewById(R.id.qr_container)
                errorMessageView = findViewById(R.id.error_text)
            }
            titleView!!.setText(VectorApp.getInstance().getResources().getString(R.string.upi_qr_title))
            backButton!!.setOnClickListener(View.OnClickListener { view -> onBackClick(view) })
            shareButton!!.setOnClickListener(View.OnClickListener { view -> onShareClick(view) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadQrCode() {
        // With no network, no request is sent and the error screen is shown directly. With a
        // network, the reply arrives later in onResponseSuccess or onResponseFailure and is
        // matched by the tag "displayQR".
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            showProgressBar()
            val requestParams = LinkedHashMap<String, String>()
            requestParams["server"] = "prod"
            ResultPageApi.getInstance().fetchBannerData(
                    HomepageUtils.createJdPayApiFromApp(),
                    requestParams,
                    this,
                    "displayQR",
                    -1
            )
        } else {
            onConnectionError()
        }
    }

    private fun onConnectionError() {
        try {
            hideProgressBar()
            // Hiding the QR layout keeps stale QR content from showing behind the error. The retry
            // listener is attached each time the error screen appears.
            qrLayout!!.visibility = View.GONE
            connectionErrorLayout!!.visibility = View.VISIBLE
            connectionErrorDetail!!.visibility = View.VISIBLE
            // This path is also reached when a successful reply has no results, so a retry is
            // offered in that case too.
            retryButton!!.setOnClickListener(View.OnClickListener { view -> onRetryClick(view) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showProgressBar() {
        // Both shimmer helpers do nothing while shimmerLayout is null, for example before
        // bindViews has found it.
        shimmerLayout?.apply {
            startShimmer()
            visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        shimmerLayout?.apply {
            stopShimmer()
            visibility = View.GONE
        }
    }

    fun displayQrResponse(response: JSONObject?) {
        hideProgressBar()
        // Both error layouts are hidden first, so an earlier connection error does not stay on
        // screen once a reply arrives.
        connectionErrorLayout!!.visibility = View.GONE
        connectionErrorDetail!!.visibility = View.GONE
        try {
            // The reply counts as a success only when error.code is the string "0". For example,
            // {"error":{"code":"0"},"results":{...}} fills the QR layout, while
            // {"error":{"code":"1","msg":"m"}} hides it and shows "m".
            if (response != null && response.optJSONObject("error") != null && "0" == response.optJSONObject("error").optString("code")) {
                qrLayout!!.visibility = View.VISIBLE
                val results = response.optJSONObject("results")
                // "results" is parsed into UpiQrData and the optional "company_details" into
                // MerchantDetails, both through the app's shared Gson instance.
                val qrData: UpiQrData? = if (results != null) VectorApp.getInstance().formParams.fromJson(response.optJSONObject("results").toString(), UpiQrData::class.java) else null
                val companyDetails = if (response.optJSONObject("company_details") != null) VectorApp.getInstance().formParams.fromJson(response.optJSONObject("company_details").toString(), MerchantDetails::class.java) else null
                if (qrData != null) {
                    // The payee name comes from the stored preference jd_user_name, not from the
                    // reply, and is empty when that preference is unset.
                    payeeNameView!!.text = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    if (HomepageUtils.isNonEmpty(qrData.imageUrl)) {
                        payeeImageView!!.visibility = View.VISIBLE
                        // The image arrives as a data URI; only the base64 payload is decoded
                        var encoded = qrData.imageUrl
                        // For example, "data:image/png;base64,ABC" becomes "ABC". A value without
                        // that prefix passes through unchanged.
                        encoded = encoded?.replace("data:image/png;base64,", "")
                        Glide.with(VectorApp.getInstance()).load(HomepageUtils.decodeBase64(encoded)).into(payeeImageView)
                    } else {
                        payeeImageView!!.visibility = View.GONE
                    }
                    // When isUpi is 1, the note says the QR works in all UPI apps and the UPI id
                    // is taken from the QR string. When it is 0, the note names only this app. Any
                    // other value hides the note.
                    if (1 == qrData.isUpi) {
                        supportNoteView!!.text = "QR Supported on ExampleApp & all UPI apps"
                        supportNoteView!!.visibility = View.VISIBLE
                        if (HomepageUtils.isNonEmpty(qrData.qrString) && qrData.qrString.length > 0) {
                            // The QR string is read as a URI. For a query of pa=a@b&pn=c,
                            // parseUpiParams returns {pa=a@b, pn=c}, and a@b is shown as the UPI
                            // id only when it is not blank.
                            val queryParams = parseUpiParams(qrData.qrString!!)
                            if (queryParams != null && queryParams["pa"] != null && queryParams["pa"].toString().trim().length > 0) {
                                upiIdView!!.text = queryParams["pa"]
                                upiIdView!!.visibility = View.VISIBLE
                            }
                        } else {
                            upiIdView!!.visibility = View.GONE
                        }
                    } else if (qrData.isUpi == 0) {
                        supportNoteView!!.text = "QR Supported on ExampleApp"
                        supportNoteView!!.visibility = View.VISIBLE
                    } else {
                        supportNoteView!!.visibility = View.GONE
                    }
                    // The verified icon appears only when company_details is present and its
                    // kycStatus equals 1.
                    if (companyDetails != null && companyDetails.kycStatus == 1) {
                        verifiedIcon!!.visibility = View.VISIBLE
                    } else {
                        verifiedIcon!!.visibility = View.GONE
                    }
                    // Merchant text is set only for vendors. A count above 1 shows the shared
                    // multi-merchant string. Otherwise the company name and address are shown on
                    // two lines. For non-vendors the view keeps its existing text.
                    if (1 == qrData.isVendor) {
                        if (qrData.count > 1) {
                            merchantDetailsView!!.text = VectorApp.getInstance().getResources().getString(R.string.upi_qr_multi)
                        } else {
                            merchantDetailsView!!.text = companyDetails!!.companyName + "\n" + companyDetails.address
                        }
                    }
                } else {
                    onConnectionError()
                }
            } else {
                // error.msg replaces the error text only when it is non-blank. Otherwise
                // errorMessageView keeps whatever text it already had.
                if (response != null && response.optJSONObject("error") != null && response.optJSONObject("error").optString("msg", "").toString().trim().length > 0) {
                    errorMessageView!!.text = response.optJSONObject("error").optString("msg", "")
                }
                qrLayout!!.visibility = View.GONE
                errorMessageView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun shareQrCode() {
        try {
            // On API 26 and above, captureView delivers the bitmap to a callback, which saves it
            // through saveBitmapToUri and opens the chooser. Below API 26, saveViewToImage returns
            // the stream value directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JdPayActivity.captureViewBitmap(this.qrContainer!!, getActivity()!!) { bitmap ->
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap!!, context!!))
                    getActivity()!!.startActivity(Intent.createChooser(shareIntent, "Share QR Code"))
                }
            } else {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, JdPayActivity.saveViewImage(this.qrContainer!!, ""))
                getActivity()!!.startActivity(Intent.createChooser(shareIntent, "Share QR Code"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveBitmapToUri(bmp: Bitmap, context: Context): Uri? {
        try {
            // The file goes in the app-specific Pictures directory. Its name includes the current
            // time in milliseconds, so successive shares get separate files, and none are deleted
            // here.
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            // Above API 21 the file is exposed as a content URI through the FileProvider
            // authority, so the receiving app can read it. On API 21 and below, a plain file URI
            // is used.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                FileProvider.getUriForFile(getActivity()!!, "com.velrevan.search.provider", file)
            } else {
                Uri.fromFile(file)
            }
        } catch (e: IOException) {
            // Only IOException is caught. In that case null becomes the shared stream extra.
            e.printStackTrace()
            return null
        }
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // The tag is compared ignoring case, and replies for any other tag are ignored.
        if ("displayQR".equals(requestTag, ignoreCase = true)) {
            displayQrResponse(json)
        }
    }

    override fun onResponseFailure(requestTag: String?) {
        if ("displayQR".equals(requestTag, ignoreCase = true)) {
            onConnectionError()
        }
    }

    // Maps each query parameter name of the URI to its value
    fun parseUpiParams(url: String?): HashMap<String, String>? {
        val uri = Uri.parse(url)
        val params = HashMap<String, String>()
        val paramNames = uri.queryParameterNames
        val iterator = paramNames.iterator()
        while (iterator.hasNext()) {
            val name = iterator.next()
            // Names whose value cannot be read are skipped. For a repeated name, getQueryParameter
            // returns only the first value, so later ones are dropped.
            if (name != null) {
                val value = uri.getQueryParameter(name)
                if (value != null) {
                    params[name] = value
                }
            }
        }
        return params
    }
}
