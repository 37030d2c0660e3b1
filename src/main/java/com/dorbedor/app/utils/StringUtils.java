/*
 * Static formatting helpers with no shared state. They cover comma grouping of digit strings,
 * SpannableStrings whose tail is sized differently, the digits 1 to 5 as Chinese numerals, HTML
 * img tags chosen by numeric ranges, and zero padding for time fields.
 */
package com.dorbedor.app.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.dorbedor.app.R;

public class StringUtils {
	
	/**
	 * 设置金额种类方法封装
	 * str 为传入的string字符
	 */
	public static String getMoneyType(String str) {
		// Groups digits from the right by reversing the string, cutting three characters at a time
		// with a comma after each, then reversing back. Every character counts, so a decimal point
		// would be grouped too. An empty string returns empty, and null throws.
		String result = ""; // 保存最终输出的金额字符串
		// 将金额字符串进行翻转处理
		str = new StringBuilder(str).reverse().toString();
		// 进行遍历
		for (int i = 0; i < str.length(); i++) {
			// Stops on the first chunk that would run past the end. For "1234567", the reversed
			// "7654321" gives "765," then "432," then the rest "1", so "765,432,1" reverses to
			// "1,234,567".
			if (i * 3 + 3 > str.length()) {
				// 如果总长度不是3的整数倍，将其进行隔位和没有逗号的输出
				result += str.substring(i * 3, str.length());
				break;
			}
			// 每三个就加一个对应字符的逗号
			result += str.substring(i * 3, i * 3 + 3) + ",";
		}
		// 判断金额最终的结尾是不是逗号，如果是逗号就去除掉
		if (result.endsWith(",")) {
			// Lengths divisible by three end with a comma. "123456" builds "654,321," plus an
			// empty remainder, which becomes "123,456" after this trim and the final reverse.
			result = result.substring(0, result.length() - 1);
		}
		// 翻转之前转换回来
		result = new StringBuilder(result).reverse().toString();
		return result;
	}

