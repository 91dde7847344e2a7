/*
 * Runs a screen where the user rates a delivered order with a whole-star score, optional reason
 * chips, per-instruction answers, a free-text suggestion and up to five photos, then posts
 * everything through MarketPlaceViewModel. onCreate builds the repository and view model, binds
 * the views, registers the observers and requests the options for the order id taken from the
 * launching intent. The deliveryRating observer turns the response into reason chips and an
 * instruction list; that list's adapter reads and toggles answers through the
 * DeliveryRatingCallback methods at the bottom. Photos come from the camera or the gallery, after
 * permission checks and activity results, and are kept in selectedPhotos keyed by file path.
 * Submitting fills requestParams and requestId, and the message observer, on a zero status,
 * uploads the kept photos with those same values, returns RESULT_OK and finishes.
 */
package com.velrevan.search.marketplace.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.FilePathResolver
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.ButtonDialogHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.utils.FlowLayout
import com.velrevan.search.marketplace.DeliveryRatingCallback
import com.velrevan.search.marketplace.adapters.DeliveryRatingAdapter
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingData
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import com.velrevan.search.resultpage.SquareImageView
import com.velrevan.search.util.AppHelper
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.JDCustomRatingBar
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.orhanobut.dialogplus.DialogPlus

import java.util.UUID

import org.json.JSONObject

/**
 * The activity is also the DeliveryRatingCallback handed to the instruction adapter, so
 * instructionSelections is the one store that both the adapter rows and postRating read.
 */
