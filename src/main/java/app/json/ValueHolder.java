package app.json;

import java.util.Objects;

/**
 * Holds the latest value plus a fallback taken from the first setValue, or set explicitly.
 */
public abstract class ValueHolder<T> implements ValueSupplier {
 /**
  * The raw assigned value
  */
 public T rawValue;
 /**
  * Fall-back value (e.g., the first value set, or set via #setFallback)
  */
 public Object fallback;

 /**
  * Get the value of this marker based on the "rawValue".  If "rawValue" is null, "fallback"
  * is returned
  *
  * @return Object that is either java.lang.Number type, java.lang.Boolean type, or java.lang.String type (others will
  * be cast to String via "toString"
  */
 @Override
 public Object getValue() {
  // The fallback is returned as stored, without the String conversion applied to the raw value.
  Object result = getRawValue();

  if (result == null) {
   result = fallback;

  }
  else if (!(result instanceof Number || result instanceof Boolean)) {
   // Anything other than Number or Boolean is returned as its toString, e.g. a StringBuilder
   // becomes a String.
   result = result.toString();
  }
  return result;
 }

 public final Object getFallback() {
  return fallback;
 }

 public final T getRawValue() {
  return rawValue;
 }

 /**
  * Assign the fall-back value
  *
  * @param fallbackValue The fall-back value
  */
 public void setFallback(Object fallbackValue) {
  fallback = fallbackValue;
 }

 /**
  * Set the value.  If the "fallback" is currently null, it gets (1st time) the value.
  *
  * @param value The value to hold (can be null)
  */
 public void setValue(T value) {
  // Only the first assignment fills the fallback: setValue("a") then setValue("b") leaves raw "b"
  // and fallback "a"; a later setValue(null) makes getValue return "a".
  if (fallback == null) {
   fallback = value;
  }
  rawValue = value;
 }

 @Override
 public boolean equals(final Object o) {
  boolean result = true;

  if (this == o) {
   result = true;
  }
  else if (o != null && getClass() == o.getClass()) {
   ValueHolder<?> that = (ValueHolder<?>) o;

   // Only raw values are compared; fallbacks do not take part.
   Object other = that.getRawValue();
   T mine = getRawValue();

   if ((mine == null || other == null)) {
    // They can (potentially) match if both are null at this point.
    result = mine == other;
   }
   else {
    result = (mine.equals(other));
   }
  }
  else {
   result = false;
  }

  return result;
 }

 @Override
 public int hashCode() {
  // Hashes the raw value, the one equals compares.
  return (Objects.hash(getRawValue()));
 }

 @Override
 public String toString() {
  return Strings.toStringOrNull(getValue());
 }
}
