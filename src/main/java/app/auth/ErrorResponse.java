/*
 * Holds the four string fields of an error reply (code, description, details and transaction id)
 * and keeps one RuleBuilder spec per field in a static map that getFieldSpecs returns. Each spec
 * pairs a reader function with a writer function. The reader pulls the field out of an
 * ErrorResponse and yields null for any other container. The writer casts the incoming value to
 * String and hands it to the matching setter. The map starts as a copy of AbstractMessage.SPECS
 * and is shared by every instance, and all four setters store the result of
 * ObjectUtils.nullIfEmpty instead of the raw argument.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

public class ErrorResponse extends AbstractMessage implements FieldContainer {

  /**
   * Spec map keyed by the external field name. It is public, static and mutable, so one map serves
   * every ErrorResponse, and a put made anywhere changes the specs of all instances.
   */
  public static final Map<String, RuleBuilder<FieldContainer>> rules = new HashMap<>();

  static {
    // The inherited specs are copied first so that the puts below replace any SPECS entry with the
    // same key; putting these entries before putAll would let a base spec win.
    rules.putAll(AbstractMessage.SPECS);

    {
      // Each block builds one field spec with the same shape. The setValidator function reads the
      // current value, setCrossValidator writes an incoming one, and the formatter casts to
      // String. The blocks differ only in getter, setter and key, so a new field needs all three
      // changed together.
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              // The instanceof guard returns null for any other FieldContainer, so the function
              // can be handed a foreign container without a ClassCastException.
              return (s instanceof ErrorResponse) ? ((ErrorResponse) s).getErrorCode() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  // The outcome starts as NOT_APPLICABLE for non-ErrorResponse targets, becomes
                  // FAILURE once the type matches, and becomes SUCCESS only after a non-null cast
                  // value is stored. For example, with t an ErrorResponse and u equal to "E42",
                  // errorCode becomes "E42" and SUCCESS is returned. When castTo yields null,
                  // errorCode is left as it was and FAILURE is returned.
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof ErrorResponse) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((ErrorResponse) t).setErrorCode(value);
                      outcome = RuleBuilder.Outcome.SUCCESS;
                    }

                  }
                  return outcome;
                }
              })
          .setFormatter(new Transformer<Object, Object>() {

            @Override
            public Object apply(final Object i) {
              // The formatter only converts its argument and never reads or writes an
              // ErrorResponse.
              return ObjectUtils.castTo(String.class, i);
            }
          })
          .allowNull().setMessageSource(ValueType.OTHER)
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.STRING)
              .addSource(RuleBuilder.Operand.T)
              .addParam(RuleKey.MIN_LENGTH, 1)
              .build())
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.OBJECT)
              .addSource(RuleBuilder.Operand.THIS)
              .build());
      // The spec is stored under "errorCode"; the getter and setter wired above must stay in step
      // with this key.
      rules.put("errorCode", b);
    }

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              return (s instanceof ErrorResponse) ? ((ErrorResponse) s).getErrorDescription()
                  : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof ErrorResponse) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((ErrorResponse) t).setErrorDescription(value);
                      outcome = RuleBuilder.Outcome.SUCCESS;
                    }

                  }
                  return outcome;
                }
              })
          .setFormatter(new Transformer<Object, Object>() {

            @Override
            public Object apply(final Object i) {
              return ObjectUtils.castTo(String.class, i);
            }
          })
          .allowNull().setMessageSource(ValueType.OTHER)
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.STRING)
              .addSource(RuleBuilder.Operand.T)
              .addParam(RuleKey.MIN_LENGTH, 1)
              .build())
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.OBJECT)
              .addSource(RuleBuilder.Operand.THIS)
              .build());
      // Stored under "errorDescription", which is filled through setErrorDescription.
      rules.put("errorDescription", b);
    }

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              return (s instanceof ErrorResponse) ? ((ErrorResponse) s).getErrorDetails() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof ErrorResponse) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((ErrorResponse) t).setErrorDetails(value);
                      outcome = RuleBuilder.Outcome.SUCCESS;
                    }

                  }
                  return outcome;
                }
              })
          .setFormatter(new Transformer<Object, Object>() {

            @Override
            public Object apply(final Object i) {
              return ObjectUtils.castTo(String.class, i);
            }
          })
          .allowNull().setMessageSource(ValueType.OTHER)
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.STRING)
              .addSource(RuleBuilder.Operand.T)
              .addParam(RuleKey.MIN_LENGTH, 1)
              .build())
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.OBJECT)
              .addSource(RuleBuilder.Operand.THIS)
              .build());
      // Stored under "errorDetails", which is filled through setErrorDetails.
      rules.put("errorDetails", b);
    }

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              return (s instanceof ErrorResponse) ? ((ErrorResponse) s).getTransactionId() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof ErrorResponse) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((ErrorResponse) t).setTransactionId(value);
                      outcome = RuleBuilder.Outcome.SUCCESS;
                    }

                  }
                  return outcome;
                }
              })
          .setFormatter(new Transformer<Object, Object>() {

            @Override
            public Object apply(final Object i) {
              return ObjectUtils.castTo(String.class, i);
            }
          })
          .allowNull().setMessageSource(ValueType.OTHER)
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.STRING)
              .addSource(RuleBuilder.Operand.T)
              .addParam(RuleKey.MIN_LENGTH, 1)
              .build())
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.OBJECT)
              .addSource(RuleBuilder.Operand.THIS)
              .build());
      // The key "transactionID" differs in case from the field transactionId. The spec lives under
      // this key, not under the field name, so renaming the field does not change which input name
      // fills it.
      rules.put("transactionID", b);
    }

  }

  /**
   * The fields are public, so a direct assignment skips the nullIfEmpty step that every setter
   * applies.
   */
  public String errorCode;

  public String errorDescription;

  public String errorDetails;

  public String transactionId;

  @SuppressWarnings({"nls", "unchecked"})
  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    // Returns the shared static map itself, so a caller sees, and can alter, the same specs as
    // every other instance.
    return rules;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getErrorDescription() {
    return errorDescription;
  }

  public String getErrorDetails() {
    return errorDetails;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setErrorCode(final String s) {
    // Stores what nullIfEmpty returns rather than s. The writer functions in the spec map also go
    // through this setter, so mapped values get the same treatment.
    this.errorCode = ObjectUtils.nullIfEmpty(s);
  }

  public void setErrorDescription(final String s) {
    this.errorDescription = ObjectUtils.nullIfEmpty(s);
  }

  public void setErrorDetails(final String s) {
    this.errorDetails = ObjectUtils.nullIfEmpty(s);
  }

  public void setTransactionId(final String s) {
    // Same nullIfEmpty step as the other setters, reached from the "transactionID" spec.
    this.transactionId = ObjectUtils.nullIfEmpty(s);
  }

}
