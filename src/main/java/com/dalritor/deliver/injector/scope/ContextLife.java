/*
 * Defines a runtime-retained javax.inject qualifier; its string value, "Application" unless given,
 * separates bindings of one type.
 */
package com.dalritor.deliver.injector.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ContextLife {

    String value() default "Application";

}