class MPDeliveryRatingActivity : AppCompatActivity(), DeliveryRatingCallback {
    /**
     * Content URI of the MediaStore row created by launchCamera. It must still be set when
     * onActivityResult receives captureRequest, because that branch resolves it to the file path
     * it stores.
     */
    private var captureUri: Uri? = null
    /**
     * Created lazily by showLoading and reused on later submits; dismissed by hideLoading when the
     * submit response arrives on the message observer.
     */
    private var progressDialog: Dialog? = null
    /**
     * Kept current by the global layout listener in observeKeyboard; the back button reads it to
     * decide between hiding the keyboard and finishing.
     */
    private var keyboardVisible = false
    private lateinit var backButton: ImageView
    private var shimmerLayout: ShimmerFrameLayout? = null
    private lateinit var ratingLayout: RelativeLayout
    private lateinit var footerLayout: RelativeLayout
    private lateinit var emptyLayout: RelativeLayout
    private lateinit var instructionList: RecyclerView
    private lateinit var ratingBar: JDCustomRatingBar
    private lateinit var ratingValue: TextView
    private lateinit var ratingLabel: TextView
    private lateinit var reasonTitle: TextView
    private lateinit var reasonContainer: FlowLayout
    private lateinit var suggestionInput: EditText
    private lateinit var addPhotoButton: ImageView
    private lateinit var photoScroll: HorizontalScrollView
    private lateinit var photoContainer: LinearLayout
    private lateinit var submitButton: TextView
    private lateinit var retryButton: TextView
    private lateinit var repository: MpRepository
    lateinit var marketPlaceViewModel: MarketPlaceViewModel
    /**
     * Last whole-star value accepted by setRating. It stays 0 until the user touches the bar, and
     * submitRating refuses to post while it is 0 or less.
     */
    private var rating = 0f
    /**
     * Reason rows from the latest response, in server order; each chip's click handler captures
     * its index into this list.
     */
    private var reasonItems = ArrayList<MPDeliveryRatingData>()
    /**
     * Instruction rows shared by reference with DeliveryRatingAdapter, so they are cleared and
     * refilled in place rather than replaced.
     */
    private var instructionItems = ArrayList<MPDeliveryRatingData>()
    private lateinit var cameraListener: View.OnClickListener
    private lateinit var galleryListener: View.OnClickListener
    private var bottomDialog: DialogPlus? = null
    /**
     * Request codes for startActivityForResult and the permission requests. pickImageRequest and
     * cameraPermissionRequest share a value, but they arrive through different callbacks,
     * onActivityResult and onRequestPermissionsResult, so they are never compared against each
     * other.
     */
    private val pickMultipleRequest = 9003
    private val pickImageRequest = 3
    private val captureRequest = 1889
    private val storagePermissionRequest = 2
    private val cameraPermissionRequest = 3
    private val cameraSettingsRequest = 137
    private val storageSettingsRequest = 138
    /**
     * Chosen photos keyed by resolved file path, with the Exif location as the value when one was
     * read; camera and single-pick images always store null. The key doubles as the duplicate
     * check, insertion order is kept, and the size is compared with maxPhotos before every add.
     */
    private val selectedPhotos = LinkedHashMap<String, Location?>()
    /**
     * Reason subkey mapped to "Yes" when its chip is selected or "" otherwise. Every subkey in the
     * response is seeded with "", so all of them are sent, including the unselected ones.
     */
    private val reasonSelections = LinkedHashMap<String, String>()
    /**
     * Instruction subkey mapped to "Yes", "No" or "". It is seeded with "" from the response, and
     * the callback methods rely on that seeding because getValue throws for an absent key.
     */
    private val instructionSelections = LinkedHashMap<String, String>()
    /**
     * Filled by postRating and read again by saveImages after a successful response. The photo
     * upload therefore carries the same order id, rating and options as the rating post.
     */
    private val requestParams = LinkedHashMap<String, String>()
    /**
     * A fresh random UUID for each post, handed to the photo upload so the images go with that
     * submission.
     */
    private var requestId = ""
    /**
     * Copied from the launch extras when present and non-empty, otherwise left as "". orderId is
     * sent with both the options request and the rating post; docId and businessName go only to
     * the photo upload.
     */
    private var orderId = ""
    private var docId = ""
    private var businessName = ""
    /**
     * Upper bound on selectedPhotos. It also replaces the "####" token in the max_photos_upload
     * message, so the toast text shows 5.
     */
    private val maxPhotos = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mp_deliveryratingoptions)
        if (supportActionBar != null) supportActionBar!!.hide()
        HomepageUtils.setLightStatusBar(this)
        observeKeyboard()
        // The repository wraps an Rx-capable MarketPlaceApi, and the factory passes it into
        // MarketPlaceViewModel, scoped to this activity.
        val interfaceRetrofit =
            RetrofitProvider().buildRxRetrofit().create(MarketPlaceApi::class.java)
        repository = MpRepository(interfaceRetrofit)
        marketPlaceViewModel = ViewModelProvider(
            this,
            MarketPlaceViewModelFactory(repository)
        )[MarketPlaceViewModel::class.java]
        // initViews must run before observeViewModel and fetchRatingOptions, because the observers
        // and showContentError write to lateinit views that throw while still unset.
        initViews()
        observeViewModel()
        // The shimmer placeholder stays on until the first deliveryRating emission, or until
        // showContentError stops it when the device is offline.
        if (shimmerLayout != null) {
            shimmerLayout!!.startShimmer()
            shimmerLayout!!.visibility = View.VISIBLE
        }
        fetchRatingOptions()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Resize mode shrinks the window above the keyboard so the suggestion field and footer
            // stay reachable; it is reapplied on every resume.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every layout pass and compares the visible window frame with the root view height to
     * keep keyboardVisible current.
     */
    private fun observeKeyboard() {
        try {
            val rootView = findViewById<View>(android.R.id.content)
            rootView.viewTreeObserver.addOnGlobalLayoutListener {
                val outRect = Rect()
                rootView.getWindowVisibleDisplayFrame(outRect)
                // For example, a 2000 px root whose visible frame ends at 1500 leaves a 500 px
                // gap; that is over 300 px, so keyboardVisible becomes true.
                val screenHeight = rootView.rootView.height
                // The keyboard counts as open when it covers more than 15% of the screen
                keyboardVisible = screenHeight - outRect.bottom > screenHeight * 0.15
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the launch extras, binds every view and wires the listeners. Any failure is printed
     * and swallowed, which can leave later lateinit views unset.
     */
    private fun initViews() {
        try {
            if (intent != null && intent.hasExtra("order_id")) {
                if (HomepageUtils.isNonEmpty(intent.getStringExtra("order_id"))) orderId =
                    intent.getStringExtra("order_id")!!
            }
            if (intent != null && intent.hasExtra("doc_id")) {
                if (HomepageUtils.isNonEmpty(intent.getStringExtra("doc_id"))) docId =
                    intent.getStringExtra("doc_id")!!
            }
            if (intent != null && intent.hasExtra("business_name")) {
                if (HomepageUtils.isNonEmpty(intent.getStringExtra("business_name"))) businessName =
                    intent.getStringExtra("business_name")!!
            }
            backButton = findViewById(R.id.detail_top_back_icon_mp)
            backButton.setOnClickListener(View.OnClickListener {
                // While the keyboard is showing, the first press only hides it; a later press with
                // the keyboard closed finishes the activity.
                if (keyboardVisible) HomepageUtils.hideKeyboardDelayed(this)
                else finish()
            })
            emptyLayout = findViewById(R.id.rl_empty)
            findViewById<LinearLayout>(R.id.ll_listings)
            shimmerLayout = findViewById(R.id.fl_rating_shimmer)
            ratingLayout = findViewById(R.id.rl_rating_content)
            footerLayout = findViewById(R.id.delivery_rating_footer)
            retryButton = findViewById(R.id.no_mp_data_retry)
            ratingBar = findViewById(R.id.delivery_ratingbar)
            ratingBar.setOnRatingChangeListener { value ->
                // Snap the touched value to a whole star
                var value = value
                // The thresholds sit at the halves: 2.7 becomes 3 and 1.2 becomes 1, anything from
                // 4.5 up becomes 5, and any value under 1.5, even 0, becomes 1.
                value = if (value < 1.5) 1f
                else if (value < 2.5) 2f
                else if (value < 3.5) 3f
                else if (value < 4.5) 4f
                else 5f
                // The bar is redrawn with the snapped value before setRating stores it, so the
                // stars shown match the number that is posted.
                ratingBar.setStar(value)
                setRating(value)
            }
            ratingValue = findViewById(R.id.dialog_rating_value)
            ratingLabel = findViewById(R.id.tvRatingLabel)
            reasonTitle = findViewById(R.id.tvDeliveryTitle)
            reasonContainer = findViewById(R.id.delivery_rating_buttons)
            instructionList = findViewById(R.id.delivery_rating_recyclerview)
            // A layout manager already set from the layout file is kept; a vertical
            // LinearLayoutManager is added only when none exists.
            if (instructionList.layoutManager == null) {
                instructionList.layoutManager = LinearLayoutManager(this)
            }
            suggestionInput = findViewById(R.id.delivery_rating_edt)
            addPhotoButton = findViewById(R.id.add_photo)
            // Failures from the picker are swallowed so a tap cannot crash the screen.
            addPhotoButton.setOnClickListener(View.OnClickListener {
                try {
                    showPhotoPicker()
                } catch (e: Exception) {
                }
            })
            photoScroll = findViewById(R.id.imagescroll_view)
            photoContainer = findViewById(R.id.mp_del_ll_selectedImages)
            submitButton = findViewById(R.id.helpful_submit)
            // submitRating does its own checks; any exception it throws is swallowed here.
            submitButton.setOnClickListener(View.OnClickListener {
                try {
                    submitRating()
                } catch (e: Exception) {
                }
            })
            // The listener returns false in every case, so the EditText still handles the touch
            // itself. Focus is requested only for events other than ACTION_DOWN.
            suggestionInput.setOnTouchListener { v: View?, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) return@setOnTouchListener false
                suggestionInput.requestFocus()
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the shimmer, hides the empty layout, shows the rating content and footer, and arms the
     * retry button. A retry acts only when the device is connected: it restores the loading state,
     * with the shimmer on and the content, footer and empty layout hidden, then calls
     * fetchRatingOptions again. Taps made offline do nothing.
     */
    private fun showContentError() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility = View.GONE
            }
            emptyLayout.visibility = View.GONE
            ratingLayout.visibility = View.VISIBLE
            footerLayout.visibility = View.VISIBLE
            retryButton.setOnClickListener(View.OnClickListener {
                if (NetworkUtils.getInstance().isConnected(this)) {
                    if (shimmerLayout != null) {
                        shimmerLayout!!.startShimmer()
                        shimmerLayout!!.visibility = View.VISIBLE
                    }
                    ratingLayout.visibility = View.GONE
                    footerLayout.visibility = View.GONE
                    emptyLayout.visibility = View.GONE
                    fetchRatingOptions()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeViewModel() {
        try {
            // Every emission, including null, stops the shimmer before the response is inspected.
            marketPlaceViewModel.deliveryRating.observe(this) { response ->
                if (shimmerLayout != null) {
                    shimmerLayout!!.stopShimmer()
                    shimmerLayout!!.visibility = View.GONE
                }
                // A non-null response with a non-null error field shows the empty layout and, when
                // results exist, builds the form. A null response or a null error field goes to
                // showContentError instead.
                if (response != null && response.error != null) {
                    emptyLayout.visibility = View.VISIBLE
                    if (response.results != null && response.results!!.size > 0) {
                        for (i in response.results!!.indices) {
                            // Results are matched by key: "rating_reason" entries become chips,
                            // "instruction" entries become adapter rows, and other keys are
                            // ignored. A list is cleared only when its group has data, so a later
                            // response without that group leaves the earlier items in place.
                            if (response.results!![i] != null) if ("rating_reason" == response.results!![i].key) {
                                if (response.results!![i].data != null && response.results!![i].data!!.size > 0) {
                                    reasonItems.clear()
                                    for (j in response.results!![i].data!!.indices) {
                                        val data = MPDeliveryRatingData()
                                        data.display = response.results!![i].data!![j].display
                                        data.subkey = response.results!![i].data!![j].subkey
                                        reasonItems.add(data)
                                        // Seeding with "" makes every reason part of the post,
                                        // unselected. A repeated subkey overwrites its entry but
                                        // still adds a second chip.
                                        reasonSelections[response.results!![i].data!![j].subkey] = ""
                                    }
                                }
                            } else if ("instruction" == response.results!![i].key) {
                                if (response.results!![i].data != null && response.results!![i].data!!.size > 0) {
                                    instructionItems.clear()
                                    for (k in response.results!![i].data!!.indices) {
                                        val data = MPDeliveryRatingData()
                                        data.display = response.results!![i].data!![k].display
                                        data.subkey = response.results!![i].data!![k].subkey
                                        instructionItems.add(data)
                                        // This seeding is what lets getRatingText, onRatingUpdated
                                        // and onRatingSubmitted look the subkey up without a
                                        // missing key.
                                        instructionSelections[response.results!![i].data!![k].subkey] =
                                            ""
                                    }
                                }
                            }
                        }
                        try {
                            // The chips are rebuilt from scratch on each response, so a retry does
                            // not duplicate them.
                            reasonContainer.removeAllViews()
                            if (reasonItems.size > 0) {
                                reasonContainer.visibility = View.VISIBLE
                                reasonTitle.visibility = View.VISIBLE
                                for (i in reasonItems.indices) {
                                    val view =
                                        LayoutInflater.from(this).inflate(R.layout.mp_item_delivery_rating_reason, null)
                                    val cardView = view.findViewById<CardView>(R.id.cvRatingreasonContent)
                                    val textView = view.findViewById<TextView>(R.id.tvRatingreason)
                                    val imageView =
                                        view.findViewById<ImageView>(R.id.imgRatingreasonTag)
                                    // The tick image starts hidden to match the "" value seeded
                                    // for this subkey.
                                    imageView!!.visibility = View.GONE
                                    textView.text = reasonItems[i].display
                                    // Toggle the reason between selected ("Yes") and unselected ("")
                                    cardView.setOnClickListener(View.OnClickListener {
                                        try {
                                            // A subkey missing from the map counts as unselected,
                                            // so the first tap on such a chip selects it.
                                            if (reasonSelections.containsKey(reasonItems[i].subkey)) {
                                                if ("Yes" == reasonSelections[reasonItems[i].subkey]) {
                                                    reasonSelections[reasonItems[i].subkey] = ""
                                                    imageView.visibility = View.GONE
                                                } else {
                                                    imageView.visibility = View.VISIBLE
                                                    reasonSelections[reasonItems[i].subkey] = "Yes"
                                                }
                                            } else {
                                                imageView.visibility = View.VISIBLE
                                                reasonSelections[reasonItems[i].subkey] = "Yes"
                                            }
                                        } catch (e: Exception) {
                                        }
                                    })
                                    reasonContainer.addView(view)
                                }
                            } else {
                                reasonContainer.visibility = View.GONE
                                reasonTitle.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                        // The adapter holds instructionItems itself, so after the list is refilled
                        // in place a later response only needs notifyDataSetChanged.
                        if (instructionItems.size > 0) {
                            instructionList.visibility = View.VISIBLE
                            if (instructionList.adapter == null) {
                                val deliveryRatingAdapter = DeliveryRatingAdapter(this, instructionItems, this)
                                instructionList.adapter = deliveryRatingAdapter
                            } else {
                                instructionList.adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // The adapter is still notified when the list is hidden, so it matches
                            // the current contents of instructionItems.
                            if (instructionList.adapter != null) instructionList.adapter!!
                                .notifyDataSetChanged()
                            instructionList.visibility = View.GONE
                        }
                    }
                } else {
                    emptyLayout.visibility = View.GONE
                    showContentError()
                }
            }
            // Receives the raw text of a submit response and parses it as JSON. The submit counts
            // as a success when result.status is "0" or "0.0".
            marketPlaceViewModel.message.observe(this) { message ->
                try {
                    // The progress dialog shown by postRating is dismissed before any outcome is
                    // handled.
                    hideLoading()
                    if (message != null && message.isNotEmpty()) {
                        val jsonObject = JSONObject(message)
                        if (jsonObject.optJSONObject("result") != null && (("0.0" == jsonObject.getJSONObject(
                                "result"
                            ).optString("status", "")) || ("0" == jsonObject.getJSONObject("result")
                                .optString("status", "")))
                        ) {
                            showToast(this, VectorApp.getInstance().resources.getString(R.string.helpful_success))
                            // The photo upload starts only after the rating post succeeded, and it
                            // reuses requestParams and requestId from postRating, so postRating
                            // must have run earlier in this activity instance.
                            if (selectedPhotos.size > 0) saveImages()
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            // On failure, a non-empty result.msg from the server is shown. A
                            // missing result, a missing message or an empty response text falls
                            // back to the workwrong string, while a JSON parse failure is
                            // swallowed with no toast.
                            if (jsonObject.optJSONObject("result") != null && HomepageUtils.isNonEmpty(
                                    jsonObject.getJSONObject("result").optString(
                                        "msg",
                                        ""
                                    )
                                )
                            ) showToast(
                                this,
                                jsonObject.getJSONObject("result").getString("msg")
                            )
                            else showToast(this, VectorApp.getInstance().resources.getString(R.string.workwrong))
                        }
                    } else showToast(this, VectorApp.getInstance().resources.getString(R.string.workwrong))
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The upload is skipped without a message when offline; the activity still finishes after the
     * success toast.
     */
    private fun saveImages() {
        try {
            if (NetworkUtils.getInstance().isConnected(this)) {
                marketPlaceViewModel.uploadImages(docId, businessName, requestId, requestParams, selectedPhotos)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Refuses once five photos are chosen. Otherwise it builds a bottom dialog with a camera
     * button and a gallery button. Each button asks for its permissions first and launches right
     * away when they are already granted; otherwise onRequestPermissionsResult carries the flow
     * on.
     */
    fun showPhotoPicker() {
        try {
            if (selectedPhotos.size >= maxPhotos) {
                showToast(
                    this,
                    VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                        .replace("####", maxPhotos.toString())
                )
                return
            }
            cameraListener = View.OnClickListener {
                if (bottomDialog != null) bottomDialog!!.dismiss()
                if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(
                        this,
                        cameraPermissionRequest
                    )
                ) launchCamera()
            }
            galleryListener =
                View.OnClickListener {
                    if (bottomDialog != null) bottomDialog!!.dismiss()
                    if (AndroidMPermissionSupport.requestStoragePermissionsWithCode(
                            this,
                            storagePermissionRequest
                        )
                    ) launchGalleryPicker()
                }
            // ButtonDialogHolder receives the two listeners built above, which are rebuilt each
            // time the picker opens.
            val holder = ButtonDialogHolder(
                R.layout.share_options_layout,
                cameraListener,
                galleryListener,
                this
            )
            val dialogPlus = DialogPlus.newDialog(this)
            dialogPlus.setContentHolder(holder)
            dialogPlus.setMargin(20, 0, 20, 0)
            dialogPlus.setCancelable(true)
            dialogPlus.setGravity(Gravity.BOTTOM)
            dialogPlus.setExpanded(true)
            bottomDialog = dialogPlus.create()
            bottomDialog!!.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Checks the limit again, because a permission or settings round trip can come between the
     * picker and this launch. The camera app writes the full image into the MediaStore row created
     * here, and onActivityResult reads that row's path back through captureUri.
     */
    private fun launchCamera() {
        try {
            if (selectedPhotos.size >= maxPhotos) {
                showToast(
                    this,
                    VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                        .replace("####", maxPhotos.toString())
                )
                return
            }
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "mpdeliverypicture.jpg")
            captureUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            startActivityForResult(intent, captureRequest)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * On API 19 and up, a chooser for ACTION_GET_CONTENT with multiple selection answers under
     * pickMultipleRequest. Older versions use a single-item ACTION_PICK that answers under
     * pickImageRequest.
     */
    private fun launchGalleryPicker() {
        if (selectedPhotos.size >= maxPhotos) {
            showToast(
                this,
                VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                    .replace("####", maxPhotos.toString())
            )
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val intent = Intent()
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                pickMultipleRequest
            )
        } else {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    VectorApp.getInstance().resources.getString(R.string.selectpicture)
                ),
                pickImageRequest
            )
        }
    }

    /**
     * Adds each image of a multi-pick unless it is a duplicate or the limit is reached. For
     * example, with 3 photos already chosen and 4 picked, the first two are added, the third finds
     * 5 reached, and the loop stops with only the limit toast. The duplicate toast appears only
     * when the limit was not hit.
     */
    private fun handleClipData(clipData: ClipData) {
        val count = clipData.itemCount
        var limitExceeded = false
        var duplicateDetected = false
        for (i in 0 until count) {
            val imageUri = clipData.getItemAt(i).uri
            try {
                var imagePath: String? = null
                // The path resolver is chosen by API level; the Exif location is then read from
                // the resolved path.
                imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) FilePathResolver.getPathFromUri(
                    this,
                    imageUri
                ) else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) resolveFilePath(this, imageUri) else null
                var imageLocation: Location? = null
                try {
                    imageLocation = AppHelper.readExifLocation(imagePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // URIs with no resolvable path are skipped without a message and do not count
                // toward the limit.
                if (imagePath != null && imagePath.isNotEmpty()) {
                    if (selectedPhotos.size >= maxPhotos) {
                        limitExceeded = true
                        break
                    }
                    if (selectedPhotos.containsKey(imagePath)) {
                        duplicateDetected = true
                        continue
                    }
                    selectedPhotos[imagePath] = imageLocation
                    addPhotoView(imageUri, imagePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (limitExceeded) {
            showToast(
                this,
                VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                    .replace("####", maxPhotos.toString())
            )
            return
        }
        if (duplicateDetected) showToast(
            this,
            VectorApp.getInstance().resources.getString(R.string.image_a_exist)
        )
    }

    /**
     * Inflates a thumbnail tile with a remove icon. Removing a tile also removes its map key,
     * which keeps the strip and selectedPhotos in step and frees a slot under maxPhotos.
     */
    private fun addPhotoView(uri: Uri, filePath: String) {
        val itemView = layoutInflater.inflate(R.layout.mp_delivery_photo_item, photoContainer, false)
        val photoView = itemView.findViewById<SquareImageView>(R.id.imageview)
        val removeIcon = itemView.findViewById<View>(R.id.iv_remove_photo)
        // Glide decodes the thumbnail at 90 dp square, for example 270 px on a density-3 screen,
        // instead of at the photo's full size.
        Glide.with(this)
            .load(uri)
            .override((90 * resources.displayMetrics.density).toInt(), (90 * resources.displayMetrics.density).toInt())
            .into(photoView)
        removeIcon.setOnClickListener(View.OnClickListener {
            photoContainer.removeView(itemView)
            selectedPhotos.remove(filePath)
        })
        // The scroll strip is shown when the first tile is added.
        photoScroll.visibility = View.VISIBLE
        photoContainer.addView(itemView)
    }

    /**
     * Results are handled only when resultCode is RESULT_OK, so a cancelled pick or camera capture
     * leaves selectedPhotos unchanged. Returns from the settings screen are also acted on only
     * under RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == RESULT_OK) {
                if (requestCode == pickMultipleRequest) {
                    // A multi-pick carries clipData when several images are chosen; a single
                    // choice arrives as data.data, which handleImageIntent resolves.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        if (data!!.clipData != null) {
                            val clipData = data.clipData
                            if (clipData != null) {
                                handleClipData(clipData)
                            }
                        } else {
                            if (selectedPhotos.size >= maxPhotos) {
                                showToast(
                                    this,
                                    VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                                        .replace("####", maxPhotos.toString())
                                )
                                return
                            }
                            handleImageIntent(data)
                        }
                    }
                } else if (requestCode == pickImageRequest) {
                    if (data != null) {
                        if (selectedPhotos.size >= maxPhotos) {
                            showToast(
                                this,
                                VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                                    .replace("####", maxPhotos.toString())
                            )
                            return
                        }
                        handleImageIntent(data)
                    }
                } else if (requestCode == captureRequest) {
                    // For a camera result, the captureUri row is resolved to a path. A path
                    // already present shows image_exist; otherwise the photo is added with no
                    // location.
                    if (selectedPhotos.size >= maxPhotos) {
                        showToast(
                            this,
                            VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                                .replace("####", maxPhotos.toString())
                        )
                    } else {
                        var capturedPath: String? = null
                        try {
                            capturedPath = resolveContentPath(this, captureUri)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (capturedPath != null && selectedPhotos.containsKey(capturedPath)) {
                            showToast(
                                this,
                                VectorApp.getInstance().resources.getString(R.string.image_exist)
                            )
                        } else {
                            if (capturedPath != null && capturedPath.isNotEmpty()) {
                                selectedPhotos[capturedPath] = null
                                if (captureUri != null) addPhotoView(captureUri!!, capturedPath)
                            }
                        }
                    }
                } else if (requestCode == cameraSettingsRequest) {
                    // After a return from the app settings, the permission is checked again and
                    // the launch the user first asked for is resumed.
                    if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(this)) launchCamera()
                } else if (requestCode == storageSettingsRequest) {
                    if (AndroidMPermissionSupport.hasStoragePermissions(this)) launchGalleryPicker()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Carries on the flow started by the picker buttons. If the permission is granted now, the
     * launch goes ahead. If the helper reports it blocked, a dialog offers the app settings with
     * cameraSettingsRequest or storageSettingsRequest, so onActivityResult can resume. A plain
     * denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            HashMap<String, Int>()
            if (requestCode == cameraPermissionRequest) {
                if (AndroidMPermissionSupport.hasCameraAndStoragePermissions(this)) {
                    launchCamera()
                } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(this)
                    || AndroidMPermissionSupport.isCameraPermanentlyDenied(this)
                ) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(
                        this,
                        "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                        cameraSettingsRequest,
                        null
                    )
                }
            } else if (requestCode == storagePermissionRequest) {
                if (AndroidMPermissionSupport.hasStoragePermissions(this)) {
                    launchGalleryPicker()
                } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(this)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(
                        this,
                        "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                        storageSettingsRequest,
                        null
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Adds one picked image. Its URI comes from data.data and is resolved with FilePathResolver on
     * API 19 and up, or with resolveFilePath below that; either falls back to resolveContentPath
     * when the resolver throws. The limit is checked again after resolution, then duplicates, and
     * the photo is added with no location. Any other failure shows "Internal error".
     */
    private fun handleImageIntent(data: Intent) {
        val imageUri = try {
            data.data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        try {
            var imagePath: String? = null
            imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    FilePathResolver.getPathFromUri(this, imageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    resolveContentPath(this, imageUri)
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    resolveFilePath(this, imageUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    resolveContentPath(this, imageUri)
                }
            } else null
            // An empty or null path means the image cannot be stored by path, so it is dropped
            // without a toast.
            if (imagePath != null && imagePath.isNotEmpty()) {
                if (selectedPhotos.size >= maxPhotos) {
                    showToast(
                        this,
                        VectorApp.getInstance().resources.getString(R.string.max_photos_upload)
                            .replace("####", maxPhotos.toString())
                    )
                    return
                }
                if (selectedPhotos.containsKey(imagePath)) {
                    showToast(
                        this,
                        VectorApp.getInstance().resources.getString(R.string.image_exist)
                    )
                    return
                }
                selectedPhotos[imagePath] = null
                addPhotoView(imageUri!!, imagePath)
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                showToast(this, "Internal error")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Reads the DATA column of the first row for the URI. Calling loadInBackground directly runs
     * the query on the calling thread. Returns null when no cursor comes back.
     */
    fun resolveFilePath(context: Context?, contentUri: Uri?): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val loader = CursorLoader(context!!, contentUri!!, proj, null, null, null)
        val cursor = loader.loadInBackground()
        return if (cursor != null) {
            val column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index).also { cursor.close() }
        } else null
    }

    /**
     * Returns the DATA column of the first row. When the resolver gives no cursor it returns the
     * URI's own path, and it returns "" for a null URI or when the query or the read throws.
     */
    fun resolveContentPath(context: Context, uri: Uri?): String {
        var path = ""
        if (uri != null) {
            val cursor: Cursor
            val columnValue: String
            try {
                cursor = context.contentResolver.query(uri, null, null, null, null)
                    ?: return uri.path!!
                columnValue = cursor.use {
                    cursor.moveToFirst()
                    val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    cursor.getString(idx)
                }
            } catch (e: Exception) {
                return path
            }
            path = columnValue
        }
        return path
    }

    /**
     * Creates the non-cancelable dialog once and shows it unless it is already showing. It stays
     * up until the message observer calls hideLoading.
     */
    fun showLoading() {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(
                    this,
                    VectorApp.getInstance().resources.getString(R.string.pleasewait)
                )
                progressDialog!!.setCancelable(false)
            }
            if (progressDialog != null) if (!progressDialog!!.isShowing) progressDialog!!.show()
        } catch (e: Exception) {
        }
    }

    fun hideLoading() {
        try {
            if (progressDialog != null) if (progressDialog!!.isShowing) progressDialog!!.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Sends only the order id. When offline it goes straight to showContentError without a
     * request.
     */
    private fun fetchRatingOptions() {
        try {
            if (NetworkUtils.getInstance().isConnected(this)) {
                val params = LinkedHashMap<String, String>()
                params["orderid"] = orderId
                marketPlaceViewModel.getDeliveryRatingOptions(params)
            } else {
                showContentError()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ignores values of 0 or less. A positive value is stored and shown, for example as "4.0",
     * then the submit button is enabled and the label and button background are updated.
     */
    private fun setRating(rating: Float) {
        if (rating > 0f) {
            try {
                this@MPDeliveryRatingActivity.rating = rating
                ratingValue.text = rating.toString()
                ratingValue.visibility = View.VISIBLE
                submitButton.isEnabled = true
                updateRatingLabel(rating)
                HomepageUtils.setViewBackground(this, submitButton, R.drawable.submit_enabled_bg)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Maps whole stars to a label, checking from the highest down so the first match wins: 5 gives
     * greatday, 4 good, 3 average, 2 bad, and anything from 0 up to below 2 gives unexpectedly. A
     * negative value leaves the label's previous text.
     */
    private fun updateRatingLabel(rating: Float) {
        try {
            ratingLabel.visibility = View.VISIBLE
            if (rating == 5f) {
                ratingLabel.text = VectorApp.getInstance().resources.getString(R.string.greatday)
                return
            }
            if (rating >= 4) {
                ratingLabel.text = VectorApp.getInstance().resources.getString(R.string.good)
                return
            }
            if (rating >= 3) {
                ratingLabel.text = VectorApp.getInstance().resources.getString(R.string.average)
                return
            }
            if (rating >= 2) {
                ratingLabel.text = VectorApp.getInstance().resources.getString(R.string.bad)
                return
            }
            if (rating >= 0) {
                ratingLabel.text = VectorApp.getInstance().resources.getString(R.string.unexpectedly)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the message in the custom toast layout, at the bottom with a 70 px offset. If building
     * it fails, a standard short toast is used instead; a null activity shows nothing.
     */
    fun showToast(activity: Activity?, message: String?) {
        if (activity != null) {
            try {
                val inflater = activity.layoutInflater
                val view = inflater.inflate(R.layout.toast_layout, null)
                val toastText = view.findViewById<TextView>(R.id.toast_text)
                toastText.text = message
                val toast = Toast(VectorApp.getInstance())
                toast.setGravity(Gravity.BOTTOM, 0, 70)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            } catch (e: Exception) {
                try {
                    val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    toast.show()
                } catch (err: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The adapter reads a row's current answer here: "Yes", "No", or "" for a subkey that was
     * never seeded.
     */
    override fun getRatingText(data: MPDeliveryRatingData): String {
        return if (instructionSelections.containsKey(data.subkey)) instructionSelections.getValue(data.subkey) else ""
    }

    // Toggles an instruction between followed ("Yes") and unanswered ("")
    override fun onRatingUpdated(data: MPDeliveryRatingData) {
        // Needs data.subkey to have been seeded by the deliveryRating observer. Setting "Yes"
        // replaces an earlier "No", so each instruction holds at most one answer.
        if ("Yes" == instructionSelections.getValue(data.subkey)) instructionSelections[data.subkey] =
            ""
        else instructionSelections[data.subkey] = "Yes"
    }

    // Toggles an instruction between not followed ("No") and unanswered ("")
    override fun onRatingSubmitted(data: MPDeliveryRatingData) {
        // Same rule as onRatingUpdated with the roles swapped: "No" replaces an earlier "Yes", and
        // a second tap on "No" clears it.
        if ("No" == instructionSelections.getValue(data.subkey)) instructionSelections[data.subkey] =
            ""
        else instructionSelections[data.subkey] = "No"
    }

    /**
     * Guards run in order: the isClickAllowed throttle, which returns silently, then a chosen
     * rating and then connectivity, each of which shows a toast before returning.
     */
    private fun submitRating() {
        try {
            if (!HomepageUtils.isClickAllowed()) {
                return
            }
            if (rating <= 0f) {
                showToast(this, VectorApp.getInstance().resources.getString(R.string.select_rating_opt))
                return
            }
            if (!NetworkUtils.getInstance().isConnected(this)) {
                showToast(this, VectorApp.getInstance().resources.getString(R.string.no_internet_connection))
                return
            }
            postRating()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the post parameters and an options JSON such as
     * {"rating_reason":{"r1":"Yes","r2":""},"instruction":{"i1":"No"}}, with every seeded key
     * included even when its value is "". requestParams is cleared first, so a resubmit after a
     * failure carries no stale entries.
     */
    private fun postRating() {
        try {
            requestParams.clear()
            requestParams["orderid"] = orderId
            requestParams["rating"] = rating.toString()
            requestParams["vid"] = "12"
            requestParams["suggestion"] = suggestionInput.text.toString()
            val reasonJson = JSONObject()
            val instructionJson = JSONObject()
            if (reasonSelections.size > 0) {
                for (entry in reasonSelections.entries) {
                    reasonJson.put(entry.key, entry.value)
                }
            }
            if (instructionSelections.size > 0) {
                for (entry in instructionSelections.entries) {
                    instructionJson.put(entry.key, entry.value)
                }
            }
            val optionJSON = JSONObject()
            optionJSON.put("rating_reason", reasonJson)
            optionJSON.put("instruction", instructionJson)
            requestParams["options"] = optionJSON.toString()
            optionJSON.toString()
            // A new requestId is made on every post, so saveImages always reads the id of the
            // latest submission.
            requestId = UUID.randomUUID().toString()
            marketPlaceViewModel.onSubmitData(requestParams)
            // The dialog is shown after the submit call and dismissed by the message observer when
            // the response arrives.
            showLoading()
        } catch (e: Exception) {
        }
    }
}
