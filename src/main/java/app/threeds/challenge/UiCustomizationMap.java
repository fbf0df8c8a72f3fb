/*
 * Indexes validation rules by name and works out which security warnings to show. Every rule is
 * stored under its name. A rule whose name starts with "SW" and whose error message is exactly "1"
 * also produces a Warning from the SecurityWarning constant of that name. A tamper check then adds
 * the SW02 warning under its label, whatever the rules say.
 */
package app.threeds.challenge;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UiCustomizationMap {

  public Map<String, ValidationRule> uiConfigs = new HashMap<>();
  public Map<String, threeds.sdk.spec.api.Warning> uiCustomizations = new HashMap<>();

  public UiCustomizationMap(Context context, List<ValidationRule> uiConfigs) {
    for (ValidationRule config : uiConfigs) {
      // A later rule with the same name replaces the earlier one.
      this.uiConfigs.put(config.getName(), config);
      if (config.getName().startsWith("SW") && config.getError().hasMessage() && config.getError().getMessage().equals("1")) {
        // For an "SW" name that has no SecurityWarning constant, valueOf throws
        // IllegalArgumentException, which aborts construction.
        uiCustomizations.put(config.getName(), buildCustomization(context, SecurityWarning.valueOf(config.getName())));
      }
    }

    TamperingDetector tamperingDetector = new TamperingDetector();
    if (tamperingDetector.isTampered(context)) {
      uiCustomizations.put(SecurityWarning.SW02.getLabel(), buildCustomization(context, SecurityWarning.SW02));
    }
  }

  public Map<String, ValidationRule> getUiConfigs() {
    return uiConfigs;
  }

  public final threeds.sdk.spec.api.Warning buildCustomization(Context context, SecurityWarning warning) {
    String label = warning.getLabel();
    String message = context.getString(warning.getMessageId());
    threeds.sdk.spec.api.Warning.Severity priority = warning.getPriority();
    return new threeds.sdk.spec.api.Warning(label, message, priority);
  }

  public Map<String, threeds.sdk.spec.api.Warning> getUiCustomizations() {
    return uiCustomizations;
  }
}
