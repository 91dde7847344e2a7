/*
 * Binds a list of tracking checkpoints into RecyclerView rows that show each checkpoint's
 * location, message and time in reverse order. onCreateViewHolder inflates the row layout, and
 * RowHolder looks up the row's views once. onBindViewHolder then turns each adapter position into
 * a list index counted from the end and fills those views. The list is held by reference, so its
 * size at bind time sets the row count.
 */
package app.order.track

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.jdmart.buyersflow.TrackingCheckpoint
import com.visa.R

class TrackAdapter(it: Activity, private var data: MutableList<TrackingCheckpoint>) : RecyclerView.Adapter<TrackAdapter.RowHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * Position 0 reads the last element. With 4 checkpoints, position 0 reads index 3 and position
     * 3 reads index 0.
     */
    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Rows are shown from the last checkpoint to the first
        val item = data.get(data.size - 1 - position)
        holder.getLocation().setText(item.location)
        holder.getMsg().setText(item.message)
        holder.getTime().setText(item.checkpointTime)
        // Only the top row, which shows the last checkpoint, hides dot1 and divider1 and shows
        // dot2 and divider2.
        if (position == 0) {
            holder.getDot1().visibility = View.GONE
            holder.getDot2().visibility = View.VISIBLE

            holder.getDivider2().visibility = View.VISIBLE
            holder.getDivider1().visibility = View.GONE
        } else {
            holder.getDot1().visibility = View.VISIBLE
            holder.getDot2().visibility = View.GONE

            holder.getDivider2().visibility = View.GONE
            holder.getDivider1().visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.raw_viewtrack, parent, false)
        return RowHolder(view)
    }


    /**
     * Each row view is looked up once when the holder is created, so binding only sets text and
     * visibility. divider1 and divider2 come from the ids view and view1.
     */
    inner class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val location: TextView = itemView.findViewById(R.id.location)
        private val msg: TextView = itemView.findViewById(R.id.msg)
        private val time: TextView = itemView.findViewById(R.id.time)

        private val dot1: AppCompatImageView = itemView.findViewById(R.id.dot1)
        private val dot2: AppCompatImageView = itemView.findViewById(R.id.dot2)
        private val divider1: View = itemView.findViewById(R.id.view)
        private val divider2: View = itemView.findViewById(R.id.view1)
        fun getDot1(): AppCompatImageView {
            return dot1
        }

        fun getDot2(): AppCompatImageView {
            return dot2
        }

        fun getLocation(): TextView {
            return location
        }

        fun getMsg(): TextView {
            return msg
        }

        fun getTime(): TextView {
            return time
        }
        fun getDivider1() : View{
            return divider1
        }
        fun getDivider2(): View{
            return divider2
        }
    }
}
