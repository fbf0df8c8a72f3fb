package app.json;

import c.g.a.l0.validation.rules.RuleBuilder;
import c.g.a.l0.validation.rules.RuleBuilder.Outcome;
import com.google.gson.Gson;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * High-level mapping between FieldContainer and JSON
 */
public class JsonMapper {
	public final Transformer<Object, Object> valueFilter;

	public JsonMapper() {
		this(null);
	}

	public JsonMapper(Transformer<Object, Object> valueFilter) {
		this.valueFilter = valueFilter;
	}

	public static String toJson(FieldContainer obj) {
		return toJsonFiltered(obj, null);
	}

	/**
	 * The caller's filter runs first, and a ValueSupplier it returns is then unwrapped. This lets
	 * the filter replace a value with a supplier.
	 */
	public static String toJsonFiltered(FieldContainer obj, final Transformer<Object, Object> valueFilter) {
		final Map<String, Object> values = new HashMap<>();
		JsonMapper mapper = new JsonMapper(new Transformer<Object, Object>() {

            @Override
			public Object apply(Object input) {
				if (valueFilter != null) {
					input = valueFilter.apply(input);
				}
				if (input instanceof ValueSupplier) {
					return ((ValueSupplier) input).getValue();
				} else {
					return input;
				}
			}
		});
		// The same map is passed as output and as source, so fields with dotted names are written
		// as nested maps into the result itself.
		mapper.writeValues(obj, values, values);
		return new Gson().toJson(values);
	}

	/**
	 * Returns the input map if all its keys are Strings, otherwise a copy
	 * whose keys are converted to strings.
	 *
	 * @param map input map.
	 * @return converted map or input map.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> stringifyKeys(Map<?, ?> map) {
		// When every key is already a String, the input instance itself is returned, so changes to
		// the result also change the input. An empty map is returned as is.
		boolean ok = true;
		for (Object key : map.keySet()) {
			if (!(key instanceof String)) {
				ok = false;
				break;
			}
		}
		if (ok) {
			return (Map<String, Object>) map;
		}
		Map<String, Object> converted = new HashMap<>();
		for (Object key : map.keySet()) {
			// Keys that render to the same text collide, and the one iterated last wins. A null
			// key stays null.
			converted.put(Strings.toStringOrNull(key), map.get(key));
		}
		return converted;
	}

	/**
	 * Returns false and registers the spec with the container when a non-null value cannot go into
	 * a nullable field. That happens when a List or Map field receives another type, or when a
	 * container value targets a scalar field whose spec allows neither empty values nor RAW
	 * output.
	 */
	public final boolean shouldApply(RuleBuilder<FieldContainer> spec, FieldContainer obj, Object value) {
		final Object originalValue = spec == null ? null : spec.extractValue(obj);
		boolean containerAllowed = spec == null || isContainer(originalValue) || spec.isAllowEmpty() || ValueType.RAW.equals(spec.getMessageSource());
		boolean applicable = true;
		if (spec != null && spec.isAllowNull() && value != null) {
			if ((originalValue instanceof List && !(value instanceof List))
					|| (originalValue instanceof Map && !(value instanceof Map))
					|| (!containerAllowed && isContainer(value) && !(spec.format(null) instanceof ValueSupplier))) {
				applicable = false;
			}
		}
		if (!applicable) {
			obj.addRejectedSpec(spec);
		}
		return applicable;
	}

	/**
	 * Walks a dotted name through nested maps, for example "a.b" over {"a":{"b":1}} yields 1. A
	 * non-map in the middle of the path registers the spec and yields null. The caller's map is
	 * never reassigned.
	 */
	public final Object lookupPath(FieldContainer obj, RuleBuilder<FieldContainer> spec, String dcoName, Map<String, Object> values) {
		//Spec has a dotted name
		if (dcoName != null && 1 <= dcoName.length()) {
			Object value = null;
			// split drops trailing empty segments, so "a." behaves like "a".
			String[] path = dcoName.split("\\.");
			for (int i = 0; value == null && i < path.length; i++) {
				Object candidate = values.get(path[i]);
				//Candidate is not null
				if (candidate != null) {
					if (i == path.length - 1) {
						/*
						 * TODO: should we test value here?
						 * It is possible it is of a wrong type
						 */
						value = candidate;
					} else if (candidate instanceof Map) {
						values = stringifyKeys((Map<?, ?>) candidate);
					} else {
						obj.addRejectedSpec(spec);
						break;
					}
				}
			}
			return value;
		} else {
			return null;
		}
	}

