// Stand-in for androidx.databinding:databinding-runtime (not served): DataBindingComponent, the holder of
// instance binding adapters. This app's binding adapters are all static, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
