/*
 * Turns a proposed text into the text to show, given the current text.
 */
package app.card.format;

public interface InputScrubber {
    public String scrub(String current, String proposed);
}
