/*
 * Stand-in for the EMV 3DS SDK API "ButtonType" enum (not served by any registry): the buttons the
 * challenge screen styles.
 */
package threeds.sdk.spec.api.customization;

public enum ButtonType {
    SUBMIT,
    CONTINUE,
    RESEND,
    CANCEL
}
