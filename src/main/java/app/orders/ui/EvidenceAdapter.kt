/*
 * Binds a list of evidence URLs into the dispute dialog, one icon per entry. An entry whose URL
 * contains ".pdf" gets a fixed document icon and opens in PdfViewActivity; any other entry is
 * loaded as an image and opens in an in-app web view. Either click first dismisses the owning
 * DisputeDetailsDialog and then starts the next screen.
 */
package app.orders.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.PdfViewActivity
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader

class EvidenceAdapter(private val activity: Activity, private val images: ArrayList<String>,
    private val dialog: DisputeDetailsDialog
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.image_item, viewGroup, false)
        return EvidenceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is EvidenceViewHolder) {
            // A plain substring test, so ".pdf" anywhere in the URL, including a query string,
            // makes the entry a document.
            if (images[i].contains(".pdf")) {
                viewHolder.getIcon()!!
                    .setImageDrawable(VectorApp.getInstance().getDrawable(R.drawable.post_query_doc))
            } else {
                // Other entries are fetched by URL through ImageLoader at normal priority, with no
                // target size and no scaling.
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    viewHolder.getIcon(), images[i], 0, 0, ImageLoader.SCALE_NONE,
                    R.drawable.ic_dealer_default, Priority.NORMAL
                )
            }
            // The thumbnail view is always hidden, so only the icon view represents the entry.
            viewHolder.getThumbnail()!!.visibility = View.GONE
            // The listener captures this bind's position i; a recycled holder gets a fresh
            // listener on its next bind.
            viewHolder.getIcon()!!.setOnClickListener {
                if (images[i].contains(".pdf")) {
                    openPdf(images[i])
                } else {
                    dialog.dismiss()
                    HomepageUtils.launchInternalWebview(activity, images[i], "")
                }
            }
        }
    }

    /**
     * PdfViewActivity receives the URL under "filetosendpath" together with the "pdf" flag set to
     * true.
     */
    private fun openPdf(url: String) {
        dialog!!.dismiss()
        val intent = Intent(activity, PdfViewActivity::class.java)
        intent.putExtra("pdf", true)
        intent.putExtra("filetosendpath", url)
        activity.startActivity(intent)
    }

    /**
     * Looks up the two image views of image_item once per row view; callers apply !! to both, so
     * both ids must exist in that layout.
     */
    inner class EvidenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnailView: AppCompatImageView? = itemView.findViewById(R.id.document_thumbnailView)
        private val iconView: ImageView? = itemView.findViewById(R.id.document_iconView)

        fun getThumbnail(): AppCompatImageView? {
            return thumbnailView
        }

        fun getIcon(): ImageView? {
            return iconView
        }
    }
}
