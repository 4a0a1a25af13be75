package androidx.databinding;

/**
 * The data binding compiler generates this interface (with one getter per binding adapter class);
 * the runtime refers to it but does not ship it. No layout here uses instance binding adapters.
 */
public interface DataBindingComponent {
}
