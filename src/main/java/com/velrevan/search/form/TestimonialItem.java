package com.velrevan.search.form;

import java.io.Serializable;

/**
 * Built from one entry of the "results" array. The fixed serialVersionUID keeps serialized forms
 * readable as long as it is left unchanged.
 */
public class TestimonialItem implements Serializable{
    private static final long serialVersionUID = 2201480496875058550L;

    private String userName;
    private String feedback;
    private String email;
    private String city;
    private String userImg;

    /**
     * This always returns null, because nothing assigns city.
     */
    public String getCity() {
        return city;
    }

    // The city is not stored.
    public void setCity(String city) {
    }

    /**
     * @return The Email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email
     * The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The Feedback
     */
    public String getFeedback() {
        return feedback;
    }

    /**
     * @param  feedback
     * The Feedback
     */
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    /**
     * @return The UserImg
     */
    public String getUserImg() {
        return userImg;
    }

    /**
     * @param userImg
     * The UserImg
     */
    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    /**
     * @return The User
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     * The User Name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * State is discarded; this class has no field for it.
     */
    public void setState(String state) {
    }


}
