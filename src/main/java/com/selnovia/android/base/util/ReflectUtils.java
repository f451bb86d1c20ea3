/*
 * Reflection helpers: an ancestry test over superclasses and interfaces, construction through a
 * constructor matched to the runtime types of the arguments, and a check of a generic type's first
 * type argument. isTypeArgumentOf reuses isSubclassOf to resolve wildcard bounds.
 */
package com.selnovia.android.base.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 *
 * 反射工具类
 */
public final class ReflectUtils {

    /**
     * Walks depth-first through every interface and then the superclass chain; it is true when any
     * ancestor, or c itself, equals superClz.
     */
    public static boolean isSubclassOf(Class<?> c, Class<?> superClz) {
        if (c == null) return false;
        if (c.equals(superClz)) return true;

        for (Class<?> i : c.getInterfaces()) {
            if (isSubclassOf(i, superClz)) return true;
        }

        Class<?> superClass = c.getSuperclass();
        return superClass != null && isSubclassOf(superClass, superClz);
    }

    /**
     * A null args array uses the no-arg constructor; otherwise each argument's runtime class
     * selects the constructor, so every element must be non-null.
     */
    public static <T> T newInstance2(Class<T> c, Object... args) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        T t = null;
        if (c == null) return null;
        if (args == null) {
            t = c.newInstance();
        } else {
            Constructor<T> constructor;
            Class<?>[] paramClz = new Class<?>[args.length];
            int i = 0, length = args.length;
            for (; i < length; i++) {
                // Matching uses the exact runtime classes, so an Integer argument looks for an
                // Integer parameter and will not find an int or Number one.
                paramClz[i] = args[i].getClass();
            }
            constructor = c.getDeclaredConstructor(paramClz);
            t = constructor.newInstance(args);
        }
        return t;
    }

    /**
     * Looks only at the first type argument; a nested parameterized argument gives false.
     */
    public static boolean isTypeArgumentOf(Type type, Class<?> clz) {
        boolean result = false;
        if (type != null && type instanceof ParameterizedType) {
            // Example: for List<String>, this is String.class, and the result is true only when
            // clz is String.class.
            Type firstParamType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (firstParamType instanceof Class<?>) {
                result = (firstParamType == clz);
            } else if (firstParamType instanceof WildcardType) {
                WildcardType wt = (WildcardType) firstParamType;
                Type[] types = wt.getLowerBounds();
                if (types != null && types.length != 0) {
                    result = isSubclassOf((Class<?>) types[0], clz);
                } else {
                    // A bare ? has Object as its upper bound, so any clz passes.
                    types = wt.getUpperBounds();
                    if (types != null && types.length != 0) {
                        result = isSubclassOf(clz, (Class<?>) types[0]);
                    }
                }
            }
        }
        return result;
    }

}
