// Stand-in for RongCloud's event bus (io.rong.eventbus): delivers posted events to the registered
// objects' public one-argument methods onEvent (on the posting thread) and onEventMainThread (on the
// main thread) whose parameter type accepts the event. Written from this app's callers; not the library's code.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        synchronized (subscribers) {
            // A repeat register of one object is ignored here; greenrobot's EventBus 2, whose API
            // this bus follows, throws EventBusException.
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            for (final Method method : target.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                if ("onEvent".equals(method.getName())) {
                    invoke(method, target, event);
                } else if ("onEventMainThread".equals(method.getName())) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(method, target, event);
                    } else {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                invoke(method, target, event);
                            }
                        });
                    }
                }
            }
        }
    }

    private void invoke(Method method, Object target, Object event) {
        synchronized (subscribers) {
            if (!subscribers.contains(target)) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // A subscriber's exception reaches the poster here; EventBus 2 logs it and posts a
            // SubscriberExceptionEvent.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
