/*
 * Passes a byte array up to BytePayload and overrides its b() hook.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class ff extends BytePayload {

    ff(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
