/*
 * One movie's row on a cinema's show-timings list: its name, the language, genre and duration
 * line, its poster and one chip per show. MovieTimeFragment fills ResultDetails with the movie
 * under other names (title the movie, rating the language, address the genre, website the
 * duration, phone the poster) and each show as an OfferDetail (details the time, note the booking
 * page, status the capacity label).
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.velrevan.search.R
import com.velrevan.search.detailpage.ResultDetails
import com.velrevan.search.detailpage.gl.MovieDetailsModel
import com.velrevan.search.homepage.AnalyticsTracker

class ShowtimesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val movieName: TextView = itemView.findViewById(R.id.movie_name)
    private val movieInfo: TextView = itemView.findViewById(R.id.movie_info)
    private val moviePoster: ImageView = itemView.findViewById(R.id.movie_poster)
    private val showTimes: FlexboxLayout = itemView.findViewById(R.id.show_times)

    fun bind(activity: Activity, item: ResultDetails, movieDetailsModel: MovieDetailsModel) {
        movieName.text = item.title
        movieInfo.text = listOf(item.rating, item.address, item.website)
            .filter { !it.isNullOrBlank() }
            .joinToString(" | ")
        if (!item.phone.isNullOrBlank()) {
            moviePoster.visibility = View.VISIBLE
            Glide.with(activity).load(item.phone).into(moviePoster)
        } else {
            moviePoster.visibility = View.GONE
        }

        // Holders are recycled, so the previous row's chips go first.
        showTimes.removeAllViews()
        val density = activity.resources.displayMetrics.density
        for (show in item.items ?: emptyList()) {
            val chip = TextView(activity)
            chip.text = show.details
            chip.textSize = 14f
            chip.setPadding((16 * density).toInt(), (8 * density).toInt(), (16 * density).toInt(), (8 * density).toInt())
            chip.background = ContextCompat.getDrawable(activity, R.drawable.btn_filter_bg_hover)
            // The capacity label's colour paints the time; a colour Color.parseColor rejects
            // keeps the primary colour.
            chip.setTextColor(ContextCompat.getColor(activity, R.color.color_primary))
            val color = show.status?.color
            if (!color.isNullOrBlank()) {
                try {
                    chip.setTextColor(Color.parseColor(color))
                } catch (e: Exception) {
                }
            }
            // A show opens its booking page when the cinema takes bookings and the show has one.
            val bookingUrl = show.note
            if (movieDetailsModel.isBookMovie && !bookingUrl.isNullOrBlank()) {
                chip.setOnClickListener { AnalyticsTracker.getInstance().openLink(activity, bookingUrl) }
            }
            showTimes.addView(chip)
        }
        showTimes.visibility = if (showTimes.childCount > 0) View.VISIBLE else View.GONE
    }
}
