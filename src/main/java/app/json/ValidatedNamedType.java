/*
 * A named type whose registration flag is computed from its name before being passed to NamedType.
 */
package app.json;

import c.g.a.l0.validation.rules.NumberRules;

import java.util.Map;

public abstract class ValidatedNamedType<T extends ValidatedNamedType> extends NamedType<T> {
 public ValidatedNamedType(String name, Map<String, T> registry, boolean needRegistry) {
  super(name, registry, isRegistrable(needRegistry, name));
 }

 public static boolean isRegistrable(boolean needRegistry, String name) {
  // The flag is false for a null or "" name before parsing is tried, and otherwise true only if
  // the name parses as a valid integer.
  return needRegistry && name != null && !"".equals(name) && NumberRules.parseInteger(null, name).isValid();
 }

}
