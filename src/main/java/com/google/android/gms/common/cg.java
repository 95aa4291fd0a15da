/*
 * Mirrors cc and cd: the constructor forwards bytes to BytePayload, and b() returns ByteCodec
 * output for an unchanging literal.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class cg extends BytePayload {
    cg(byte[] name) {
        super(name);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
