/*
 * Adds request and response text fields to a timeout-settings message, so one payload carries both
 * timeouts and the two strings. Its spec map starts from TIMEOUT_SPECS, which TimeoutSettings'
 * static block fills; Java runs that block before this class's own. Each spec reads its string and
 * writes back a value cast to String through a nullIfEmpty setter. Each also carries a STRING rule
 * requiring at least one character, plus an OBJECT rule on the field with no parameters.
 */
package app.json;

import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request/response container
 */
public class JsonPayload extends TimeoutSettings implements FieldContainer {
 /**
  * Holds the timeout entries plus requestJson and responseJson; a later put replaces any inherited
  * entry with the same key.
  */
 public static final Map<String, RuleBuilder<FieldContainer>> JSON_SPECS = new HashMap<String, RuleBuilder<FieldContainer>>();

 static {
  JSON_SPECS.putAll(TIMEOUT_SPECS);
  final RuleBuilder<FieldContainer> requestJson = new RuleBuilder<FieldContainer>();
  // Reads the field; a container that isn't a JsonPayload yields null.
  requestJson.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    JsonPayload jp = null;
    if (input instanceof JsonPayload) {
     jp = (JsonPayload) input;
    }
    return jp == null ? null : jp.getRequestJson();
   }
  });
  // NOT_APPLICABLE for other containers, FAILURE when the subject doesn't cast to String, SUCCESS
  // after storing it through the setter.
  requestJson.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    JsonPayload jp = null;
    if (item instanceof JsonPayload) {
     jp = (JsonPayload) item;
     result = RuleBuilder.Outcome.FAILURE;

     String text = ObjectUtils.castTo(String.class, subject);
     if (text != null) {
      jp.setRequestJson(text);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });

  // Uses the same String cast that the cross validator checks, so a formatted value that casts
  // succeeds there.
  requestJson.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    return ObjectUtils.castTo(String.class, input);
   }
  });

  requestJson.setMessageSource(ValueType.OTHER);

  RuleBuilder.Rule.Builder rule = new RuleBuilder.Rule.Builder();
  // STRING rule on operand T with MIN_LENGTH 1, which rejects zero-length text.
  rule.setType(RuleBuilder.ValueType.STRING);
  rule.addSource(RuleBuilder.Operand.T);
  rule.addParam(RuleKey.MIN_LENGTH, 1);
  requestJson.addRule(rule.build());


  // A fresh Builder keeps the STRING rule's MIN_LENGTH from leaking into this OBJECT rule.
  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  requestJson.addRule(rule.build());

  JSON_SPECS.put("requestJson", requestJson);

  final RuleBuilder<FieldContainer> responseJson = new RuleBuilder<FieldContainer>();
  responseJson.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    JsonPayload jp = null;
    if (input instanceof JsonPayload) {
     jp = (JsonPayload) input;
    }
    return jp == null ? null : jp.getResponseJson();
   }
  });
  responseJson.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    JsonPayload jp = null;
    if (item instanceof JsonPayload) {
     jp = (JsonPayload) item;
     result = RuleBuilder.Outcome.FAILURE;

     String text = ObjectUtils.castTo(String.class, subject);
     if (text != null) {
      jp.setResponseJson(text);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });
  responseJson.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    return ObjectUtils.castTo(String.class, input);
   }
  });
  responseJson.setMessageSource(ValueType.OTHER);

  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.STRING);
  rule.addSource(RuleBuilder.Operand.T);
  rule.addParam(RuleKey.MIN_LENGTH, 1);
  responseJson.addRule(rule.build());

  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  responseJson.addRule(rule.build());

  JSON_SPECS.put("responseJson", responseJson);

 }

 /**
  * transient keeps these fields out of Java serialization, but the specs still read and write
  * them.
  */
 public transient String requestJson;
 public transient String responseJson;

 @Override
 public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
  return JSON_SPECS;
 }

 public String getRequestJson() {
  return requestJson;
 }

 public String getResponseJson() {
  return responseJson;
 }

 public void setRequestJson(final String requestJson) {
  // Normalizes through nullIfEmpty before storing, the same way the other message setters do.
  this.requestJson = ObjectUtils.nullIfEmpty(requestJson);
 }

 public void setResponseJson(final String responseJson) {
  this.responseJson = ObjectUtils.nullIfEmpty(responseJson);
 }
}
