/*
 * Lays out three equal square cards in one row and fills each one's title, value and coloured
 * label from the first three WeatherDay entries. Card size comes once, at construction, from the
 * screen width. bind writes card 1, then 2, then 3 inside one try, so an error stops the cards
 * that follow. Each "today" highlight sits in its own inner try, so a failure there does not stop
 * the next card.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp

/**
 * Displays three square cards side by side, filled from the first three list items.
 */
class BookingCardsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val header: TextView?
    private val title1: TextView?
    private val value1: TextView?
    private val label1: TextView?
    private val title2: TextView?
    private val value2: TextView?
    private val label2: TextView?
    private val title3: TextView?
    private val value3: TextView?
    private val label3: TextView?
    private val layout1: LinearLayout?
    private val layout2: LinearLayout?
    private val layout3: LinearLayout?
    private val card1: CardView?
    private val card2: CardView?
    private val card3: CardView?
    private val card1Background: Drawable?
    private val card2Background: Drawable?
    private val card3Background: Drawable?

    private val width: Int
    private val height: Int

    init {
        header = itemView.findViewById(R.id.header)
        title1 = itemView.findViewById(R.id.title1)
        value1 = itemView.findViewById(R.id.value1)
        label1 = itemView.findViewById(R.id.label1)
        title2 = itemView.findViewById(R.id.title2)
        value2 = itemView.findViewById(R.id.value2)
        label2 = itemView.findViewById(R.id.label2)
        title3 = itemView.findViewById(R.id.title3)
        value3 = itemView.findViewById(R.id.value3)
        label3 = itemView.findViewById(R.id.label3)
        layout1 = itemView.findViewById(R.id.layout1)
        layout2 = itemView.findViewById(R.id.layout2)
        layout3 = itemView.findViewById(R.id.layout3)
        card1 = itemView.findViewById(R.id.card1)
        card2 = itemView.findViewById(R.id.card2)
        card3 = itemView.findViewById(R.id.card3)
        card1Background = card1?.background
        card2Background = card2?.background
        card3Background = card3?.background

        // A third of the screen width less 64 pixels; a 1080 px wide screen gives 360 - 64 = 296
        // px. Height is set equal below so the cards are square.
        width = VectorApp.getInstance().resources.displayMetrics.widthPixels / 3 - 64
        height = width
    }

    /**
     * Needs a non-null list with at least three entries. A null list or a shorter one throws
     * inside the try, leaving the cards already filled as they are and skipping the rest.
     */
    fun bind(activity: Activity?, cards: ArrayList<WeatherDay>?) {
        try {
            // Card 1
            layout1!!.layoutParams.width = width
            layout1.layoutParams.height = height
            title1!!.text = cards!![0].date
            value1!!.text = cards[0].temperature
            label1!!.text = cards[0].status
            // Color.parseColor throws on a string it cannot parse, which ends this bind through
            // the outer catch.
            label1.setTextColor(Color.parseColor(cards[0].color))
            try {
                // The date is compared to "today" ignoring case, and only a match gets the tinted
                // background.
                if (cards[0].date != null && cards[0].date!!.equals("today", ignoreCase = true)) {
                    card1?.setBackgroundColor(Color.parseColor("#70e9f5fe"))
                } else {
                    card1?.background = card1Background
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Card 2
            layout2!!.layoutParams.width = width
            layout2.layoutParams.height = height
            title2!!.text = cards[1].date
            value2!!.text = cards[1].temperature
            label2!!.text = cards[1].status
            label2.setTextColor(Color.parseColor(cards[1].color))
            try {
                if (cards[1].date != null && cards[1].date!!.equals("today", ignoreCase = true)) {
                    card2?.setBackgroundColor(Color.parseColor("#70e9f5fe"))
                } else {
                    card2?.background = card2Background
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Card 3
            layout3!!.layoutParams.width = width
            layout3.layoutParams.height = height
            // Here the colour is set before the texts, so an unparsable colour leaves all of card
            // 3's texts unset.
            label3!!.setTextColor(Color.parseColor(cards[2].color))
            title3!!.text = cards[2].date
            value3!!.text = cards[2].temperature
            label3.text = cards[2].status
            try {
                if (cards[2].date != null && cards[2].date!!.equals("today", ignoreCase = true)) {
                    card3?.setBackgroundColor(Color.parseColor("#70e9f5fe"))
                } else {
                    card3?.background = card3Background
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
