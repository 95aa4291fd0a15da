/*
 * Passes the given byte array up to BytePayload and overrides b() with bytes that ByteCodec builds
 * from a fixed literal.
 */
package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class dz extends BytePayload
{
    dz(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected final byte[] b()
    {
        // ByteCodec runs on every call to b(), since no field stores the result.
        return ByteCodec.toBytes("");
    }
}
