package androidx.databinding;

/**
 * The binding-adapter component interface. The data-binding generator writes it for each app;
 * this app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
