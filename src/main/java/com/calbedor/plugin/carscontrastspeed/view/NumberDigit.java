/*
 * Breaks numbers into lists of single decimal digits and pulls the first numeric value out of free
 * text. The int and float parseNumber overloads append to IntegerList and DecimalsList. The static
 * parseNumberText builds a new instance whose isInteger and numberText describe the match. Nothing
 * clears the lists, so repeated parse calls keep appending.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberDigit {
	/**
	 * Digits before the decimal point, in order; for 305 this becomes [3, 0, 5].
	 */
	List<Integer> IntegerList = new ArrayList<>();
	List<Integer> DecimalsList = new ArrayList<>();

	private boolean isInteger;
	private String numberText;
	
	/**
	 * 解析整数
	 * @param number
	 */
	public void parseNumber(int number){
		char[] charArray = String.valueOf(number).toCharArray();
		for (char c : charArray) {
			int numericValue = Character.getNumericValue(c);
			IntegerList.add(numericValue);
		}
	}
	
	/**
	 * 解析浮点型
	 * @param number
	 */
	public void parseNumber(float number){
		// For 2.75f, String.valueOf gives "2.75", so IntegerList gets [2] and DecimalsList gets
		// [7, 5].
		String[] split = String.valueOf(number).split("\\.");
		if (split.length == 2) {
			char[] beforeCharArray = split[0].toCharArray();
			for (int i = 0; i < beforeCharArray.length; i++) {
				char c = beforeCharArray[i];
				int numericValue = Character.getNumericValue(c);
				IntegerList.add(numericValue);
			}
			
			char[] afterCharArray = split[1].toCharArray();
			for (int i = 0; i < afterCharArray.length; i++) {
				char c = afterCharArray[i];
				int decimalsValue = Character.getNumericValue(c);
				DecimalsList.add(decimalsValue);
			}
		}else if (split.length == 1) {
			char[] charArray = split[0].toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				char c = charArray[i];
				int numericValue = Character.getNumericValue(c);
				IntegerList.add(numericValue);
			}
			
		}
		
	}

	public boolean isInteger() {
		return isInteger;
	}

	public String getNumberText() {
		return numberText;
	}

	/**
	 * 从字符串里提取数字text
	 * @param text
	 * @return 为null则没有提取到
	 */
	public static NumberDigit parseNumberText(String text) {
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(text);
		// The loop body always returns, so only the first integer run is used, and only when no
		// decimal is found.
		while (m.find()) {
			NumberDigit numberDigit = new NumberDigit();
			String integrt = m.group();
			
			// Searches the whole text again for a decimal, and one found anywhere wins over the
			// integer: "约1.5T" gives "1.5" with isInteger false, while "180马力" gives "180" with
			// isInteger true.
			p = Pattern.compile("\\d+\\.\\d+");
			m = p.matcher(text);
			// 是否含有小数
			if (m.find()) {
				String decimals = m.group();
				numberDigit.isInteger = false;
				numberDigit.numberText = decimals;
			}else {
				numberDigit.isInteger = true;
				numberDigit.numberText = integrt;
			}
			
			return numberDigit;
		}
		// Reached only when the text holds no digit at all.
		return null;
	}
}
