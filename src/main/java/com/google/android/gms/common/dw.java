package com.google.android.gms.common;

final class dw extends d.bc {
    dw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
