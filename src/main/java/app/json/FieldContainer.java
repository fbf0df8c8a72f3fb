package app.json;

import c.g.a.l0.validation.rules.RuleBuilder;

import java.util.Map;

/**
 * A container of fields described by RuleBuilder specifications
 */
public interface FieldContainer {

 /**
  * AbstractMessage keeps specs added here apart from getFieldSpecs.
  */
 void addRejectedSpec(RuleBuilder<FieldContainer> spec);

 /**
  * Provide extractable field rules
  *
  * @return Map containing field name to RuleBuilder<FieldContainer> rules
  */
 Map<String, RuleBuilder<FieldContainer>> getFieldSpecs();

 /**
  * Check whether the container is empty (note differs from null).
  *
  * @return boolean flag, true if the container is empty.
  */
 boolean isEmpty();

}
