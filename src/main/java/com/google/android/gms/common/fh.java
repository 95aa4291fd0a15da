package com.google.android.gms.common;

import bytes.BytePayload;
import bytes.ByteCodec;

final class fh extends BytePayload {

    fh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getDefaultBytes() {
        return ByteCodec.decode("");
    }
}
