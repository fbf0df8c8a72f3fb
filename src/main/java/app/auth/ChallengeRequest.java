/*
 * Holds the fields of a challenge message and builds one static table, FIELD_DEFINITIONS, that
 * maps each field name to a RuleBuilder describing how to read, convert, store and check that
 * field. The static initializer first copies the inherited AuthenticationMessage.THREEDS_SPECS
 * entries, then adds one entry per field declared here. Each entry pairs a reader that calls the
 * field's getter, a formatter that turns a raw value into the field's type, a store function that
 * casts a value and passes it to the setter (or, for challengeSelectInfo, appends it), and a list
 * of rules. Every setter routes its argument through ObjectUtils.nullIfEmpty. getFieldSpecs hands
 * the same shared map to every instance.
 */
package app.auth;

import app.json.AuthenticationMessage;
import app.json.FieldContainer;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import app.json.ValueType;
import app.json.ValueTypeSet;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Challenge message fields together with the rules used to read, convert and validate each of them.
 */
public class ChallengeRequest extends AuthenticationMessage implements FieldContainer
{
    // ACS Counter A-to-S :  Contains a counter used as a security measure in the protocol between the ACS and the 3DS SDK.
    public String acsCounterAtoS ;

    // ACS HTML :  Contains the HTML provided by the ACS to be used within the challenge user interface displayed
    // by the 3DS SDK.
    public CommentField acsHTML;

    // ACS UI Type :  Defines the authentication method requested by the ACS in the challenge message
    public AcsUiType acsUiType ;

    // Challenge Additional Information :  Indicates that a Challenge was cancelled or an OOB continuation was rejected or
    // completed.
    // Format: String; Length: Maximum 256 characters
    public String challengeAddInfo;

    // Challenge Completion Indicator :  Indicates to the 3DS SDK that a final CRes has been sent and the challenge
    // has been completed.
    public BooleanFlag challengeCompletionInd ;

    // Challenge Information Header :  Text provided by the ACS/Issuer to be used as an
    // optional header for information to be displayed to the Cardholder.
    public String challengeInfoHeader;

    // Challenge Information Label :  Provides the label (purpose) for the Cardholder entry field
    public String challengeInfoLabel ;

    // Challenge Information Text :  Provides text to instruct the Cardholder on how to proceed with the authentication
    // (UI displayed)
    public String challengeInfoText;

    // Challenge Information Text Indicator :  If present will display the required authentication authority logo in the
    // UI.
    public BooleanFlag challengeInfoTextIndicator ;

    // Challenge Select Information :  Text provided by the ACS to be displayed for OOB options.
    // Format: one of:
    // ⬝Text (String)
    // ⬝Complex Object of Provider Name, Device Name
    public List<Object> challengeSelectInfo ;

    // Expand Information Label :  Provides the label (purpose) for the 3DS SDK User Interface dedicated to the
    // expandInfoText.
    public String expandInfoLabel;

    // Expand Information Text :  Provides text provided by the ACS to be displayed to the cardholder if detailed
    // information is required.
    public String expandInfoText ;

    // Authentication Authority Issuer Image :  This is an image to be displayed in the Challenge UI which is
    // associated to the ACS.
    public LevelSettings issuerImage ;

    // Message Type :  Identifies the type of message that is passed.
    public MessageType messageType;

    // 3DS OOB App URL :  Contains the App URL provided by the ACS to be used when the ACS
    // selects OOB with the 3DS Requestor App.
    public UrlField oobAppURL ;

    // 3DS OOB App Label :  Text provided by the ACS that will be used as a label for the button that will
    // launch the 3DS Requestor App when the transaction uses OOB App URL
    public String oobAppLabel;

    // OOB Continuation Label :  Label as an option to continue the challenge through OOB in the
    // Native UI.
    public String oobContinueLabel ;

    // Authentication Authority Payment System Image :  Represents the logo of the Authentication Authority.
    public LevelSettings psImage ;

    // Resend Information Label :  Provides the label (purpose) for the Resend Information action. An example may be
    // "Resend SMS"
    public String resendInformationLabel ;

    // SDK Transaction ID :  Universally unique transaction identifier assigned by the 3DS SDK to identify a single
    // transaction
    public TextField sdkTransID ; // uuid

    // Submit Authentication Label :  Provides the label (purpose) for the Cardholder UI Select field for submission of
    // the data entered by the Cardholder.
    public String submitAuthenticationLabel;

    // Provides information on a Transaction Status message
    public Indicator transStatus ;

    // Whitelisting Information Text :  Text provided by the ACS and its role is to ask the Cardholder
    // if he wants to whitelist the merchant or not.
    public String whitelistingInfoText ;

    // Why Information Label :  Provides the label (purpose) for the “Why?” select link expanding
    // information in the User Interface
    public String whyInfoLabel ;

    // Why Information Text :  Provides text provided by the ACS to be displayed to the Cardholder to describe
    // what is the information is required to complete the authentication.
    public String whyInfoText ;


