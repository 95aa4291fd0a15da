package com.google.android.gms.common;

import payload.BytePayload;
import payload.ByteCodec;

final class cw extends BytePayload {
    cw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] defaultBytes() {
        return ByteCodec.encode("");
    }
}
