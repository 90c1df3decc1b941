// Stand-in for androidx.databinding's runtime, which no reachable registry serves: only the members
// that this app calls. The app passes no component, so this interface stays empty.
package androidx.databinding;

public interface DataBindingComponent {
}
