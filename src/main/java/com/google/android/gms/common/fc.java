package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class fc extends BytePayload
{

    fc(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected final byte[] b()
    {
        // Bytes decoded from an empty string.
        return ByteCodec.toBytes("");
    }
}
