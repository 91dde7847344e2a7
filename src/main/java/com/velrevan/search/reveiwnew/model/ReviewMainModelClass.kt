/*
 * Top-level review payload that Gson fills from JSON, nesting a list of ReviewModel entries, a
 * Questions object and a SubRating beside position, revMandatory, eType and gptReview values.
 * Being Serializable lets the whole tree travel as one object.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Several properties take names different from their JSON keys: businessTags fills typeReviewList,
 * question fills questions and position fills pos. Java serialization of an instance works only if
 * ReviewModel and SubRating are Serializable too.
 */
data class ReviewMainModelClass(@Expose
                    @SerializedName("businessTags")
                    var typeReviewList: java.util.ArrayList<ReviewModel>? = null,

                    @Expose
                    @SerializedName("question")
                    var questions: Questions? = null,

                    @Expose
                    @SerializedName("position")
                    var pos: Int = 0,

                    @Expose
                    @SerializedName("revMandatory")
                    var revMandatory: Int = 0,

                    @Expose
                    @SerializedName("eType")
                    var eType: String = "",

                    @Expose
                    @SerializedName("gptReview")
                    var gptReview: Boolean = false,

                    @Expose
                    @SerializedName("subRating")
                    var subRating: SubRating? = null
                               ) : Serializable{


}
