package com.velrevan.search.social;

/**
 * Told which action the user picked in a post's or comment's action sheet (PostActionHolder,
 * SocialActionDialogHolder, SavedPostOptionsHolder): the action type, the item's position, whether
 * it was a shared post and the sharer's position. Screens name this hook in several ways, so each
 * name is declared with an empty default and a screen overrides the one it uses;
 * {@link #onSocialAction} reaches it.
 */
public interface CommentInteractionListener {

    default void onSocialAction(int type, int position, boolean isShare, int sharePosition) {
        onAction(type, position, isShare, sharePosition);
        onActionSelected(type, position, isShare, sharePosition);
        onOptionSelected(type, position, isShare, sharePosition);
        onItemAction(type, position, isShare, sharePosition);
        onPostAction(type, position, isShare, sharePosition);
        onShareActionClick(type, position, isShare, sharePosition);
    }

    default void onAction(int type, int position, boolean isShare, int sharePosition) {
    }

    default void onActionSelected(int type, int position, boolean isShare, int sharePosition) {
    }

    default void onOptionSelected(int type, int position, boolean isShare, int sharePosition) {
    }

    default void onItemAction(int type, int position, boolean isShare, int sharePosition) {
    }

    default void onPostAction(int type, int position, boolean isShare, int sharePosition) {
    }

    default void onShareActionClick(int type, int position, boolean isShare, int sharePosition) {
    }
}
