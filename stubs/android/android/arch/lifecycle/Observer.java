// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

/** Receives the values of a LiveData. */
public interface Observer<T> {

    void onChanged(T value);
}
