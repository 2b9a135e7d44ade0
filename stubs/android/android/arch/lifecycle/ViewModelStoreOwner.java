// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

/** Something that owns a ViewModelStore (activities and fragments). */
public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
