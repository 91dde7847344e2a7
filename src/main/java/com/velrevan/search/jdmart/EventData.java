/*
 * The "event_data" object that comes with a B2B tile or view-all link, kept as Gson reads it. No
 * caller reads its fields, so it declares none; it is Serializable because the models that carry
 * it are.
 */
package com.velrevan.search.jdmart;

import java.io.Serializable;

public class EventData implements Serializable {
}
