/*
 * Fills one offer card from a DatumMP: a title, a description followed by terms text, a coupon
 * code, a savings line and an apply status. Views are looked up with findViewById on every bind
 * instead of being cached in fields. Tapping the description opens the offer's terms URL in an
 * in-app web view through HomepageUtils. The apply label calls back into MarketplaceOffersFragment
 * to track the click and apply the offer. Each text block is hidden when its source field in
 * textTemplate is null.
 */
package com.velrevan.search.marketplace.viewholder

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.MarketplaceOffersFragment
import com.velrevan.search.marketplace.model.DatumMP

class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Opens tncUrl, not the tnc text that is appended to the description.
     */
    private fun openTermsLink(mActivity: FragmentActivity, offerdata: DatumMP, view: View) {
        HomepageUtils.launchInternalWebview(mActivity,offerdata.tncUrl,"")
    }
    /**
     * The click is tracked as "apply_" plus the code before anything is applied, so code "SAVE10"
     * is tracked as "apply_SAVE10". Only type "prod" applies with true and the offer's dcpid. A
     * null type or any other type applies with false and 0.
     */
    private fun onApplyClick(frg: MarketplaceOffersFragment, offerdata: DatumMP, view: View) {
        frg.trackOfferClick("apply_"+offerdata.code)
        if(offerdata!!.type!=null && offerdata!!.type=="prod")
        {
            frg.applyOffer(offerdata.code,true,offerdata.dcpid)
        }
        else{
            frg.applyOffer(offerdata.code,false,0)
        }

    }
    fun bind(mActivity: FragmentActivity, offerdata: DatumMP,frg: MarketplaceOffersFragment) {
        if(offerdata.textTemplate.title!=null){
            itemView.findViewById<TextView>(R.id.offertext).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.offertext).setText(offerdata.textTemplate.title.toString())}
        else
        {itemView.findViewById<TextView>(R.id.offertext).visibility=View.GONE }

        if(offerdata.textTemplate.desc!=null){
            itemView.findViewById<TextView>(R.id.offerdesc).visibility=View.VISIBLE
            try {

                // The trailing space separates the description from the appended tnc text, so
                // "Flat 10% off" and "T&C" become "Flat 10% off T&C" with only "T&C" coloured. The
                // terms link is opened by the click listener on the whole TextView, not by a span.
                var spanTxt = SpannableStringBuilder()
                var str=offerdata.textTemplate.desc+ " "
                val spannableString = SpannableString(str)
                spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, spannableString.length, 0)
                spanTxt.append(spannableString)

                val spannableString2 = SpannableString(offerdata.tnc)
                spannableString2.setSpan(ForegroundColorSpan( ContextCompat.getColor(mActivity, 2131099764) ), 0, spannableString2.length, 0)

                spanTxt.append(spannableString2)
                itemView.findViewById<TextView>(R.id.offerdesc).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.offerdesc).setText( spanTxt, TextView.BufferType.SPANNABLE)
                itemView.findViewById<TextView>(R.id.offerdesc).setOnClickListener { view -> openTermsLink(mActivity,offerdata,view) }
            } catch (ex: Exception) {
            }
        }
        else         {itemView.findViewById<TextView>(R.id.offerdesc).visibility=View.GONE }



        if(offerdata.textTemplate.codeD!=null){
            itemView.findViewById<TextView>(R.id.offer_coupon_codemp).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.offer_coupon_codemp).setText(offerdata.textTemplate.codeD.toString()) } else
        {itemView.findViewById<TextView>(R.id.offer_coupon_codemp).visibility=View.GONE }

        if(offerdata.textTemplate.savings!=null){
            itemView.findViewById<TextView>(R.id.savingsdet).visibility=View.VISIBLE
            try {
                // Text before the rupee sign stays normal, the amount from the sign onwards is bold
                var idxforNumStart=if(offerdata.textTemplate.savings.contains("₹") ) offerdata.textTemplate.savings.indexOf("₹", 0, false) else 0
                var spanTxt = SpannableStringBuilder()
                // For "You save ₹120", the sign is at index 9, so "You save " stays normal and
                // "₹120" is bold. Without a sign the index is 0, the normal part is empty and the
                // whole string is bold.
                var str=offerdata.textTemplate.savings.substring(0,idxforNumStart)
                val spannableString = SpannableString(str)
                spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, spannableString.length, 0)
                spanTxt.append(spannableString)

                val spannableString2 = SpannableString(   offerdata.textTemplate.savings.substring(idxforNumStart,offerdata.textTemplate.savings.length)  )
                spannableString2.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString2.length, 0)

                spanTxt.append(spannableString2)
                itemView.findViewById<TextView>(R.id.savingsdet).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.savingsdet).setText( spanTxt, TextView.BufferType.SPANNABLE)
            } catch (ex: Exception) {
            }
        } else     {itemView.findViewById<TextView>(R.id.savingsdet).visibility=View.GONE }

        // applied 1 shows "APPLIED" and -1 shows "APPLY", each in its own colour. Only other
        // values set the click listener, so this bind wires applyOffer only for those rows.
        if (offerdata.applied == 1) {
            itemView.findViewById<TextView>(R.id.applied_status).setText("APPLIED")
            itemView.findViewById<TextView>(R.id.applied_status).setTextColor(ContextCompat.getColor(mActivity,2131099792))
            itemView.findViewById<TextView>(R.id.applied_status).setOnClickListener(null)
        } else if (offerdata.applied == -1) {
            itemView.findViewById<TextView>(R.id.applied_status).setText( "APPLY")
            itemView.findViewById<TextView>(R.id.applied_status).setTextColor(ContextCompat.getColor(mActivity,2131100102))
            itemView.findViewById<TextView>(R.id.applied_status).setOnClickListener(null)
        } else {
            itemView.findViewById<TextView>(R.id.applied_status).setText("APPLY")
            itemView.findViewById<TextView>(R.id.applied_status).setTextColor(ContextCompat.getColor(mActivity,2131099764))
            itemView.findViewById<TextView>(R.id.applied_status).setOnClickListener { view -> onApplyClick(frg,offerdata, view)}
        }

    }
}
