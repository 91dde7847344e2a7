/*
 * Shows a company's "about" entries as a list inside DetailActivity. onAttach keeps the host
 * activity, and onCreateView inflates the list binding and calls setData. onResume calls setData
 * again while the list has no adapter, so details that arrive after the view exists can still fill
 * it. setData reads the "aboutcompcall" entry from the activity's details map, requires a "data"
 * JSONArray, parses the entry into AboutCompanyModel and attaches an AboutCompanyAdapter.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ResultListBinding2
import com.velrevan.search.detailpage.adapters.AboutCompanyAdapter
import com.velrevan.search.detailpage.detailsbean.aboutcompany.AboutCompanyModel
import com.velrevan.search.jdmart.JdMartUtils
import org.json.JSONArray
import org.json.JSONObject

class AboutFragment : Fragment() {
    private lateinit var binding: ResultListBinding2
    /**
     * Assigned only in onAttach when the host is a DetailActivity; setData reads it inside its try
     * block.
     */
    private lateinit var activity: DetailActivity

    // Fills the list from the "aboutcompcall" entry of the details data, if present.
    private fun setData() {
        try {
            // A missing key and a key mapped to null both end without an adapter, which leaves the
            // list empty until onResume retries.
            if (activity.newDetailsPojo?.caraosaldatamap!!.containsKey("aboutcompcall")) {
                if (activity.newDetailsPojo?.caraosaldatamap!!.get("aboutcompcall") == null) {
                    return
                }
            } else {
                return
            }
            var aboutData = activity.newDetailsPojo?.caraosaldatamap!!.get("aboutcompcall")
            if (aboutData !is JSONObject || !aboutData.has("data")) {
                return
            }
            JdMartUtils.log("about us data=> $aboutData")
            if (aboutData.get("data") !is JSONArray) {
                return
            }
            // The whole entry is serialized again and parsed by formParams, so AboutCompanyModel
            // must match the full object and not only its "data" array.
            val model = VectorApp.getInstance().formParams.fromJson(aboutData.toString(), AboutCompanyModel::class.java)
            if (model.data.isEmpty()) {
                return
            }
            val adapter = AboutCompanyAdapter(activity, activity.newDetailsPojo!!.results.name)
            // The adapter starts expanded.
            adapter.setCollapsed(false)
            adapter.setItems(model.data)
            binding.itemList.adapter = adapter
        } catch (e: Exception) {
            JdMartUtils.log("about us data failed=> $e")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailActivity) {
            activity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResultListBinding2.inflate(inflater, container, false)
        setData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A null adapter means an earlier setData call returned early or threw.
        if (binding.itemList.adapter == null) {
            setData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
