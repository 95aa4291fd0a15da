package com.google.android.gms.common;

import bytes.BytePayload;
import bytes.ByteCodec;

final class fm extends BytePayload {

    fm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getDefaultBytes() {
        return ByteCodec.decode("");
    }
}
