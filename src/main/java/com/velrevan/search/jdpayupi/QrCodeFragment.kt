/*
 * Shows a payment QR card for one of the user's businesses, and lets the user switch business,
 * share the card or save a downloadable QR image. Loading is a two-step network chain.
 * onCreateView sends the "getbusinessname" request, then onBusinessNameLoaded fills businessItems
 * and selects the first entry's doc id. requestDisplayQr then sends "displayQR", and onQrDisplayed
 * renders the QR, UPI id and bank line. Both responses return through onResponseSuccess or
 * onResponseFailure, routed by request tag, and each failure has its own retry path. docId,
 * businessItems and downloadImageUrl are shared across these steps, the picker adapter and the
 * share and download actions, which first pass a storage permission check.
 */
package com.velrevan.search.jdpayupi

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Executors

import org.json.JSONObject

/**
 * Acts as its own network callback and as the BusinessPicker handed to the adapter, so taps in the
 * business list come back to onBusinessSelected and getSelectedId.
 */
class QrCodeFragment : Fragment(), ResponseListener, BusinessPicker {
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var retryButton: TextView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var offlineLayout: RelativeLayout
    private lateinit var dropdownHeader: RelativeLayout
    private lateinit var businessList: RecyclerView
    private lateinit var buttonRow: LinearLayout
    private lateinit var downloadRow: LinearLayout
    private lateinit var shareButton: LinearLayout
    private lateinit var downloadButton: LinearLayout
    private lateinit var secondaryButton: LinearLayout
    private lateinit var upiIdView: TextView
    private lateinit var supportText: TextView
    private lateinit var bankDetailsView: TextView
    private lateinit var businessNameView: TextView
    private lateinit var qrImageView: ImageView
    private lateinit var qrCaptureView: LinearLayout
    private lateinit var dropdownArrow: AppCompatImageView
    private lateinit var offlineContainer: RelativeLayout
    /**
     * Nullable, unlike the other views, so showProgressBar and hideProgressBar check it before
     * use.
     */
    private var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Cached across onCreateView calls so the hierarchy and its bindings are built once per
     * fragment instance.
     */
    private var rootView: View? = null
    private var businessAdapter: BusinessAdapter? = null
    /**
     * Doc id of the business whose QR is shown, sent as the docid parameter of displayQR; stays at
     * its initial empty string until the first business loads.
     */
    private var docId: String? = ""
    /**
     * Same list instance the adapter receives, so appending here and calling notifyDataSetChanged
     * is enough to refresh the dropdown.
     */
    private var businessItems: ArrayList<BusinessListing> = ArrayList()
    /**
     * Filled from dwnld_imgurl in onQrDisplayed and read later on the download thread by
     * downloadQrImage.
     */
    private var downloadImageUrl: String? = ""

