/*
 * Turns Chinese text into a sortable key by replacing each first-level GB2312 hanzi with one
 * lowercase letter. getSpelling walks the string and hands every non-ASCII char to getFirstLetter.
 * getFirstLetter encodes the char to two GB2312 bytes, builds its zone-position code and picks the
 * last LETTER_START entry that is not above it. Nothing is cached except the single instance.
 */
package com.belsatra.weixiao5313.view.customview.sortlistview;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音, 供联系人按首字母分组排序。
 * 只求每个汉字拼音的首字母: GB2312 一级汉字 (16-55 区) 按拼音排列, 用每个首字母起始的区位码即可查出;
 * 二级汉字和其他字符原样保留 (调用方把非 A-Z 开头的归到 "#")。
 */
public final class CharacterParser {

	/** 各首字母在 GB2312 中起始的区位码 (区号*100+位号), 最后一个是一级汉字的结尾 */
	private static final int[] LETTER_START = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	/** 与 LETTER_START 一一对应 (拼音没有以 i、u、v 开头的音节) */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private static CharacterParser instance;

	/**
	 * Lazy singleton; synchronized so two threads cannot each build one.
	 */
	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	private CharacterParser() {
	}

	/**
	 * 把字符串里的一级汉字换成其拼音首字母 (小写), 其余字符不变。
	 * 例: "张三" 得 "zs", "Tom" 得 "Tom"; null 得 null。
	 */
	public String getSpelling(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// ASCII chars are kept as they are without being encoded; a returned 0 means no letter
			// was found, and the original char is appended instead.
			char letter = c < 0x80 ? 0 : getFirstLetter(c);
			builder.append(letter != 0 ? letter : c);
		}
		return builder.toString();
	}

	/** 一个汉字的拼音首字母; 不是 GB2312 一级汉字时返回 0 */
	private static char getFirstLetter(char c) {
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		// Anything that does not encode to exactly two bytes has no zone-position code and keeps
		// its original char.
		if (bytes.length != 2) {
			return 0;
		}
		// Each byte minus 160 gives the zone and the position; for example, bytes 0xB0 and 0xA1
		// give 16*100+1 = 1601.
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		// The last LETTER_START entry is only an upper bound, which is why LETTERS has one entry
		// fewer.
		if (code < LETTER_START[0] || code >= LETTER_START[LETTER_START.length - 1]) {
			return 0;
		}
		// Scans from the end, so the first start at or below the code wins; for example, code 1700
		// passes 1833 and stops at 1637, giving 'b'.
		for (int i = LETTERS.length - 1; i >= 0; i--) {
			if (code >= LETTER_START[i]) {
				return LETTERS[i];
			}
		}
		return 0;
	}
}
