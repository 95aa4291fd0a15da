/*
 * Encodes text as ISO-8859-1, one byte per char; a char above 255 becomes a replacement byte.
 */
package codec;

import java.nio.charset.StandardCharsets;

/** Turns the given text into its bytes. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