    /**
     * Back only leaves the screen when the business list was already closed; if it was open, this
     * press only collapses it. collapseBusinessListIfOpen is evaluated only after the activity
     * null check passes.
     */
    private fun handleBackClick(view: View) {
        if (getActivity() != null && collapseBusinessListIfOpen()) {
            getActivity()!!.onBackPressed()
        }
    }
    /**
     * Must run after inflation and before any request callback, because every later method reads
     * these lateinit views; onCreateView keeps that order. A failing lookup or cast is printed,
     * and the bindings after it are skipped.
     */
    private fun bindViews() {
        try {
            titleView = (rootView!!.findViewById<View>(R.id.txt_title) as TextView)
            backButton = rootView!!.findViewById<View>(R.id.icon_back) as ImageView
            contentLayout = rootView!!.findViewById<View>(R.id.rel_scrollView) as RelativeLayout
            offlineLayout = rootView!!.findViewById<View>(R.id.offline_layout) as RelativeLayout
            offlineContainer = rootView!!.findViewById<View>(R.id.offline_container) as RelativeLayout
            retryButton = rootView!!.findViewById<View>(R.id.tv_retry) as TextView
            shimmerLayout = rootView!!.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout
            businessNameView = rootView!!.findViewById<View>(R.id.business_name_view) as TextView
            upiIdView = rootView!!.findViewById<View>(R.id.qr_upi_Id) as TextView
            qrImageView = rootView!!.findViewById<View>(R.id.qr_img) as ImageView
            bankDetailsView = rootView!!.findViewById<View>(R.id.ll_bank_details_text) as TextView
            dropdownHeader = rootView!!.findViewById<View>(R.id.business_dropdown_header) as RelativeLayout
            businessList = rootView!!.findViewById<View>(R.id.business_list) as RecyclerView
            buttonRow = rootView!!.findViewById<View>(R.id.ll_buttons_row) as LinearLayout
            shareButton = rootView!!.findViewById<View>(R.id.btn_share) as LinearLayout
            downloadButton = rootView!!.findViewById<View>(R.id.btn_download) as LinearLayout
            secondaryButton = rootView!!.findViewById<View>(R.id.btn_secondary_action) as LinearLayout
            downloadRow = rootView!!.findViewById<View>(R.id.ll_download_row) as LinearLayout
            qrCaptureView = rootView!!.findViewById<View>(R.id.ll_qr_view) as LinearLayout
            dropdownArrow = rootView!!.findViewById<View>(R.id.iv_dropdown_arrow) as AppCompatImageView
            supportText = rootView!!.findViewById<View>(R.id.tv_secondary_button) as TextView
            titleView.setText(VectorApp.getInstance().getResources().getString(R.string.str_grocery_order_statusrt))
            // A vertical linear layout manager, so businesses appear as a single column under the
            // dropdown header.
            businessList.setLayoutManager(LinearLayoutManager(getActivity()))
            backButton.setOnClickListener(View.OnClickListener { view: View -> handleBackClick(view) })
            dropdownHeader.setOnClickListener(View.OnClickListener { view: View -> toggleBusinessList(view) })
            shareButton.setOnClickListener(View.OnClickListener { view: View -> onShareClick(view) })
            downloadButton.setOnClickListener(View.OnClickListener { view: View -> onDownloadClick(view) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens or closes the dropdown only when there is more than one business. With zero or one
     * item the header tap does nothing, which matches the arrow hidden in onBusinessNameLoaded.
     * Opening scrolls back to the top entry.
     */
    private fun toggleBusinessList(view: View) {
        try {
            if (this.businessItems.size > 1) {
                if (this.businessList.visibility == View.GONE) {
                    this.businessList.visibility = View.VISIBLE
                    this.businessList.scrollToPosition(0)
                    return
                }
                this.businessList.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Analytics runs in its own try so a tracking failure never blocks sharing. The permission
     * helper gets request code 9999; if it returns false, the share resumes later from
     * onRequestPermissionsResult, which checks that same code.
     */
    private fun onShareClick(view: View) {
        try {
            AnalyticsTracker.getInstance().trackEvent("common", "shareqr")
        } catch (e: Exception) {
        }
        try {
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(this, 9999)) {
                shareQrCode()
            }
        } catch (e2: Exception) {
        }
    }

    /**
     * Same pattern as sharing, with request code 8888, which onRequestPermissionsResult maps back
     * to downloadQrImage.
     */
    private fun onDownloadClick(view: View) {
        try {
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(this, 8888)) {
                downloadQrImage()
            }
        } catch (e: Exception) {
        }
    }

    // Shares an image of the QR card through the system chooser
    fun shareQrCode() {
        try {
            businessList.visibility = View.GONE

            // From Android O the helper captures the view asynchronously and passes a bitmap to
            // the callback. The callback writes it with saveBitmapForShare and shares the returned
            // URI. Older versions put whatever saveViewToImage returns directly into the stream
            // extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JdPayActivity.captureViewBitmap(
                    qrCaptureView,
                    requireActivity()
                ) { bitmap ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        // A wildcard image type lets the chooser offer any app that accepts
                        // images.
                        type = "image/*"
                        putExtra(
                            Intent.EXTRA_STREAM,
                            saveBitmapForShare(bitmap!!, requireContext())
                        )
                    }
                    requireActivity().startActivity(Intent.createChooser(shareIntent, "Share QR Code"))
                }

            } else {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    putExtra(
                        Intent.EXTRA_STREAM,
                        JdPayActivity.saveViewImage(qrCaptureView, "")
                    )
                }
                requireActivity().startActivity(Intent.createChooser(shareIntent, "Share QR Code"))
            }

        } catch (ignored: Exception) {
        }
    }



    /**
     * Blocking HTTP fetch, so it must run off the main thread; downloadQrImage calls it from an
     * executor. Returns the decoded bitmap, or null when the URL is malformed or the connection or
     * read throws an IOException; BitmapFactory also yields null for bytes it cannot decode.
     */
    private fun downloadBitmap(imageUrl: String): Bitmap? {
        val url: URL = toUrl(imageUrl) ?: return null
        return try {
            val urlConnection: URLConnection =
                url.openConnection()
            val httpURLConnection = urlConnection as HttpURLConnection
            try {
                httpURLConnection.connect()
                BufferedInputStream(
                    httpURLConnection.getInputStream()
                ).use { BitmapFactory.decodeStream(it) }
            } finally {
                httpURLConnection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Runs on the download thread, so the toast goes to the main looper
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show()
            }
            null
        }
    }

    /**
     * Splits the work across threads. The download runs on a fresh single-thread executor, and
     * saving is posted back to the main looper because it uses the activity and shows a toast. A
     * null bitmap skips saving.
     */
    fun downloadQrImage() {
        try {
            val scheduledExecutorService = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            scheduledExecutorService.execute {
                val downloadBitmap = downloadBitmap(
                    downloadImageUrl!!
                )
                handler.post {
                    if (downloadBitmap != null) {
                        saveBitmapToGallery(downloadBitmap)
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * On Android Q and later the image is inserted into MediaStore under a Pictures subfolder and
     * written through the returned content URI, so no file path is needed. Earlier versions write
     * a file straight into the public Pictures directory, creating the folder first. Names carry
     * the current millisecond time, e.g. IMGQR_<millis>.jpg on Q and later or IMG_<millis>.jpg
     * before, so repeated saves don't collide.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap?) {
        val filename = "IMGQR_" + System.currentTimeMillis() + ".jpg"
        var outputStream: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver: ContentResolver? = requireActivity().getContentResolver()
            if (resolver != null) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/sampleapp"
                )
                val insertUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                outputStream =
                    if (insertUri != null) resolver.openOutputStream(insertUri) else null
            }
        }
        else {
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SampleApp"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            outputStream = FileOutputStream(file.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
        }
        // If no stream could be opened, nothing is written and no toast appears. use closes the
        // stream even if compress throws, and the toast shows whenever a stream was opened.
        if (outputStream != null) {
            outputStream.use {
                if (bitmap != null) {
                    // 100 is the highest JPEG quality setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                Toast.makeText(getActivity(), "Saved to Gallery", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns null instead of throwing for malformed input, such as a string with no protocol.
     */
    private fun toUrl(urlString: String?): URL? {
        try {
            return URL(urlString)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Renders a displayQR response. It always first swaps the offline and shimmer views for the
     * content, so even a response without business_qr clears the loading state. The QR fields
     * change only when business_qr has a non-blank qr_code.
     */
    fun onQrDisplayed(json: JSONObject?) {
        val str: String
        try {
            offlineLayout.visibility = View.GONE
            offlineContainer.visibility = View.GONE
            hideProgressBar()
            contentLayout.visibility = View.VISIBLE
            buttonRow.visibility = View.VISIBLE
            // A blank or whitespace-only upi_id, or a missing business_qr, selects the shorter
            // support text.
            if (json != null && json.optJSONObject("business_qr") != null) {
                if ((json.optJSONObject("business_qr").optString("upi_id", "")) .trim().length > 0) {
                    supportText.setText("QR supported on SampleApp and all UPI apps")
                } else {
                    supportText.setText("QR supported on SampleApp")
                }
            } else {
                supportText.setText("QR supported on SampleApp")
            }
            if (json != null && json.optJSONObject("business_qr") != null) {
                if ((json.optJSONObject("business_qr").optString("qr_code", "")) .trim().length > 0) {
                    qrImageView.visibility = View.VISIBLE
                    // The QR arrives as a PNG data URL. Removing the data URL prefix leaves the
                    // base64 payload, which is decoded and handed to Glide.
                    str = json.optJSONObject("business_qr").optString("qr_code", "").replace(
                        "data:image/png;base64,", ""
                    )
                    Glide.with(VectorApp.getInstance())
                        .load(HomepageUtils.decodeBase64(str))
                        .into(qrImageView)
                    upiIdView
                        .setText(json.optJSONObject("business_qr").optString("upi_id", ""))
                    // Shows bank_name, a space, then account_no; when both are missing, the line
                    // is a single space.
                    bankDetailsView.setText(
                        json.optJSONObject("business_qr")
                            .optString("bank_name", "") + " " + json.optJSONObject(
                            "business_qr"
                        ).optString("account_no", "")
                    )
                    // A non-blank value is stored in downloadImageUrl; a response without
                    // dwnld_imgurl clears it, so only the shown business's URL is kept.
                    if (json.optJSONObject("business_qr").optString("dwnld_imgurl", "").trim().length > 0) {
                        downloadImageUrl =
                            json.optJSONObject("business_qr").optString("dwnld_imgurl", "")
                    } else {
                        downloadImageUrl = ""
                    }
                    // With a download URL, the row gets two weights and the secondary button sits
                    // right with a 25dp right margin, e.g. 75 px at density 3.0. Without one, the
                    // row has a single weight and the button is centred with a -25dp margin, i.e.
                    // -75 px at density 3.0.
                    if (downloadImageUrl != null && downloadImageUrl!!.trim().length > 0) {
                        buttonRow.weightSum = 2f
                        val layoutParams = secondaryButton.layoutParams as LinearLayout.LayoutParams
                        layoutParams.rightMargin = (25 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        layoutParams.gravity = Gravity.RIGHT
                        secondaryButton.layoutParams = layoutParams
                        secondaryButton.gravity = Gravity.RIGHT
                        return
                    }
                    buttonRow.weightSum = 1f
                    val layoutParams2 = secondaryButton.layoutParams as LinearLayout.LayoutParams
                    layoutParams2.rightMargin = (-25 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL
                    secondaryButton.layoutParams = layoutParams2
                    secondaryButton.gravity = Gravity.CENTER_HORIZONTAL
                    return
                }
                // business_qr is present but qr_code is blank, so only the support text and
                // visibility changes above take effect.
                return
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Retry target used after a displayQR failure; it re-requests the QR for the current docId
     * without reloading businesses.
     */
    private fun retryQrRequest(view: View) {
        showProgressBar()
        requestDisplayQr()
    }

    /**
     * Returns true when there was nothing to close, letting the caller go on with back navigation.
     * Otherwise it hides the list and returns false, so the press is consumed.
     */
    fun collapseBusinessListIfOpen(): Boolean {
        if (businessList.visibility != View.VISIBLE) {
            return true
        }
        businessList.visibility = View.GONE
        return false
    }

    /**
     * Routes by the tag passed when the request was sent; any other tag is ignored.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        if ("getbusinessname" == requestTag) {
            onBusinessNameLoaded(json)
        } else if ("displayQR" == requestTag) {
            onQrDisplayed(json)
        }
    }

    /**
     * Each result object is parsed with the app's Gson into a BusinessListing and appended to
     * businessItems. The first entry becomes the selection, and its doc id drives the displayQR
     * request. An absent or empty results array means nothing further happens here.
     */
    fun onBusinessNameLoaded(json: JSONObject?) {
        try {
            if (json != null && json.optJSONArray("results") != null && json.optJSONArray(
                    "results"
                ).length() > 0
            ) {
                val results = json.optJSONArray("results")
                val length = results.length()
                businessItems.clear()
                for (i in 0 until length) {
                    val item: JSONObject? = results.optJSONObject(i)
                    businessItems.add(
                        VectorApp.getInstance().formParams.fromJson(
                            item.toString(),
                            BusinessListing::class.java
                        ) as BusinessListing
                    )
                }
                // The adapter is created only on the first load, and only while attached to an
                // activity; it receives this fragment as its BusinessPicker.
                if (businessList.adapter == null) {
                    val activity = getActivity()
                    businessAdapter =
                        (if (activity != null) BusinessAdapter(
                            activity,
                            businessItems,
                            this
                        ) else null)
                    businessList.adapter = businessAdapter
                } else {
                    businessAdapter!!.notifyDataSetChanged()
                }
                // With one business there is nothing to switch to, so the dropdown arrow is
                // hidden.
                if (businessItems.size<= 1) {
                    dropdownArrow.visibility = View.GONE
                }
                businessNameView.setText(businessItems[0].getCompname())
                docId = businessItems[0].getDocId()
                dropdownHeader.visibility = View.VISIBLE
                requestDisplayQr()
            }
        } catch (e: Exception) {
            showRetryState()
        }
    }

    /**
     * Reselecting the current business only closes the list. Choosing another hides the content
     * while the new QR loads, records the new docId before notifying the adapter, and re-requests
     * displayQR. With no network the selection stays unchanged and a bottom toast is shown.
     */
    override fun onBusinessSelected(businessListing: BusinessListing?) {
        if (docId.equals(businessListing!!.getDocId(), false)) {
            businessList.visibility = View.GONE
        } else if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            showProgressBar()
            contentLayout.visibility = View.GONE
            buttonRow.visibility = View.GONE
            docId = businessListing.getDocId()
            businessNameView.setText(businessListing.getCompname())
            businessList.adapter!!.notifyDataSetChanged()
            requestDisplayQr()
            businessList.visibility = View.GONE
        } else {
            HomepageUtils.showBottomToast(
                getActivity(),
                VectorApp.getInstance().getResources().getString(R.string.no_internet_connection)
            )
        }
    }

    /**
     * Returns the doc id of the business currently shown, which is an empty string before the
     * first business loads.
     */
    override fun getSelectedId(): String {
        return docId!!
    }

    private fun showProgressBar() {
        if (this.shimmerLayout != null) {
            this.shimmerLayout!!.startShimmer()
            this.shimmerLayout!!.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        if (shimmerLayout != null) {
            val shimmerFrameLayout = shimmerLayout
            shimmerFrameLayout!!.stopShimmer()
            shimmerFrameLayout.visibility = View.GONE
        }
    }

    /**
     * A failed business lookup retries the whole chain, while a failed QR request retries only
     * displayQR for the current docId.
     */
    override fun onResponseFailure(requestTag: String?) {
        if ("getbusinessname" == requestTag) {
            showRetryState()
        } else if ("displayQR" == requestTag) {
            onConnectionError()
        }
    }

    /**
     * Sends docId as the docid parameter, so it must be set first; onBusinessNameLoaded and
     * onBusinessSelected assign it before calling. Without a network, the offline view with the QR
     * retry appears instead of a request.
     */
    private fun requestDisplayQr() {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            showProgressBar()
            val params = LinkedHashMap<String, String?>()
            params["server"] = "prod"
            params["vertical"] = "558"
            params["docid"] = docId
            ResultPageApi.getInstance()
                .requestQrCode(HomepageUtils.createPayApiFromApp(), params, this, "displayQR", -1)

        } else {
            onConnectionError()
        }
    }

    /**
     * First request of the chain, sent through sendPayRequest rather than sendRequest. With no
     * network, the offline view shows the business-name retry.
     */
    private fun requestBusinessName() {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            showProgressBar()
            val params = LinkedHashMap<String, String?>()
            params["server"] = "prod"
            ResultPageApi.getInstance().sendPayRequest(
                HomepageUtils.createPayApiFromApp(),
                params,
                this,
                "getbusinessname",
                -1
            )
        } else {
            showRetryState()
        }
    }

    /**
     * Both offline states share these views and differ only in which request the retry button
     * re-sends. Each call replaces the click listener, so the retry always matches the latest
     * failure.
     */
    private fun showRetryState() {
        try {
            hideProgressBar()
            contentLayout.visibility = View.GONE
            offlineLayout.visibility = View.VISIBLE
            offlineContainer.visibility = View.VISIBLE
            retryButton.setOnClickListener(View.OnClickListener { view: View -> retryBusinessName(view) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun retryBusinessName(view: View) {
        showProgressBar()
        requestBusinessName()
    }

    /**
     * Offline state for a failed or unsent displayQR; its retry re-sends only the QR request.
     */
    private fun onConnectionError() {
        try {
            hideProgressBar()
            contentLayout.visibility = View.GONE
            offlineLayout.visibility = View.VISIBLE
            offlineContainer.visibility = View.VISIBLE
            retryButton.setOnClickListener(View.OnClickListener { view: View -> retryQrRequest(view) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The inflated view is cached in rootView, so a recreated view gets the same hierarchy back.
     * bindViews and the business-name request run only on first creation. An inflation failure is
     * printed and null is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            if (rootView != null) {
                return rootView
            }
            rootView = inflater.inflate(R.layout.qr_code_fragment, container, false)
            bindViews()
            requestBusinessName()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Request code 8888 resumes a download and 9999 resumes a share, matching onDownloadClick and
     * onShareClick. If permission is still missing and the user chose not to be asked again, a
     * dialog pointing to app settings is shown with code 3333. A plain denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val hashMap = HashMap<String, String>()
        if (requestCode != 8888) {
            if (requestCode == 9999) {
                if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                    shareQrCode()
                } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                        this,
                        "Your Storage permission is disable for SampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                        3333,
                        null
                    )
                }
            }
        } else if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
            downloadQrImage()
        } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
            AndroidMPermissionSupport.showPermissionDeniedDialogForFragment(
                this,
                "Your Storage permission is disable for SampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                3333,
                null
            )
        }
    }

    /**
     * Writes the bitmap as a PNG into app-specific external Pictures storage, named with the
     * current millisecond time, and returns a URI for other apps. PNG is lossless, so the quality
     * argument of 90 is ignored. Returns null if writing throws an IOException.
     */
    fun saveBitmapForShare(bmp: Bitmap, context: Context): Uri? {
        var bmpUri: Uri? = null
        try {
            val file = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image_" + System.currentTimeMillis() + ".png"
            )
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            // Above API 21 the file is exposed as a content URI through FileProvider with the
            // given authority; at 21 and below a plain file URI is used.
            bmpUri = if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                FileProvider.getUriForFile(
                    requireActivity(),
                    "com.velrevan.search.provider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }
}
