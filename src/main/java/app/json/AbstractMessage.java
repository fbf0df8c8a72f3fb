/*
 * Base for message classes whose fields are described by a per-class map of RuleBuilder specs,
 * returned by getFieldSpecs. Equality, hashing and emptiness all come from getValues, which reads
 * each allow-null field's value through its spec. check runs every spec's validation and merges
 * the results. validate also fails when a spec was recorded through addRejectedSpec.
 */
package app.json;

import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.exception.ValidationException;
import c.g.a.l0.validation.Validation;
import c.g.common.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A base FieldContainer class
 *
 * @see FieldContainer
 */
public abstract class AbstractMessage extends Base implements FieldContainer {

 /**
  * Shared base spec map. Subclasses copy it with putAll in their static initializers, so entries
  * added to it after a subclass has copied it don't reach that subclass.
  */
 public static final Map<String, RuleBuilder<FieldContainer>> SPECS = new HashMap<String, RuleBuilder<FieldContainer>>();

 /**
  * Field specifications added via addRejectedSpec
  */
 public final Set<RuleBuilder<FieldContainer>> rejectedSpecs = new HashSet<RuleBuilder<FieldContainer>>();

 @Override
 public void addRejectedSpec(final RuleBuilder<FieldContainer> spec) {
  // A HashSet holds the rejected specs per instance, so adding the same spec twice keeps one
  // entry, and any entry at all makes validate throw.
  rejectedSpecs.add(spec);
 }

 public List<Object> getValues() {
  final List<Object> result = new ArrayList<Object>();

  // Values come out in the spec map's iteration order, and equals compares them by position, so
  // both sides need the same ordering to match.
  for (final RuleBuilder<FieldContainer> spec : getFieldSpecs().values()) {
   if (spec.isAllowNull()) {
    Object value = spec.extractValue(this);

    // Empty values become null here, so messages whose fields differ only in empty forms produce
    // identical lists for equals and hashCode.
    if (ObjectUtils.isEmptyValue(value)) {
     value = null;
    }

    result.add(value);
   }
  }

  return result;
 }

 /**
  * Perform meaningful equality checks. Character sequences are compared by content via Strings#contentEquals.
  */
 public final boolean valuesMatch(final Object lhs, final Object rhs) {
  boolean result;
  if (lhs instanceof CharSequence && rhs instanceof CharSequence) {
   result = Strings.contentEquals((CharSequence) lhs, (CharSequence) rhs);
  }
  else {
   // Each equals call is guarded by its own side's empty check, so an empty side is judged only
   // through the other side's equals; e.g. empty lhs and rhs 5 gives 5.equals(lhs), and two empty
   // values match.
   result = ((
    ObjectUtils.isEmptyValue(lhs)
     || lhs.equals(rhs)
   )
    && (
    ObjectUtils.isEmptyValue(rhs)
     || rhs.equals(lhs)
   ));
  }
  return result;
 }

 /**
  * Checks every field against its spec's rules, nested messages included.
  */
 public Validation check() {
  final Validation validation = new Validation();
  for (final Map.Entry<String, RuleBuilder<FieldContainer>> spec : getFieldSpecs().entrySet()) {
   validation.merge(spec.getValue().validate(spec.getKey(), this));
  }
  return validation;
 }

 /**
  * Rejects a message read with a value its spec could not take (see addRejectedSpec) or a value that
  * breaks a rule.
  */
 public void validate() throws ValidationException {
  // Rejected specs are tested first, so check() is skipped once a read has already failed.
  if (!rejectedSpecs.isEmpty() || !check().isValid()) {
   throw new ValidationException();
  }
 }

 public String toJson() {
  return JsonMapper.toJson(this);
 }

 @Override
 public boolean equals(Object obj) {
  boolean result = true;
  if (this == obj) {
   return true;
  }
  final List<Object> values = getValues();
  // A null argument counts as equal when every value is empty, the same test isEmpty uses.
  if (obj == null) {
   for (Object value : values) {
    if (!ObjectUtils.isEmptyValue(value)) {
     return false;
    }
   }
   return true;
  }

  if (!(obj instanceof AbstractMessage)) {
   return false;
  }

  final AbstractMessage body = (AbstractMessage) obj;

  final Iterator<Object> lhs = values.iterator();
  final Iterator<Object> rhs = body.getValues().iterator();

  while (lhs.hasNext() && result) {
   // rhs.hasNext() catches a shorter right side, and the final check catches a longer one; e.g.
   // [a] against [a, b] passes the loop but fails on the remaining b.
   result = rhs.hasNext() && valuesMatch(lhs.next(), rhs.next());
  }

  return result && !rhs.hasNext();
 }

 @Override
 public int hashCode() {
  // Built from the same value list as equals, so messages that compare equal hash alike.
  return ObjectUtils.hashAll(getValues());
 }

 @Override
 public boolean isEmpty() {
  for (Object value : getValues()) {
   if (!ObjectUtils.isEmptyValue(value)) {
    return false;
   }
  }
  return true;
 }
}
