/*
 * Defines field specs for two transaction ids, a list of extension descriptors and a message
 * version, on top of the inherited base specs. Each spec pairs a getter that reads the field and a
 * cross validator that writes a converted value back through a setter. It also sets a formatter
 * that builds the field's type from raw input, along with null and empty flags, a message source
 * and validation rules. The static block runs once, after AbstractMessage's initializer, so SPECS
 * is ready when copied. getFieldSpecs hands the shared map to the base class for value extraction,
 * equality and checks.
 */
package app.json;

import app.auth.Descriptor;
import app.auth.TextField;
import app.auth.MessageVersion;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common base for authentication messages.
 */
public class AuthenticationMessage extends AbstractMessage implements FieldContainer {
 /**
  * Spec map shared by all instances. Keys are the names check() passes to validation, and a later
  * put replaces any entry with the same key copied from SPECS.
  */
 public static final Map<String, RuleBuilder<FieldContainer>> THREEDS_SPECS = new HashMap<String, RuleBuilder<FieldContainer>>();

 static {
  THREEDS_SPECS.putAll(SPECS);
  RuleBuilder<FieldContainer> threeDSServerTransID = new RuleBuilder<FieldContainer>();
  // Reads the current field; any container that isn't an AuthenticationMessage yields null instead
  // of a cast error.
  threeDSServerTransID.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    AuthenticationMessage ref = null;
    if (input instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) input;
    }
    return ref == null ? null : ref.getThreeDSServerTransId();
   }
  });
  // Outcome ladder: NOT_APPLICABLE for other container types, FAILURE when the subject doesn't
  // cast to TextField, SUCCESS once it is stored through the setter, which applies nullIfEmpty.
  threeDSServerTransID.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    AuthenticationMessage ref = null;
    if (item instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) item;
     result = RuleBuilder.Outcome.FAILURE;

     TextField field = ObjectUtils.castTo(TextField.class, subject);
     if (field != null) {
      ref.setThreeDSServerTransId(field);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });
  // Wraps the raw input as the fallback of a new TextField; the cross validator then receives a
  // TextField and succeeds.
  threeDSServerTransID.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    TextField ref = new TextField();
    ref.setFallback(input);
    return ref;
   }
  });

  // Marks the spec as allowing null, which is the condition getValues uses to include this field
  // in equality, hashing and isEmpty.
  threeDSServerTransID.allowNull();
  threeDSServerTransID.setMessageSource(ValueTypeSet.TRANS_ID);


  // OBJECT rule on the field itself. Its ALLOW_EMPTY parameter is computed per container and here
  // always returns false.
  RuleBuilder.Rule.Builder rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  rule.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
   @Override
   public Boolean apply(final FieldContainer input) {
    return Boolean.FALSE;
   }
  });

  threeDSServerTransID.addRule(rule.build());

  THREEDS_SPECS.put("threeDSServerTransID", threeDSServerTransID);

  RuleBuilder<FieldContainer> acsTransID = new RuleBuilder<FieldContainer>();
  acsTransID.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    AuthenticationMessage ref = null;
    if (input instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) input;
    }
    return ref == null ? null : ref.getAcsTransId();
   }
  });
  // Same ladder as the server id, but the value is stored into acsTransId.
  acsTransID.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    AuthenticationMessage ref = null;
    if (item instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) item;
     result = RuleBuilder.Outcome.FAILURE;

     TextField field = ObjectUtils.castTo(TextField.class, subject);
     if (field != null) {
      ref.setAcsTransId(field);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });
  acsTransID.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    TextField ref = new TextField();
    ref.setFallback(input);
    return ref;
   }
  });

  acsTransID.allowNull();
  acsTransID.setMessageSource(ValueTypeSet.TRANS_ID);


  // A new Builder is assigned instead of reusing the old one, so the previous rule's sources and
  // params don't carry over.
  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  rule.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
   @Override
   public Boolean apply(final FieldContainer input) {
    return Boolean.FALSE;
   }
  });

  acsTransID.addRule(rule.build());

  THREEDS_SPECS.put("acsTransID", acsTransID);

  RuleBuilder<FieldContainer> messageExtension = new RuleBuilder<FieldContainer>();
  messageExtension.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    AuthenticationMessage ref = null;
    if (input instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) input;
    }
    return ref == null ? null : ref.getMessageExtensions();
   }
  });
  // Unlike the other fields this appends. Each successful call adds one Descriptor, so the list
  // grows by one element per accepted subject rather than being replaced.
  messageExtension.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    AuthenticationMessage ref = null;
    if (item instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) item;
     result = RuleBuilder.Outcome.FAILURE;
     Descriptor field = ObjectUtils.castTo(Descriptor.class, subject);
     if (field != null) {
      ref.addMessageExtension(field);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });

  // Ignores the raw input and always returns a new Descriptor.
  messageExtension.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    return new Descriptor();
   }
  });

  // The spec accepts both an empty list and a null one.
  messageExtension.allowEmpty();
  messageExtension.allowNull();
  messageExtension.setMessageSource(ValueTypeSet.DESCRIPTOR_LIST);

  rule = new RuleBuilder.Rule.Builder();
  // ARRAY rule on the list itself, capped at 10 entries through MAX_LENGTH.
  rule.setType(RuleBuilder.ValueType.ARRAY);
  rule.addSource(RuleBuilder.Operand.THIS);
  rule.addParam(RuleKey.MAX_LENGTH, 10);
  messageExtension.addRule(rule.build());

  // Second rule uses operand T rather than THIS, with ALLOW_EMPTY forced to false.
  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.T);
  rule.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
   @Override
   public Boolean apply(final FieldContainer input) {
    return Boolean.FALSE;
   }
  });

  messageExtension.addRule(rule.build());

  THREEDS_SPECS.put("messageExtension", messageExtension);

  RuleBuilder<FieldContainer> messageVersion = new RuleBuilder<FieldContainer>();
  messageVersion.setValidator(new Transformer<FieldContainer, Object>() {
   @Override
   public Object apply(final FieldContainer input) {
    AuthenticationMessage ref = null;
    if (input instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) input;
    }
    return ref == null ? null : ref.getMessageVersion();
   }
  });
  messageVersion.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
   @Override
   public RuleBuilder.Outcome apply(final FieldContainer item, final Object subject) {
    RuleBuilder.Outcome result = RuleBuilder.Outcome.NOT_APPLICABLE;
    AuthenticationMessage ref = null;
    if (item instanceof AuthenticationMessage) {
     ref = (AuthenticationMessage) item;
     result = RuleBuilder.Outcome.FAILURE;
     // FAILURE here also covers a formatter result from MessageVersion.parse that isn't a
     // MessageVersion.
     MessageVersion field = ObjectUtils.castTo(MessageVersion.class, subject);
     if (field != null) {
      ref.setMessageVersion(field);
      result = RuleBuilder.Outcome.SUCCESS;
     }
    }
    return result;
   }
  });

  messageVersion.setFormatter(new Transformer<Object, Object>() {
   @Override
   public Object apply(final Object input) {
    // MessageVersion.parse does the conversion; FAILURE follows in the cross validator if it yields no
    // MessageVersion.
    return MessageVersion.parse(input);
   }
  });

  messageVersion.allowNull();
  messageVersion.setMessageSource(ValueTypeSet.VERSION);

  rule = new RuleBuilder.Rule.Builder();
  rule.setType(RuleBuilder.ValueType.OBJECT);
  rule.addSource(RuleBuilder.Operand.THIS);
  rule.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
   @Override
   public Boolean apply(final FieldContainer input) {
    return Boolean.FALSE;
   }
  });


  messageVersion.addRule(rule.build());

  THREEDS_SPECS.put("messageVersion", messageVersion);
 }

 /**
  * 3DS server transaction id
  */
 public TextField threeDSServerTransId;
 /**
  * ACS transaction id
  */
 public TextField acsTransId;
 /**
  * (optional) extension values
  */
 public List<Descriptor> messageExtensions;
 /**
  * message specification version
  */
 public MessageVersion messageVersion;

 /**
  * Returns the static map, so every instance shares one spec set, and changing it affects all of
  * them.
  */
 @Override
 public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
  return THREEDS_SPECS;
 }

 public void addMessageExtension(final Descriptor item) {
  // Goes through getMessageExtensions so the list exists before the add; the item passes through
  // nullIfEmpty first, as in the setters.
  getMessageExtensions().add(ObjectUtils.nullIfEmpty(item));
 }

 public TextField getAcsTransId() {
  return acsTransId;
 }

 public List<Descriptor> getMessageExtensions() {
  // Lazy creation means this never returns null, and even a read through the spec's getter leaves
  // an empty list on the instance.
  if (messageExtensions == null) {
   messageExtensions = new ArrayList<Descriptor>();
  }
  return messageExtensions;
 }

 public MessageVersion getMessageVersion() {
  return messageVersion;
 }

 public TextField getThreeDSServerTransId() {
  return threeDSServerTransId;
 }

 public void setAcsTransId(final TextField acsTransId) {
  // The fields are public, so assigning them directly skips the nullIfEmpty normalization these
  // setters apply.
  this.acsTransId = ObjectUtils.nullIfEmpty(acsTransId);
 }

 public void setMessageVersion(final MessageVersion messageVersion) {
  this.messageVersion = ObjectUtils.nullIfEmpty(messageVersion);
 }

 public void setThreeDSServerTransId(final TextField threeDSServerTransId) {
  this.threeDSServerTransId = ObjectUtils.nullIfEmpty(threeDSServerTransId);
 }


}
