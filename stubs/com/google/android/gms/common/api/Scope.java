/* Stand-in for an OAuth scope that a client asks for. */
package com.google.android.gms.common.api;

public final class Scope {
	public Scope(String uri) {}
}
