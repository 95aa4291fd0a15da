package com.google.android.gms.common;

final class dx extends d.bc {
    dx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
