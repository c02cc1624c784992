// Stand-in for the maker's MVP library (com.calbedor.mvp), which no registry serves: only the members
// the app uses, written from its callers.
package com.calbedor.mvp.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Creates an instance of the i-th type argument of an object's generic superclass. */
public class TUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                    if (args.length > i && args[i] instanceof Class) {
                        return ((Class<T>) args[i]).newInstance();
                    }
                }
            }
        } catch (Exception e) {
            // no usable no-argument constructor
        }
        return null;
    }
}
