/*
 * Shows a dialog that asks the buyer to attach purchase-order images before paying, lets them pick
 * images from the device gallery, uploads them with the order id, and then opens the payment page
 * taken from the order details. setOrderDetails must be called before the view is created, because
 * onCreateView reads "results" from it. setOrderId supplies the invoice number sent with the
 * upload. Picked paths collect in selectedImages, which the list adapter displays, so every change
 * is followed by notifyDataSetChanged and a switch between the prompt layout and the
 * proceed-to-pay layout. The pay button uploads the collected images, or, when there are none,
 * opens the pgurl page directly and dismisses.
 */
package com.velrevan.search.jdmart.buyersflow

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.FilePathResolver
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ProductDetails.RaiseDisputeFragment
import com.velrevan.search.util.AppHelper
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * Dialog fragment that owns the selected-image list, the view references found in onCreateView and
 * the payment result object used after upload.
 */
class PurchaseOrderUploadDialog : DialogFragment() {
    private var rootView: View? = null
    private var closeButton: TextView? = null
    private var payButton: TextView? = null
    private var uploadButton: TextView? = null
    private var uploadLayout: RelativeLayout? = null
    private var orderDetails: JSONObject? = null
    private var imageList: RecyclerView? = null
    private var instructionText: TextView? = null
    private var proceedText: TextView? = null
    private var progressDialog: Dialog? = null
    /**
     * File system paths of picked images; the add paths skip empty strings and paths already
     * present, so each image appears once.
     */
    private var selectedImages: ArrayList<String> = ArrayList()
    /**
     * Request code for the GET_CONTENT chooser started by openImagePicker; onActivityResult
     * matches it to route the picked images.
     */
    private val galleryRequestCode = 9008
    private var orderId: String = ""
    /**
     * Holds the "results" object from orderDetails, assigned in onCreateView; both the pay button
     * and the upload response read its "pgurl" value.
     */
    var results: JSONObject? = JSONObject()
        private set
    /**
     * When requestStoragePermissionsForFragment returns true the picker opens at once; otherwise
     * the answer arrives in onRequestPermissionsResult, which opens the picker once access is
     * granted.
     */
    fun requestImagePick() {
        //check storage permission if granted open gallery
        if (AndroidMPermissionSupport.requestStoragePermissionsForFragment(this)) {
            //select images from gallery
            openImagePicker()
        } else {
            AndroidMPermissionSupport.requestStoragePermissionsForFragment(this)
        }
    }

    /**
     * Must be non-null and set before onCreateView runs, because that method dereferences it with
     * !! to read "results".
     */
    fun setOrderDetails(details: JSONObject?){
        orderDetails = details
    }

    /**
     * Calls showPurchaseOrderPrompt, which touches views through !!, so this may only run after
     * onCreateView has found the views.
     */
    fun setSelectedImages(image: ArrayList<String>){
        selectedImages = image
        showPurchaseOrderPrompt()
    }

    /**
     * Sent as the "invoice_no" field in uploadImages.
     */
    fun setOrderId(orderId: String){
        this.orderId = orderId


    }

