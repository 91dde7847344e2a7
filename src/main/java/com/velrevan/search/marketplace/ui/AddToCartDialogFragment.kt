/*
 * Asks the user to confirm adding a product to the cart, then hands the action to whichever caller
 * configured the dialog. One of the three setters is expected before the dialog is shown, and each
 * stores its caller and data in plain fields. onAddToCartClick checks the cart activity, the
 * product detail activity and the catalogue fragment in that order. The first one that is set does
 * the work, and the dialog then always dismisses.
 */
package com.velrevan.search.marketplace.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.marketplace.CartCallback
import com.velrevan.search.marketplace.CartManager
import com.velrevan.search.marketplace.CatalogueProductFragment
import com.velrevan.search.marketplace.model.AddOnCartData
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.ondemandservice.SavedAddress
import org.json.JSONObject

class AddToCartDialogFragment : DialogFragment() {


    /**
     * Cached after the first inflation, so later onCreateView calls return the same view and the
     * title is read only once.
     */
    private var rootView: View? = null
    private var cancelButton: TextView? = null
    private var addToCartButton: TextView? = null
    private var titleView: TextView? = null
    private var productDetailActivity: MPProductDetailActivity? = null
    private var item: MarketPlaceResultPageListModel? = null

    private var resultHost: CatalogueProductFragment? = null
    /**
     * Shadows the fragment's own activity property, so this.activity stays null unless
     * setCartArguments ran, whatever host the dialog sits in.
     */
    private var activity: Activity? = null
    private var addOnCartData: AddOnCartData? = null
    private var addToCartObject: JSONObject? = null
    private var callBack: CartCallback? = null
    private var title:String=""
    private var city:String=""
    private var area:String=""
    private var pincode:String=""
    private var addressId:String=""
    private var quantity:String=""
    private var tag:String?=""
    private var source:String?=""
    private var addOnCartHelper: SavedAddress? = SavedAddress()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WideStyle)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null)
            return rootView
        rootView = inflater.inflate(R.layout.dialog_fragment_addtocart, container, false)
        cancelButton = rootView!!.findViewById(R.id.cancel_button)
        addToCartButton = rootView!!.findViewById(R.id.add_to_cart_button)
        titleView = rootView!!.findViewById<TextView>(R.id.product_title_dialog_text)
        titleView!!.text = title
        cancelButton!!.setOnClickListener(View.OnClickListener { onCancelClick(it) })
        addToCartButton!!.setOnClickListener(View.OnClickListener { onAddToCartClick(it) })
        return rootView
    }

    private fun onCancelClick(it:View){
        this.dismiss()
    }

    private fun onAddToCartClick(view: View){
        if(this.activity != null){
            // The shared CartManager gets the item before addToCart is called with every field
            // that setCartArguments stored.
            val cartManger = CartManager.getInstance()
            cartManger.setPageListModel(item)
            cartManger.addToCart(this.activity, addOnCartData, false, true, city, area, pincode, addressId, quantity, callBack, addOnCartHelper, addToCartObject, tag, source,DeepLinkRouter.detailPageTag,-1)
        }
        else if(this.productDetailActivity != null){
            // Posts true into the detail ViewModel's confirmation LiveData, so whatever observes
            // it in that activity reacts.
            productDetailActivity!!.productDetailViewModel.addToCartConfirmed().setValue(true)
        }
        else if(this.resultHost != null){
            // The flag is set before openProductCart, and item!! relies on setListArguments having
            // supplied the item.
            resultHost!!.addToCartFlag = true
            resultHost!!.openProductCart(item!!, -1)
        }

        // Runs after every branch, so the dialog closes even when no caller was configured.
        this.dismiss()
    }

    fun setCartArguments(
        title: String?,
        activity: Activity,
        addOnCartData: AddOnCartData?,
        callBack: CartCallback,
        city: String,
        area: String,
        pincode: String,
        addressid: String,
        quantity: String,
        addOnCartHelper: SavedAddress?,
        addToCartObject: JSONObject,
        tag: String?,
        source: String?,
        itemdata: MarketPlaceResultPageListModel)
    {
        // A null title becomes the text "null" here, since toString on a null String? returns
        // that.
        this.title = title.toString()
        this.activity  = activity
        this.addOnCartData  = addOnCartData
        this.city = city
        this.area  = area
        this.pincode  = pincode
        this.addressId  = addressid
        this.quantity = quantity
        this.addOnCartHelper = addOnCartHelper
        this.addToCartObject = addToCartObject
        this.tag = tag
        this.source = source
        this.callBack  = callBack
        this.item = itemdata
    }

    /**
     * Confirming then sets the activity's addToCartConfirmed value instead of calling CartManager.
     */
    fun setProductDetailArguments(
        title: String?,
        activity: MPProductDetailActivity)
    {
        this.title = title.toString()
        this.productDetailActivity = activity
    }

    /**
     * None of the setters clear the other setters' fields. If several are called, the priority
     * order in onAddToCartClick decides which caller handles the confirmation.
     */
    fun setListArguments(
        title: String?,
        activity: CatalogueProductFragment,
        item: MarketPlaceResultPageListModel
    )
    {
        this.title = title.toString()
        this.resultHost = activity
        this.item = item
    }
}