	/**
	 * Apply given value to field specified by spec.
	 * <p/>
	 * If the value cannot be applied, the spec is registered with the container.
	 *
	 * @param obj    container values are applied to.
	 * @param spec   field spec.
	 * @param value  value to apply.
	 * @param values values from the JSON. Used for fetching values with specific names.
	 * @see JsonMapper#applyNamedSpecs(FieldContainer, Map, Map, Map)
	 */
	public final void applyRule(FieldContainer obj, RuleBuilder<FieldContainer> spec, Object value, Map<String, Object> values) {
		if (shouldApply(spec, obj, value)) {
			// Null, empty strings, empty collections and empty containers are skipped without
			// registering the spec.
			if (!ObjectUtils.isEmptyValue(value)) {
				Object originalValue = spec.extractValue(obj);
				Object fieldValue = spec.format(value);
				if (fieldValue != null && !isContainer(originalValue) && spec.isAllowNull()) {
					spec.crossCheck(obj, fieldValue);
				} else {
					// A null format result, a container field or a non-nullable spec keeps the
					// field's current value.
					fieldValue = originalValue;
				}
				Outcome outcome;
				// Nested containers are filled from the map before being cross checked
				if (fieldValue instanceof FieldContainer && spec.isAllowEmpty() && value instanceof Map) {
					applyNested((FieldContainer) fieldValue, values, value);
					outcome = spec.crossCheck(obj, convertNumber(fieldValue, spec.getMessageSource()));
					if (!Outcome.FAILURE.equals(outcome)) {
						return;
					}
				} else {
					// For List and Map fields the elements are applied one by one. A value of the
					// other kind is ignored.
					if (originalValue instanceof List) {
						if (value instanceof List) {
							applyToList(obj, (List<?>) value, values, spec);
						}
						return;
					} else if (originalValue instanceof Map) {
						if (value instanceof Map) {
							applyToMap(obj, (Map<?, ?>) value, values, spec);
						}
						return;
					} else {
						outcome = spec.crossCheck(obj, convertNumber(fieldValue, spec.getMessageSource()));
						if (!Outcome.FAILURE.equals(outcome)) {
							return;
						}
					}
				}
				// Reached only when a cross check returned FAILURE.
				obj.addRejectedSpec(spec);
			}
		}
	}

	public final boolean isContainer(Object value) {
		return value instanceof List || value instanceof Map;
	}

	/**
	 * values.get(key) must already be a Map with String keys; it is changed in place. A map
	 * candidate is merged recursively into an existing map entry, and any other candidate, or a
	 * candidate for an entry that is no map, overwrites it.
	 */
	@SuppressWarnings("unchecked")
	public final void mergeInto(Map<String, Object> values, String key, Map<String, Object> candidates) {
		Map<String, Object> accumulator = (Map<String, Object>) values.get(key);
		for (String candidateKey : candidates.keySet()) {
			Object current = accumulator.get(candidateKey);
			Object candidate = candidates.get(candidateKey);
			if (!(current instanceof Map) || !(candidate instanceof Map)) {
				accumulator.put(candidateKey, candidate);
			} else {
				mergeInto(accumulator, candidateKey, stringifyKeys((Map<?, ?>) candidate));
			}
		}
	}

	/**
	 * INTEGER truncates toward zero and wraps long values: 2.9 becomes 2, and 3000000000L becomes
	 * -1294967296. Values of any other type, and other targets, pass through unchanged.
	 */
	public final Object convertNumber(Object value, ValueType to) {
		if (value instanceof Number) {
			if (ValueType.DOUBLE.equals(to)) {
				value = ((Number) value).doubleValue();
			} else if (ValueType.INTEGER.equals(to)) {
				value = ((Number) value).intValue();
			}
		}
		return value;
	}

	/**
	 * Every failing element calls addRejectedSpec again, so one spec can be added several times.
	 */
	public final void applyToList(FieldContainer obj, List<?> value, Map<String, Object> values, RuleBuilder<FieldContainer> spec) {
		Outcome outcome;
		for (Object item : value) {
			Object formattedValue = spec.format(convertNumber(item, spec.getMessageSource()));
			/*
			 * If spec accepts nested containers and
			 * item is non-null, and of the container type
			 */
			if (formattedValue instanceof FieldContainer && spec.isAllowEmpty()) {
				applyNested((FieldContainer) formattedValue, values, item);
			}
			outcome = spec.crossCheck(obj, convertNumber(formattedValue, spec.getMessageSource()));
			if (Outcome.FAILURE.equals(outcome)) {
				obj.addRejectedSpec(spec);
			}
		}
	}

