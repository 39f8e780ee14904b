/*
 * Static helpers for a recursive folder-size total, colouring of Arabic verse text, reminder day
 * and time labels, settings loading, and word capitalising. highlightArabicText copies the verse
 * into a SpannableStringBuilder. It then runs several regex passes and one end-of-verse scan over
 * the original string, and each adds ForegroundColorSpans in a colour from Constants. Indexes
 * found in the String are used directly on the builder because both hold the same text.
 * loadSettings depends on PrefsStore.getString throwing for unset keys, so each unset or
 * unparsable setting keeps its current value in Constants.
 */
package com.us.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReminderUtils {

	/**
	 * Sums the bytes with folderBytes and divides by 100000 using integer division, e.g. 2,550,000
	 * bytes gives 2550 and then 25.
	 */
	public static long getFolderSize(File dir) {
		return folderBytes(dir) / 1000 / 100;
	}

	/**
	 * Adds file lengths depth first through subfolders; a path that does not exist contributes 0.
	 */
	private static long folderBytes(File dir) {
		long size = 0;
		if (dir.exists()) {
			File[] fileList = dir.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size += folderBytes(fileList[i]);
				} else {
					size += fileList[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * Each pass matches against the plain verse, so spans from earlier passes do not change later
	 * matches, and overlapping ranges just carry more than one span.
	 */
	public static SpannableStringBuilder highlightArabicText(String verse) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(verse);

		// Matches a letter from one of two five-form groups, then a fixed following mark and then
		// any one character; each such three-character run is coloured orange.
		Pattern ghunna = Pattern.compile("((\\u0646|\\uFEE5|\\uFEE7|\\uFEE8|\\uFEE6)\\u0651.)|((\\u0645|\\uFEE1|\\uFEE3|\\uFEE4|\\uFEE2)\\u0651.)");
		Matcher ghunnaMatcher = ghunna.matcher(verse);
		while (ghunnaMatcher.find()) {
			sb.setSpan(new ForegroundColorSpan(Constants.colorOrange), ghunnaMatcher.start(), ghunnaMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// colour the last real letter of the verse if it is a qalqalah letter
		char[] qchars = new char[] { 0x642, 0xFED5, 0xFED7, 0xFED8, 0xFED6, 0x637, 0xFEC1, 0xFEC3, 0xFEC4, 0x628, 0xFE8F, 0xFE91, 0xFE92, 0xFE90, 0x62C, 0xFE9D, 0xFE9F, 0xFEA0, 0xFE9E, 0x62F, 0xFEA9, 0xFEA9, 0xFEAA, 0xFEAA };
		// Walks back from the last character, skipping diacritics, spaces and the three listed
		// code points; the first other character is compared with qchars.
		for (int i = verse.length() - 1; i > 0; --i) {
			if (isSpecialChar(verse.charAt(i)) || verse.charAt(i) == ' ' || verse.charAt(i) == 0x200F || verse.charAt(i) == 0x200C || verse.charAt(i) == 0xE022) {
				continue;
			}
			// The first equal entry in the table colours the character; repeated table entries
			// change nothing, since the search breaks at the first hit.
			for (int j = 0; j < qchars.length; ++j) {
				if (verse.charAt(i) == qchars[j]) {
					// The span covers the letter and the character after it, e.g. index 10 gives
					// span 10..12, and stops at the verse's end.
					sb.setSpan(new ForegroundColorSpan(Constants.colorGreen), i, Math.min(i + 2, verse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
			// This outer break means at most one character, the last one not skipped, is tested,
			// whether or not it matched.
			break;
		}

		// Any letter from the same set followed by the fixed mark is coloured green over the
		// match's two characters, wherever it occurs in the verse.
		Pattern qalqalahRegex = Pattern.compile("[\\u0642\\uFED5\\uFED7\\uFED8\\uFED6\\u0637\\uFEC1\\uFEC3\\uFEC4\\u0628\\uFE8F\\uFE91\\uFE92\\uFE90\\u062C\\uFE9D\\uFE9F\\uFEA0\\uFE9E\\u062F\\uFEA9\\uFEA9\\uFEAA\\uFEAA]\\u06e1");
		Matcher qalqalah = qalqalahRegex.matcher(verse);
		while (qalqalah.find()) {
			sb.setSpan(new ForegroundColorSpan(Constants.colorGreen), qalqalah.start(), qalqalah.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// There are three alternatives. The first is a five-form letter and the mark, then a
		// letter from a large set, either directly or after one character. The second is any
		// character, then one of three marks with one character, then a set letter directly or
		// after one. The third is a letter from another five-form group with the mark, a space,
		// and a letter from a third five-form group.
		Pattern idghamshafawi = Pattern.compile("(\\u0646|\\uFEE5|\\uFEE7|\\uFEE8|\\uFEE6)\\u06e1([\\u062a\\uFE95\\uFE97\\uFE98\\uFE96\\u062b\\uFE99\\uFE9B\\uFE9C\\uFE9A\\u062c\\uFE9D\\uFE9F\\uFEA0\\uFE9E\\u062f\\uFEA9\\uFEA9\\uFEAA\\uFEAA\\u0630\\uFEAB\\uFEAB\\uFEAC\\uFEAC\\u0632\\uFEAF\\uFEAF\\uFEB0\\uFEB0\\u0633\\uFEB1\\uFEB3\\uFEB4\\uFEB2\\u0634\\uFEB5\\uFEB7\\uFEB8\\uFEB6\\u0635\\uFEB9\\uFEBB\\uFEBC\\uFEBA\\u0636\\uFEBD\\uFEBF\\uFEC0\\uFEBE\\u0637\\uFEC1\\uFEC3\\uFEC4\\uFEC2\\u0638\\uFEC5\\uFEC7\\uFEC8\\uFEC6\\u0641\\uFED1\\uFED3\\uFED4\\uFED2\\u0642\\uFED5\\uFED7\\uFED8\\uFED6\\u0643\\uFED9\\uFEDB\\uFEDC\\uFEDA]|.[\\u062a\\uFE95\\uFE97\\uFE98\\uFE96\\u062b\\uFE99\\uFE9B\\uFE9C\\uFE9A\\u062c\\uFE9D\\uFE9F\\uFEA0\\uFE9E\\u062f\\uFEA9\\uFEA9\\uFEAA\\uFEAA\\u0630\\uFEAB\\uFEAB\\uFEAC\\uFEAC\\u0632\\uFEAF\\uFEAF\\uFEB0\\uFEB0\\u0633\\uFEB1\\uFEB3\\uFEB4\\uFEB2\\u0634\\uFEB5\\uFEB7\\uFEB8\\uFEB6\\u0635\\uFEB9\\uFEBB\\uFEBC\\uFEBA\\u0636\\uFEBD\\uFEBF\\uFEC0\\uFEBE\\u0637\\uFEC1\\uFEC3\\uFEC4\\uFEC2\\u0638\\uFEC5\\uFEC7\\uFEC8\\uFEC6\\u0641\\uFED1\\uFED3\\uFED4\\uFED2\\u0642\\uFED5\\uFED7\\uFED8\\uFED6\\u0643\\uFED9\\uFEDB\\uFEDC\\uFEDA])|.((\\u064B.|\\u064C.|\\u064D.)([\\u062a\\uFE95\\uFE97\\uFE98\\uFE96\\u062b\\uFE99\\uFE9B\\uFE9C\\uFE9A\\u062c\\uFE9D\\uFE9F\\uFEA0\\uFE9E\\u062f\\uFEA9\\uFEA9\\uFEAA\\uFEAA\\u0630\\uFEAB\\uFEAB\\uFEAC\\uFEAC\\u0632\\uFEAF\\uFEAF\\uFEB0\\uFEB0\\u0633\\uFEB1\\uFEB3\\uFEB4\\uFEB2\\u0634\\uFEB5\\uFEB7\\uFEB8\\uFEB6\\u0635\\uFEB9\\uFEBB\\uFEBC\\uFEBA\\u0636\\uFEBD\\uFEBF\\uFEC0\\uFEBE\\u0637\\uFEC1\\uFEC3\\uFEC4\\uFEC2\\u0638\\uFEC5\\uFEC7\\uFEC8\\uFEC6\\u0641\\uFED1\\uFED3\\uFED4\\uFED2\\u0642\\uFED5\\uFED7\\uFED8\\uFED6\\u0643\\uFED9\\uFEDB\\uFEDC\\uFEDA]|.[\\u062a\\uFE95\\uFE97\\uFE98\\uFE96\\u062b\\uFE99\\uFE9B\\uFE9C\\uFE9A\\u062c\\uFE9D\\uFE9F\\uFEA0\\uFE9E\\u062f\\uFEA9\\uFEA9\\uFEAA\\uFEAA\\u0630\\uFEAB\\uFEAB\\uFEAC\\uFEAC\\u0632\\uFEAF\\uFEAF\\uFEB0\\uFEB0\\u0633\\uFEB1\\uFEB3\\uFEB4\\uFEB2\\u0634\\uFEB5\\uFEB7\\uFEB8\\uFEB6\\u0635\\uFEB9\\uFEBB\\uFEBC\\uFEBA\\u0636\\uFEBD\\uFEBF\\uFEC0\\uFEBE\\u0637\\uFEC1\\uFEC3\\uFEC4\\uFEC2\\u0638\\uFEC5\\uFEC7\\uFEC8\\uFEC6\\u0641\\uFED1\\uFED3\\uFED4\\uFED2\\u0642\\uFED5\\uFED7\\uFED8\\uFED6\\u0643\\uFED9\\uFEDB\\uFEDC\\uFEDA]))|(((\\u0645|\\uFEE1|\\uFEE3|\\uFEE4|\\uFEE2)\\u06e1) (\\u0628|\\uFE8F|\\uFE91|\\uFE92|\\uFE90))");
		Matcher idghamshafawimatcher = idghamshafawi.matcher(verse);
		while (idghamshafawimatcher.find()) {
			// The span is stretched one character past the match, within the verse.
			sb.setSpan(new ForegroundColorSpan(Constants.colorRed), idghamshafawimatcher.start(), Math.min(idghamshafawimatcher.end() + 1, verse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The first branch allows zero to two characters between the mark and the target letter.
		// The second branch needs one character, then a group of any character, one of three marks
		// and two more characters, then the target directly or after one.
		Pattern ikhfaa = Pattern.compile(
				"(((\\u0646|\\uFEE5|\\uFEE7|\\uFEE8|\\uFEE6)\\u06e1)((\\u0628|\\uFE8F|\\uFE91|\\uFE92|\\uFE90)|.(\\u0628|\\uFE8F|\\uFE91|\\uFE92|\\uFE90)|..(\\u0628|\\uFE8F|\\uFE91|\\uFE92|\\uFE90)))|" // NOON SAKINAH, then ba after 0-2 characters
						+ ".(.\\u064B..|.\\u064C..|.\\u064D..)((\\u0628|\\uFE8F|\\uFE91|\\uFE92|\\uFE90)|.(\\u0628|\\uFE8F|\\uFE91|\\uFE92|\\uFE90))" // TANWEEN, then ba
		);
		Matcher ikhfaamatcher = ikhfaa.matcher(verse);
		while (ikhfaamatcher.find()) {
			// This also runs one character past the match, so the following letter is coloured
			// too, unless the match ends the verse.
			sb.setSpan(new ForegroundColorSpan(Constants.colorBlue), ikhfaamatcher.start(), Math.min(ikhfaamatcher.end() + 1, verse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Same shape as the earlier patterns with different target sets: after the letter and mark
		// comes a target letter, either directly or after one character, and the mark-led branch
		// starts with one extra character.
		Pattern izhar = Pattern.compile("(((\\u0646|\\uFEE5|\\uFEE7|\\uFEE8|\\uFEE6)\\u06e1)([\\u064A\\uFEF1\\uFEF3\\uFEF4\\uFEF2\\u0645\\uFEE1\\uFEE3\\uFEE4\\uFEE2\\u0648\\uFEED\\uFEED\\uFEEE\\uFEEE\\u0646\\uFEE5\\uFEE7\\uFEE8\\uFEE6]|.[\\u064A\\uFEF1\\uFEF3\\uFEF4\\uFEF2\\u0645\\uFEE1\\uFEE3\\uFEE4\\uFEE2\\u0648\\uFEED\\uFEED\\uFEEE\\uFEEE\\u0646\\uFEE5\\uFEE7\\uFEE8\\uFEE6]|.[\\u0649\\uFEEF\\uFEEF\\uFEF0\\uFEF0\\u0645\\uFEE1\\uFEE3\\uFEE4\\uFEE2\\u0648\\uFEED\\uFEED\\uFEEE\\uFEEE\\u0646\\uFEE5\\uFEE7\\uFEE8\\uFEE6])|.((\\u064B.|\\u064C.|\\u064D.)([\\u0649\\uFEEF\\uFEEF\\uFEF0\\uFEF0\\u0645\\uFEE1\\uFEE3\\uFEE4\\uFEE2\\u0648\\uFEED\\uFEED\\uFEEE\\uFEEE\\u0646\\uFEE5\\uFEE7\\uFEE8\\uFEE6]|.[\\u0649\\uFEEF\\uFEEF\\uFEF0\\uFEF0\\u0645\\uFEE1\\uFEE3\\uFEE4\\uFEE2\\u0648\\uFEED\\uFEED\\uFEEE\\uFEEE\\u0646\\uFEE5\\uFEE7\\uFEE8\\uFEE6])))");
		Matcher izharmatcher = izhar.matcher(verse);
		while (izharmatcher.find()) {
			// This runs two characters past the match, within the verse.
			sb.setSpan(new ForegroundColorSpan(Constants.colorFuchsia), izharmatcher.start(), Math.min(izharmatcher.end() + 2, verse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Matches the five-form letter with the mark, any one character, a letter from the same
		// group, and a second fixed mark; this is coloured magenta to one character past the
		// match.
		Pattern ikhfaashafawi = Pattern.compile("((\\u0645|\\uFEE1|\\uFEE3|\\uFEE4|\\uFEE2)\\u06e1.(\\u0645|\\uFEE1|\\uFEE3|\\uFEE4|\\uFEE2)\\u0651)");
		Matcher ikhfaashafawimatcher = ikhfaashafawi.matcher(verse);
		while (ikhfaashafawimatcher.find()) {
			sb.setSpan(new ForegroundColorSpan(Constants.colorMagenta), ikhfaashafawimatcher.start(), Math.min(ikhfaashafawimatcher.end() + 1, verse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Uses the same two branches as the izhar pattern, but with a single ten-entry target set,
		// and colours matches in slate.
		Pattern ghunnalqalb = Pattern.compile("(((\\u0646|\\uFEE5|\\uFEE7|\\uFEE8|\\uFEE6)\\u06e1)([\\u0644\\uFEDD\\uFEDF\\uFEE0\\uFEDE\\u0631\\uFEAD\\uFEAD\\uFEAE\\uFEAE]|.[\\u0644\\uFEDD\\uFEDF\\uFEE0\\uFEDE\\u0631\\uFEAD\\uFEAD\\uFEAE\\uFEAE])|.((\\u064B.|\\u064C.|\\u064D.)([\\u0644\\uFEDD\\uFEDF\\uFEE0\\uFEDE\\u0631\\uFEAD\\uFEAD\\uFEAE\\uFEAE]|.[\\u0644\\uFEDD\\uFEDF\\uFEE0\\uFEDE\\u0631\\uFEAD\\uFEAD\\uFEAE\\uFEAE])))");
		Matcher ghunnalqalbmatcher = ghunnalqalb.matcher(verse);
		while (ghunnalqalbmatcher.find()) {
			// This also runs two characters past the match, within the verse.
			sb.setSpan(new ForegroundColorSpan(Constants.colorSlate), ghunnalqalbmatcher.start(), Math.min(ghunnalqalbmatcher.end() + 2, verse.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return sb;
	}

	/**
	 * Maps 1 to Sunday through 7 to Saturday; any other value gives the empty string.
	 */
	public static String getDayName(int day) {
		String dayName = "";
		switch (day) {
		case 1:
			dayName = "Sunday";
			break;
		case 2:
			dayName = "Monday";
			break;
		case 3:
			dayName = "Tuesday";
			break;
		case 4:
			dayName = "Wednesday";
			break;
		case 5:
			dayName = "Thursday";
			break;
		case 6:
			dayName = "Friday";
			break;
		case 7:
			dayName = "Saturday";
			break;
		}
		return dayName;
	}

	/**
	 * A 12-hour clock with zero-padded minutes. For example, (13, 5) gives "1:05 PM", (12, 0)
	 * gives "12:00 PM" and (0, 0) gives "12:00 AM".
	 */
	public static String formatTime(int hour, int min) {
		if (hour < 12)
			return (hour == 0 ? 12 : hour) + ":" + String.format("%02d", min) + " AM";
		else {
			return (hour == 12 ? 12 : hour - 12) + ":" + String.format("%02d", min) + " PM";
		}
	}

	/**
	 * Each setting is read in its own try block, so an unset key or a bad number skips only that
	 * setting. Boolean.valueOf gives false for any text other than true, in any case.
	 */
	public static void loadSettings(PrefsStore store) {
		try {
			Constants.scriptName = store.getString(Constants.scriptKey);
		} catch (Exception e) {

		}
		try {
			Constants.scriptTextSize = Integer.parseInt(store.getString(Constants.scriptSizeKey));
		} catch (Exception e) {

		}
		try {
			Constants.transTextSize = Integer.parseInt(store.getString(Constants.transSizeKey));
		} catch (Exception e) {

		}
		try {
			Constants.tajweedEnabled = Boolean.valueOf(store.getString(Constants.tajweedKey));
		} catch (Exception e) {

		}
		try {
			Constants.arabicChapterNames = Boolean.valueOf(store.getString(Constants.arabicChaptersKey));
		} catch (Exception e) {

		}
		try {
			Constants.translationMode = Integer.parseInt(store.getString(Constants.translationsKey));
		} catch (Exception e) {

		}
		try {
			Constants.reciterIndex = Integer.parseInt(store.getString(Constants.recitersKey));
		} catch (Exception e) {

		}
		try {
			Constants.translationAudioEnabled = Boolean.valueOf(store.getString(Constants.audioStatusKey));
		} catch (Exception e) {

		}
		try {
			Constants.playType = Integer.parseInt(store.getString(Constants.playTypeKey));
		} catch (Exception e) {

		}

	}

	/**
	 * A linear scan of the diacritics table that returns true at the first equal entry.
	 */
	public static boolean isSpecialChar(char src) {
		for (int i = 0; i < arabic.text.util.ArabicChars.diacritics.length; ++i) {
			if (arabic.text.util.ArabicChars.diacritics[i] == src) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Splits on single spaces, upper-cases each word's first character and rejoins with one space,
	 * e.g. "al fatiha" gives "Al Fatiha"; an empty string returns early.
	 */
	public static String capitalizeWords(String str) {
		if (str.length() == 0) return "";
		String[] words = str.split(" ");
		String c = "";
		for (String word : words) {
			c += Character.toUpperCase(word.charAt(0)) + word.substring(1) + " ";
		}
		return c.trim();
	}

}
