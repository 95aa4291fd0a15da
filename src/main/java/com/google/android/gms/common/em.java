package com.google.android.gms.common;

final class em extends d.bc {
    em(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }
}
