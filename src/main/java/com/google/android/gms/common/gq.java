package com.google.android.gms.common;

import bytes.ByteCodec;
import bytes.BytePayload;

final class gq extends BytePayload {
    gq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
