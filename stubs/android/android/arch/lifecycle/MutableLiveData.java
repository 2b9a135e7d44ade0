// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

/** A LiveData whose value anyone may set. */
public class MutableLiveData<T> extends LiveData<T> {

    public MutableLiveData() {
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
