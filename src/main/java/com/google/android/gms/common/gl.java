package com.google.android.gms.common;

import bytes.ByteCodec;
import bytes.BytePayload;

final class gl extends BytePayload {
    gl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
