package com.google.android.gms.common;

final class g extends d.bc {
    g(byte[] bytes) {
        super(bytes);
    }

    @Override // d.bc
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
