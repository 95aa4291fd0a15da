package com.google.android.gms.common;

final class u extends d.bc {

    u(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return d.a_2.a("");
    }

}
