package com.google.android.gms.common;

final class v extends d.bc {

    v(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }

}
