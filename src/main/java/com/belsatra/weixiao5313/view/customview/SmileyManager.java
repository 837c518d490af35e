/*
 * Maps between smiley text codes, their drawables and the button view IDs on the smiley panels,
 * and turns codes found in text into image spans. A lazily created singleton reads the codes from
 * a string array once. From them it builds two lookup maps and one alternation regex. The three
 * arrays are matched by index, so the string array, smileyDrawables and smileyIds must list their
 * entries in the same order.
 */
package com.belsatra.weixiao5313.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyManager {

	/**
	 * Created on the first getInstance call with the application context, and kept afterwards.
	 */
	private static SmileyManager instance;

	private final Context context;

	/**
	 * 88 entries in five pages. Each page ends with btn_back, at indices 17, 35, 53, 71 and 87, so
	 * the first four pages hold seventeen smileys and the last fifteen.
	 */
	public static final int[] smileyDrawables = { R.drawable.f000, R.drawable.f001, R.drawable.f002,
			R.drawable.f003, R.drawable.f004, R.drawable.f005,
			R.drawable.f006, R.drawable.f007, R.drawable.f008, 
			R.drawable.f009, R.drawable.f010, R.drawable.f011, 
			R.drawable.f012, R.drawable.f013, R.drawable.f014, 
			R.drawable.f015, R.drawable.f016, R.drawable.btn_back,
			R.drawable.f017, R.drawable.f018, R.drawable.f019,
			R.drawable.f020, R.drawable.f021, R.drawable.f022,
			R.drawable.f023, R.drawable.f024, R.drawable.f025,
			R.drawable.f026, R.drawable.f027, R.drawable.f028,
			R.drawable.f029, R.drawable.f030, R.drawable.f031,
			R.drawable.f032, R.drawable.f033, R.drawable.btn_back,
			R.drawable.f034, R.drawable.f035, R.drawable.f036,
			R.drawable.f037, R.drawable.f038, R.drawable.f039,
			R.drawable.f040, R.drawable.f041, R.drawable.f042,
			R.drawable.f043, R.drawable.f044, R.drawable.f045,
			R.drawable.f046, R.drawable.f047, R.drawable.f048,
			R.drawable.f049, R.drawable.f050, R.drawable.btn_back,
			R.drawable.f051, R.drawable.f052, R.drawable.f053,
			R.drawable.f054, R.drawable.f055, R.drawable.f056,
			R.drawable.f057, R.drawable.f058, R.drawable.f059,
			R.drawable.f060, R.drawable.f061, R.drawable.f062, 
			R.drawable.f063, R.drawable.f064, R.drawable.f065,
			R.drawable.f066, R.drawable.f067, R.drawable.btn_back,
			R.drawable.f068, R.drawable.f069, R.drawable.f070, 
			R.drawable.f071, R.drawable.f072, R.drawable.f073, 
			R.drawable.f074, R.drawable.f075, R.drawable.f076, 
			R.drawable.f077, R.drawable.f078, R.drawable.f079,
			R.drawable.f080, R.drawable.f081, R.drawable.f082,
			R.drawable.btn_back,};

	

	/**
	 * Button IDs in the same order as smileyDrawables, so index i names the button whose code is
	 * smileyTexts[i]. The backNN IDs sit at the same indices as btn_back.
	 */
	public static final int[] smileyIds = { R.id.f000, R.id.f001, R.id.f002,
			R.id.f003, R.id.f004, R.id.f005,
			R.id.f006, R.id.f007, R.id.f008,
			R.id.f009, R.id.f010, R.id.f011, 
			R.id.f012, R.id.f013, R.id.f014, 
			R.id.f015, R.id.f016, R.id.back01,
			R.id.f017, R.id.f018, R.id.f019, 
			R.id.f020, R.id.f021, R.id.f022,
			R.id.f023, R.id.f024, R.id.f025,
			R.id.f026, R.id.f027, R.id.f028,
			R.id.f029, R.id.f030, R.id.f031,
			R.id.f032, R.id.f033, R.id.back02,
			R.id.f034, R.id.f035, R.id.f036,
			R.id.f037, R.id.f038, R.id.f039,
			R.id.f040, R.id.f041, R.id.f042,
			R.id.f043, R.id.f044, R.id.f045,
			R.id.f046, R.id.f047, R.id.f048, 
			R.id.f049, R.id.f050, R.id.back03,
			R.id.f051, R.id.f052, R.id.f053,
			R.id.f054, R.id.f055, R.id.f056,
			R.id.f057, R.id.f058, R.id.f059,
			R.id.f060, R.id.f061, R.id.f062,
			R.id.f063, R.id.f064, R.id.f065,
			R.id.f066, R.id.f067, R.id.back04,
			R.id.f068, R.id.f069, R.id.f070,
			R.id.f071, R.id.f072, R.id.f073,
			R.id.f074, R.id.f075, R.id.f076,
			R.id.f077, R.id.f078, R.id.f079,
			R.id.f080, R.id.f081, R.id.f082,
			R.id.back05, };

	/**
	 * Index i gives the code for smileyDrawables[i] and smileyIds[i].
	 */
	private final String[] smileyTexts;

	private final Pattern pattern;

	/**
	 * Code to drawable resource, read when rendering spans.
	 */
	private final HashMap<String, Integer> textToResource;
	/**
	 * Button view ID to code, read by getSmileyText when a panel button is pressed.
	 */
	private final HashMap<Integer, String> resourceToText;
	
	private SmileyManager(Context context) {
		this.context = context;
		// The texts must load first, because both map builders and buildPattern read smileyTexts.
		this.smileyTexts = this.context.getResources().getStringArray(R.array.default_smiley_texts);
		this.textToResource = buildTextToResourceMap();
		this.resourceToText = buildResourceToTextMap();
		this.pattern = buildPattern();
	}

	/**
	 * The first call builds the instance from MainApplication's context; later calls return that
	 * same object.
	 */
	public static SmileyManager getInstance() {
		if (instance == null) {
			instance = new SmileyManager(MainApplication.getContext());
		}
		return instance;
	}
	
	private HashMap<Integer, String> buildResourceToTextMap() {
		// More texts than IDs are allowed; only the first smileyIds.length texts get a button
		// mapping.
		if (smileyTexts.length < smileyIds.length) {
			throw new IllegalStateException("Smiley Text/Button ID mismatch");
		}
		final HashMap<Integer, String> map = new HashMap<Integer, String>(smileyDrawables.length);
		for (int i = 0; i < smileyIds.length; i++) {
			map.put(smileyIds[i], smileyTexts[i]);
		}
		return map;
	}
	
	private HashMap<String, Integer> buildTextToResourceMap() {
		// This check demands exact equality, so the string array must hold exactly
		// smileyDrawables.length (88) entries. If two codes are equal, put keeps the drawable of
		// the later index.
		if (smileyDrawables.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		
		final HashMap<String, Integer> map = new HashMap<String, Integer>(smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			map.put(smileyTexts[i], smileyDrawables[i]);
		}
		return map;
	}
	
	/**
	 * Builds the regular expression used to find smileys in {@link
	 * #appendSmileys} and {@link #applySmileySpans}.
	 */
	private Pattern buildPattern() {
		// The capacity is an estimate of three characters per code; the builder grows past it as
		// needed.
		final StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
		
		// Build a regex that looks like (:-)|:-(|...), but escaping the smilies
		// properly so they will be interpreted literally by the regex matcher.
		patternString.append('(');
		// Alternatives are tried in array order, so where one code is a prefix of another, the
		// earlier one wins at a given position.
		for (String s: smileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}
	
	/**
	 * Copies the whole text and marks codes found only within fromIndex..toIndex with ImageSpans.
	 * The copy is appended to builder and the number of spans is returned. Match offsets are
	 * relative to the subsequence, so fromIndex is added back, e.g. a match at 2..6 in a range
	 * starting at 10 spans 12..16.
	 */
	public final int appendSmileys(CharSequence text, SpannableStringBuilder builder, int fromIndex, int toIndex) {
		int spanCount = 0;
		// The copy holds the full text, not just the range, so characters outside the range are
		// appended too, only without spans.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		
		CharSequence rangeOfText = text.subSequence(fromIndex, toIndex);
		Matcher matcher = pattern.matcher(rangeOfText);
		while (matcher.find()) {
			// Every match is one of smileyTexts, all of which are keys of textToResource, so the
			// Integer unboxes to a resource ID.
			int resId = textToResource.get(matcher.group());
			Drawable drawable = context.getResources().getDrawable(resId);
			// ImageSpan draws a drawable within its bounds, so the bounds are set to the
			// drawable's intrinsic size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(drawable);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a smiley out of its
			// span.
			ssb.setSpan(span, matcher.start() + fromIndex, matcher.end() + fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanCount++;
		}
		
		builder.append(ssb);
		return spanCount;
	}
	
	/**
	 * Returns a spannable copy of the text with a bottom-aligned ImageSpan over every code found
	 * anywhere in it. A null input gives null, and text without codes comes back as a copy without
	 * spans.
	 */
	public final CharSequence applySmileySpans(CharSequence text) {
		if (text == null) return null;
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			int resId = textToResource.get(matcher.group());
			// This ImageSpan constructor loads the drawable from the resource ID itself, so no
			// bounds are set here.
			ImageSpan span = new ImageSpan(context, resId, ImageSpan.ALIGN_BOTTOM);
			ssb.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return ssb;
	}
	
	/**
	 * Returns null for a view ID that is not a smiley button, which EmojiClickListener treats as
	 * no action.
	 */
	public final String getSmileyText(int resourceId) {
		return resourceToText.get(resourceId);
	}
	
}
