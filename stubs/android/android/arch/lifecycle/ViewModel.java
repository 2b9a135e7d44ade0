// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

/** Data kept across configuration changes in a ViewModelStore; told when it is dropped. */
public abstract class ViewModel {

    public ViewModel() {
    }

    /** Called once when the store holding this model is cleared. */
    protected void onCleared() {
    }
}
