/*
 * Binds a promo footer card that is shown only when the section's description has visible text.
 * When an image is set, it is sized to the screen width minus 30dp, with a height taken from the
 * section's aspect ratio or 96dp by default, and loaded with Glide at that size. The description
 * prefers its localized form, and the sub-description comes from the first data entry. The card
 * and its data area each get a click handler that tracks an event and then opens a path. The whole
 * bind sits inside one try, so any exception stops it partway and leaves the views as far as they
 * got.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp

class HomeFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	private val imageView: ImageView = itemView.findViewById(R.id.footerImage)
	private val container: RelativeLayout = itemView.findViewById(R.id.footerContainer)
	private val descriptionView: TextView = itemView.findViewById(R.id.footerDescription)
	private val subDescriptionView: TextView = itemView.findViewById(R.id.footerSubDescription)
	private val dataLayout: RelativeLayout = itemView.findViewById(R.id.footerDataContainer)

	fun bind(mActivity: Activity, city: String, area: String, footerElement: HomeSection) {
		try {
			// trim with it <= ' ' removes spaces and control characters, so a description made
			// only of whitespace counts as empty and hides the card.
			if (footerElement.description != null && footerElement.description!!.trim { it <= ' ' }.length > 0) {
				// Set image
				if (footerElement.image != null && footerElement.image!!.trim { it <= ' ' }.length > 0) {
					val application = VectorApp.getInstance()
					val screenWidth = application.resources.displayMetrics.widthPixels
					// Example: a 1080px-wide screen at density 3 gives 1080 - 90 = 990px.
					val imageWidth =
						screenWidth - (30 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
					// The default height is 96dp, for example 288px at density 3, and is used when
					// no usable aspect ratio is given.
					var imageHeight =
						(96 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

					try {
						if (footerElement.asp_ratio != null && footerElement.asp_ratio.trim { it <= ' ' }.length > 0) {
							val aspRatioStr: String = footerElement.asp_ratio
							// A ratio "W:H" gives height = width / (W / H); for example, "16:9"
							// with width 990 gives 990 / 1.777 ≈ 556. Text without ":" keeps the
							// default, and parts that are not numbers or a missing second part
							// throw, which the catch below swallows so the default stays.
							if (aspRatioStr.contains(":")) {
								val aspArr: Array<String> =
									aspRatioStr.split(":".toRegex()).toTypedArray()
								imageHeight = (imageWidth / (aspArr[0]
									.toFloat() / aspArr[1].toFloat())).toInt()
							}
						}
					} catch (e: Exception) {
					}

					try {
						// The cast needs the image's parent to give RelativeLayout params; if it
						// fails, resizing is skipped but the image is still loaded.
						val imageLayoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
						imageLayoutParams.width = imageWidth
						imageLayoutParams.height = imageHeight
						imageView.layoutParams = imageLayoutParams
					} catch (e: Exception) {
					}

					// override asks Glide to decode at the same pixel size as the view.
					Glide.with(VectorApp.getInstance()).load(footerElement.image).override(imageWidth, imageHeight)
						.R().S()
						.into(imageView)
				}

				// Set description
				if (footerElement.descriptionLn != null && footerElement.descriptionLn
						.trim { it <= ' ' }.isNotEmpty()
				) {
					// The else branch always applies when the localized text is blank, since the
					// outer check already guarantees that description has text.
					descriptionView.text = footerElement.descriptionLn
				} else if (footerElement.description != null && footerElement.description
						.trim { it <= ' ' }.isNotEmpty()
				) {
					descriptionView.text = footerElement.description
				}

				// Set items
				if (footerElement.data != null && footerElement.data.size > 0) {
					// Only the first data entry is used; the text is cleared when both of its
					// fields are blank so that a recycled holder does not show stale text.
					val item = footerElement.data.get(0)

					if (item.textLn != null && item.textLn.trim { it <= ' ' }.isNotEmpty()) {
						subDescriptionView.text = item.textLn
					} else if (item.text != null && item.text.trim { it <= ' ' }.isNotEmpty()) {
						subDescriptionView.text = item.text
					} else {
						subDescriptionView.text = ""
					}

					dataLayout.visibility = View.VISIBLE
					subDescriptionView.visibility = View.VISIBLE
				} else {
					dataLayout.visibility = View.GONE
					subDescriptionView.visibility = View.GONE
				}

				// Set Listener
				container.visibility = View.VISIBLE

				// Tracking is wrapped separately so that a tracking failure does not stop the
				// navigation below; with a blank path, the tap only tracks.
				container.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
						try {
							AnalyticsTracker.getInstance().trackEvent("hmpage", "jdpartner")
						} catch (e: Exception) {
						}
						if (footerElement.path != null && !footerElement.path.trim { it <= ' ' }.isEmpty()) {
							val path = footerElement.path
							// A pathType of "1", compared without regard to case, goes to
							// HomepageHelper.openUrl; other values open through AnalyticsTracker
							// as "home_promo_banner".
							if ("1".equals(footerElement.pathType, ignoreCase = true)) {
								HomepageHelper.openUrl(mActivity, path, "Justdial")
							} else {
								AnalyticsTracker.getInstance()
									.openWebUrl(mActivity, path, null, "home_promo_banner")
							}
						}
					}
				})


				// Set Listener
				dataLayout.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
						try {
							AnalyticsTracker.getInstance().trackEvent("hmpage", "jdpartner")
						} catch (e: Exception) {
						}
						val path: String

						// Path choice: the first data entry's own path and type come first, then
						// the section's path and pathType; if both are blank, the tap does nothing
						// beyond tracking.
						if (footerElement.data != null && footerElement.data.size > 0) {
							val item = footerElement.data.get(0)
							if (item.path != null && !item.path.trim { it <= ' ' }.isEmpty()) {
								path = item.path
								// Here the routing reads the data entry's type, not the section's
								// pathType.
								if ("1".equals(footerElement.data.get(0).type, ignoreCase = true)) {
									HomepageHelper.openUrl(mActivity, path, "Justdial")
								} else {
									AnalyticsTracker.getInstance()
										.openWebUrl(mActivity, path, null, "home_promo_banner")
								}
							} else if (footerElement.path != null && !footerElement.path
									.trim { it <= ' ' }.isEmpty()
							) {
								path = footerElement.path
								if ("1".equals(footerElement.pathType, ignoreCase = true)) {
									HomepageHelper.openUrl(mActivity, path, "Justdial")
								} else {
									AnalyticsTracker.getInstance()
										.openWebUrl(mActivity, path, null, "home_promo_banner")
								}
							}
						} else if (footerElement.path != null && !footerElement.path
								.trim { it <= ' ' }.isEmpty()
						) {
							path = footerElement.path
							if ("1".equals(footerElement.pathType, ignoreCase = true)) {
								HomepageHelper.openUrl(mActivity, path, "Justdial")
							} else {
								AnalyticsTracker.getInstance()
									.openWebUrl(mActivity, path, null, "home_promo_banner")
							}
						}
					}
				})
			} else {
				// No visible description, so the whole card is hidden, including any image or
				// listeners from an earlier bind.
				container.visibility = View.GONE
			}
		} catch (e: Exception) {
		}
	}
}
