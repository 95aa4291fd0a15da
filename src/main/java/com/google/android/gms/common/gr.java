package com.google.android.gms.common;

import bytes.ByteCodec;
import bytes.BytePayload;

final class gr extends BytePayload {
    gr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.decode("");
    }
}
