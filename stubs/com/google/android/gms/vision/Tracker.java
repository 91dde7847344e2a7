// Stand-in for Google Mobile Vision's Tracker (play-services-vision, which no registry here
// serves): follows one detected item; subclasses draw or report it.
package com.google.android.gms.vision;

public class Tracker<T> {
}
