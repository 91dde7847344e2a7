package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Rate card of a result item, held by ResultPageItem as parsed.
 */
public class RateCard implements Serializable {
}
