/*
 * Loads the system partition's build.prop into a Properties map once, in the private constructor
 * reached through load(), and offers lookups over that map. The stream is closed in a finally
 * block, and a read failure surfaces as IOException from load(). Returned sets and collections are
 * views backed by the same Properties.
 */
package com.braberia.framework.rom;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildPropReader {

	private final Properties props = new Properties();

	private BuildPropReader() throws IOException {
		FileInputStream in = new FileInputStream(new File(Environment
				.getRootDirectory(), "build.prop"));
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}

	public boolean hasKey(Object key) {
		return props.containsKey(key);
	}

	public boolean hasValue(Object value) {
		return props.containsValue(value);
	}
	
	public Set<Map.Entry<Object, Object>> getEntries() {
		return props.entrySet();
	}

	public String getProperty(String name) {
		return props.getProperty(name);
	}

	/**
	 * A null default, as MiuiUtils passes, makes a missing key come back as null.
	 */
	public String getPropertyOrDefault(String name, String def) {
		return props.getProperty(name, def);
	}
	
	public boolean isEmpty() {
		return props.isEmpty();
	}

	public Enumeration<Object> getKeyEnumeration() {
		return props.keys();
	}
	
	public Set<Object> getKeys() {
		return props.keySet();
	}
	
	public int size() {
		return props.size();
	}
	
	public Collection<Object> getValues() {
		return props.values();
	}

	public static BuildPropReader load() throws IOException {
		return new BuildPropReader();
	}

}
