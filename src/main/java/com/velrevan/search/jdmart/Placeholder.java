/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrevan.search.jdmart;

import java.io.Serializable;

public class Placeholder implements Serializable {
}
