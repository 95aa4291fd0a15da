/*
 * Wraps a byte array as a BytePayload whose b() override supplies bytes produced by
 * ByteCodec.toBytes.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class u extends BytePayload {

    u(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }

}
