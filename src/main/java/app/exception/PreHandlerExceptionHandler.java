/*
 * Forwards exceptions reported through the coroutine context to the thread's uncaught-exception
 * pre-handler, and does so only on Android API 26 and 27. The element registers under
 * ExceptionHandlerKey.INSTANCE, which is how a context finds it. On the first call in that API
 * range, it looks up Thread.getUncaughtExceptionPreHandler by reflection and caches the Method, or
 * null, in a volatile field.
 */
package app.exception;

import coroutine.ContextElement;
import coroutine.ExecutionContext;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import exceptionhandling.ExceptionHandler;
import exceptionhandling.ExceptionHandlerKey;

public final class PreHandlerExceptionHandler extends ContextElement implements ExceptionHandler {

    // holds this until the lookup ran, then the found method or null
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(ExceptionHandlerKey.INSTANCE);
        // Seeding the field with the object itself marks the lookup as pending; a Method can never
        // equal this, so any other value means the lookup already ran.
        this._preHandler = this;
    }

    // On API 26 and 27, passes the exception to the thread's pre-handler.
    public void handleException(ExecutionContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        // The range is half-open, so SDK 27 enters and SDK 28 skips; outside it the call does
        // nothing.
        if (26 <= sdkInt && sdkInt < 28) {
            Object obj = this._preHandler;
            Method declaredMethod;
            if (obj != this) {
                declaredMethod = (Method) obj;
            } else {
                try {
                    declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked with a null receiver, so a non-public or non-static
                    // declaration is treated as absent.
                    if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                        declaredMethod = null;
                    }
                } catch (Throwable ignored) {
                    declaredMethod = null;
                }
                // Null is cached too, so a failed lookup is never retried; concurrent first calls
                // may both look up, but they store equal results.
                this._preHandler = declaredMethod;
            }
            obj = declaredMethod != null ? declaredMethod.invoke(null, new Object[0]) : null;
            // With no pre-handler installed the invoke returns null, the instanceof check yields
            // null, and the exception is not forwarded.
            Thread.UncaughtExceptionHandler handler = obj instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) obj : null;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
