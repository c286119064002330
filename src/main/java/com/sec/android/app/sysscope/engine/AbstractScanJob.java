/*
 * Base for scan jobs that gathers info text, which subclasses add to and callers read back, plus a
 * default type string.
 */
package com.sec.android.app.sysscope.engine;

public abstract class AbstractScanJob implements ScanJob {
	private String info = new String();
	
	@Override
	final public String getInfo() {
		return info;
	}
	
	/**
	 * A semicolon goes in only when text already exists: appending "a" then "b" yields "a;b".
	 */
	protected void appendInfo(String newInfo) {
		StringBuilder builder = new StringBuilder(info);
		if (builder.length() != 0) {
			builder.append(";");
		}
		info = builder.append(newInfo).toString();
	}
	
    public String getType() {
        return "notype";
    }
}
