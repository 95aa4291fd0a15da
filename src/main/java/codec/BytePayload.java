package codec;

/** Holds a byte payload; each subclass returns it through the one accessor that it overrides. */
public abstract class BytePayload {
    private final byte[] bytes;

    protected BytePayload(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] b() {
        return bytes;
    }

    protected byte[] getBytes() {
        return bytes;
    }

    protected byte[] getDefaultBytes() {
        return bytes;
    }

    protected byte[] getEncodedCertificate() {
        return bytes;
    }

    protected byte[] toBytes() {
        return bytes;
    }

    protected byte[] defaultBytes() {
        return bytes;
    }

    protected byte[] encodeBytes() {
        return bytes;
    }
}
