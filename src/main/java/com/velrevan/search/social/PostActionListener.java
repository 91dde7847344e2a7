package com.velrevan.search.social;

/**
 * A screen that DialogHelper's post sheets ({@link PostActionHolder}) tell which action was picked;
 * the sheet reports it as {@link CommentInteractionListener#onItemAction}.
 */
public interface PostActionListener extends CommentInteractionListener {
}
