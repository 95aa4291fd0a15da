package com.google.android.gms.common;

final class ch extends d.bc {
	
	ch(byte[] bytes) {
		super(bytes);
	}
	
	@Override
	protected final byte[] b() {
		return d.a_2.a("");
	}

}
