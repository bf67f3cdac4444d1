/*
 * Holds the song language entries, built once from string resources, and produces the language tab
 * list to show. The constructor fills a main list, an extra list, and two special entries for
 * USB-added songs and global songs. getSortedLanguages keeps only the input keys that match an
 * entry, moves any entry whose value equals AppConfig.getBaseLanguage() to the front, and always
 * ends the list with the USB entry. If nothing matched, it adds the global entry after the USB
 * entry.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.text.TextUtils;

import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class SongLanguageProvider {

	/**
	 * Each SongEntry is built with a key, a string resource id, the resolved label and a value
	 * that getSortedLanguages compares against the base language.
	 */
	private List<SongEntry> allLanguages = new ArrayList<>();
	private List<SongEntry> otherLanguages = new ArrayList<>();

	/**
	 * Set in the constructor and never placed in allLanguages or otherLanguages, so a key lookup
	 * can never select them.
	 */
	private SongEntry udiskLanguage;
	private SongEntry globalLanguage;


	/**
	 * Labels are resolved from the Application once, here, so they do not follow later locale
	 * changes.
	 */
	public SongLanguageProvider(Application application) {
		allLanguages.add(new SongEntry("", R.string.song_lang_all, application.getString(R.string.song_lang_all), ""));
		allLanguages.add(new SongEntry("国语", R.string.song_lang_chinese, application.getString(R.string.song_lang_chinese), "cn"));
		allLanguages.add(new SongEntry("粤语", R.string.song_lang_yue, application.getString(R.string.song_lang_yue), "tw"));
		allLanguages.add(new SongEntry("闽南语", R.string.song_lang_min_nan, application.getString(R.string.song_lang_min_nan), "cn"));
		allLanguages.add(new SongEntry("英语", R.string.song_lang_english, application.getString(R.string.song_lang_english), "en"));
		allLanguages.add(new SongEntry("日语", R.string.song_lang_japanese, application.getString(R.string.song_lang_japanese), ""));
		allLanguages.add(new SongEntry("韩语", R.string.song_lang_korean, application.getString(R.string.song_lang_korean), ""));
		allLanguages.add(new SongEntry("其它", R.string.song_lang_other, application.getString(R.string.song_lang_other), ""));

		// 其它
		otherLanguages.add(new SongEntry("俄语", R.string.song_lang_russian, application.getString(R.string.song_lang_russian), ""));
		otherLanguages.add(new SongEntry("法语", R.string.song_lang_french, application.getString(R.string.song_lang_french), ""));
		otherLanguages.add(new SongEntry("蒙古语", R.string.song_lang_menggu, application.getString(R.string.song_lang_menggu), ""));
		otherLanguages.add(new SongEntry("印度语", R.string.song_lang_hindi, application.getString(R.string.song_lang_hindi), ""));
		otherLanguages.add(new SongEntry("泰语", R.string.song_lang_thailand, application.getString(R.string.song_lang_thailand), "th"));
		otherLanguages.add(new SongEntry("印尼语", R.string.song_lang_indonesia, application.getString(R.string.song_lang_indonesia), "in"));
		otherLanguages.add(new SongEntry("菲律宾语", R.string.song_lang_philippine, application.getString(R.string.song_lang_philippine), "tl"));
		otherLanguages.add(new SongEntry("柬埔寨语", R.string.song_lang_cambodian, application.getString(R.string.song_lang_cambodian), "km"));
		otherLanguages.add(new SongEntry("越南语", R.string.song_lang_vietnamese, application.getString(R.string.song_lang_vietnamese), "vi"));
		otherLanguages.add(new SongEntry("马来语", R.string.song_lang_malay, application.getString(R.string.song_lang_malay), "ms"));
		otherLanguages.add(new SongEntry("缅甸语", R.string.song_lang_burmese, application.getString(R.string.song_lang_burmese), "my"));
		otherLanguages.add(new SongEntry("老挝语", R.string.song_lang_laotian, application.getString(R.string.song_lang_laotian), "lo"));
		otherLanguages.add(new SongEntry("高棉语", R.string.song_lang_khmer, application.getString(R.string.song_lang_khmer), "km"));

		// U盘加歌
		udiskLanguage = new SongEntry("U盘加歌", R.string.song_lang_udisk, application.getString(R.string.song_lang_udisk), "");
		// 各国歌曲
		globalLanguage = new SongEntry("各国歌曲", R.string.page_global, application.getString(R.string.page_global), "");
	}

	/**
	 * Returns the live field, not a copy, so a caller that changes this list changes the
	 * provider's data.
	 */
	public List<SongEntry> getAllLanguages() {
		return allLanguages;
	}

	/**
	 * Output order follows songCountEntries, except that matches on the base language are moved to
	 * the front. For example, keys [英语, 国语] with base language cn give [国语, 英语, U盘加歌]: 英语 (en) is
	 * appended, then 国语 (cn) is inserted at index 0. Keys that match no entry are skipped, and a
	 * repeated key adds its entry again.
	 */
	public List<SongEntry> getSortedLanguages(List<String> songCountEntries) {
		final int default_language = 0;

		String currentVendor = AppConfig.getBaseLanguage();

		List<SongEntry> sortedLanguages = new ArrayList<>();

		// Searches a merged copy of both lists so that the fields are not changed; main-list
		// entries are checked before the extra ones.
		List<SongEntry> allLanguagesEntries = new ArrayList<>(allLanguages);
		allLanguagesEntries.addAll(otherLanguages);

		if (songCountEntries != null) {
			for (String key : songCountEntries) {
				for (SongEntry entry : allLanguagesEntries) {
					if (TextUtils.equals(entry.key, key)) {
						// When several matches share the base language, each new one goes to index
						// 0, so the last one ends up first.
						if (TextUtils.equals(entry.value, currentVendor)) { // 优先使用默认语言
							sortedLanguages.add(default_language, entry);
							break;
						}
						sortedLanguages.add(entry);
						break;
					}
				}
			}
		}

		// Appended after every match, so the USB entry is always last, unless the global entry is
		// added after it below.
		sortedLanguages.add(udiskLanguage);

		// A size of 1 means songCountEntries was null or nothing matched, which gives [U盘加歌,
		// 各国歌曲].
		if (sortedLanguages.size() == 1) { // 仅有U盘加歌
			sortedLanguages.add(globalLanguage);
		}
		return sortedLanguages;
	}
}
