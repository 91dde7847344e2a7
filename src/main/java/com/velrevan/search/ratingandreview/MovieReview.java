/*
 * Holds one movie review as plain fields. MovieViewAllRating.parseReviews builds each instance
 * from one JSON entry, and onPlaybackOptionsChanged later updates it through setLiked and
 * setDisliked. Instances are Serializable, so each instance field is a String or a boolean.
 */
package com.velrevan.search.ratingandreview;

import java.io.Serializable;

public class MovieReview implements Serializable {

  /**
   * Fixed serialization id. Changing it makes instances serialized earlier fail to deserialize
   * with InvalidClassException.
   */
  private static final long serialVersionUID = 7209704605699977741L;
  private String reviewerName;
  private String finalOpinion;
  /**
   * The star rating is kept as the raw text of the response's star field, and nothing in this
   * class parses it.
   */
  private String star;
  private String date;
  private String email;
  private String phone;
  private String loginImage;
  /**
   * Both flags default to false. Nothing here stops both from being true at once, so callers set
   * them together.
   */
  private boolean liked;

  private boolean disliked;


  public String getDate() {
    return date;
  }

  public String getFinalOpinion() {
    return finalOpinion;
  }



  public String getLoginImage() {
    return loginImage;
  }

  public String getEmail() {
    return email;

  }

  public String getReviewerName() {
    return reviewerName;
  }

  public String getPhone() {
    return phone;
  }



  public String getStar() {
    return star;
  }


  public boolean isDisliked() {
    return disliked;
  }

  public boolean isLiked() {
    return liked;
  }



  public void setDate(String date) {
    this.date = date;
  }

  public void setEntryCount(String entryCount) {
  }


  public void setFinalOpinion(String finalOpinion) {
    this.finalOpinion = finalOpinion;
  }

  public void setImageCaption(String imageCaption) {
  }



  public void setDisliked(boolean disliked) {
    this.disliked = disliked;
  }



  public void setLoginImage(String loginImage) {
    this.loginImage = loginImage;
  }

  public void setLiked(boolean liked) {
    this.liked = liked;
  }



  public void setMovieName(String movieName) {
  }

  public void setEmail(String email) {
    this.email = email;
  }



  public void setReviewerName(String reviewerName) {
    this.reviewerName = reviewerName;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setShareRating(String shareRating) {
  }

  public void setStar(String star) {
    this.star = star;
  }
}
