/*
 * Enum of three scope constants: HEADING, OTHER and ALL.
 */
package app.threeds.sdk;

public enum HeadingScope {
   HEADING,
   OTHER,
   ALL;
}
