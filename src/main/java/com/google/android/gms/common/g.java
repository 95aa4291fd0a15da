package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class g extends BytePayload {
    g(byte[] bytes) {
        super(bytes);
    }

    @Override // BytePayload
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
