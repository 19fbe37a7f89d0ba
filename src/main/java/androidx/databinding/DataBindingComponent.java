package androidx.databinding;

/**
 * Written in place of the interface the data-binding compiler generates. The app binds no
 * adapters through a component, so it has no members.
 */
public interface DataBindingComponent {
}
