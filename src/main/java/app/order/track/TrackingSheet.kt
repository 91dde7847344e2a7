/*
 * Shows a bottom sheet that lists the shipment checkpoints of one order, fetched from the network.
 * onCreateView reads the order id, doc id, track value and logistics fields from the fragment
 * arguments, fills the header text views, and then calls sendTrackData, so the request uses
 * whatever was read before it. The response arrives in onResponseSuccess, which parses each entry
 * of the result array into a TrackingCheckpoint, appends it to items and attaches a new
 * TrackAdapter over that list. The copy button puts orderId on the clipboard and shows a toast.
 */
package app.order.track

import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.buyersflow.TrackingCheckpoint
import com.velrevan.search.util.NetworkUtils
import com.peldelia.android.R

import org.json.JSONObject

class TrackingSheet : BottomSheetDialogFragment(), ResponseListener {

    private  lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: TrackAdapter? = null
    /**
     * Shared with the adapter by reference; entries are appended on every successful response and
     * are never cleared here.
     */
    private var items: MutableList<TrackingCheckpoint> = ArrayList()
    private lateinit var backButton: AppCompatImageView
    private lateinit var orderIdText: TextView
    private lateinit var logCompText: TextView
    private lateinit var logValueText: TextView
    private lateinit var copyButton: AppCompatImageView
    /**
     * These fields default to empty strings, so sendTrackData still builds its params when an
     * argument key is absent.
     */
    private var orderId= ""
    private var docId= ""
    private var logComp= ""
    private var logValue= ""
    private var trackValue= ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom sheet style before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.CustomBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tracking, container, false)
        recyclerView = rootView.findViewById(R.id.rvNotes)
        backButton = rootView.findViewById(R.id.ivCancel)
        orderIdText = rootView.findViewById(R.id.tvAddress)
        logCompText = rootView.findViewById(R.id.textView)
        logValueText = rootView.findViewById(R.id.textView3)
        copyButton = rootView.findViewById(R.id.ivReturn)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        // Any exception while reading arguments, such as a key present with a null value hitting
        // !!, is caught and printed. Fields read before that point are kept, and the request below
        // still runs.
        try {


            if(arguments!=null){
                val bundle = this.arguments!!
                if (bundle.containsKey("orderid")) {
                    orderId = bundle.getString("orderid")!!
                    orderIdText.text=orderId
                    JdMartUtils.log("alex here order id "+orderId)
                }



                if (bundle.containsKey("docid")) {
                    docId = bundle.getString("docid")!!
                    JdMartUtils.log("alex here order idd "+docId)
                }

                if (bundle.containsKey("trackvalue")) {
                    trackValue = bundle.getString("trackvalue")!!
                    // drop(1) drops the first character, so "#A12" shows "A12", and this text
                    // replaces the orderId shown above when both keys exist. An empty value shows
                    // empty text.
                    orderIdText.text=trackValue.drop(1)
                    JdMartUtils.log("alex here order ide "+trackValue)
                }

                if (bundle.containsKey("logcomp")) {
                    logComp = bundle.getString("logcomp")!!
                    logCompText.text=logComp
                }

                if (bundle.containsKey("logvalue")) {
                    logValue = bundle.getString("logvalue")!!
                    logValueText.text=logValue
                    JdMartUtils.log("alex here order idf "+logValue)
                }
            }



        }catch (e: Exception){
            e.printStackTrace()
        }
        // Runs after argument parsing so docId and orderId are already set. With no network
        // nothing is requested and the list stays empty.
        sendTrackData()

        backButton.setOnClickListener {
            dismiss()
        }
        copyButton.setOnClickListener {
            // Copies orderId, not the trackvalue text that may be shown in the header. activity!!
            // requires the fragment to still be attached when clicked.
            setClipboard(activity!!, orderId, activity!!.resources.getString(R.string.copied))
        }
            return rootView
    }

    /**
     * Only the result array is read. Each object is turned back into a string and parsed by the
     * app's shared JSON mapper into a TrackingCheckpoint.
     */
    override fun onResponseSuccess(resultJSONObject: JSONObject?, requestTag: String?, callMap: LinkedHashMap<String, String>?) {
        if (resultJSONObject != null) {

                try {
                    val jsonarray=resultJSONObject.optJSONArray("result")

                    // An empty array leaves the adapter unset. A missing array makes optJSONArray
                    // return null, so the length call throws and the catch prints the exception.
                    if (jsonarray.length()>0 ){
                        for (i in 0 until jsonarray.length()) {

                            val jsonobject: JSONObject=jsonarray.optJSONObject(i)
                            println("sam here footerhide 5550100199 12390890831"+jsonarray)
                            val checkpoint=VectorApp.getInstance().formParams.fromJson(jsonobject.toString(),TrackingCheckpoint::class.java)
                            items.add(checkpoint)
                        }
                        // A new adapter is created on each response over the same items list. With
                        // no activity, adapter is null and the list shows nothing.
                        adapter = activity?.let { TrackAdapter(it, items) }
                        recyclerView.adapter=adapter
                    }


                }catch (e:Exception){
                    println("sam here footerhide 5550100199 1239089083122"+e)
                }
            }




    }
    fun setClipboard(context: Context, text: String?, label: String?) {
        // Below API 11 this uses the legacy text ClipboardManager; otherwise it sets a plain-text
        // ClipData that carries the label.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.text = text
        } else {
            val clipboard = context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }

        // The toast uses the application instance rather than the passed context, and its message
        // comes from the copied string resource, not the label parameter.
        Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResponseFailure(requestTag: String?) {

    }
    /**
     * Sends caller, docid and transid with the tag TRACK_DATA, passing this sheet as listener so
     * results come back to onResponseSuccess or onResponseFailure.
     */
    private fun  sendTrackData(){
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params.put("caller", "buyer")
            params.put("docid", docId)
            params.put("transid", orderId)

            JdMartApiManager.getInstance().fetchGooglePlaces(HomepageUtils.buildWinApiService(), params, this@TrackingSheet, "TRACK_DATA")


        }
    }
}
