/*
 * Holds an SDK transaction's id and status strings and builds an instance from a map through
 * fromMap, where a new JsonMapper applies the map's entries. The static spec map copies
 * AbstractMessage.SPECS and adds "sdkTransactionID" and "transactionStatus". Each spec reads its
 * field when the container is an SdkTransaction. It writes a String-cast value through the
 * matching setter, and the setter stores the nullIfEmpty result.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.JsonMapper;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("nls")
public class SdkTransaction extends AbstractMessage implements FieldContainer {

  public static final Map<String, RuleBuilder<FieldContainer>> rules = new HashMap<>();
  static {
    // Inherited specs are copied before the two puts, so a same-named key defined here replaces
    // the base one.
    rules.putAll(AbstractMessage.SPECS);

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              return (s instanceof SdkTransaction) ? ((SdkTransaction) s).getTransactionId() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  // The outcome follows the same three-step pattern for both fields. For example,
                  // with t an SdkTransaction and u equal to "abc", transactionId becomes "abc" and
                  // SUCCESS is returned. A null from castTo gives FAILURE, and any other container
                  // type gives NOT_APPLICABLE.
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof SdkTransaction) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((SdkTransaction) t).setTransactionId(value);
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
      // The lowercase "sdkTransactionID" is the key for this class. The envelope's map uses
      // "SDKTransactionID" instead.
      rules.put("sdkTransactionID", b);
    }

    {
      final RuleBuilder<FieldContainer> b = new RuleBuilder<>();
      b
          .setValidator(new Transformer<FieldContainer, Object>() {

            @Override
            public Object apply(final FieldContainer s) {
              return (s instanceof SdkTransaction) ? ((SdkTransaction) s).getStatus() : null;
            }
          })
          .setCrossValidator(
              new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {

                @Override
                public RuleBuilder.Outcome apply(final FieldContainer t, final Object u) {
                  RuleBuilder.Outcome outcome = RuleBuilder.Outcome.NOT_APPLICABLE;
                  if (t instanceof SdkTransaction) {
                    outcome = RuleBuilder.Outcome.FAILURE;
                    final String value = ObjectUtils.castTo(String.class, u);

                    if (value != null) {
                      ((SdkTransaction) t).setStatus(value);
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
      // "transactionStatus" is the key that fills the status field.
      rules.put("transactionStatus", b);
    }

  }

  public String transactionId; // sdkTransactionID

  public String status; // transactionStatus

  /**
   * Starts from an empty transaction, so any field that no spec fills stays null, then returns the
   * instance the mapper wrote into.
   */
  public static SdkTransaction fromMap(final Map<String, Object> map) {
    final SdkTransaction tx = new SdkTransaction();
    new JsonMapper().applyValues(tx, map, map);
    return tx;
  }

  @SuppressWarnings({"nls", "unchecked"})
  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    // Returns the one static map shared by every SdkTransaction rather than a per-instance copy.
    return rules;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getStatus() {
    return status;
  }

  public void setTransactionId(final String s) {
    this.transactionId = ObjectUtils.nullIfEmpty(s);
  }

  public void setStatus(final String s) {
    // The status spec writes through this setter, so mapped and direct calls store the same
    // nullIfEmpty result.
    this.status = ObjectUtils.nullIfEmpty(s);
  }

}
