package com.google.android.gms.common;

import codec.BytePayload;
import codec.ByteCodec;

final class gf extends BytePayload {
    gf(byte[] bytes) {
        super(bytes);
    }

    @Override // BytePayload
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
