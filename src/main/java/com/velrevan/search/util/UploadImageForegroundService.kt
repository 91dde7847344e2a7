/*
 * Uploads image files from a foreground service and shows one progress notification while the
 * upload runs. Callers use the companion starters. These pack the document id, the company name
 * and either a serialized ImageItem list or a JSON image map into intent extras. onStartCommand
 * copies the extras into the service's fields and runs either the catalogue upload or the rating
 * upload. Each upload builds a multipart form and wraps it so byte counts drive the notification,
 * then sends it asynchronously with OkHttp. When the call ends, the service stops and reposts the
 * notification as failed with a retry action, or as succeeded with a tap target; onCreate must set
 * up the shared notification builder and manager before any of this runs.
 */
package com.velrevan.search.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.ImageItem
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.social.image.CountingRequestBody
import com.velrevan.search.webview.PrefUtil
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Service that runs one upload per start command; its fields hold the state of the current upload
 * and are overwritten by each new start.
 */
class UploadImageForegroundService : Service() {
    /**
     * The channel registered in createNotificationChannel and the builder made in onCreate both
     * use this id, so the foreground notification goes to the channel this service registers.
     */
    private val channelId = "ImageUpload"
    /**
     * Set from every start intent, sent as docid, hashed into the rating checksum, and copied into
     * the success and retry intents.
     */
    private var documentId: String = ""
    private var companyName: String = ""
    /**
     * Images for the catalogue upload, read from the "mUploadImagesArray" extra; other code can
     * read it, but only onStartCommand replaces it.
     */
    var uploadImagesArray = ArrayList<ImageItem>()
        private set
    /**
     * Used only by rating uploads; it stays empty unless the intent supplies it, and is sent as
     * fid only when non-empty.
     */
    private var fid: String = ""
    /**
     * Used only by rating uploads and sent as ref_id in both the edit and the non-edit form.
     */
    private var uid: String = ""
    /**
     * When true, the rating form also carries an empty caption field.
     */
    private var editOption: Boolean = false
    /**
     * Rating image states, keyed by local path or remote URL. 1 marks a new file to upload, 2 an
     * existing image kept as is and 3 an image to delete; any other value is ignored. The
     * LinkedHashMap keeps the caller's order, so parts go out in that order.
     */
    private var imageMap:LinkedHashMap<String, Int> = LinkedHashMap()
    /**
     * The foreground, progress, failure and success notifications all share this id, so each
     * update replaces the previous one; it is also the request code of the success PendingIntent.
     */
    val notificationId = 201
    /**
     * Created once in onCreate and reused for every later update, so the title, progress and added
     * actions carry over from one notify call to the next.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManager: NotificationManager
    /**
     * Appended to the document id before hashing to form the rating upload's checksum field.
     */
    private val checksumSalt: kotlin.String = "YOUR_CHECKSUM_SALT"

    /**
     * Entry points for other screens; each builds an intent whose extra keys must match what
     * onStartCommand reads.
     */
    companion object {
        /**
         * Stops the service; both upload callbacks call this before posting their final
         * notification.
         */
        fun stopUpload(context: Context) {
            context.stopService(Intent(context, UploadImageForegroundService::class.java))
        }

        /**
         * Starts a catalogue upload. The image list travels as a Serializable extra, so ImageItem
         * must stay serializable. The service is started through the application instance rather
         * than the passed context.
         */
        fun startUpload(context: Context, mDocumentID: String, compName: String, mUploadImagesArray: ArrayList<ImageItem>) {
            val intent = Intent(context, UploadImageForegroundService::class.java).apply {
                putExtra("mDocumentID", mDocumentID)
                putExtra("compName", compName)
                putExtra("mUploadImagesArray", mUploadImagesArray)
            }
            // Starting as a foreground service obliges onCreate to call startForeground soon
            // after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VectorApp.getInstance().startForegroundService(intent)
            } else {
                VectorApp.getInstance().startService(intent)
            }
        }

