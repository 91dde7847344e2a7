package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * The featured video row of a result page ("feature_video"), held by ResultPageModel.
 */
public class FeaturedVideo implements Serializable {
}
