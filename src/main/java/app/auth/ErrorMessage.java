/*
 * Holds the fields of an error message and a shared table of per-field rules that describes how
 * each JSON value is read, converted and stored. fromMap creates an empty instance, has a fresh
 * JsonMapper apply the input map to it, and then validates it. The static initializer fills that
 * table once: it copies the inherited entries from AbstractMessage.SPECS, then adds one
 * RuleBuilder per JSON key. Each RuleBuilder holds a reading function, a cast-and-store function,
 * a converter for raw input, a message source and one or two rules. The cast-and-store functions
 * write only through the public setters, so every value they store passes through
 * ObjectUtils.nullIfEmpty, and getFieldSpecs hands out the same static table to every instance.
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
import c.g.a.exception.ValidationException;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements FieldContainer, which is the input type of every rule function below. Each of those
 * functions checks or casts its input to ErrorMessage before it reads or writes a field.
 */
public final class ErrorMessage extends AbstractMessage implements FieldContainer {

  /**
   * One static HashMap shared by every instance and filled in the static initializer.
   * getFieldSpecs returns this map itself, so an entry added later is seen through every message.
   * Keys are JSON names, whose casing can differ from the Java fields: the key
   * "threeDSServerTransID" feeds the field threeDSServerTransId.
   */
  public static final Map<String, RuleBuilder<FieldContainer>> fieldRules = new HashMap<>();

  /**
   * Like the other public fields below, this can be assigned directly, which skips the
   * ObjectUtils.nullIfEmpty step that the setters and the rule table apply.
   */
  public TextField threeDSServerTransId;

  public TextField acsTransId;

  public TextField dsTransId;

  public ErrorCode errorCode;

  public ContentKind errorComponent;

  public String errorDescription;

  public String errorDetail;

  /**
   * Holds the same type as messageType below. The two are filled from different JSON keys,
   * errorMessageType and messageType.
   */
  public MessageType errorMessageType;

  public MessageType messageType;

  public MessageVersion messageVersion;

  public TextField sdkTransId;

  /**
   * Builds an empty message and lets JsonMapper fill it from inputMap. The same map is passed as
   * both map arguments of applyValues. A map that breaks the field rules is not an error message.
   */
  public static ErrorMessage fromMap(Map<String, Object> inputMap) throws ValidationException {
    final ErrorMessage result = new ErrorMessage();
    // A new JsonMapper is built on each call, so no mapper state carries over from one parse to
    // the next.
    new JsonMapper().applyValues(result, inputMap, inputMap);
    // Runs after applyValues, so validate sees the fields as the mapper left them. If either call
    // throws ValidationException, the partly filled result is never returned to the caller.
    result.validate();
    return result;
  }

  /**
   * Every setter follows this pattern. The cast-and-store functions in the static initializer call
   * these setters rather than assigning the fields, so values stored through the rule table also
   * pass through nullIfEmpty.
   */
  public void setAcsTransId(TextField value) {
    acsTransId = ObjectUtils.nullIfEmpty(value);
  }

  public void setDsTransId(TextField value) {
    dsTransId = ObjectUtils.nullIfEmpty(value);
  }

  public void setErrorCode(ErrorCode value) {
    errorCode = ObjectUtils.nullIfEmpty(value);
  }

  public void setErrorComponent(ContentKind value) {
    errorComponent = ObjectUtils.nullIfEmpty(value);
  }

  public void setErrorDescription(String value) {
    errorDescription = ObjectUtils.nullIfEmpty(value);
  }

  public void setErrorDetail(String value) {
    errorDetail = ObjectUtils.nullIfEmpty(value);
  }

  public void setErrorMessageType(MessageType value) {
    errorMessageType = ObjectUtils.nullIfEmpty(value);
  }

  public void setMessageType(MessageType value) {
    messageType = ObjectUtils.nullIfEmpty(value);
  }

  public void setMessageVersion(MessageVersion value) {
    messageVersion = ObjectUtils.nullIfEmpty(value);
  }

  public void setSdkTransId(TextField value) {
    sdkTransId = ObjectUtils.nullIfEmpty(value);
  }

  public void setThreeDSServerTransId(TextField value) {
    threeDSServerTransId = ObjectUtils.nullIfEmpty(value);
  }

