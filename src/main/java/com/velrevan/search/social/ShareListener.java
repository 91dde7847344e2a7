package com.velrevan.search.social;

/**
 * Told which action the user picked in a post's action sheet ({@link ActionType}) that
 * DialogManager opens: the action code, the item's position, whether a share was picked and the
 * share's position.
 */
public interface ShareListener {

    void onSocialAction(int type, int position, boolean isShare, int sharePosition);

    /** DialogManager reports the pick under this name. */
    default void onOptionSelected(int type, int position, boolean isShare, int sharePosition) {
        onSocialAction(type, position, isShare, sharePosition);
    }
}
