/*
 * Shows a bottom sheet where the user asks to return one order. It displays the product from the
 * arguments bundle and lists return reasons, and the chosen reason decides whether a photo picker
 * and a text box appear. The submit button's state, kept in canSubmit, is worked out again
 * whenever the reason, the text or the set of attached photos changes. On submit it uploads the
 * attached photos and asks for delivery slots. A successful slot reply opens
 * ReturnPickupScheduleSheet with the order, reason, feedback and slot data, and then this sheet
 * closes. Attached photos live in selectedImages, keyed by resolved file path. The arguments must
 * hold orderDetails, results and totalFinalPrice before onCreateView runs.
 */
package com.velrevan.search.marketplace.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.FilePathResolver
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.adapters.CancelReasonAdapter
import com.velrevan.search.marketplace.callback.IndexListener
import com.velrevan.search.marketplace.callback.RefreshListener
import com.velrevan.search.marketplace.model.cancelOrder.CancelReason
import com.velrevan.search.marketplace.model.cancelOrder.Results
import com.velrevan.search.marketplace.model.orderDetails.OrderDetails
import com.velrevan.search.marketplace.utils.CustomEditText
import com.velrevan.search.marketplace.utils.ImeBackListener
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.resultpage.SquareImageView
import com.velrevan.search.util.AppHelper
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport

import java.io.File
import java.io.IOException
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reason rows report the tapped index through onIndexChanged. A refresh arriving through onRefresh
 * is passed on to the stored callback, and then the sheet closes.
 */
