package com.google.android.gms.common;

final class ck extends d.bc {

	ck(byte[] bytes) {
		super(bytes);
	}
	
	@Override
	protected final byte[] b() {
		return d.a_2.a("");
	}

}
