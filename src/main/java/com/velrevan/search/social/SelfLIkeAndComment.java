package com.velrevan.search.social;

import java.io.Serializable;

/**
 * The signed-in user's own like and comment on a rating. RatingsDataModelClass holds one (not
 * stored in its table); nothing in the app fills or reads its content.
 */
public class SelfLIkeAndComment implements Serializable {
}
