/*
 * Holds a byte array in a BytePayload and overrides b() to return bytes that ByteCodec.toBytes
 * builds.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class v extends BytePayload {

    v(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }

}
