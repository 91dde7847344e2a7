/*
 * Builds the settings menu of the UPI section as a list of GenericItem rows in a RecyclerView,
 * with a title and a back button. onCreateView inflates the layout once, keeps it in rootView and
 * calls setData. setData reads stored preferences to decide which rows to append to menuItems,
 * then attaches or refreshes the JdPayMenuAdapter. The companion exposes the numeric ids that tag
 * each row.
 */
package com.velrevan.search.jdpayupi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.webview.PrefUtil

class UpiMenuFragment : Fragment() {

    /**
     * rootView is kept, so a second onCreateView call returns the same view without inflating,
     * looking up views or calling setData again.
     */
    private var rootView: View? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: JdPayMenuAdapter? = null
    private  lateinit var titleView: TextView
    private lateinit var backButton: AppCompatImageView

    /**
     * menuItems is cleared at the start of each setData call, so it holds the rows of the latest call.
     */
    private val menuItems: ArrayList<GenericItem> = ArrayList()


    /**
     * Each public getter returns a private constant. The ids tag rows through GenericItem, while
     * the row order comes from the order of adds in setData.
     */
    companion object {

        val bankAccountId: Int
            get() {
                return ITEM_BANK_ACCOUNT
            }

        val blockListId: Int
            get() {
                return ITEM_BLOCK_LIST
            }

        val detailedInvoiceId: Int
            get() = ITEM_DETAILED_INVOICE

        val bizQrInvoiceId: Int
            get() = ITEM_BIZ_QR_INVOICE

        val displayQrId: Int
            get() = ITEM_ID_1

        val disputeId: Int
            get() = ITEM_DISPUTE


        val faqId: Int
            get() = ITEM_FAQ

        val kycId: Int
            get() = ITEM_KYC


        val termsId: Int
            get() = ITEM_TERMS

        val mandateId: Int
            get() = ITEM_ID_10

        val upiRequestId: Int
            get() = ITEM_UPI_REQUEST


        private val ITEM_ID_1 = 1
        private val ITEM_BANK_ACCOUNT = 2
        private val ITEM_UPI_REQUEST = 3
        private val ITEM_DISPUTE = 4
        private val ITEM_BLOCK_LIST = 5
        private val ITEM_KYC = 6
        private val ITEM_DETAILED_INVOICE = 7
        private val ITEM_FAQ = 8
        private val ITEM_TERMS = 9
        private val ITEM_ID_10 = 10
        private val ITEM_BIZ_QR_INVOICE = 11
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null)
            return rootView
        rootView = inflater.inflate(R.layout.activity_jd_pay_menu, container, false)

        recyclerView = rootView!!.findViewById(R.id.recyclerView)

        titleView = rootView!!.findViewById(R.id.txt_title) as TextView
        backButton = rootView!!.findViewById(R.id.backbutton) as AppCompatImageView

        titleView.setText(VectorApp.getInstance().resources.getString(R.string.justdialinfo_profile_settings_txt));

        layoutManager = LinearLayoutManager(activity)

        recyclerView.setLayoutManager(layoutManager)

        // setData must run after recyclerView and its layout manager are set, because it ends by
        // reading and setting the RecyclerView adapter.
        setData()

        backButton.setOnClickListener { view ->
            onBackClick(view)
        }

        return rootView
    }


    /**
     * Rows are appended in a fixed order: business QR invoice, then four UPI rows, then FAQ and
     * terms, then KYC and detailed invoice. For example, a stored owner document id with no UPI
     * registration gives five rows, and meeting both conditions gives nine.
     */
    fun setData() {
        menuItems.clear()


        // The business QR invoice row appears only when the stored ownerInfoDocID is non-null and
        // non-empty. The same test guards the KYC and invoice rows below.
        if (PrefUtil.getStrPref(VectorApp.getInstance(), "ownerInfoDocID", "") != null
                && PrefUtil.getStrPref(VectorApp.getInstance(), "ownerInfoDocID", "").length > 0) {

            menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.BizQrinvoice),
                    R.drawable.Settings, 0, bizQrInvoiceId))
        }


        // add UPI Account details
        var userUpiRegistered = PrefUtil.getBoolPref(VectorApp.getInstance(),
                "is_user_upi_register", false)



        // The four UPI rows need both the registration flag, which is false by default, and a
        // stored justdial_vpa.
        if (userUpiRegistered && PrefUtil.getStrPref(VectorApp.getInstance(),
                        "justdial_vpa", "") != null) {
            val userUpi: String = PrefUtil.getStrPref(VectorApp.getInstance(),
                    "justdial_vpa", "");

            // A VPA that is empty or only whitespace, such as "  ", trims to length 0 and adds no
            // UPI rows.
            if (!userUpi.trim().toString().length.equals(0)) {

                menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.bank_account),
                        R.drawable.BankAccount, 0, bankAccountId))


                menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.upi_request),
                        R.drawable.UPIRequest, 0, upiRequestId))

                menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.dispute),
                        R.drawable.Dispute, 0, disputeId))

                // The block list row is the only one passed 1 as the third GenericItem argument;
                // all others pass 0.
                menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.block_list),
                        R.drawable.Manageblockedvendors, 1, blockListId))

            }

        }




        // The FAQ and terms rows are always added, whatever the stored preferences.
        menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.faq),
                R.drawable.FAQ, 0, faqId))

        menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.terms), R.drawable.TermsandConditions, 0, termsId))

        if (PrefUtil.getStrPref(VectorApp.getInstance(), "ownerInfoDocID", "") != null
                && PrefUtil.getStrPref(VectorApp.getInstance(), "ownerInfoDocID", "").length > 0) {


            menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.kyc),
                    R.drawable.KYCDocuments, 0, kycId))
            menuItems.add(GenericItem(VectorApp.getInstance().resources.getString(R.string.detailedinvoice),
                    R.drawable.InvoiceDetails, 0, detailedInvoiceId))
        }


        // On the first call the adapter is created over menuItems. Later, when an adapter is
        // already attached, the held adapter is told its data changed and the list scrolls back to
        // the top.
        if (recyclerView.getAdapter() == null) {
            adapter = JdPayMenuAdapter(activity, context, menuItems)
            recyclerView.setAdapter(adapter)
        } else {
            if(adapter!=null) {
                adapter!!.notifyDataSetChanged()
                recyclerView.scrollToPosition(0)
            }
        }
    }


    private fun onBackClick(view: View?) {
        // Back is delegated to the host activity; the non-null assertion throws if the fragment is
        // no longer attached.
        activity!!.onBackPressed();
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
