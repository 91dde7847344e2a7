/*
 * The footer row of an on-demand service list: shows the tab's footer text, or hides itself when
 * there is none.
 */
package shared.widget.list.item.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.ondemandservice.TabListData

class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val footerText: TextView? = itemView.findViewById(R.id.footer_text)

    fun bindContent(activity: Activity?, data: TabListData?) {
        if (data != null && HomepageUtils.isNonEmpty(data.footerText)) {
            footerText?.text = data.footerText
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
        }
    }
}
