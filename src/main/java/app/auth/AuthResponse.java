/*
 * Defines a message with five public fields and a static table, fieldSpecs, that maps each field's
 * JSON name to a RuleBuilder describing how to read, set and format that field. The static block
 * copies the inherited SPECS first, then adds one entry per field, each pairing a getter-based
 * validator, a setter-based cross-validator and a formatter with one or more rules. fromMap
 * creates an empty instance and lets JsonMapper.applyValues fill it from a map. The three
 * nested-object getters create and store an empty object when their field is null, while every
 * setter stores the result of ObjectUtils.nullIfEmpty.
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
import c.g.a.l0.validation.rules.RuleBuilder.Operand;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleBuilder.Rule;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Message with the fields type, transStatus, error, challengeOutcome and resultsResponse.
 */
public final class AuthResponse extends AbstractMessage implements FieldContainer {

  /**
   * Filled once when the class loads and shared by every instance; getFieldSpecs hands out this
   * same mutable map, so a change through either reference affects all AuthResponse objects.
   */
  public static final Map<String, RuleBuilder<FieldContainer>> fieldSpecs = new HashMap<>();

  static {
    // Inherited specs go in first so that a later put with the same key replaces the inherited
    // entry instead of being overwritten by it.
    fieldSpecs.putAll(SPECS);

    RuleBuilder<FieldContainer> s1 = new RuleBuilder<>();
    s1.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        // For any other FieldContainer this yields null rather than throwing a ClassCastException.
        return subject instanceof AuthResponse ? ((AuthResponse) subject).getType() : null;
      }
    });

    s1.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        // Three possible results: NOT_APPLICABLE when the subject is another type, FAILURE when
        // castTo gives null, and SUCCESS once the setter has run.
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof AuthResponse) {
          out = Outcome.FAILURE;

          String val = ObjectUtils.castTo(String.class, value);

          // The setter passes val through ObjectUtils.nullIfEmpty, so SUCCESS does not guarantee
          // the field now holds val unchanged.
          if (val != null) {
            ((AuthResponse) subject).setType(val);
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

    s1.allowNull();
    s1.setMessageSource(ValueType.OTHER);

    // type is the only field here with two rules: a STRING rule with MIN_LENGTH 1, then the OBJECT
    // rule on THIS that every other field in this class also carries.
    Rule.Builder s1R0 = new Rule.Builder();
    s1R0.setType(RuleBuilder.ValueType.STRING);
    s1R0.addSource(Operand.T);
    s1R0.addParam(RuleKey.MIN_LENGTH, 1);
    s1.addRule(s1R0.build());

    Rule.Builder s1R1 = new Rule.Builder();
    s1R1.setType(RuleBuilder.ValueType.OBJECT);
    s1R1.addSource(Operand.THIS);
    s1.addRule(s1R1.build());

    fieldSpecs.put("type", s1);


    RuleBuilder<FieldContainer> s2 = new RuleBuilder<>();
    s2.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        return subject instanceof AuthResponse ? ((AuthResponse) subject).getTransStatus() : null;
      }
    });

    s2.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof AuthResponse) {
          out = Outcome.FAILURE;

          Indicator val = ObjectUtils.castTo(Indicator.class, value);

          if (val != null) {
            ((AuthResponse) subject).setTransStatus(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s2.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        // The only formatter in this class that delegates to the field's own type instead of
        // ObjectUtils.castTo or a constructor.
        return Indicator.fromValue(value);
      }
    });

    s2.allowNull();
    s2.setMessageSource(ValueTypeSet.TRANS_STATUS);

    Rule.Builder s2R0 = new Rule.Builder();
    s2R0.setType(RuleBuilder.ValueType.OBJECT);
    s2R0.addSource(Operand.THIS);
    s2.addRule(s2R0.build());

    fieldSpecs.put("transStatus", s2);


    RuleBuilder<FieldContainer> s3 = new RuleBuilder<>();
    s3.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        // getError creates and stores an empty ErrorMessage when the field is null, so running
        // this validator on a fresh object leaves error non-null as a side effect.
        return subject instanceof AuthResponse ? ((AuthResponse) subject).getError() : null;
      }
    });

    s3.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof AuthResponse) {
          out = Outcome.FAILURE;

          ErrorMessage val = ObjectUtils.castTo(ErrorMessage.class, value);

          if (val != null) {
            ((AuthResponse) subject).setError(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s3.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        return new ErrorMessage();
      }
    });

    // error, challengeOutcome and resultsResponse are the three fields marked allowEmpty as well
    // as allowNull; type and transStatus allow only null.
    s3.allowEmpty();
    s3.allowNull();
    s3.setMessageSource(ValueTypeSet.ERROR);

    Rule.Builder s3R0 = new Rule.Builder();
    s3R0.setType(RuleBuilder.ValueType.OBJECT);
    s3R0.addSource(Operand.THIS);
    s3.addRule(s3R0.build());

    fieldSpecs.put("error", s3);


    RuleBuilder<FieldContainer> s4 = new RuleBuilder<>();
    s4.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        // Same side effect as for error: getChallengeOutcome stores a new ChallengeRequest when
        // none is set.
        return subject instanceof AuthResponse ? ((AuthResponse) subject).getChallengeOutcome() : null;
      }
    });

    s4.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof AuthResponse) {
          out = Outcome.FAILURE;

          ChallengeRequest val = ObjectUtils.castTo(ChallengeRequest.class, value);

          if (val != null) {
            ((AuthResponse) subject).setChallengeOutcome(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s4.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        return new ChallengeRequest();
      }
    });

    s4.allowEmpty();
    s4.allowNull();
    s4.setMessageSource(ValueTypeSet.CHALLENGE_OUTCOME);

    Rule.Builder s4R0 = new Rule.Builder();
    s4R0.setType(RuleBuilder.ValueType.OBJECT);
    s4R0.addSource(Operand.THIS);
    s4.addRule(s4R0.build());

    fieldSpecs.put("challengeOutcome", s4);


    RuleBuilder<FieldContainer> s5 = new RuleBuilder<>();
    s5.setValidator(new Transformer<FieldContainer, Object>() {
      @Override public Object apply(FieldContainer subject) {
        // Same side effect again: getResultsResponse stores a new ResultsResponse when none is
        // set.
        return subject instanceof AuthResponse ? ((AuthResponse) subject).getResultsResponse() : null;
      }
    });

    s5.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
      @Override public Outcome apply(FieldContainer subject, Object value) {
        Outcome out = Outcome.NOT_APPLICABLE;

        if (subject instanceof AuthResponse) {
          out = Outcome.FAILURE;

          ResultsResponse val = ObjectUtils.castTo(ResultsResponse.class, value);

          if (val != null) {
            ((AuthResponse) subject).setResultsResponse(val);
            out = Outcome.SUCCESS;
          }
        }

        return out;
      }
    });

    s5.setFormatter(new Transformer<Object, Object>() {
      @Override public Object apply(Object value) {
        return new ResultsResponse();
      }
    });

    s5.allowEmpty();
    s5.allowNull();
    s5.setMessageSource(ValueTypeSet.RESULTS_RESPONSE);

    Rule.Builder s5R0 = new Rule.Builder();
    s5R0.setType(RuleBuilder.ValueType.OBJECT);
    s5R0.addSource(Operand.THIS);
    s5.addRule(s5R0.build());

    fieldSpecs.put("resultsResponse", s5);
  }

  /**
   * Each call returns a new instance. The same map is passed to applyValues as both arguments.
   */
  public static AuthResponse fromMap(final Map<String, Object> map) {
    // The new instance starts with all five fields null until applyValues sets them.
    AuthResponse out = new AuthResponse();
    new JsonMapper().applyValues(out, map, map);

    return out;
  }

  public AuthResponse() {

  }

  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    // Returns the shared static map itself, not a copy.
    return fieldSpecs;
  }


  /**
   * Public, so direct assignments skip both the nullIfEmpty step in the setters and the lazy
   * creation in the getters.
   */
  public String type;
  public Indicator transStatus;
  public ErrorMessage error;
  public ChallengeRequest challengeOutcome;
  public ResultsResponse resultsResponse;


  public ChallengeRequest getChallengeOutcome() {
    // A null field is replaced by a new empty ChallengeRequest, so this getter never returns null,
    // and repeated calls return the same stored object.
    if (challengeOutcome == null) {
      challengeOutcome = new ChallengeRequest();
    }

    return challengeOutcome;
  }

  public ErrorMessage getError() {
    if (error == null) {
      error = new ErrorMessage();
    }

    return error;
  }

  public ResultsResponse getResultsResponse() {
    if (resultsResponse == null) {
      resultsResponse = new ResultsResponse();
    }

    return resultsResponse;
  }

  /**
   * Unlike the three nested-object getters, transStatus and type have no lazy default and may
   * return null.
   */
  public Indicator getTransStatus() {
    return transStatus;
  }

  public String getType() {
    return type;
  }

  public void setChallengeOutcome(ChallengeRequest challengeOutcome) {
    // A value that nullIfEmpty maps to null clears the field, and the next getChallengeOutcome
    // call then creates a fresh empty object.
    this.challengeOutcome = ObjectUtils.nullIfEmpty(challengeOutcome);
  }

  public void setError(ErrorMessage error) {
    this.error = ObjectUtils.nullIfEmpty(error);
  }

  public void setResultsResponse(ResultsResponse resultsResponse) {
    this.resultsResponse = ObjectUtils.nullIfEmpty(resultsResponse);
  }

  public void setTransStatus(Indicator transStatus) {
    this.transStatus = ObjectUtils.nullIfEmpty(transStatus);
  }

  public void setType(String type) {
    this.type = ObjectUtils.nullIfEmpty(type);
  }

}
