package com.google.android.gms.common;

import bytes.ByteCodec;
import bytes.BytePayload;

final class k extends BytePayload {
    k(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.decode("");
    }
}
