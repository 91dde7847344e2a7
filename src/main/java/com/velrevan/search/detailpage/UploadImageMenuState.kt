/*
 * Process-wide mutable selection state for the upload-image menu: chosen item, radio button and
 * label.
 */
package com.velrevan.search.detailpage

import android.widget.RadioButton
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuItem

object UploadImageMenuState {
    @JvmField var selectedItem: UploadImageMenuItem? = null
    @JvmField var selectedRadio: RadioButton? = null
    @JvmField var selectedLabel: String = ""
}
