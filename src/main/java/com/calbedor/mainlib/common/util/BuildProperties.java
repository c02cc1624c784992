/*
 * Reads the system partition's build.prop into a Properties snapshot when constructed and answers
 * later lookups from that snapshot, with a caller default for missing keys.
 */
package com.calbedor.mainlib.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
	private final Properties properties;

	private BuildProperties() throws IOException {
		properties = new Properties();
		
		File buildProp = new File(Environment.getRootDirectory(), "build.prop");
		FileInputStream inStream = new FileInputStream(buildProp);
		
		properties.load(inStream);
		inStream.close();
	}

	public String getProperty(String name, String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}

	/**
	 * Each call reads the file again. A missing or unreadable file surfaces as the IOException
	 * thrown from the constructor.
	 */
	public static BuildProperties newInstance() throws IOException {
		return new BuildProperties();
	}

}
