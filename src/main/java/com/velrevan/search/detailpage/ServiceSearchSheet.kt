/*
 * Provides a full-height bottom sheet for searching a listing's services. Each non-empty edit of
 * the search field calls ServiceCatViewModel.loadSearchData with the listing's docid and the typed
 * text. fetchResponse collects viewModel.searchResults, replaces serviceData and type, and shows
 * either the result list or the empty layout. onCreateView must create the view model before
 * setupViews and fetchResponse, because both use it. A voice button asks for audio permission and
 * starts voice search, and onSearchText puts a chosen suggestion into the field and
 * searches for it.
 */
package com.velrevan.search.detailpage

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.SearchBarBinding5
import com.velrevan.search.detailpage.detailsbean.ServiceData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import kotlinx.coroutines.flow.collect

class ServiceSearchSheet : BottomSheetDialogFragment(), ServiceSearchListener {
    private lateinit var viewModel: ServiceCatViewModel
    lateinit var binding: SearchBarBinding5
    lateinit var textWatcher: TextWatcher
    /**
     * Null until the first result arrives, then replaced by each result's list;
     * updateResultsVisibility and showServiceList both dereference it with !!.
     */
    var serviceData: MutableList<ServiceData>? = null
    /**
     * Created once, on the first showServiceList call; later results are passed through
     * updateItems instead.
     */
    private var adapter: ServiceCategoryAdapter.ServiceItemAdapter? = null
    /**
     * Taken from the latest result, but the adapter only receives it when it is first built.
     */
    var type: String = ""

    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as DetailActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun updateResultsVisibility() {
        // Called only after a result has assigned serviceData; an empty list hides the list and
        // shows suggestionsLayout.
        if (serviceData!!.isNotEmpty()) {
            showServiceList()
        } else {
            binding.suggestionsList.visibility = View.GONE
            binding.suggestionsLayout.visibility = View.VISIBLE
        }
    }

