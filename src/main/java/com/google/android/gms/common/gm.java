package com.google.android.gms.common;

import bytes.ByteCodec;
import bytes.BytePayload;

final class gm extends BytePayload {
    gm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return ByteCodec.toBytes("");
    }
}
