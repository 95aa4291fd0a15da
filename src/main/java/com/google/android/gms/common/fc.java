package com.google.android.gms.common;

final class fc extends d.bc
{

    fc(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected final byte[] b()
    {
        // Bytes decoded from an empty string.
        return d.a_2.a("");
    }
}