	public final void applyToMap(FieldContainer obj, Map<?, ?> value, Map<String, Object> values, RuleBuilder<FieldContainer> spec) {
		Outcome outcome;
		for (Map.Entry<?, ?> entry : value.entrySet()) {
			Object item = entry.getValue();
			Object formattedValue = spec.format(convertNumber(item, spec.getMessageSource()));
			/*
			 * If spec accepts nested containers and
			 * item is non-null, and of the container type
			 */
			if (formattedValue instanceof FieldContainer && spec.isAllowEmpty()) {
				applyNested((FieldContainer) formattedValue, values, item);
			}
			// Map fields are cross checked with key and value as a single entry, and the key is
			// turned into a string.
			outcome = spec.crossCheck(obj, new AbstractMap.SimpleEntry<>(Strings.toStringOrNull(entry.getKey()), convertNumber(formattedValue, spec.getMessageSource())));
			if (Outcome.FAILURE.equals(outcome)) {
				obj.addRejectedSpec(spec);
			}
		}
	}

	/**
	 * Apply values to a nested FieldContainer.
	 *
	 * @param obj           output container.
	 * @param source        accessor values.
	 * @param innerAccessor accessor values.
	 */
	public final void applyNested(FieldContainer obj, Map<String, Object> source, Object innerAccessor) {
		// innerAccessor must be a Map. Its keys are stringified before use.
		applyValues(obj, stringifyKeys((Map<?, ?>) innerAccessor), source);
	}

	/**
	 * Apply values from {@code accessor} to container.
	 * Transforms and appropriately stores input value in the container
	 * using spec at key.
	 *
	 * @param obj      container object.
	 * @param accessor accessor map.
	 * @param source   accessor values.
	 */
	public void applyValues(FieldContainer obj, Map<String, Object> accessor, Map<String, Object> source) {
		Map<String, RuleBuilder<FieldContainer>> specs = obj.getFieldSpecs();
		Object value;
		for (Map.Entry<String, Object> entry : accessor.entrySet()) {
			String key = entry.getKey();
			value = entry.getValue();
			RuleBuilder<FieldContainer> spec = specs.get(key);
			// Only unnamed specs are matched by key here. Named specs are resolved from source in
			// applyNamedSpecs, and keys without a spec are ignored.
			if (spec != null && Strings.isEmpty(spec.getName())) {
				applyRule(obj, spec, value, source);
			}
		}
		applyNamedSpecs(obj, specs, accessor, source);
	}

	/**
	 * Processes rules that reference values from the input map by name,
	 * including rules of nested containers.
	 *
	 * @param obj      container.
	 * @param specs    field specs.
	 * @param accessor input map.
	 * @param source   accessor values.
	 */
	public final void applyNamedSpecs(FieldContainer obj, Map<String, RuleBuilder<FieldContainer>> specs, Map<String, Object> accessor, Map<String, Object> source) {
		for (RuleBuilder<FieldContainer> spec : specs.values()) {
			String dcoName = spec.getName();
			Object originalValue = spec.extractValue(obj);
			/*
			 * If value is null, call format method of the spec
			 * to see if we need to cross check containers.
			 */
			if (originalValue == null) {
				// A missing nested container is created through format(null) and attached by the
				// cross check, so its own rules can run.
				originalValue = spec.format(null);
				if (originalValue instanceof FieldContainer) {
					spec.crossCheck(obj, originalValue);
				}
			}
			if (originalValue instanceof FieldContainer) {
				FieldContainer dco = (FieldContainer) originalValue;
				// Nested containers reuse the top-level accessor and source, so their dotted names
				// resolve from the root.
				applyNamedSpecs(dco, dco.getFieldSpecs(), accessor, source);
			}
			if (!Strings.isEmpty(dcoName)) {
				applyRule(obj, spec, lookupPath(obj, spec, dcoName, source), source);
			}
		}
	}

