/*
 * Collects validation errors. A Validation is valid exactly when its error list is empty, and
 * separate checks are combined by merging their error lists. TypedValidation also carries a parsed
 * value, and Error keeps the failed rule keys plus a parameter map for messages.
 */
package c.g.a.l0.validation;

import c.g.a.l0.validation.rules.RuleKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Validation {
    public final List<Validation.Error> errors = new ArrayList<>();

    public Validation() {
    }

    public void addError(String fieldName, Map<RuleKey, Object> rules, RuleKey... keys) {
        // The rules map is stored as given, not copied, so later changes to it show in the error.
        this.errors.add(new Validation.Error(fieldName, rules, keys));
    }

    public void addErrorWithoutParams(String fieldName, RuleKey... keys) {
        this.addError(fieldName, null, keys);
    }

    public void merge(Validation validation) {
        // A null validation is ignored; only its errors are copied, so a TypedValidation's value
        // is not carried over.
        if (validation != null) {
            this.errors.addAll(validation.errors);
        }

    }

    public void mergeWithParams(Validation validation, Map<RuleKey, Object> params) {
        if (!validation.isValid()) {
            List<Validation.Error> errs = validation.getErrors();
            Iterator<Validation.Error> iterator = errs.iterator();

            while(iterator.hasNext()) {
                Validation.Error error = iterator.next();
                // Params are added into each error's own map, which changes the passed
                // validation's errors too; unlike merge, the validation must not be null.
                Validation.Error.getParams(error).putAll(params);
            }

            this.errors.addAll(errs);
        }

    }

    public List<Validation.Error> getErrors() {
        return this.errors;
    }

    public boolean isValid() {
        return this.errors.size() == 0;
    }

    public static class TypedValidation<T> extends Validation {
        public T value;
        public boolean filtered;

        public TypedValidation() {
        }

        @Override
        public boolean isValid() {
            // Valid also requires that setValue has run, even with null, so a parse that never
            // stored a value stays invalid.
            return super.isValid() && this.filtered;
        }

        public T getValue() {
            if (!this.isValid()) {
                throw new UnsupportedOperationException("Cannot get filtered value on unsuccessful validation");
            } else if (!this.filtered) {
                throw new UnsupportedOperationException("Filtered value has not been set");
            } else {
                return this.value;
            }
        }

        public boolean hasValue() {
            return this.isValid() && this.value != null;
        }

        public void setValue(T value) {
            this.value = value;
            this.filtered = true;
        }
    }

    public static class Error {
        public final Map<RuleKey, Object> params;
        public final List<RuleKey> keys;

        public Error(String fieldName, Map<RuleKey, Object> params, RuleKey[] keys) {
            // Null params become a fresh map and null keys an empty list.
            params = params == null ? new HashMap<>() : params;
            this.params = params;
            this.keys = keys == null ? new ArrayList<>() : Arrays.asList(keys);
        }

        public static Map<RuleKey, Object> getParams(Validation.Error error) {
            return error.params;
        }
    }
}
