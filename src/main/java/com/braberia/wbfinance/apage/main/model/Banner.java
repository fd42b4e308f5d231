/*
 * Serializable banner entry: id, title, image and link URLs, and the order in which it is shown.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

public class Banner implements Serializable{
	public String id;
	public String title;
	public String linkUrl;
	public int displayOrder;
	public String photoUrl;
}