	/*
	 * 设置不同大小字符串的方法封装
	 */
	public static SpannableString getSpannableString(String string,
			int start_size, int end_size) {
		// 当string 的长度小于4时候将会出现数组下标越界
		if (string.length() < 4) {
			// Shorter input is replaced outright, so "5" is displayed as "0.00".
			string = "0.00";
		}

		int length = string.length();
		SpannableString msp = new SpannableString(string);

		// The last four characters get end_size and the rest get start_size, both in dip because
		// of the true flag. For "12.34", "1" gets start_size, "2.34" gets end_size, and the final
		// "4" also gets the colour span. A four-character string gives an empty first span.
		msp.setSpan(new AbsoluteSizeSpan(start_size, true), 0, length - 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		msp.setSpan(new AbsoluteSizeSpan(end_size, true), length - 4, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置颜色
		msp.setSpan(new ForegroundColorSpan(R.color.gray_font_color),
				length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	/**
	 * 重载方法，设置不同大小字符份
	 */
	public static SpannableString getSpannable(String string, int start_size,
			int end_size) {
		// 当string 的长度小于4时候将会出现数组下标越界
		if (string.length() < 4) {
			string = "0.00";
		}

		int length = string.length();
		SpannableString msp = new SpannableString(string);

		// Same split, but at three characters from the end and with no colour span. "12.34" puts
		// "12" at start_size and ".34" at end_size.
		msp.setSpan(new AbsoluteSizeSpan(start_size, true), 0, length - 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		msp.setSpan(new AbsoluteSizeSpan(end_size, true), length - 3, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	// 将1，2，3，4，5
	// 为级别的转汉字
	public static String changeBigNumber(String s) {
		String string = "";
		// Only "1" to "5" are mapped; any other string returns empty, and null throws because
		// equals is called on s.
		if (s.equals("1")) {
			string = "一";
		} else if (s.equals("2")) {
			string = "二";
		} else if (s.equals("3")) {
			string = "三";
		} else if (s.equals("4")) {
			string = "四";
		} else if (s.equals("5")) {
			string = "五";
		}

		return string;

	}

	/**
	 * Appends one img tag whose src depends on the range holding count. Each range excludes its
	 * lower bound and includes its upper, so 10 picks the first tag and 11 the second, while 120
	 * falls in 100–150. Negative counts match no branch and return text unchanged.
	 */
	public static String getTextString(int count, String text) {
		if (count >= 0 && count <= 10) {
			text += "<img src=\"2130838051\" />";
		} else if (10 < count && count <= 20) {
			text += "<img src=\"2130838062\" />";
		} else if (20 < count && count <= 50) {
			text += "<img src=\"2130838064\" />";
		} else if (50 < count && count <= 100) {
			text += "<img src=\"2130838065\" />";
		} else if (100 < count && count <= 150) {
			text += "<img src=\"2130838066\" />";
		} else if (150 < count && count <= 250) {
			text += "<img src=\"2130838067\" />";
		} else if (250 < count && count <= 400) {
			text += "<img src=\"2130838068\" />";
		} else if (400 < count && count <= 550) {
			text += "<img src=\"2130838069\" />";
		} else if (550 < count && count <= 700) {
			text += "<img src=\"2130838070\" />";
		} else if (700 < count && count <= 900) {
			text += "<img src=\"2130838052\" />";
		} else if (900 < count && count <= 1100) {
			text += "<img src=\"2130838053\" />";
		} else if (1100 < count && count <= 1300) {
			text += "<img src=\"2130838054\" />";
		} else if (1300 < count && count <= 1500) {
			text += "<img src=\"2130838055\" />";
		} else if (1500 < count && count <= 1700) {
			text += "<img src=\"2130838056\" />";
		} else if (1700 < count && count <= 1900) {
			text += "<img src=\"2130838057\" />";
		} else if (1900 < count && count <= 2200) {
			text += "<img src=\"2130838058\" />";
		} else if (2200 < count && count <= 2500) {
			text += "<img src=\"2130838059\" />";
		} else if (2500 < count && count <= 2800) {
			text += "<img src=\"2130838060\" />";
		} else if (2800 < count && count <= 3100) {
			text += "<img src=\"2130838061\" />";
		} else if (3100 < count) {
			text += "<img src=\"2130838063\" />";
		}
		return text;
	}

	/**
	 * Each band's tag is the one getTextString gives for the band's lowest range. So 0–150 uses
	 * its 0–10 tag, 151–900 its 151–250 tag, 901–1900 its 901–1100 tag, and above 1900 its
	 * 1901–2200 tag.
	 */
	public static String getTextStrings(int iSatnandAmount, String text) {

		// Uses the same boundaries as getTextString but repeats one tag one to five times, joined
		// by &nbsp;. The tag changes above 150, 900 and 1900. For example, 120 gives five copies
		// of the first tag and 151 one copy of the next. Values above 3100 keep five copies, and
		// negatives append nothing.
		if (iSatnandAmount >= 0 && iSatnandAmount <= 10) {
			text += "<img src=\"2130838051\" />";
		} else if (10 < iSatnandAmount && iSatnandAmount <= 20) {
			text += "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />";
		} else if (20 < iSatnandAmount && iSatnandAmount <= 50) {
			text += "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />";
		} else if (50 < iSatnandAmount && iSatnandAmount <= 100) {
			text += "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />";
		} else if (100 < iSatnandAmount && iSatnandAmount <= 150) {
			text += "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />&nbsp;"
					+ "<img src=\"2130838051\" />";
		} else if (150 < iSatnandAmount && iSatnandAmount <= 250) {
			text += "<img src=\"2130838067\" />";
		} else if (250 < iSatnandAmount && iSatnandAmount <= 400) {
			text += "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />";
		} else if (400 < iSatnandAmount && iSatnandAmount <= 550) {
			text += "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />";
		} else if (550 < iSatnandAmount && iSatnandAmount <= 700) {
			text += "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />";
		} else if (700 < iSatnandAmount && iSatnandAmount <= 900) {
			text += "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />&nbsp;"
					+ "<img src=\"2130838067\" />";
		} else if (900 < iSatnandAmount && iSatnandAmount <= 1100) {
			text += "<img src=\"2130838053\" />";
		} else if (1100 < iSatnandAmount && iSatnandAmount <= 1300) {
			text += "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />";
		} else if (1300 < iSatnandAmount && iSatnandAmount <= 1500) {
			text += "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />";
		} else if (1500 < iSatnandAmount && iSatnandAmount <= 1700) {
			text += "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />";
		} else if (1700 < iSatnandAmount && iSatnandAmount <= 1900) {
			text += "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />&nbsp;"
					+ "<img src=\"2130838053\" />";
		} else if (1900 < iSatnandAmount && iSatnandAmount <= 2200) {
			text += "<img src=\"2130838058\" />";
		} else if (2200 < iSatnandAmount && iSatnandAmount <= 2500) {
			text += "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />";
		} else if (2500 < iSatnandAmount && iSatnandAmount <= 2800) {
			text += "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />";
		} else if (2800 < iSatnandAmount && iSatnandAmount <= 3100) {
			text += "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />";
		} else if (3100 < iSatnandAmount) {
			text += "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />&nbsp;"
					+ "<img src=\"2130838058\" />";
		}

		return text;
	}

	/***
	 * dataStr的时候 不满10加0
	 */
	public static String toTimeString(int data) {
		String dataStr;
		// Pads single digits, so 7 gives "07" and 12 gives "12". Negatives also take the prefix,
		// so -5 gives "0-5".
		if (data < 10) {
			dataStr = "0" + data;
		} else {
			dataStr = data + "";
		}
		return dataStr;
	}

}
