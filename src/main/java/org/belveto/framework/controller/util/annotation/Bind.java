/*
 * Field annotation kept at runtime that carries two ints, viewId and parentId, each -1 when not
 * given.
 */
package org.belveto.framework.controller.util.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Bind {

	public int viewId() default -1;

	public int parentId() default -1;
}
