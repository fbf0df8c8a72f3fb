package c.g.a.exception;

/**
 * Common base for checked exceptions in this SDK.
 */
public class SdkCheckedException extends Exception {

}
