/*
 * Shows the images held by the host UploadImageActivity as an editable preview list, lets the user
 * attach a caption and a menu item to each image, and then hands the images to
 * UploadImageForegroundService for upload. The host must be set in onAttach before onCreateView
 * runs, because setting up the view reads the host's images and doc id. onCreateView installs an
 * UploadImageAdapter and requests menu data. The reply arrives through onJsonResponse, is
 * parsed into menuData and is passed to the adapter. The adapter reports edits through the
 * VendorOfferListener callbacks, which write straight into the activity's shared image list.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velrevan.search.R
import com.velrevan.search.ResponseHandler
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.AbstractListPageBinding
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.util.UploadImageForegroundService

import org.json.JSONObject

class UploadImageFragment : Fragment(), VendorOfferListener, ResponseHandler {

    private lateinit var binding: AbstractListPageBinding
    private lateinit var uploadImageActivity: UploadImageActivity
    private var menuData: UploadImageMenuData? = null

    fun setUploadImageActivity(uploadImageActivity: UploadImageActivity) {
        this.uploadImageActivity = uploadImageActivity
    }

    fun getUploadImageActivity(): UploadImageActivity =
        uploadImageActivity

    override fun onVendorClicked(caption: String?, position: Int) {
        (getUploadImageActivity().getImages()[position] as ImageItem).caption = caption
    }

    /**
     * Stores the scroll offsets on the same menuData object the adapter holds, then rebinds only
     * that row. menuData stays null until the "menu" response has been parsed, so this callback
     * depends on that response having arrived.
     */
    override fun onVendorDetailsClicked(menuItem: String?, position: Int, scrollPositionParent: Int, scrollPositionChild: Int) {
        (getUploadImageActivity().getImages()[position] as ImageItem).setMenuItem(menuItem)
        menuData!!.scrollPositionParent = scrollPositionParent
        menuData!!.scrollPositionChild = scrollPositionChild
        binding.list.adapter!!.notifyItemChanged(position)
    }

    override fun onJsonResponse(response: JSONObject?, tag: String?) {
        // Only replies tagged "menu" are handled, matching the tag passed to fetchMenuCategory. A
        // null tag never matches.
        if (tag.equals("menu")) {
            try {
                menuData = VectorApp.getInstance().formParams.fromJson(response.toString(), UploadImageMenuData::class.java)
                (binding.list.adapter as UploadImageAdapter).uploadMenuData = menuData
                binding.list.adapter!!.notifyDataSetChanged()
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    override fun onResponseFailure(requestTag: String) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The field is set only when the host is an UploadImageActivity. With any other host it
        // stays uninitialised, and getUploadImageActivity throws.
        if (context is UploadImageActivity) {
            setUploadImageActivity(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AbstractListPageBinding.inflate(inflater, container, false)
        binding.list.adapter = UploadImageAdapter(getUploadImageActivity(), getUploadImageActivity().getImages(), this)
        binding.retryButton.setOnClickListener { onUploadClick(it) }
        fetchMenuData()
        return binding.root
    }

    private fun fetchMenuData() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params["docid"] = getUploadImageActivity().getDocId()
            ResultPageApi.getInstance().fetchMenuCategory(HomepageUtils.buildApiClientMarch2023(), params, this, "menu")
        } else {
            // When offline nothing is requested, and the toast is raised by the retry button's
            // height plus 80.
            HomepageUtils.showToastWithYOffset(VectorApp.getInstance(), VectorApp.getInstance().resources
                .getString(R.string.no_internet), binding.retryButton.height + 80)
        }
    }

    /**
     * The foreground service receives the current image list, including captions and menu items
     * set through the callbacks. The activity switches to its thank-you screen without waiting for
     * a result.
     */
    private fun onUploadClick(view: View) {
        UploadImageForegroundService.startUpload(
            requireContext(),
            getUploadImageActivity().getDocId(),
            getUploadImageActivity().getCompanyName(),
            getUploadImageActivity().getImages()
        )
        getUploadImageActivity().showThankYouFragment()
    }
}
