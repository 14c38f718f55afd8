// Stand-in for androidx.databinding's DataBindingComponent (not served): the marker type the mappers take.
package androidx.databinding;

public interface DataBindingComponent {
}
