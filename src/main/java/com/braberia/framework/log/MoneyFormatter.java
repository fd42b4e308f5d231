/*
 * Turns a double amount into a Chinese uppercase currency phrase, and masks strings for display.
 * The amount is formatted to exactly two decimals and split at the point. The integer digits are
 * walked left to right by place value, adding unit characters and inserting 零 for skipped zeros,
 * and the two fraction digits then become 角 and 分. digitToChinese supplies the numeral for every
 * nonzero digit.
 */
package com.braberia.framework.log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyFormatter {

	public static String blank(int number) {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < String.valueOf(number).length(); i++) {
			String line = "";
			str.append(line);
		}
		return str.toString();
	}

	/**
	 * Maps 1–9 to its numeral by index digit-1; zero would fall outside the array, so callers pass
	 * only nonzero digits.
	 */
	public static String digitToChinese(int digit) {
		return new String[] { "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "十" }[digit - 1];
	}

	public static String toChineseCurrency(double currency) {
		int startIndex = 0;
		int countZero = 0;
		int digit = 0;
		int countNonZero = 0;
		boolean isMark = false;

		String transString = "";
		// Locale.ROOT keeps the separator a period, so the split below always yields integer and
		// fraction parts.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ROOT));
		String s = df.format(currency);
		System.out.println(s);
		// 从小数点位置分开,\\是转义字符
		String a[] = s.split("\\.");

		// The place of digit i counts from the right as length-i-1: 0 is units, 1 is tens, up to
		// 11 for hundred-billions. For 1001 this writes 壹千, counts two zeros, then the second
		// nonzero digit emits 零 and 壹, giving 壹千零壹元.
		for (int i = 0; i < a[0].length(); i++) {
			digit = a[0].charAt(i) - '0';
			if (digit == 0) {

				countZero++;
				if (countZero == a[0].length()) {// 如果整个数字都为0,只写一个零字符
					transString = "零";
				} else if ((a[0].length() - i - 1) == 4) {// 当零为第5,9位时,应当写万,亿
					if (countNonZero == 1 && (a[0].length() - startIndex - 1) >= 5
							&& (a[0].length() - startIndex - 1) <= 7) {// 仟零零,仟零零零组合没有万字出现
						transString += "万";
					}
				} else if (((a[0].length() - i - 1) == 8)) {
					if (countNonZero == 1 && (a[0].length() - startIndex - 1) >= 9
							&& (a[0].length() - startIndex - 1) <= 11) {// 仟万零零，仟万零零零组合没有亿字出现
						transString += "亿";
					}
				}
			} else {

				countNonZero++; // 遇到非零数字,计数加一
				if (countNonZero == 1) {
					countZero = 0; // 清零计数,是这组数值的计数
					startIndex = i;
				}

				if (countNonZero == 2) { // 如果碰到第二次非零数字,应当满足上次非零数字后面到结束都不存在有非零数字的
					if (countZero > 0)
						transString += "零";
					countNonZero = 1;
					countZero = 0;

					// isMark makes a later tens digit of 1 keep its numeral: 110 gives 壹百壹十元,
					// while 10 alone gives 十元.
					isMark = true;
					startIndex = i;
				}

				if ((a[0].length() - i - 1) == 11) {// 出现的数字为千亿位
					transString = transString + digitToChinese(digit) + "千";
				} else if ((a[0].length() - i - 1) == 10) {// 出现的数字为百亿位
					transString = transString + digitToChinese(digit) + "百";
				} else if ((a[0].length() - i - 1) == 9) {// 出现的数字为拾亿位
					if (digit != 1 || isMark) {
						transString = transString + digitToChinese(digit) + "十";
					} else
						transString += "十";
				} else if ((a[0].length() - i - 1) == 8) {
					transString = transString + digitToChinese(digit) + "亿";
				} else if ((a[0].length() - i - 1) == 7) {// 出现的数字为千万位
					transString = transString + digitToChinese(digit) + "千";
				} else if ((a[0].length() - i - 1) == 6) {// 出现的数字为百万位
					transString = transString + digitToChinese(digit) + "百";
				} else if ((a[0].length() - i - 1) == 5) {// 出现的数字为拾万位
					if (digit != 1 || isMark) {
						transString = transString + digitToChinese(digit) + "十";
					} else
						transString += "十";
				} else if ((a[0].length() - i - 1) == 4) {
					transString = transString + digitToChinese(digit) + "万";
				}

				else if ((a[0].length() - i - 1) == 3) {// 出现的数字为千位
					transString = transString + digitToChinese(digit) + "千";
				} else if ((a[0].length() - i - 1) == 2) {// 出现的数字为百位
					transString = transString + digitToChinese(digit) + "百";
				}

				else if ((a[0].length() - i - 1) == 1) {// 出现的数字为拾位,当拾位数值为1时,只写十不写一
					if (digit != 1 || isMark) {
						transString = transString + digitToChinese(digit) + "十";
					} else
						transString += "十";
				} else
					transString = transString + digitToChinese(digit);// 其它情况,直接写数字汉字
			}
		}

		transString += "元";

		for (int i = 0; i < a[1].length(); i++) {
			digit = a[1].charAt(i) - '0';
			if (i == 0) {
				if (digit != 0) {
					transString = transString + digitToChinese(digit)
							+ "角";
				} else {
					// A zero jiao is written as 零 only when fen is nonzero: 10.05 yields 十元零伍分,
					// and 0.50 yields 零元伍角.
					if (digit == 0 && 1 < a[1].length()
							&& a[1].charAt(1) != '0') {
						transString += "零";
					}
				}
			} else if (i == 1) {
				if (digit != 0) {
					transString = transString + digitToChinese(digit)
							+ "分";
				}
			}
		}
		System.out.println(transString);
		return transString;
	}

	/**
	 * Keeps the first two and last four characters and stars the rest: a 10-character string gets
	 * four stars at indexes 2–5. Strings of six or fewer characters come back unchanged, and null
	 * throws NullPointerException.
	 */
	public static String maskString (String str) {
		int len = str.length();
		StringBuilder tmp = new StringBuilder();
		int count = 0;
		for (int i = 0; i < len; ++i) {
			if (i > 1 && i < (len-4)) {
				tmp.append('*');
				count++;
			} else {
				tmp.append(str.charAt(i));
			}
		}
		return tmp.toString();
	}

}
