/*
 * Models a JSON message with paired start and end versions for the server, the ACS and the DS, a
 * server transaction id, a method URL, a list of message extensions, an ACS version and a DS
 * identifier. A static block fills one map shared by all instances, keyed by JSON name, with a
 * RuleBuilder for each field. Each RuleBuilder has a validator that reads the field, a
 * cross-validator that casts a value and stores it through the setter, a formatter that turns a
 * raw value into the field's type, and declared type and length rules. fromMap creates an empty
 * instance and hands it to JsonMapper.applyValues, and getFieldSpecs exposes the shared map
 * through the FieldContainer contract. The setters pass every value through
 * ObjectUtils.nullIfEmpty, and the extension list is created on first access.
 */
package app.auth;

import app.json.FieldContainer;
import app.json.JsonMapper;
import app.json.JsonPayload;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ThreeDSServerMessage extends JsonPayload implements FieldContainer {
	
	/**
	 * Lower bound of the server's version range, registered under the JSON key of the same name;
	 * formatted from raw input by Version.fromValue.
	 */
	public Version threeDSServerStartVersion;
	/**
	 * Upper bound paired with threeDSServerStartVersion; it has the same converter and rules, and
	 * neither rule compares the two bounds.
	 */
	public Version threeDSServerEndVersion;
	/**
	 * Registered under the JSON key "threeDSServerTransID", with a capital ID, so the map key and
	 * the field name differ in case.
	 */
	public TextField threeDSServerTransId;
	
	/**
	 * String rule bounds this to 5 to 8 characters; the same bounds apply to the other three
	 * protocol version strings.
	 */
	public String acsStartProtocolVersion;
	public String acsEndProtocolVersion;
	/**
	 * Registered under the JSON key "threeDSMethodURL"; the formatter wraps raw input in a new
	 * UrlField.
	 */
	public UrlField threeDSMethodUrl;

	public String dsStartProtocolVersion;
	public String dsEndProtocolVersion;
	
	/**
	 * Starts null and is created by getMessageExtensions; read the list through that getter, not
	 * through this field.
	 */
	public List<Descriptor> messageExtensions;
	
	/**
	 * Registered under the JSON key "ACSVersion", in upper case, unlike the field name.
	 */
	public Double acsVersion;
	/**
	 * Set to null by setDsIdentifier when nullIfEmpty yields null, which is what hasDsIdentifier
	 * checks.
	 */
	public String dsIdentifier;
	
	/**
	 * Active field specifications for this field group.
	 */
	public static final Map<String, RuleBuilder<FieldContainer>> fieldSpecs = new HashMap<String, RuleBuilder<FieldContainer>>();

	
	// Registers accessor, setter, converter and validation rules for each JSON field.
	static {
		// Inherited specs are copied first, so any key put below with the same name replaces the
		// JsonPayload entry for this class's map.
		fieldSpecs.putAll(JsonPayload.JSON_SPECS);
		
		//@formatter:off
		RuleBuilder<FieldContainer> builder;
		// builder and rule are reused for every field; each section must assign a new instance
		// before configuring it, or the setters would change a builder already stored in the map.
		Rule.Builder rule;

	    builder = new RuleBuilder<FieldContainer>();
	    // Validator reads the current value from the message; for any FieldContainer that is not
	    // this class it yields null.
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getThreeDSServerStartVersion() : null;
		            }
	    		});
	    // Cross-validator outcome: NOT_APPLICABLE for another container type, FAILURE when castTo
	    // gives null (the field is left as it was), and SUCCESS only after the Version is stored
	    // through the setter.
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	Version threeDSServerStartVersion;
		                	if((threeDSServerStartVersion = ObjectUtils.castTo(Version.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setThreeDSServerStartVersion(threeDSServerStartVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    // Formatter output is a Version, the type the cross-validator casts to.
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return Version.fromValue(val);
		            }
		        });
	    // allowNull is set on every builder in this block.
	    builder.allowNull();
	    builder.setMessageSource(ValueTypeSet.VERSION);
	    // One OBJECT rule, sourced at Operand.THIS, is the only rule for this field.
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key matches the field name exactly.
	    fieldSpecs.put("threeDSServerStartVersion", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getThreeDSServerEndVersion() : null;
		            }
		        });
	    // Same three-way outcome as the start version, with the Version stored through
	    // setThreeDSServerEndVersion.
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	Version threeDSServerEndVersion;
		                	if((threeDSServerEndVersion = ObjectUtils.castTo(Version.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setThreeDSServerEndVersion(threeDSServerEndVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return Version.fromValue(val);
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueTypeSet.VERSION);
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key matches the field name exactly.
	    fieldSpecs.put("threeDSServerEndVersion", builder);
	    
	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getThreeDSServerTransId() : null;
		            }
		        });
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	TextField threeDSServerTransId;
		                	// A value that does not cast to TextField gives FAILURE and leaves
		                	// threeDSServerTransId unchanged.
		                	if((threeDSServerTransId = ObjectUtils.castTo(TextField.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setThreeDSServerTransId(threeDSServerTransId);
		                	}
		                }
		                return result;
		            }
		        });
	    // Unlike the string fields, this formatter does not cast: it wraps any raw value as the
	    // fallback of a new TextField, so its result is never null.
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                TextField threeDSServerTransId = new TextField();
		                threeDSServerTransId.setFallback(val);
		                return threeDSServerTransId;
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueTypeSet.TEXT_FIELD);
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    // ALLOW_EMPTY is computed per container by a Transformer rather than given as a constant;
	    // here it returns false for every container.
	    rule.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
		        	    		@Override
		        	    		public Boolean apply(FieldContainer fieldContainer) {
		        	    			final ThreeDSServerMessage message = (ThreeDSServerMessage) fieldContainer;
		        	    			return false;
		        	    		}
		        	    	});
	    builder.addRule(rule.build());
	    // Lookups by this JSON key must use the capital-ID spelling; "threeDSServerTransId" would
	    // not match.
	    fieldSpecs.put("threeDSServerTransID", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getAcsStartProtocolVersion() : null;
		            }
		        });
	    // String fields store through a setter that applies nullIfEmpty, so a SUCCESS outcome can
	    // still leave the field null.
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	String acsStartProtocolVersion;
		                	if((acsStartProtocolVersion = ObjectUtils.castTo(String.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setAcsStartProtocolVersion(acsStartProtocolVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                // castTo gives null for a value that is not a String, and the
		                // cross-validator then reports FAILURE for it.
		                return ObjectUtils.castTo(String.class, val);
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueType.OTHER);
	    rule = new Rule.Builder();
	    // Length rule on Operand.T: "2.2.0" has 5 characters and fits the 5 to 8 range, while
	    // "2.2" has 3 and is below MIN_LENGTH.
	    rule.setType(RuleBuilder.ValueType.STRING);
	    rule.addSource(Operand.T);
	    rule.addParam(RuleKey.MAX_LENGTH, 8);
	    rule.addParam(RuleKey.MIN_LENGTH, 5);
	    builder.addRule(rule.build());
	    // A second OBJECT rule on THIS follows the length rule, so this field has two rules, in
	    // this order.
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key matches the field name exactly.
	    fieldSpecs.put("acsStartProtocolVersion", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getAcsEndProtocolVersion() : null;
		            }
		        });
	    // Same cast and store as acsStartProtocolVersion, through setAcsEndProtocolVersion.
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	String acsEndProtocolVersion;
		                	if((acsEndProtocolVersion = ObjectUtils.castTo(String.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setAcsEndProtocolVersion(acsEndProtocolVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return ObjectUtils.castTo(String.class, val);
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueType.OTHER);
	    // Same 5 to 8 character bounds as the start version; no rule checks that start and end are
	    // in order.
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.STRING);
	    rule.addSource(Operand.T);
	    rule.addParam(RuleKey.MAX_LENGTH, 8);
	    rule.addParam(RuleKey.MIN_LENGTH, 5);
	    builder.addRule(rule.build());
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    fieldSpecs.put("acsEndProtocolVersion", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getThreeDSMethodUrl() : null;
		            }
		        });
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	UrlField threeDSMethodUrl;
		                	// A value that does not cast to UrlField gives FAILURE and leaves
		                	// threeDSMethodUrl unchanged.
		                	if((threeDSMethodUrl = ObjectUtils.castTo(UrlField.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setThreeDSMethodUrl(threeDSMethodUrl);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                // Like the transaction id, any raw value becomes the fallback of a new
		                // UrlField, so the formatter never returns null.
		                UrlField threeDSMethodUrl = new UrlField();
		                threeDSMethodUrl.setFallback(val);
		                return threeDSMethodUrl;
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueTypeSet.URL_FIELD);
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key uses "URL" in capitals while the field and its accessors use "Url".
	    fieldSpecs.put("threeDSMethodURL", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getDsStartProtocolVersion() : null;
		            }
		        });
	    // Same cast and store pattern, through setDsStartProtocolVersion.
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	String dsStartProtocolVersion;
		                	if((dsStartProtocolVersion = ObjectUtils.castTo(String.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setDsStartProtocolVersion(dsStartProtocolVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return ObjectUtils.castTo(String.class, val);
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueType.OTHER);
	    rule = new Rule.Builder();
	    // DS start version gets the same STRING length rule, 5 to 8 characters, as the ACS
	    // versions.
	    rule.setType(RuleBuilder.ValueType.STRING);
	    rule.addSource(Operand.T);
	    rule.addParam(RuleKey.MAX_LENGTH, 8);
	    rule.addParam(RuleKey.MIN_LENGTH, 5);
	    builder.addRule(rule.build());
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key matches the field name exactly.
	    fieldSpecs.put("dsStartProtocolVersion", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getDsEndProtocolVersion() : null;
		            }
		        });
	    // Same cast and store pattern, through setDsEndProtocolVersion.
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	String dsEndProtocolVersion;
		                	if((dsEndProtocolVersion = ObjectUtils.castTo(String.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setDsEndProtocolVersion(dsEndProtocolVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return ObjectUtils.castTo(String.class, val);
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueType.OTHER);
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.STRING);
	    rule.addSource(Operand.T);
	    rule.addParam(RuleKey.MAX_LENGTH, 8);
	    rule.addParam(RuleKey.MIN_LENGTH, 5);
	    builder.addRule(rule.build());
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key matches the field name exactly.
	    fieldSpecs.put("dsEndProtocolVersion", builder);
	    
		builder = new RuleBuilder<FieldContainer>();
		// Validator returns the whole list through the getter, which creates an empty list if none
		// exists yet.
		builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getMessageExtensions() : null;
		            }
		        });
		// This cross-validator appends instead of replacing: each SUCCESS adds one Descriptor, so
		// two calls with equal Descriptors leave two entries.
		builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	Descriptor msgExt;
		                	if((msgExt = ObjectUtils.castTo(Descriptor.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).addMessageExtension(msgExt);
		                	}
		                }
		                return result;
		            }
		        });
		// The raw value is ignored here and each call returns a fresh Descriptor.
		builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return new Descriptor();
		            }
		        });
		// allowEmpty lets each element's Descriptor be filled from its JSON object before it joins
		// messageExtensions.
		builder.allowEmpty();
		builder.allowNull();
		builder.setMessageSource(ValueTypeSet.DESCRIPTOR_LIST);
		rule = new Rule.Builder();
		// ARRAY rule on THIS caps the list: 10 extensions are within MAX_LENGTH, and 11 exceed it.
		rule.setType(RuleBuilder.ValueType.ARRAY);
		rule.addSource(Operand.THIS);
		rule.addParam(RuleKey.MAX_LENGTH, Integer.valueOf(10));
		builder.addRule(rule.build());
		// Second rule applies to each element (Operand.T) as an OBJECT, with ALLOW_EMPTY computed
		// as false.
		rule = new Rule.Builder();
		rule.setType(RuleBuilder.ValueType.OBJECT);
		rule.addSource(Operand.T);
		rule.addParam(RuleKey.ALLOW_EMPTY, new Transformer<FieldContainer, Boolean>() {
		        	    		@Override
		        	    		public Boolean apply(FieldContainer fieldContainer) {
		        	    			final ThreeDSServerMessage message = (ThreeDSServerMessage) fieldContainer;
		        	    			return false;
		        	    		}
		        	    	});
		builder.addRule(rule.build());
	    // Key is singular, "messageExtension", while the field is messageExtensions.
	    fieldSpecs.put("messageExtension", builder);
	    
	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getAcsVersion() : null;
		            }
		        });
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	Double acsVersion;
		                	// A value that does not cast to Double gives FAILURE and leaves
		                	// acsVersion unchanged.
		                	if((acsVersion = ObjectUtils.castTo(Double.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setAcsVersion(acsVersion);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return ObjectUtils.castTo(Double.class, val);
		            }
		        });
	    builder.allowNull();
	    // Message source is ValueType.DOUBLE here, where the string fields use ValueType.OTHER.
	    builder.setMessageSource(ValueType.DOUBLE);
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Lookups must use this upper-case key; "acsVersion" would not match.
	    fieldSpecs.put("ACSVersion", builder);

	    builder = new RuleBuilder<FieldContainer>();
	    builder.setValidator(new Transformer<FieldContainer, Object>() {
		            @Override
		            public Object apply(final FieldContainer msg) {
		                return (msg instanceof ThreeDSServerMessage) ?
		                		((ThreeDSServerMessage)msg).getDsIdentifier() : null;
		            }
		        });
	    builder.setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
		            @Override
		            public Outcome apply(final FieldContainer msg, final Object val) {
		            	Outcome result = Outcome.NOT_APPLICABLE;
		                if (msg instanceof ThreeDSServerMessage) {
		                	result = Outcome.FAILURE;
		                	String dsIdentifier;
		                	// A value that castTo does not turn into a String gives FAILURE.
		                	if((dsIdentifier = ObjectUtils.castTo(String.class, val)) != null) {
		                		result = Outcome.SUCCESS;
		                		((ThreeDSServerMessage)msg).setDsIdentifier(dsIdentifier);
		                	}
		                }
		                return result;
		            }
		        });
	    builder.setFormatter(new Transformer<Object, Object>() {
		            @Override
		            public Object apply(final Object val) {
		                return ObjectUtils.castTo(String.class, val);
		            }
		        });
	    builder.allowNull();
	    builder.setMessageSource(ValueType.OTHER);
	    rule = new Rule.Builder();
	    rule.setType(RuleBuilder.ValueType.OBJECT);
	    rule.addSource(Operand.THIS);
	    builder.addRule(rule.build());
	    // Key matches the field name; dsIdentifier has no length rule, unlike the protocol version
	    // strings.
	    fieldSpecs.put("dsIdentifier", builder);

		//@formatter:on
	}
	

	/**
	 * All fields start null, and messageExtensions stays null until getMessageExtensions is first
	 * called.
	 */
	public ThreeDSServerMessage() {
		super();
		
	}
	
	/**
	 * This builds an empty message and lets JsonMapper.applyValues fill it from fields. The same
	 * map is passed as both arguments.
	 */
	public static ThreeDSServerMessage fromMap(final Map<String, Object> fields) {
		// Starting from a fresh instance, any field that applyValues does not set stays null.
		ThreeDSServerMessage msg = new ThreeDSServerMessage();
		(new JsonMapper()).applyValues(msg, fields, fields);
		return msg;
	}

	/**
	 * Reports false whenever setDsIdentifier stored nullIfEmpty's null result, so presence here
	 * means a non-null value after that normalization.
	 */
	public boolean hasDsIdentifier() {
		return dsIdentifier != null;
	}

	/**
	 * Like every setter here, this stores nullIfEmpty's result; the fields are public, so writing
	 * them directly skips that step.
	 */
	public void setAcsVersion(Double acsVersion) {
		this.acsVersion = ObjectUtils.nullIfEmpty(acsVersion);
	}

	/**
	 * Stores nullIfEmpty's result; the 5 to 8 length bounds are rules in fieldSpecs and are not
	 * checked here.
	 */
	public void setAcsEndProtocolVersion(String acsEndProtocolVersion) {
		this.acsEndProtocolVersion = ObjectUtils.nullIfEmpty(acsEndProtocolVersion);
	}

	public void setAcsStartProtocolVersion(String acsStartProtocolVersion) {
		this.acsStartProtocolVersion = ObjectUtils.nullIfEmpty(acsStartProtocolVersion);
	}

	public void setDsEndProtocolVersion(String dsEndProtocolVersion) {
		this.dsEndProtocolVersion = ObjectUtils.nullIfEmpty(dsEndProtocolVersion);
	}

	/**
	 * The cross-validator for "dsIdentifier" calls this after a successful String cast.
	 */
	public void setDsIdentifier(String dsIdentifier) {
		this.dsIdentifier = ObjectUtils.nullIfEmpty(dsIdentifier);
	}

	public void setDsStartProtocolVersion(String dsStartProtocolVersion) {
		this.dsStartProtocolVersion = ObjectUtils.nullIfEmpty(dsStartProtocolVersion);
	}

	/**
	 * Called by the "threeDSMethodURL" cross-validator after a successful UrlField cast.
	 */
	public void setThreeDSMethodUrl(UrlField threeDSMethodUrl) {
		this.threeDSMethodUrl = ObjectUtils.nullIfEmpty(threeDSMethodUrl);
	}

	public void setThreeDSServerEndVersion(Version threeDSServerEndVersion) {
		this.threeDSServerEndVersion = ObjectUtils.nullIfEmpty(threeDSServerEndVersion);
	}

	/**
	 * Called by the "threeDSServerStartVersion" cross-validator after a successful Version cast.
	 */
	public void setThreeDSServerStartVersion(Version threeDSServerStartVersion) {
		this.threeDSServerStartVersion = ObjectUtils.nullIfEmpty(threeDSServerStartVersion);
	}

	/**
	 * Called by the "threeDSServerTransID" cross-validator after a successful TextField cast.
	 */
	public void setThreeDSServerTransId(TextField threeDSServerTransId) {
		this.threeDSServerTransId = ObjectUtils.nullIfEmpty(threeDSServerTransId);
	}

	/**
	 * Returns the static map itself, shared by every instance; a change made through it affects
	 * every message of this class.
	 */
	@Override
	public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
		return fieldSpecs;
	}

	/**
	 * Goes through getMessageExtensions so the first call creates the list; the result of
	 * nullIfEmpty is appended as is.
	 */
	public void addMessageExtension(Descriptor messageExtension) {
		List<Descriptor> extensions = getMessageExtensions();
		extensions.add(ObjectUtils.nullIfEmpty(messageExtension));
	}
	
	/**
	 * Returns the Double as stored, null when unset or after nullIfEmpty returned null.
	 */
	public Double getAcsVersion() {
		return acsVersion;
	}
	
	public String getAcsEndProtocolVersion() {
		return acsEndProtocolVersion;
	}
	
	public String getAcsStartProtocolVersion() {
		return acsStartProtocolVersion;
	}
	
	public String getDsEndProtocolVersion() {
		return dsEndProtocolVersion;
	}
	
	public String getDsIdentifier() {
		return dsIdentifier;
	}
	
	public String getDsStartProtocolVersion() {
		return dsStartProtocolVersion;
	}
	
	/**
	 * Never returns null: the first call creates and keeps an empty ArrayList, and later calls
	 * return that same list.
	 */
	public List<Descriptor> getMessageExtensions() {
		if (messageExtensions == null) {
			messageExtensions = new ArrayList<Descriptor>();
		}
		// The returned list is the live field, so a caller's add or remove changes this message's
		// extensions.
		return messageExtensions;
	}
	
	/**
	 * Returns the UrlField as stored; the fallback wrapping happens only in the registered
	 * formatter.
	 */
	public UrlField getThreeDSMethodUrl() {
		return threeDSMethodUrl;
	}
	
	public Version getThreeDSServerEndVersion() {
		return threeDSServerEndVersion;
	}
	
	/**
	 * Read by the validator registered under "threeDSServerStartVersion".
	 */
	public Version getThreeDSServerStartVersion() {
		return threeDSServerStartVersion;
	}
	
	public TextField getThreeDSServerTransId() {
		return threeDSServerTransId;
	}
	
	
}
