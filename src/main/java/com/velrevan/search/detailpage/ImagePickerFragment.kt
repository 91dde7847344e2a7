/*
 * Shows the device's gallery images in a three-column grid, lets the user toggle images into the
 * selection list held by the host UploadImageActivity, and adds camera captures at the top already
 * selected. Gallery paths are read once from MediaStore into allImages and copied into
 * displayedItems a page at a time as the grid scrolls to its end. The adapter is bound to
 * displayedItems, so every change to that list is followed by a notify call. Adapter position 0 is
 * the camera tile, so displayedItems[i] sits at position i + 1. Request code 1 covers camera plus
 * storage, 2 covers storage alone and 3 is the capture, and both permission results and returns
 * from settings lead back into loadGalleryImages or launchCamera.
 */
package com.velrevan.search.detailpage

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.social.imageAndVideoUploading.GridSpacingDecoration
import com.velrevan.search.databinding.FooterBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppHelper
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.peldelia.R
import java.io.File

class ImagePickerFragment : Fragment(),
    ImagePreviewAdapter.OnImageClickListener {
    /**
     * Set in onAttach only when the host is an UploadImageActivity, so the fragment must be hosted
     * there. Its getImages() list is the shared selection that the submit button, the selection
     * cap and the preview all read.
     */
    lateinit var uploadImageActivity: UploadImageActivity
    /**
     * Checked in onImageClick before any tap is handled: once the shared selection holds 25 items,
     * taps show the limit toast instead.
     */
    private var maxSelection = 25
    /**
     * The list instance handed to the adapter. It is kept as a prefix of allImages in the same
     * order, and captured images are inserted at index 0 of both lists.
     */
    private val displayedItems = ArrayList<ImageItem>()
    /**
     * Every gallery path found, in reversed provider order, plus captures added at the front.
     */
    private val allImages = ArrayList<ImageItem>()
    /**
     * MediaStore entry created before the camera starts. onActivityResult reads it back to locate
     * the saved photo, or deletes it when the capture is cancelled.
     */
    private var photoUri: Uri? = null
    /**
     * Number of images appended per page, both on the first load and on each scroll to the end.
     */
    private var pageSize = 35
    private lateinit var binding: FooterBinding
    /**
     * Set after a page is appended so that repeated onScrolled calls at the bottom don't append it
     * again. It is cleared 400 ms later only when a full page was added.
     */
    private var isLoadingMore = false

    /**
     * The button is fully opaque and enabled only while the shared selection is non-empty;
     * otherwise it is dimmed to half alpha and disabled.
     */
    private fun updateSubmitButton() {
        if (uploadImageActivity.getImages().size > 0) {
            binding.actionButton.alpha = 1f
            binding.actionButton.isEnabled = true
        } else {
            binding.actionButton.alpha = 0.5f
            binding.actionButton.isEnabled = false
        }
    }

    /**
     * A failing query is printed and skipped, so the paging step below still runs on whatever was
     * collected, possibly nothing. Some callers check that displayedItems is empty before calling,
     * so the grid is not filled twice.
     */
    private fun loadGalleryImages() {
        try {
            val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )
            // No sort order is passed, so rows arrive in the provider's default order. Each row's
            // DATA column supplies the file path.
            val cursor = requireActivity().contentResolver.query(uri, projection, null, null, null)
            cursor.use {
            val columnIndexData = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val columnIndexFolderName = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val absolutePathOfImage = cursor.getString(columnIndexData)
                val imageItem = ImageItem()
                imageItem.path = absolutePathOfImage
                allImages.add(imageItem)
            }
            }
            allImages.reverse()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The first page is at most pageSize items. For example, 100 images show items 0 to 34,
        // and 20 images show all 20.
        if (allImages.size > pageSize) {
            displayedItems.addAll(allImages.subList(0, pageSize))
        } else {
            displayedItems.addAll(allImages.subList(0, allImages.size))
        }
        binding.recyclerView.adapter!!.notifyDataSetChanged()
        // Every page after the first is appended by the scroll listener attached here.
        addScrollListener()
    }

    private fun handleSubmitClick(view: View) {
        // Opens the preview through the host only when at least one image is selected. Otherwise
        // it shows a toast offset by the button height plus 80 so that it clears the button.
        if (uploadImageActivity?.getImages()?.size!! > 0) {
            uploadImageActivity?.showPreviewFragment()
        } else {
            HomepageUtils.showToastWithYOffset(
                VectorApp.getInstance(),
                VectorApp.getInstance().resources.getString(com.velrevan.search.R.string.no_image_selected),
                binding.actionButton.height + 80
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is UploadImageActivity) {
            uploadImageActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FooterBinding.inflate(inflater, container, false)
        // Three spans with a 16 dp gap between cells and no spacing at the outer edges.
        val layoutManager = GridLayoutManager(context, 3)
        val spanCount = 3 // 3 columns
        val spacing = HomepageUtils.dpToPx(16.0f, context).toInt()

        val includeEdge = false
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(spanCount, spacing, includeEdge))

        binding.recyclerView.layoutManager = layoutManager
        // The adapter keeps the same displayedItems instance, so changes made to that list here
        // and in the scroll listener show up after each notify call.
        binding.recyclerView.adapter =
            ImagePreviewAdapter(requireActivity(), displayedItems, this)

        // Loads at once only when storage permission is already held. Otherwise the request with
        // code 2 is answered in onRequestPermissionsResult.
        if(AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(this,2)) {
            loadGalleryImages()
        }
        updateSubmitButton()
        binding.actionButton.setOnClickListener { view -> handleSubmitClick(view) }

        return binding.root
    }

    /**
     * Code 1 follows a camera tap: with both grants it fills an empty grid and opens the camera.
     * If either permission is permanently denied, it shows a toast and the settings dialog.
     * Storage alone still fills an empty grid. Code 2 loads the gallery or, if storage is
     * permanently denied, shows the settings dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, as from a cancelled request, is ignored.
        if (grantResults.isNotEmpty()) {
            when (requestCode) {
                1 -> {
                    if (AndroidMPermissionSupport.hasCameraAndStoragePermissionsForFragment(this)) {
                        // The empty check keeps the gallery from being appended a second time when
                        // it is already shown.
                        if(displayedItems.size == 0) {
                            loadGalleryImages()
                        }
                        launchCamera()
                    } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this) || AndroidMPermissionSupport.isCameraPermanentlyDeniedForFragment(
                            this
                        )
                    ) {
                        HomepageUtils.showToastWithYOffset(
                            requireActivity(),
                            VectorApp.getInstance().resources.getString(
                                com.velrevan.search.R.string.dynamic_permission_text
                            ), binding.actionButton.height + 80
                        )
                        showPermissionRationale()
                    }
                    if(AndroidMPermissionSupport.hasStoragePermissionsForFragment(this))
                    {
                        if(displayedItems.size == 0) {
                            loadGalleryImages()
                        }
                    }
                }
                2 -> {
                    if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                        loadGalleryImages()
                    } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                        showPermissionRationale()
                    }
                }
            }
        }
    }

    /**
     * Fills the "####" placeholder in the settings string with what is missing: camera, camera
     * plus media storage, media storage alone, or an empty string when both are held.
     */
    private fun showPermissionRationale() {
        var title = VectorApp.getInstance().resources.getString(com.velrevan.search.R.string.settings_enable_permission)
        var message: String
        var isCameraNeeded : Boolean = (!AndroidMPermissionSupport.hasCameraPermissionForFragment(this))
        if(isCameraNeeded){
            message = VectorApp.getInstance().resources.getString(com.velrevan.search.R.string.camera)
            if(!AndroidMPermissionSupport.hasStoragePermissionsForFragment(this))
                message +=", " + VectorApp.getInstance().resources.getString(com.velrevan.search.R.string.media_file_storage)
        }
        else{
            if(!AndroidMPermissionSupport.hasStoragePermissionsForFragment(this))
                message = VectorApp.getInstance().resources.getString(com.velrevan.search.R.string.media_file_storage)
            else{
                message = ""
            }
        }
        title = title.replace("####",message)
        // isCameraNeeded decides which request code the settings screen returns with.
        showPermissionDialog(title,isCameraNeeded)
    }

    /**
     * Inserts a MediaStore entry titled picture.jpg and asks the camera app to write into it. The
     * result arrives in onActivityResult with code 3.
     */
    private fun launchCamera() {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg")
        photoUri = requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, 3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Position 0 is the camera tile, and any other position maps to displayedItems[position - 1].
     * For example, tapping position 5 toggles displayedItems[4]. A toggle flips the item's flag
     * and its membership in the shared list, then redraws only that cell. Exceptions are printed
     * and the tap is dropped.
     */
    override fun onImageClick(position: Int) {
        try {
            if (uploadImageActivity.getImages().size < maxSelection) {
                if(position == 0) {
                    if(AndroidMPermissionSupport.requestCameraAndStoragePermissionsForFragment(this,1)){
                       launchCamera()
                    }
                } else {
                    if (displayedItems.get(position-1).isSelected()) {
                        displayedItems.get(position-1).setSelected(false)
                        // Removal finds the same ImageItem instance that the branch below adds.
                        uploadImageActivity.getImages().remove(displayedItems.get(position-1))
                    } else {
                        displayedItems.get(position-1).setSelected(true)
                        uploadImageActivity.getImages().add(displayedItems.get(position-1))
                    }
                    binding.recyclerView.adapter!!.notifyItemChanged(position)
                    updateSubmitButton()
                }
            } else {
                HomepageUtils.showToastWithYOffset(
                    VectorApp.getInstance(),
                    getString(com.velrevan.search.R.string.usherie_max_upload),
                    binding.actionButton.height + 80
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OK opens app settings with code 1 when the camera is missing, else with code 2, so that
     * onActivityResult re-checks the matching permissions on return. Cancel only dismisses.
     */
    private fun showPermissionDialog(message: String,isCameraPermissionNeeded:Boolean) {
        val alertDialog = AlertDialog.Builder(requireContext(), com.velrevan.search.R.style.AlertDialogStyle)
        alertDialog.setTitle("Justdial")
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton(
            VectorApp.getInstance().resources.getString(com.velrevan.search.R.string.ok),
            DialogInterface.OnClickListener { dialog, which ->
              onPermissionDialogPositive(isCameraPermissionNeeded, dialog, which)
            }
        )
        alertDialog.setNegativeButton(
            VectorApp.getInstance().resources.getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, which ->
                onPermissionDialogNegative(dialog, which)
            }
        )
        alertDialog.show()
    }

    private fun onPermissionDialogPositive(
        isCameraPermissionNeeded: Boolean,
        dialog: DialogInterface,
        which: Int
    ) {
        if (isCameraPermissionNeeded) {
            AndroidMPermissionSupport.openAppSettingsForFragment(this,1)
        } else {
            AndroidMPermissionSupport.openAppSettingsForFragment(this,2)
        }
        dialog.dismiss()
    }

    private fun onPermissionDialogNegative(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Used when a capture has no usable EXIF location and fine-location permission is held. Copies
     * the app-wide latitude and longitude onto a new selected item and inserts it at the top of
     * all three lists. If either coordinate is null, or anything throws, the photo is not added.
     */
    private fun addImageWithLocation (path: String) {
        try {
            if(VectorApp.getInstance().latitude == null || VectorApp.getInstance().longitude == null) {
                return
            }
            val location  = Location("exif")
            location.latitude = VectorApp.getInstance().latitude.toDouble()
            location.longitude = VectorApp.getInstance().longitude.toDouble()
            var imageItem = ImageItem()
            imageItem.path = path
            imageItem.setLatitude(location.latitude.toString())
            imageItem.setLongitude(location.longitude.toString())
            imageItem.setSelected(true)
            uploadImageActivity.getImages().add(imageItem)
            displayedItems.add(0, imageItem)
            allImages.add(0,imageItem)
            binding.recyclerView.adapter!!.notifyItemInserted(1)
        } catch(e: Exception) {
            return
        }

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // For code 3, any other result means the capture was abandoned,
        // and the entry made by launchCamera is deleted below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                var path: String? = null;
                try {
                    val fileUri: Uri = photoUri!!
                    // Turns the content Uri from launchCamera into a file path so that EXIF can be
                    // read from it.
                    path = getRealPathFromUri(fileUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (path != null) {
                    val fallbackLocation = AppHelper.readExifLocation(path)
                    if(path.isNotEmpty()) {
                        // A missing EXIF location, or a latitude or longitude of exactly 0.0,
                        // counts as absent and falls back to the app's current location.
                        var needsLocationFallback = fallbackLocation == null || fallbackLocation.latitude == 0.0 || fallbackLocation.longitude == 0.0
                        if(needsLocationFallback) {
                            try {
                                if (AndroidMPermissionSupport.isPermissionGranted(
                                        requireActivity(),
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                ) {
                                    addImageWithLocation(path)
                                } else {
                                    // Without location permission the photo is still added and
                                    // selected, but with no coordinates.
                                    var imageItem = ImageItem()
                                    imageItem.path = path
                                    imageItem.setSelected(true)
                                    uploadImageActivity.getImages().add(imageItem)
                                    displayedItems.add(0, imageItem)
                                    allImages.add(0, imageItem)
                                    binding.recyclerView.adapter!!.notifyItemInserted(1)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            var imageItem = ImageItem()
                            imageItem.path = path
                            // EXIF coordinates are stored as strings; for example, 19.07 becomes
                            // "19.07".
                            imageItem.setLatitude(fallbackLocation!!.latitude.toString())
                            imageItem.setLongitude(fallbackLocation!!.longitude.toString())
                            imageItem.setSelected(true)
                            uploadImageActivity.getImages().add(imageItem)
                            displayedItems.add(0, imageItem)
                            allImages.add(0, imageItem)
                            binding.recyclerView.adapter!!.notifyItemInserted(1)
                        }
                    }
                    // Runs for any non-null path, so the button reflects the newly selected
                    // capture.
                    updateSubmitButton()
                }
            }
        } else {
            if (requestCode == 3) {
                try {
                val fileUri = photoUri
                val filePath: String? = fileUri!!.getPath()
                val file = File(filePath)
                val fileName = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) getRealPathFromUri(fileUri) else file.absolutePath
                var uri2: Uri? = MediaStore.Files.getContentUri("external")
                var where2 = MediaStore.Files.FileColumns.DATA + "=?"
                var selectionArgs: Array<String?> = arrayOf(
                    fileName
                )
                // From Android Q the row is matched by _ID against the last path segment, which
                // for a MediaStore item Uri is its id, in the images collection. Earlier versions
                // match DATA against the full path in the files collection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //this is for android Q or above
                    uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    where2 = MediaStore.Images.Media._ID + "=?"
                    selectionArgs = arrayOf(
                        file.name
                    )
                }
                requireContext().contentResolver.delete(uri2!!, where2, selectionArgs)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } }
        }
        // Codes 1 and 2 arrive here when the user comes back from the app settings screen opened
        // by the rationale dialog, and the same grants are checked again.
        if(requestCode == 1){
            try {
                if (AndroidMPermissionSupport.hasCameraAndStoragePermissionsForFragment(this)) {
                    if (displayedItems.size == 0) {
                        loadGalleryImages()
                    }
                    launchCamera()
                }else if(AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)){
                    if(displayedItems.size == 0) {
                        loadGalleryImages()
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        else if(requestCode == 2){
            try {
                if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                    loadGalleryImages()
                }
            }catch (e:Exception){
            }
        }
    }

    // Resolves the file path of a photo taken by the camera
    fun getRealPathFromUri(contentURI: Uri): String? {
        // With no cursor, the Uri's own path is returned. Otherwise the DATA column of the first
        // row is read. An empty cursor makes getString throw, and onActivityResult catches that.
        val cursor: Cursor? = requireContext().contentResolver.query(contentURI, null, null, null, null)
        return if (cursor == null) {
            contentURI.getPath()
        } else {
            cursor.use {
                cursor.moveToFirst()
                val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                cursor.getString(idx)
            }
        }
    }

    /**
     * Appends the next page once the last laid-out child reaches the adapter's item count.
     */
    private fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = binding.recyclerView.layoutManager!!.itemCount
                val pastVisibleItems =
                    (binding.recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                if (recyclerView!!.adapter != null) {
                    // The bottom is reached when the first visible position plus the visible child
                    // count covers the total. For example, 30 + 12 >= 36 for 35 images plus the
                    // camera tile.
                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        if (!isLoadingMore) {
                            var pageSize = this@ImagePickerFragment.pageSize
                            // If more than a page remains, exactly pageSize items are appended and
                            // the flag is cleared after 400 ms. Otherwise the remainder is
                            // appended, e.g. 10 for 80 images with 70 shown, and the flag stays
                            // set.
                            if (allImages.size > (displayedItems.size + pageSize)) {
                                displayedItems.addAll(
                                    allImages.subList(
                                        displayedItems.size,
                                        displayedItems.size + pageSize
                                    )
                                )
                                binding.recyclerView.postDelayed({
                                    resetLoadingFlag()
                                }, 400)
                            } else {
                                pageSize = allImages.size - displayedItems.size
                                displayedItems.addAll(
                                    allImages.subList(
                                        displayedItems.size,
                                        allImages.size
                                    )
                                )
                            }
                            binding.recyclerView.adapter!!.notifyItemRangeInserted(
                                displayedItems.size - pageSize + 1,
                                pageSize
                            )
                            // Blocks further appends until resetLoadingFlag runs.
                            isLoadingMore = true
                        }
                    }
                }
            }

            private fun resetLoadingFlag() {
                isLoadingMore = false
            }
        })
    }
}