  /**
   * Getters return the stored field as it is. The reading functions registered in the rule table
   * get their values through them.
   */
  public TextField getAcsTransId() {
    return acsTransId;
  }

  public TextField getDsTransId() {
    return dsTransId;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public ContentKind getErrorComponent() {
    return errorComponent;
  }

  public String getErrorDescription() {
    return errorDescription;
  }

  public String getErrorDetail() {
    return errorDetail;
  }

  public MessageType getErrorMessageType() {
    return errorMessageType;
  }

  public MessageType getMessageType() {
    return messageType;
  }

  public MessageVersion getMessageVersion() {
    return messageVersion;
  }

  public TextField getSdkTransId() {
    return sdkTransId;
  }

  public TextField getThreeDSServerTransId() {
    return threeDSServerTransId;
  }

  @Override
  public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
    // Returns the static map itself, not a copy. Whatever a caller puts into it affects every
    // ErrorMessage.
    return fieldRules;
  }

  // Accessors, converters and validation rules for each JSON field, keyed by field name.
  static {
    // The inherited entries are copied first. Any key below that is also in SPECS then replaces
    // the inherited entry, because HashMap.put overwrites. Inherited keys not named below stay as
    // they are.
    fieldRules.putAll(AbstractMessage.SPECS);
    {
      // Each brace block builds one RuleBuilder and registers it under one JSON key. Locals are
      // scoped to the block, so every block can reuse the names fieldRule and builder.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      // Despite the setter name, this function only reads the field. It returns the current value
      // for an ErrorMessage and null for any other FieldContainer, and it checks nothing.
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getThreeDSServerTransId() : null;
        }
      });
      // Casts the given value and stores it. The outcome is NOT_APPLICABLE for a container that is
      // not an ErrorMessage, FAILURE when castTo yields null, and SUCCESS after the setter has
      // run. For example, a TextField argument gives SUCCESS and is stored through
      // setThreeDSServerTransId, while a null argument gives FAILURE and leaves the field
      // unchanged.
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          // This default is what other FieldContainer types get back: they are left untouched and
          // not counted as failures.
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            // FAILURE is set before the cast, so every path that does not reach the setter reports
            // FAILURE.
            result = RuleBuilder.Outcome.FAILURE;
            final TextField value = ObjectUtils.<TextField>castTo(TextField.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setThreeDSServerTransId(value);
            }
          }
          return result;
        }
      });
      // Wraps the raw input in a new TextField through setFallback. This happens for every input,
      // null included, so this converter never returns null itself.
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          final TextField result = new TextField();
          result.setFallback(input);
          return result;
        }
      });
      // Every block calls allowNull, then setMessageSource, then addRule in this order. Keep new
      // blocks consistent with it.
      fieldRule.allowNull();
      // TEXT_FIELD is the message source for all four transaction ID keys in this class.
      fieldRule.setMessageSource(ValueTypeSet.TEXT_FIELD);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        // A single OBJECT rule on THIS with no parameters. Unlike the errorCode, errorComponent,
        // errorDescription and errorDetail blocks, it adds no ALLOW_EMPTY parameter.
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      // The key ends in "ID" while the field and its accessors end in "Id". Lookups must use this
      // exact spelling.
      fieldRules.put("threeDSServerTransID", fieldRule);
    }
    {
      // Same shape as the threeDSServerTransID block, but for acsTransID: it reads through
      // getAcsTransId and stores through setAcsTransId.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getAcsTransId() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            final TextField value = ObjectUtils.<TextField>castTo(TextField.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setAcsTransId(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          final TextField result = new TextField();
          result.setFallback(input);
          return result;
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueTypeSet.TEXT_FIELD);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      // The key spelling differs from the field name acsTransId in the same way as the first
      // block.
      fieldRules.put("acsTransID", fieldRule);
    }
    {
      // Same shape again, this time for dsTransID, routed through getDsTransId and setDsTransId.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getDsTransId() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            final TextField value = ObjectUtils.<TextField>castTo(TextField.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setDsTransId(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          final TextField result = new TextField();
          result.setFallback(input);
          return result;
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueTypeSet.TEXT_FIELD);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      fieldRules.put("dsTransID", fieldRule);
    }
    {
      // Differs from the ID blocks in two ways: the converter is ErrorCode.parse rather than a
      // TextField wrapper, and its OBJECT rule carries an ALLOW_EMPTY parameter.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getErrorCode() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // If castTo returns null here, for example because the converter produced something
            // other than an ErrorCode, the outcome is FAILURE and errorCode keeps its previous
            // value.
            final ErrorCode value = ObjectUtils.<ErrorCode>castTo(ErrorCode.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setErrorCode(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          // All conversion of the raw input is left to ErrorCode.parse. No wrapping or fallback
          // happens in this block.
          return ErrorCode.parse(input);
        }
      });
      fieldRule.allowNull();
      // The message source is ERROR_CODE, used by no other key in this class.
      fieldRule.setMessageSource(ValueTypeSet.ERROR_CODE);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        // ALLOW_EMPTY is given as a function of the container rather than a constant, and this one
        // returns false for every message. The cast on the next line throws ClassCastException if
        // the container is not an ErrorMessage; a null container passes the cast.
        builder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
          @Override
          public Boolean apply(FieldContainer input) {
            final ErrorMessage self = (ErrorMessage)input;
            return false;
          }
        });
        fieldRule.addRule(builder.build());
      }
      fieldRules.put("errorCode", fieldRule);
    }
    {
      // Block for errorComponent. It has the same layout as errorCode, with ContentKind as the
      // target type and CONTENT_KIND as the message source.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getErrorComponent() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            final ContentKind value = ObjectUtils.<ContentKind>castTo(ContentKind.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setErrorComponent(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          // Conversion is delegated to ContentKind.parse. Its result must cast to ContentKind for
          // the store step to report SUCCESS.
          return ContentKind.parse(input);
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueTypeSet.CONTENT_KIND);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        // Returns false for every ErrorMessage, just like the errorCode parameter.
        builder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
          @Override
          public Boolean apply(FieldContainer input) {
            final ErrorMessage self = (ErrorMessage)input;
            return false;
          }
        });
        fieldRule.addRule(builder.build());
      }
      fieldRules.put("errorComponent", fieldRule);
    }
    {
      // The errorDescription block is one of the two keys with two rules: an OBJECT rule on THIS
      // with ALLOW_EMPTY, and a STRING rule with length bounds.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getErrorDescription() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // A value that castTo cannot turn into a String gives FAILURE, and setErrorDescription
            // is not called.
            final String value = ObjectUtils.<String>castTo(String.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setErrorDescription(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          // The converter only casts. Unlike the enum-like fields, no parsing takes place for this
          // value.
          return ObjectUtils.<String>castTo(String.class, input);
        }
      });
      fieldRule.allowNull();
      // This uses ValueType.OTHER, not a ValueTypeSet constant as the other keys do. errorDetail
      // uses the same source.
      fieldRule.setMessageSource(ValueType.OTHER);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        builder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
          @Override
          public Boolean apply(FieldContainer input) {
            final ErrorMessage self = (ErrorMessage)input;
            return false;
          }
        });
            fieldRule.addRule(builder.build());
      }
      {
        // The second rule checks the value as a STRING with source T. For example, an empty string
        // has length 0, below MIN_LENGTH 1, and a 2049-character text is above MAX_LENGTH 2048.
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.STRING);
        builder.addSource(RuleBuilder.Operand.T);
        builder.addParam(RuleKey.MAX_LENGTH, 2048);
        builder.addParam(RuleKey.MIN_LENGTH, 1);
        fieldRule.addRule(builder.build());
      }
      // Both rules above end up under this one key. They are added in order, OBJECT first and then
      // STRING.
      fieldRules.put("errorDescription", fieldRule);
    }
    {
      // The errorDetail block mirrors errorDescription: the same cast-only converter, the same
      // OTHER source, and the same two rules with length bounds 1 and 2048.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getErrorDetail() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // A value that does not cast to String gives FAILURE, and errorDetail keeps its
            // previous value.
            final String value = ObjectUtils.<String>castTo(String.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setErrorDetail(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          return ObjectUtils.<String>castTo(String.class, input);
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueType.OTHER);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        builder.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
          @Override
          public Boolean apply(FieldContainer input) {
            final ErrorMessage self = (ErrorMessage)input;
            return false;
          }
        });
            fieldRule.addRule(builder.build());
      }
      {
        // These are the same STRING bounds as errorDescription. A change to one limit is not
        // reflected in the other key.
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.STRING);
        builder.addSource(RuleBuilder.Operand.T);
        builder.addParam(RuleKey.MAX_LENGTH, 2048);
        builder.addParam(RuleKey.MIN_LENGTH, 1);
        fieldRule.addRule(builder.build());
      }
      fieldRules.put("errorDetail", fieldRule);
    }
    {
      // The errorMessageType block has a plain OBJECT rule with no ALLOW_EMPTY parameter, like the
      // transaction ID keys.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getErrorMessageType() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // The value is stored through setErrorMessageType, so it never lands in messageType
            // even though both fields hold a MessageType.
            final MessageType value = ObjectUtils.<MessageType>castTo(MessageType.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setErrorMessageType(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          // errorMessageType and messageType share MessageType.parse and ValueTypeSet.MESSAGE_TYPE.
          // Only the JSON key and the target field tell them apart.
          return MessageType.parse(input);
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueTypeSet.MESSAGE_TYPE);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      fieldRules.put("errorMessageType", fieldRule);
    }
    {
      // The messageType block is identical to errorMessageType apart from its getter, its setter
      // and its key.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getMessageType() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // Same cast as the errorMessageType block. Here a non-null result is stored through
            // setMessageType.
            final MessageType value = ObjectUtils.<MessageType>castTo(MessageType.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setMessageType(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          return MessageType.parse(input);
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueTypeSet.MESSAGE_TYPE);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      // This key and errorMessageType are separate entries. Replacing one leaves the other
      // untouched.
      fieldRules.put("messageType", fieldRule);
    }
    {
      // Block for messageVersion. It converts through MessageVersion.parse and uses VERSION as its
      // message source.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getMessageVersion() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // castTo returning null gives FAILURE. Only a value that casts to MessageVersion
            // reaches setMessageVersion.
            final MessageVersion value = ObjectUtils.<MessageVersion>castTo(MessageVersion.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setMessageVersion(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          // The converter result must be castable to MessageVersion for the setter to report SUCCESS.
          // Otherwise the field keeps its previous value and the outcome is FAILURE.
          return MessageVersion.parse(input);
        }
      });
      fieldRule.allowNull();
      // VERSION is used only by this key.
      fieldRule.setMessageSource(ValueTypeSet.VERSION);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      fieldRules.put("messageVersion", fieldRule);
    }
    {
      // The last block covers sdkTransID. It has the same TextField wrapping, TEXT_FIELD source
      // and single OBJECT rule as the other three ID keys.
      final RuleBuilder<FieldContainer> fieldRule = new RuleBuilder<>();
      fieldRule.setValidator(new Transformer<FieldContainer, Object>() {
        @Override
        public Object apply(FieldContainer input) {
          return input instanceof ErrorMessage ? ((ErrorMessage)input).getSdkTransId() : null;
        }
      });
      fieldRule.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
        @Override
        public RuleBuilder.Outcome apply(FieldContainer input, Object casted) {
          RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
          if (input instanceof ErrorMessage) {
            result = RuleBuilder.Outcome.FAILURE;
            // A TextField value gives SUCCESS and is stored through setSdkTransId. A null value
            // gives FAILURE and leaves the field unchanged.
            final TextField value = ObjectUtils.<TextField>castTo(TextField.class, casted);
            if (value != null) {
              result = RuleBuilder.Outcome.SUCCESS;
              ((ErrorMessage)input).setSdkTransId(value);
            }
          }
          return result;
        }
      });
      fieldRule.setFormatter(new Transformer<Object, Object>() {
        @Override
        public Object apply(Object input) {
          // Like the other ID converters, this always builds a new TextField and hands the raw
          // input to setFallback.
          final TextField result = new TextField();
          result.setFallback(input);
          return result;
        }
      });
      fieldRule.allowNull();
      fieldRule.setMessageSource(ValueTypeSet.TEXT_FIELD);
      {
        final RuleBuilder.Rule.Builder builder = new RuleBuilder.Rule.Builder();
        builder.setType(RuleBuilder.ValueType.OBJECT);
        builder.addSource(RuleBuilder.Operand.THIS);
        fieldRule.addRule(builder.build());
      }
      // After this put, the map holds the inherited SPECS entries plus these eleven keys, with any
      // shared key taking this class's entry.
      fieldRules.put("sdkTransID", fieldRule);
    }
  }

}
