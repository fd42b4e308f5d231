/*
 * Serializable FAQ entry, so it can travel between activities as an Intent extra.
 */
package com.braberia.wbfinance.apage.main_my.abutus.faq;

import java.io.Serializable;

public class FaqItem implements Serializable{
     public String id;
     public String question;
     public String answer;
     public int displayOrder;
}
