package org.belveto.framework.view.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;

/**
 * Sets a screen's layout from its class's {@link Ignore} annotation and fills its {@link Bind} fields.
 */
public class ViewUtil {

	/**
	 * Sets the activity's content to the layout its class names.
	 * @return the layout id, or -1 when the class names none
	 */
	public static int initWindow(Activity activity) {
		int layout = layoutOf(activity.getClass());
		if (layout != -1) {
			activity.setContentView(layout);
		}
		return layout;
	}

	/**
	 * @return the layout id the fragment's class names, or -1 when it names none
	 */
	public static int initFragement(Fragment fragment) {
		return layoutOf(fragment.getClass());
	}

	public static void initWidget(Activity activity) {
		bind(activity, activity.getWindow().getDecorView());
	}

	public static void initWidget(Fragment fragment, View root) {
		bind(fragment, root);
	}

	private static int layoutOf(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			Ignore ignore = c.getAnnotation(Ignore.class);
			if (ignore != null) {
				return ignore.index();
			}
		}
		return -1;
	}

	/* assigns every @Bind field of the object's class and its superclasses, looking in the parent view first where one is given */
	private static void bind(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Bind bind = field.getAnnotation(Bind.class);
				if (bind == null) {
					continue;
				}
				View container = root;
				if (bind.parentId() != -1) {
					container = root.findViewById(bind.parentId());
				}
				View view = container != null ? container.findViewById(bind.viewId()) : null;
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
