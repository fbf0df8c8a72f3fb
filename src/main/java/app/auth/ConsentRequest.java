/*
 * Defines a message carrying three string identifiers and a static spec table, FIELDS, that maps
 * each JSON name (merchantId, cardId, consentId) to a RuleBuilder. The static block copies
 * AbstractMessage.SPECS first, then adds the three entries. Each entry has a getter-based
 * validator, a setter-based cross-validator, a String-casting formatter and one OBJECT rule on
 * THIS. getFieldSpecs exposes that table, the getters return fields as stored, and the setters
 * pass values through ObjectUtils.nullIfEmpty.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Operand;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleBuilder.Rule;
import java.util.HashMap;
import java.util.Map;

public class ConsentRequest extends AbstractMessage implements FieldContainer {

  /**
   * Static and mutable: filled once when the class loads and shared by every instance.
   */
  public static final Map<String, RuleBuilder<FieldContainer>> FIELDS = new HashMap<>();

  static {
    // Copied before the three puts so this class's own entries win over any inherited entry with
    // the same key.
    FIELDS.putAll(AbstractMessage.SPECS);

    RuleBuilder<FieldContainer> s1 = new RuleBuilder<>();
    s1.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        return subject instanceof ConsentRequest ? ((ConsentRequest) subject).getMerchantId() : null;
      }
    });

    s1.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        // NOT_APPLICABLE for other subject types, FAILURE when castTo yields null, and SUCCESS
        // after setMerchantId has run.
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof ConsentRequest) {
          out = Outcome.FAILURE;

          String val = ObjectUtils.castTo(String.class, value);

          if (val != null) {
            ((ConsentRequest) subject).setMerchantId(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s1.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        return ObjectUtils.castTo(String.class, value);
      }
    });

    // All three fields allow null, but none calls allowEmpty and none has a minimum-length rule,
    // unlike type in AuthResponse.
    s1.allowNull();
    s1.setMessageSource(ValueType.OTHER);

    Rule.Builder s1R0 = new Rule.Builder();
    s1R0.setType(RuleBuilder.ValueType.OBJECT);
    s1R0.addSource(Operand.THIS);
    s1.addRule(s1R0.build());

    FIELDS.put("merchantId", s1);


    RuleBuilder<FieldContainer> s2 = new RuleBuilder<>();
    s2.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        return subject instanceof ConsentRequest ? ((ConsentRequest) subject).getCardId() : null;
      }
    });

    s2.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof ConsentRequest) {
          out = Outcome.FAILURE;

          String val = ObjectUtils.castTo(String.class, value);

          if (val != null) {
            ((ConsentRequest) subject).setCardId(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s2.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        return ObjectUtils.castTo(String.class, value);
      }
    });

    s2.allowNull();
    s2.setMessageSource(ValueType.OTHER);

    Rule.Builder s2R0 = new Rule.Builder();
    s2R0.setType(RuleBuilder.ValueType.OBJECT);
    s2R0.addSource(Operand.THIS);
    s2.addRule(s2R0.build());

    FIELDS.put("cardId", s2);


    RuleBuilder<FieldContainer> s3 = new RuleBuilder<>();
    s3.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        return subject instanceof ConsentRequest ? ((ConsentRequest) subject).getConsentId() : null;
      }
    });

    s3.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof ConsentRequest) {
          out = Outcome.FAILURE;

          String val = ObjectUtils.castTo(String.class, value);

          if (val != null) {
            ((ConsentRequest) subject).setConsentId(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s3.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        return ObjectUtils.castTo(String.class, value);
      }
    });

    s3.allowNull();
    s3.setMessageSource(ValueType.OTHER);

    Rule.Builder s3R0 = new Rule.Builder();
    s3R0.setType(RuleBuilder.ValueType.OBJECT);
    s3R0.addSource(Operand.THIS);
    s3.addRule(s3R0.build());

    FIELDS.put("consentId", s3);
  }

  /**
   * Returns the shared static map, not a copy.
   */
  @Override public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    return FIELDS;
  }



  public ConsentRequest() {

  }


  /**
   * Public, so direct assignments skip the nullIfEmpty step that the setters apply.
   */
  public String merchantId;
  public String cardId;
  public String consentId;


  /**
   * Plain getters with no lazy default, so each may return null; the validators in the static
   * block read through them.
   */
  public String getCardId() {
    return cardId;
  }

  public String getConsentId() {
    return consentId;
  }

  public String getMerchantId() {
    return merchantId;
  }

  /**
   * Stores nullIfEmpty's result, so the field may end up null even when the cross-validator
   * reported SUCCESS.
   */
  public void setCardId(String cardId) {
    this.cardId = ObjectUtils.nullIfEmpty(cardId);
  }

  public void setConsentId(String consentId) {
    this.consentId = ObjectUtils.nullIfEmpty(consentId);
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = ObjectUtils.nullIfEmpty(merchantId);
  }
}
