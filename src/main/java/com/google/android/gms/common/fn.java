/*
 * Wraps the given byte array in a BytePayload subclass.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class fn extends BytePayload {

    fn(byte[] bytes) {
        super(bytes);
    }

    /**
     * Each call returns the result of ByteCodec.toBytes on a fixed string argument.
     */
    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
