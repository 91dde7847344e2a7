/*
 * Holds one friend row's six text fields, filled while parsing and read when drawing rows.
 */
package com.velrevan.search.tagfriend;

public class FriendsByRatingModel {
    String name;
    String number;
    String profilePic;
    String ratingCount;
    String details;
    String relation;

}
