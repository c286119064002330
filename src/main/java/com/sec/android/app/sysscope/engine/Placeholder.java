/*
 * Empty package-private class with no state or behavior.
 */
package com.sec.android.app.sysscope.engine;

class Placeholder{
	public Placeholder(){}


}
