package androidx.databinding;

/**
 * The component interface that the data binding compiler generates in a normal build (it is not in
 * databinding-runtime). The app's layouts use no binding adapters, so it declares no members.
 */
public interface DataBindingComponent {
}
