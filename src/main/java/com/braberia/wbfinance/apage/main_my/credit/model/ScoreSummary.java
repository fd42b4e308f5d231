/*
 * Serializable score totals (total, consumed and usable) with the list of score records. Each
 * ScoreRecord starts with the invite text as its reason, and its other strings start empty.
 */
package com.braberia.wbfinance.apage.main_my.credit.model;

import java.io.Serializable;
import java.util.List;

public class ScoreSummary implements Serializable{
	public int totalScore = 0;
	public int consumedScore = 0;
	public int useableScore = 0;
	public List<ScoreRecord> loyaltyList;
	
	public static class ScoreRecord implements Serializable{
		public int score = 0;
		public String scoreType = "";
		public String reason = "邀请好友";
		public String consumeDate = "";
		public String obtainDate = "";
		private int isGain = 0;
		private int isExpend = 0;
	}
}
