package com.google.android.gms.common;

final class gg extends d.bc {
    gg(byte[] bytes) {
        super(bytes);
    }

    @Override // d.bc
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
