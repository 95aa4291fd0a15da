/*
 * Stores its bytes through BytePayload, and overrides b() to return what ByteCodec produces from
 * an empty string.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class dx extends BytePayload {
    dx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
