/*
 * Carries a type code, an optional sub-type and flags, plus a string-keyed map of extra objects.
 */
package com.nd.commplatform.support;

import java.util.HashMap;

public class ParamBundle {
	
	protected int type;
	protected int subType;
	protected int flags;
	protected HashMap<String, Object> extras;
	
	public ParamBundle(int type) {
		// When only a type is given, subType and flags default to -1.
		this(type, -1, -1);
	}
	
	public ParamBundle(int type, int subType, int flags) {
		this.type = type;
		this.subType = subType;
		this.flags = flags;
		extras = new HashMap<String, Object>();
	}
	
	public int getType() {
		return type;
	}
	
	public Object getExtra(String key) {
		return extras.get(key);
	}
	
	public Object putExtra(String key, Object val) {
		extras.remove(key);
		return extras.put(key, val);
	}
	
	public int getSubType() {
		return subType;
	}
	
	public Object removeExtra(String key) {
		return extras.remove(key);
	}

	public int getFlags() {
		return flags;
	}
	
	public void clearExtras() {
		extras.clear();
	}
	
	/**
	 * Drops the map itself, so every extra method then throws NullPointerException; clearExtras,
	 * by contrast, keeps the map usable.
	 */
	public void releaseExtras() {
		extras = null;
	}
}
