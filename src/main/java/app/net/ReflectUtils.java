package app.net;

/**
 * Class lookup and method calls by name; null types/args mean a method without parameters.
 */
public class ReflectUtils {

	public static Class<?> forName(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}

	public static Object invokeStatic(String className, String methodName,
			Class<?>[] types, Object[] args) throws Exception {
		return forName(className).getMethod(methodName, types).invoke(null, args);
	}

	public static Object invokeMethod(Class<?> cls, String methodName,
			Class<?>[] types, Object target, Object[] args) throws Exception {
		return cls.getMethod(methodName, types).invoke(target, args);
	}
}
