/*
 * Retained at runtime, so its values can be read reflectively from annotated methods; only name
 * and label have no default and must be given at each use.
 */
package app.threeds.challenge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose value requires validation.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ValidatedField {
    String name();
    String label();
    int minLength() default -1;
    int maxLength() default 8;

    String placeholder() default "NP";
    ValidationRule.ValueType type() default ValidationRule.ValueType.STRING;

    String defaultValue() default "<n/a>";

}
