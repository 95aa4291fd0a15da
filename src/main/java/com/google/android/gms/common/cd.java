/*
 * Same shape as cc: the constructor bytes go to BytePayload, and b() returns bytes that ByteCodec
 * converts from a fixed string literal.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class cd extends BytePayload {
    cd(byte[] name) {
        super(name);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
