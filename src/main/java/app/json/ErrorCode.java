/*
 * Builds a fixed table of error codes, each identified by its message text, and keeps them in a
 * shared lookup map keyed by that text. The static block creates every code with registration on,
 * so each one lands in the map as a side effect of construction even when no field keeps it.
 * Thirteen of them are also kept in constants for direct use. The map is declared before the
 * static block because static initializers run in text order, and a later declaration would leave
 * it null when the constructor first writes to it.
 */
package app.json;

import java.util.HashMap;
import java.util.Map;

/**
 * Error code class, holds string values
 */
public final class ErrorCode extends NamedType<ErrorCode> {

	/**
	 * Keyed by the exact message text, including any leading space or {0} placeholder, so a second
	 * code with the same text replaces the first entry. The map is public and mutable, so any code
	 * built later with register true also lands here.
	 */
	public static final Map<String, ErrorCode> registry = new HashMap<String, ErrorCode>();

	/**
	 * Blank finals like this one must each be assigned exactly once in the static block below, or
	 * the class does not compile.
	 */
	public static final ErrorCode jsonDecodeFailure;

	public static final ErrorCode authenticateResponseError;

	public static final ErrorCode threeDsWidgetError;

	public static final ErrorCode acsUrlMissing;

	public static final ErrorCode directoryServerIdMissing;

	public static final ErrorCode challengeTimedOut;

	public static final ErrorCode placeholderActivityMissing;

	public static final ErrorCode invalidEndpoint;

	public static final ErrorCode transactionCreationFailed;

	public static final ErrorCode sdkPublicKeyMismatch;

	public static final ErrorCode sdkNotInitialized;

	public static final ErrorCode threeDsFlowError;

	public static final ErrorCode threeDsFlowFailure;

	static {
		// Codes without a field are reachable only through the registry, by looking up their exact
		// text.
		new ErrorCode("The client was unable to compress the request content.", true);
		new ErrorCode("Must provide a valid EnvironmentData object.", true);
		jsonDecodeFailure = new ErrorCode("JSON decode failure.", true);
		new ErrorCode("No additional information.", true);
		new ErrorCode("The client encountered an unexpected event while", true);
		new ErrorCode("A client timeout occurred while", true);
		new ErrorCode("A protocol error occurred while", true);
		new ErrorCode("The client is unable to reach: ", true);
		new ErrorCode("The client and server could not negotiate the desired level of security during SSL handshake.", true);
		new ErrorCode("Unknown action.", true);
		new ErrorCode("Could not initialize the request.", true);
		new ErrorCode("Supported versions response error.", true);
		new ErrorCode("Could not initialize the response.", true);
		new ErrorCode("Could not parse the POST request.", true);
		authenticateResponseError = new ErrorCode("Authenticate response error.", true);
		new ErrorCode("Could not get response.", true);
		new ErrorCode("Response timed out.", true);
		new ErrorCode("One or more fields are missing.", true);
		new ErrorCode("One or more invalid ISO codes found.", true);
		new ErrorCode("One or more fields are malformed.", true);
		new ErrorCode("DCOMap keys must be the appropriate class for value.", true);
		new ErrorCode("Got an error with the code", true);
		threeDsWidgetError = new ErrorCode("3DS widget error.", true);
		acsUrlMissing = new ErrorCode("acsURL is missing from the Authentication response.", true);
		directoryServerIdMissing = new ErrorCode("Directory Server ID is missing.", true);
		new ErrorCode("Unexpected error.", true);
		// Texts with {0} or {1} are stored unfilled, so a lookup must use the pattern, not a
		// message with values substituted.
		new ErrorCode("Unknown error: {0}", true);
		new ErrorCode("Unexpected response from server.", true);
		new ErrorCode("Challenge failed.", true);
		new ErrorCode("Challenge cancelled.", true);
		challengeTimedOut = new ErrorCode("Challenge timed out.", true);
		placeholderActivityMissing = new ErrorCode("Placeholder activity doesn't exist.", true);
		new ErrorCode("Placeholder view doesn't exist.", true);
		invalidEndpoint = new ErrorCode("Invalid 3DS API Endpoint.", true);
		transactionCreationFailed = new ErrorCode("Could not create transaction.", true);
		new ErrorCode("Placeholder must inherit from UINavigationController.", true);
		// The leading space here, and trailing fragments such as the word while above, are part of
		// the key, so lookups must match them exactly.
		new ErrorCode(" sending data to the server", true);
		new ErrorCode(" receiving data from the server", true);
		new ErrorCode("Connection is not opened.", true);
		sdkPublicKeyMismatch = new ErrorCode("Received SDK public key does not match.", true);
		sdkNotInitialized = new ErrorCode("ThreeDS SDK has not been properly initialized. Please verify the configuration parameters.", true);
		new ErrorCode("Authentication request parameters did not initialize correctly.", true);
		threeDsFlowError = new ErrorCode("3DS Flow Error.", true);
		threeDsFlowFailure = new ErrorCode("3DS Flow Failure. Please check the messages.", true);
		new ErrorCode("Certificate Chain Verification Failed.", true);
		new ErrorCode("Wrong JWS compact serialization format.", true);
		new ErrorCode("Invalid Public Key: {0}", true);
		new ErrorCode("Invalid Public Key Type: {0}", true);
		new ErrorCode("{0} must be {1}.", true);
		new ErrorCode("{0} is required and must be {1}.", true);
		new ErrorCode("Too many steps in challenge (>255). Abandoning flow.", true);
		new ErrorCode("Failed to decrypt data.", true);
		new ErrorCode("Failed to decrypt data: {0}", true);
		new ErrorCode("Invalid DS ID: {0}", true);
		new ErrorCode("Timeout must be greater than or equal to 5.", true);
		new ErrorCode("attrs is malformed. Expected array of objects with exactly one string value.", true);
		new ErrorCode("Unsupported App Server Request: {0}.", true);
		new ErrorCode("Challenge response validation failed: {0}.", true);
		new ErrorCode("Network request failed.", true);
		new ErrorCode("Network request aborted.", true);
	}

	/**
	 * Constructor
	 *
	 * @param value    value to set
	 * @param register whether the code is added to registry
	 */
	public ErrorCode(String value, boolean register) {
		// registry is also passed to NamedType, and only codes to register are added to it here.
		super(value, registry, register);
		// With register false the code is built but left out of this map; what the superclass does
		// with the same flag depends on NamedType.
		if (register) {
			registry.put(value, this);
		}
	}
}
