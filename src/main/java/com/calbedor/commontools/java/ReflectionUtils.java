package com.calbedor.commontools.java;

import java.lang.reflect.Field;

/** Reads a (possibly private, possibly inherited) field by name; NoSuchFieldException when no class declares it. */
public class ReflectionUtils {

    public static Object getField(Object obj, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> cls = obj.getClass();
        while (true) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
                if (cls == null) throw e;
            }
        }
    }
}
