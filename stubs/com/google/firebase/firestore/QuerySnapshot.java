// Stand-in for Cloud Firestore's QuerySnapshot (not served): the matching documents, mapped to a
// class through its setters or public fields as Firestore does.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuerySnapshot {
    private final List<Map<String, Object>> documents;

    QuerySnapshot(List<Map<String, Object>> documents) {
        this.documents = documents;
    }

    public <T> List<T> toObjects(Class<T> type) {
        List<T> objects = new ArrayList<>();
        try {
            for (Map<String, Object> document : documents) {
                T object = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Object> entry : document.entrySet()) {
                    set(object, entry.getKey(), entry.getValue());
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + type, e);
        }
        return objects;
    }

    private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                method.invoke(object, convert(value, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Field field : object.getClass().getFields()) {
            if (field.getName().equals(name)) {
                field.set(object, convert(value, field.getType()));
                return;
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // A number outside the int range wraps silently here, so 3000000000L gives
                // -1294967296; Firestore's class mapper throws for such a value instead.
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }
}
