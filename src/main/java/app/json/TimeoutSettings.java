/*
 * Holds connect and read timeouts in milliseconds as Integer message fields, each described by a
 * spec in TIMEOUT_SPECS. The map first copies SPECS and then adds one entry per timeout;
 * JsonPayload in turn copies this map. Each spec reads the Integer and casts incoming values to
 * Integer before storing them through a nullIfEmpty setter. Each also carries one OBJECT rule on
 * the field with no parameters.
 */
package app.json;

import c.g.a.l0.validation.rules.RuleBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Specifications for message timeout settings
 */
public class TimeoutSettings extends AbstractMessage implements FieldContainer {
 /**
  * Keys end in "MS" while the fields end in "Ms"; the keys are the names check() passes to
  * validate, so they are what validation reports.
  */
 public static final Map<String, RuleBuilder<FieldContainer>> TIMEOUT_SPECS = new HashMap<String, RuleBuilder<FieldContainer>>();

 static {
  TIMEOUT_SPECS.putAll(SPECS);

  final RuleBuilder<FieldContainer> connectTheTimeMs = new RuleBuilder<FieldContainer>();
  // Reads the field; a container that isn't a TimeoutSettings yields null.
  connectTheTimeMs.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    TimeoutSettings ref = null;
    if (input instanceof TimeoutSettings) {
     ref = (TimeoutSettings) input;
    }
    return ref == null ? null : ref.getConnectTimeMs();
   }
  });
  // NOT_APPLICABLE for other containers, FAILURE when the subject doesn't cast to Integer, SUCCESS
  // after it is stored through the setter.
  connectTheTimeMs.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    TimeoutSettings ref = null;
    if (item instanceof TimeoutSettings) {
     ref = (TimeoutSettings) item;
     result = RuleBuilder.Outcome.FAILURE;

     Integer timeoutMs = ObjectUtils.castTo(Integer.class, subject);
     if (timeoutMs != null) {
      ref.setConnectTimeMs(timeoutMs);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });
  // Applies the same Integer cast the cross validator checks.
  connectTheTimeMs.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    return ObjectUtils.castTo(Integer.class, input);
   }
  });

  connectTheTimeMs.setMessageSource(ValueTypeSet.INTEGER);

  // The only rule is an OBJECT rule on the field with no params; unlike the AuthenticationMessage
  // specs, neither allowNull nor allowEmpty is called.
  RuleBuilder.Rule.Builder rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  connectTheTimeMs.addRule(rule.build());

  TIMEOUT_SPECS.put("connectTimeMS", connectTheTimeMs);

  final RuleBuilder<FieldContainer> readTheTimeMs = new RuleBuilder<FieldContainer>();
  readTheTimeMs.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    TimeoutSettings ref = null;
    if (input instanceof TimeoutSettings) {
     ref = (TimeoutSettings) input;
    }
    return ref == null ? null : ref.getReadTimeMs();
   }
  });
  // Same ladder as the connect timeout, storing into readTimeMs.
  readTheTimeMs.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    TimeoutSettings ref = null;
    if (item instanceof TimeoutSettings) {
     ref = (TimeoutSettings) item;
     result = RuleBuilder.Outcome.FAILURE;

     Integer timeoutMs = ObjectUtils.castTo(Integer.class, subject);
     if (timeoutMs != null) {
      ref.setReadTimeMs(timeoutMs);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });
  readTheTimeMs.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    return ObjectUtils.castTo(Integer.class, input);
   }
  });

  readTheTimeMs.setMessageSource(ValueTypeSet.INTEGER);

  // A new Builder, so the connect spec's rule isn't shared or mutated.
  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  readTheTimeMs.addRule(rule.build());

  TIMEOUT_SPECS.put("readTimeMS", readTheTimeMs);
 }

 /**
  * transient excludes both fields from Java serialization.
  */
 public transient Integer connectTimeMs;
 public transient Integer readTimeMs;

 @Override
 public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
  return TIMEOUT_SPECS;
 }

 public Integer getConnectTimeMs() {
  return connectTimeMs;
 }

 public Integer getReadTimeMs() {
  return readTimeMs;
 }

 public void setConnectTimeMs(final Integer connectTimeMs) {
  // nullIfEmpty normalizes the value before it is stored; direct assignment to the public field
  // skips this.
  this.connectTimeMs = ObjectUtils.nullIfEmpty(connectTimeMs);
 }

 public void setReadTimeMs(final Integer readTimeMs) {
  this.readTimeMs = ObjectUtils.nullIfEmpty(readTimeMs);
 }
}
