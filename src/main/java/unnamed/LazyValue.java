package unnamed;

import java.lang.ref.WeakReference;

/**
 * Caches a value created by a subclass's create through a weak reference. get rebuilds the value
 * whenever there is none yet or the old one has been garbage-collected.
 */
public abstract class LazyValue<T> {

    private WeakReference<T> reference;

    protected abstract T create();

    public T get() {
        T value = reference == null ? null : reference.get();
        if(value == null) {
            value = create();
            // Only a weak reference is kept, so the value lives as long as callers hold it
            // strongly.
            reference = new WeakReference<>(value);
        }
        return value;
    }
}
