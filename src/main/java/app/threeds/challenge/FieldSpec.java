/*
 * Runtime-retained field annotation, readable by reflection, that declares a field's requirement
 * level, data type, encoding, format and length bounds; with the defaults, a field is an optional
 * string with no length limits.
 */
package app.threeds.challenge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldSpec {

    Requirement requirement() default Requirement.OPTIONAL;

    DataType type() default DataType.STRING;

    Encoding encoding() default Encoding.symbols;

    String format() default "";

    int maxLength() default Integer.MAX_VALUE;

    /**
     * The default -1 lies below any real length, so it imposes no minimum.
     */
    int minLength() default -1;

    enum Requirement {
        REQUIRED,
        CONDITIONAL,
        OPTIONAL
    }

    enum Encoding {
        symbols,
        bytes
    }

}