    /**
     * Handles three request codes, and only with RESULT_OK: 144 comes back from the
     * permission-denied dialog shown in onRequestPermissionsResult and retries the permission
     * check, galleryRequestCode comes from the GET_CONTENT chooser, and 3 comes from the
     * ACTION_PICK chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 144) {
                if(AndroidMPermissionSupport.requestStoragePermissionsForFragment(this))
                    openImagePicker()
            } else if (requestCode == galleryRequestCode) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // A multi-item selection arrives as clipData, while a single pick arrives as
                    // the intent's data URI, so each form goes to its own handler.
                    if (data!!.clipData != null) {
                        val mClipData = data.clipData
                        if (mClipData != null) {
                            handleClipData(mClipData)
                        }
                    } else {
                        handleSingleImage(data)
                    }
                }
            } else if (requestCode == 3 && data != null) {
                handleSingleImage(data)
            }
        }
    }

    /**
     * Resolves each clip item URI to a file path, through FilePathResolver on KitKat and later or
     * the cursor loader on older versions. A failing item is printed and skipped, so the other
     * items are still added. For example, three items where one path is already listed add two
     * paths.
     */
    private fun handleClipData(mClipData: ClipData) {
        val itemCount = mClipData.itemCount
        for (nextSelectedImage in 0 until itemCount) {
            val selectImage = mClipData.getItemAt(nextSelectedImage).uri

            try {
                var value: String? = null
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= Build.VERSION_CODES.KITKAT) {
                    value = FilePathResolver.getPath(activity, selectImage)
                } else if (sdk <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    value = RaiseDisputeFragment.getFilePathFromCursorLoader(
                        activity,
                        selectImage
                    )
                }
                // EXIF reading has its own catch so that a failure there does not drop an
                // otherwise valid path.
                try {
                    AppHelper.readExifLocation(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (value != null) {
                    if (value.length != 0 && !selectedImages.contains(value)) {
                        selectedImages.add(value)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The adapter shows selectedImages, so it must be refreshed after items are added.
        imageList!!.adapter?.notifyDataSetChanged()
        // With at least one path the dialog switches to proceed-to-pay; with none it stays on the
        // upload prompt.
        if(selectedImages.size>0){
            //hide upload , show proceed to pay
            showProceedToPay()

        }else{
            showPurchaseOrderPrompt()
        }
        println("Alex image upload 1 : " +selectedImages)
    }

    /**
     * Resolves the single picked URI to a path. On KitKat and later it uses FilePathResolver, and
     * on older versions the cursor loader; if either throws, it falls back to getFilePathFromUri.
     * A null path throws at the !! and is caught by the outer block, which shows "Internal error".
     */
    private fun handleSingleImage(data1: Intent?) {
        val selectedImage = try {
            data1!!.data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        var imgpath: String? = null
        try {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                try {
                    imgpath = FilePathResolver.getPath(activity, selectedImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                    imgpath = RaiseDisputeFragment.getFilePathFromUri(activity, selectedImage)
                }

            } else if (sdk <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    imgpath = RaiseDisputeFragment.getFilePathFromCursorLoader(
                        activity,
                        selectedImage
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    imgpath = RaiseDisputeFragment.getFilePathFromUri(activity, selectedImage)
                }

            }
            // The limit is 5,000,000 bytes. A 4,800,000-byte file is added, while a 5,200,000-byte
            // file only shows the size toast.
            if (File(imgpath!!).length() < 5000000) {
                if (imgpath != null) {
                    if (imgpath.length != 0 && !selectedImages.contains(imgpath)) {
                        selectedImages.add(imgpath)
                    }
                }
            } else {
                HomepageUtils.showCenteredToast(activity, "Select image of size less than 5MB")
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                HomepageUtils.showBottomToast(activity, "Internal error")
            }catch (r:Exception){
                r.printStackTrace()
            }

        }

        // Refresh and layout choice run even after an error, so the dialog always reflects the
        // current list.
        imageList!!.adapter?.notifyDataSetChanged()

        if(selectedImages.size>0){
            //hide upload , show proceed to pay
            showProceedToPay() }else{
                showPurchaseOrderPrompt()
            }
        println("Alex image upload 2 : " +selectedImages)
    }

    /**
     * The style must be set in onCreate, before the dialog and its view are built, for it to take
     * effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the already inflated view on a later call, so views, listeners and results are
        // set up only once per instance.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.layout_purchase_upload, container, false)
        closeButton = rootView!!.findViewById(R.id.close_button)
        payButton = rootView!!.findViewById(R.id.action_pay)
        uploadButton = rootView!!.findViewById(R.id.action_upload)
        instructionText = rootView!!.findViewById(R.id.instruction_text)
        proceedText = rootView!!.findViewById(R.id.proceed_text)
        uploadLayout = rootView!!.findViewById(R.id.upload_layout)
        imageList = rootView!!.findViewById(R.id.recycler_view)
        imageList!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter receives this fragment along with the shared path list.
        imageList!!.adapter = ImagePathAdapter(activity, selectedImages, this)
        // The progress dialog is not cancelable, and both upload callbacks dismiss it if it is
        // showing.
        progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.jdmart_please_wait))
        progressDialog!!.setCancelable(false)

        closeButton!!.setOnClickListener { dismiss() }
        uploadButton!!.setOnClickListener {
                requestImagePick()
        }

        // Needs orderDetails to have been set earlier; the pgurl read from results decides where
        // payment opens.
        results = orderDetails!!.optJSONObject("results")
        // With images selected, the button uploads them and the dialog stays open until the
        // response arrives. Without images, it opens pgurl with "&hide_header=1" appended and
        // dismisses; for example, "P?a=1" becomes "P?a=1&hide_header=1".
        payButton!!.setOnClickListener { if(selectedImages.size>0)   uploadImages(selectedImages)
                                            else{
                                                if (results != null && results!!.optString("pgurl").isNotEmpty()) {
                                                    var url = results!!.optString("pgurl")
                                                    val k = StringBuilder(url)
                                                    k.append("&hide_header=1")
                                                    AppLogger2.logMessage("sam here pgurl $k")
                                                    HomepageUtils.launchInternalWebview(activity, k.toString(), "")
                                                }
                                                dismiss()

                                            }
        }


        return rootView
    }


    /**
     * Builds the upload request and sends it without waiting. The builder first receives fixed
     * form fields plus the order id as "invoice_no", then one "img[]" part for each path. The
     * request then gets a bearer JWT header and the stored "sid" and user number, which default to
     * empty strings. Nothing is sent when the list is null or empty.
     */
    private fun uploadImages(selectedImages: ArrayList<String>?) {
        if (selectedImages != null && selectedImages.size > 0) {
            println("Alex upload file array : $selectedImages")


            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)

            builder.addFormDataPart("insta", "0")
            builder.addFormDataPart("source", "raise_dispute")
            builder.addFormDataPart(
                "gallery",
                "1"
            )
            builder.addFormDataPart("doc_source", "4")
            builder.addFormDataPart("invoice_no", orderId)

            // Each path becomes one "img[]" part named after its file, with the MIME type taken
            // from FilePathResolver.
            for (i in selectedImages.indices) {
                val path = selectedImages[i]
                val file = File(path)

                val fileBody: RequestBody = file.asRequestBody(
                    FilePathResolver.getMimeType(file).toMediaTypeOrNull()
                )

                println("Alex upload file builder loop : " +file+" "+fileBody+" "+file.name)
                builder.addFormDataPart("img[]", file.name, fileBody)
            }
            println("Alex upload file builder : " +builder)
            val requestBody: MultipartBody = builder.build()

            // Headers are added before the URL and body, and the request is built only after all
            // three are set.
            val requestBuilder = Request.Builder()
            requestBuilder.addHeader(
                "Authorization", "Bearer " + HomepageUtils.createJwtToken()
            )
            val sidvalue =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
            requestBuilder.addHeader("sid", sidvalue)
            val phonevalue =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
            requestBuilder.addHeader("mobile", phonevalue)
            val numbervalue =
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
            requestBuilder.addHeader("number", numbervalue)
            requestBuilder.url("https://images.example/common_upload/upload.php")
            requestBuilder.post(requestBody)
            val mRequest = requestBuilder.build()
            progressDialog?.show()
            // The callbacks below run off the main thread, so each one posts its UI work through
            // runOnUiThread, and only while the activity exists and is not finishing.
            OkHttpClient().newCall(mRequest).enqueue(object : Callback {
                // On a network failure, the progress dialog is dismissed and an unable-to-submit
                // toast is shown; the dialog itself stays open.
                override fun onFailure(call: Call, e: IOException) {
                    println("Alex upload json e : " +e)
                    if (activity != null && !requireActivity().isFinishing)
                        requireActivity().runOnUiThread {
                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                            Toast.makeText(
                                VectorApp.getInstance(),
                                VectorApp.getInstance()
                                    .getResources().getString(R.string.jdmart_unable_submit),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val responseData = response.use { it.peekBody(2048L).string() }
                    val isSuccessful = response.isSuccessful
                    println("Alex upload json : " +responseData+" "+response)
                    if (activity != null && !requireActivity().isFinishing)
                        requireActivity().runOnUiThread {
                            try {
                                // Up to 2048 bytes of the response body were read above. A
                                // successful response with a non-empty body opens pgurl without
                                // the hide_header suffix and dismisses the dialog, while any other
                                // response leaves it open.
                                if (isSuccessful && responseData.length > 0) {
                                    println("Alex upload json : " +responseData+" "+response+" "+responseData)
                                    if (results != null && results!!.optString("pgurl").isNotEmpty()) {
                                        HomepageUtils.launchInternalWebview(activity,results!!.optString("pgurl"),"")
                                    }


                                    dismiss()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Runs after the try block, so the progress dialog is dismissed and
                            // a toast matching the response status shown whether or not parsing
                            // succeeded.
                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }

                            Toast.makeText(
                                VectorApp.getInstance(),
                                VectorApp.getInstance()
                                    .getResources().getString(if (isSuccessful) R.string.jdmart_order_submitted else R.string.jdmart_unable_submit),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }
            })
        }
    }

    /**
     * Handles request code 2. If storage access is now granted, the picker opens. If it is
     * permanently denied, a dialog explains how to enable it and uses request code 144, which
     * onActivityResult handles by checking again. Any other outcome does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        var userResonse: HashMap<*, *>? = null

        userResonse = HashMap<Any?, Any?>()
        val msg =
            "requestCode=====" + requestCode + " permissions======" + permissions + " grantResults==" + grantResults

        if (requestCode == 2) {
            if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                //Open gallery
                openImagePicker()
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                try {
                    val my_message =
                        "Your Storage permission is disable for JdMart, please enable Storage permission , Go to Settings ---> Permission ---> Storage"
                    AndroidMPermissionSupport.showPermissionDeniedDialog(activity, my_message, 144, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * On SDK 19 and later, a GET_CONTENT chooser is used with multiple selection turned off and
     * galleryRequestCode. Older versions use an ACTION_PICK chooser with request code 3.
     * onActivityResult handles both codes.
     */
    private fun openImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mIntent = Intent()
            mIntent.type = "image/*"
            mIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
            mIntent.action = "android.intent.action.GET_CONTENT"
            startActivityForResult(
                Intent.createChooser(
                    mIntent,
                    "Select Picture"
                ), galleryRequestCode
            )
        } else {
            //Open Gallery
            val mIntent2 = Intent(Intent.ACTION_PICK)
            mIntent2.type = "image/*"
            startActivityForResult(
                Intent.createChooser(
                    mIntent2,
                    VectorApp.getInstance().getResources().getString(R.string.jdmart_choose)
                ),
                3
            )
        }
    }

    /**
     * Upload state: shows the close button, the upload controls and the instruction text, and
     * labels pay as paying without a purchase order.
     */
    fun showPurchaseOrderPrompt() {
        closeButton!!.visibility = View.VISIBLE
        uploadButton!!.visibility = View.VISIBLE
        uploadLayout!!.visibility = View.VISIBLE
        instructionText!!.visibility = View.VISIBLE
        proceedText!!.visibility = View.GONE
        instructionText!!.setText("Please upload Purchase Order for the order before payment.")
        payButton!!.setText("Pay without Purchase order")

    }

    /**
     * After images are chosen, the close and upload controls are hidden, which leaves the
     * proceed-to-pay button as the only action.
     */
    fun showProceedToPay() {

        closeButton!!.visibility = View.GONE
        uploadButton!!.visibility = View.GONE
        uploadLayout!!.visibility = View.GONE
        instructionText!!.visibility = View.GONE
        proceedText!!.visibility = View.VISIBLE
        payButton!!.setText("Proceed to Pay")

    }
}
