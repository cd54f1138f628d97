/*
 * Lets the module call back into the app by reflection. The constructor fixes the parameter types,
 * setTarget looks up a public method with exactly those types on the target's class, and invoke
 * calls it with the given arguments.
 */
package com.dalrovex.pldroidshortvideo;

import java.lang.reflect.Method;

/**
 * A method of the app that the module calls without knowing the app: the app sets the object and
 * the name of its method, which takes the argument types given here.
 */
public class ReflectInvokeMethod {
    private final Class<?>[] parameterTypes;
    private Object target;
    private Method method;

    public ReflectInvokeMethod(Class<?>... parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public void setTarget(Object target, String methodName) {
        try {
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // match exactly; a missing one becomes an IllegalArgumentException.
            this.method = target.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(target.getClass().getName() + " has no public " + methodName, e);
        }
        this.target = target;
    }

    /** Calls the target's method; nothing happens while no target is set. */
    public void invoke(Object... args) {
        if (method == null) {
            return;
        }
        try {
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside the target method arrives wrapped by reflection and is
            // rethrown inside IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
