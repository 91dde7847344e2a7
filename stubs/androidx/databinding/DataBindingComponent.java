/*
 * Stand-in for the data-binding runtime's generated androidx.databinding.DataBindingComponent (not
 * served by Maven Central). The app declares no binding adapters, so the component has no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
