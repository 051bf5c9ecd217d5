// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): what the in-memory store knows of a model class, read by
// reflection from its Java fields, and how field values are found, compared and copied.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelInfo {
    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final Class<?> type;
    /** Persisted fields by name: not static, not transient, not @Ignore; superclass fields first. */
    final Map<String, Field> fields = new LinkedHashMap<>();
    /** The persisted fields that hold another model object or a RealmList. */
    final List<Field> links = new ArrayList<>();
    Field primaryKey;

    static ModelInfo of(Class<?> type) {
        return CACHE.computeIfAbsent(type, ModelInfo::new);
    }

    private ModelInfo(Class<?> type) {
        this.type = type;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.put(f.getName(), f);
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    primaryKey = f;
                }
                if (RealmModel.class.isAssignableFrom(f.getType()) || f.getType() == RealmList.class) {
                    links.add(f);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    <E> E newInstance() {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (E) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + type.getName() + ": it needs a constructor without arguments", e);
        }
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every persisted value of o, in field order (used to undo a failed transaction). */
    Object[] read(Object o) {
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field f : fields.values()) {
            values[i++] = get(f, o);
        }
        return values;
    }

    void write(Object o, Object[] values) {
        int i = 0;
        for (Field f : fields.values()) {
            set(f, o, values[i++]);
        }
    }

    /** The model class held by a RealmList field, from its generic type. */
    static Class<?> elementType(Field f) {
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    /** Resolves a field path such as "productGroup.id" or "variants.sku" against a model class. */
    static Field[] path(Class<?> type, String path) {
        String[] names = path.split("\\.", -1);
        Field[] out = new Field[names.length];
        Class<?> c = type;
        for (int i = 0; i < names.length; i++) {
            Field f = c == null || !RealmModel.class.isAssignableFrom(c) ? null : of(c).fields.get(names[i]);
            if (f == null) {
                throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                        names[i], c == null ? "?" : c.getSimpleName()));
            }
            out[i] = f;
            c = f.getType() == RealmList.class ? elementType(f) : f.getType();
        }
        return out;
    }

    /** The values at the end of a path; a RealmList on the way contributes one value per element. */
    static List<Object> values(Object o, Field[] path) {
        List<Object> out = new ArrayList<>(1);
        collect(o, path, 0, out);
        return out;
    }

    private static void collect(Object o, Field[] path, int i, List<Object> out) {
        if (o == null) {
            return;
        }
        Object v = get(path[i], o);
        if (i == path.length - 1) {
            out.add(v);
        } else if (v instanceof RealmList) {
            for (Object e : (RealmList<?>) v) {
                collect(e, path, i + 1, out);
            }
        } else {
            collect(v, path, i + 1, out);
        }
    }

    static boolean isNumber(Class<?> t) {
        return t.isPrimitive() ? t != boolean.class && t != char.class : Number.class.isAssignableFrom(t);
    }

    static boolean isIntegral(Class<?> t) {
        return t == long.class || t == int.class || t == short.class || t == byte.class
                || t == Long.class || t == Integer.class || t == Short.class || t == Byte.class;
    }

    /** Rejects a value whose type does not fit the field, as Realm does. */
    static void checkType(Field leaf, Object value, String path) {
        Class<?> t = leaf.getType();
        boolean fits = value == null
                || (isNumber(t) ? value instanceof Number
                : t == boolean.class ? value instanceof Boolean : t.isInstance(value));
        if (!fits) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.",
                    path, value.getClass().getSimpleName(), t.getSimpleName()));
        }
    }

    /** A number of the field's own type, for primary key values given as another integer type. */
    static Object coerce(Class<?> t, Object value) {
        if (!(value instanceof Number) || !isNumber(t)) {
            return value;
        }
        Number n = (Number) value;
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        return n.doubleValue();
    }

    static boolean same(Object a, Object b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        if (ignoreCase && a instanceof String && b instanceof String) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a.equals(b);
    }

    /**
     * Orders two non-null values of one kind. Strings follow Realm's order: letters alphabetically
     * whatever their case, a lower case letter before the same letter in upper case.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a.getClass()) && isIntegral(b.getClass())) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) b).compareTo((String) a);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /** Mutable plain values are copied, so a detached or stored object shares none with its source. */
    static Object copyValue(Object v) {
        if (v instanceof Date) {
            return new Date(((Date) v).getTime());
        }
        if (v instanceof byte[]) {
            return ((byte[]) v).clone();
        }
        return v;
    }
}
