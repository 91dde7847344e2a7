/*
 * Stand-in for the old support library's Fragment (android.support.v4.app), which Glide 3's
 * Glide.with(...) overloads name. The app uses androidx, so no instance of it ever exists; the
 * class is here so that code calling Glide compiles and Glide's classes load.
 */
package android.support.v4.app;

public class Fragment {
}
