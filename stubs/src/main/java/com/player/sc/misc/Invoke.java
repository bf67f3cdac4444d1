// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): calls a method by name through reflection (hidden framework methods).
package com.player.sc.misc;

import java.lang.reflect.Method;

public class Invoke {
    public static Object invokeMethod(Object target, String name, Object[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) throws Exception {
        return target.getClass().getMethod(name, types).invoke(target, args);
    }
}