        /**
         * Starts a rating upload. imageMap is a JSON string of the path-or-URL to state map
         * described at the imageMap field, and isFromRating routes onStartCommand to the rating
         * branch.
         */
        fun startRatingUpload(context: Context, mDocumentID: String, compName: String, imageMap: String, fid:String, uid:String, edit:Boolean) {
            val intent = Intent(context, UploadImageForegroundService::class.java).apply {
                putExtra("mDocumentID", mDocumentID)
                putExtra("compName", compName)
                putExtra("imageMap", imageMap)
                putExtra("isFromRating",true)
                putExtra("fid",fid)
                putExtra("uid", uid)
                putExtra("edit_option",edit)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VectorApp.getInstance().startForegroundService(intent)
            } else {
                VectorApp.getInstance().startService(intent)
            }
        }
    }

    /**
     * Creates the shared notification objects and promotes the service to the foreground before
     * any start command is handled.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationManager = getSystemService(NotificationManager::class.java)
            // Removes a leftover success or failure notification from an earlier run before the
            // new progress notification reuses the same id.
            notificationManager.cancel(notificationId)
            // createNotification registers the channel first, so the notification has a channel
            // when it is shown.
            startForeground(notificationId, createNotification())
        }catch (ignored:Exception){

        }
    }

    /**
     * Reads the extras set by startUpload, startRatingUpload or a retry intent and runs exactly
     * one upload branch. START_NOT_STICKY means a killed service is not restarted; the retry
     * action on the failure notification is how the user runs it again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            documentId = intent!!.getStringExtra("mDocumentID") as String
            companyName = intent.getStringExtra("compName") as String

            // Rating starts carry isFromRating=true; every other start, including a catalogue
            // retry, takes the else branch.
            if (intent.getBooleanExtra("isFromRating", false)) {
                intent.getStringExtra("fid")?.let {
                    fid = it
                }
                intent.getStringExtra("uid")?.let {
                    uid = it
                }
                editOption = intent.getBooleanExtra("edit_option", false)
                // The anonymous TypeToken subclass keeps the generic type LinkedHashMap<String,
                // Int>, so Gson yields Int values that the 1, 2 and 3 checks in uploadRatingImages
                // can match.
                val typeToken = object : TypeToken<LinkedHashMap<String, Int>>() {}.type
                imageMap = VectorApp.getInstance().formParams.fromJson(intent.getStringExtra("imageMap") as String, typeToken)
                uploadRatingImages()
            } else {
                 // Tiramisu and later use the typed getSerializableExtra overload, and older
                 // releases use the untyped one; either result is cast to ArrayList<ImageItem>.
                 uploadImagesArray = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("mUploadImagesArray", ArrayList::class.java)
                } else {
                    intent.getSerializableExtra("mUploadImagesArray")
                }) as ArrayList<ImageItem>
                uploadImages()
            }

        }catch (ignored:Exception){

        }
        return START_NOT_STICKY
    }

    /**
     * Binding is not supported; the service is driven only by start and stop intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Builds the first, indeterminate progress notification on the shared builder; later updates
     * change this same builder.
     */
    private fun createNotification(): Notification {
        createNotificationChannel()
        // Android S and later get a different small icon resource from older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setSmallIcon(R.drawable.ic_app_logo)
        }else{
            notificationBuilder.setSmallIcon(R.drawable.vector_icon)
        }
        notificationBuilder.setContentTitle("Uploading Image")
        // A maximum of 100, a current value of 0 and indeterminate=true show an animated bar until
        // the first progress callback sets a real value.
        notificationBuilder.setProgress(100, 0, true)
        // Keeps the frequent progress updates silent; the final success and failure paths turn
        // this off again so the result alerts.
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        return notificationBuilder.build()
    }

    /**
     * Registers the channel on Android O and later; calling createNotificationChannel with an
     * existing id does not add a second channel, so this can run on every create.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(channelId, "Image Upload Service", NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Builds and sends the catalogue upload. Fixed form fields come first. Each ImageItem then
     * adds one entry to product_desc[], product_name[], file[], latitude[] and longitude[], so the
     * arrays line up by position.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun uploadImages() {
        val mUrl = "https://imageupload.example/common_upload/upload.php"
        val multipartBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("insta", "1")
            addFormDataPart("source", "catalogue")
            addFormDataPart("gallery", "1")
            addFormDataPart("docid", documentId)
            // The city and the uploader number are read from preferences when the form is built.
            val city = PrefUtil.getStrPref(
                    this@UploadImageForegroundService,
                    "jd_running_city"
            )
            addFormDataPart("city", city)
            addFormDataPart("is_owner", HomepageUtils.getOwnerInformation(documentId))
            addFormDataPart("is_verified", "1")
            addFormDataPart("module_type", "12")
            addFormDataPart("platform", "1")
            val userNumber = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number")
            addFormDataPart("upload_by", userNumber)
            addFormDataPart("product_name", "")
            for (image in uploadImagesArray) {
                val file = File(image.path)
                val body = file.asRequestBody(getMimeType(file).toMediaTypeOrNull())
                val description = image.caption
                addFormDataPart("product_desc[]", description)
                // Takes the second underscore-separated piece of the name, so "12_shoe_red" gives
                // "shoe"; a name without an underscore sends an empty string.
                if (image.menuItem.contains("_"))
                    addFormDataPart("product_name[]", image.menuItem.split("_")[1])
                else
                    addFormDataPart("product_name[]", "")
                addFormDataPart("file[]", file.name, body)
                try {
                    // Coordinates are sent as strings. An image without a latitude gets empty
                    // values so the coordinate arrays stay as long as file[]; the catch also
                    // writes empty values.
                    if (image.latitude != null) {
                        addFormDataPart("latitude[]", image.latitude!!)
                        addFormDataPart("longitude[]", image.longitude!!)
                    } else {
                        addFormDataPart("latitude[]", "")
                        addFormDataPart("longitude[]", "")
                    }
                }catch (e:Exception){
                    addFormDataPart("latitude[]", "")
                    addFormDataPart("longitude[]", "")
                }
            }
        }.build()

        // Wraps the form so that the bytes written so far and the total reach onUploadProgress.
        val mRequestBody = CountingRequestBody(multipartBody) { bytesUploaded, totalBytes ->
            onUploadProgress(bytesUploaded, totalBytes)
        }

        // The headers carry a freshly created JWT, the session id, and the user number as both
        // mobile and number; each falls back to an empty string when the preference is absent.
        val builder: Request.Builder = Request.Builder()
                .addHeader("Authorization", "Bearer ${HomepageUtils.createJwtToken()}")
                .addHeader("sid", PrefUtil.getStrPref(VectorApp.getInstance(), "sid", ""))
                .addHeader("mobile", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", ""))
                .addHeader("number", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", ""))
                .url(mUrl)
                .post(mRequestBody)

        val request: Request = builder.build()

        // A new client is made per upload. enqueue runs the call off the calling thread and
        // reports to exactly one of the two callbacks.
        val okHttpClient = OkHttpClient()
        okHttpClient.newCall(request).enqueue(object : Callback {
            // On a network or I/O failure the service stops, and then the notification is reposted
            // as failed with a retry action.
            override fun onFailure(call: Call, e: IOException) {
                stopUpload(this@UploadImageForegroundService)
                // The retry intent repeats the catalogue extras, so tapping retry restarts the
                // service and onStartCommand sends the same images again.
                val intentRetry: Intent = Intent(
                        this@UploadImageForegroundService,
                        UploadImageForegroundService::class.java
                ).apply {
                    putExtra("mDocumentID", documentId)
                    putExtra("compName", companyName)
                    putExtra("mUploadImagesArray", uploadImagesArray)
                }
                // Uses the immutable flag on O and later; every release updates the extras of an
                // existing retry intent.
                val flags = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else -> PendingIntent.FLAG_UPDATE_CURRENT
                }
                // On O and later the retry starts a foreground service, matching how startUpload
                // starts it.
                val pendingIntentRetry: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PendingIntent.getForegroundService(this@UploadImageForegroundService, 0, intentRetry, flags)
                } else {
                    PendingIntent.getService(this@UploadImageForegroundService, 0, intentRetry, flags)
                }
                // Alerting is turned back on and the progress bar removed, so the failure shows as
                // a finished notification that alerts.
                notificationBuilder.setOnlyAlertOnce(false)
                notificationBuilder.addAction(R.drawable.ic_replay_24px, getString(R.string.rtry), pendingIntentRetry)
                notificationBuilder.setContentTitle("Upload Failed")
                notificationBuilder.setProgress(0, 0, false)
                notificationManager.notify(notificationId, notificationBuilder.build())
            }

            // Runs once the server has answered; an error status is handled as a failure, and any
            // other status marks the notification as a success.
            override fun onResponse(call: Call, response: Response) {
                response.close()
                if (!response.isSuccessful) {
                    onFailure(call, IOException("HTTP ${response.code}"))
                    return
                }
                stopUpload(this@UploadImageForegroundService)
                // The tap target is DetailActivity for this document, carrying docId, compname and
                // a bundle JSON such as {"id":"<docid>"}. It clears to the top of a new task
                // because it is launched from a notification.
                val intentCompany = Intent(this@UploadImageForegroundService, DetailActivity::class.java)
                intentCompany.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intentCompany.putExtra("docId", documentId)
                intentCompany.putExtra("compname", companyName)
                val json = JSONObject()
                json.put("id", documentId)
                intentCompany.putExtra("bundle", json.toString())
                // The request code is notificationId. S and later need an explicit mutability
                // flag; older releases use FLAG_ONE_SHOT, so the intent can fire only once. Both
                // update the extras of an existing intent.
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(VectorApp.getInstance(),
                        notificationId,
                        intentCompany,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )else PendingIntent.getActivity(VectorApp.getInstance(),
                        notificationId,
                        intentCompany,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                )
                notificationBuilder.setContentIntent(pendingIntent)
                notificationBuilder.setOnlyAlertOnce(false)
                notificationBuilder.setContentTitle("Upload Success")
                notificationBuilder.setProgress(0, 0, false)
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        })
    }

    /**
     * Turns byte counts into a percentage on the shared notification. For 512 of 2048 bytes, pc =
     * 51200 / 2048 = 25.0, so the bar shows 25. For 50 of 2048 bytes, pc is about 2.4 and the
     * notification is left unchanged.
     */
    private fun onUploadProgress(bytesUploaded: Long, totalBytes:Long){
        val pc:Float = (bytesUploaded.times(100f)).div(totalBytes)
        // Updates below 5 percent are skipped, so the indeterminate bar from createNotification
        // stays until some progress is visible.
        if (pc >= 5f){
            notificationBuilder.setProgress(100, pc.toInt(), false)
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Builds and sends a rating image change: fixed fields, identity fields and a checksum, then
     * imageMap sorted into new files, kept URLs and deleted URLs. If there is at least one new
     * file, the form goes to the upload endpoint with upload_by. Otherwise it goes to the edit
     * endpoint as a delete, with deleted_by, content and process fields and different names for
     * the URL lists.
     */
    private fun uploadRatingImages(){
        var mUrl = "https://imageupload.example/common_upload/upload.php"
        val multipartBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("insta", "1")
            addFormDataPart("gallery", "1")
            addFormDataPart("docid", documentId)
            addFormDataPart(
                "city",
                PrefUtil.getStrPref(
                    this@UploadImageForegroundService,
                    "jd_running_city"
                )
            )
            if (fid.isNotEmpty())
                addFormDataPart("fid", fid)
            addFormDataPart("is_owner", HomepageUtils.getOwnerInformation(documentId))
            addFormDataPart("is_verified", "1")
            addFormDataPart("module_type", "12")
            addFormDataPart("platform", "1")
            addFormDataPart("company_name",companyName)

              addFormDataPart("product_desc[]", "")
            // The checksum is the lowercase hex MD5 of the document id followed by checksumSalt.
            addFormDataPart(
                "checksum",
                computeMd5(documentId + checksumSalt)
            )
            addFormDataPart(
                "mobile",
                PrefUtil.getStrPref(
                    applicationContext,
                    "jd_user_number"
                )
            )
            addFormDataPart(
                "name",
                PrefUtil.getStrPref(
                    applicationContext,
                    "jd_user_name",
                    ""
                )
            )
            addFormDataPart(
                "country_code",
                PrefUtil.getStrPref(
                    applicationContext,
                    "jd_running_country"
                )
            )
            // Both branches send ref_id, img_source and source; edit mode also sends an empty
            // caption.
            if(editOption) {
                addFormDataPart("img_source", "11")
                addFormDataPart("ref_id", uid)
                addFormDataPart("caption", "")
                addFormDataPart("source", "rating")
            }else {
                addFormDataPart("ref_id", uid)
                addFormDataPart("img_source", "11")
                addFormDataPart("source", "rating")
            }
            // isUpload becomes true at the first state-1 entry and then decides the field names
            // and the endpoint. imageCount counts new and kept images but not deleted ones. For
            // example, {a:1, b:2, c:3} sends file a, prev_imgs ["b"], del_imgs ["c"] and
            // photo_counts 2.
            val prevUrls = ArrayList<String>()
            val deletedUrls = ArrayList<String>()
            var imageCount = 0
            var isUpload = false
            for (i in imageMap.keys){
                if (imageMap[i] == 1) {
                    isUpload = true
                    // A state-1 key is a local file path, and that file becomes one file[] part.
                    val file = File(i)
                    val body = file.asRequestBody(getMimeType(file).toMediaTypeOrNull())
                    addFormDataPart("file[]", file.name, body)
                    imageCount ++
                } else if (imageMap[i] == 2)
                {
                    prevUrls.add(i) // Existing Image which isn't changed
                    imageCount ++
                } else if (imageMap[i] == 3)
                {
                    deletedUrls.add(i) // image to be deleted

                }
            }

            // Convert arraylist to json array string if arraylist is not empty and add to param
            if (prevUrls.size > 0) {
                // Builds the array text by hand, wrapping each URL in double quotes and separating
                // them with commas, for example ["u1","u2"].
                val value = StringBuilder()
                value.append("[")
                for (j in prevUrls.indices) {
                    value.append('\"').append(prevUrls[j]).append('\"')
                    if (j != prevUrls.size - 1) {
                        value.append(",")
                    }
                }
                value.append("]")
                // When new files are present, the kept list goes as prev_imgs; when none are, it
                // goes as prev_url.
                if (isUpload)
                {
                    addFormDataPart("prev_imgs", value.toString())
                } else
                {
                    addFormDataPart("prev_url", value.toString())
                }
            }

            if (deletedUrls.size > 0){
                val value = StringBuilder()
                value.append("[")
                for (j in deletedUrls.indices) {
                    value.append('\"').append(deletedUrls[j]).append('\"')
                    if (j != deletedUrls.size - 1) {
                        value.append(",")
                    }
                }
                value.append("]")
                // Deleted URLs go as del_imgs alongside an upload, or as img_url in a delete-only
                // request.
                if (isUpload)
                    addFormDataPart("del_imgs", value.toString())
                else
                    addFormDataPart("img_url", value.toString())
            }
            addFormDataPart("photo_counts", imageCount.toString())

            // The uploader number becomes upload_by when files are sent, or deleted_by for a
            // delete-only request.
            if(isUpload) {
                val userNumberCallInterface =
                    PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number")
                addFormDataPart("upload_by", userNumberCallInterface)
            }
            else{
                val userNumberCallInterface =
                    PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number")
                addFormDataPart("deleted_by", userNumberCallInterface)
                addFormDataPart("content","review")
                addFormDataPart("process","del")
                // mUrl is a var so this branch can send the request to the edit endpoint; it is
                // read only after the form is built.
                mUrl = "https://imageupload.example/common_upload/api/editImage.php"
            }

        }.build()


        // Wraps the form the same way as the catalogue path, feeding onRatingUploadProgress.
        val mRequestBody = CountingRequestBody(multipartBody) { bytesUploaded, totalBytes ->
            onRatingUploadProgress(bytesUploaded, totalBytes)
        }

        val builder: Request.Builder = Request.Builder()
                .addHeader("Authorization", "Bearer ${HomepageUtils.createJwtToken()}")
                .addHeader("sid", (PrefUtil.getStrPref(VectorApp.getInstance(), "sid", "")))
                .addHeader(
                    "mobile",
                    PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", "")
                )
                .addHeader(
                    "number",
                    PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_number", "")
                )
                .url(mUrl)
                .post(mRequestBody)

        val request: Request = builder.build()
        val okHttpClient = OkHttpClient()
        okHttpClient.newCall(request).enqueue(object : Callback {
            // The rating failure path follows the catalogue one: stop the service, then post the
            // failed notification with a retry action.
            override fun onFailure(call: Call, e: IOException ) {
                stopUpload(this@UploadImageForegroundService)
                // The retry intent turns imageMap back into JSON with Gson and repeats every
                // rating extra, so onStartCommand takes the rating branch again with the same
                // states.
                val intentRetry:Intent = Intent(this@UploadImageForegroundService, UploadImageForegroundService::class.java).apply {
                    putExtra("mDocumentID", documentId)
                    putExtra("compName", companyName)
                    putExtra("imageMap",VectorApp.getInstance().formParams.toJson(imageMap))
                    putExtra("isFromRating",true)
                    putExtra("fid",fid)
                    putExtra("uid", uid)
                    putExtra("edit_option",editOption)

                }
                // The retry is a foreground service start on O and later, made immutable there;
                // every release updates the extras of an existing retry intent.
                val pendingIntentRetry : PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PendingIntent.getForegroundService(this@UploadImageForegroundService, 0, intentRetry, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                } else {
                    PendingIntent.getService(this@UploadImageForegroundService, 0, intentRetry, PendingIntent.FLAG_UPDATE_CURRENT)
                }
                notificationBuilder.setOnlyAlertOnce(false)
                notificationBuilder.addAction(R.drawable.ic_replay_24px, getString(R.string.rtry), pendingIntentRetry)
                notificationBuilder.setContentTitle("Upload Failed")
                notificationBuilder.setProgress(0, 0, false)
                notificationManager.notify(notificationId, notificationBuilder.build())
            }

            // Success handling matches the catalogue upload: stop the service, then point the
            // notification at DetailActivity for this document.
            override fun onResponse(call: Call, response: Response) {
                response.close()
                if (!response.isSuccessful) {
                    onFailure(call, IOException("HTTP ${response.code}"))
                    return
                }
                stopUpload(this@UploadImageForegroundService)
                val intentCompany = Intent(this@UploadImageForegroundService, DetailActivity::class.java)
                intentCompany.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intentCompany.putExtra("docId", documentId)
                intentCompany.putExtra("compname", companyName)
                val json = JSONObject()
                json.put("id", documentId)
                intentCompany.putExtra("bundle", json.toString())
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(VectorApp.getInstance(),
                    notificationId,
                    intentCompany,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )else PendingIntent.getActivity(VectorApp.getInstance(),
                    notificationId,
                    intentCompany,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                )
                notificationBuilder.setContentIntent(pendingIntent)
                notificationBuilder.setOnlyAlertOnce(false)
                notificationBuilder.setContentTitle("Upload Success")
                notificationBuilder.setProgress(0, 0, false)
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        })
    }

    /**
     * Uses the same percentage formula and 5 percent threshold as onUploadProgress.
     */
    private fun onRatingUploadProgress(bytesUploaded: Long, totalBytes:Long){
        val pc:Float = (bytesUploaded.times(100f)).div(totalBytes)
        if (pc >= 5f){
            notificationBuilder.setProgress(100, pc.toInt(), false)
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Hex-encodes the MD5 digest of the string's UTF-8 bytes. Each byte is padded to two digits,
     * so a successful digest yields 32 lowercase hex characters; if MD5 is unavailable, an empty
     * string is returned.
     */
    fun computeMd5(s:String):String {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(s.toByteArray())
            val digest = md.digest()
            val hexString = StringBuffer()
            for (i in digest.indices) {
                // Masking with 0xff drops the sign of the byte, so -1 becomes 255, which is "ff".
                var hex = Integer.toHexString(0xff and digest[i].toInt())
                // Pads single-digit values, so byte 0x0a becomes "0a" rather than "a".
                while (hex.length < 2)
                    hex = "0$hex"
                hexString.append(hex)
            }
            return hexString.toString()
        }catch (e:NoSuchAlgorithmException){
            e.printStackTrace()
            return ""
        }
    }

    fun getMimeType(file: File): String{
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.toString())
        return if (extension != null){
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }else{
            "image/*"
        }?: "image/*"
    }
}
