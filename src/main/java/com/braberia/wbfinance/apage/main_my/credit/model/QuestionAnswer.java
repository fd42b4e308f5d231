package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

/**
 * Same two fields as QuestionAnswerRecord, and both start null.
 */
public class QuestionAnswer implements Serializable{
	public String question;
	public String answer;
}
