package com.google.android.gms.common;

final class gf extends d.bc {
    gf(byte[] bytes) {
        super(bytes);
    }

    @Override // d.bc
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
