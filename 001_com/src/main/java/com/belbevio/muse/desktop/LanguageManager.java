/*
 * Builds a catalogue of UI languages, both single languages and two-language combinations, once at
 * construction. init() then picks the current language from stored settings, with fallbacks, and
 * mirrors it into AppConfig. createConfiguration turns AppConfig's base language into a Locale.
 * applyLocale pushes that Locale into the app Resources, and createLocalizedContext wraps it in a
 * new Context. loadVisibleLanguages filters the same catalogue by the song config's supported
 * list. selectLanguage persists a choice and forwards it to the manager service client, which must
 * already have been injected.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageManager {
    /**
     * Package-private so LanguageManagerInjector can set it after construction; it is only
     * dereferenced in selectLanguage.
     */
    Lazy<ManagerServiceClient> managerServiceClient;

    /**
     * Null until init() runs; selectLanguage does not update it.
     */
    private LanguageItem currentLanguage;

    /**
     * Filled only by loadVisibleLanguages, which appends without clearing, so calling it twice
     * lists every entry twice.
     */
    private List<LanguageItem> visibleLanguages = new ArrayList<>();

    /**
     * Every single language followed by every double one, in insertion order, so index 0 is
     * simplified Chinese, the item findLanguage returns for unknown keys. Holds 26 items, or 38 on
     * the Taiwan edition.
     */
    private List<LanguageItem> allLanguages = new ArrayList<>();

    /**
     * Double-language entries: the key joins two single keys with an underscore and the label
     * joins their display names with a hyphen.
     */
    private static final Pair<String, String> cnEnPair = new Pair<>("cn_en", "简体中文-English");
    private static final Pair<String, String> cnThPair = new Pair<>("cn_th", "简体中文-ไทย");
    private static final Pair<String, String> cnViPair = new Pair<>("cn_vi", "简体中文-Tiếng Việt");
    private static final Pair<String, String> cnInPair = new Pair<>("cn_in", "简体中文-Indonesian");
    private static final Pair<String, String> cnTlPair = new Pair<>("cn_tl", "简体中文-Tagalog");
    private static final Pair<String, String> cnMsPair = new Pair<>("cn_ms", "简体中文-Bahasa Melayu");
    private static final Pair<String, String> cnMyPair = new Pair<>("cn_my", "简体中文-မြန်မာ");
    private static final Pair<String, String> cnLoPair = new Pair<>("cn_lo", "简体中文-ລາວ");
    private static final Pair<String, String> cnKmPair = new Pair<>("cn_km", "简体中文-ជនជាតិខ្មែរ");

    private static final Pair<String, String> enCnPair = new Pair<>("en_cn", "English-简体中文");
    private static final Pair<String, String> enThPair = new Pair<>("en_th", "English-ไทย");
    private static final Pair<String, String> enViPair = new Pair<>("en_vi", "English-Tiếng Việt");
    private static final Pair<String, String> enInPair = new Pair<>("en_in", "English-Indonesian");
    private static final Pair<String, String> enTlPair = new Pair<>("en_tl", "English-Tagalog");
    private static final Pair<String, String> enMsPair = new Pair<>("en_ms", "English-Bahasa Melayu");
    private static final Pair<String, String> enMyPair = new Pair<>("en_my", "English-မြန်မာ");
    private static final Pair<String, String> enLoPair = new Pair<>("en_lo", "English-ລາວ");
    private static final Pair<String, String> enKmPair = new Pair<>("en_km", "English-ជនជាតិខ្មែរ");

    private static final Pair<String, String> twEnPair = new Pair<>("tw_en", "繁體中文-English");
    private static final Pair<String, String> twThPair = new Pair<>("tw_th", "繁體中文-ไทย");
    private static final Pair<String, String> twInPair = new Pair<>("tw_in", "繁體中文-Indonesian");
    private static final Pair<String, String> twViPair = new Pair<>("tw_vi", "繁體中文-Tiếng Việt");
    private static final Pair<String, String> twTlPair = new Pair<>("tw_tl", "繁體中文-Tagalog");
    private static final Pair<String, String> twMsPair = new Pair<>("tw_ms", "繁體中文-Bahasa Melayu");
    private static final Pair<String, String> twMyPair = new Pair<>("tw_my", "繁體中文-မြန်မာ");
    private static final Pair<String, String> twLoPair = new Pair<>("tw_lo", "繁體中文-ລາວ");
    private static final Pair<String, String> twKmPair = new Pair<>("tw_km", "繁體中文-ជនជាតិខ្មែរ");

    /**
     * Single-language entries keyed by a short code; the tw key is special-cased in
     * createConfiguration.
     */
    public static final Pair<String, String> simplifiedChinese = new Pair<>("cn", "简体中文");
    private static final Pair<String, String> traditionalChinese = new Pair<>("tw", "繁體中文");
    public static final Pair<String, String> english = new Pair<>("en", "English");
    private static final Pair<String, String> thai = new Pair<>("th", "ไทย");
    private static final Pair<String, String> indonesian = new Pair<>("in", "Indonesian");
    private static final Pair<String, String> tagalog = new Pair<>("tl", "Tagalog");
    private static final Pair<String, String> vietnamese = new Pair<>("vi", "Tiếng Việt");
    private static final Pair<String, String> malay = new Pair<>("ms", "Bahasa Melayu");
    private static final Pair<String, String> burmese = new Pair<>("my", "မြန်မာ");
    private static final Pair<String, String> lao = new Pair<>("lo", "ລາວ");
    private static final Pair<String, String> khmer = new Pair<>("km", "ជនជាតិខ្មែរ");

    /**
     * Catalogue sources filled by populateLanguages; their order is the order used in both
     * allLanguages and visibleLanguages.
     */
    List<Pair<String, String>> singlePairs = new ArrayList<>();
    List<Pair<String, String>> doublePairs = new ArrayList<>();

    private DesktopDataStore settingsDao;

    /**
     * The catalogue is built here, so the edition checks in populateLanguages are fixed for the
     * life of the instance.
     */
    public LanguageManager(DesktopDataStore settingsDao) {
        this.settingsDao = settingsDao;
        populateLanguages();
    }

    /**
     * Rewrites the locale of the context's existing Resources in place, so later lookups through
     * them use AppConfig's base language.
     */
    public static void applyLocale(Context context) {
        Configuration config = createConfiguration(context);
        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Compares only keys, so two distinct LanguageItem objects for the same entry count as the
     * same language.
     */
    public static boolean isSameLanguage(LanguageItem current, LanguageItem selected) {
        return current.getKey().equals(selected.getKey());
    }

    public static Context createLocalizedContext(Context context) {
        Configuration config = createConfiguration(context);
        // Below Android N the original context is returned without the new locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(config);
        }
        return context;
    }

    /**
     * Mirrors the choice into global AppConfig state; splitLocale records whether the item names
     * two languages.
     */
    private void saveLanguagePrefs(LanguageItem language) {
        Logger2.d("LanguageManager config lang %s", language.getKey());
        AppConfig.language = language.getKey();
        AppConfig.splitLocale = language.isDoubleLang();
    }

    private static Configuration createConfiguration(Context context) {
        String langValue = AppConfig.getBaseLanguage();
        // The tw key maps to Locale.TAIWAN so a country is set too; any other value becomes a
        // language-only Locale, e.g. th gives new Locale("th").
        Locale locale = traditionalChinese.first.equals(langValue) ? Locale.TAIWAN : new Locale(langValue);
        Logger2.d("LanguageManager getConfiguration lang value %s", langValue);
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale changes and every other field
        // is kept.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }

    private void populateLanguages() {
        singlePairs.add(simplifiedChinese);
        singlePairs.add(traditionalChinese);
        singlePairs.add(english);
        singlePairs.add(indonesian);
        singlePairs.add(vietnamese);
        singlePairs.add(tagalog);
        singlePairs.add(thai);
        singlePairs.add(malay);
        singlePairs.add(burmese);
        singlePairs.add(lao);
        singlePairs.add(khmer);
        doublePairs.add(cnEnPair);
        doublePairs.add(cnInPair);
        doublePairs.add(cnViPair);
        doublePairs.add(cnTlPair);
        doublePairs.add(cnThPair);
        // The Taiwan edition adds Malay, Burmese, Lao and Khmer pairings under each of the three
        // bases, growing doublePairs from 15 to 27 entries.
        if (FeatureFlags.isTaiwanEdition()) {
            doublePairs.add(cnMsPair);
            doublePairs.add(cnMyPair);
            doublePairs.add(cnLoPair);
            doublePairs.add(cnKmPair);
        }

        doublePairs.add(enCnPair);
        doublePairs.add(enInPair);
        doublePairs.add(enViPair);
        doublePairs.add(enTlPair);
        doublePairs.add(enThPair);
        if (FeatureFlags.isTaiwanEdition()) {
            doublePairs.add(enMsPair);
            doublePairs.add(enMyPair);
            doublePairs.add(enLoPair);
            doublePairs.add(enKmPair);
        }

        doublePairs.add(twEnPair);
        doublePairs.add(twInPair);
        doublePairs.add(twViPair);
        doublePairs.add(twTlPair);
        doublePairs.add(twThPair);
        if (FeatureFlags.isTaiwanEdition()) {
            doublePairs.add(twMsPair);
            doublePairs.add(twMyPair);
            doublePairs.add(twLoPair);
            doublePairs.add(twKmPair);
        }
        // Fresh LanguageItem objects are created here and again in loadVisibleLanguages, so items
        // in the two lists are not the same instances.
        for (Pair<String, String> pair : singlePairs) {
            allLanguages.add(new LanguageItem(pair, false));
        }
        for (Pair<String, String> pair : doublePairs) {
            allLanguages.add(new LanguageItem(pair, true));
        }
    }

    /**
     * Linear search by key; an unmatched key falls back to the first item, simplified Chinese,
     * rather than returning null.
     */
    public LanguageItem findLanguage(String langKey) {
        for (LanguageItem languageItem : allLanguages) {
            if (TextUtils.equals(langKey, languageItem.getKey())) {
                return languageItem;
            }
        }
        return allLanguages.get(0);
    }

    /**
     * Fallback order is the stored LanguageItem, then the store record's lang key, then tw or cn
     * by edition. A store lang that matches nothing still yields simplified Chinese via
     * findLanguage, so the edition default is skipped.
     */
    public void init() {
        Logger2.d("LanguageManager init");
        currentLanguage = settingsDao.getLanguageItem();
        if (currentLanguage == null) {
            Store store = settingsDao.getStore();
            if (store != null && !TextUtils.isEmpty(store.getLang())) {
                currentLanguage = findLanguage(store.getLang());
            }
        }
        if (currentLanguage == null) {
            String model = FeatureFlags.isTaiwanEdition() ? "tw" : "cn";
            currentLanguage = findLanguage(model);
        }
        saveLanguagePrefs(currentLanguage);
    }

    public void selectLanguage(LanguageItem info) {
        settingsDao.setLanguageItem(info);
        // The first get() creates the client through the Lazy; the settings write above has
        // already happened even if this call throws.
        managerServiceClient.get().setLanguage(info);
    }

    public void loadVisibleLanguages() {
        String language = FeatureFlags.songConfig.language.supportLangs;
        boolean all;
        List<String> supportLang = new ArrayList<>();
        // An empty supportLangs setting shows every language
        if (TextUtils.isEmpty(language)) {
            all = true;
        } else {
            all = false;
            // Entries must match exactly, so spaces after commas stop a match. For example,
            // "cn,en_th" shows simplified Chinese and the English-Thai pair only, and listing en
            // and th alone does not show en_th.
            supportLang = Arrays.asList(language.split(","));
        }
        for (Pair<String, String> pair : singlePairs) {
            if (all || supportLang.contains(pair.first)) {
                visibleLanguages.add(new LanguageItem(pair, false));
            }
        }
        for (Pair<String, String> pair : doublePairs) {
            if (all || supportLang.contains(pair.first)) {
                visibleLanguages.add(new LanguageItem(pair, true));
            }
        }
    }

    public LanguageItem getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Returns the live list, not a copy; it stays empty until loadVisibleLanguages runs.
     */
    public List<LanguageItem> getVisibleLanguages() {
        return visibleLanguages;
    }
}
