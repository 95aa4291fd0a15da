/*
 * A BytePayload subclass that hands its constructor bytes to the superclass and overrides b() to
 * return ByteCodec's conversion of a constant literal.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class cc extends BytePayload {
    cc(byte[] name) {
        super(name);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
