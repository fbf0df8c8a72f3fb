/*
 * Base for string-named constants that keeps a name and uses it for hashCode and toString. The
 * constructor rejects a name already present in the given registry.
 */
package app.json;

import c.g.a.exception.DuplicateDefinitionException;

import java.util.Map;
import java.util.Objects;

/**
 * The base named String value.
 *
 * @param <T> The named type itself
 */
public abstract class NamedType<T extends NamedType> {
 public final String name;

 public NamedType(String value, Map<String, T> registry, boolean needRegister) {
  // The duplicate check runs whatever needRegister is, and this class never stores itself in the
  // registry; subclasses do that.
  if (registry.containsKey(value)) {
   throw new DuplicateDefinitionException(value + " is already defined");
  }

  this.name = value;
 }

 @Override
 public boolean equals(final Object o) {
  if (this == o) return true;
  if (o == null || getClass() != o.getClass()) return false;
  if (!super.equals(o)) return false;
  NamedType that = (NamedType) o;
  return Objects.equals(name, that.name);
 }

 @Override
 public int hashCode() {
  // Hashes only the name, 0 when it is null.
  return name == null ? 0 : name.hashCode();
 }

 @Override
 public String toString() {
  return name;
 }

}
