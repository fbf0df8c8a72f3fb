/*
 * Holds a JSON message as typed public fields and keeps, in the static FIELD_SPECS table, a
 * per-key recipe for moving values between JSON and those fields. Each entry pairs a reader that
 * returns the current field, a formatter that turns a raw JSON value into the field's type, and a
 * writer that casts a value to that type, calls the matching setter and answers SUCCESS, FAILURE
 * or NOT_APPLICABLE, plus validation rules. fromMap fills a new message by handing it and the
 * input map to JsonMapper.applyValues. Setters pass values through ObjectUtils.nullIfEmpty, and
 * three getters create their list, map or default object on first read, so reads can change state.
 */
package app.auth;

import app.json.FieldContainer;
import app.json.ValueType;
import app.json.ValueTypeSet;
import app.json.JsonMapper;
import app.json.JsonPayload;
import app.json.ObjectUtils;
import app.json.Transformer;
import app.json.TriFunction;
import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import c.g.a.l0.validation.rules.RuleKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A JSON payload whose keys map to typed fields. For each key, FIELD_SPECS holds how to read the
 * field, how to convert and store an incoming value, and the validation rules.
 */
public final class ThreeDsMessage extends JsonPayload implements FieldContainer {

	/**
	 * Shared by every instance through getFieldSpecs and mutable, so anything put here after class
	 * load changes lookup for all messages. Keys are the JSON names exactly as spelled here
	 * ("sdkTransID", "acsURL"), which differ in case from the Java accessors. "messageExtension"
	 * is singular although it fills a list.
	 */
	public static final Map<String, RuleBuilder<FieldContainer>> FIELD_SPECS = new HashMap<>();

