/*
 * Wraps a reply carrying an optional ErrorResponse and an SDK transaction id, and builds one from
 * a map through fromMap. Its static spec map extends AbstractMessage.SPECS with "errorMessage" and
 * "SDKTransactionID". The "errorMessage" spec reads through getErrorMessage and writes through
 * setError after casting the input to ErrorResponse, while "SDKTransactionID" reads and writes the
 * id string. Because getErrorMessage creates an ErrorResponse on demand, reading the error spec
 * can change the envelope's state.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.JsonMapper;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import app.json.ValueTypeSet;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("nls")
public class ResponseEnvelope extends AbstractMessage implements FieldContainer {

  public static final Map<String, RuleBuilder<FieldContainer>> rules = new HashMap<>();

  static {

    // SPECS goes in first so that the two entries below override any inherited spec with the same
    // key.
    rules.putAll(AbstractMessage.SPECS);

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              // getErrorMessage never returns null for an envelope, and calling it here stores a new
              // empty ErrorResponse when none was set.
              return (s instanceof ResponseEnvelope) ? ((ResponseEnvelope) s).getErrorMessage() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  // The error is written only when castTo yields a non-null ErrorResponse. When it
                  // yields null, the current error is kept and FAILURE is returned; non-envelope
                  // targets get NOT_APPLICABLE.
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof ResponseEnvelope) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final ErrorResponse value = ObjectUtils.<ErrorResponse>castTo(ErrorResponse.class, u);

                    if (value != null) {
                      ((ResponseEnvelope) t).setError(value);
                      outcome = RuleBuilder.Outcome.SUCCESS;
                    }

                  }
                  return outcome;
                }
              })
          .setFormatter(new Transformer<Object, Object>() {

            @Override
            public Object apply(final Object i) {
              return new ErrorResponse();
            }
          })
          .allowEmpty().allowNull().setMessageSource(ValueTypeSet.OBJECT)
          .addRule(new RuleBuilder.Rule.Builder()
              .setType(RuleBuilder.ValueType.OBJECT)
              .addSource(RuleBuilder.Operand.THIS)
              .build());
      // The key "errorMessage" matches neither the field name error nor the setter setError; the
      // functions above tie the three together.
      rules.put("errorMessage", b);
    }

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              return (s instanceof ResponseEnvelope) ? ((ResponseEnvelope) s).getTransactionId() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof ResponseEnvelope) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((ResponseEnvelope) t).setTransactionId(value);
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
      // Uses the uppercase "SDKTransactionID", unlike the "sdkTransactionID" key in
      // SdkTransaction. Each class has its own map, so the two keys never meet.
      rules.put("SDKTransactionID", b);
    }

  }

  public ErrorResponse error;

  public String transactionId;

  /**
   * Creates an empty envelope, then lets a new JsonMapper apply the map's entries to it, and
   * returns that same instance.
   */
  public static ResponseEnvelope fromMap(final Map<String, Object> map) {
    final ResponseEnvelope tx = new ResponseEnvelope();
    new JsonMapper().applyValues(tx, map, map);
    return tx;
  }

  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    return rules;
  }

  /**
   * The first read stores a fresh ErrorResponse, and later reads return that same object. Changes
   * made through the returned instance therefore stay in the envelope.
   */
  public ErrorResponse getErrorMessage() {
    if (this.error == null) {
      this.error = new ErrorResponse();
    }
    return this.error;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setError(final ErrorResponse s) {
    // Whatever nullIfEmpty returns here is stored as is; a later getErrorMessage still replaces a
    // null with a new empty instance.
    this.error = ObjectUtils.nullIfEmpty(s);
  }

  public void setTransactionId(final String s) {
    // Stores the nullIfEmpty result, which is also what the "SDKTransactionID" writer ends up
    // storing.
    this.transactionId = ObjectUtils.nullIfEmpty(s);
  }

}
