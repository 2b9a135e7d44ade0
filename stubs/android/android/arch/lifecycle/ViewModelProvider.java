// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

/** Gets a ViewModel of a class from a store, making it with the factory the first time. */
public class ViewModelProvider {

    private static final String KEY_PREFIX = "android.arch.lifecycle.ViewModelProvider.DefaultKey:";

    /** Makes new ViewModels. */
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String name = modelClass.getCanonicalName();
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = KEY_PREFIX + name;
        ViewModel existing = store.get(key);
        if (modelClass.isInstance(existing)) {
            return modelClass.cast(existing);
        }
        T model = factory.create(modelClass);
        store.put(key, model);
        return model;
    }
}