    private fun setupViews() {
        binding.searchInput.hint =
            arguments?.getString(ServiceCatalogueFragment.placeholderKey)
        // Posting with a 100 ms delay lets the field be laid out and focused before the soft
        // keyboard is requested.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.searchInput.requestFocus()
            binding.searchInput.requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        try {
            val activity = activity
            if (activity is DetailActivity) {
                // Observing with viewLifecycleOwner ties the observer to this view, so every hide
                // event from the shared view model closes the keyboard while the sheet's view
                // exists.
                activity.sharedViewModel.refreshEvent.observe(viewLifecycleOwner) {
                    val keyboard =
                        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    keyboard?.hideSoftInputFromWindow(
                        binding.searchInput?.windowToken, 0
                    )
                }
            }
        } catch (e: Exception) {
        }
        binding.backButton.setOnClickListener {
            dismiss()
        }
        // Requires the details object to have a name; a null throws here and is not caught.
        binding.hintText.text = (activity as DetailActivity).detailsPojo?.results?.name!!

        textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every non-empty change sends a new request with the whole current text and swaps
                // the voice toolbar for the search icon.
                if (s.isNotEmpty()) {
                    binding.searchIcon.visibility = View.VISIBLE
                    binding.toolbarLayout.visibility = View.GONE
                    if (s.isNotEmpty()) {
                        val originalCategories = StringBuilder(s.length)
                        originalCategories.append(
                            s,
                        )
                    }
                    val map = linkedMapOf<String, String>()
                    map["docid"] =
                        (activity as DetailActivity).detailsPojo?.docId!!
                    map["search"] = s.toString()
                    viewModel.loadSearchData(map)
                } else {
                    try {
                        // Clearing the text empties serviceData in place and redisplays the list,
                        // so the shown rows go empty and the voice toolbar returns.
                        clearServiceList()
                        showServiceList()
                        binding.searchIcon.visibility = View.GONE
                        binding.toolbarLayout.visibility = View.VISIBLE
                    } catch (e: Exception) {
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        binding.toolbarLayout.setOnClickListener {
            launchSpeechInput()
        }
        binding.frameContainer.setOnClickListener {
            try {
                // Setting empty text also fires onTextChanged with an empty string, which clears
                // the list through the branch above.
                binding.searchInput.setText("")
                showServiceList()
                binding.searchIcon.visibility = View.GONE
                binding.toolbarLayout.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }
        binding.searchInput.addTextChangedListener(textWatcher)
        // setDropDownBackgroundResource shows that the search field has a suggestion drop-down;
        // its background is made transparent.
        binding.searchInput.setDropDownBackgroundResource(android.R.color.transparent)

    }

    private fun clearServiceList() {
        // Null or already-empty lists are left untouched.
        if (serviceData != null && serviceData!!.isNotEmpty()) {
            serviceData!!.clear()
        }
    }

    fun fetchResponse() {
        // launchWhenStarted pauses collection while the view's lifecycle is below STARTED. Because
        // it uses viewLifecycleOwner, this may only be called once the view exists, as
        // onCreateView does.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.searchResults.collect { result ->
                result?.let {
                    // The old list is emptied in place before the reference moves to the new data.
                    clearServiceList()
                    serviceData = it.result.data
                    type = it.result.type
                    updateResultsVisibility()
                }
            }
        }
    }

    fun launchSpeechInput() {
        // Voice search starts only when the permission helper returns true for request code 9999.
        if (AndroidMPermissionSupport.requestRecordAudioPermissionForFragment(this, 9999)) {
            // Registers this sheet on the app instance as dialogHelper before voice search opens.
            VectorApp.getInstance().dialogHelper = this
            HomepageUtils.openVoiceSearchNoSocket(activity)
        }
    }

    private fun showServiceList() {
        try {
            // On the first call the adapter is built from the current serviceData and type. A null
            // serviceData throws at the !!, the catch swallows it, and no list is shown.
            if (adapter == null) {
                binding.suggestionsList.visibility = View.VISIBLE
                binding.suggestionsLayout.visibility = View.GONE
                binding.suggestionsList.layoutManager = LinearLayoutManager(activity)
                adapter = ServiceCategoryAdapter.ServiceItemAdapter(
                    requireActivity(),
                    serviceData!!,
                    true,
                    type
                )
                binding.suggestionsList.adapter = adapter
            } else {
                binding.suggestionsList.visibility = View.VISIBLE
                binding.suggestionsLayout.visibility = View.GONE
                adapter?.updateItems(serviceData!!)
            }
        } catch (e: Exception) {
        }
    }

    override fun onSearchText(suggestion: String?) {
        try {
            // Fills the field with the chosen suggestion and requests results for it with the
            // listing's docid. It also shows the search icon in place of the voice toolbar.
            binding.searchInput.setText(suggestion)
            val map = linkedMapOf<String, String>()
            map["docid"] =
                (activity as DetailActivity).detailsPojo?.docId!!
            map["search"] = suggestion.toString()
            viewModel.loadSearchData(map)
            binding.searchIcon.visibility = View.VISIBLE
            binding.toolbarLayout.visibility = View.GONE
        } catch (e: Exception) {
        }
    }
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the result for request code 101 arrives, voice search is started again, but only if
        // RECORD_AUDIO is now granted.
        if (requestCode == 101) {
            try {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.RECORD_AUDIO
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    launchSpeechInput()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(
            STYLE_NORMAL,
            R.style.MyServiceBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Stretch the sheet to the full screen height and expand it when shown
        bottomSheet.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // The sheet container's height is set to the full screen height so the sheet covers
            // the screen; it is then expanded.
            val behavior = bottomSheetDialog.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)
            val sheetBehavior = BottomSheetBehavior.from(behavior!!)
            val params = behavior.layoutParams
            val height = getScreenHeight()
            params?.height = height
            behavior.layoutParams = params
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }


        return bottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.service_search_layout,
            container,
            false
        )
        // The view model is scoped to this fragment and is created before setupViews and
        // fetchResponse, which both use it.
        viewModel = ViewModelProvider(this)[ServiceCatViewModel::class.java]
        setupViews()
        fetchResponse()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        // Each time the fragment starts, the sheet is expanded again. If the container view is not
        // found, the !! throws.
        val bottomSheet = dialog?.findViewById<View>(com.peldelia.android.R.id.design_bottom_sheet) as? FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
