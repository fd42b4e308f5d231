package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;

/**
 * Same shape as QuestionAnswer, and both fields start null.
 */
public class QuestionAnswerRecord implements Serializable{
	public String question;
	public String answer;
}
