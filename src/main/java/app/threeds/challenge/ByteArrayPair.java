/*
 * Holds two byte arrays as a pair; the constructor stores the given references and the getters
 * return them, so a change made through either reference is seen through both.
 */
package app.threeds.challenge;

import java.io.Serializable;

public final class ByteArrayPair implements Serializable {
    public byte[] first;
    public byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        super();
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
