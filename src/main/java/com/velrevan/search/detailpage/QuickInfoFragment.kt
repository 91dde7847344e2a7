/*
 * Shows the host DetailActivity's quickInfoList in a list. onAttach keeps the host only when it is
 * a DetailActivity. onCreateView then attaches a QuickInfoAdapter2 to itemList when that host and
 * its list are present.
 */
package com.velrevan.search.detailpage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velrevan.search.databinding.ResultListBinding2

class QuickInfoFragment : Fragment() {
    private lateinit var binding: ResultListBinding2
    private var detailActivity: DetailActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DetailActivity) {
            detailActivity = context
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResultListBinding2.inflate(inflater, container, false)
        try {
            // If detailActivity is null, the !! throws and the empty catch swallows it. The view
            // is still returned, with no adapter set.
            if (detailActivity?.let { it !=null && detailActivity?.quickInfoList != null }!!) {
                detailActivity?.let {
                    binding.itemList.adapter =
                        QuickInfoAdapter2(it,detailActivity!!.quickInfoList!!)
                }
            }

        }catch (e:Exception){

        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
