package android.databinding;

/**
 * What the data-binding compiler generates for this app: the component passed to every binding.
 * The app's binding adapters are all static, so the component has no getters.
 */
public interface DataBindingComponent {
}
