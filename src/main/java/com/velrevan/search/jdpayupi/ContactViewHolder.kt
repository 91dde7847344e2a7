/*
 * Fills one reused row of a send-money search list from a SendMoneySearchModel and passes taps on
 * the row to an ActionCallback. bind checks the model's data shapes in a fixed order: contactData,
 * then validateVpaModel, then noContactData, and otherwise the model's own value, city and id.
 * Each branch sets the name and number texts, the pay badge, and either a picture or a coloured
 * initial circle; the noContactData branch can also hide the whole row. Visibility is written in
 * every branch because the same views carry a different model on each bind. Nearly every step sits
 * in its own try block whose failure is ignored, so an exception abandons only the step or branch
 * it occurs in.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.CircleTransformation
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import java.util.Locale
import java.util.Random

/**
 * Child views are looked up once, when the holder is created. Every use dereferences them with !!,
 * so a row layout missing one of these ids makes bind throw into its outer catch, leaving the row
 * partly bound.
 */
class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Row root: bind shows or hides the whole entry through it, and it receives the click listener
     * at the end of bind.
     */
    private var container: RelativeLayout? = itemView.findViewById(R.id.element)
    private var profileImage: ImageView? = itemView.findViewById(R.id.icon)
    /**
     * Shown only for contact rows whose jdpay flag is "1". Every other branch sets it to GONE.
     */
    private var payBadge: ImageView? = itemView.findViewById(R.id.payBadge)
    private var nameText: TextView? = itemView.findViewById(com.visa.R.id.text)
    private var numberText: TextView? = itemView.findViewById(R.id.number_text)
    /**
     * Visible only while a noContactData row has no response yet and isCached is true. bind hides
     * it at the start of every call.
     */
    private var progressBar: ProgressBar? = itemView.findViewById(R.id.jpay_progress)

    // Shown instead of the picture: a coloured circle with the name's initial
    private var initialsLayout: RelativeLayout? = itemView.findViewById(R.id.initialsLayout)
    /**
     * Holds the single letter drawn inside initialsLayout when no picture is shown.
     */
    private var initialsText: TextView? = itemView.findViewById(R.id.initialsText)

    /**
     * Background resources for the initial circle. One is chosen at random on each bind, so the
     * same contact can get a different colour each time its row is rebound.
     */
    val colors: IntArray = JdPayActivity.iconIds
    /**
     * Shared by all initial-circle branches and by the image-failure listener, which picks a
     * colour later, when Glide reports an error.
     */
    private val random: Random = Random()
    /**
     * Resets shared visibility, then fills the row from the first non-null of contactData,
     * validateVpaModel and noContactData, falling back to value/city/id. Last, it attaches the
     * click listener. activity is not read here. Any uncaught exception is swallowed by the outer
     * catch, and the listener is then not attached on that call.
     */
    fun bind(activity: Activity?, model: SendMoneySearchModel, callback: ActionCallback) {
        try {
            // These three are reset before branching because a recycled row may still show another
            // model's loader, initials or hidden state.
            initialsLayout!!.visibility = View.GONE
            progressBar!!.visibility = View.GONE
            container!!.visibility = View.VISIBLE
            // A saved contact: name, number, picture or initials, and the pay badge.
            if (model.contactData != null) {
                container!!.setVisibility(View.VISIBLE);
                // A name that is only whitespace counts as missing, and the name text is hidden.
                if (model.contactData.name != null && model.contactData.name!!.trim()
                        .toString().length > 0
                ) {
                    try {
                        HomepageUtils.setHtmlTextCompat(
                            model.contactData.name!!.replace(Regex("[^a-zA-Z0-9]"), " "),
                            nameText
                        )
                    } catch (e: Exception) {
                        // If the cleaned-up call throws, the raw name is set instead, so the row
                        // still gets a name.
                        HomepageUtils.setHtmlTextCompat(model.contactData.name, nameText)
                    }
                    nameText!!.setVisibility(View.VISIBLE)
                } else {
                    nameText!!.setVisibility(View.GONE)
                }
                // Presence is judged on number, but the text shown is rawnumber.
                if (model.contactData.number != null && model.contactData.number!!.trim()
                        .toString().length > 0
                ) {
                    HomepageUtils.setHtmlTextCompat(model.contactData.rawnumber, numberText)
                    numberText!!.setVisibility(View.VISIBLE)
                } else {
                    numberText!!.setVisibility(View.GONE)
                }
                // Picture priority: profilepic first, then displayPicture, then initials. A blank
                // value, or one that trims to "profilepic/defaultpic.jpg", counts as no picture.
                if (model.contactData.profilepic != null && model.contactData.profilepic!!.trim { it <= ' ' }
                        .toString().length > 0 && "profilepic/defaultpic.jpg" != model.contactData.profilepic!!.trim { it <= ' ' }
                        .toString()
                ) {
                    profileImage!!.setVisibility(View.VISIBLE)
                    initialsLayout!!.setVisibility(View.GONE)
                    // Loaded as a bitmap from the parsed URI through the application-wide Glide
                    // instance. The loadersquare drawable is the error image, set before into starts the
                    // request.
                    val res = Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(model.contactData.profilepic)).asBitmap()
                    res.error(R.drawable.loadersquare)
                    res.into(profileImage)
                } else {
                    // Second choice, with the same blank and default-path rules as profilepic.
                    if (model.contactData.displayPicture != null && model.contactData.displayPicture!!.trim { it <= ' ' }
                            .toString().length > 0 && "profilepic/defaultpic.jpg" != model.contactData.displayPicture!!.trim { it <= ' ' }
                            .toString()
                    ) {
                        profileImage!!.setVisibility(View.VISIBLE)
                        initialsLayout!!.setVisibility(View.GONE)
                        val res =
                            Glide.with(VectorApp.getInstance()).load(Uri.parse(model.contactData.displayPicture))
                                .asBitmap()
                        res.error(R.drawable.loadersquare)
                        res.into(profileImage)
                    } else {
                        // No usable picture: the image is hidden and the initial circle is shown
                        // in its place.
                        profileImage!!.setVisibility(View.GONE)
                        initialsLayout!!.setVisibility(View.VISIBLE)
                        try {
                            // If colors is empty, nextInt(0) throws IllegalArgumentException. The
                            // empty catch then leaves the circle's previous background in place.
                            val i = random.nextInt(colors.size)
                            initialsLayout!!.setBackgroundResource(colors[i])
                        } catch (e: Exception) {
                        }
                        try {
                            if (model.contactData.name != null && model.contactData.name!!.trim()
                                    .toString().length > 0
                            ) {
                                // The circle shows HomepageUtils.firstLetterUpper of the name. A
                                // blank name gives an empty circle.
                                initialsText!!.setText(HomepageUtils.firstLetterUpper(model.contactData.name))
                            } else {
                                initialsText!!.setText("")
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                try {
                    // The badge shows only for a non-blank value equal to "1", ignoring case. The
                    // equality test uses the untrimmed value, so " 1" passes the blank check but
                    // fails equals and hides the badge. Any exception also hides it.
                    if (model.contactData.jdpay != null && model.contactData.jdpay!!.trim { it <= ' ' }
                            .toString().length > 0 && model.contactData.jdpay.equals("1", true)
                    ) {
                        payBadge!!.setVisibility(View.VISIBLE)
                    } else {
                        payBadge!!.setVisibility(View.GONE)
                    }
                } catch (e: java.lang.Exception) {
                    payBadge!!.setVisibility(View.GONE)
                }
            } else if (model.validateVpaModel != null) {
                // A payment address that has already been validated. It never shows a number or a
                // badge.
                container!!.setVisibility(View.VISIBLE);
                payBadge!!.setVisibility(View.GONE)
                if (model.validateVpaModel.name != null && model.validateVpaModel.name!!.trim()
                        .toString().length > 0
                ) {
                    try {
                        HomepageUtils.setHtmlTextCompat(
                            model.validateVpaModel.name!!.replace(Regex("[^a-zA-Z0-9]"), " "),
                            nameText
                        )
                    } catch (e: Exception) {
                        HomepageUtils.setHtmlTextCompat(model.validateVpaModel.name, nameText)
                    }
                    nameText!!.setVisibility(View.VISIBLE)
                } else {
                    nameText!!.setVisibility(View.GONE)
                }
                numberText!!.setVisibility(View.GONE)
                try {
                    // A non-blank image goes through ImageLoader. Otherwise the initial circle is
                    // shown, using the validated name's first letter.
                    if (model.validateVpaModel.image != null && model.validateVpaModel.image!!.trim()
                            .toString().length > 0
                    ) {
                        profileImage!!.setVisibility(View.VISIBLE)
                        initialsLayout!!.setVisibility(View.GONE)
                        // The same call is used in all three ImageLoader branches: arguments 0, 0,
                        // SCALE_BLUR mode, the loadersquare placeholder and Priority.HIGH.
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            profileImage,
                            model.validateVpaModel.image,
                            0,
                            0,
                            ImageLoader.SCALE_BLUR,
                            R.drawable.loadersquare,
                            Priority.HIGH
                        )
                    } else {
                        profileImage!!.setVisibility(View.GONE)
                        initialsLayout!!.setVisibility(View.VISIBLE)
                        try {
                            val i = random.nextInt(colors.size)
                            initialsLayout!!.setBackgroundResource(colors[i])
                        } catch (e: Exception) {
                        }
                        if (model.validateVpaModel.name != null && model.validateVpaModel.name!!.trim()
                                .toString().length > 0
                        ) {
                            initialsText!!.setText(HomepageUtils.firstLetterUpper(model.validateVpaModel.name))
                        } else {
                            initialsText!!.setText("")
                        }
                    }
                } catch (e: Exception) {
                }
            } else if (model.noContactData != null) {
                // An unsaved number whose lookup may still be running. Which path runs depends on
                // whether response exists and on isSuccess.
                payBadge!!.setVisibility(View.GONE)
                // No response yet: the row is filled with "New Contact", the number and a
                // placeholder, then hidden. progressBar follows isCached even though the
                // container holding the row is GONE.
                if (model.noContactData.data == null) {
                    if (model.noContactData!!.isCached) {
                        progressBar!!.setVisibility(View.VISIBLE)
                    } else {
                        progressBar!!.setVisibility(View.GONE)
                    }
                    HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                    HomepageUtils.setHtmlTextCompat(model.noContactData!!.message, numberText)
                    Glide.with(VectorApp.getInstance()).load(R.drawable.loadersquare)
                        .asBitmap()
                        .into(profileImage)
                    // The row stays hidden until a response arrives and a later bind resolves a
                    // name.
                    container!!.setVisibility(View.GONE)
                } else if (model.noContactData.isSuccess) {
                    try {
                        var vpaDetails: VpaDetails? = null
                        val response = model.noContactData!!.data
                        // Details are built only when results.isvalid is the string "0". Any other
                        // value leaves vpaDetails null, and the placeholder below is used.
                        if (response != null && response.optJSONObject("results") != null
                            && "0" == response.optJSONObject("results").optString("isvalid")
                        ) {
                            // The results object's JSON text and the VpaDetails class are passed
                            // to formParams.fromJson, and its return becomes vpaDetails.
                            vpaDetails =
                                VectorApp.getInstance().formParams.fromJson(
                                    response.optJSONObject("results").toString(),
                                    VpaDetails::class.java
                                )
                        }
                        // A resolved, non-blank name makes the row visible. Details without a name
                        // keep it hidden under "New Contact".
                        if (vpaDetails != null) {
                            if (vpaDetails.name != null && vpaDetails.name!!.trim()
                                    .toString().length > 0
                            ) {
                                HomepageUtils.setHtmlTextCompat(vpaDetails.name, nameText)
                                container!!.setVisibility(View.VISIBLE);
                            } else {
                                HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                                container!!.setVisibility(View.GONE)
                            }

                            // The number is always the one typed for the lookup, not a value taken
                            // from the response.
                            HomepageUtils.setHtmlTextCompat(model.noContactData.message, numberText)

                            if (vpaDetails.image != null && vpaDetails.image!!.trim()
                                    .toString().length > 0
                            ) {
                                profileImage!!.setVisibility(View.VISIBLE)
                                initialsLayout!!.setVisibility(View.GONE)
                                ImageLoader.getInstance()
                                    .loadImageWithDefaultListener(
                                        profileImage,
                                        vpaDetails.image,
                                        0,
                                        0,
                                        ImageLoader.SCALE_BLUR,
                                        R.drawable.loadersquare,
                                        Priority.HIGH
                                    )
                            } else {
                                profileImage!!.setVisibility(View.GONE)
                                initialsLayout!!.setVisibility(View.VISIBLE)
                                try {
                                    val i = random.nextInt(colors.size)
                                    initialsLayout!!.setBackgroundResource(colors[i])
                                } catch (e: java.lang.Exception) {
                                }
                                if (vpaDetails.name != null && vpaDetails.name!!.trim()
                                        .toString().length > 0
                                ) {
                                    initialsText!!.setText(HomepageUtils.firstLetterUpper(vpaDetails.name))
                                } else {
                                    initialsText!!.setText("")
                                }
                            }
                        } else {
                            // Either "results" is missing or isvalid is not "0", so the same
                            // hidden placeholder is used as while loading.
                            HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                            HomepageUtils.setHtmlTextCompat(model.noContactData!!.message, numberText)
                            Glide.with(VectorApp.getInstance()).load(R.drawable.loadersquare)
                                .asBitmap()
                                .into(profileImage)
                            container!!.setVisibility(View.GONE)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // In this response shape, the details are nested under data.vpa.results.
                    var vpaDetails: VpaDetails? = null
                    try {
                        // No "data" object means the hidden "New Contact" placeholder.
                        if (model.noContactData!!.data
                                .optJSONObject("data") == null
                        ) {
                            HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                            HomepageUtils.setHtmlTextCompat(model.noContactData!!.message, numberText)
                            Glide.with(VectorApp.getInstance()).load(R.drawable.loadersquare)
                                .asBitmap()
                                .into(profileImage)
                            container!!.setVisibility(View.GONE)
                        } else {
                            // Same placeholder when "data" exists but has no "vpa" object.
                            if (model.noContactData!!.data
                                    .optJSONObject("data").optJSONObject("vpa") === null
                            ) {
                                HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                                HomepageUtils.setHtmlTextCompat(model.noContactData!!.message, numberText)
                                Glide.with(VectorApp.getInstance()).load(R.drawable.loadersquare)
                                    .asBitmap()
                                    .into(profileImage)
                                container!!.setVisibility(View.GONE)
                            } else if ("0" == model.noContactData!!.data
                                    .optJSONObject("data").optJSONObject("vpa")
                                    .optJSONObject("results").optString("isvalid")
                            ) {
                                // Reached only when data.vpa.results.isvalid is "0". If "vpa" has
                                // no "results" object, optJSONObject returns null, the chained
                                // optString throws, and the catch below shows the placeholder.
                                vpaDetails =
                                    VectorApp.getInstance().formParams.fromJson(
                                        model!!.noContactData!!.data
                                            .optJSONObject("data").optJSONObject("vpa")
                                            .optJSONObject("results").toString(),
                                        VpaDetails::class.java
                                    )
                            }
                        }
                        // Same rules as the top-level shape: a name shows the row, a missing name
                        // hides it, and an image or initials fill the avatar.
                        if (vpaDetails != null) {
                            if (vpaDetails.name != null && vpaDetails.name!!.trim()
                                    .toString().length > 0
                            ) {
                                HomepageUtils.setHtmlTextCompat(vpaDetails.name, nameText)
                                container!!.setVisibility(View.VISIBLE);
                            } else {
                                HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                                container!!.setVisibility(View.GONE)
                            }

                            HomepageUtils.setHtmlTextCompat(model.noContactData.message, numberText)

                            if (vpaDetails.image != null && vpaDetails.image!!.trim()
                                    .toString().length > 0
                            ) {
                                profileImage!!.setVisibility(View.VISIBLE)
                                initialsLayout!!.setVisibility(View.GONE)
                                ImageLoader.getInstance()
                                    .loadImageWithDefaultListener(
                                        profileImage,
                                        vpaDetails.image,
                                        0,
                                        0,
                                        ImageLoader.SCALE_BLUR,
                                        R.drawable.loadersquare,
                                        Priority.HIGH
                                    )
                            } else {
                                profileImage!!.setVisibility(View.GONE)
                                initialsLayout!!.setVisibility(View.VISIBLE)
                                try {
                                    val i = random.nextInt(colors.size)
                                    initialsLayout!!.setBackgroundResource(colors[i])
                                } catch (e: java.lang.Exception) {
                                }
                                try {
                                    if (vpaDetails.name != null && vpaDetails.name!!.trim()
                                            .toString().length > 0
                                    ) {
                                        initialsText!!.setText(HomepageUtils.firstLetterUpper(vpaDetails.name))
                                    } else {
                                        initialsText!!.setText("")
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any parse or view failure above ends here and shows the hidden "New
                        // Contact" placeholder.
                        try {
                            HomepageUtils.setHtmlTextCompat("New Contact", nameText)
                            HomepageUtils.setHtmlTextCompat(model.noContactData!!.message, numberText)
                            Glide.with(VectorApp.getInstance()).load(R.drawable.loadersquare)
                                .asBitmap()
                                .into(profileImage)
                            container!!.setVisibility(View.GONE)
                        } catch (ee: Exception) {
                            // If even the placeholder fails, bind returns at once, so the click
                            // listener below is not attached on this call.
                            return
                        }
                    }
                }
            } else {
                // Fallback shape: a plain entry with no contact or address data. It shows only
                // value as its name, and its picture comes from city and id.
                container!!.setVisibility(View.VISIBLE);
                payBadge!!.setVisibility(View.GONE)
                initialsLayout!!.setVisibility(View.GONE)
                if (model.value != null && model.value.trim()
                        .toString().length > 0
                ) {
                    HomepageUtils.setHtmlTextCompat(model.value, nameText)
                    nameText!!.setVisibility(View.VISIBLE)
                } else {
                    nameText!!.setVisibility(View.GONE)
                }
                numberText!!.setVisibility(View.GONE)
                try {

                    // The image address is built from the lowercased city and the id. For example,
                    // city "Pune" and id 42 give a path ending in pune/42.jpg. A null city throws,
                    // which skips the whole picture step.
                    val comppic =
                        "https:" + "//images.example/checkin/" + model.city.lowercase(Locale.getDefault()) + "/" + model.id + ".jpg"

                    try {
                        // The built address is stored back on the model. A failure to assign it is
                        // ignored, and the load still proceeds.
                        model.setComppic(comppic)
                    } catch (e: Exception) {
                    }

                    // Both the image and the initials stay hidden until the listener below reports
                    // success or failure.
                    profileImage!!.setVisibility(View.GONE)
                    initialsLayout!!.setVisibility(View.GONE)
                    // The request is typed by the String address, which matches the listener's
                    // RequestListener<String, GlideDrawable>. bitmapTransform receives a CircleTransformation.
                    // DiskCacheStrategy.ALL caches both the source and the transformed image. The
                    // loadersquare drawable is the error image.
                    val req = Glide.with(VectorApp.getInstance()).load(comppic)
                    req.dontAnimate()
                    req.crossFade()
                    req.bitmapTransform(CircleTransformation(VectorApp.getInstance()))
                    req.diskCacheStrategy(DiskCacheStrategy.ALL)
                    req.error(R.drawable.loadersquare)
                    req.listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(
                            e: Exception,
                            imageUrl: String?,
                            target: Target<GlideDrawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On a failed load, the initial circle replaces the image with a
                            // random colour. The letter is taken from model.oval when value is
                            // non-blank, and is empty otherwise.
                            try {
                                profileImage!!.setVisibility(View.GONE)
                                initialsLayout!!.setVisibility(View.VISIBLE)
                                try {
                                    val i = random.nextInt(colors.size)
                                    initialsLayout!!.setBackgroundResource(colors[i])
                                } catch (e: java.lang.Exception) {
                                }
                                if (model.value != null && model.value.trim()
                                        .toString().length > 0
                                ) {
                                    initialsText!!.setText(
                                        HomepageUtils.firstLetterUpper(
                                            model.oval
                                        )
                                    )
                                } else {
                                    initialsText!!.setText("")
                                }
                            } catch (ee: Exception) {
                            }
                            // Returning false leaves Glide to carry out its own failure handling
                            // on the target as well.
                            return false
                        }

                        override fun onResourceReady(
                            resource: GlideDrawable?,
                            imageUrl: String?,
                            target: Target<GlideDrawable>,
                            isFromMemoryCache: Boolean,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                // On success, the image is revealed and the initials hidden.
                                // Returning false lets Glide set the drawable on profileImage
                                // itself.
                                profileImage!!.setVisibility(View.VISIBLE)
                                initialsLayout!!.setVisibility(View.GONE)
                            } catch (ee: Exception) {
                            }
                            return false
                        }
                    })
                    // The request starts only here, after the listener is in place, so both
                    // callbacks fire for this load.
                    req.into(profileImage)
                } catch (e: Exception) {
                }
            }
            // Every bind replaces the previous listener, so a tap always reports the model most
            // recently bound to this row, whichever branch ran.
            container!!.setOnClickListener { v: View? -> onTabClicked(callback, model, v) }
        } catch (e: Exception) {
        }
    }

    /**
     * Hands the bound model to callback.onAppSelected.
     */
    private fun onTabClicked(callback: ActionCallback, tab: SendMoneySearchModel, v: View?) {
        callback.onAppSelected(tab)
    }
}