	public final void writeValues(FieldContainer obj, Map<String, Object> values, Map<String, Object> source) {
		Map<String, RuleBuilder<FieldContainer>> specs = obj.getFieldSpecs();
		for (String key : specs.keySet()) {
			RuleBuilder<FieldContainer> spec = specs.get(key);
			Object fieldValue = spec.extractValue(obj);
			if (fieldValue != null) {
				String dcoName = spec.getName();
				Object currentValue = values.get(key);
				Map<String, Object> currentValueMap;
				if (currentValue instanceof Map<?, ?>) {
					// When the existing map already has String keys, nested output is written into
					// that same instance.
					currentValueMap = stringifyKeys((Map<?, ?>) currentValue);
				} else {
					currentValueMap = new HashMap<>();
				}
				ConvertedValue converted = convertValue(fieldValue, currentValueMap, source);
				if (!currentValueMap.isEmpty()) {
					ConvertedValue.setValue(converted, currentValueMap);
				}
				if (spec.isAllowNull() && ConvertedValue.getValue(converted) != null) {
					if (Strings.isEmpty(dcoName)) {
						// An existing entry is merged only when the new value is a map. Otherwise
						// it is replaced.
						if (values.get(key) == null || !(ConvertedValue.getValue(converted) instanceof Map<?, ?>)) {
							values.put(key, ConvertedValue.getValue(converted));
						} else {
							mergeInto(values, key, stringifyKeys((Map<?, ?>) ConvertedValue.getValue(converted)));
						}
					} else {
						// For example "a.b" writes source {"a":{"b":v}}. A non-map in the middle
						// of the path is replaced by a new map.
						String[] names = dcoName.split("\\.");
						Map<String, Object> current = source, next;
						Object nextObj;
						for (int i = 0; i < names.length; i++) {
							if (i == names.length - 1) {
								current.put(names[i], ConvertedValue.getValue(converted));
							} else {
								nextObj = current.get(names[i]);
								if (nextObj instanceof Map) {
									next = stringifyKeys((Map<?, ?>) nextObj);
								} else {
									next = new HashMap<>();
								}
								current.put(names[i], next);
								current = next;
							}
						}
					}
				}
			}
		}
	}

	public final ConvertedValue convertValue(Object value, Map<String, Object> values, Map<String, Object> source) {
		ConvertedValue converted = new ConvertedValue();
		// The filter runs before the type checks, so the value it returns decides the branch.
		if (valueFilter != null) {
			value = valueFilter.apply(value);
		}
		if (value instanceof NamedType) {
			value = value.toString();
		} else if (value instanceof FieldContainer) {
			// Container fields are written into values, and the holder stays null. The caller then
			// uses values instead.
			writeValues((FieldContainer) value, values, source);
			ConvertedValue.setValue(converted, null);
			return converted;
		} else if (value instanceof Map) {
			value = convertMap((Map<?, ?>) value, source);
		} else if (value instanceof List<?>) {
			value = convertList((List<?>) value, source);
		} else if (value == null) {
			return converted;
		}
		ConvertedValue.setValue(converted, value);
		return converted;
	}

	public final List<Object> convertList(List<?> value, Map<String, Object> source) {
		List<Object> newValue = new ArrayList<>();
		Map<String, Object> values;
		for (Object item : value) {
			values = new HashMap<>();
			item = ConvertedValue.getValue(convertValue(item, values, source));
			if (!values.isEmpty()) {
				newValue.add(values);
			} else if (!ObjectUtils.isEmptyValue(item)) {
				newValue.add(item);
			}
		}
		// Empty items are dropped, so [""] becomes null and ["", 1] becomes [1]. A null result
		// makes writeValues skip the field.
		if (newValue.isEmpty()) return null;
		return newValue;
	}

	public final Map<String, Object> convertMap(Map<?, ?> value, Map<String, Object> source) {
		Map<String, Object> newValue = new HashMap<>();
		Map<String, Object> values;
		Object converted;
		for (Object entryKey : value.keySet()) {
			values = new HashMap<>();
			converted = ConvertedValue.getValue(convertValue(value.get(entryKey), values, source));
			if (!values.isEmpty()) {
				newValue.put(Strings.toStringOrNull(entryKey), values);
			} else if (!ObjectUtils.isEmptyValue(converted)) {
				newValue.put(Strings.toStringOrNull(entryKey), converted);
			}
		}
		// Entries with empty values are dropped. A map left empty becomes null.
		if (newValue.isEmpty()) return null;
		return newValue;
	}

	public static class ConvertedValue {
		public Object value;

		public static Object getValue(ConvertedValue holder) {
			return holder.value;
		}

		public static Object setValue(ConvertedValue holder, Object value) {
			holder.value = value;
			return value;
		}
	}
}
