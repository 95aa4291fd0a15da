/*
 * Hands its byte array to BytePayload and overrides b() with the bytes ByteCodec.toBytes yields
 * for a constant string literal.
 */
package com.google.android.gms.common;

import codec.ByteCodec;
import codec.BytePayload;

final class gm extends BytePayload {
    gm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
