/*
 * Holds the ten values of an authentication result and registers, once when the class loads, how
 * each value is read, written, converted and checked under its JSON name. The static block fills
 * the shared fieldSpecs map. It first copies JsonPayload.JSON_SPECS, then builds one RuleBuilder
 * per field. Each builder gets a reader that calls the getter, a writer that casts an incoming
 * value and calls the setter, a formatter that turns a raw value into the field's type, and one or
 * two rules. Callers reach the map through getFieldSpecs, and every setter passes its value
 * through ObjectUtils.nullIfEmpty before storing it.
 */
package app.auth;

import app.json.JsonPayload;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import app.json.ValueTypeSet;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Operand;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleBuilder.Rule.Builder;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

/**
 * The results of an authentication that AuthResponse carries under "resultsResponse".
 */
public final class ResultsResponse extends JsonPayload implements FieldContainer
{
  /**
   * Maps each JSON field name to its spec. It is filled only in the static block below and handed
   * out by getFieldSpecs. The final modifier fixes the reference to the map, not its contents.
   */
  public static final Map<String, RuleBuilder<FieldContainer>> fieldSpecs;

  /**
   * These fields are public, so code can assign them directly and skip the nullIfEmpty step the
   * setters apply. The spec writers below do not do this: each of them goes through the matching
   * setter.
   */
  public TextField acsTransID;
  public DescriptionField authenticationValue;
  public ChallengeCancel challengeCancel;
  public TextField dsTransID;
  /**
   * eci and interactionCounter are the only plain String fields. Their formatters just cast the
   * raw value, and each has a STRING rule with LENGTH 2.
   */
  public String eci;
  public String interactionCounter;
  public CodeSet messageCategory;
  public TextField threeDSServerTransID;
  public Indicator transStatus;
  public Category transStatusReason;

