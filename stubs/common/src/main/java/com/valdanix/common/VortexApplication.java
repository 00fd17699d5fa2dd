/*
 * Stand-in for the maker's shared library (not its code): the application annotation that VIS
 * starts with, written for this project from what VisApplication needs.
 */
package com.valdanix.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A Spring Boot application whose component scan covers com.valdanix, so that the shared
 * library's beans (the central cache) are found beside the application's own.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@SpringBootApplication(scanBasePackages = "com.valdanix")
public @interface VortexApplication {
}
