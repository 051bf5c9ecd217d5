// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): a query, evaluated in memory over the stored objects by
// reflection on their fields. A field path may go through a link ("productGroup.id") or a
// RealmList ("variants.sku": true when any element matches). AND binds tighter than OR; a group
// still open at findAll() is closed there.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Each condition adds a predicate to the last AND-term of the innermost open group, and or()
 * starts a new term there. endGroup folds a group into one predicate, negated if not() came just
 * before beginGroup, and adds it to the enclosing term. findAll folds the outer group and returns
 * RealmResults whose supplier filters the source list and sorts the matches each time it is read.
 */
public class RealmQuery<E> {
    private final RealmStore store;
    private final Class<?> type;
    private final Supplier<List<E>> source;
    /** Open groups, innermost first; each is a list of OR-ed terms, each term a list of AND-ed tests. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final Deque<Boolean> groupNegated = new ArrayDeque<>();
    private boolean negateNext;
    private String[] sortFields;
    private Sort[] sortOrders;

    RealmQuery(RealmStore store, Class<?> type, Supplier<List<E>> source) {
        this.store = store;
        this.type = type;
        this.source = source;
        beginGroup();
    }

    // ----- conditions

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return test(fieldName, value, v -> ModelInfo.same(v, value, false));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return test(fieldName, value, v -> ModelInfo.same(v, value, casing == Case.INSENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return test(fieldName, value, v -> !ModelInfo.same(v, value, false));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        for (Object value : values) {
            ModelInfo.checkType(leaf(fieldName), value, fieldName);
        }
        return test(fieldName, null, v -> {
            for (Object value : values) {
                if (ModelInfo.same(v, value, false)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return range(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return range(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return range(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return range(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, String::contains);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, String::startsWith);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<>());
        groups.peek().add(new ArrayList<>());
        groupNegated.push(negateNext);
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        Predicate<Object> group = close(groups.pop());
        if (groupNegated.pop()) {
            group = group.negate();
        }
        groups.peek().get(groups.peek().size() - 1).add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    /** Negates the condition or group that follows. */
    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    // ----- sorting and results

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[] {fieldName}, new Sort[] {Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        checkSort(type, fieldNames, sortOrders);
        this.sortFields = fieldNames;
        this.sortOrders = sortOrders;
        return this;
    }

    public RealmResults<E> findAll() {
        while (groups.size() > 1) {
            endGroup();
        }
        Predicate<Object> filter = close(groups.peek());
        String[] fields = sortFields;
        Sort[] orders = sortOrders;
        return new RealmResults<>(store, type, () -> {
            List<E> rows = new ArrayList<>();
            for (E o : source.get()) {
                if (filter.test(o)) {
                    rows.add(o);
                }
            }
            return fields == null ? rows : sorted(rows, type, fields, orders);
        });
    }

    /** Runs at once, so the results are loaded when it returns. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        return findAll().first(null);
    }

    public long count() {
        return findAll().size();
    }

    /** A Long for an integer field, a Double for a floating point one. */
    public Number sum(String fieldName) {
        return findAll().sum(fieldName);
    }

    // ----- helpers, also used by RealmResults

    private Field leaf(String fieldName) {
        Field[] path = ModelInfo.path(type, fieldName);
        return path[path.length - 1];
    }

    private RealmQuery<E> test(String fieldName, Object value, Predicate<Object> test) {
        Field[] path = ModelInfo.path(type, fieldName);
        ModelInfo.checkType(path[path.length - 1], value, fieldName);
        Predicate<Object> p = o -> {
            for (Object v : ModelInfo.values(o, path)) {
                if (test.test(v)) {
                    return true;
                }
            }
            return false;
        };
        if (negateNext) {
            p = p.negate();
            negateNext = false;
        }
        groups.peek().get(groups.peek().size() - 1).add(p);
        return this;
    }

    private RealmQuery<E> range(String fieldName, Object value, Predicate<Integer> order) {
        Class<?> t = leaf(fieldName).getType();
        if (!ModelInfo.isNumber(t) && t != Date.class || value == null) {
            throw new IllegalArgumentException(String.format("Field '%s': a number or date field and a non-null value are needed.", fieldName));
        }
        return test(fieldName, value, v -> v != null && order.test(ModelInfo.compare(v, value)));
    }

    private interface TextTest {
        boolean test(String fieldValue, String value);
    }

    private RealmQuery<E> text(String fieldName, String value, Case casing, TextTest textTest) {
        if (leaf(fieldName).getType() != String.class) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch, a String field is needed.", fieldName));
        }
        boolean ignoreCase = casing == Case.INSENSITIVE;
        String wanted = value == null || !ignoreCase ? value : value.toLowerCase(Locale.ROOT);
        return test(fieldName, value, v -> v != null && wanted != null
                && textTest.test(ignoreCase ? ((String) v).toLowerCase(Locale.ROOT) : (String) v, wanted));
    }

    private static Predicate<Object> close(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> terms = new ArrayList<>();
        for (List<Predicate<Object>> term : group) {
            terms.add(new ArrayList<>(term));
        }
        return o -> {
            for (List<Predicate<Object>> term : terms) {
                boolean all = true;
                for (Predicate<Object> p : term) {
                    if (!p.test(o)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    static void checkSort(Class<?> type, String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String name : fieldNames) {
            for (Field f : ModelInfo.path(type, name)) {
                if (f.getType() == RealmList.class) {
                    throw new IllegalArgumentException("Cannot sort on a list: '" + name + "'.");
                }
            }
        }
    }

    /** Stable sort; a null value sorts before any other. */
    static <E> List<E> sorted(List<E> rows, Class<?> type, String[] fieldNames, Sort[] sortOrders) {
        Field[][] paths = new Field[fieldNames.length][];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = ModelInfo.path(type, fieldNames[i]);
        }
        Comparator<E> order = (a, b) -> {
            for (int i = 0; i < paths.length; i++) {
                List<Object> x = ModelInfo.values(a, paths[i]);
                List<Object> y = ModelInfo.values(b, paths[i]);
                Object vx = x.isEmpty() ? null : x.get(0);
                Object vy = y.isEmpty() ? null : y.get(0);
                int c = vx == null ? (vy == null ? 0 : -1) : vy == null ? 1 : ModelInfo.compare(vx, vy);
                if (c != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
            }
            return 0;
        };
        List<E> out = new ArrayList<>(rows);
        out.sort(order);
        return out;
    }

    static Number sum(List<?> rows, Class<?> type, String fieldName) {
        Field[] path = ModelInfo.path(type, fieldName);
        Class<?> t = path[path.length - 1].getType();
        if (!ModelInfo.isNumber(t)) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch, a number field is needed.", fieldName));
        }
        long whole = 0;
        double real = 0;
        for (Object o : rows) {
            for (Object v : ModelInfo.values(o, path)) {
                if (v != null) {
                    whole += ((Number) v).longValue();
                    real += ((Number) v).doubleValue();
                }
            }
        }
        return ModelInfo.isIntegral(t) ? (Number) whole : (Number) real;
    }
}
