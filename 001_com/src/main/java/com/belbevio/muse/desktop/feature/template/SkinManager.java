/*
 * Chooses, loads and keeps in sync the app's visual skin package, and tells listeners whether a
 * new skin needs an app restart. The constructor registers bundled skins by file name.
 * selectBestSkins keeps those whose aspect ratio best fits the screen, and must run before
 * initSkinAsync, which otherwise finds no bundled fallback. At startup initSkin tries a stored
 * user skin, then a stored store skin, then copies a bundled one from assets, and loads it through
 * SkinCompatManager. Later, selectSkinPackage, syncUserSkin and syncStoreSkin ask the server
 * through skinRepository, download and check zips, unpack them, persist them in skinStore, and
 * hand off to switchSkinPackage. That method either reloads the skin live or reports through
 * restartListener that a restart is needed.
 */
package com.belbevio.muse.desktop.feature.template;

import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.Md5Util;
import com.belbevio.muse.desktop.FileUtil3;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ZipUtils2;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.SkinPackageDao;
import com.belbevio.muse.desktop.SkinPackageRepository;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.belbevio.muse.desktop.DownloadListenerAdapter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import skin.support.SkinCompatManager;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.feature.template.bean.SkinConfig;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetResponse;
import com.google.gson.Gson;
import com.huiaichang.sdm.desktop.R;
import com.liulishuo.okdownload.DownloadTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The DAO, repository, JSON parser and template loader fields are package-visible and are not
 * assigned in this class. They must be set before any method that uses them runs, or that method
 * throws a NullPointerException.
 */
public class SkinManager {

    /**
     * Used for resource strings in the constructor, for screen size in selectBestSkins and for the
     * files directory that holds downloaded skins.
     */
    Application application;

    /**
     * Persists skin package rows. Every database write in this class goes through it, and the
     * user, store and default lookups read from it.
     */
    SkinPackageDao skinStore;

    /**
     * Holds the currently selected package, which getCurrentSkinDir, switchSkinPackage and
     * clearUserSkin read, and fetches single packages or package lists from the server.
     */
    SkinPackageRepository skinRepository;

    /**
     * Bundled skins keyed by their .skin file name. It is filled only by the constructor, and
     * selectBestSkins looks up entries by these exact keys, so a renamed key returns null there.
     */
    private Map<String, SkinConfig> skinBeansByName = new HashMap<>();

    /**
     * Bundled configs whose ratio matches the screen best, appended by selectBestSkins in
     * candidate order. scanDefaultSkinPackages walks it, and initSkin takes the first package it
     * yields.
     */
    private List<SkinConfig> selectedSkinBeans = new ArrayList<>();

    /**
     * Turns a skin directory's config.json text into a SkinPackage in createDefaultSkinPackage and
     * readSkinPackage.
     */
    ConfigStore jsonParser;

    /**
     * Builds the home tab list from the selected skin's directory, and getHomeTabs caches the
     * result.
     */
    TemplateLoader homeTabProvider;

    /**
     * Set by syncUserSkin and cleared by clearRestartListener. The sync, switch and apply paths
     * report to it with needReStart(true) when the layout type changes and with needReStart(false)
     * otherwise, and each check for null first.
     */
    private RestartListener restartListener;

    /**
     * Set by selectSkinPackage and never reset, so later sync flows that reach switchSkinPackage
     * or applySkinDirectory also report to the last listener passed there.
     */
    private SkinSelectListener skinCallback;

    /**
     * Cache for getHomeTabs. It stays null until the first call and is rebuilt when a live skin
     * switch passes clear = true.
     */
    private List<TemplateInfo> homeTabs;

    /** The skin group the venue's store names ("" for none), which syncStoreSkin asks the song server for. */
    private String storeSkinId = "";

