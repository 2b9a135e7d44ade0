// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served on Maven Central): only the members the support libraries call.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value holder whose observers are told of new values while their owner is at least STARTED.
 * Values are set on the main thread.
 */
public abstract class LiveData<T> {

    private static final int START_VERSION = -1;

    private final Map<Observer<? super T>, OwnerObserver> observers = new LinkedHashMap<>();
    private T data;
    private int version = START_VERSION;
    private int activeCount;

    public LiveData() {
    }

    /** Adds an observer that gets values only while the owner is at least STARTED. */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        OwnerObserver existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        OwnerObserver wrapper = new OwnerObserver(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        OwnerObserver wrapper = observers.remove(observer);
        if (wrapper == null) {
            return;
        }
        wrapper.owner.getLifecycle().removeObserver(wrapper);
        wrapper.setActive(false);
    }

    /**
     * This stub checks no thread here or in observe, unlike the library, which throws
     * IllegalStateException when either is called off the main thread.
     */
    protected void setValue(T value) {
        version++;
        data = value;
        for (OwnerObserver wrapper : new ArrayList<>(observers.values())) {
            if (observers.get(wrapper.observer) == wrapper) {
                wrapper.deliver();
            }
        }
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }

    private class OwnerObserver implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = START_VERSION;

        OwnerObserver(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                setActive(state.isAtLeast(Lifecycle.State.STARTED));
            }
        }

        void setActive(boolean nowActive) {
            if (nowActive == active) {
                return;
            }
            active = nowActive;
            boolean wasIdle = activeCount == 0;
            activeCount += nowActive ? 1 : -1;
            if (wasIdle && nowActive) {
                onActive();
            }
            if (activeCount == 0 && !nowActive) {
                onInactive();
            }
            if (nowActive) {
                deliver();
            }
        }

        void deliver() {
            if (!active || lastVersion >= version) {
                return;
            }
            lastVersion = version;
            observer.onChanged(data);
        }
    }
}
