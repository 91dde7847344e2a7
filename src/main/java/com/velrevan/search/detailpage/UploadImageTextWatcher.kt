/*
 * Forwards each finished caption edit, with the row's current adapter position, to the adapter's
 * VendorOfferListener; the other two TextWatcher callbacks do nothing.
 */
package com.velrevan.search.detailpage

import android.text.Editable
import android.text.TextWatcher

class UploadImageTextWatcher(
    private val adapter: UploadImageAdapter,
    private val holder: UploadImageAdapter.UploadImageViewHolder
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        adapter.clickListener.onVendorClicked(s.toString(), holder.adapterPosition)
    }
}
