/*
 * One review: reviewer name, text, rate, two time values, contact details and photo, all as
 * strings. Nothing is annotated, so a default Gson binds each field to the JSON key spelled
 * exactly like the field, for example reviewer_name; renaming a field changes which key it reads.
 * The class is Serializable but declares no serialVersionUID, so the JVM derives one from the
 * class's shape, and any change to fields or methods makes data serialized earlier unreadable.
 */
package com.velrevan.search.jdmart.manageorder.model;

import java.io.Serializable;

public class ReviewsBean implements Serializable {

    private String reviewer_name;
    private String review_text;
    /**
     * Kept as text. No numeric range or format is enforced here, so callers must parse and
     * validate it.
     */
    private String review_rate;
    /**
     * Both time and act_time are plain strings, and nothing in this class relates one to the other
     * or checks their format.
     */
    private String time;
    private String reviewer_mobile;
    private String reviewer_email;
    private String reviewer_photo;
    private String act_time;

    public String getAct_time() {
        return act_time;
    }

    public String getReview_rate() {
        return review_rate;
    }

    public String getReview_text() {
        return review_text;
    }

    public String getReviewer_email() {
        return reviewer_email;
    }

    public String getReviewer_mobile() {
        return reviewer_mobile;
    }

    public String getReviewer_name() {
        return reviewer_name;
    }

    public String getReviewer_photo() {
        return reviewer_photo;
    }

    public String getTime() {
        return time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }

    public void setReview_rate(String review_rate) {
        this.review_rate = review_rate;
    }

    public void setReview_text(String review_text) {
        this.review_text = review_text;
    }

    public void setReviewer_email(String reviewer_email) {
        this.reviewer_email = reviewer_email;
    }

    public void setReviewer_mobile(String reviewer_mobile) {
        this.reviewer_mobile = reviewer_mobile;
    }

    public void setReviewer_name(String reviewer_name) {
        this.reviewer_name = reviewer_name;
    }

    public void setReviewer_photo(String reviewer_photo) {
        this.reviewer_photo = reviewer_photo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Includes every field, contact fields among them, each wrapped in single quotes, so a
        // null prints as 'null'.
        return "ReviewsBean{" +
                "reviewer_name='" + reviewer_name + '\'' +
                ", review_text='" + review_text + '\'' +
                ", review_rate='" + review_rate + '\'' +
                ", time='" + time + '\'' +
                ", reviewer_mobile='" + reviewer_mobile + '\'' +
                ", reviewer_email='" + reviewer_email + '\'' +
                ", reviewer_photo='" + reviewer_photo + '\'' +
                ", act_time='" + act_time + '\'' +
                '}';
    }
}
