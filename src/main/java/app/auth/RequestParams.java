/*
 * Models a request message with nine fields, eight strings and one ConsentRequest, and binds each
 * field to a JSON key through a static table of RuleBuilder entries. The static initializer copies
 * SPECS into that table, then adds one entry per field. Each entry holds a reader that calls the
 * getter, a writer that casts the incoming value and calls the setter, a formatter, and type
 * rules. fromMap creates an empty instance and passes it with a value map to JsonMapper, and
 * getFieldSpecs gives every instance the same table. Each setter passes its argument through
 * ObjectUtils.nullIfEmpty before storing it.
 */
package app.auth;

import app.json.AbstractMessage;
import app.json.FieldContainer;
import app.json.JsonMapper;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Operand;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleBuilder.Rule;
import c.g.a.l0.validation.rules.RuleBuilder.ValueType;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.HashMap;
import java.util.Map;

public class RequestParams extends AbstractMessage implements FieldContainer {
  /**
   * Every instance shares this map, which is built once when the class loads. It holds the SPECS
   * entries plus one entry per field, keyed by the exact JSON key string.
   */
  public static final Map<String, RuleBuilder<FieldContainer>> fieldDefinitions;

  // Per-key rules: how each JSON field is read from, written to and validated on this message.
  static {
    Map<String, RuleBuilder<FieldContainer>> map = new HashMap<String, RuleBuilder<FieldContainer>>();
    // The final field is bound to the map before any entry is added. Because it is the same
    // HashMap object, the puts that follow are still visible through fieldDefinitions.
    fieldDefinitions = map;
    // SPECS is copied first, so any key it shares with the puts below, such as a "deviceData"
    // entry, is replaced by the local definition and not the other way round.
    map.putAll(SPECS);
    {
      // The deviceData entry is the template for the seven string entries after it; each of those
      // differs only in its key and in the getter and setter it calls.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      // The reader returns the field's current value, or null when given a FieldContainer that is
      // not a RequestParams, so a null here can mean either an unset field or a foreign container.
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getDeviceData();
          }
          return value;
        }
      });
      // The writer has three outcomes: NOT_APPLICABLE for a foreign container, with nothing
      // written; FAILURE when the cast yields null, leaving the field as it was; and SUCCESS after
      // the setter has stored the value.
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              // Writing through the setter instead of the public field keeps the nullIfEmpty step,
              // so a value that step maps to null is stored as null even though the outcome is
              // SUCCESS.
              object.setDeviceData(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      // The formatter ignores the container and applies the same String cast as the writer, so
      // both treat an incoming value the same way.
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        // Every string entry gets two rules, in the order of the addRule calls: a STRING rule on
        // operand T with MIN_LENGTH 1, then an OBJECT rule on THIS.
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      // Keys are case-sensitive map keys, so "deviceData" and "DeviceData" would be two separate
      // entries.
      map.put("deviceData", ruleBuilder);
    }
    {
      // Same pattern as deviceData, bound to getMessageVersion and setMessageVersion.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getMessageVersion();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setMessageVersion(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("messageVersion", ruleBuilder);
    }
    {
      // Same pattern for sdkAppID; the key keeps the upper-case ID exactly as the accessor names
      // spell it.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getSdkAppID();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setSdkAppID(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("sdkAppID", ruleBuilder);
    }
    {
      // Same pattern for sdkEphemeralPublicKey, which is carried as a plain String with only the
      // two shared rules.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getSdkEphemeralPublicKey();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setSdkEphemeralPublicKey(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("sdkEphemeralPublicKey", ruleBuilder);
    }
    {
      // Same pattern for sdkReferenceNumber; the writer rejects a value only when the String cast
      // yields null.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getSdkReferenceNumber();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setSdkReferenceNumber(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("sdkReferenceNumber", ruleBuilder);
    }
    {
      // Same pattern for sdkTransactionID, bound to getSdkTransactionID and setSdkTransactionID.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getSdkTransactionID();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setSdkTransactionID(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("sdkTransactionID", ruleBuilder);
    }
    {
      // Same pattern for threeDSServerTransID; note the mixed case of the key, which must match
      // the incoming JSON name exactly.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getThreeDSServerTransID();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setThreeDSServerTransID(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("threeDSServerTransID", ruleBuilder);
    }
    {
      // sdkMaxTimeout is stored as text like the other fields. A numeric JSON value binds only if
      // ObjectUtils.castTo turns it into a non-null String; otherwise the writer reports FAILURE.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getSdkMaxTimeout();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            String str = ObjectUtils.castTo(String.class, value);
            if (str != null) {
              RequestParams object = (RequestParams) container;
              object.setSdkMaxTimeout(str);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return ObjectUtils.castTo(String.class, value);
        }
      });
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueType.OTHER);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.STRING);
        ruleBuilder2.addSource(Operand.T);
        ruleBuilder2.addParam(RuleKey.MIN_LENGTH, 1);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      map.put("sdkMaxTimeout", ruleBuilder);
    }
    {
      // Consent is an object rather than a string. It has no MIN_LENGTH rule, uses the
      // ValueTypeSet.OBJECT source, and accepts empty as well as null.
      RuleBuilder<FieldContainer> ruleBuilder = new RuleBuilder<FieldContainer>();
      // Unlike the string readers, this reader calls getConsent, which creates and stores a new
      // ConsentRequest when the field is null. Reading this entry can therefore change the
      // instance.
      ruleBuilder.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer container) {
          Object value = null;
          if (container instanceof RequestParams) {
            RequestParams object = (RequestParams) container;
            value = object.getConsent();
          }
          return value;
        }
      });
      ruleBuilder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
        @Override
        public Outcome apply(FieldContainer container, Object value) {
          Outcome outcome = Outcome.NOT_APPLICABLE;
          if (container instanceof RequestParams) {
            outcome = Outcome.FAILURE;
            // The cast targets ConsentRequest, so a value that castTo cannot turn into one yields
            // null and the outcome FAILURE.
            ConsentRequest obj = ObjectUtils.castTo(ConsentRequest.class, value);
            if (obj != null) {
              RequestParams object = (RequestParams) container;
              object.setConsent(obj);
              outcome = Outcome.SUCCESS;
            }
          }
          return outcome;
        }
      });
      // This formatter ignores its argument and returns a newly constructed ConsentRequest
      // whatever value it is given.
      ruleBuilder.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object value) {
          return new ConsentRequest();
        }
      });
      ruleBuilder.allowEmpty();
      ruleBuilder.allowNull();
      ruleBuilder.setMessageSource(app.json.ValueTypeSet.OBJECT);
      {
        Rule.Builder ruleBuilder2 = new Rule.Builder();
        ruleBuilder2.setType(ValueType.OBJECT);
        ruleBuilder2.addSource(Operand.THIS);
        ruleBuilder.addRule(ruleBuilder2.build());
      }
      // After this put the table holds the SPECS keys plus this class's nine keys. A SPECS key
      // that matches none of them keeps its copied definition.
      map.put("consent", ruleBuilder);
    }
  }

  /**
   * Builds a message from a map of field values with a new JsonMapper. The same map is passed as
   * both map arguments of applyValues.
   */
  public static RequestParams fromMap(Map<String, Object> map) {
    // Each call builds a fresh instance and a fresh JsonMapper, so no mapper object is reused
    // between calls.
    RequestParams obj = new RequestParams();
    new JsonMapper().applyValues(obj, map, map);
    return obj;
  }

  /**
   * The fields are public, so a direct assignment skips the nullIfEmpty step that every setter
   * applies.
   */
  public String deviceData;

  public String messageVersion;

  public String sdkAppID;

  public String sdkEphemeralPublicKey;

  public String sdkReferenceNumber;

  public String sdkTransactionID;

  public String threeDSServerTransID;

  public String sdkMaxTimeout;

  /**
   * Can be null after construction or after setConsent. getConsent fills it on demand, but a
   * direct read of the field can still see null.
   */
  public ConsentRequest consent;


  /**
   * Leaves every field null. The consent object appears only when getConsent is first called or
   * setConsent stores one.
   */
  public RequestParams() {
  }

  /**
   * Returns the static table itself, not a copy, so a put through any instance's result changes
   * the definitions for every instance.
   */
  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    return fieldDefinitions;
  }

  /**
   * Because of the lazy creation, this getter never returns null, and two calls with no setConsent
   * between them return the same object.
   */
  public ConsentRequest getConsent() {
    if (consent == null) {
      consent = new ConsentRequest();
    }
    return consent;
  }

  /**
   * Unlike getConsent, the string getters return the raw field, which stays null until something
   * is stored.
   */
  public String getDeviceData() {
    return deviceData;
  }

  public String getMessageVersion() {
    return messageVersion;
  }

  public String getSdkAppID() {
    return sdkAppID;
  }

  public String getSdkEphemeralPublicKey() {
    return sdkEphemeralPublicKey;
  }

  public String getSdkMaxTimeout() {
    return sdkMaxTimeout;
  }

  public String getSdkReferenceNumber() {
    return sdkReferenceNumber;
  }

  public String getSdkTransactionID() {
    return sdkTransactionID;
  }

  public String getThreeDSServerTransID() {
    return threeDSServerTransID;
  }

  /**
   * Whatever nullIfEmpty returns is stored. If that is null, the next getConsent call replaces it
   * with a new ConsentRequest.
   */
  public void setConsent(ConsentRequest consent) {
    this.consent = ObjectUtils.nullIfEmpty(consent);
  }

  /**
   * Every string setter applies the same nullIfEmpty step, so the table's writers and direct
   * callers store the same value for the same input.
   */
  public void setDeviceData(String deviceData) {
    this.deviceData = ObjectUtils.nullIfEmpty(deviceData);
  }

  public void setMessageVersion(String messageVersion) {
    this.messageVersion = ObjectUtils.nullIfEmpty(messageVersion);
  }

  public void setSdkAppID(String sdkAppID) {
    this.sdkAppID = ObjectUtils.nullIfEmpty(sdkAppID);
  }

  public void setSdkEphemeralPublicKey(String sdkEphemeralPublicKey) {
    this.sdkEphemeralPublicKey = ObjectUtils.nullIfEmpty(sdkEphemeralPublicKey);
  }

  public void setSdkMaxTimeout(String sdkMaxTimeout) {
    this.sdkMaxTimeout = ObjectUtils.nullIfEmpty(sdkMaxTimeout);
  }

  public void setSdkReferenceNumber(String sdkReferenceNumber) {
    this.sdkReferenceNumber = ObjectUtils.nullIfEmpty(sdkReferenceNumber);
  }

  public void setSdkTransactionID(String sdkTransactionID) {
    this.sdkTransactionID = ObjectUtils.nullIfEmpty(sdkTransactionID);
  }

  /**
   * This is the setter the table's threeDSServerTransID writer calls once its String cast
   * succeeds.
   */
  public void setThreeDSServerTransID(String threeDSServerTransID) {
    this.threeDSServerTransID = ObjectUtils.nullIfEmpty(threeDSServerTransID);
  }
}
