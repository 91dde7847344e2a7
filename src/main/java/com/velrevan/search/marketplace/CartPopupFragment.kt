/*
 * Shows a list of cart products in a bottom sheet that cannot be dragged down to hide and is
 * closed through its close button. The products arrive as a serialized ArrayList under cartpopdata
 * and are bound to CartAdapter2 in a vertical RecyclerView. On API 27 and above, the dialog window
 * background gets an extra white layer for the area below the screen height.
 */
package com.velrevan.search.marketplace

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.adapters.CartAdapter2
import com.velrevan.search.marketplace.model.Product

class CartPopupFragment : BottomSheetDialogFragment() {
    private lateinit var mView: View
    private val layoutManager: LinearLayoutManager =
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    /**
     * Stays empty when the cartpopdata argument is absent.
     */
    private var cartItems: ArrayList<Product> = ArrayList()

    private var adapter: CartAdapter2? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The behavior is changed on show because the design_bottom_sheet view is only reachable
        // once the dialog has laid out its content.
        dialog.setOnShowListener { di -> makeSheetNonHideable(di) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }

        return dialog
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window = dialog.window
            if (window != null) {
                val metrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(metrics)

                val dimDrawable = GradientDrawable()

                val navigationBarDrawable = GradientDrawable()
                navigationBarDrawable.shape = GradientDrawable.RECTANGLE
                navigationBarDrawable.setColor(Color.WHITE)

                val layers =
                    arrayOf<Drawable>(dimDrawable, navigationBarDrawable)

                val windowBackground = LayerDrawable(layers)
                windowBackground.setLayerInsetTop(1, metrics.heightPixels)

                window.setBackgroundDrawable(windowBackground)
            }
        } catch (e: Exception) {
        }

    }


    //set the bottom sheet non-hideable
    private fun makeSheetNonHideable(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // With isHideable false, dragging the sheet down cannot collapse it out of view.
        BottomSheetBehavior.from(sheet!!).isHideable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.cartpopup, container, false)
        mView.findViewById<RecyclerView>(R.id.recylerpop).layoutManager = layoutManager
        val bundle = this.arguments;
        if (bundle != null) {
            if (bundle.containsKey("cartpopdata")) {
                // Unchecked cast: the argument is assumed to be an ArrayList of Product.
                cartItems = bundle.getSerializable("cartpopdata") as ArrayList<Product>
                JdMartUtils.log("alex here data-- "+cartItems.size)
            }
        }

        if (cartItems != null) {
            // The adapter is created only while the fragment is attached to an activity; otherwise
            // it stays null and the list shows nothing.
            adapter = activity?.let { CartAdapter2(cartItems, it) }
            mView.findViewById<RecyclerView>(R.id.recylerpop).adapter = adapter
        }

        // Closing dismisses the sheet, the only in-sheet way out.
        mView.findViewById<AppCompatImageView>(R.id.closepop).setOnClickListener{view -> onCloseClick(view)}

        return mView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }
}
