// Stand-in for the backend service itself: an in-process table per row class, holding copies of the saved rows.
package cn.bmob.v3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;

final class BmobStore {
    /**
     * Rows exist only in this static map and are gone when the process ends, unlike the backend
     * service, which keeps them on its server.
     */
    private static final Map<Class<?>, Map<String, BmobObject>> TABLES = new HashMap<>();

    private BmobStore() {
    }

    // 新建一行（存副本），返回它的 objectId：已给定的沿用（如后台建好的行），否则新建
    static synchronized String insert(BmobObject object) {
        String id = object.getObjectId() != null ? object.getObjectId()
                : UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        BmobObject row = copy(object, object.getClass());
        row.setObjectId(id);
        Map<String, BmobObject> table = TABLES.get(object.getClass());
        if (table == null) {
            table = new LinkedHashMap<>();
            TABLES.put(object.getClass(), table);
        }
        table.put(id, row);
        return id;
    }

    // 把非空字段合并进同类同 id 的行；关联字段是追加
    static synchronized BmobException merge(BmobObject object, String id) {
        Map<String, BmobObject> table = TABLES.get(object.getClass());
        BmobObject row = table == null || id == null ? null : table.get(id);
        if (row == null) {
            return new BmobException(101, "object not found for id: " + id);
        }
        try {
            for (Field f : fields(object.getClass())) {
                Object value = f.get(object);
                if (value == null || f.getType().isPrimitive() || f.getName().equals("objectId")) {
                    continue;
                }
                Object old = f.get(row);
                if (value instanceof BmobRelation && old instanceof BmobRelation) {
                    for (BmobObject o : ((BmobRelation) value).getObjects()) {
                        if (!contains((BmobRelation) old, o)) {
                            ((BmobRelation) old).add(o);
                        }
                    }
                } else {
                    f.set(row, copyValue(value));
                }
            }
        } catch (IllegalAccessException e) {
            return new BmobException(9015, e.toString());
        }
        return null;
    }

    // 某类（含子类）的行中，各字段等于给定值的，按 type 复制返回
    static synchronized <T> List<T> find(Class<T> type, Map<String, Object> where) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Class<?>, Map<String, BmobObject>> table : TABLES.entrySet()) {
            if (!type.isAssignableFrom(table.getKey())) {
                continue;
            }
            for (BmobObject row : table.getValue().values()) {
                if (matches(row, where)) {
                    result.add(copy(row, type));
                }
            }
        }
        return result;
    }

    static synchronized <T> T get(Class<T> type, String id) {
        for (Map.Entry<Class<?>, Map<String, BmobObject>> table : TABLES.entrySet()) {
            BmobObject row = table.getValue().get(id);
            if (row != null && type.isAssignableFrom(table.getKey())) {
                return copy(row, type);
            }
        }
        return null;
    }

    // 监听器的类型参数，如 new FindListener<ChatFriend>(){} 中的 ChatFriend
    static Class<?> typeOf(Object listener) {
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        throw new IllegalArgumentException("row type not given by " + listener.getClass());
    }

    private static boolean matches(BmobObject row, Map<String, Object> where) {
        for (Map.Entry<String, Object> condition : where.entrySet()) {
            Field field = null;
            for (Field f : fields(row.getClass())) {
                if (f.getName().equals(condition.getKey())) {
                    field = f;
                    break;
                }
            }
            try {
                if (field == null || !Objects.equals(field.get(row), condition.getValue())) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(BmobRelation relation, BmobObject object) {
        for (BmobObject o : relation.getObjects()) {
            if (o == object || (o.getObjectId() != null && o.getObjectId().equals(object.getObjectId()))) {
                return true;
            }
        }
        return false;
    }

    // 按 type 新建对象，复制 source 与之共有的字段
    static <T> T copy(Object source, Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T target = ctor.newInstance();
            for (Field f : fields(type)) {
                if (f.getDeclaringClass().isInstance(source)) {
                    f.set(target, copyValue(f.get(source)));
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy into " + type, e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof BmobRelation) {
            BmobRelation copy = new BmobRelation();
            for (BmobObject o : ((BmobRelation) value).getObjects()) {
                copy.add(o);
            }
            return copy;
        }
        return value;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }
}
