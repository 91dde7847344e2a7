/*
 * One entry of the product detail media strip: an image (type "image", url relative to the
 * image path) or a video (type "video", with its thumbnail, aspect ratio "w:h" and duration from
 * the product's Pvideo).
 */
package com.velrevan.search.marketplace.productdetail.model

import java.io.Serializable

class DetailImageVideoModel : Serializable {
    var url: String? = null
    var type: String? = null
    var thumbnail: String? = null
    var asp: String? = null
    var dur: String? = null
}
