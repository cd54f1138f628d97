/*
 * Keeps one eagerly created shared instance whose public invokeMethod is built for the parameter
 * types Context, String, String and Long.
 */
package com.dalrovex.pldroidshortvideo;

import android.content.Context;

public class ReflectMethodRegistry {
    private static ReflectMethodRegistry instance = new ReflectMethodRegistry();

    public ReflectInvokeMethod invokeMethod = new ReflectInvokeMethod(Context.class, String.class, String.class, Long.class);

    public static ReflectMethodRegistry getInstance() {
        return instance;
    }
}
