package com.google.android.gms.common;

final class dv extends d.bc {
    dv(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
