/*
 * Serializable app version record; versionCode defaults to 1 and every other field to an empty
 * string.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

public class VersionInfo implements Serializable{
	public String versionName = "";
	public int versionCode = 1;
	public String releaseNotes = "";
	public String upgradeLevel = "";
	public String url = "";
}
