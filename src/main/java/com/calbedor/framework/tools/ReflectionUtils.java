/*
 * Reflective lookup and write of possibly private fields and methods. findField, findMethod and
 * setField walk from the given class up through its superclasses and take the first declared
 * match. getField looks only at the class it is given. Every member found is made accessible
 * before use, and a failed search throws rather than returning null.
 */
package com.calbedor.framework.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Field and method access by reflection, searching the class and its superclasses. */
public class ReflectionUtils {

    /**
     * The search starts at the instance's runtime class, so a subclass field hides a superclass
     * field of the same name; a null instance throws NullPointerException.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only after Object has been searched without a match.
        throw new NoSuchFieldException(name + " in " + instance.getClass());
    }

    /**
     * getDeclaredMethod needs the exact parameter types, so passing a subtype does not match.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name + " in " + instance.getClass());
    }

    /**
     * Only fields declared on clazz itself are found; an inherited field throws
     * NoSuchFieldException.
     */
    public static Object getField(Object instance, Class<?> clazz, String name) throws Exception {
        Field f = clazz.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(instance);
    }

    /**
     * Walks up from clazz, not from the instance's class; the first declared match is set and the
     * method returns.
     */
    public static void setField(Object instance, Class<?> clazz, String name, Object value) throws Exception {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(instance, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in " + clazz);
    }
}
