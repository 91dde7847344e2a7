package com.velrevan.search.resultpage;

import java.io.Serializable;

/**
 * Solid colour of an action button; ActionButton parcels it with writeValue, which writes it as Serializable.
 */
public class SolidColor implements Serializable {
}
