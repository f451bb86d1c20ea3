/*
 * Backs jumper interfaces made with java.lang.reflect.Proxy: each call on such an interface
 * arrives at invoke, which reads the method's @ActivityInfo and the arguments marked @Extra, fills
 * a new Intent, and hands it with the Method to the (Intent, Method) constructor of the method's
 * return type. The Context given at construction is kept for every call and serves as the package
 * context of Intent.setClass. invoke starts no activity itself; it only builds and returns the
 * wrapper.
 */
package com.selnovia.android.base.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Turns a call on a jumper interface into the Intent that its {@link ActivityInfo} and
 * {@link Extra} annotations describe, wrapped in the IntentHandler type that the method returns.
 */
public class JumperInvokeHandler implements InvocationHandler {

    private final Context context;

    public JumperInvokeHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods such as toString, equals and hashCode are answered by this handler itself
        // rather than turned into Intents.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        ActivityInfo info = method.getAnnotation(ActivityInfo.class);
        // Every other method must carry @ActivityInfo; a missing one fails at the call, not when
        // the proxy is made.
        if (info == null) {
            throw new IllegalArgumentException(method.getName() + " has no @ActivityInfo");
        }
        Intent intent = new Intent();
        // A clz left as Activity.class sets no component, so the Intent relies on its action
        // alone; clz and action may also be set together.
        if (info.clz() != Activity.class) {
            intent.setClass(context, info.clz());
        }
        // An empty action is skipped, e.g. clz set with action "" gives an explicit Intent with no
        // action.
        if (info.action().length() > 0) {
            intent.setAction(info.action());
        }
        // addFlags ORs each value in, so several defaultFlags combine into one flag set.
        for (int flag : info.defaultFlags()) {
            intent.addFlags(flag);
        }
        Annotation[][] annotations = method.getParameterAnnotations();
        // args is null for a method with no parameters, hence the guard; annotations[i] lines up
        // with args[i] by position, and arguments without @Extra are ignored.
        for (int i = 0; args != null && i < args.length; i++) {
            Extra extra = findExtra(annotations[i]);
            if (extra != null) {
                putExtra(intent, extra, args[i]);
            }
        }
        // getConstructor only finds a public (Intent, Method) constructor; without one it throws
        // NoSuchMethodException, which the proxy passes on as UndeclaredThrowableException unless
        // the interface method declares it.
        return method.getReturnType().getConstructor(Intent.class, Method.class).newInstance(intent, method);
    }

    private static Extra findExtra(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Extra) {
                return (Extra) annotation;
            }
        }
        return null;
    }

    /**
     * Chooses the putExtra overload from the runtime type; order matters, since Bundle is itself
     * Parcelable and is tested first, and a value that is both Parcelable and Serializable goes in
     * as Parcelable.
     */
    private static void putExtra(Intent intent, Extra extra, Object value) {
        if (value == null) {
            // A null argument leaves the extra out; the screen reads it as absent.
            return;
        }
        if (value instanceof String) {
            intent.putExtra(extra.value(), (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(extra.value(), (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(extra.value(), (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(extra.value(), (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(extra.value(), (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(extra.value(), (Float) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(extra.value(), (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(extra.value(), (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(extra.value(), (Serializable) value);
        } else {
            // A value of none of these types, e.g. a plain Object, fails the whole call before any
            // Intent is returned.
            throw new IllegalArgumentException("unsupported extra " + extra.value());
        }
    }
}
