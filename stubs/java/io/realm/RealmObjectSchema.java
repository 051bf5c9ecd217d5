// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): the recorded fields of one class of a Realm's schema.
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    /** Field name to whether it may hold null. */
    private final Map<String, Boolean> nullable = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** Primitive types and REQUIRED or PRIMARY_KEY fields start non-nullable. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> attrs = Arrays.asList(attributes);
        boolean isPrimaryKey = attrs.contains(FieldAttribute.PRIMARY_KEY);
        if (isPrimaryKey && primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined for " + className + ": " + primaryKey);
        }
        addNew(fieldName, !fieldType.isPrimitive() && !isPrimaryKey && !attrs.contains(FieldAttribute.REQUIRED));
        if (isPrimaryKey) {
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        addNew(fieldName, true);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        addNew(fieldName, false);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        if (!this.nullable.containsKey(fieldName)) {
            throw new IllegalArgumentException(String.format("Field name doesn't exist on object '%s': %s", className, fieldName));
        }
        this.nullable.put(fieldName, nullable);
        return this;
    }

    public boolean hasField(String fieldName) {
        return nullable.containsKey(fieldName);
    }

    private void addNew(String fieldName, boolean isNullable) {
        if (nullable.containsKey(fieldName)) {
            throw new IllegalArgumentException(String.format("Field already exists in '%s': %s", className, fieldName));
        }
        nullable.put(fieldName, isNullable);
    }
}
