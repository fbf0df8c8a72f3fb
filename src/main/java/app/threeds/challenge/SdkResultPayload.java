/*
 * Builds a JSON summary from a UiCustomizationMap. PayloadBuilder gathers ValidationRule and
 * Warning entries from the map's two collections, and toString serializes them with Gson. Rules
 * whose error has a message go under "DD" and the rest under "DPNA", both keyed by rule name.
 * Warning IDs form the "SW" list, and "DV" is fixed at "1.1".
 */
package app.threeds.challenge;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SdkResultPayload {

    private List<ValidationRule> attributes;
    private List<threeds.sdk.spec.api.Warning> extensions;

    private SdkResultPayload(List<ValidationRule> attributes, List<threeds.sdk.spec.api.Warning> extensions) {
        this.attributes = attributes;
        this.extensions = extensions;
    }

    @Override
    public String toString() {
        // These maps are keyed by name, so of two rules with the same name only the last is kept;
        // because they are HashMaps, key order in the JSON is not fixed.
        Map<String, String> configs = new HashMap<>();
        Map<String, String> customizations = new HashMap<>();

        for (ValidationRule attribute : attributes) {
            if (attribute.getError().hasMessage()) {
                configs.put(attribute.getName(), attribute.getError().toString());
            } else {
                customizations.put(attribute.getName(), attribute.getError().toString());
            }
        }

        List<Object> extensionIndices = new ArrayList<>();
        for (threeds.sdk.spec.api.Warning extension : extensions) {
            extensionIndices.add(extension.getID());
        }

        Map<String, Object> payload = new HashMap<>();
        payload.put("DD", configs);
        payload.put("DPNA", customizations);
        payload.put("SW", extensionIndices);
        payload.put("DV", "1.1");

        Gson gson = new Gson();
        return gson.toJson(payload);
    }

    static class PayloadBuilder {

        private final Logger logger = new Logger(PayloadBuilder.class);
        private List<ValidationRule> attributes;
        private List<threeds.sdk.spec.api.Warning> extensions;

        private UiCustomizationMap dataSource;

        PayloadBuilder(Context context, UiCustomizationMap dataSource) {
            this.dataSource = dataSource;
        }

        /**
         * Both lists are reset first, so each build starts empty.
         */
        SdkResultPayload build() {
            attributes = new ArrayList<>();
            extensions = new ArrayList<>();

            // Keys from both maps are merged, so a key present in both appears twice and its entry
            // is added twice.
            List<String> errorKeys = new ArrayList<>(dataSource.getUiConfigs().keySet());
            errorKeys.addAll(dataSource.getUiCustomizations().keySet());

            distribute(errorKeys);

            return new SdkResultPayload(attributes, extensions);
        }

        private void distribute(List<String> errorKeys) {
            Map<String, ValidationRule> attributeMap = dataSource.getUiConfigs();
            Map<String, threeds.sdk.spec.api.Warning> extensionMap = dataSource.getUiCustomizations();

            for (String errorKey : errorKeys) {
                // Keys are routed by prefix, not by source map: a key from getUiCustomizations
                // without "SW" is looked up among the configs and only traced when it is absent
                // there. An "SW" key missing from the customization map is dropped without a log.
                if (!errorKey.startsWith("SW")) {
                    if (attributeMap.containsKey(errorKey)) {
                        attributes.add(attributeMap.get(errorKey));
                    } else {
                        logger.trace("Can't find attr with index " + errorKey);
                    }
                } else {
                    if (extensionMap.containsKey(errorKey)) {
                        extensions.add(extensionMap.get(errorKey));
                    }
                }
            }
        }
    }

}
