/*
 * Type annotation kept at runtime that carries one int, index, which is -1 when not given.
 */
package org.belveto.framework.controller.util.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Ignore {

	public int index() default -1;
}
