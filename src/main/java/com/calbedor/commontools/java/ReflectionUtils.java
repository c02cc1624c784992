package com.calbedor.commontools.java;

import java.lang.reflect.Field;

/** Reads a (possibly private, possibly inherited) field by name; null when there is none. */
public class ReflectionUtils {

    public static Object getField(Object obj, String fieldName) {
        if (obj == null) return null;
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