	// Per JSON key: getter, setter, converter, field type and validation rules.
	static {
		// Inherited entries go in first so that any key defined below replaces the inherited one.
		// Moving this after the puts would let JSON_SPECS win for every key both define.
		FIELD_SPECS.putAll(JSON_SPECS);
		// Every call in this chain returns the object the next call is made on, so the reader,
		// writer, formatter, null handling, message source and rules are all attached before put
		// stores the finished entry under the key.
		FIELD_SPECS.put("sdkTransID",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					// Reader for this key: the current field value for a ThreeDsMessage, and null
					// for any other FieldContainer, so a foreign container looks the same as an
					// unset field.
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getSdkTransId()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					// Writer for this key: NOT_APPLICABLE for any other container type. When
					// castTo gives null the field keeps its previous value and FAILURE is
					// returned; only a non-null TextField is stored.
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						// The instanceof test comes before any cast, so the later cast of target
						// to ThreeDsMessage cannot throw ClassCastException, whatever container
						// the caller passes in.
						if (target instanceof ThreeDsMessage) {
							TextField inputF = ObjectUtils.castTo(TextField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setSdkTransId(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;
						}
						// A container of another type gets NOT_APPLICABLE rather than FAILURE, so
						// a caller can tell an entry that does not belong to the container apart
						// from a value whose cast gave null.
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					// Wraps the raw JSON value in a new TextField whatever its type. The same
					// wrap-then-set pattern is used for the other transaction IDs, acsURL,
					// authenticationValue and encodedCReq.
					@Override
					public Object apply(final Object input) {
						TextField d = new TextField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.TRANS_ID)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// Same shape as the sdkTransID entry: a TextField reader and writer, a formatter that
		// wraps the raw value through setFallback, the TRANS_ID message source and a single OBJECT
		// rule, with no length rule on the ID itself. A change to how IDs are wrapped belongs in
		// this entry, sdkTransID, acsTransID and dsTransID alike.
		FIELD_SPECS.put("threeDSServerTransID",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getThreeDsServerTransId()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							TextField inputF = ObjectUtils.castTo(TextField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setThreeDsServerTransId(inputF);
								return Outcome.SUCCESS;
							}
							// Reached when castTo gives null; threeDsServerTransId is not
							// assigned, so an ID stored by an earlier call stays in place.
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						TextField d = new TextField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.TRANS_ID)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// Converted through BooleanFlag.fromValue. The writer stores only a non-null BooleanFlag,
		// and acsDecConInd below follows the same pattern.
		FIELD_SPECS.put("acsChallengeMandated",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						// Returns the field as stored, null when unset; unlike the list, map and
						// AcsConfig getters, no default is created for the BooleanFlag fields.
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsChallengeMandated()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							BooleanFlag inputF = ObjectUtils.castTo(BooleanFlag.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsChallengeMandated(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						// The raw JSON value goes to BooleanFlag.fromValue unchanged. The writer
						// for this key casts to BooleanFlag, and a null from that cast gives
						// FAILURE instead of a call to setAcsChallengeMandated.
						return BooleanFlag.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.BOOLEAN)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		FIELD_SPECS.put("acsDecConInd",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsDecConInd()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Same BooleanFlag cast as acsChallengeMandated; a null cast result
							// returns FAILURE and leaves acsDecConInd as it was.
							BooleanFlag inputF = ObjectUtils.castTo(BooleanFlag.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsDecConInd(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return BooleanFlag.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.BOOLEAN)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// The string rule requires at least 1 character and sets no upper bound.
		FIELD_SPECS.put("acsOperatorID",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsOperatorId()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// The formatter for this key also casts to String, and this cast
							// guards the setter: only a non-null String is passed on, and
							// setAcsOperatorId then stores what nullIfEmpty returns rather than
							// the string itself.
							String inputF = ObjectUtils.castTo(String.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsOperatorId(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(String.class, input);
					}
				}).allowNull().setMessageSource(ValueType.OTHER)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.STRING).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.MIN_LENGTH, 1).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// The string rule limits acsReferenceNumber to 1 to 32 characters when present; allowNull
		// lets it be absent.
		FIELD_SPECS.put("acsReferenceNumber",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsReferenceNumber()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// The writer checks no length: a 40-character string passes this cast
							// and is stored, so the 32-character cap is carried only by the STRING
							// rule on this key, not by the writer or the setter.
							String inputF = ObjectUtils.castTo(String.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsReferenceNumber(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(String.class, input);
					}
				}).allowNull().setMessageSource(ValueType.OTHER)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.STRING).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.MAX_LENGTH, 32)
						.addParam(RuleKey.MIN_LENGTH, 1).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// One of only two keys with allowEmpty, together with messageExtension.
		FIELD_SPECS.put("acsRenderingType",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						// Reading this key goes through getAcsRenderingType, which creates a
						// default AcsConfig when none is set, so even a read-only pass leaves the
						// message holding a non-null acsRenderingType.
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsRenderingType()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// AcsConfig is the only type this writer stores; a null from castTo
							// gives FAILURE and the field keeps its earlier object.
							AcsConfig inputF = ObjectUtils.castTo(AcsConfig.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsRenderingType(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						// The input is never read: each call returns a fresh default AcsConfig, so
						// the raw JSON content under acsRenderingType does not pass into the
						// object this formatter produces.
						return new AcsConfig();
					}
				}).allowEmpty().allowNull()
				.setMessageSource(ValueTypeSet.ACS_RENDERING_TYPE)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// As with acsOperatorID, at least 1 character and no upper bound.
		FIELD_SPECS.put("acsSignedContent",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsSignedContent()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Kept as a plain String rather than wrapped like the transaction IDs,
							// which is why this key carries a STRING rule with MIN_LENGTH 1 in
							// addition to the OBJECT rule.
							String inputF = ObjectUtils.castTo(String.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsSignedContent(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;
						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(String.class, input);
					}
				}).allowNull().setMessageSource(ValueType.OTHER)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.STRING).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.MIN_LENGTH, 1).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// Third TextField-wrapped transaction ID, built exactly like sdkTransID; only the getter
		// and setter pair differ.
		FIELD_SPECS.put("acsTransID",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsTransId()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							TextField inputF = ObjectUtils.castTo(TextField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsTransId(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						TextField d = new TextField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.TRANS_ID)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// Built like the ID entries but with UrlField as the wrapper and URL_FIELD as message
		// source, so the writer casts to UrlField. Copying a TextField entry over this one would
		// need both the formatter and the cast changed together, since they must name the same
		// type.
		FIELD_SPECS.put("acsURL",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAcsUrl()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Only a non-null UrlField reaches setAcsUrl, whose stored result is
							// what hasAcsUrl later tests.
							UrlField inputF = ObjectUtils.castTo(UrlField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAcsUrl(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						UrlField d = new UrlField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.URL_FIELD)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// Converted through StatusCode.fromValue. Unlike the ID keys, the JSON name, the field and
		// the accessors all share the spelling authenticationType.
		FIELD_SPECS.put("authenticationType",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAuthenticationType()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							StatusCode inputF = ObjectUtils.castTo(StatusCode.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAuthenticationType(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return StatusCode.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.AUTHENTICATION_TYPE)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// The first rule fixes the length at exactly 28. Null is still allowed, so the rule
		// applies only when a value is present.
		FIELD_SPECS.put("authenticationValue",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						// Returns the DescriptionField wrapper itself, not the raw value that was
						// handed to setFallback when it was built.
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getAuthenticationValue()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// The writer expects a DescriptionField, the wrapper this key's
							// formatter builds, not the TextField used by the transaction ID keys.
							DescriptionField inputF = ObjectUtils.castTo(DescriptionField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setAuthenticationValue(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						// The raw value goes to setFallback whatever its JSON type, so a number
						// and a string are wrapped the same way here.
						DescriptionField d = new DescriptionField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.AUTHENTICATION_VALUE)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.T)
								.addParam(RuleKey.LENGTH, 28).build())
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// Stored as a map of raw values. The MAP rule checks the whole map, and the other rule
		// rejects empty values.
		FIELD_SPECS.put("broadInfo",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					// Returns the map from getBroadInfo, so for a ThreeDsMessage this reader never
					// yields null, only a possibly empty map.
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getBroadInfo()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Only a Map.Entry is accepted. Its key is stored by its toString
							// form, so two keys with the same string form collide and the later
							// value replaces the earlier one.
							if (f instanceof Map.Entry<?, ?>) {
								Map.Entry<?, ?> e = (Map.Entry<?, ?>) f;
								// For an Integer key 5 with value "x", toString gives "5", so the
								// entry is stored under the same key that a String key "5" would
								// use.
								Object key = e.getKey();
								Object value = e.getValue();
								// instanceof Object is false only for null, so an entry with a
								// null key or a null value returns FAILURE and nothing is stored.
								if (key != null && value instanceof Object) {
									((ThreeDsMessage) target).putBroadInfo((String) key.toString(),
											value);
									// SUCCESS means putBroadInfo ran; that method passes the value
									// through nullIfEmpty, so the map holds what that helper
									// returns rather than the original value.
									return Outcome.SUCCESS;
								}
							}
							// Anything that is not a Map.Entry, such as a whole map or a bare
							// string, ends here with FAILURE; broadInfo is filled one entry per
							// writer call.
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(Object.class, input);
					}
				}).allowNull().setMessageSource(ValueType.RAW)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.T)
								.addParam(RuleKey.ALLOW_EMPTY,
										new Transformer<FieldContainer, Boolean>() {
											// Always FALSE, so no broadInfo value may be empty,
											// whatever else the message holds.
											@Override
											public Boolean apply(FieldContainer input) {
												// The cast runs before the constant is returned, so
												// calling this with any other FieldContainer throws
												// ClassCastException instead of answering FALSE.
												ThreeDsMessage message = (ThreeDsMessage) input;
												return Boolean.FALSE;
											}

										})
								.build())
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.MAP)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// The string rule limits cardholderInfo to 1 to 128 characters when present; allowNull
		// lets it be absent.
		FIELD_SPECS.put("cardholderInfo",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getCardholderInfo()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Only a non-null String goes on to setCardholderInfo. The 1 to 128
							// character limit is not checked here, so a 200-character string is
							// stored by this writer and left to the STRING rule.
							String inputF = ObjectUtils.castTo(String.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setCardholderInfo(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(String.class, input);
					}
				}).allowNull().setMessageSource(ValueType.OTHER)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.STRING).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.MAX_LENGTH, 128)
						.addParam(RuleKey.MIN_LENGTH, 1).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// At least 1 character and no upper bound, like the other reference strings except
		// acsReferenceNumber.
		FIELD_SPECS.put("dsReferenceNumber",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getDsReferenceNumber()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// The cast and null test match the other String keys;
							// dsReferenceNumber keeps its previous value when the cast gives null.
							String inputF = ObjectUtils.castTo(String.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setDsReferenceNumber(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(String.class, input);
					}
				}).allowNull().setMessageSource(ValueType.OTHER)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.STRING).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.MIN_LENGTH, 1).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		FIELD_SPECS.put("dsTransID",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getDsTransId()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Fourth TextField ID writer, with the same steps as sdkTransID; a
							// null cast result returns FAILURE and leaves dsTransId alone.
							TextField inputF = ObjectUtils.castTo(TextField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setDsTransId(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;
						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						TextField d = new TextField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.TRANS_ID)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// The string rule requires exactly 2 characters. A one-character value such as "5" fails,
		// so callers must keep any leading zero, as in "05".
		FIELD_SPECS.put("eci",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getEci()
								: null;

					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// The writer checks no length: "05" and "5" both pass this cast and
							// are stored, so the two-character requirement is carried only by the
							// STRING rule.
							String inputF = ObjectUtils.castTo(String.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setEci(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;
						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ObjectUtils.castTo(String.class, input);
					}
				}).allowNull().setMessageSource(ValueType.OTHER)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.STRING).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.LENGTH, 2).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// The formatter yields a Descriptor per element. The reader returns the whole list, which
		// is why the ARRAY rule applies to the key itself.
		FIELD_SPECS.put("messageExtension",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						// getMessageExtensions creates the list when it is missing, so for a
						// ThreeDsMessage this reader returns a list, never null.
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getMessageExtensions()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					// This writer appends rather than replaces, so applying the same descriptor
					// twice leaves two entries. The ARRAY rule on this key caps the list at 10
					// entries.
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Each successful call adds exactly one element, so three Descriptors
							// written one after another give a list of size three, and a repeated
							// call adds a repeated element.
							Descriptor inputF = ObjectUtils.castTo(Descriptor.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).addMessageExtension(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						// Like the acsRenderingType formatter, this ignores its input and returns
						// a new default Descriptor on every call.
						return new Descriptor();
					}
				}).allowEmpty().allowNull()
				.setMessageSource(ValueTypeSet.DESCRIPTOR_LIST)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.ARRAY).addSource(RuleBuilder.Operand.THIS)
						.addParam(RuleKey.MAX_LENGTH, 10).build())
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.T)
						.addParam(RuleKey.ALLOW_EMPTY,
								new Transformer<FieldContainer, Boolean>() {
									// Always FALSE, so each extension entry must be non-empty even
									// though allowEmpty is set on the key itself.
									@Override
									public Boolean apply(FieldContainer input) {
										// Same cast before the constant as the broadInfo
										// predicate: a non-ThreeDsMessage argument throws
										// ClassCastException.
										ThreeDsMessage message = (ThreeDsMessage) input;
										return Boolean.FALSE;
									}

								})
						.build()));
		// Converted through MessageType.fromValue; the writer stores only a non-null MessageType,
		// and getMessageType returns the field as stored, null when unset.
		FIELD_SPECS.put("messageType",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getMessageType()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							MessageType inputF = ObjectUtils.castTo(MessageType.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setMessageType(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return MessageType.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.MESSAGE_TYPE)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// Converted through MessageVersion.parse, and stored only when the writer gets a non-null
		// MessageVersion.
		FIELD_SPECS.put("messageVersion",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getMessageVersion()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// A null from castTo returns FAILURE and keeps the earlier
							// messageVersion; only a non-null MessageVersion reaches the setter.
							MessageVersion inputF = ObjectUtils.castTo(MessageVersion.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setMessageVersion(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return MessageVersion.parse(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.VERSION)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// Converted through Indicator.fromValue. hasTransStatus reports whether the stored result
		// is non-null.
		FIELD_SPECS.put("transStatus",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getTransStatus()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// Only a non-null Indicator reaches setTransStatus, and hasTransStatus
							// is the null test on what that setter stored.
							Indicator inputF = ObjectUtils.castTo(Indicator.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setTransStatus(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return Indicator.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.TRANS_STATUS)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// Converted through Category.fromValue and stored only as a non-null Category; otherwise
		// the same reader, cast and setter steps as transStatus.
		FIELD_SPECS.put("transStatusReason", (new RuleBuilder<FieldContainer>())
				.setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage
								? ((ThreeDsMessage) input).getTransStatusReason()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							Category inputF = ObjectUtils.castTo(Category.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setTransStatusReason(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				})
				.setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return Category.fromValue(input);
					}
				})
				.allowNull().setMessageSource(ValueTypeSet.TRANS_STATUS_REASON)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// Wrapped in a CommentField like the ID fields, with no length rule of its own.
		FIELD_SPECS.put("encodedCReq",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						// Returns the stored CommentField, null when unset; no default object is
						// created for this key.
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getEncodedCReq()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							// The writer casts to CommentField, the type its own formatter builds,
							// so this key does not share the TextField writer path of the
							// transaction IDs.
							CommentField inputF = ObjectUtils.castTo(CommentField.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setEncodedCReq(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						// The raw value goes to setFallback unchanged, the same wrapping step the
						// formatters use for TextField, UrlField and DescriptionField.
						CommentField d = new CommentField();
						d.setFallback(input);
						return d;
					}
				}).allowNull().setMessageSource(ValueTypeSet.ENCODED_CREQ)
						.addRule((new RuleBuilder.Rule.Builder())
								.setType(RuleBuilder.ValueType.OBJECT)
								.addSource(RuleBuilder.Operand.THIS).build()));
		// Converted through ResponseFlag.fromValue; a non-null ResponseFlag is stored and any
		// other cast result returns FAILURE.
		FIELD_SPECS.put("whiteListStatus",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage ? ((ThreeDsMessage) input).getWhiteListStatus()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							ResponseFlag h = ObjectUtils.castTo(ResponseFlag.class, f);
							if (h != null) {
								((ThreeDsMessage) target).setWhiteListStatus(h);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ResponseFlag.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.WHITE_LIST_STATUS)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
		// Converted through ReasonCode.fromValue, with the same reader, cast and setter steps as
		// whiteListStatus.
		FIELD_SPECS.put("whiteListStatusSource",
				(new RuleBuilder<FieldContainer>()).setValidator(new Transformer<FieldContainer, Object>() {
					@SuppressWarnings("cast")
					@Override
					public Object apply(final FieldContainer input) {
						return input instanceof ThreeDsMessage
								? ((ThreeDsMessage) input).getWhiteListStatusSource()
								: null;
					}
				}).setCrossValidator(new TriFunction<FieldContainer, Object, Outcome>() {
					@Override
					public Outcome apply(final FieldContainer target, final Object f) {
						if (target instanceof ThreeDsMessage) {
							ReasonCode inputF = ObjectUtils.castTo(ReasonCode.class, f);
							if (inputF != null) {
								((ThreeDsMessage) target).setWhiteListStatusSource(inputF);
								return Outcome.SUCCESS;
							}
							return Outcome.FAILURE;

						}
						return Outcome.NOT_APPLICABLE;
					}
				}).setFormatter(new Transformer<Object, Object>() {
					@Override
					public Object apply(final Object input) {
						return ReasonCode.fromValue(input);
					}
				}).allowNull().setMessageSource(ValueTypeSet.WHITE_LIST_STATUS_SOURCE)
				.addRule((new RuleBuilder.Rule.Builder())
						.setType(RuleBuilder.ValueType.OBJECT).addSource(RuleBuilder.Operand.THIS)
						.build()));
	}

	/**
	 * Builds a message from a map of JSON values.
	 */
	public static ThreeDsMessage fromMap(final Map<String, Object> inputMap) {
		// A new message and a new mapper per call, so calls share no state except FIELD_SPECS.
		ThreeDsMessage outcome = new ThreeDsMessage();
		JsonMapper mapper = new JsonMapper();
		// The same map object is passed in both argument positions of applyValues.
		mapper.applyValues(outcome, inputMap, inputMap);
		// fromMap inspects no writer outcome itself, so the returned message holds whatever
		// applyValues set, with untouched fields left null.
		return outcome;
	}
	/**
	 * Fields are public, so direct writes skip the nullIfEmpty step of the setters, and a direct
	 * null assignment is undone by the lazy getters for the list, the map and acsRenderingType.
	 */
	public List<Descriptor> messageExtensions;
	/**
	 * Transaction IDs are held as TextField wrappers rather than strings, matching what their
	 * formatters build.
	 */
	public TextField sdkTransId;
	public TextField threeDsServerTransId;
	/**
	 * Holds the converted result of MessageType.fromValue, or null when unset.
	 */
	public MessageType messageType;
	public MessageVersion messageVersion;
	/**
	 * hasTransStatus is a null test on this field.
	 */
	public Indicator transStatus;
	public Category transStatusReason;
	public CommentField encodedCReq;
	/**
	 * Seen through getAcsRenderingType this is never null, since that getter replaces null with a
	 * new AcsConfig.
	 */
	public AcsConfig acsRenderingType;

	/**
	 * Plain String, unlike the wrapped ID fields.
	 */
	public String acsSignedContent;

	public TextField acsTransId;

	/**
	 * hasAcsUrl is a null test on this field.
	 */
	public UrlField acsUrl;

	public ResponseFlag whiteListStatus;
	public ReasonCode whiteListStatusSource;
	/**
	 * Held as the DescriptionField wrapper that the authenticationValue formatter builds.
	 */
	public DescriptionField authenticationValue;
	/**
	 * Keys come from the toString form of incoming entry keys; values are what nullIfEmpty
	 * returned in putBroadInfo.
	 */
	public Map<String, Object> broadInfo;

	public BooleanFlag acsChallengeMandated;

	public BooleanFlag acsDecConInd;

	/**
	 * Read and written under the JSON key acsOperatorID, which differs in case from this field
	 * name.
	 */
	public String acsOperatorId;

	public String acsReferenceNumber;

	public StatusCode authenticationType;

	public String cardholderInfo;

	public String dsReferenceNumber;

	public TextField dsTransId;

	/**
	 * Kept as a String so a leading zero survives, as in "05".
	 */
	public String eci;

	/**
	 * All fields start null. The extension list, broadInfo and acsRenderingType are created on
	 * first read by their getters.
	 */
	public ThreeDsMessage() {
	}

	public String getCardholderInfo() {
		return cardholderInfo;
	}

	public String getDsReferenceNumber() {
		return dsReferenceNumber;
	}

	public TextField getDsTransId() {
		return dsTransId;
	}

	/**
	 * @return the eci
	 */
	public String getEci() {
		// Returns the stored string without padding, so a message given "5" reads back "5".
		return eci;
	}

	public CommentField getEncodedCReq() {
		return encodedCReq;
	}

	/**
	 * Returns the shared static map itself, not a copy; changes made through it affect every
	 * message.
	 */
	@Override
	public Map<String, RuleBuilder<FieldContainer>> getFieldSpecs() {
		return FIELD_SPECS;
	}

	/**
	 * Creates the list on first read, so this never returns null and the FIELD_SPECS reader always
	 * sees a list for messageExtension, possibly an empty one. A plain read therefore changes the
	 * object.
	 */
	public List<Descriptor> getMessageExtensions() {
		// The null check sits in the getter rather than the constructor, so the list exists only
		// once something reads or appends.
		if (messageExtensions == null) {
			// ArrayList keeps insertion order, so extensions read back in the order
			// addMessageExtension received them.
			messageExtensions = new ArrayList<>();
		}
		return messageExtensions;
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

	public TextField getThreeDsServerTransId() {
		return threeDsServerTransId;
	}

	public Indicator getTransStatus() {
		return transStatus;
	}

	public Category getTransStatusReason() {
		return transStatusReason;
	}

	/**
	 * @return the whiteListStatus
	 */
	public ResponseFlag getWhiteListStatus() {
		return whiteListStatus;
	}

	/**
	 * @return the whiteListStatusSource
	 */
	public ReasonCode getWhiteListStatusSource() {
		return whiteListStatusSource;
	}

	/**
	 * Absence is null. Since setAcsUrl stores through nullIfEmpty, a value that helper turns into
	 * null also reads as absent here.
	 */
	public boolean hasAcsUrl() {

		return acsUrl != null;
	}

	/**
	 * Same null test as hasAcsUrl, applied to transStatus.
	 */
	public boolean hasTransStatus() {

		return transStatus != null;
	}

	/**
	 * A null key throws NullPointerException before the map is created or touched. A repeated key
	 * overwrites the earlier value.
	 */
	public void putBroadInfo(final String key, final Object value) {
		Objects.requireNonNull(key);
		// key.toString() on a String returns the same string, so the key is stored as given; only
		// the value goes through nullIfEmpty.
		getBroadInfo().put(key.toString(), ObjectUtils.nullIfEmpty(value));
	}

	/**
	 * Every setter stores the value through nullIfEmpty, so anything that helper maps to null is
	 * held as null and reads as absent in the has methods.
	 */
	public void setAcsChallengeMandated(final BooleanFlag w) {
		this.acsChallengeMandated = ObjectUtils.nullIfEmpty(w);
	}

	public void setAcsDecConInd(final BooleanFlag w) {
		this.acsDecConInd = ObjectUtils.nullIfEmpty(w);
	}

	public void setAcsOperatorId(final String a) {
		this.acsOperatorId = ObjectUtils.nullIfEmpty(a);
	}

	public void setAcsReferenceNumber(final String s) {
		this.acsReferenceNumber = ObjectUtils.nullIfEmpty(s);
	}

	public void setAcsRenderingType(final AcsConfig a) {
		// A null stored here lasts only until the next getAcsRenderingType call, which replaces it
		// with a new AcsConfig.
		this.acsRenderingType = ObjectUtils.nullIfEmpty(a);
	}

	public void setAcsSignedContent(final String a) {
		this.acsSignedContent = ObjectUtils.nullIfEmpty(a);
	}

	public void setAcsTransId(final TextField a) {
		this.acsTransId = ObjectUtils.nullIfEmpty(a);
	}

	public void setAcsUrl(final UrlField a) {
		// hasAcsUrl tests the result of this assignment, not the argument passed in.
		this.acsUrl = ObjectUtils.nullIfEmpty(a);
	}

	public void setAuthenticationType(final StatusCode s) {
		this.authenticationType = ObjectUtils.nullIfEmpty(s);
	}

	public void setAuthenticationValue(final DescriptionField a) {
		this.authenticationValue = ObjectUtils.nullIfEmpty(a);
	}

	public void setCardholderInfo(final String c) {
		this.cardholderInfo = ObjectUtils.nullIfEmpty(c);
	}

	public void setDsReferenceNumber(final String s) {
		this.dsReferenceNumber = ObjectUtils.nullIfEmpty(s);
	}

	public void setDsTransId(final TextField d) {
		this.dsTransId = ObjectUtils.nullIfEmpty(d);
	}

	public void setEci(final String e) {
		// No length check here, so "5" is stored even though the eci rule wants two characters.
		this.eci = ObjectUtils.nullIfEmpty(e);
	}

	public void setEncodedCReq(final CommentField e) {
		this.encodedCReq = ObjectUtils.nullIfEmpty(e);
	}

	public void setMessageType(final MessageType m) {
		this.messageType = ObjectUtils.nullIfEmpty(m);
	}

	public void setMessageVersion(final MessageVersion m) {
		this.messageVersion = ObjectUtils.nullIfEmpty(m);
	}

	public void setSdkTransId(final TextField s) {
		this.sdkTransId = ObjectUtils.nullIfEmpty(s);
	}

	public void setThreeDsServerTransId(final TextField t) {
		this.threeDsServerTransId = ObjectUtils.nullIfEmpty(t);
	}

	public void setTransStatus(final Indicator t) {
		// hasTransStatus reads back this assignment, so its answer follows nullIfEmpty's result
		// rather than the argument.
		this.transStatus = ObjectUtils.nullIfEmpty(t);
	}

	public void setTransStatusReason(final Category t) {
		this.transStatusReason = ObjectUtils.nullIfEmpty(t);
	}

	/**
	 * @param whiteListStatus
	 *            the whiteListStatus to set
	 */
	public void setWhiteListStatus(final ResponseFlag whiteListStatus) {
		this.whiteListStatus = ObjectUtils.nullIfEmpty(whiteListStatus);
	}

	/**
	 * @param whiteListStatusSource
	 *            the whiteListStatusSource to set
	 */
	public void setWhiteListStatusSource(final ReasonCode whiteListStatusSource) {
		this.whiteListStatusSource = ObjectUtils.nullIfEmpty(whiteListStatusSource);
	}

	/**
	 * Unlike the setters, this appends. Whatever nullIfEmpty returns goes into the list, so when
	 * it returns null the list gets a null entry, and the list's size still grows by one.
	 */
	public void addMessageExtension(final Descriptor d) {
		getMessageExtensions().add(ObjectUtils.nullIfEmpty(d));
	}

	/**
	 * Creates a default AcsConfig on first read, so the FIELD_SPECS reader never gets null for
	 * acsRenderingType even after the setter stored null.
	 */
	public AcsConfig getAcsRenderingType() {
		if (acsRenderingType == null) {
			// A new default object each time the field is null, so after setAcsRenderingType(null)
			// the next read returns a fresh instance, not any earlier one.
			acsRenderingType = new AcsConfig();
		}
		return acsRenderingType;
	}

	public String getAcsSignedContent() {
		return acsSignedContent;
	}

	public TextField getAcsTransId() {
		return acsTransId;
	}

	public UrlField getAcsUrl() {
		return acsUrl;
	}

	public StatusCode getAuthenticationType() {
		return authenticationType;
	}

	public DescriptionField getAuthenticationValue() {
		return authenticationValue;
	}

	/**
	 * Created on first use, so putBroadInfo and the reader never meet a null map. A read alone
	 * leaves an empty map behind.
	 */
	public Map<String, Object> getBroadInfo() {
		if (broadInfo == null) {
			// HashMap keeps no key order, so broadInfo entries can read back in any order.
			broadInfo = new HashMap<>();
		}
		return broadInfo;
	}

	public BooleanFlag getAcsChallengeMandated() {
		return acsChallengeMandated;
	}

	public BooleanFlag getAcsDecConInd() {
		return acsDecConInd;
	}

	public String getAcsOperatorId() {
		return acsOperatorId;
	}

	public String getAcsReferenceNumber() {
		return acsReferenceNumber;
	}

}
