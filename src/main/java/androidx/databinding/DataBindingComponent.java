package androidx.databinding;

/**
 * The databinding plugin normally generates this interface, with a getter for each binding
 * adapter class; the app's hand-written bindings use no adapters, so it has no members.
 */
public interface DataBindingComponent {
}
