/*
 * Process-wide mutable selection state for the upload-image menu: chosen item, radio button and
 * label.
 */
@file:JvmName("UploadImageMenuState")

package com.velrevan.search.detailpage

import android.widget.RadioButton
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuItem

var selectedItem: UploadImageMenuItem? = null
var selectedRadio: RadioButton? = null
var selectedLabel: String = ""
