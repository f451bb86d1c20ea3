// Small stand-in for the xUtils3 class org.xutils.ViewInjector, written for this project.
package org.xutils;

import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills the handler's {@link ViewInject} fields with the views of the given root, and makes its
 * {@link Event} methods the click listeners of their views. Fields and methods of superclasses
 * count too.
 */
public final class ViewInjector {
    private static final ViewInjector INSTANCE = new ViewInjector();

    static ViewInjector getInstance() {
        return INSTANCE;
    }

    public void inject(final Object handler, View root) {
        for (Class<?> type = handler.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    set(field, handler, root.findViewById(inject.value()));
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                // Only click listeners are bound in this stub. xUtils3 also binds other @Event
                // listener types, such as long-click and item-click listeners.
                if (event == null || event.type() != View.OnClickListener.class) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : event.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(handler, v);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static void set(Field field, Object handler, View view) {
        try {
            field.setAccessible(true);
            field.set(handler, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
