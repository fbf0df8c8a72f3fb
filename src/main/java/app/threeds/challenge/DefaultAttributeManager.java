/*
 * Maps labels to the ValidatedField-annotated methods of SdkConstants and resolves them in a fixed
 * order of 148 names, C001 to C012 then A001 to A136. For each one, resolveValue checks the
 * annotation's permission and SDK-level bounds, then invokes the method reflectively and turns its
 * result into a string. The annotation's default value serves as the fallback. The constructor
 * first refreshes LocationProvider's location and only logs if that throws.
 */
package app.threeds.challenge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DefaultAttributeManager {
    public static Logger log = new Logger(DefaultAttributeManager.class);
    /**
     * getAttributes follows this fixed order, and every name in it needs a map entry.
     */
    public List<String> attributeNames;
    public Map<String, ValidationRule> attributes;

    public DefaultAttributeManager(Context appContext) {
        try {
            LocationProvider.getInstance().updateLocation(appContext);
        } catch (Exception e) {
            log.error("Can't update location", e);
        }

        // Fill in attribute names (C001... C012 and A001... A136)
        attributeNames = new ArrayList<>();
        // Locale.ENGLISH keeps ASCII digits under any device locale; e.g. i = 7 gives "C007".
        for (int i = 1; i <= 12; i++)
            attributeNames.add(String.format(Locale.ENGLISH, "C%03d", i));
        for (int i = 1; i <= 136; i++)
            attributeNames.add(String.format(Locale.ENGLISH, "A%03d", i));

        // Put all annotated methods of SdkConstants into HashMap [String label -> ValidationRule]
        attributes = initializeAttributes();
    }

    /**
     * Order matters here. A missing permission wins over an SDK mismatch, and both return an error
     * code without invoking the method. Every other outcome is a ValidationError that holds a
     * string value.
     */
    public final ValidationRule.ValidationError resolveValue(Context appContext, ValidationRule attribute) {
        String result = null;
        boolean swallow = false;
        // placeholder() holds a permission name, or "NP" to skip the permission check.
        ValidatedField validatedField = attribute.validator;

        // Check permission
        if (!validatedField.placeholder().equals("NP") &&
                appContext.checkCallingOrSelfPermission(validatedField.placeholder())
                        != PackageManager.PERMISSION_GRANTED) {
            log.info("Don't have necessary permission for attr: " + validatedField.name());
            return new ValidationRule.ValidationError(ValidationRule.ValidationError.ErrorCode.PERMISSION_NOT_GRANTED);
        }

        // Check minimum SDK
        if (validatedField.maxLength() > Build.VERSION.SDK_INT) {
            // maxLength() is compared as the lowest SDK level, so maxLength 26 on SDK 24 lands
            // here.
            log.info("SDK version lower than minimum SDK version for attr " + validatedField.name());
            return new ValidationRule.ValidationError(ValidationRule.ValidationError.ErrorCode.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        // Check maximum SDK
        if (validatedField.minLength() != -1 &&
                Build.VERSION.SDK_INT > validatedField.minLength()) {
            // minLength() is compared as the highest SDK level, with -1 meaning no limit, so
            // minLength 28 on SDK 30 lands here.
            log.info("SDK version higher than maximum SDK version for attr " + validatedField.name());
            return new ValidationRule.ValidationError(ValidationRule.ValidationError.ErrorCode.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        try {
            // Call the method via reflection
            Method m = attribute.method;
            m.setAccessible(true);
            // The method must be static and take the Context as its only argument. Results that
            // are neither String nor Boolean go through String.valueOf, e.g. Integer 3 becomes
            // "3".
            Object res = m.invoke(null, appContext);
            // Booleans become "1" or "0". An empty string or null falls back to the annotation's
            // default value.
            result = res instanceof String ?
                    (String) res :
                    res instanceof Boolean ?
                            booleanToString((Boolean) res) :
                            res == null ? null : String.valueOf(res);
            // Check & replace empty result with defaultValue
            if (CodecUtils.isEmpty(result))
                result = validatedField.defaultValue();
        } catch (IllegalAccessException e) {
            String msg = "Can't get access to method for attr " + validatedField.name();
            log.error(msg, e);
            // Boolean attributes fall back to "0" rather than to the default value.
            result = validatedField.type() == ValidationRule.ValueType.BOOLEAN ?
                    booleanToString(false) :
                    validatedField.defaultValue();
        } catch (InvocationTargetException e) {
            // The cause is whatever the invoked method itself threw.
            Throwable cause = e.getCause();
            if (cause instanceof IllegalArgumentException ||
                    cause instanceof SQLiteException) {
                log.error("In DefaultAttributeManager.getValue for attr " + validatedField.name(), cause);
                result = validatedField.type() != ValidationRule.ValueType.BOOLEAN ?
                        validatedField.defaultValue() :
                        booleanToString(false);
            } else if (cause instanceof SecurityException) {
                // Set before returning so that the finally block, which still runs, does not throw
                // on the null result.
                swallow = true;
                log.error("In DefaultAttributeManager.getValue for attr " + validatedField.name(), cause);
                return new ValidationRule.ValidationError(ValidationRule.ValidationError.ErrorCode.PERMISSION_NOT_GRANTED);
            } else {
                String msg = "Can't invoke method for attr " + validatedField.name();
                log.error(msg, e);
                result = validatedField.type() != ValidationRule.ValueType.BOOLEAN ?
                        validatedField.defaultValue() :
                        booleanToString(false);
            }
        } finally {
            // Every path except a denied permission must end with a value
            if (!swallow && result == null)
                throw new RuntimeException("Result can't be null, attr: " + validatedField.name());
        }

        return new ValidationRule.ValidationError(result);
    }

    public final String booleanToString(boolean value) {
        return value ? "1" : "0";
    }

    public List<ValidationRule> getAttributes(Context context) {
        List<ValidationRule> result = new ArrayList<>();
        for (String name : attributeNames) {
            // A name with no annotated method gives null here, and the next line then throws. The
            // ValidationRule is updated in place, so each call overwrites error on the same
            // objects the map holds.
            ValidationRule a = attributes.get(name);
            a.error = resolveValue(context, a);
            result.add(a);
        }
        return result;
    }

    /**
     * Methods without ValidatedField are ignored. If two methods share a label, the later one in
     * getDeclaredMethods order, which is unspecified, replaces the earlier one.
     */
    public final Map<String, ValidationRule> initializeAttributes() {
        log.debug("Entered initializeAttributes...");
        Map<String, ValidationRule> result = new HashMap<>();
        Class clazz = SdkConstants.class;
        log.debug("Found class: " + clazz.getSimpleName());
        Method[] methods = clazz.getDeclaredMethods();
        log.debug("Methods: " + methods.length);
        for (Method m : methods) {
            log.debug("getting annotation for method: " + m.getName());
            ValidatedField a = m.getAnnotation(ValidatedField.class);

            log.debug("ann=" + a);
            if (a != null) {
                log.debug("putting an attr: " + a.label());
                result.put(a.label(), new ValidationRule(a.label(), a, m));
                log.debug("done putting");
            }
        }
        log.debug("exiting initializeAttributes, got attributes:" + result.size());
        return result;
    }
}