    /**
     * Registers every bundled skin: its .skin file name, its assets directory and its width/height
     * ratio. Some entries also get a display name string and a cover drawable. selectBestSkins
     * compares these ratios with the screen, so each value must be width divided by height of the
     * layout the skin targets.
     */
    public SkinManager(Application application) {
        this.application = application;
        skinBeansByName.put("server.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("server.skin").withDirName("skin-package/server").withRatio(16f / 9).build());
        // Portrait skins use 9/16 = 0.5625, the inverse of 16/9, so they sort below every
        // landscape ratio in selectBestSkins.
        skinBeansByName.put("server_port.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("server_port.skin").withDirName("skin-package/server-port").withRatio(9f / 16).build());
        skinBeansByName.put("origjoy_port.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("origjoy_port.skin").withDirName("skin-package/origjoy-port").withRatio(9f / 16).build());
        skinBeansByName.put("soocar_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("soocar_5_4.skin").withDirName("skin-package/soocar/5_4").withRatio(5f / 4).build());
        skinBeansByName.put("soocar_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("soocar_4_3.skin").withDirName("skin-package/soocar/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("soocar_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("soocar_8_5.skin").withDirName("skin-package/soocar/8_5").withRatio(8f / 5).build());
        // 1024/600 is about 1.7067, which lies between 5/3 (about 1.6667) and 16/9 (about 1.7778).
        // A 1024x600 screen therefore matches this entry exactly and not the 16/9 one.
        skinBeansByName.put("soocar_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("soocar_1024_600.skin").withDirName("skin-package/soocar/1024_600").withRatio(1024f / 600).build());
        skinBeansByName.put("soocar_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("soocar_16_9.skin").withDirName("skin-package/soocar/16_9").withRatio(16f / 9).build());
        // Only some entries set withDefaultSkinName and withColorIndex with a string resource and
        // a cover drawable; the rest leave those values to the builder.
        skinBeansByName.put("cvte_circle_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("cvte_circle_16_9.skin").withDirName("skin-package/cvte_circle_16_9")
                .withDefaultSkinName(application.getString(R.string.skin_ott_circle))
                .withColorIndex(R.drawable.cover_skin_circle).withRatio(16f / 9).build());
        skinBeansByName.put("cvte_circle_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("cvte_circle_4_3.skin").withDirName("skin-package/cvte_circle_4_3")
                .withDefaultSkinName(application.getString(R.string.skin_ott_circle))
                .withColorIndex(R.drawable.cover_skin_circle).withRatio(4f / 3).build());
        skinBeansByName.put("gallery_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("gallery_16_9.skin").withDirName("skin-package/gallery_16_9")
                .withDefaultSkinName(application.getString(R.string.skin_ott_gallery))
                .withColorIndex(R.drawable.cover_skin_gallery).withRatio(16f / 9).build());
        skinBeansByName.put("youpin_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("youpin_16_9.skin").withDirName("skin-package/youpin_16_9")
                .withDefaultSkinName(application.getString(R.string.skin_ott_cvte_default))
                .withColorIndex(R.drawable.cover_skin_cvte_default).withRatio(16f / 9).build());
        skinBeansByName.put("youpin_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("youpin_4_3.skin").withDirName("skin-package/youpin_4_3").withRatio(4f / 3).build());
        skinBeansByName.put("yml_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_5_4.skin").withDirName("skin-package/yml/5_4").withRatio(5f / 4).build());
        skinBeansByName.put("yml_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_4_3.skin").withDirName("skin-package/yml/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("yml_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_8_5.skin").withDirName("skin-package/yml/8_5").withRatio(8f / 5).build());
        skinBeansByName.put("yml_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_5_3.skin").withDirName("skin-package/yml/5_3").withRatio(5f / 3).build());
        skinBeansByName.put("yml_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_1024_600.skin").withDirName("skin-package/yml/1024_600").withRatio(1024f / 600).build());
        skinBeansByName.put("yml_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_16_9.skin").withDirName("skin-package/yml/16_9").withRatio(16f / 9).build());

        // This group gives all six ratios the same display name and cover drawable; only the
        // directory and ratio differ.
        skinBeansByName.put("yml_pro_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_pro_5_4.skin").withDirName("skin-package/yml_pro/5_4").withRatio(5f / 4)
                .withDefaultSkinName(application.getString(R.string.skin_ott_blue_purple))
                .withColorIndex(R.drawable.cover_skin_blue_purple).build());
        skinBeansByName.put("yml_pro_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_pro_4_3.skin").withDirName("skin-package/yml_pro/4_3").withRatio(4f / 3)
                .withDefaultSkinName(application.getString(R.string.skin_ott_blue_purple))
                .withColorIndex(R.drawable.cover_skin_blue_purple).build());
        skinBeansByName.put("yml_pro_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_pro_8_5.skin").withDirName("skin-package/yml_pro/8_5").withRatio(8f / 5)
                .withDefaultSkinName(application.getString(R.string.skin_ott_blue_purple))
                .withColorIndex(R.drawable.cover_skin_blue_purple).build());
        skinBeansByName.put("yml_pro_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_pro_5_3.skin").withDirName("skin-package/yml_pro/5_3").withRatio(5f / 3)
                .withDefaultSkinName(application.getString(R.string.skin_ott_blue_purple))
                .withColorIndex(R.drawable.cover_skin_blue_purple).build());
        skinBeansByName.put("yml_pro_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_pro_1024_600.skin").withDirName("skin-package/yml_pro/1024_600").withRatio(1024f / 600)
                .withDefaultSkinName(application.getString(R.string.skin_ott_blue_purple))
                .withColorIndex(R.drawable.cover_skin_blue_purple).build());
        skinBeansByName.put("yml_pro_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("yml_pro_16_9.skin").withDirName("skin-package/yml_pro/16_9").withRatio(16f / 9)
                .withDefaultSkinName(application.getString(R.string.skin_ott_blue_purple))
                .withColorIndex(R.drawable.cover_skin_blue_purple).build());

        skinBeansByName.put("hhc.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("hhc.skin").withDirName("skin-package/hhc").withRatio(16f / 9).build());

        skinBeansByName.put("tw_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tw_16_9.skin").withDirName("skin-package/tw_16_9").withRatio(16f / 9).build());
        skinBeansByName.put("og_note_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("og_note_16_9.skin").withDirName("skin-package/og_note/16_9")
                .withDefaultSkinName(application.getString(R.string.skin_ott_cvte_default))
                .withColorIndex(R.drawable.cover_skin_cvte_default).withRatio(16f / 9).build());
        skinBeansByName.put("og_note_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("og_note_4_3.skin").withDirName("skin-package/og_note/4_3")
                .withDefaultSkinName(application.getString(R.string.skin_ott_cvte_default))
                .withColorIndex(R.drawable.cover_skin_cvte_default).withRatio(4f / 3).build());
        skinBeansByName.put("og_note_port.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("og_note_port.skin").withDirName("skin-package/og_note_port").withRatio(9f / 16).build());
        skinBeansByName.put("tradition_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tradition_5_4.skin").withDirName("skin-package/tradition/5_4").withRatio(5f / 4)
                .withDefaultSkinName(application.getString(R.string.skin_ott_tradition))
                .withColorIndex(R.drawable.cover_skin_tradition).build());
        skinBeansByName.put("tradition_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tradition_4_3.skin").withDirName("skin-package/tradition/4_3").withRatio(4f / 3)
                .withDefaultSkinName(application.getString(R.string.skin_ott_tradition))
                .withColorIndex(R.drawable.cover_skin_tradition).build());
        skinBeansByName.put("tradition_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tradition_5_3.skin").withDirName("skin-package/tradition/5_3").withRatio(5f / 3)
                .withDefaultSkinName(application.getString(R.string.skin_ott_tradition))
                .withColorIndex(R.drawable.cover_skin_tradition).build());
        skinBeansByName.put("tradition_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tradition_8_5.skin").withDirName("skin-package/tradition/8_5").withRatio(8f / 5)
                .withDefaultSkinName(application.getString(R.string.skin_ott_tradition))
                .withColorIndex(R.drawable.cover_skin_tradition).build());
        skinBeansByName.put("tradition_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tradition_16_9.skin").withDirName("skin-package/tradition/16_9").withRatio(16f / 9)
                .withDefaultSkinName(application.getString(R.string.skin_ott_tradition))
                .withColorIndex(R.drawable.cover_skin_tradition).build());
        skinBeansByName.put("tradition_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("tradition_1024_600.skin").withDirName("skin-package/tradition/1024_600").withRatio(1024f / 600)
                .withDefaultSkinName(application.getString(R.string.skin_ott_tradition))
                .withColorIndex(R.drawable.cover_skin_tradition).build());

        skinBeansByName.put("common_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("common_16_9.skin").withDirName("skin-package/common/16_9").withRatio(16f / 9).build());
        skinBeansByName.put("common_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("common_1024_600.skin").withDirName("skin-package/common/1024_600").withRatio(1024f / 600).build());
        skinBeansByName.put("common_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("common_5_3.skin").withDirName("skin-package/common/5_3").withRatio(5f / 3).build());
        skinBeansByName.put("common_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("common_8_5.skin").withDirName("skin-package/common/8_5").withRatio(8f / 5).build());
        skinBeansByName.put("common_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("common_4_3.skin").withDirName("skin-package/common/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("common_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("common_5_4.skin").withDirName("skin-package/common/5_4").withRatio(5f / 4).build());
        skinBeansByName.put("skyrocker_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_5_4.skin").withDirName("skin-package/skyrocker/5_4").withRatio(5f / 4).build());
        skinBeansByName.put("skyrocker_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_4_3.skin").withDirName("skin-package/skyrocker/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("skyrocker_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_5_3.skin").withDirName("skin-package/skyrocker/5_3").withRatio(5f / 3).build());
        skinBeansByName.put("skyrocker_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_8_5.skin").withDirName("skin-package/skyrocker/8_5").withRatio(8f / 5).build());
        skinBeansByName.put("skyrocker_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_16_9.skin").withDirName("skin-package/skyrocker/16_9").withRatio(16f / 9).build());
        skinBeansByName.put("skyrocker_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_1024_600.skin").withDirName("skin-package/skyrocker/1024_600").withRatio(1024f / 600).build());

        skinBeansByName.put("skyrocker_port.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_port.skin").withDirName("skin-package/skyrocker_port").withRatio(9f / 16).build());
        skinBeansByName.put("skyrocker_nas_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_nas_16_9.skin").withDirName("skin-package/skyrocker_nas/16_9").withRatio(16f / 9).build());
        skinBeansByName.put("skyrocker_nas_port.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("skyrocker_nas_port.skin").withDirName("skin-package/skyrocker_nas_port").withRatio(9f / 16).build());


        // These six sdm entries are the candidate list selectBestSkins uses when
        // FeatureFlags.isDefaultEnabled() is true. Between them they cover 1.25, 1.333, 1.6,
        // 1.667, 1.7067 and 1.7778.
        skinBeansByName.put("sdm_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_5_4.skin").withDirName("skin-package/sdm/5_4").withRatio(5f / 4).build());
        skinBeansByName.put("sdm_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_4_3.skin").withDirName("skin-package/sdm/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("sdm_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_8_5.skin").withDirName("skin-package/sdm/8_5").withRatio(8f / 5).build());
        skinBeansByName.put("sdm_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_5_3.skin").withDirName("skin-package/sdm/5_3").withRatio(5f / 3).build());
        skinBeansByName.put("sdm_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_1024_600.skin").withDirName("skin-package/sdm/1024_600").withRatio(1024f / 600).build());
        skinBeansByName.put("sdm_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_16_9.skin").withDirName("skin-package/sdm/16_9").withRatio(16f / 9).build());

        skinBeansByName.put("sdm_pro_5_4.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_pro_5_4.skin").withDirName("skin-package/sdm_pro/5_4").withRatio(5f / 4).build());
        skinBeansByName.put("sdm_pro_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_pro_4_3.skin").withDirName("skin-package/sdm_pro/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("sdm_pro_8_5.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_pro_8_5.skin").withDirName("skin-package/sdm_pro/8_5").withRatio(8f / 5).build());
        skinBeansByName.put("sdm_pro_5_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_pro_5_3.skin").withDirName("skin-package/sdm_pro/5_3").withRatio(5f / 3).build());
        skinBeansByName.put("sdm_pro_1024_600.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_pro_1024_600.skin").withDirName("skin-package/sdm_pro/1024_600").withRatio(1024f / 600).build());
        skinBeansByName.put("sdm_pro_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("sdm_pro_16_9.skin").withDirName("skin-package/sdm_pro/16_9").withRatio(16f / 9).build());

        skinBeansByName.put("fashion_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("fashion_4_3.skin").withDirName("skin-package/fashion/4_3").withRatio(4f / 3).build());
        skinBeansByName.put("fashion_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("fashion_16_9.skin").withDirName("skin-package/fashion/16_9").withRatio(16f / 9).build());


        // Of all the keys registered here, selectBestSkins only requests the sdm_* and server*
        // ones.
        skinBeansByName.put("global_16_9.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("global_16_9.skin").withDirName("skin-package/global/16_9").withRatio(16f / 9).build());
        skinBeansByName.put("global_4_3.skin", new SkinConfig.SkinConfigBuilder(application)
                .withSkinName("global_4_3.skin").withDirName("skin-package/global/4_3").withRatio(4f / 3).build());

    }

    /**
     * Builds the SkinPackage row for a bundled skin that scanDefaultSkinPackages has just copied
     * to skinConfig.defaultDirPath. It parses that directory's config.json, then fills in the
     * directory, the default flag and the .skin file path from the config. Any read error is only
     * printed, and json stays null for the parser.
     */
    private SkinPackage createDefaultSkinPackage(SkinConfig skinConfig) {
        String path = skinConfig.defaultDirPath;
        String json = null;
        FileInputStream fis = null;
        try {
            File configFile = new File(path + "/config.json");
            fis = new FileInputStream(configFile);
            FileChannel fc = fis.getChannel();
            // The whole file is mapped in one read-only region, from offset 0 to the channel size,
            // so config.json is read in a single step rather than streamed.
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            // Decoding uses the platform default charset, which is UTF-8 on Android, so
            // config.json is expected to be UTF-8.
            json = Charset.defaultCharset().decode(bb).toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the stream, and with it the channel, is closed
            // even when mapping or decoding threw.
            FileUtil2.closeQuietly(fis);
        }
        SkinPackage skinPackage = jsonParser.fromJson(json, SkinPackage.class);
        skinPackage.setDirPath(path);
        // Marks the row as a bundled default, and the path set next points the skin loader at the
        // bundled .skin file rather than a downloaded one.
        skinPackage.setDefault(true);
        skinPackage.setSkinPath(skinConfig.defaultSkinPath);

        return skinPackage;
    }

    /**
     * Passes the repository's package list straight to the caller, who subscribes and chooses the
     * scheduler.
     */
    public Observable<List<SkinPackage>> fetchSkinPackages() {
        return skinRepository.getPackages();
    }

    /**
     * Copies each selected bundled skin from assets into its default directory and builds one
     * package per successful copy. Configs whose copy fails are left out. An empty
     * selectedSkinBeans, for example when selectBestSkins has not run, yields an empty list.
     */
    private List<SkinPackage> scanDefaultSkinPackages() {
        List<SkinPackage> skinPackages = new ArrayList<>();
        for (int i = 0; i < selectedSkinBeans.size(); i++) {
            SkinConfig skinConfig = selectedSkinBeans.get(i);
            String defaultDirPath = skinConfig.defaultDirPath;
            File rootDir = new File(defaultDirPath);
            // The target directory is wiped first, so files left by an earlier copy do not mix
            // with the fresh assets. This also repairs a bundled skin whose files
            // removeSkinPackage deleted after a failed load.
            FileUtil2.deleteRecursively(rootDir);
            if (FileUtil3.copyAssets(skinConfig.dirName, defaultDirPath)) {
                skinPackages.add(createDefaultSkinPackage(skinConfig));
            }
        }
        return skinPackages;
    }


    /**
     * Directory of the repository's selected package. getHomeTabs calls it, so a package must have
     * been selected by initSkin or switchSkinPackage first.
     */
    private String getCurrentSkinDir() {
        return skinRepository.getSelectedPackage().getDirPath();
    }

    /**
     * Picks the startup package in the order user skin, then store skin, then first bundled
     * default, selects it, sets the layout flags and loads it. The emitter receives true once the
     * skin loads, and false if loading fails or no package could be found. Each path sends exactly
     * one value followed by onComplete.
     */
    private void initSkin(ObservableEmitter<Boolean> emitter) {
        SkinPackage skinPackage = getUserSkinPackage();
        if (skinPackage != null) {
            Logger2.info("initSkinPackage user skin id: %s", skinPackage.id);
        } else {
            skinPackage = getStoreSkinPackage();
            if (skinPackage != null) {
                Logger2.info("initSkinPackage store skin id: %s", skinPackage.id);
            } else {
                skinPackage = null;
            }
        }

        // A stored package whose directory is gone also falls back. For example, if the user
        // skin's row exists but its files were deleted, the bundled default is used; the stale row
        // itself is not removed here.
        if (skinPackage == null || !FileUtil2.fileExists(skinPackage.getDirPath())) {
            Logger2.info("initSkinPackage use default skin");
            List<SkinPackage> packages = scanDefaultSkinPackages();
            if (!packages.isEmpty()) {
                skinPackage = packages.get(0);
                // Only the first bundled package is persisted and used; the others from the scan
                // stay on disk but get no row.
                skinStore.insert(skinPackage);
            }
        }

        if (skinPackage != null) {
            skinRepository.setSelectedPackage(skinPackage);
            // The global flags follow the chosen package's layout type before its skin is loaded.
            // switchSkinPackage later compares the same two fields to decide between a live reload
            // and a restart.
            FeatureFlags.setLegacyMode(skinPackage.isTradition);
            FeatureFlags.setTrialMode(skinPackage.isTabsTradition);
            SkinPackage finalSkinPackage = skinPackage;
            // The same strategy value, Integer.MAX_VALUE - 1, is passed in switchSkinPackage. Both
            // callbacks below finish the emitter, so the Observable completes only when
            // SkinCompatManager reports back.
            SkinCompatManager.getInstance().load(skinPackage.getSkinPath(), new SkinCompatManager.SkinLoadCallback() {
                @Override
                public void onStart() {
                    Logger2.info("loadSkin onStart");
                }

                @Override
                public void onSuccess() {
                    Logger2.info("loadSkin onSuccess");
                    emitter.onNext(true);
                    emitter.onComplete();
                }

                @Override
                public void onFailed(String error) {
                    Logger2.info("loadSkin onFailed %s", error);
                    // A package that fails to load has its files and row removed in the
                    // background. When the bundled default fails, the next start recopies it,
                    // because scanDefaultSkinPackages wipes the directory and copies the assets
                    // again.
                    removeSkinPackage(finalSkinPackage);
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }, Integer.MAX_VALUE - 1);
        } else {
            emitter.onNext(false);
            emitter.onComplete();
        }
    }

    /**
     * Cold Observable: initSkin runs only when subscribed, on the subscriber's scheduler, and the
     * database, asset copy and file reads run there as well.
     */
    public Observable<Boolean> initSkinAsync() {
        return Observable.create(emitter -> initSkin(emitter));
    }

    /**
     * Parses config.json in dirPath just like createDefaultSkinPackage, but returns the parsed
     * object without setting any path or flag. applySkinDirectory uses only its two layout flags
     * and treats null as a broken package.
     */
    public SkinPackage readSkinPackage(String dirPath) {
        String json = null;
        FileInputStream fis = null;
        try {
            File configFile = new File(dirPath + "/config.json");
            fis = new FileInputStream(configFile);
            FileChannel fc = fis.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            json = Charset.defaultCharset().decode(bb).toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil2.closeQuietly(fis);
        }
        return jsonParser.fromJson(json, SkinPackage.class);
    }


    /**
     * Deletes the package directory and then its database row on an io thread, without waiting.
     * Errors reach the empty onError and are dropped, and the caller gets no result.
     */
    private void removeSkinPackage(SkinPackage skinPackage) {
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        FileUtil2.deletePath(skinPackage.getDirPath());
                        skinStore.deleteById(skinPackage.id);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Downloads the package zip into the cloud skin directory, using skinPackage.getName() as the
     * file name. The callback receives the unpacked directory, or "" on a rejected name, a
     * checksum mismatch, an unsafe id, a failed rename, an IOException or a download error.
     */
    private void downloadSkinPackage(SkinPackage skinPackage, DownloadCallback downloadListener) {
        String downloadUrl = skinPackage.url;
        Logger2.info("SkinPackage downloadSkinPackage start");
        File cloudSkinDir = new File(getCloudSkinDir());
        // The name becomes a file name inside the cloud directory, so it must be non-empty and
        // must stay inside that directory once resolved. For example, "../x" resolves to the
        // parent of cloud_skin_package and is rejected with "" before any download starts.
        if (TextUtils.isEmpty(skinPackage.getName())
                || !isInsideDir(cloudSkinDir, new File(cloudSkinDir, skinPackage.getName()))) {
            Logger2.error("SkinPackage downloadSkinPackage invalid name");
            skinPackage.setDirPath("");
            if (downloadListener != null) {
                downloadListener.onComplete("");
            }
            return;
        }
        // setPassIfAlreadyCompleted(false) makes an existing file with the same name be downloaded
        // again instead of reused. Progress callbacks are throttled to at most one per 100 ms.
        DownloadTask task = new DownloadTask.Builder(downloadUrl, getCloudSkinDir(), skinPackage.getName())
                .setMinIntervalMillisCallbackProcess(100).setPassIfAlreadyCompleted(false).build();
        task.enqueue(new DownloadListenerAdapter() {

            @Override
            protected void onConnectTrialStart(DownloadTask task) {
            }

            @Override
            protected void onConnectTrialEnd(DownloadTask task) {
            }

            @Override
            protected void onTaskStart(DownloadTask task) {
            }

            @Override
            public void onFetchStart(DownloadTask task, int blockIndex, long contentLength, long increaseBytes) {
            }

            @Override
            public void onFetchProgress(DownloadTask task, long currentOffset, long totalLength) {

            }

            @Override
            public void onTaskEnd(DownloadTask task, EndCause cause) {
            }

            // Runs on the download library's callback thread, so applySkinDirectory and everything
            // it calls start there as well.
            @Override
            protected void onTaskComplete(DownloadTask task) {
                Logger2.info("SkinPackage downloadSkinPackage downloaded");
                File zipFile = task.getFile();
                if (zipFile != null && zipFile.exists()) {
                    try {
                        // If the checksum does not match, the zip is deleted and the callback
                        // receives an empty directory.
                        if (Md5Util.verifyFile(zipFile.getPath(), skinPackage.md5)) {
                            Logger2.info("SkinPackage downloadSkinPackage check md5 success");
                            // Unpacked skins live in "<id>_<width>_<height>" beside the zip. The
                            // plain "<id>" directory is cleared as well, and both paths must stay
                            // inside the download directory, or the zip is deleted and the callback
                            // receives an empty directory.
                            File destDir = new File(zipFile.getParent() + "/" + skinPackage.id + "_" + skinPackage.width + "_" + skinPackage.height);
                            File oldDestDir = new File(zipFile.getParent() + "/" + skinPackage.id);
                            if (!isInsideDir(zipFile.getParentFile(), destDir)
                                    || !isInsideDir(zipFile.getParentFile(), oldDestDir)) {
                                Logger2.error("SkinPackage downloadSkinPackage invalid id");
                                FileUtil2.deletePath(zipFile.getPath());
                                if (downloadListener != null) {
                                    downloadListener.onComplete("");
                                }
                                return;
                            }
                            // Old copies are deleted before unpacking, so the rename below moves
                            // onto a fresh, empty directory rather than mixing files from two
                            // versions.
                            if (destDir.exists()) {
                                FileUtil2.deleteRecursively(destDir);
                            }
                            if (oldDestDir.exists()) {
                                FileUtil2.deleteRecursively(oldDestDir);
                            }
                            // A failure here is only logged; if the rename below fails, the
                            // callback receives an empty directory.
                            if (!destDir.mkdirs()) {
                                Logger2.error("SkinPackage downloadSkinPackage mkdirs failed");
                            }

                            // the first unpacked entry becomes the skin directory
                            List<File> skinFiles = ZipUtils2.unzipFile(zipFile.getPath(), zipFile.getParent());
                            File skinFile = skinFiles.get(0);
                            boolean renamed = skinFile.renameTo(destDir);
                            if (!renamed) {
                                Logger2.error("SkinPackage downloadSkinPackage rename failed");
                            }

                            if (downloadListener != null) {
                                Logger2.info("SkinPackage downloadSkinPackage onComplete");
                                downloadListener.onComplete(renamed ? destDir.getPath() : "");
                            }
                        } else if (downloadListener != null) {
                            downloadListener.onComplete("");
                        }
                        // Reached after both a checksum match and a mismatch, so only the unpacked
                        // directory stays on disk and the zip never does.
                        FileUtil2.deletePath(zipFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        FileUtil2.deletePath(zipFile.getPath());
                        if (downloadListener != null) {
                            downloadListener.onComplete("");
                        }
                    }
                }
            }

            // A failed download reports "", which applySkinDirectory turns into error 20000021 and
            // needReStart(false).
            @Override
            protected void onTaskError(DownloadTask task, Exception e) {
                Logger2.error("SkinPackage downloadSkinPackage failed");
                downloadListener.onComplete("");
            }
        });
        // Runs right after enqueue, before the download ends, so the package's directory reads as
        // "" until applySkinDirectory sets it from the callback result.
        skinPackage.setDirPath("");
    }


    /**
     * Has a trailing slash and is under the app's private files directory. Every downloaded zip
     * and unpacked skin lives here, and clearSkinCache deletes it as a whole.
     */
    private String getCloudSkinDir() {
        return application.getFilesDir().getPath() + "/cloud_skin_package/";
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the check. The
     * separator added to the base keeps "/files/cloud" from matching "/files/cloud2/x", and
     * baseDir itself counts as outside because its path lacks that separator. A failure to resolve
     * either path returns false.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On an io thread, saves the new package and, if asked, clears the user flag on the currently
     * selected one. A live reload happens only when both layout flags match the current package;
     * in that case the package is selected, the home tabs are rebuilt and the skin is loaded. A
     * layout change only saves the row and sends needReStart(true), so the repository still holds
     * the old package until the app restarts and initSkin runs.
     */
    private void switchSkinPackage(SkinPackage skinPackage, boolean clearUserSelectedSkin) {
        Logger2.info("SkinPackage switchSkinPackage %s", skinPackage.getId());
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The new row is saved before the comparison, so even the restart branch
                        // leaves it in the database for initSkin to find on the next start.
                        skinStore.insert(skinPackage);
                        SkinPackage selectedSkinPackage = skinRepository.getSelectedPackage();
                        if (clearUserSelectedSkin) {
                            selectedSkinPackage.setUserSelected(false);
                            skinStore.insert(selectedSkinPackage);
                        }
                        // a different layout type needs an app restart instead of a live reload
                        if (selectedSkinPackage.isTradition == skinPackage.isTradition &&
                                selectedSkinPackage.isTabsTradition == skinPackage.isTabsTradition) {
                            skinRepository.setSelectedPackage(skinPackage);
                            // The tab cache is rebuilt from the new directory before the skin
                            // finishes loading. Code that reads tabs during the load already sees
                            // the new templates.
                            getHomeTabs(true);
                            SkinCompatManager.getInstance().load(skinPackage.getSkinPath(), new SkinCompatManager.SkinLoadCallback() {
                                @Override
                                public void onStart() {
                                    Logger2.info("loadSkin onStart");
                                }

                                @Override
                                public void onSuccess() {
                                    Logger2.info("loadSkin onSuccess");
                                    // Posting a holder with null tells EventBus subscribers that
                                    // the skin changed. needReStart(false) follows on both success
                                    // and failure, so the caller always hears that no restart is
                                    // needed.
                                    EventBus.getDefault().post(new TemplateBeanHolder(null));
                                    if (skinCallback != null) {
                                        skinCallback.onSkinSelected(skinPackage);
                                    }
                                    if (restartListener != null) {
                                        restartListener.needReStart(false);
                                    }
                                }

                                @Override
                                public void onFailed(String error) {
                                    Logger2.info("loadSkin onFailed %s", error);
                                    if (skinCallback != null) {
                                        skinCallback.onSkinError(20000022);
                                    }
                                    if (restartListener != null) {
                                        restartListener.needReStart(false);
                                    }
                                }
                            }, Integer.MAX_VALUE - 1);

                        } else {
                            if (restartListener != null) {
                                restartListener.needReStart(true);
                            }
                        }
                    }

                    // Sends the same error code and the same needReStart(false) as a failed skin
                    // load.
                    @Override
                    public void onError(Throwable e) {
                        if (skinCallback != null) {
                            skinCallback.onSkinError(20000022);
                        }
                        if (restartListener != null) {
                            restartListener.needReStart(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Downloads the package and feeds the resulting directory, or "", into applySkinDirectory with
     * the same flags. Everything after the download runs on the download callback thread.
     */
    private void applyRemoteSkin(SkinPackage skinPackage, boolean isStore, boolean isServerChange) {
        downloadSkinPackage(skinPackage, path -> {
            applySkinDirectory(skinPackage, isStore, isServerChange, path);
        });
    }


    /**
     * Finishes a remote apply. An empty dir means failure and gives error 20000021 plus
     * needReStart(false). Otherwise it finds the .skin file, copies the layout flags from
     * config.json and marks the package as store or user. It then hands over to switchSkinPackage,
     * with isServerChange deciding whether the old selection loses its user flag.
     */
    private void applySkinDirectory(SkinPackage skinPackage, boolean isStore, boolean isServerChange, String dir) {
        if (TextUtils.isEmpty(dir)) {
            // download failed
            if (skinCallback != null) {
                skinCallback.onSkinError(20000021);
            }
            if (restartListener != null) {
                restartListener.needReStart(false);
            }
            return;
        }
        skinPackage.setDirPath(dir);
        File skinDir = new File(dir + "/skin");
        // Every name ending in ".skin" overwrites the path, so if the folder holds several, the
        // last one in listFiles order wins, and that order is not fixed. If there are none,
        // skinPath keeps whatever the server response held.
        if (skinDir.exists() && skinDir.length() > 0) {
            File[] listFiles = skinDir.listFiles();
            if (listFiles != null) {
                for (File skinFile : listFiles) {
                    String name = skinFile.getName();
                    if (name.endsWith(".skin")) {
                        skinPackage.setSkinPath(skinFile.getAbsolutePath());
                    }
                }
            }
        }
        SkinPackage skinPackage1 = readSkinPackage(dir);
        if (skinPackage1 == null) {
            if (skinCallback != null) {
                skinCallback.onSkinError(20000021);
            }
            if (restartListener != null) {
                restartListener.needReStart(false);
            }
            return;
        }
        // The layout flags come from the unpacked config.json, not from the server response. These
        // are the values switchSkinPackage compares to choose between a live reload and a restart.
        skinPackage.isTradition = skinPackage1.isTradition;
        skinPackage.isTabsTradition = skinPackage1.isTabsTradition;
        if (isStore) {
            skinPackage.setStoreConfig(true);
        } else {
            skinPackage.setUserSelected(true);
        }
        // selectSkinPackage passes true here, so a user's pick clears the old selection's user
        // flag. The sync paths pass false and leave it set.
        switchSkinPackage(skinPackage, isServerChange);
    }

    /**
     * Applies a skin the user picked. A package already on disk is switched to at once; otherwise
     * it is fetched by id and downloaded. The listener is stored in skinCallback, so later sync
     * flows report to it too. Failures to fetch report 20000022, and download or config failures
     * later report 20000021 through applySkinDirectory.
     */
    public void selectSkinPackage(SkinPackage skinPackage, SkinSelectListener listener) {
        skinCallback = listener;
        if (skinPackage.isExist()) {
            skinPackage.setUserSelected(true);
            switchSkinPackage(skinPackage, true);
            return;
        }
        skinRepository.fetchPackage(skinPackage.id).subscribeOn(Schedulers.io())
                .subscribe(new Observer<SkinPackageGetResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SkinPackageGetResponse response) {
                        // A response that is not OK is reported to the listener as an error.
                        if (response.isOK()) {
                            Logger2.info("SkinPackage get selected skin success");
                            // The package object from the server response is applied, not the one
                            // passed in, so the server's md5, url and name drive the download.
                            applyRemoteSkin(response.skin_group, false, true);
                        } else if (listener != null) {
                            listener.onSkinError(20000022);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.error(t, "SkinPackage get selected skin error");
                        if (listener != null) {
                            listener.onSkinError(20000022);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    /**
     * Which DAO query answers depends on FeatureFlags.isDebugFlag(). initSkin, syncUserSkin and
     * clearUserSkin all go through this method, so they agree on which row is the user skin.
     */
    private SkinPackage getUserSkinPackage() {
        return FeatureFlags.isDebugFlag() ?
                skinStore.getLatestSkinPackage() : skinStore.getOldestSkinPackage();
    }

    /**
     * Uses the same flag switch as getUserSkinPackage. initSkin, syncStoreSkin and clearUserSkin
     * read the store skin only through here.
     */
    private SkinPackage getStoreSkinPackage() {
        return FeatureFlags.isDebugFlag() ?
                skinStore.getActiveSkinPackage() : skinStore.getPendingSkinPackage();
    }

    /**
     * Used when the store skin is gone or does not match the screen orientation. switchSkinPackage
     * is then called with its result, so the query must find a row, such as the bundled package
     * initSkin inserts.
     */
    private SkinPackage getDefaultSkinPackage() {
        return FeatureFlags.isDebugFlag() ?
                skinStore.getDefaultSkinPackage() : skinStore.getFirstSkinPackage();
    }


    /**
     * Returns the cached tab list and rebuilds it from the selected skin's directory when nothing
     * is cached or clear is true. For example, a second call with clear = false returns the same
     * list object without touching disk.
     */
    public List<TemplateInfo> getHomeTabs(boolean clear) {
        if (homeTabs == null || clear) {
            String currentSkinDir = getCurrentSkinDir();
            homeTabs = homeTabProvider.loadTemplates(currentSkinDir);
        }
        Logger2.info("getHomeTabs %s", homeTabs.size());
        return homeTabs;
    }

    public List<TemplateInfo> getHomeTabs() {
        return getHomeTabs(false);
    }

    /**
     * Computes the screen ratio and keeps the candidate configs whose ratio is the smallest one
     * not below it, or the largest one if none qualifies. The ratio used is stored in
     * AppConfig.aspectRatio. With isDefaultEnabled, the sdm_* set is used, and the ratio may first
     * be inverted: on an old player device only when the screen is landscape and the debug flag is
     * set, otherwise whenever the screen is portrait. Each call appends to selectedSkinBeans
     * without clearing it.
     */
    public void selectBestSkins() {
        float height = ScreenUtil.getScreenHeight(application);
        float width = ScreenUtil.getScreenWidth(application);
        float ratio = width / height;

        List<SkinConfig> skinBeans = new ArrayList<>();
        if (FeatureFlags.isDefaultEnabled()) {
            if (FeatureFlags.isOldPlayerDevice() ? width > height && FeatureFlags.isDebugFlag() : !(width > height)) {
                ratio = height / width;
            }
            skinBeans.add(skinBeansByName.get("sdm_5_4.skin"));
            skinBeans.add(skinBeansByName.get("sdm_4_3.skin"));
            skinBeans.add(skinBeansByName.get("sdm_8_5.skin"));
            skinBeans.add(skinBeansByName.get("sdm_5_3.skin"));
            skinBeans.add(skinBeansByName.get("sdm_1024_600.skin"));
            skinBeans.add(skinBeansByName.get("sdm_16_9.skin"));
        } else {
            skinBeans.add(skinBeansByName.get("server.skin"));
            skinBeans.add(skinBeansByName.get("server_port.skin"));
        }
        AppConfig.aspectRatio = ratio;

        // pick the closest skin ratio not below the screen ratio, else the largest one
        float minDiffRatio = ratio;
        float selectedRatio = 0f;
        for (SkinConfig skinBean : skinBeans) {
            if (skinBean.ratio >= ratio) {
                if (skinBean.ratio - ratio < minDiffRatio) {
                    minDiffRatio = skinBean.ratio - ratio;
                    selectedRatio = skinBean.ratio;
                }
            }
        }
        // Worked cases with the sdm set: 1920x1080 gives 1.7778 and matches 16/9 exactly, because
        // both are the same correctly rounded float. 1280x1024 gives 1.25, which is 5/4. 1366x768
        // gives 1.7786 and 2560x1080 gives 2.37; both are above every candidate, so this fallback
        // chooses 16/9.
        if (selectedRatio == 0f) {
            for (SkinConfig skinBean : skinBeans) {
                if (skinBean.ratio > selectedRatio) {
                    selectedRatio = skinBean.ratio;
                }
            }
        }
        // Matches by float equality against the chosen value. Every selected candidate shares that
        // exact ratio, and each candidate list here has one config per ratio.
        for (SkinConfig skinBean : skinBeans) {
            if (skinBean.ratio == selectedRatio) {
                selectedSkinBeans.add(skinBean);
            }
        }
    }

    /**
     * Stores the listener, then checks the stored user skin against the server. Error code
     * 20010102 deletes its row and files and falls through to syncStoreSkin. An OK response with a
     * different md5 downloads and applies the new version as a user skin. Any other response, or a
     * request error, ends with needReStart(false). With no user skin, the store skin is synced
     * instead.
     */
    public void syncUserSkin(RestartListener listener) {
        restartListener = listener;
        SkinPackage userSkinPackage = getUserSkinPackage();
        if (userSkinPackage != null) {
            skinRepository.fetchPackage(userSkinPackage.id).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<SkinPackageGetResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SkinPackageGetResponse response) {
                            // 20010102: the skin no longer exists on the server
                            if (20010102 == response.getErrcode()) {
                                Logger2.info("SkinPackage user skin deleted");
                                skinStore.deleteById(userSkinPackage.id);
                                FileUtil2.deletePath(userSkinPackage.getDirPath());
                                syncStoreSkin();
                            } else if (response.isOK() && !TextUtils.equals(userSkinPackage.md5, response.skin_group.md5)) {
                                Logger2.info("SkinPackage user skin update");
                                applyRemoteSkin(response.skin_group, false, false);
                            } else {
                                Logger2.info("SkinPackage user skin no update");
                                if (restartListener != null) {
                                    restartListener.needReStart(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Logger2.error(t, "SkinPackage user skin get error");
                            if (restartListener != null) {
                                restartListener.needReStart(false);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Logger2.info("SkinPackage no user skin");
            syncStoreSkin();
        }
    }

    /**
     * Null is stored as "", so syncStoreSkin always passes a non-null id to fetchPackage.
     */
    public void setStoreSkinId(String id) {
        storeSkinId = id == null ? "" : id;
    }

    /**
     * Checks the store skin named by storeSkinId against the local store row. Code 20010102
     * removes a local store skin and switches to the default. An OK response with a new md5
     * downloads it, unless its orientation fails the build check. No change, or a request error,
     * ends with needReStart(false).
     */
    public void syncStoreSkin() {
        SkinPackage storeSkinPackage = getStoreSkinPackage();
        skinRepository.fetchPackage(storeSkinId).subscribeOn(Schedulers.io())
                .subscribe(new Observer<SkinPackageGetResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SkinPackageGetResponse response) {
                        // The server answers 20010102 when it has no store skin for this id. A
                        // local store row is then deleted with its files, and the default package
                        // takes over without clearing any user flag.
                        if (20010102 == response.getErrcode()) {
                            Logger2.info("SkinPackage no store skin");
                            if (storeSkinPackage != null) {
                                Logger2.info("SkinPackage store skin deleted");
                                skinStore.deleteById(storeSkinPackage.id);
                                FileUtil2.deletePath(storeSkinPackage.getDirPath());
                                switchSkinPackage(getDefaultSkinPackage(), false);
                            } else {
                                if (restartListener != null) {
                                    restartListener.needReStart(false);
                                }
                            }
                        } else {
                            if (response.isOK() && (storeSkinPackage == null ||
                                    !TextUtils.equals(storeSkinPackage.md5, response.skin_group.md5))) {
                                Logger2.info("SkinPackage store skin update");
                                // A landscape server skin, width greater than height, is rejected
                                // under the debug flag, and a portrait one under a release build.
                                // With neither flag set, any orientation is accepted. A rejected
                                // skin that has a local predecessor also drops that predecessor
                                // and returns to the default.
                                if ((FeatureFlags.isDebugFlag() && response.skin_group.width > response.skin_group.height) ||
                                        (FeatureFlags.isReleaseBuild() && response.skin_group.width < response.skin_group.height)) {
                                    Logger2.info("SkinPackage store skin width and height don't match device direction");
                                    if (storeSkinPackage != null) {
                                        Logger2.info("switch to default skin ");
                                        skinStore.updateStatus(storeSkinPackage.id, storeSkinPackage.width, storeSkinPackage.height);
                                        FileUtil2.deletePath(storeSkinPackage.getDirPath());
                                        switchSkinPackage(getDefaultSkinPackage(), false);
                                    } else {
                                        Logger2.info("needn't update ");
                                        if (restartListener != null) {
                                            restartListener.needReStart(false);
                                        }
                                    }
                                } else {
                                    // The old store skin's files are removed and its status
                                    // updated before the new one is downloaded. If the download
                                    // then fails, the old local copy is already gone.
                                    if (storeSkinPackage != null) {
                                        skinStore.updateStatus(storeSkinPackage.id, storeSkinPackage.width, storeSkinPackage.height);
                                        FileUtil2.deletePath(storeSkinPackage.getDirPath());
                                    }
                                    SkinPackage skinPackage = response.skin_group;
                                    skinPackage.setStoreConfig(true);
                                    applyRemoteSkin(skinPackage, true, false);
                                }
                            } else {
                                Logger2.info("SkinPackage store skin no update");
                                if (restartListener != null) {
                                    restartListener.needReStart(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.error(t, "SkinPackage store skin get error");
                        if (restartListener != null) {
                            restartListener.needReStart(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On an io thread, empties the skin table and deletes the whole cloud download directory. The
     * bundled default directories and the skin currently loaded in memory are left as they are.
     */
    public void clearSkinCache() {
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        skinStore.clear();
                        FileUtil2.deletePath(getCloudSkinDir());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * On an io thread, drops the user flag from the selected package if it has one, and switches
     * to the store skin, or else the default, when that is a different package. A selected package
     * without the user flag is left untouched. Matching ids only save the cleared flag.
     */
    public void clearUserSkin() {
        Logger2.info("SkinPackage close room to clearUserSkin");
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        SkinPackage skinPackage = skinRepository.getSelectedPackage();
                        if (skinPackage != null && skinPackage.isUserSelected()) {
                            skinPackage.setUserSelected(false);
                            skinStore.insert(skinPackage);
                            SkinPackage storeSkinPackage = getStoreSkinPackage();
                            if (storeSkinPackage == null) {
                                storeSkinPackage = getDefaultSkinPackage();
                            }
                            // Comparing by id avoids reloading the skin that is already shown when
                            // the store skin and the user pick are the same package.
                            if (!TextUtils.equals(skinPackage.getId(), storeSkinPackage.getId())) {
                                Logger2.info("SkinPackage close room switch skin %s", storeSkinPackage.getId());
                                switchSkinPackage(storeSkinPackage, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * true means the new package's layout flags differ from the current one's and only a restart
     * applies them. false means the flow ended, whether it succeeded, found nothing to do or
     * failed.
     */
    public interface RestartListener {
        void needReStart(boolean restart);
    }

    /**
     * Error codes sent here: 20000021 when a download, unpack or config.json read fails, and
     * 20000022 when fetching the package or loading the skin fails.
     */
    public interface SkinSelectListener {
        void onSkinSelected(SkinPackage skinPackage);

        void onSkinError(int code);
    }

    /**
     * dir is the unpacked skin directory on success and "" on every failure path that reports
     * back.
     */
    public interface DownloadCallback {
        void onComplete(String dir);
    }

    /**
     * Flows that are still running see null afterwards and skip their needReStart calls.
     */
    public void clearRestartListener() {
        restartListener = null;
    }
}