  // Per-field getter, setter, converter and validation rules, keyed by JSON name.
  static
  {
    fieldSpecs = new HashMap<>();
    // The inherited specs go in first. A put below with the same key therefore replaces the
    // inherited entry instead of being overwritten by it.
    fieldSpecs.putAll(JsonPayload.JSON_SPECS);

    // Every field spec is built in the same order: reader, writer, formatter, allowNull, message
    // source, rules, then put under its JSON name. specBuilder is reassigned for each field, so
    // the put has to stay before the next new RuleBuilder, or the finished spec is never stored.
    RuleBuilder<FieldContainer> specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        // Gives back the current value, or null when the container is some other FieldContainer
        // type. Because of this the reader never throws on a foreign container.
        return fieldContainer instanceof ResultsResponse
          ? ((ResultsResponse) fieldContainer).getThreeDSServerTransID()
          : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        // Outcome trace. A container that is not a ResultsResponse gives NOT_APPLICABLE and
        // nothing changes. A ResultsResponse starts at FAILURE, and only when castTo yields a
        // TextField is the setter called and SUCCESS returned.
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          final TextField result = ObjectUtils.castTo(TextField.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setThreeDSServerTransID(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        // The raw value is not parsed. It is stored as the fallback of a fresh TextField, so this
        // formatter yields a TextField whatever it is given, which is the type the writer above
        // casts to.
        TextField closure = new TextField();
        closure.setFallback(o);
        return closure;
      }
    });
    // allowNull is called on every spec in this block, not only on this one.
    specBuilder.allowNull();
    // The three transaction ID fields share the TRANS_ID message source. The other fields each use
    // their own entry, or ValueType.OTHER for the two String fields.
    specBuilder.setMessageSource(ValueTypeSet.TRANS_ID);
    // This field has one rule. It is OBJECT-typed, takes Operand.THIS as its source, and carries
    // an ALLOW_EMPTY parameter that is computed per container rather than fixed.
    Builder ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    ruleBuilder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>()
    {
      @Override
      public Boolean apply(FieldContainer fieldContainer)
      {
        // This always returns false, whatever the field holds. Unlike the validator and writer
        // above, there is no instanceof guard, so the container must be a ResultsResponse or the
        // cast throws ClassCastException.
        ResultsResponse parent = (ResultsResponse) fieldContainer;
        return Boolean.valueOf(false);
      }
    });
    // build() is called before ruleBuilder is replaced, so each Builder instance produces exactly
    // one rule.
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("threeDSServerTransID", specBuilder);

    // dsTransID uses the same reader, writer, formatter, message source and rule shape as
    // threeDSServerTransID. Only the getter and setter it calls are different.
    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse ? ((ResultsResponse) fieldContainer).getDsTransID() : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          final TextField result = ObjectUtils.castTo(TextField.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setDsTransID(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        TextField closure = new TextField();
        closure.setFallback(o);
        return closure;
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.TRANS_ID);
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    // The ALLOW_EMPTY transformer here behaves like the threeDSServerTransID one: it returns false
    // and casts the container without a guard.
    ruleBuilder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>()
    {
      @Override
      public Boolean apply(FieldContainer fieldContainer)
      {
        ResultsResponse parent = (ResultsResponse) fieldContainer;
        return Boolean.valueOf(false);
      }
    });
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("dsTransID", specBuilder);

    // acsTransID is the third ID field. It uses the same TextField wrapping, TRANS_ID message
    // source and single ALLOW_EMPTY rule, bound to getAcsTransID and setAcsTransID.
    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse ? ((ResultsResponse) fieldContainer).getAcsTransID() : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          final TextField result = ObjectUtils.castTo(TextField.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setAcsTransID(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        TextField closure = new TextField();
        closure.setFallback(o);
        return closure;
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.TRANS_ID);
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    ruleBuilder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>()
    {
      @Override
      public Boolean apply(FieldContainer fieldContainer)
      {
        ResultsResponse parent = (ResultsResponse) fieldContainer;
        return Boolean.valueOf(false);
      }
    });
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("acsTransID", specBuilder);

    // authenticationValue is the only DescriptionField here. Its formatter wraps the raw value as
    // a fallback the same way the ID fields do, but with a DescriptionField.
    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse
          ? ((ResultsResponse) fieldContainer).getAuthenticationValue()
          : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          // The cast target must match the formatter's output type. If the formatter produced
          // another type, the writer would get null back from castTo and return FAILURE.
          final DescriptionField result = ObjectUtils.castTo(DescriptionField.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setAuthenticationValue(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        DescriptionField closure = new DescriptionField();
        closure.setFallback(o);
        return closure;
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.AUTHENTICATION_VALUE);
    // There are two rules, in this order: an OBJECT rule from Operand.T with LENGTH 28, then an
    // OBJECT rule from THIS with no parameter. Neither rule carries ALLOW_EMPTY, unlike the rules
    // of the ID fields.
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.T);
    ruleBuilder.addParam(RuleKey.LENGTH, Integer.valueOf(28));
    specBuilder.addRule(ruleBuilder.build());
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("authenticationValue", specBuilder);

    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse
          ? ((ResultsResponse) fieldContainer).getChallengeCancel()
          : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          // ChallengeCancel is the type that ChallengeCancel.fromValue returns in the formatter
          // below, so a formatted value passes this cast.
          final ChallengeCancel result = ObjectUtils.castTo(ChallengeCancel.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setChallengeCancel(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        // challengeCancel, transStatus and transStatusReason are converted with fromValue, and
        // messageCategory with CodeSet.parse. The ID and authentication fields instead set the
        // value as the fallback of a new field object.
        return ChallengeCancel.fromValue(o);
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.CHALLENGE_CANCEL);
    // The single rule has no parameter. challengeCancel and transStatusReason are the only specs
    // whose sole rule is a bare OBJECT rule from THIS.
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("challengeCancel", specBuilder);

    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse ? ((ResultsResponse) fieldContainer).getEci() : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          // The writer casts to String just as the formatter does. A value that already went
          // through the formatter reaches the setter unchanged.
          final String result = ObjectUtils.castTo(String.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setEci(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        // No new object is built here, unlike the wrapping formatters. The result is the value
        // itself when castTo accepts it as a String.
        return ObjectUtils.castTo(String.class, o);
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueType.OTHER);
    // eci's rule order is a STRING rule from Operand.T with LENGTH 2 first, then a bare OBJECT
    // rule from THIS.
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.STRING);
    ruleBuilder.addSource(Operand.T);
    ruleBuilder.addParam(RuleKey.LENGTH, Integer.valueOf(2));
    specBuilder.addRule(ruleBuilder.build());
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("eci", specBuilder);

    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse
          ? ((ResultsResponse) fieldContainer).getInteractionCounter()
          : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          final String result = ObjectUtils.castTo(String.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setInteractionCounter(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        return ObjectUtils.castTo(String.class, o);
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueType.OTHER);
    // interactionCounter puts the OBJECT rule with ALLOW_EMPTY first and the STRING LENGTH 2 rule
    // second. eci lists its two rule shapes the other way round.
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    ruleBuilder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>()
    {
      @Override
      public Boolean apply(FieldContainer fieldContainer)
      {
        // This always returns false. The cast still needs a ResultsResponse container.
        ResultsResponse parent = (ResultsResponse) fieldContainer;
        return Boolean.valueOf(false);
      }
    });
    specBuilder.addRule(ruleBuilder.build());
    // This is a fresh Builder, so the STRING type and LENGTH parameter do not carry over the
    // ALLOW_EMPTY parameter added above.
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.STRING);
    ruleBuilder.addSource(Operand.T);
    ruleBuilder.addParam(RuleKey.LENGTH, Integer.valueOf(2));
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("interactionCounter", specBuilder);

    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse
          ? ((ResultsResponse) fieldContainer).getMessageCategory()
          : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          // CodeSet is the type that CodeSet.parse returns in the formatter below. The writer
          // accepts only values of that type.
          final CodeSet result = ObjectUtils.castTo(CodeSet.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setMessageCategory(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        // messageCategory is converted through CodeSet.parse, where the other typed fields use
        // fromValue or setFallback.
        return CodeSet.parse(o);
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.MESSAGE_CATEGORY);
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    // As with the ID fields, ALLOW_EMPTY here is always false, and the unguarded cast needs a
    // ResultsResponse container.
    ruleBuilder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>()
    {
      @Override
      public Boolean apply(FieldContainer fieldContainer)
      {
        ResultsResponse parent = (ResultsResponse) fieldContainer;
        return Boolean.valueOf(false);
      }
    });
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("messageCategory", specBuilder);

    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse ? ((ResultsResponse) fieldContainer).getTransStatus() : null;
      }
    });
    // Trace: given a ResultsResponse and an Indicator, castTo yields that Indicator,
    // setTransStatus stores nullIfEmpty of it, and SUCCESS is returned. Given the same container
    // and a value that castTo turns into null, FAILURE is returned and transStatus keeps its old
    // value.
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          final Indicator result = ObjectUtils.castTo(Indicator.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setTransStatus(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        // Indicator.fromValue does the conversion here, so the raw JSON value reaches the writer
        // already as an Indicator.
        return Indicator.fromValue(o);
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.TRANS_STATUS);
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    // transStatus has the same single OBJECT rule with an always-false ALLOW_EMPTY as
    // messageCategory, and its container cast has no guard either.
    ruleBuilder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>()
    {
      @Override
      public Boolean apply(FieldContainer fieldContainer)
      {
        ResultsResponse parent = (ResultsResponse) fieldContainer;
        return Boolean.valueOf(false);
      }
    });
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("transStatus", specBuilder);

    // transStatusReason is the last spec. Its formatter converts through Category.fromValue, and
    // it uses the TRANS_STATUS_REASON message source with one bare rule.
    specBuilder = new RuleBuilder<>();
    specBuilder.setValidator(new Transformer<FieldContainer, Object>()
    {
      @Override
      public Object apply(FieldContainer fieldContainer)
      {
        return fieldContainer instanceof ResultsResponse ? ((ResultsResponse) fieldContainer).getTransStatusReason() : null;
      }
    });
    specBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>()
    {
      @Override
      public Outcome apply(FieldContainer fieldContainer, Object o)
      {
        Outcome subClosure = Outcome.NOT_APPLICABLE;
        if(fieldContainer instanceof ResultsResponse)
        {
          subClosure = Outcome.FAILURE;
          final Category result = ObjectUtils.castTo(Category.class, o);
          if(result != null)
          {
            ((ResultsResponse) fieldContainer).setTransStatusReason(result);
            subClosure = Outcome.SUCCESS;
          }
        }

        return subClosure;
      }
    });
    specBuilder.setFormatter(new Transformer<Object, Object>()
    {
      @Override
      public Object apply(Object o)
      {
        return Category.fromValue(o);
      }
    });
    specBuilder.allowNull();
    specBuilder.setMessageSource(ValueTypeSet.TRANS_STATUS_REASON);
    ruleBuilder = new Builder();
    ruleBuilder.setType(RuleBuilder.ValueType.OBJECT);
    ruleBuilder.addSource(Operand.THIS);
    specBuilder.addRule(ruleBuilder.build());
    fieldSpecs.put("transStatusReason", specBuilder);
  }

  /**
   * Every field starts as null. Values arrive through the setters, through the spec writers that
   * call those setters, or by direct field assignment.
   */
  public ResultsResponse() {}

  /**
   * Each getter returns its stored field as it is. The spec readers call these getters, so
   * changing a getter changes what every reader returns.
   */
  public TextField getAcsTransID()
  {
    return acsTransID;
  }

  public DescriptionField getAuthenticationValue()
  {
    return authenticationValue;
  }

  public ChallengeCancel getChallengeCancel()
  {
    return challengeCancel;
  }

  public TextField getDsTransID()
  {
    return dsTransID;
  }

  public String getEci()
  {
    return eci;
  }

  public String getInteractionCounter()
  {
    return interactionCounter;
  }

  public CodeSet getMessageCategory()
  {
    return messageCategory;
  }

  public TextField getThreeDSServerTransID()
  {
    return threeDSServerTransID;
  }

  public Indicator getTransStatus()
  {
    return transStatus;
  }

  public Category getTransStatusReason()
  {
    return transStatusReason;
  }

  /**
   * Every setter stores ObjectUtils.nullIfEmpty of its argument rather than the argument itself.
   * The spec writers call these setters only after their cast succeeds, so every value written
   * through fieldSpecs passes through that step.
   */
  public void setAcsTransID(TextField acsTransID) {
    this.acsTransID = ObjectUtils.nullIfEmpty(acsTransID);
  }

  public void setAuthenticationValue(DescriptionField authenticationValue) {
    this.authenticationValue = ObjectUtils.nullIfEmpty(authenticationValue);
  }

  public void setChallengeCancel(ChallengeCancel challengeCancel) {
    this.challengeCancel = ObjectUtils.nullIfEmpty(challengeCancel);
  }

  public void setDsTransID(TextField dsTransID) {
    this.dsTransID = ObjectUtils.nullIfEmpty(dsTransID);
  }

  public void setEci(String eci) {
    this.eci = ObjectUtils.nullIfEmpty(eci);
  }

  public void setInteractionCounter(String interactionCounter) {
    this.interactionCounter = ObjectUtils.nullIfEmpty(interactionCounter);
  }

  public void setMessageCategory(CodeSet messageCategory) {
    this.messageCategory = ObjectUtils.nullIfEmpty(messageCategory);
  }

  public void setThreeDSServerTransID(TextField threeDSServerTransID) {
    this.threeDSServerTransID = ObjectUtils.nullIfEmpty(threeDSServerTransID);
  }

  public void setTransStatus(Indicator transStatus) {
    this.transStatus = ObjectUtils.nullIfEmpty(transStatus);
  }

  public void setTransStatusReason(Category transStatusReason) {
    this.transStatusReason = ObjectUtils.nullIfEmpty(transStatusReason);
  }

  /**
   * This implements FieldContainer, so generic code can get this class's specs from any instance
   * without naming ResultsResponse.
   */
  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs()
  {
    // This returns the one static map shared by every instance, not a copy, so a change made
    // through it affects every ResultsResponse.
    return fieldSpecs;
  }
}
