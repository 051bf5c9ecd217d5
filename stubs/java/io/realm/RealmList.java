// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): a list field of a model. Unmanaged it is a plain list; the list of
// a stored object is managed: what is added to it is stored too, and it can be queried.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();
    final RealmStore store;
    private final Class<?> elementType;

    public RealmList() {
        this(null, null);
    }

    RealmList(RealmStore store, Class<?> elementType) {
        this.store = store;
        this.elementType = elementType;
    }

    public boolean isManaged() {
        return store != null;
    }

    public RealmQuery<E> where() {
        if (store == null) {
            throw new IllegalStateException("This method is only available in managed mode.");
        }
        return new RealmQuery<>(store, elementType, () -> new ArrayList<>(items));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        E old = items.set(location, stored(object));
        changed();
        return old;
    }

    @Override
    public void add(int location, E object) {
        items.add(location, stored(object));
        modCount++;
        changed();
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkWrite();
        }
        E old = items.remove(location);
        modCount++;
        changed();
        return old;
    }

    /** In a managed list an unmanaged object is stored first (updated by primary key if it has one). */
    @SuppressWarnings("unchecked")
    private E stored(E object) {
        if (store == null) {
            return object;
        }
        store.checkWrite();
        return object instanceof RealmObject ? (E) store.copyIn((RealmObject) object, true, new IdentityHashMap<>()) : object;
    }

    private void changed() {
        if (store != null) {
            store.version++;
        }
    }
}
