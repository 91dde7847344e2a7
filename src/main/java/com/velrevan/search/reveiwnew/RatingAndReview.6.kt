/*
 * Implements a rating and review screen that lays out positive and negative tag sections, a review
 * text box, a character counter and photo previews for the review type at selectedTypeIndex in
 * reviewModel. bindAllSections reads reviewModel, shows or hides each tag section, orders the
 * rows, and fills the review box, so reviewModel must be set before it runs. Selected tags are
 * kept per review type and rating in positiveTagMap and negativeTagMap. The tag adapters'
 * listeners share these maps with bindTagSection. returnResult reads the same key back to build
 * the activity result.
 */
package com.velrevan.search.reveiwnew

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.databinding.RatingRowBinding2
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewMainModelClass
import com.velrevan.search.reveiwnew.model.ReviewTags
import org.json.JSONObject

class RatingAndReview : BaseActivity(), ResponseListener,
    ServiceSearchListener {
    /**
     * Selected star value; together with selectedTypeIndex it forms the tag map key, e.g. index 0
     * and 4.0f give "04.0".
     */
    private var rating = 0f
    /**
     * Matches every character except ASCII letters, digits and space, so the counter can strip
     * punctuation before counting.
     */
    private val nonAlphanumericRegex: Regex = "[^a-zA-Z0-9 ]".toRegex()
    private val mpOrderItems = LinkedHashMap<String, Int>()
    private val positiveTagList = ArrayList<ReviewTags>()
    private val negativeTagList = ArrayList<ReviewTags>()
    /**
     * Index into reviewModel.typeReviewList, and also the key for ratingLabels, for the review
     * type now on screen.
     */
    private var selectedTypeIndex = 0 //local selected review type pos
    private lateinit var negativeTagMap: HashMap<String, ArrayList<ReviewTags>>
    private lateinit var positiveTagMap: HashMap<String, ArrayList<ReviewTags>>
    private lateinit var extraParams: HashMap<String, String>
    private var ratingJson = JSONObject()
    /**
     * Review text per review type index; bindAllSections prefers it over the model's stored review
     * when filling the box.
     */
    private lateinit var ratingLabels: HashMap<Int, String>
    /**
     * Refreshed from the current review type in bindAllSections; the review box is long-clickable
     * only when this type's value is non-zero.
     */
    private var copyText = 1
    private var revMandatory = 1
    private var minChar = 0
    lateinit var resultIntent: Intent
    private var scrollToPosition = false
    /**
     * Toggles only the right-hand drawable of the negative search box: it is shown while text is
     * present and cleared when the box is empty. The left search icon is always set.
     */
    private val negativeSearchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            mBinding.layoutTagNegative.searchLayout.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_search_icon,
                0,
                if (p0.toString().isEmpty()) 0 else R.drawable.ic_search,
                0
            )
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Used for the positive tag search box, so typing there re-runs validateReview(false).
     */
    private val reviewTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            validateReview(false)
        }
    }
    /**
     * Attached to the review box; it is detached while bindAllSections sets text programmatically,
     * so both calls run only on user edits.
     */
    private val reviewTextWatcher2: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            validateReview(false)
            updateGptVisibility()
        }
    }

    lateinit var extras: Bundle
    private lateinit var mBinding: ListingFragmentBinding
    private var reviewText: String? = null
    private lateinit var reviewModel: ReviewMainModelClass

    /**
     * Builds the activity result from the review box text, the rating and ratingJson, creating
     * resultIntent on first use. Tag ids come only from the map entry for the current type and
     * rating key; if no entry exists, the extras are empty lists rather than absent.
     */
    fun returnResult() {
        if (!::resultIntent.isInitialized) resultIntent = Intent()
        resultIntent.putExtra("userreview", mBinding.footerSection.etReview.text.toString())
        resultIntent.putExtra("userrating", rating.toString())


        var selectedTagsPositive = ArrayList<String>()
        var selectedTagsNegative = ArrayList<String>()
        // Same key format as bindTagSection uses when storing selections, e.g. "04.0"; a changed
        // rating or type yields a different entry.
        val pos = positiveTagMap[selectedTypeIndex.toString() + rating]
        pos?.let {
            for (tags in it) {
                selectedTagsPositive.add(tags.id.toString())
            }
        }

        val neg = negativeTagMap[selectedTypeIndex.toString() + rating]
        neg?.let {
            for (tags in it) {
                selectedTagsNegative.add(tags.id.toString())
            }
        }

        resultIntent.putExtra("userpositivetag", selectedTagsPositive)
        resultIntent.putExtra("usernegativetag", selectedTagsNegative)
        resultIntent.putExtra("updated_rating", ratingJson.toString())
        // Marks the result as OK whenever called; the caller decides when the activity finishes.
        setResult(RESULT_OK, resultIntent)
    }

    /**
     * Fills one tag section, either positive or negative, for the current type and rating. It
     * drops tags whose name is null or blank, and it restores an earlier selection for this key or
     * seeds it from the model's selected flags. The unselected list becomes every remaining item
     * not in the selection, and each list gets its own adapter with a listener that moves tags
     * between them.
     */
    fun bindTagSection(
        reviewTagItemBinding: RatingRowBinding2,
        header: String,
        mSelectedTagMap: HashMap<String, ArrayList<ReviewTags>>,
        mUnSelectedTag: ArrayList<ReviewTags>,
        textWatcher: TextWatcher,
        dataItems: ArrayList<ReviewTags>,
        isPositive: Boolean
    ) {
        reviewTagItemBinding.tvHeader.text = header

        val mSelectedTags = ArrayList<ReviewTags>()
        val toRemove = ArrayList<ReviewTags>()
        for (model in dataItems) {
            if (model.name == null || model.name?.isBlank() == true)
                toRemove.add(model)
        }

        // If an entry exists, mSelectedTags gets a copy of the stored list. Otherwise the new list
        // itself is stored, so later changes to it also appear in the map.
        if (mSelectedTagMap.get(
                selectedTypeIndex.toString() + rating
            ) != null
        ) {
            mSelectedTags.addAll(
                mSelectedTagMap.get(
                    selectedTypeIndex.toString() + rating
                )!!
            )
        } else {
            for (model in dataItems) {
                if (model.selected) mSelectedTags.add(model)
            }
            mSelectedTagMap.put(
                selectedTypeIndex.toString() + rating,
                mSelectedTags
            )
        }

        // Blank tags are removed after the map lookup, so they are also stripped from a restored
        // or freshly stored selection.
        dataItems.removeAll(toRemove)
        mSelectedTags.removeAll(toRemove)
        // mUnSelectedTag is a shared field list, so it is refilled in place instead of being
        // replaced; the adapter and listeners keep the same instance.
        mUnSelectedTag.clear()
        mUnSelectedTag.addAll(dataItems)
        mUnSelectedTag.removeAll(mSelectedTags)

        reviewTagItemBinding.rvTags.adapter = ReviewTagAdapter(
            this,
            mUnSelectedTag, TagSelection(
                TagAddListener(
                    mSelectedTags,
                    this,
                    mUnSelectedTag,
                    reviewTagItemBinding,
                    mSelectedTagMap,
                    isPositive
                )
            )
        )
        reviewTagItemBinding.rvSelectedTags.adapter = TagAdapter(
            this, mSelectedTags, TagSelection(
                TagRemoveListener(
                    mSelectedTags,
                    reviewTagItemBinding,
                    mUnSelectedTag,
                    this,
                    mSelectedTagMap,
                    isPositive

                )
            )
        )
        // The watcher is detached before the box is cleared so the reset does not trigger it, then
        // attached again.
        reviewTagItemBinding.searchLayout.etSearch.removeTextChangedListener(textWatcher)
        reviewTagItemBinding.searchLayout.etSearch.setText("")
        reviewTagItemBinding.searchLayout.etSearch.clearFocus()
        reviewTagItemBinding.searchLayout.etSearch.addTextChangedListener(textWatcher)
        // The search key hides the keyboard and consumes the event; other actions fall through to
        // default handling.
        reviewTagItemBinding.searchLayout.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HomepageUtils.hideKeyboardDelayed(this@RatingAndReview)
                    return true
                }
                return false
            }
        })
        reviewTagItemBinding.searchLayout.etSearch.setOnTouchListener(SearchTouchListener())
        updateGptVisibility()
    }


    /**
     * Rebuilds the whole form for selectedTypeIndex. It binds the tag sections, reorders the rows,
     * restores the review text and counter, and re-adds photo previews. It can be called again
     * after a type or rating change because the containers are cleared first.
     */
    fun bindAllSections() {
        // positive tags
        if (reviewModel.questions!!.enableP && reviewModel.typeReviewList!!.size > 0 && reviewModel.typeReviewList!![selectedTypeIndex].positive != null && reviewModel.typeReviewList!![selectedTypeIndex].positive!!.size > 0) {
            mBinding.layoutTagPositive.root.visibility = View.VISIBLE
            setupFlexLayouts(mBinding.layoutTagPositive)
            bindTagSection(
                mBinding.layoutTagPositive, reviewModel.questions!!.pQuestion!!,
                positiveTagMap, positiveTagList,
                reviewTextWatcher, reviewModel.typeReviewList!![selectedTypeIndex].positive!!, true
            )
        } else {
            hideTagSection(mBinding.layoutTagPositive)
        }
        // negative tags
        if (reviewModel.questions!!.enableN && reviewModel.typeReviewList!!.size > 0 && reviewModel.typeReviewList!![selectedTypeIndex].negative != null && reviewModel.typeReviewList!![selectedTypeIndex].negative!!.size > 0) {
            mBinding.layoutTagNegative.root.visibility = View.VISIBLE
            setupFlexLayouts(mBinding.layoutTagNegative)
            bindTagSection(
                mBinding.layoutTagNegative, reviewModel.questions!!.nQuestion!!,
                negativeTagMap, negativeTagList,
                negativeSearchWatcher, reviewModel.typeReviewList!![selectedTypeIndex].negative!!, false
            )
        } else {
            hideTagSection(mBinding.layoutTagNegative)
        }

        // Picks the row order. With pTop 0 the first rating row leads, giving firstRatingRow,
        // secondRatingRow, reviewInputSection. Otherwise the second row leads.
        var result: Int
        if (reviewModel.questions!!.pTop == 0) {
            result = R.id.firstRatingRow
        } else {
            result = R.id.secondRatingRow
        }

        var negativeTag: Int
        if (reviewModel.questions!!.pTop == 0) {
            negativeTag = R.id.secondRatingRow
        } else {
            negativeTag = R.id.firstRatingRow
        }

        var negativeTag2: Int = R.id.reviewInputSection


        // pos == 1 puts the review box on top of both tag rows
        if (reviewModel.pos == 1 && reviewModel.questions!!.pTop == 0) {
            result = R.id.reviewInputSection
            negativeTag = R.id.firstRatingRow
            negativeTag2 = R.id.secondRatingRow
        } else if (reviewModel.pos == 1) {
            result = R.id.reviewInputSection
            negativeTag = R.id.secondRatingRow
            negativeTag2 = R.id.firstRatingRow
        }

        val mainLayout = mBinding.parentConstraint
        // The order is applied by chaining each view to the previous one: containerSection,
        // result, negativeTag, negativeTag2, and then footerSection.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mainLayout)
        constraintSet.connect(
            result,
            3,
            R.id.containerSection,
            4,
            0
        )
        constraintSet.connect(negativeTag, 3, result, 4, 0)
        constraintSet.connect(
            negativeTag2,
            3,
            negativeTag,
            4,
            0
        )
        constraintSet.connect(
            R.id.footerSection,
            3,
            negativeTag2,
            4,
            0
        )
        constraintSet.applyTo(mainLayout)
        // Detached so that the setText calls below do not run validation or the GPT visibility
        // check; validateReview is called explicitly at the end instead.
        mBinding.footerSection.etReview.removeTextChangedListener(reviewTextWatcher2)
        if (reviewModel.typeReviewList!!.size > 0) {
            mBinding.footerSection.etReview.setLongClickable(reviewModel.typeReviewList!![selectedTypeIndex].copyText != 0)
            copyText = reviewModel.typeReviewList!![selectedTypeIndex].copyText
            mBinding.footerSection.tvDefaultText.text = reviewModel.typeReviewList!![selectedTypeIndex].defaultText
            minChar = reviewModel.typeReviewList!![selectedTypeIndex].minChar
            mBinding.footerSection.tvCharCount.text =
                getString(2131887265, reviewModel.typeReviewList!![selectedTypeIndex].minChar)
            // Text priority is the stored ratingLabels entry for this type, then the model's
            // review, then an empty box.
            if (ratingLabels.containsKey(selectedTypeIndex)) {
                mBinding.footerSection.etReview.setText(ratingLabels.get(selectedTypeIndex))
            } else if (reviewModel.typeReviewList!![selectedTypeIndex].review.isNullOrEmpty())
                mBinding.footerSection.etReview.setText("")
            else
                mBinding.footerSection.etReview.setText(reviewModel.typeReviewList!![selectedTypeIndex].review)

            // Counts only letters and digits; e.g. "Good food!" becomes "Goodfood", length 8. The
            // count then picks one of three format strings for more than one character, exactly
            // one, or none.
            val userText =
                nonAlphanumericRegex.replace(mBinding.footerSection.etReview.text.toString(), "")
                    .replace(" ", "")
            if (userText.length > 1) {
                mBinding.footerSection.tvCharCount.text =
                    getString(2131887576, userText.length, minChar)
            } else if (userText.length == 1) {
                mBinding.footerSection.tvCharCount.text =
                    getString(2131887574, userText.length, minChar)
            } else
                mBinding.footerSection.tvCharCount.text =
                    getString(2131887265, minChar)
        } else {
            mBinding.footerSection.tvCharCount.text =
                getString(2131887265, minChar)
        }
        mBinding.footerSection.etReview.addTextChangedListener(reviewTextWatcher2)
        // Takes the name of the first sub-rating entry when the list is non-empty; otherwise
        // reviewText keeps its previous value.
        if (reviewModel.subRating?.data != null && reviewModel.subRating!!.data!!.size > 0) {
            reviewText = reviewModel.subRating!!.data!![0].vname!!
        }
        // Photo previews and order items are cleared before being re-added, so rebinding does not
        // duplicate them.
        mBinding.filterContainer.removeAllViews()
        mpOrderItems.clear()



        //     ---- review photo ---
        if (reviewModel.typeReviewList!!.size > 0 && reviewModel.typeReviewList!![selectedTypeIndex].photos != null && reviewModel.typeReviewList!![selectedTypeIndex].photos?.size!! > 0) {
            for (tmpPhoto in reviewModel.typeReviewList!![selectedTypeIndex].photos!!) {
                addUploadedPhotoPreview(tmpPhoto.img_url)
            }
        }

        revMandatory = reviewModel.revMandatory

        validateReview(false)
        HomepageUtils.hideKeyboardDelayed(this)
    }

    /**
     * Shows or hides the GPT label and button together. Both are visible only when the model
     * enables GPT review and joinSelectedTags returns a non-empty result.
     */
    fun updateGptVisibility() {
        if (reviewModel.gptReview && joinSelectedTags().isNotEmpty()) {
            mBinding.footerSection.gptReviewLabel.visibility = View.VISIBLE
            mBinding.footerSection.gptReviewButton.visibility = View.VISIBLE
        } else {
            mBinding.footerSection.gptReviewLabel.visibility = View.GONE
            mBinding.footerSection.gptReviewButton.visibility = View.GONE
        }
    }

}
