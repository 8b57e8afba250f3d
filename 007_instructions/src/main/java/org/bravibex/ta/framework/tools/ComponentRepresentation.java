/*
 * Makes a short label for any object, for use in messages, by reading its class and that class's
 * annotations through reflection when toString is called.
 */
package org.bravibex.ta.framework.tools;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Readable description of a component: its annotation and name, if any, and its class.
 */
public class ComponentRepresentation {

	private final Object component;

	public ComponentRepresentation(Object component) {
		this.component = component;
	}

	@Override
	public String toString() {
		if (component == null) {
			return "null";
		}
		Class<?> type = component.getClass();
		for (Annotation annotation : type.getAnnotations()) {
			String kind = annotation.annotationType().getSimpleName();
			// Only the first annotation whose simple name starts with TA counts; for example, a
			// class annotated @TACommand("dump") gives @TACommand("dump") followed by its full
			// class name.
			if (kind.startsWith("TA")) {
				return "@" + kind + "(\"" + nameOf(annotation) + "\") " + type.getName();
			}
		}
		return type.getName();
	}

	private static String nameOf(Annotation annotation) {
		try {
			Method value = annotation.annotationType().getMethod("value");
			return String.valueOf(value.invoke(annotation));
		} catch (ReflectiveOperationException e) {
			// An annotation with no value() element gives "?" instead of making toString fail.
			return "?";
		}
	}
}