class ReturnRequestSheet : BottomSheetDialogFragment(), IndexListener, RefreshListener,
    ImeBackListener,
    ImageActionCallback {
    private lateinit var rootView: View
    /**
     * Set in expandSheet once the dialog is shown. It stays null until then.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Filled from results.returnReasons in onCreateView and indexed by selectedReason.
     */
    lateinit var cancelReasons: List<CancelReason>
    lateinit var results: Results

    /**
     * Only updateSubmitButton changes this flag. submitIfReady reads it to decide whether the
     * photos and the slot request are sent.
     */
    private var canSubmit = false
    /**
     * dateList and slotsList are filled from a successful slot reply and passed unchanged to the
     * schedule sheet.
     */
    lateinit var dateList: JSONArray
    lateinit var slotsList: JSONObject
    /**
     * Stays -1 until a reason row is tapped. While it is -1, cancelReasons[-1] throws inside
     * updateSubmitButton's try, so requests to enable the button have no effect until a reason is
     * chosen.
     */
    private var selectedReason = -1
    private val maxPhotos = 5
    private var orderId = ""
    /**
     * The k value of the chosen reason. When it equals "OTH", onSubmitClicked reads the text box
     * again before submitting.
     */
    private var reasonCode = ""
    var feedback = ""
    /**
     * Marks camera results in onActivityResult. Gallery picks use 9001 (multi-select) or 3 (older
     * single pick).
     */
    private var captureRequestCode = 1888
    /**
     * The keys are resolved file paths, so picking the same file twice is caught with containsKey.
     * The values are always "". Insertion order is kept, so files are uploaded in the order they
     * were picked.
     */
    private val selectedImages = LinkedHashMap<String, String>()
    /**
     * Ends in "?" so that uploadImages can add "mode=..." directly.
     */
    private val uploadUrl =
        "https://imageupload.example/common_upload/upload.php?"
    /**
     * Set before the camera is launched and read again when the capture result comes back.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Passed on to the schedule sheet so that its close or refresh reaches the same listener.
     */
    private var callback: RefreshListener? = null

    companion object {
        /**
         * Returns a sheet with no arguments. The caller must set arguments holding orderDetails,
         * results and totalFinalPrice before showing it.
         */
        fun create(): ReturnRequestSheet {
            return ReturnRequestSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.DarkDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom-sheet container exists only once the dialog is shown, so expanding is
        // deferred to the show listener.
        dialog.setOnShowListener { dialogInterface -> expandSheet(dialog, dialogInterface) }
        return dialog
    }

    private fun closeSheet(view: View) {
        // The keyboard is hidden while rootView is still attached, because hideKeyboard needs the
        // text box's window token.
        hideKeyboard()
        this.dismiss()
    }

    /**
     * The dialog is dismissed first. If the permission is already held, the camera opens at once.
     * Otherwise the grant comes back to onRequestPermissionsResult with code
     * 3.
     */
    private fun onCameraPermissionClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        if (AndroidMPermissionSupport.hasCameraPermissionForFragment(this)) {
            openCamera()
        } else {
            AndroidMPermissionSupport.requestCameraPermissionForFragment(this, 3)
        }
    }

    /**
     * Same flow as the camera option. A held permission opens the gallery at once, and otherwise
     * onRequestPermissionsResult handles the grant.
     */
    private fun onGalleryPermissionClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
            openGallery()
        } else {
            AndroidMPermissionSupport.requestStoragePermissionsForFragment(this)
        }
    }

    private fun openGallery() {

        // Blocks only when limitUpload is true and maxPhotos paths are already held. For example,
        // with the flag set and 5 photos attached, a toast shows the max-photos text with "####"
        // replaced by "5". Without the flag there is no cap here.
        if (!(arguments!!.getBoolean(
                "limitUpload",
                false
            ) && selectedImages.size >= maxPhotos)
        ) {

            // From KitKat on, ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE can return several
            // photos through clipData under code 9001. Older versions use ACTION_PICK for a single
            // photo under code 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val photos = Intent()
                photos.type = "image/*"
                photos.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                photos.action = Intent.ACTION_GET_CONTENT

                startActivityForResult(Intent.createChooser(photos, "Select Picture"), 9001)
            } else {
                val photos = Intent(Intent.ACTION_PICK)
                photos.type = "image/*"
                startActivityForResult(
                    Intent.createChooser(
                        photos,
                        VectorApp.getInstance().resources.getString(R.string.select_picture)
                    ), 3
                )
            }
        } else {
            RateBusinessFragment.showToast(
                activity, VectorApp.getInstance().resources.getString(
                    R.string.max_photos_upload
                ).replace("####", maxPhotos.toString())
            )
        }
    }

    private fun openCamera() {

        if (!(arguments!!.getBoolean(
                "limitUpload",
                false
            ) && selectedImages.size >= maxPhotos)
        ) {
            try {
                // An empty MediaStore row is inserted first so that EXTRA_OUTPUT gives the camera
                // app a Uri to write the full image into. onActivityResult later resolves that Uri
                // to a path.
                val values = ContentValues()
                values.put(MediaStore.Images.Media.TITLE, "picture.jpg")
                cameraImageUri = activity!!.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                startActivityForResult(intent, captureRequestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            RateBusinessFragment.showToast(
                activity, VectorApp.getInstance().resources.getString(
                    R.string.max_photos_upload
                ).replace("####", maxPhotos.toString())
            )
        }
    }


    private fun onSubmitClicked(view: View) {

        // For the "OTH" reason the text is read straight from the box, so the latest text is used
        // even if the watcher's copy is behind.
        if (reasonCode == "OTH") {
            feedback = rootView.findViewById<CustomEditText>(R.id.edt_write_feedback).editableText.toString()
        }
        // The photo upload, which needs a connection and at least one photo, and the slot
        // request both happen only when canSubmit is true.
        submitIfReady()

    }

    private fun submitIfReady() {

        if (canSubmit) {
            submitFeedback()
            requestSlots()
        }
    }

    private fun requestSlots() {
        // The order id must already be set from the arguments. Request code 1 in
        // requestDeliverySlots matches the only code that handleSlotsResponse acts on.
        val hashMap = java.util.LinkedHashMap<String, String>()
        hashMap["cart_action"] = "DeliverySlots"
        hashMap["case"] = "return_reschedule"

        hashMap["product_order_id"] = orderId
        requestDeliverySlots(hashMap)

    }

    private fun onCameraClicked(view: View) {
        showImagePickerDialog("")
    }

    /**
     * The dialog is shown before its option listeners are set. Each option dismisses it before
     * checking permissions.
     */
    fun showImagePickerDialog(message: String) {
        try {
            val builder = AlertDialog.Builder(context!!)
            val view = layoutInflater.inflate(
                R.layout.image_picker_dialog,
                null
            )
            builder.setView(view)
            val dialog = builder.create()
            dialog.show()
            view.findViewById<TextView>(R.id.txt_camera).setOnClickListener { onCameraPermissionClick(dialog, it) }
            view.findViewById<TextView>(R.id.txt_gallery).setOnClickListener { onGalleryPermissionClick(dialog, it) }
        } catch (e: Exception) {
            JdMartUtils.log("tom here click12 $e")
        }
    }

    /**
     * Receives replies together with the request code they were sent with, and hands them to
     * handleSlotsResponse.
     */
    override fun onResponse2(out: JSONObject?, requestCode: Int) {
        handleSlotsResponse(out, requestCode)
    }

    override fun onIndexChanged(index: Int) {
        // Called with the index of the tapped reason row, which becomes selectedReason.
        selectReason(index)
    }

    private fun handleSlotsResponse(out: JSONObject?, requestCode: Int) {

        try {
            // A reply counts as a success only when error.code is 0. optInt also gives 0 when code
            // is missing, so an error object without a code is treated as a success. Any other
            // code shows error.msg as a long toast.
            if (out != null && out.has("error") && out.getJSONObject("error") != null) {

                if (out.getJSONObject("error").optInt("code") == 0) {

                    if (out.has("results") && out.optJSONObject("results") != null) {

                        if (requestCode == 1) {
                            slotsList = out.optJSONObject("results").optJSONObject("slots")
                            dateList = out.getJSONObject("results").optJSONArray("dates")

                            // Both the slots object and the dates array must be present. A
                            // missing one throws where it is stored, and the catch shows a toast.
                            if (slotsList != null && dateList != null) {
                                val sheet = ReturnPickupScheduleSheet.newInstance()
                                if (activity != null) {
                                    // The schedule sheet is shown only while this fragment is
                                    // attached. configure and the listener are applied after show,
                                    // and then this sheet closes so only the schedule sheet stays
                                    // on screen.
                                    sheet.show(activity!!.supportFragmentManager, "return_fragment")
                                }
                                sheet.configure(orderId,selectedReason,feedback,"ScheduleReturnPickup",slotsList, dateList,results)
                                callback?.let {
                                    sheet.attachCloseListener(it)
                                }

                                dismiss()
                            }
                        }
                    }
                } else {
                    val erroMsg = out.getJSONObject("error").optString("msg")
                    Toast.makeText(context, erroMsg, Toast.LENGTH_LONG).show()
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            HomepageUtils.showToastLowOffset(
                context,
                VectorApp.getInstance().resources.getString(R.string.unable_process_req)
            )
        }
    }

    private fun requestDeliverySlots(hashMap: LinkedHashMap<String, String>) {
        // The network is checked before the request is sent. The keyboard is hidden only once the
        // request is under way.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            JdMartApiManager.getInstance().fetchWishlistThird(hashMap, this, 1)
            hideKeyboard()
        } else {
            onConnectionError()
        }

    }

    private fun onConnectionError() {

    }

    /**
     * Must run after rootView is assigned, because it reaches the text box through rootView. The
     * button starts disabled.
     */
    private fun setupViews(view: View) {

        val imagedata =
            ArrayList<HashMap<String?, String?>>()

        val back: ImageView = view.findViewById(R.id.img_close)
        back.setOnClickListener { closeSheet(it) }
        rootView.findViewById<CustomEditText>(R.id.edt_write_feedback).setOnEditTextImeBackListener(this)

        updateSubmitButton(false)
    }

    private fun expandSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        // Finds the material design_bottom_sheet container. The sheet is fully expanded and
        // dragging is turned off, so a swipe cannot close it.
        val bottomSheet: FrameLayout =
            dialog.findViewById(com.peldelia.android.R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.setDraggable(false)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        rootView =
            inflater.inflate(R.layout.fragment_return_request_sheet, container, false)
        setupViews(rootView)
        val bundle = arguments
        // The arguments must hold orderDetails and results as Serializable objects, plus
        // totalFinalPrice as a string. A missing bundle or value throws while the view is being
        // created.
        val orderDetails = bundle!!.getSerializable("orderDetails") as OrderDetails

        val totalFinalPrice = bundle.getString("totalFinalPrice")
        results =  bundle!!.getSerializable("results") as Results
        cancelReasons = results.returnReasons
        var refundStatus = results.refundStatusTxt
        rootView.findViewById<TextView>(R.id.txt_refund_dy_status).setText(refundStatus)
        // The adapter gets the refund status text and this fragment, which then receives the
        // reason taps.
        setupReasonList(cancelReasons,refundStatus.toString())

        rootView.findViewById<TextView>(R.id.txt_refund_status).setVisibility(View.GONE)
        // The refund label stays visible only when the status text is not empty.
        if (refundStatus!="") {
            rootView.findViewById<TextView>(R.id.txt_refund_status).setVisibility(View.VISIBLE)
        }
        orderId = orderDetails!!.orderid

        val productName = rootView.findViewById<TextView>(R.id.txt_product_name)
        productName.text = orderDetails.getProductDisplayname()

        val productQty = rootView.findViewById<TextView>(R.id.txt_product_qty)
        val qty = orderDetails.getQuantiny()

        // A quantity of 2 shows as "Qty 2".
        productQty.text = "Qty " + qty.toInt()

        val productPrice = rootView.findViewById<TextView>(R.id.txt_product_price)
        productPrice.text = totalFinalPrice

        val imageView = rootView.findViewById<ImageView>(R.id.img_product)

        val imageUrl = orderDetails.getImageUrl()

        var image_path: String

        if (imageUrl.startsWith("http://")) {
            image_path = imageUrl.replace("http://", "https://")
        } else if (imageUrl.startsWith("https://")) {
            image_path = orderDetails.getImageUrl()
        } else {
            image_path = "https://images.example/" + orderDetails.getImageUrl()
        }

        val imageLoader1 = ImageLoader.getInstance()

        imageLoader1.loadImageWithDefaultListener(
            imageView, image_path, 0, 0,
            ImageLoader.SCALE_CENTER_CROP, R.drawable.default_small_product, Priority.NORMAL
        )

        // Submit and camera taps go through onSubmitClicked and onCameraClicked, which in turn use
        // the reason and photo state set up above.
        rootView.findViewById<TextView>(R.id.txt_submit_request).setOnClickListener { onSubmitClicked(it) }
        rootView.findViewById<ImageButton>(R.id.camera_icon).setOnClickListener { onCameraClicked(it) }

        rootView.findViewById<CustomEditText>(R.id.edt_write_feedback).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, p2: Int, p3: Int) {

            }

            // Each edit stores the whole text in feedback. Empty text disables the button. Any
            // other text asks updateSubmitButton to enable it, which still checks what the chosen
            // reason needs.
            override fun afterTextChanged(p0: Editable?) {

                feedback = rootView.findViewById<CustomEditText>(R.id.edt_write_feedback).editableText.toString()
                JdMartUtils.log("tom here msg $feedback")

                if (feedback == "") {
                    updateSubmitButton(false)
                } else {
                    updateSubmitButton(true)
                }
            }
        })

        return rootView
    }


    private fun setupReasonList(cancelReasons: List<CancelReason>,refundStatus:String, ) {
        // requireContext is used here because the view is being built while the fragment is
        // attached.
        val recReason = rootView.findViewById<RecyclerView>(R.id.rec_cancel_reason)
        recReason.layoutManager = LinearLayoutManager(requireContext())
        recReason.adapter = CancelReasonAdapter(cancelReasons, refundStatus,requireContext(), this)
    }

    override fun onItemSelected(position: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored completely.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 9001) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // A multi-select pick arrives in clipData. A single pick arrives in data.data
                    // and is refused once maxPhotos paths are held, whatever the limitUpload flag
                    // says.
                    if (data!!.clipData != null) {
                        JdMartUtils.log("tom here image data1 " + data.clipData!!.itemCount)
                        addImagesFromClip(data.clipData)
                    } else {
                        if (selectedImages.size >= maxPhotos) {
                            RateBusinessFragment.showToast(
                                activity, VectorApp.getInstance().resources.getString(
                                    R.string.max_photos_upload
                                ).replace("####", maxPhotos.toString())
                            )
                            return
                        }

                        JdMartUtils.log("tom here image data11 $data")
                        addImageFromIntent(data)
                    }
                }
            } else if (requestCode == 3) {
                // Older single-pick result. It is checked against maxPhotos the same way before
                // the photo is added.
                if (selectedImages.size >= maxPhotos) {
                    RateBusinessFragment.showToast(
                        activity, VectorApp.getInstance().resources.getString(
                            R.string.max_photos_upload
                        ).replace("####", maxPhotos.toString())
                    )
                    return
                }
                addImageFromIntent(data)

            } else if (requestCode == captureRequestCode) {
                // For camera shots the cap applies only when limitUpload is true, matching the
                // check made before launch.
                if (arguments!!.getBoolean("limitUpload", false)) {
                    if (selectedImages.size >= maxPhotos) {
                        RateBusinessFragment.showToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                                .replace("####", maxPhotos.toString())
                        )
                        return
                    }
                }
                var result: String? = null
                try {
                    // Resolving the camera Uri can throw, for example on a null Uri. result then
                    // stays null and nothing is added.
                    result = getRealPathFromUri(cameraImageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The same path attached twice gives a toast and is not added again. A null or
                // empty path is skipped without a message.
                if (selectedImages.containsKey(result)) {
                    RateBusinessFragment.showToast(
                        activity,
                        VectorApp.getInstance().resources.getString(R.string.aleady_attached_file_msg)
                    )
                    return
                }

                if (result != null && result.isNotEmpty()) {
                    selectedImages[result] = ""
                    addImageView(cameraImageUri, result)
                }

            } else if (requestCode == 133) {
                if (AndroidMPermissionSupport.hasCameraPermissionForFragment(this)) {
                    openCamera()
                }
            } else if (requestCode == 144) {
                if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                    openGallery()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        val map: MutableMap<Int, Boolean> = HashMap()
        val message = "requestCode=====" + requestCode + " permissions======" + permissions +
                " grantResults==" + grantResults
        // Code 2 is the storage path for the gallery. Code 3 opens the camera only when both
        // camera and storage are granted, because the capture is saved to shared storage.
        when (requestCode) {
            2 -> {
                if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                    openGallery()
                } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                    // Shown only when the denial is permanent, so the user has to go to system
                    // settings. An ordinary denial does nothing.
                    AndroidMPermissionSupport.showPermissionDeniedDialog(
                        getActivity(),
                        "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                        144, null
                    )
                }
            }
            3 -> if (AndroidMPermissionSupport.hasCameraAndStoragePermissionsForFragment(
                    this
                )
            ) {
                openCamera()
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this) ||
                AndroidMPermissionSupport.isCameraPermanentlyDeniedForFragment(this)
            ) {
                AndroidMPermissionSupport.showPermissionDeniedDialog(
                    getActivity(),
                    "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                    133,null
                )
            }
        }
    }


    /**
     * Each item in the clip is resolved to a path one at a time, and a failure on one item is
     * printed before moving to the next. Reaching maxPhotos stops the loop. For example, with 4
     * attached and 3 picked, the first is added, the second shows the max toast and the third is
     * never looked at.
     */
    private fun addImagesFromClip(data: ClipData?) {
        JdMartUtils.log("tom here image data2 " + data!!.itemCount)
        var isDuplicate = false
        for (i in 0 until data!!.itemCount) {
            val imageUri = data!!.getItemAt(i).uri
            var result: String? = null
            try {
                // From KitKat on, FilePathResolver is used. Older versions are all at or below
                // JELLY_BEAN_MR2, so the loader-based lookup covers them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    result = FilePathResolver.getRealPathFromUri(context, imageUri)
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    result = RateBusinessFragment.getRealPathWithLoader(context, imageUri)
                }
                try {
                    AppHelper.readExifLocation(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (result != null && !result.isEmpty()) {
                    if (selectedImages.size >= maxPhotos) {
                        RateBusinessFragment.showToast(
                            activity, VectorApp.getInstance().resources.getString(
                                R.string.max_photos_upload
                            ).replace("####", maxPhotos.toString())
                        )
                        break
                    }
                    // Duplicates are counted quietly during the loop and reported with a single
                    // toast after it.
                    if (selectedImages.containsKey(result)) {
                        isDuplicate = true
                    } else {
                        selectedImages[result] = ""
                        addImageView(imageUri, result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (isDuplicate) {
            RateBusinessFragment.showToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.aleady_attached_file)
            )
        }
    }

    private fun addImageFromIntent(data: Intent?) {
        var imageUri: Uri? = null
        try {
            // A null intent leaves imageUri null. The failure is printed, and path resolution
            // below still runs with that null.
            imageUri = data!!.data
            JdMartUtils.log("tom here image data111 " + data.data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            var result: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // If the main resolver throws, RateBusinessFragment.getRealPathFromUri is
                    // tried as a second attempt.
                    result = FilePathResolver.getRealPathFromUri(context, imageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result = RateBusinessFragment.getRealPathFromUri(context, imageUri)
                }

            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    result = RateBusinessFragment.getRealPathWithLoader(context, imageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result = RateBusinessFragment.getRealPathFromUri(context, imageUri)
                }

            }
            if (result != null && !result.isEmpty()) {
                // The cap is checked before the duplicate check, so when maxPhotos are held even a
                // duplicate gets the max-photos toast.
                if (selectedImages.size >= maxPhotos) {
                    RateBusinessFragment.showToast(
                        activity, VectorApp.getInstance().resources.getString(
                            R.string.max_photos_upload
                        ).replace("####", maxPhotos.toString())
                    )

                } else {
                    JdMartUtils.log("tom here image data1111 $imageUri")
                    if (selectedImages.containsKey(result)) {
                        RateBusinessFragment.showToast(
                            activity,
                            VectorApp.getInstance().resources.getString(R.string.aleady_attached_file_msg)
                        )
                    } else {
                        selectedImages[result] = ""
                        addImageView(imageUri, result)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any other failure while resolving or adding shows a short "Internal error" toast.
            // The nested try keeps a toast failure from escaping.
            try {
                ex.printStackTrace()
                HomepageUtils.showToastLowOffset(context, "Internal error")
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

    }

    private fun addImageView(imageUri: Uri?, result: String) {
        JdMartUtils.log("tom here image data111111 " + selectedImages)
        // Asks to enable the button. updateSubmitButton still applies the chosen reason's rules,
        // such as needing text as well as photos.
        updateSubmitButton(true)
        val layoutInflater = layoutInflater
        // The view is inflated with the image row as parent so its layout params fit, but with
        // attachToRoot false. That is why it is added explicitly at the end.
        val view = layoutInflater.inflate(
            R.layout.feedback_item, rootView.findViewById<LinearLayout>(R.id.image_layout), false
        )
        val imageView = view.findViewById<SquareImageView>(R.id.imageview)
        val closeButton = view.findViewById<View>(R.id.btn_close)
        val requestBuilder = Glide.with(context)
            .load(imageUri)

        requestBuilder.transform(RoundedCornersTransform(VectorApp.getInstance(), 8, 0))
        // The thumbnail is sized to 40dp. At density 3 that is 120×120 pixels, with corners
        // rounded by 8.
        requestBuilder.override((40 * resources.displayMetrics.density).toInt(),
            (40 * resources.displayMetrics.density).toInt()).into(imageView)
        // The close button removes both this thumbnail and its path key, so the cap and the
        // duplicate checks stay in step with what is shown.
        closeButton.setOnClickListener { removeImageView(view, result, it) }
        rootView.findViewById<LinearLayout>(R.id.image_layout).addView(view)
    }

    private fun removeImageView(view: View, key: String, closeButton: View) {
        rootView.findViewById<LinearLayout>(R.id.image_layout).removeView(view)
        selectedImages.remove(key)
        // When photos remain, the enable path checks the reason rules again. When none remain, the
        // button is disabled.
        if (selectedImages.size > 0) {
            updateSubmitButton(true)
        } else {
            updateSubmitButton(false)
        }
    }

    private fun submitFeedback() {

        // Offline, a short no-connection toast is shown and nothing is uploaded. Online with no
        // photos, nothing is sent.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            if (selectedImages.size > 0) {
                uploadImages()
            }

        } else {
            HomepageUtils.showToastLowOffset(
                context,
                VectorApp.getInstance().resources.getString(R.string.no_connection_msg_short)
            )
        }
    }

    private fun uploadImages() {
        // The form values insta=0, source=order_return and the order id go in first. Then each
        // selected path is added under "file[]" with its file name and the type from getMimeType.
        val multipartBodyBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("insta", 0.toString())
        multipartBodyBuilder.addFormDataPart("source", "order_return")
        multipartBodyBuilder.addFormDataPart("order_id", orderId)
        for (key in selectedImages.keys) {
            val imgPath = File(key)
            val mimeTypeLog = "##UploadFilemime type:" + RateBusinessFragment.getMimeType(imgPath)
            val requestFile: RequestBody = imgPath.asRequestBody(getMimeType(imgPath).toMediaTypeOrNull())
            multipartBodyBuilder.addFormDataPart("file[]", imgPath.name, requestFile)
        }
        val requestBody: MultipartBody = multipartBodyBuilder.build()
        var request_url: String
        // The reason data's mode is added as a query value when it is non-null. For example, mode
        // "2" gives uploadUrl followed by "mode=2".
        if (results.mode != null) {
            request_url = uploadUrl + "mode=" + results.mode
        } else {
            request_url = uploadUrl
        }
        JdMartUtils.log("tom here url $request_url")
        val request: Request.Builder = Request.Builder()
        // Every upload carries a Bearer token made fresh by HomepageUtils.createJwtToken.
        request.addHeader("Authorization", "Bearer ${HomepageUtils.createJwtToken()}")
        request.url(request_url)
        request.post(requestBody)
        val loadRequest: Request = request.build()
        OkHttpClient().newCall(loadRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (activity != null) {
                    try {
                        // runOnUiThread moves the toast to the main thread, whichever thread
                        // delivers the failure. The toast is skipped if the fragment has been
                        // detached.
                        activity!!.runOnUiThread {
                            HomepageUtils.showToastLowOffset(
                                context,
                                VectorApp.getInstance().resources.getString(R.string.unable_process_req)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val isSuccessful = response.isSuccessful
                response.close()
                if (activity != null) {
                    if (activity!!.isFinishing) {
                        return
                    }
                    activity!!.runOnUiThread {
                        HomepageUtils.showToastLowOffset(
                            context,
                            VectorApp.getInstance().resources.getString(
                                if (isSuccessful) R.string.order_cancel_sucessfully else R.string.unable_process_req
                            )
                        )
                    }
                    return
                }
            }
        })
    }


    fun getMimeType(file: File): String {
        var type: String? = null
        val url = file.toString()
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }
        if (type == null) type =
            "image/*" // fallback type
        return type
    }

    fun getRealPathFromUri(contentUri: Uri?): String? {
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // Reads the MediaStore DATA column from the first row. Any failure, such as a missing
            // column or an empty cursor, falls back to the Uri's own path. A null Uri makes that
            // fallback throw too, which the camera branch in onActivityResult catches.
            val cursor: Cursor = activity!!.managedQuery(contentUri, proj, null, null, null)
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index)
        } catch (e: Exception) {
            contentUri!!.path
        }
    }

    // Enabling only changes the button when the selected reason's requirements are met;
    // otherwise the current state is left as it is.
    fun updateSubmitButton(isEnabled: Boolean) {
        try {
            val gradientDrawable =
                rootView.findViewById<TextView>(R.id.txt_submit_request).background as GradientDrawable
            if (isEnabled) {
                JdMartUtils.log(
                    "tom here " + selectedImages.size + " " + feedback.length
                )
                // With no reason chosen, index -1 throws here and the outer catch leaves the
                // button unchanged. A null m also returns with no change.
                val reason = cancelReasons[selectedReason].m
                if (reason == null) {
                    return
                }

                if (cancelReasons[selectedReason].m.size > 0) {

                    // images are attached for a reason that also needs further input
                    var imagesAttached = false
                    // When the first entry mentions "image" and it is the only entry, at least one
                    // photo enables the button. For example, m = ["image"] with one photo sets
                    // canSubmit and colours it blue. If more entries follow, the photo result is
                    // only remembered for the check below.
                    if (cancelReasons[selectedReason].m.get(0).contains("image")) {
                        if (cancelReasons[selectedReason].m.size == 1) {
                            if (selectedImages.size > 0) {
                                canSubmit = true
                                gradientDrawable.setColor(Color.parseColor("#0076d7"))
                                rootView.findViewById<TextView>(R.id.txt_submit_request)
                                    .setTextColor(Color.parseColor("#ffffff"))
                            }
                        } else {
                            imagesAttached = selectedImages.size > 0
                        }
                    } else if (cancelReasons[selectedReason].m.get(0).contains("desc") &&
                        cancelReasons[selectedReason].m.size == 1 && feedback.length > 0
                    ) {
                        canSubmit = true
                        gradientDrawable.setColor(Color.parseColor("#0076d7"))
                        rootView.findViewById<TextView>(R.id.txt_submit_request)
                            .setTextColor(Color.parseColor("#ffffff"))
                    }

                    // The second entry must mention "desc", and there must be both text and a
                    // photo. For example, m = ["image","desc"] with one photo and empty text
                    // leaves the button as it was.
                    if (cancelReasons[selectedReason].m.size > 1) {
                        if (cancelReasons[selectedReason].m.get(1).contains("desc") &&
                            feedback.length > 0 && imagesAttached
                        ) {
                            canSubmit = true
                            gradientDrawable.setColor(Color.parseColor("#0076d7"))
                            rootView.findViewById<TextView>(R.id.txt_submit_request)
                                .setTextColor(Color.parseColor("#ffffff"))
                        }
                    }
                } else {
                    // A reason with an empty m list has no requirements, so any request to enable
                    // succeeds.
                    canSubmit = true
                    gradientDrawable.setColor(Color.parseColor("#0076d7"))
                    rootView.findViewById<TextView>(R.id.txt_submit_request)
                        .setTextColor(Color.parseColor("#ffffff"))
                }
            } else {
                // Disabling always works, whatever the reason, and clears canSubmit so a tap on
                // submit sends no slot request.
                canSubmit = false
                gradientDrawable.setColor(Color.parseColor("#cccccc"))
                rootView.findViewById<TextView>(R.id.txt_submit_request)
                    .setTextColor(Color.parseColor("#000000"))
            }
        } catch (ex: Exception) {
        }

    }

    override fun onImeBack(ctrl: CustomEditText, text: String) {
        DebugLog.logDebug("keyboard dismiss")
        // When the keyboard is closed with back, the reason list is redrawn and the dialog window
        // is reset to full width and content height.
        this.rootView.findViewById<RecyclerView>(R.id.rec_cancel_reason).getAdapter()?.notifyDataSetChanged()
        var win: Window? = this.dialog?.window

        win!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setCallback(callback: RefreshListener) {
        // Stored so it can be forwarded in onRefresh and passed on to the schedule sheet.
        this.callback = callback
    }

    override fun onRefresh() {
        // The outer listener is told first, and then this sheet closes.
        callback?.onRefresh()
        this.dismiss()
    }

    fun hideKeyboard() {
        // Uses the text box's window token, so rootView must already exist.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(rootView.findViewById<CustomEditText>(R.id.edt_write_feedback).windowToken, 0)
    }

    fun selectReason(position: Int) {
        selectedReason = position
        // reasonCode is updated before any check, so even a reason with an empty code changes what
        // onSubmitClicked reads. An empty code then returns and leaves the sections as they were.
        reasonCode = cancelReasons.get(selectedReason).k
        try {
            if (reasonCode == "") {
                return
            }
            var reason = cancelReasons[selectedReason].m
            if (reason == null) {
                return
            }

            if (cancelReasons[selectedReason].m.size > 0) {

                // When the first entry mentions "image", the photo section is shown and the button
                // follows the photo count. For example, m = ["image","desc"] shows the photo
                // section here and the text box below.
                if (cancelReasons[selectedReason].m.get(0).contains("image")) {
                    rootView.findViewById<RelativeLayout>(R.id.uploadlay).setVisibility(View.VISIBLE)

                    updateSubmitButton(false)
                    updateSubmitButton(selectedImages.size > 0)

                } else {
                    // When the first entry mentions "desc", the text box is shown, the photo
                    // section is hidden and the button follows the text. When it
                    // mentions neither, both sections are hidden.
                    if (cancelReasons[selectedReason].m.get(0).contains("desc")) {
                        rootView.findViewById<RelativeLayout>(R.id.txt_feedback_lay).setVisibility(
                            View.VISIBLE
                        )
                        rootView.findViewById<RelativeLayout>(R.id.uploadlay).setVisibility(View.GONE)
                        updateSubmitButton(false)
                        updateSubmitButton(feedback.isNotEmpty())
                    } else {
                        rootView.findViewById<RelativeLayout>(R.id.uploadlay).setVisibility(View.GONE)
                        rootView.findViewById<RelativeLayout>(R.id.txt_feedback_lay).setVisibility(
                            View.GONE
                        )
                    }
                }

                // A second entry decides the text box alone: it is shown if the entry mentions
                // "desc" and hidden otherwise.
                if (cancelReasons[selectedReason].m.size > 1) {
                    if (cancelReasons[selectedReason].m.get(1).contains("desc")) {
                        rootView.findViewById<RelativeLayout>(R.id.txt_feedback_lay).setVisibility(
                            View.VISIBLE
                        )
                    } else {

                        rootView.findViewById<RelativeLayout>(R.id.txt_feedback_lay).setVisibility(
                            View.GONE
                        )
                    }
                }
            } else {
                // A reason with an empty m list needs no input, so both sections are hidden and
                // the button is asked to enable at once.
                rootView.findViewById<RelativeLayout>(R.id.uploadlay).setVisibility(View.GONE)
                rootView.findViewById<RelativeLayout>(R.id.txt_feedback_lay).setVisibility(View.GONE)


                updateSubmitButton(true)
            }
        } catch (ex: Exception) {
        }
    }
}
