// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds ViewModels by key until cleared. */
public class ViewModelStore {

    private final Map<String, ViewModel> models = new HashMap<>();

    public ViewModelStore() {
    }

    final void put(String key, ViewModel model) {
        ViewModel old = models.put(key, model);
        if (old != null && old != model) {
            old.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    /** Clears every held model and forgets them. */
    public final void clear() {
        List<ViewModel> held = new ArrayList<>(models.values());
        models.clear();
        for (ViewModel model : held) {
            model.onCleared();
        }
    }
}
