/*
 * Collects the numeric result codes as shared constants: zero marks success, a run of positive int
 * codes follows, and three negative codes are kept as strings rather than ints.
 */
package com.webank.faceaction.code;

public class ErrorCode {
	/**
	 * RESULT_SUCCESS is the only code with the value zero.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int ERROR_CODE_10000 = 10000;
	public static final int ERROR_CODE_20000 = 20000;
	public static final int ERROR_CODE_21000 = 21000;
	public static final int ERROR_CODE_22000 = 22000;
	public static final int ERROR_CODE_23000 = 23000;
	public static final int ERROR_CODE_24000 = 24000;
	public static final int ERROR_CODE_25000 = 25000;
	public static final int ERROR_CODE_30000 = 30000;
	public static final int ERROR_CODE_32000 = 32000;
	public static final int ERROR_CODE_33000 = 33000;
	public static final int ERROR_CODE_34000 = 34000;
	public static final int ERROR_CODE_40000 = 40000;
	public static final int ERROR_CODE_41000 = 41000;
	public static final int ERROR_CODE_42000 = 42000;
	public static final int ERROR_CODE_43000 = 43000;
	public static final int ERROR_CODE_50000 = 50000;
	public static final int ERROR_CODE_60000 = 60000;
	public static final int ERROR_CODE_70000 = 70000;
	public static final int ERROR_CODE_71000 = 71000;
	public static final int ERROR_CODE_72000 = 72000;
	public static final int ERROR_CODE_80000 = 80000;
	/**
	 * These negative codes are String values, so they must be compared with equals against string
	 * codes, not with == against the int constants above.
	 */
	public static final String ERROR_CODE_NEG_10000 = "-10000";
	public static final String ERROR_CODE_NEG_20000 = "-20000";
	public static final String ERROR_CODE_NEG_30000 = "-30000";
}
