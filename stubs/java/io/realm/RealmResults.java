// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): the result of a query. It is live like Realm's: after any change
// to the store (a commit, a new or deleted object) it runs its query again when next read.
// Iterators walk a snapshot, as Realm's do, so a loop may change the objects it visits.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final Class<?> type;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long version;

    RealmResults(RealmStore store, Class<?> type, Supplier<List<E>> query) {
        this.store = store;
        this.type = type;
        this.query = query;
    }

    private synchronized List<E> rows() {
        long v = store.version;
        if (rows == null || version != v) {
            rows = query.get();
            version = v;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator(int location) {
        return Collections.unmodifiableList(new ArrayList<>(rows())).listIterator(location);
    }

    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, type, this::rows);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(new String[] {fieldName}, new Sort[] {Sort.ASCENDING});
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        RealmQuery.checkSort(type, fieldNames, sortOrders);
        return new RealmResults<>(store, type, () -> RealmQuery.sorted(rows(), type, fieldNames, sortOrders));
    }

    /** A Long for an integer field, a Double for a floating point one. */
    public Number sum(String fieldName) {
        return RealmQuery.sum(rows(), type, fieldName);
    }
}
