/*
 * Passes a byte array up to BytePayload and overrides its b() hook.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class fg extends BytePayload {

    fg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
