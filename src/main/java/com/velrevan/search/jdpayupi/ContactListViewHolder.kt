/*
 * Fills one contact row with a cleaned-up name, the raw number, an avatar and a JD pay badge or
 * label. The avatar is loaded with Glide from a picture URI, or is otherwise a drawable built from
 * the name's first character. bind runs inside a try block that swallows any exception, so a
 * failure leaves the row partly filled with nothing reported, though the badge and the tap still
 * follow this contact. Tapping the row passes the contact model to PaymentCallback.onContactChosen.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.justdialconatctdatabse.ContactListModel
import com.velrevan.search.shopfront.util.ImageViewRounded
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import java.util.Random

class ContactListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var container: RelativeLayout
    private var avatarView: ImageViewRounded
    private var defaultImage: ImageView
    private var jdpayBadge: ImageView
    private var nameText: TextView
    private var numberText: TextView
    private var jdpayLabel: TextView
    private val generator = Random()

    private var avatarColors: ColorGenerator = ColorGenerator.MATERIAL

    /**
     * The views are looked up once per holder and reused for every contact bound to it.
     */
    init {
        container = itemView.findViewById(R.id.contact_listitem)
        avatarView = itemView.findViewById(R.id.image_view)
        defaultImage = itemView.findViewById(R.id.image_txt)
        jdpayBadge = itemView.findViewById(R.id.jdpay_flag_image)
        nameText = itemView.findViewById(R.id.image_title)
        numberText = itemView.findViewById(R.id.image_number)
        jdpayLabel = itemView.findViewById(R.id.contact_list_jdpay_textView)


    }

    fun bind(activity: Activity?, tabData: ContactPaymentInfo, callback: PaymentCallback, position: Int) {
        try {
            val userContact = tabData.contactModel

            try {
                var contactTitle = userContact.name as CharSequence
                // Every character outside ASCII letters and digits becomes a space, so "A.B-C"
                // shows as "A B C". A null name makes the cast throw, and the catch then shows the
                // name as it is.
                var tempnew = Regex("[^a-zA-Z0-9]").replace(contactTitle, " ")
                nameText.text = tempnew

            } catch (e: Exception) {
                nameText.text = userContact.name
            }


            numberText.text = userContact.rawnumber


            // Prefer the profile picture, then the display picture, else a letter avatar
            if (userContact.profilepic != null && userContact.profilepic.trim().toString().length > 0 && "profilepic/defaultpic.jpg" != userContact.profilepic.trim().toString()) {
                // A picture counts only if it is non-null, not blank after trimming and not equal
                // to "profilepic/defaultpic.jpg". Both image views are cleared before loading so a
                // reused row does not keep the previous contact's image.
                avatarView.setImageDrawable(null)
                defaultImage.setImageDrawable(null)
                avatarView.visibility = View.VISIBLE
                Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(userContact.profilepic.trim().toString()))
                        .asBitmap()
                        .into(avatarView)
            } else if (userContact.displayPicture != null && userContact.displayPicture.trim().toString().length > 0 && "profilepic/defaultpic.jpg" != userContact.displayPicture.trim().toString()) {
                avatarView.setImageDrawable(null)
                defaultImage.setImageDrawable(null)
                avatarView.visibility = View.VISIBLE
                Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(userContact.displayPicture.trim().toString()))
                        .asBitmap()
                        .into(avatarView)
            } else {
                avatarView.setImageDrawable(null)
                defaultImage.setImageDrawable(null)
                avatarView.visibility = View.GONE
                defaultImage.visibility = View.VISIBLE

                // The first character of the trimmed name is used, or an empty string when the
                // name is null or empty, and it is passed with avatarColors.randomColor to build the
                // drawable.
                val word = if (userContact.name != null && userContact.name.trim().length > 0) userContact.name.trim().toString()[0].toString() else ""
                val temp: TextDrawable = TextDrawable.builder().buildRound(word, avatarColors.randomColor)
                defaultImage.setImageDrawable(temp)
            }


            // The badge shows only when jdpay equals "1" ignoring case, and the text label is then
            // hidden. Any other value, such as "0" or null, shows the label instead.
            if (userContact.jdpay != null && userContact.jdpay.trim().toString().length > 0 && userContact.jdpay.equals("1", ignoreCase = true)) {
                jdpayBadge.visibility = View.VISIBLE
                jdpayLabel.visibility = View.GONE
            } else {
                jdpayBadge.visibility = View.GONE
                jdpayLabel.visibility = View.VISIBLE

            }

            container.setOnClickListener { view ->
                var currentItem: ContactListModel = tabData.contactModel
                callback.onContactChosen(currentItem)
            }


        } catch (e: Exception) {
            jdpayBadge.visibility = View.GONE
            jdpayLabel.visibility = View.VISIBLE
            val contact = tabData.contactModel
            container.setOnClickListener(if (contact == null) null else View.OnClickListener { callback.onContactChosen(contact) })
        }
    }


}
