/*
 * Serializable holder with one string per product code key; all of them default to null.
 */
package com.braberia.wbfinance.apage.main.model;

import java.io.Serializable;

public class ProductCodes implements Serializable{
	public String PL02;
	public String PL03;
	public String PL07;
	public String PL08;
	public String PL14;
	public String PL99;
}
