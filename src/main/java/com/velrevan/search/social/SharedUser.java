package com.velrevan.search.social;

/**
 * One of the other users who shared a post ("shared"."other" in the feed JSON), as the comment
 * screen and the review dialogs read it: a {@link SocialPost3} with its share status ("A" when
 * active) and whether its text is being edited.
 */
public class SharedUser extends SocialPost3 {

    private String status;
    private boolean editing;
    private boolean commentsVisible;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setPlainMobile(String plainMobile) {
        setShortMobile(plainMobile);
    }

    /** Whether the comments under this user's share are shown. */
    public void setCommentsVisible(boolean commentsVisible) {
        this.commentsVisible = commentsVisible;
    }
}
