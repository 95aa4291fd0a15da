/*
 * Stores the constructor's array reference without copying it, and b() hands that same array to
 * subclasses.
 */
package codec;

/** Holds a byte payload; each subclass returns it through its override of b(). */
public abstract class BytePayload {
    private final byte[] bytes;

    protected BytePayload(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] b() {
        return bytes;
    }
}
