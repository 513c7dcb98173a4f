package com.evrodex.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds objects and calls static methods by name.
 */
public class Reflector {

	/**
	 * With an empty (or null) method name, constructs the named class through its public
	 * constructor taking argTypes. Otherwise calls the class's public static method of that name
	 * taking argTypes and returns its result. Failures propagate; an exception thrown by the
	 * constructor or method itself is rethrown unwrapped, so its message reaches the caller.
	 */
	public static Object createOrInvoke(String className, String methodName, Object[] args, Class[] argTypes) throws Exception {
		Class cls = Class.forName(className);
		try {
			if (methodName == null || methodName.length() == 0) {
				return cls.getConstructor(argTypes).newInstance(args);
			}

			Method method = cls.getMethod(methodName, argTypes);
			return method.invoke(null, args);
		} catch (InvocationTargetException ex) {
			Throwable cause = ex.getCause();
			if (cause instanceof Exception) {
				throw (Exception)cause;
			}
			if (cause instanceof Error) {
				throw (Error)cause;
			}
			throw ex;
		}
	}
}
