/*
 * Mutable holder for one byte array reference, which stays null until a caller assigns it.
 */
package crypto;

public final class ByteHolder {
    public byte[] data;
}
