/*
 * Holds rating values: an Integer flag and String fields for del_rating, del_rating_completed,
 * pending_action, user_rating and subrating_vname. It is Serializable, and every field is a String
 * or Integer, both of which are Serializable too. It has no logic beyond getters and setters.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rating implements Serializable
{

/**
 * The flag is boxed, so it is null when never set, and unboxing that null throws
 * NullPointerException.
 */
@SerializedName("rating_flag")
@Expose
private Integer ratingFlag;
@SerializedName("del_rating")
@Expose
private String delRating;
@SerializedName("del_rating_completed")
@Expose
private String delRatingCompleted;
@SerializedName("pending_action")
@Expose
private String pendingAction;
@SerializedName("user_rating")
@Expose
private String userRating;
@SerializedName("subrating_vname")
@Expose
private String subratingVname;

public Rating() {
}

public Integer getRatingFlag() {
return ratingFlag;
}

public void setRatingFlag(Integer ratingFlag) {
this.ratingFlag = ratingFlag;
}

public String getDelRating() {
return delRating;
}

public void setDelRating(String delRating) {
this.delRating = delRating;
}

public String getDelRatingCompleted() {
return delRatingCompleted;
}

public void setDelRatingCompleted(String delRatingCompleted) {
this.delRatingCompleted = delRatingCompleted;
}

public String getPendingAction() {
return pendingAction;
}

public void setPendingAction(String pendingAction) {
this.pendingAction = pendingAction;
}

public String getUserRating() {
return userRating;
}

public void setUserRating(String userRating) {
this.userRating = userRating;
}

public String getSubratingVname() {
return subratingVname;
}

public void setSubratingVname(String subratingVname) {
this.subratingVname = subratingVname;
}

}