    /**
     * One map is shared by every ChallengeRequest. final fixes only the reference, so entries can
     * still be added or replaced, and such changes are seen through every instance's
     * getFieldSpecs. Keys are plain field-name strings such as "sdkTransID". Nothing ties a key to
     * its callbacks except the code below, so renaming a field means changing the key, the getter,
     * the setter and the calls to them inside the entry.
     */
    public static final Map<String, RuleBuilder<FieldContainer>> FIELD_DEFINITIONS;
    static {
        // A HashMap keeps no insertion order, so iterating FIELD_DEFINITIONS visits fields in hash
        // order, not in the order they are declared or put below.
        FIELD_DEFINITIONS = new HashMap<>();
        // The inherited entries are copied first so that any key put again below replaces the
        // inherited RuleBuilder, while keys not redefined here keep it. putAll copies references
        // only. The RuleBuilder objects are the same ones held by THREEDS_SPECS, so configuring
        // one through either map changes it for both.
        FIELD_DEFINITIONS.putAll(AuthenticationMessage.THREEDS_SPECS);

        // Each field block below uses the same order. It creates a RuleBuilder, registers the
        // reader, the store function and the formatter, sets null and empty handling and the
        // message source, adds rules, and finally puts the builder into the map under the field
        // name. Leaving out that final put leaves the builder configured but unreachable through
        // getFieldSpecs.
        final RuleBuilder<FieldContainer> acsCounterAtoSRules  =  new RuleBuilder<>();
        // The reader returns the field through its getter when the container is a
        // ChallengeRequest, and null for any other FieldContainer. A null here therefore means
        // either an unset field or a container of another type.
        acsCounterAtoSRules.setValidator(new Transformer<FieldContainer, Object>() {
                                              public Object apply(final FieldContainer input) {
                                                  return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getAcsCounterAtoS() : null;
                                              }
                                          }
        );
        // The store function has three outcomes. It gives NOT_APPLICABLE when the container is not
        // a ChallengeRequest, FAILURE when castTo does not produce a non-null String, and SUCCESS
        // only after the setter has run. On both non-success paths the field is left untouched.
        acsCounterAtoSRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                // NOT_APPLICABLE is the default so that a container of another type passes through
                // without being modified or reported as a failure.
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    // FAILURE is set before the cast, so every path inside this branch that does
                    // not reach the setter reports failure. Only the assignment after a non-null
                    // cast turns the result into SUCCESS.
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setAcsCounterAtoS(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                // The single return point means the outcome is whatever the last assignment left.
                // For example, a ChallengeRequest whose cast yields null returns the FAILURE set
                // just above.
                return result;
            }
        });
        // For plain text fields the formatter makes the same castTo(String.class, …) call as the
        // store function. Unlike the wrapper fields further down, it builds no new object around
        // the value.
        acsCounterAtoSRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        // allowNull is called on every entry defined in this class, so a null counter is declared
        // acceptable at this level like every other field here.
        acsCounterAtoSRules.allowNull();
        // ValueType here is app.json.ValueType, a different type from RuleBuilder.ValueType
        // used in setType(). Fields with a dedicated kind use ValueTypeSet instead, for example
        // HTML, BOOLEAN or IMAGE.
        acsCounterAtoSRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{3}'
        acsCounterAtoSRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.LENGTH, 3)
                .build());
        // Each entry ends with a rule on Operand.THIS, typed OBJECT and without params, after any
        // Operand.T rule that carries the bounds. For acsCounterAtoS the T rule's LENGTH of 3
        // fixes an exact size: "001" has three characters, while "01" and "0001" do not match it.
        acsCounterAtoSRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        // After this put the entry is live in the shared map. In the code shown, builders are
        // configured only inside this static initializer, before any caller can obtain the map.
        FIELD_DEFINITIONS.put("acsCounterAtoS", acsCounterAtoSRules);

        // acsHTML
        final RuleBuilder<FieldContainer> acsHTMLRules  =  new RuleBuilder<>();
        // getAcsHTML returns the stored CommentField as is, which is null until a value has been
        // stored or after the setter has stored null.
        acsHTMLRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getAcsHTML() : null;
                }
            }
        );
        // Same three outcomes as the acsCounterAtoS store function, but the cast target is
        // CommentField, the type the formatter below creates, instead of String.
        acsHTMLRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    // A raw String that has not been wrapped in a CommentField is not of the cast
                    // type, so the value normally goes through the formatter's wrapper first.
                    final CommentField fieldValue = ObjectUtils.castTo(CommentField.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setAcsHTML(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        // Every call builds a new CommentField and passes the raw input to setFallback. The
        // formatter itself neither checks nor converts the input, so a number or a map is wrapped
        // in the same way as a string.
        acsHTMLRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                final CommentField result = new CommentField();
                result.setFallback(value);
                return result;
            }
        });
        acsHTMLRules.allowNull();
        // HTML comes from ValueTypeSet rather than ValueType.OTHER, so this field gets a message
        // source of its own, as the other wrapper and enum-like fields do.
        acsHTMLRules.setMessageSource(ValueTypeSet.HTML);

        // should be of the form '.{1,100000}'
        acsHTMLRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 100000)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // The acsHTML length bounds, 1 to 100000, sit on an OBJECT-typed rule rather than a STRING
        // one, matching the CommentField the formatter produces. A page of 100001 characters lies
        // one past the upper bound, and an empty one falls below the minimum.
        acsHTMLRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("acsHTML", acsHTMLRules);

        // acsUiType
        final RuleBuilder<FieldContainer> acsUiTypeRules  =  new RuleBuilder<>();
        acsUiTypeRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // The reader returns the stored AcsUiType, which may be null if nothing was
                    // stored or if the setter's nullIfEmpty produced null.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getAcsUiType() : null;
                }
            }
        );
        acsUiTypeRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    // Conversion from the raw value happens in the formatter through
                    // AcsUiType.fromValue. This step does not call fromValue; it only applies
                    // castTo(AcsUiType.class, …) and fails when that yields null.
                    final AcsUiType fieldValue = ObjectUtils.castTo(AcsUiType.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setAcsUiType(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        // The conversion from raw input happens in AcsUiType.fromValue. What it returns for an
        // unknown code is decided there, not in this class.
        acsUiTypeRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return AcsUiType.fromValue(value);
            }
        });
        acsUiTypeRules.allowNull();
        // UI_TYPE gives acsUiType a message source of its own in ValueTypeSet.
        acsUiTypeRules.setMessageSource(ValueTypeSet.UI_TYPE);

        // Only the THIS/OBJECT rule is added. No length bounds or other params are declared for
        // acsUiType in this entry.
        acsUiTypeRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("acsUiType", acsUiTypeRules);

        // challengeAddInfo
        final RuleBuilder<FieldContainer> challengeAddInfoRules  =  new RuleBuilder<>();
        challengeAddInfoRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads challengeAddInfo through its getter. Like every String field here, it
                    // is null until the store function or the setter has written it.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeAddInfo() : null;
                }
            }
        );
        // Same three outcomes as the acsCounterAtoS store function. The value is stored through
        // setChallengeAddInfo, so it also passes through nullIfEmpty.
        challengeAddInfoRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setChallengeAddInfo(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeAddInfoRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        challengeAddInfoRules.allowNull();
        // ValueType.OTHER is the message source shared by all the free-text String fields in this
        // class.
        challengeAddInfoRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{0,256}'
        challengeAddInfoRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 256)
                .build());
        // challengeAddInfo is the only STRING-typed T rule here that sets MAX_LENGTH without
        // MIN_LENGTH, so its bounds are 0 to 256. An empty string meets the length rule, while a
        // text of 257 characters exceeds it.
        challengeAddInfoRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeAddInfo", challengeAddInfoRules);

        // challengeCompletionInd
        final RuleBuilder<FieldContainer> challengeCompletionIndRules  =  new RuleBuilder<>();
        challengeCompletionIndRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Returns the stored BooleanFlag, or null when it is unset. Nothing here
                    // substitutes a default such as false.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeCompletionInd() : null;
                }
            }
        );
        // The store function casts to BooleanFlag. A raw "Y" or "N" string is not of that type, so
        // it reaches the field only after being converted.
        challengeCompletionIndRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final BooleanFlag fieldValue = ObjectUtils.castTo(BooleanFlag.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setChallengeCompletionInd(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeCompletionIndRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // BooleanFlag.fromValue turns the raw input into the flag type.
                // challengeInfoTextIndicator below uses the same conversion and the same BOOLEAN
                // message source.
                return BooleanFlag.fromValue(value);
            }
        });
        challengeCompletionIndRules.allowNull();
        challengeCompletionIndRules.setMessageSource(ValueTypeSet.BOOLEAN);

        // Boolean flags get no length rule. The single THIS/OBJECT rule is all this entry
        // declares.
        challengeCompletionIndRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeCompletionInd", challengeCompletionIndRules);

        // challengeInfoHeader
        final RuleBuilder<FieldContainer> challengeInfoHeaderRules  =  new RuleBuilder<>();
        challengeInfoHeaderRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the header text through its getter, which has no lazy creation, so
                    // null means unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeInfoHeader() : null;
                }
            }
        );
        // Same three outcomes as for the other String fields. On SUCCESS, setChallengeInfoHeader
        // stores the nullIfEmpty form of the value.
        challengeInfoHeaderRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setChallengeInfoHeader(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeInfoHeaderRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        challengeInfoHeaderRules.allowNull();
        challengeInfoHeaderRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        challengeInfoHeaderRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // The header bounds are 1 to 45 characters. A 45-character header passes, one of 46
        // exceeds MAX_LENGTH, and an empty string falls below MIN_LENGTH.
        challengeInfoHeaderRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeInfoHeader", challengeInfoHeaderRules);

        // challengeInfoLabel
        final RuleBuilder<FieldContainer> challengeInfoLabelRules  =  new RuleBuilder<>();
        challengeInfoLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the entry-field label. Its reader, store function and formatter are
                    // identical in form to the header's, apart from the getter and setter called.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeInfoLabel() : null;
                }
            }
        );
        challengeInfoLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setChallengeInfoLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeInfoLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        challengeInfoLabelRules.allowNull();
        challengeInfoLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        challengeInfoLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // The label takes the same 1 to 45 bounds as the header. Every entry in this class whose
        // key ends in "Label" uses that 45-character cap.
        challengeInfoLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeInfoLabel", challengeInfoLabelRules);

        // challengeInfoText
        final RuleBuilder<FieldContainer> challengeInfoTextRules  =  new RuleBuilder<>();
        challengeInfoTextRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the instruction text. Its bounds differ from the label fields' bounds
                    // even though the callbacks have the same shape.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeInfoText() : null;
                }
            }
        );
        // Same three outcomes as for the other String fields. setChallengeInfoText receives the
        // cast String.
        challengeInfoTextRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setChallengeInfoText(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeInfoTextRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        challengeInfoTextRules.allowNull();
        challengeInfoTextRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,350}'
        challengeInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 350)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // 350 characters is the largest cap among the STRING-typed rules here. An instruction text
        // of 351 characters exceeds it, while one of exactly 350 meets it.
        challengeInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeInfoText", challengeInfoTextRules);

        // challengeInfoTextIndicator
        final RuleBuilder<FieldContainer> challengeInfoTextIndicatorRules  =  new RuleBuilder<>();
        challengeInfoTextIndicatorRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the indicator flag, which is null when unset. No default flag value is
                    // returned.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeInfoTextIndicator() : null;
                }
            }
        );
        // The cast to BooleanFlag mirrors challengeCompletionInd, so only a converted flag, never
        // a raw string, is stored through setChallengeInfoTextIndicator.
        challengeInfoTextIndicatorRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final BooleanFlag fieldValue = ObjectUtils.castTo(BooleanFlag.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setChallengeInfoTextIndicator(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeInfoTextIndicatorRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return BooleanFlag.fromValue(value);
            }
        });
        challengeInfoTextIndicatorRules.allowNull();
        challengeInfoTextIndicatorRules.setMessageSource(ValueTypeSet.BOOLEAN);

        // As with challengeCompletionInd, this flag declares only the THIS/OBJECT rule and no
        // length bounds.
        challengeInfoTextIndicatorRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeInfoTextIndicator", challengeInfoTextIndicatorRules);

        // challengeSelectInfo
        final RuleBuilder<FieldContainer> challengeSelectInfoRules  =  new RuleBuilder<>();
        challengeSelectInfoRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // getChallengeSelectInfo never returns null. This reader therefore hands back
                    // an empty list rather than null for an unset field, and calling it creates
                    // that list on the object.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getChallengeSelectInfo() : null;
                }
            }
        );
        // Unlike every other entry, this store function appends through addChallengeSelectInfo
        // instead of replacing the field. Each SUCCESS adds one element and earlier elements stay,
        // so storing the same two options twice leaves four elements in the list.
        challengeSelectInfoRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    // castTo(Object.class, …) names no narrower type. Any non-null result is
                    // appended as it comes, whether it is a text option or a nested object.
                    final Object fieldValue = ObjectUtils.castTo(Object.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).addChallengeSelectInfo(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        challengeSelectInfoRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // The formatter also targets Object, so it performs no conversion into a specific
                // type of its own.
                return ObjectUtils.castTo(Object.class, value);
            }
        });
        challengeSelectInfoRules.allowNull();
        // RAW is the message source here, unlike OTHER for the plain strings, because the list
        // elements may be either strings or nested objects.
        challengeSelectInfoRules.setMessageSource(ValueType.RAW);

        // The ALLOW_EMPTY param is given as a function of the container rather than a fixed
        // Boolean.
        challengeSelectInfoRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
                    @Override
                    public Boolean apply(final FieldContainer container) {
                        // The callback casts its argument to ChallengeRequest, so it expects to be
                        // called with ChallengeRequest containers. For those it returns false in
                        // every case.
                        final ChallengeRequest instance = (ChallengeRequest) container;
                        boolean result = false;
                        return result;
                    }
                })
                .build());
        // This THIS rule is typed ARRAY, the only THIS rule in this class not typed OBJECT,
        // matching the List<Object> field it describes.
        challengeSelectInfoRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.ARRAY)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("challengeSelectInfo", challengeSelectInfoRules);

        // expandInfoLabel
        final RuleBuilder<FieldContainer> expandInfoLabelRules  =  new RuleBuilder<>();
        expandInfoLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the label shown for the expandable text. It is null when unset, with
                    // no lazy default.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getExpandInfoLabel() : null;
                }
            }
        );
        // Same three outcomes as for the other String fields, storing through setExpandInfoLabel.
        expandInfoLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setExpandInfoLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        expandInfoLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        expandInfoLabelRules.allowNull();
        expandInfoLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        expandInfoLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // expandInfoLabel takes 1 to 45 characters, the label cap, while the text field that
        // follows allows up to 256.
        expandInfoLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("expandInfoLabel", expandInfoLabelRules);

        // expandInfoText
        final RuleBuilder<FieldContainer> expandInfoTextRules  =  new RuleBuilder<>();
        expandInfoTextRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the expandable text itself. Its reader and store function follow the
                    // same String pattern as the label above.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getExpandInfoText() : null;
                }
            }
        );
        expandInfoTextRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setExpandInfoText(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        expandInfoTextRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        expandInfoTextRules.allowNull();
        expandInfoTextRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,256}'
        expandInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 256)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // The bounds are 1 to 256, the same upper bound as challengeAddInfo but with a
        // one-character minimum. An empty text therefore fails here, where it would meet
        // challengeAddInfo's length rule.
        expandInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("expandInfoText", expandInfoTextRules);

        // issuerImage
        final RuleBuilder<FieldContainer> issuerImageRules  =  new RuleBuilder<>();
        issuerImageRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // getIssuerImage replaces a null field with a new LevelSettings. For a
                    // ChallengeRequest this reader therefore never returns null, and reading the
                    // field has the side effect of creating it.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getIssuerImage() : null;
                }
            }
        );
        // The value is cast to LevelSettings, the type the formatter returns. A null from castTo
        // leaves FAILURE and the field unchanged.
        issuerImageRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final LevelSettings fieldValue = ObjectUtils.castTo(LevelSettings.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setIssuerImage(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        issuerImageRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // The incoming value is never read: every call returns a new, empty LevelSettings.
                // Together with allowEmpty() below, this is the only conversion the issuerImage
                // entry has, so the raw value never reaches the returned object here.
                return new LevelSettings();
            }
        });
        // Of the entries defined here, only the two image entries, issuerImage and psImage, allow
        // empty (nested) values (the inherited messageExtension does too). Both are typed
        // LevelSettings and both have formatters that discard their input.
        issuerImageRules.allowEmpty();
        issuerImageRules.allowNull();
        // IMAGE is the message source for both image entries, issuerImage and psImage.
        issuerImageRules.setMessageSource(ValueTypeSet.IMAGE);

        // As with the flags and enum-like fields, issuerImage declares no length or size params.
        // Its only rule is the THIS/OBJECT one.
        issuerImageRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("issuerImage", issuerImageRules);

        // messageType
        final RuleBuilder<FieldContainer> messageTypeRules  =  new RuleBuilder<>();
        messageTypeRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the stored MessageType, which is null when unset. There is no lazy
                    // default here, unlike the image getters.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getMessageType() : null;
                }
            }
        );
        // The cast to MessageType means a raw message-type string reaches the field only after
        // conversion, in the same way as AcsUiType and Indicator.
        messageTypeRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final MessageType fieldValue = ObjectUtils.castTo(MessageType.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setMessageType(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        messageTypeRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // MessageType.fromValue performs the conversion. As with the other enum-like
                // fields, the store function only casts and never calls fromValue itself.
                return MessageType.fromValue(value);
            }
        });
        messageTypeRules.allowNull();
        // MESSAGE_TYPE is a ValueTypeSet source dedicated to this field.
        messageTypeRules.setMessageSource(ValueTypeSet.MESSAGE_TYPE);

        // messageType declares one rule only, on THIS, and puts the ALLOW_EMPTY callback on that
        // rule. challengeSelectInfo, by contrast, puts its callback on a separate T rule.
        messageTypeRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
                    @Override
                    public Boolean apply(final FieldContainer container) {
                        // As in the challengeSelectInfo callback, the argument is cast to
                        // ChallengeRequest and the answer is false for every such container.
                        final ChallengeRequest instance = (ChallengeRequest) container;
                        boolean result = false;
                        return result;
                    }
                })
                .build());
        FIELD_DEFINITIONS.put("messageType", messageTypeRules);

        // oobAppURL
        final RuleBuilder<FieldContainer> oobAppURLRules  =  new RuleBuilder<>();
        oobAppURLRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the UrlField wrapper, not a plain string. The wrapper is null until a
                    // value has been stored.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getOobAppURL() : null;
                }
            }
        );
        // Same three outcomes, casting to UrlField, the type the formatter below creates.
        oobAppURLRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final UrlField fieldValue = ObjectUtils.castTo(UrlField.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setOobAppURL(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        oobAppURLRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // Like acsHTML and sdkTransID, the URL is wrapped in a new object with the raw
                // input set as its fallback. Each call yields a distinct UrlField.
                final UrlField result = new UrlField();
                result.setFallback(value);
                return result;
            }
        });
        oobAppURLRules.allowNull();
        // URL_FIELD is the ValueTypeSet message source for this wrapper.
        oobAppURLRules.setMessageSource(ValueTypeSet.URL_FIELD);

        // MAX_LENGTH 256 on an OBJECT-typed T rule bounds the wrapped URL. With no MIN_LENGTH only
        // the upper end is fixed, so a URL of 257 characters is over the limit and one of 256 is
        // not.
        oobAppURLRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 256)
                .build());
        oobAppURLRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("oobAppURL", oobAppURLRules);

        // oobAppLabel
        final RuleBuilder<FieldContainer> oobAppLabelRules  =  new RuleBuilder<>();
        oobAppLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the button label for the OOB App URL. This plain String is independent
                    // of the UrlField above.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getOobAppLabel() : null;
                }
            }
        );
        // Same three outcomes as for the other String fields, storing through setOobAppLabel.
        oobAppLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setOobAppLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        oobAppLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        oobAppLabelRules.allowNull();
        oobAppLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        oobAppLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // Uses the same 1 to 45 label bounds. A 46-character button label exceeds MAX_LENGTH.
        oobAppLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("oobAppLabel", oobAppLabelRules);

        // oobContinueLabel
        final RuleBuilder<FieldContainer> oobContinueLabelRules  =  new RuleBuilder<>();
        oobContinueLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the continuation label. It is null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getOobContinueLabel() : null;
                }
            }
        );
        // Same three outcomes, storing through setOobContinueLabel.
        oobContinueLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setOobContinueLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        oobContinueLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        oobContinueLabelRules.allowNull();
        oobContinueLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        oobContinueLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // Again 1 to 45 characters, so a label such as "Continue" at 8 characters lies well inside
        // the bounds.
        oobContinueLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("oobContinueLabel", oobContinueLabelRules);

        // psImage
        final RuleBuilder<FieldContainer> psImageRules  =  new RuleBuilder<>();
        psImageRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // getPsImage creates an empty LevelSettings when the field is null, so this
                    // reader returns a non-null object for any ChallengeRequest and leaves that
                    // object set on it.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getPsImage() : null;
                }
            }
        );
        // Same cast to LevelSettings as the issuerImage store function. A null from castTo leaves
        // FAILURE.
        psImageRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final LevelSettings fieldValue = ObjectUtils.castTo(LevelSettings.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setPsImage(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        psImageRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // As for issuerImage, each call ignores the incoming value and returns a fresh
                // LevelSettings.
                return new LevelSettings();
            }
        });
        // psImage repeats the issuerImage set-up in the same order: allowEmpty, then allowNull,
        // then the IMAGE message source.
        psImageRules.allowEmpty();
        psImageRules.allowNull();
        psImageRules.setMessageSource(ValueTypeSet.IMAGE);

        psImageRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("psImage", psImageRules);

        // resendInformationLabel
        final RuleBuilder<FieldContainer> resendInformationLabelRules  =  new RuleBuilder<>();
        resendInformationLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the resend label. It is null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getResendInformationLabel() : null;
                }
            }
        );
        // Same three outcomes, storing through setResendInformationLabel.
        resendInformationLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setResendInformationLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        resendInformationLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        resendInformationLabelRules.allowNull();
        resendInformationLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        resendInformationLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // The resend label keeps the common 1 to 45 bounds. A label such as "Resend SMS" has 10
        // characters.
        resendInformationLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("resendInformationLabel", resendInformationLabelRules);

        // sdkTransID
        final RuleBuilder<FieldContainer> sdkTransIDRules  =  new RuleBuilder<>();
        sdkTransIDRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the TextField wrapper for the SDK transaction id. It is null until a
                    // value has been stored.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getSdkTransID() : null;
                }
            }
        );
        // Same three outcomes, casting to TextField to match the wrapper the formatter builds.
        sdkTransIDRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final TextField fieldValue = ObjectUtils.castTo(TextField.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setSdkTransID(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        sdkTransIDRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // The raw id is wrapped as the fallback of a new TextField, in the same way as the
                // URL and HTML wrappers.
                final TextField result = new TextField();
                result.setFallback(value);
                return result;
            }
        });
        sdkTransIDRules.allowNull();
        // TRANS_ID is the ValueTypeSet message source for this wrapper.
        sdkTransIDRules.setMessageSource(ValueTypeSet.TRANS_ID);

        // sdkTransID declares only the THIS/OBJECT rule. No length or pattern param for the id
        // appears in this entry.
        sdkTransIDRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("sdkTransID", sdkTransIDRules);

        // submitAuthenticationLabel
        final RuleBuilder<FieldContainer> submitAuthenticationLabelRules  =  new RuleBuilder<>();
        submitAuthenticationLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the submit-button label. It is null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getSubmitAuthenticationLabel() : null;
                }
            }
        );
        // Same three outcomes, storing through setSubmitAuthenticationLabel.
        submitAuthenticationLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setSubmitAuthenticationLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        submitAuthenticationLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        submitAuthenticationLabelRules.allowNull();
        submitAuthenticationLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        submitAuthenticationLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // Also limited to 1 to 45 characters, like every other label entry.
        submitAuthenticationLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("submitAuthenticationLabel", submitAuthenticationLabelRules);

        // transStatus
        final RuleBuilder<FieldContainer> transStatusRules  =  new RuleBuilder<>();
        transStatusRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the stored Indicator for the transaction status, null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getTransStatus() : null;
                }
            }
        );
        // The cast target is Indicator, so raw status codes are stored only after the formatter
        // has converted them.
        transStatusRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final Indicator fieldValue = ObjectUtils.castTo(Indicator.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setTransStatus(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        transStatusRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                // Indicator.fromValue turns the raw status into the field's type. Unknown inputs
                // are handled there.
                return Indicator.fromValue(value);
            }
        });
        transStatusRules.allowNull();
        // TRANS_STATUS is the ValueTypeSet message source for this field.
        transStatusRules.setMessageSource(ValueTypeSet.TRANS_STATUS);

        // transStatus has only the THIS/OBJECT rule, with no params.
        transStatusRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("transStatus", transStatusRules);

        // whitelistingInfoText
        final RuleBuilder<FieldContainer> whitelistingInfoTextRules  =  new RuleBuilder<>();
        whitelistingInfoTextRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the whitelisting question text. It is null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getWhitelistingInfoText() : null;
                }
            }
        );
        // Same three outcomes, storing through setWhitelistingInfoText.
        whitelistingInfoTextRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setWhitelistingInfoText(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        whitelistingInfoTextRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        whitelistingInfoTextRules.allowNull();
        whitelistingInfoTextRules.setMessageSource(ValueType.OTHER);

        // whitelistingInfoText has a single rule. Its MAX_LENGTH of 64 sits on the THIS operand
        // with type OBJECT, and there is neither a T-sourced STRING rule nor a minimum, unlike the
        // other text fields.
        whitelistingInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .addParam(RuleKey.MAX_LENGTH, 64)
                .build());
        FIELD_DEFINITIONS.put("whitelistingInfoText", whitelistingInfoTextRules);

        // whyInfoLabel
        final RuleBuilder<FieldContainer> whyInfoLabelRules  =  new RuleBuilder<>();
        whyInfoLabelRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the label of the "Why?" link. It is null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getWhyInfoLabel() : null;
                }
            }
        );
        // Same three outcomes, storing through setWhyInfoLabel.
        whyInfoLabelRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setWhyInfoLabel(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        whyInfoLabelRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        whyInfoLabelRules.allowNull();
        whyInfoLabelRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,45}'
        whyInfoLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 45)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // Label cap of 1 to 45 characters. The matching explanation text below allows up to 256.
        whyInfoLabelRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        FIELD_DEFINITIONS.put("whyInfoLabel", whyInfoLabelRules);

        // whyInfoText
        final RuleBuilder<FieldContainer> whyInfoTextRules  =  new RuleBuilder<>();
        whyInfoTextRules.setValidator(new Transformer<FieldContainer, Object>() {
                public Object apply(final FieldContainer input) {
                    // Reads the explanation text, null when unset.
                    return input instanceof ChallengeRequest ? ((ChallengeRequest) input).getWhyInfoText() : null;
                }
            }
        );
        // Same three outcomes, storing through setWhyInfoText.
        whyInfoTextRules.setCrossValidator(new TriFunction<FieldContainer, Object, RuleBuilder.Outcome>() {
            @Override
            public Outcome apply(final FieldContainer container, final Object value) {
                Outcome result = Outcome.NOT_APPLICABLE;
                if (container instanceof ChallengeRequest) {
                    result = Outcome.FAILURE;
                    final String fieldValue = ObjectUtils.castTo(String.class, value);
                    if (fieldValue != null) {
                        ((ChallengeRequest) container).setWhyInfoText(fieldValue);
                        result = Outcome.SUCCESS;
                    }
                }
                return result;
            }
        });
        whyInfoTextRules.setFormatter(new Transformer<Object, Object>() {
            @Override
            public Object apply(Object value){
                return ObjectUtils.castTo(String.class, value);
            }
        });
        whyInfoTextRules.allowNull();
        whyInfoTextRules.setMessageSource(ValueType.OTHER);

        // should be of the form '.{1,256}'
        whyInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.STRING)
                .addSource(RuleBuilder.Operand.T)
                .addParam(RuleKey.MAX_LENGTH, 256)
                .addParam(RuleKey.MIN_LENGTH, 1)
                .build());
        // The bounds are 1 to 256, the same as expandInfoText. A 257-character explanation exceeds
        // MAX_LENGTH.
        whyInfoTextRules.addRule(new RuleBuilder.Rule.Builder()
                .setType(RuleBuilder.ValueType.OBJECT)
                .addSource(RuleBuilder.Operand.THIS)
                .build());
        // This is the last entry. Once the static block ends, the map holds the inherited keys
        // plus one key for each field declared in this class.
        FIELD_DEFINITIONS.put("whyInfoText", whyInfoTextRules);
    }

    /**
     * Creates an object with every field null. FIELD_DEFINITIONS is already built during class
     * initialization, before any constructor runs, and challengeSelectInfo, issuerImage and
     * psImage are created later by their getters.
     */
    public ChallengeRequest()
    {
    }

    /**
     * Most getters return the stored reference directly, null if unset. The lazy getters for
     * challengeSelectInfo, issuerImage and psImage are the exceptions.
     */
    public String getAcsCounterAtoS() {
        return acsCounterAtoS;
    }

    public CommentField getAcsHTML() {
        return acsHTML;
    }

    public AcsUiType getAcsUiType() {
        return acsUiType;
    }

    public String getChallengeAddInfo() {
        return challengeAddInfo;
    }

    public BooleanFlag getChallengeCompletionInd() {
        return challengeCompletionInd;
    }

    public String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    public String getChallengeInfoLabel() {
        return challengeInfoLabel;
    }

    public String getChallengeInfoText() {
        return challengeInfoText;
    }

    public BooleanFlag getChallengeInfoTextIndicator() {
        return challengeInfoTextIndicator;
    }

    /**
     * Creates the list on first access, so callers and the reader in FIELD_DEFINITIONS never see
     * null. Even a read-only call leaves an empty list in the field.
     */
    public List<Object> getChallengeSelectInfo() {
        if (challengeSelectInfo == null) {
            // ArrayList keeps insertion order and duplicates, so options stay in the order they
            // were appended.
            this.challengeSelectInfo = new ArrayList<>();
        }
        return challengeSelectInfo;
    }

    public String getExpandInfoLabel() {
        return expandInfoLabel;
    }

    public String getExpandInfoText() {
        return expandInfoText;
    }

    /**
     * A null field is replaced by a new LevelSettings before returning, so repeated calls return
     * the same object until the setter stores another.
     */
    public LevelSettings getIssuerImage()
    {
        if (this.issuerImage == null)
            this.issuerImage = new LevelSettings() ;
        return this.issuerImage ;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getOobAppLabel() {
        return oobAppLabel;
    }

    public UrlField getOobAppURL() {
        return oobAppURL;
    }

    public String getOobContinueLabel() {
        return oobContinueLabel;
    }

    /**
     * Same lazy creation as getIssuerImage. Reading psImage never returns null and always leaves
     * the field set.
     */
    public LevelSettings getPsImage()
    {
        if (this.psImage == null)
            this.psImage = new LevelSettings() ;
        return this.psImage ;
    }

    public String getResendInformationLabel() {
        return resendInformationLabel;
    }

    /**
     * Returns the TextField wrapper itself, not a string. Callers that need the text must get it
     * from the wrapper.
     */
    public TextField getSdkTransID() {
        return sdkTransID;
    }

    public String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    public Indicator getTransStatus() {
        return transStatus;
    }

    public String getWhitelistingInfoText() {
        return whitelistingInfoText;
    }

    public String getWhyInfoLabel() {
        return whyInfoLabel;
    }

    public String getWhyInfoText() {
        return whyInfoText;
    }

    /**
     * Every setter stores the result of ObjectUtils.nullIfEmpty rather than its argument directly.
     * The store functions above reach the fields only through these setters and
     * addChallengeSelectInfo, so values parsed through FIELD_DEFINITIONS get the same treatment as
     * direct calls.
     */
    public void setAcsCounterAtoS(final String acsCounterAtoS) {
        this.acsCounterAtoS = ObjectUtils.nullIfEmpty(acsCounterAtoS);
    }

    public void setAcsHTML(final CommentField acsHTML) {
        this.acsHTML = ObjectUtils.nullIfEmpty(acsHTML);
    }

    public void setAcsUiType(final AcsUiType acsUiType) {
        this.acsUiType = ObjectUtils.nullIfEmpty(acsUiType);
    }

    public void setChallengeAddInfo(final String challengeAddInfo) {
        this.challengeAddInfo = ObjectUtils.nullIfEmpty(challengeAddInfo);
    }

    public void setChallengeCompletionInd(final BooleanFlag challengeCompletionInd) {
        this.challengeCompletionInd = ObjectUtils.nullIfEmpty(challengeCompletionInd);
    }

    public void setChallengeInfoHeader(final String challengeInfoHeader) {
        this.challengeInfoHeader = ObjectUtils.nullIfEmpty(challengeInfoHeader);
    }

    public void setChallengeInfoLabel(final String challengeInfoLabel) {
        this.challengeInfoLabel = ObjectUtils.nullIfEmpty(challengeInfoLabel);
    }

    public void setChallengeInfoText(final String challengeInfoText) {
        this.challengeInfoText = ObjectUtils.nullIfEmpty(challengeInfoText);
    }

    public void setChallengeInfoTextIndicator(final BooleanFlag challengeInfoTextIndicator) {
        this.challengeInfoTextIndicator = ObjectUtils.nullIfEmpty(challengeInfoTextIndicator);
    }

    public void setExpandInfoLabel(final String expandInfoLabel) {
        this.expandInfoLabel = ObjectUtils.nullIfEmpty(expandInfoLabel);
    }

    public void setExpandInfoText(final String expandInfoText) {
        this.expandInfoText = ObjectUtils.nullIfEmpty(expandInfoText);
    }

    /**
     * If this leaves the field null, the next getIssuerImage call puts a new LevelSettings in its
     * place, so a null stored here does not stay visible through the getter.
     */
    public void setIssuerImage(final LevelSettings issuerImage) {
        this.issuerImage = ObjectUtils.nullIfEmpty(issuerImage);
    }

    public void setMessageType(final MessageType messageType) {
        this.messageType = ObjectUtils.nullIfEmpty(messageType);
    }

    public void setOobAppLabel(final String oobAppLabel) {
        this.oobAppLabel = ObjectUtils.nullIfEmpty(oobAppLabel);
    }

    public void setOobAppURL(final UrlField oobAppURL) {
        this.oobAppURL = ObjectUtils.nullIfEmpty(oobAppURL);
    }

    public void setOobContinueLabel(final String oobContinueLabel) {
        this.oobContinueLabel = ObjectUtils.nullIfEmpty(oobContinueLabel);
    }

    /**
     * Behaves like setIssuerImage. A null stored here is replaced by an empty LevelSettings on the
     * next getPsImage call.
     */
    public void setPsImage(final LevelSettings psImage) {
        this.psImage = ObjectUtils.nullIfEmpty(psImage);
    }

    public void setResendInformationLabel(final String resendInformationLabel) {
        this.resendInformationLabel = ObjectUtils.nullIfEmpty(resendInformationLabel);
    }

    public void setSdkTransID(final TextField sdkTransID) {
        this.sdkTransID = ObjectUtils.nullIfEmpty(sdkTransID);
    }

    public void setSubmitAuthenticationLabel(final String submitAuthenticationLabel) {
        this.submitAuthenticationLabel = ObjectUtils.nullIfEmpty(submitAuthenticationLabel);
    }

    public void setTransStatus(final Indicator transStatus) {
        this.transStatus = ObjectUtils.nullIfEmpty(transStatus);
    }

    public void setWhitelistingInfoText(final String whitelistingInfoText) {
        this.whitelistingInfoText = ObjectUtils.nullIfEmpty(whitelistingInfoText);
    }

    public void setWhyInfoLabel(final String whyInfoLabel) {
        this.whyInfoLabel = ObjectUtils.nullIfEmpty(whyInfoLabel);
    }

    public void setWhyInfoText(final String whyInfoText) {
        this.whyInfoText = ObjectUtils.nullIfEmpty(whyInfoText);
    }

    /**
     * Goes through the getter so the list exists before the add. Whatever nullIfEmpty returns is
     * appended, so the list grows by exactly one element per call and is never cleared here.
     */
    public void addChallengeSelectInfo(final Object challengeSelectInfo) {
        getChallengeSelectInfo().add(ObjectUtils.nullIfEmpty(challengeSelectInfo));
    }

    @Override
    public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
        return FIELD_DEFINITIONS;
    }

}
