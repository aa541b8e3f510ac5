// Stand-in for androidx.databinding.DataBindingComponent (AndroidX data-binding runtime, not served
// here): the component that generated bindings take; no binding adapters are declared, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
