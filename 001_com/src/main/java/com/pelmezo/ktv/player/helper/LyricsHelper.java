/*
 * Fetches a rule file for lyric credit-line filtering and passes its path to CreditLineFilter. The
 * singleton sets up a download service once with fixed request parameters. loadLyricsNewRules asks
 * the service for the current rule URL on an IO thread and reuses the stored file when its name
 * matches the URL's file name; otherwise it downloads the file into the app cache. It then records
 * the file's path in SharedPreferences and deletes the previously recorded file.
 * setLocalLyricsRulePath skips the network entirely.
 */
package com.pelmezo.ktv.player.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmezo.android.stb.util.http.HttpDownloadHelper;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.KeyValuePair;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.ktv.CreditLineFilter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LyricsHelper {
    private static class LazyHolder {
        private static final LyricsHelper INSTANCE = new LyricsHelper();
    }

    public static LyricsHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static final String BASE_URL = "http://lyrics.service.example";

    private HttpDownloadHelper<LyricsHttpService> httpDownloadHelper;
    private LyricsHttpService service;
    private String ruleDir = null;
    private SharedPreferences sp = null;

    /**
     * Preference key for the path of the last used rule file; it is the only key kept, because the
     * preferences are cleared before each write.
     */
    private static final String NOSIEFILE = "noiseFile";

    private LyricsHelper() {
        init();
    }

    private void init() {
        // These parameters go to HttpDownloadHelper together with the base URL, and that helper
        // decides how they are attached to requests.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("op", "getallmusicfile");
        params.put("depot", "0");
        params.put("musictype", "24");
        params.put("linkzip", "0");

        httpDownloadHelper = new HttpDownloadHelper<LyricsHttpService>(BASE_URL, LyricsHttpService.class, params);
        // If this yields null, loadLyricsNewRules logs an error and returns without doing
        // anything.
        service = httpDownloadHelper.getService();
    }

    private boolean isFileExist(String filePath) {
        File configFile = new File(filePath);

        return configFile.exists();
    }

    /**
     * Only the file-name part of the URL is compared with the local file's name, so a new file
     * published under the same name is not downloaded again.
     */
    private boolean isUrlAndFileSameName(String url, File file) {
        String urlFileName = StringUtil.getUrlFileName(url);
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        if(urlFileName.equals(file.getName())) {
            return true;
        }

        return false;
    }

    public void loadLyricsNewRules(Context context) {
        if (service == null) {
            Logger.error("load rules failed!! LyricsHttpService is null!");
            return;
        }

        if (context == null) {
            Logger.error("Error! context is null!!");
            return;
        }

        // The cache directory and preferences come from the first non-null context and are kept
        // for later calls.
        if (TextUtils.isEmpty(ruleDir)) {
            ruleDir = context.getCacheDir().getAbsolutePath() + "/lyrics/rule";

            context.getSharedPreferences("lyricRule", Context.MODE_PRIVATE);
        }

        if (sp == null) {
            sp = context.getSharedPreferences("lyricRule", Context.MODE_PRIVATE);
        }

        // download the rule file unless a cached file with the same name already exists
        service.loadRules()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<LyricRuleInfo, ObservableSource<KeyValuePair<String, String>>>() {

                    @Override
                    public ObservableSource<KeyValuePair<String, String>> apply(LyricRuleInfo lyricRuleInfo) throws Exception {
                        if (null == lyricRuleInfo) {
                            throw new Exception("load lyrics rule info failed! lyricRuleInfo is null");
                        }

                        // Both the literal status "OK" and a non-empty result URL are required; an
                        // exception thrown here ends the stream in onError, which only prints the
                        // stack trace.
                        if (!"OK".equals(lyricRuleInfo.msg) || TextUtils.isEmpty(lyricRuleInfo.result)) {
                            throw new Exception("lyrics rule info state error! " + lyricRuleInfo.toString());
                        }

                        String lyricsNewRuleUrl = lyricRuleInfo.result;
                        KeyValuePair<String, String> lyricsNewRuleInfo = null;

                        String noiseFilePath = sp.getString(NOSIEFILE, "");
                        File noiseFile = new File(noiseFilePath);
                        // Example: a URL ending in rules_v2.txt and a stored path whose file is
                        // named rules_v2.txt skip the download and emit the stored path directly.
                        if(noiseFile.exists() && isUrlAndFileSameName(lyricsNewRuleUrl, noiseFile)) {
                            lyricsNewRuleInfo = new KeyValuePair<String, String>(lyricsNewRuleUrl, noiseFile.getAbsolutePath());
                            return Observable.just(lyricsNewRuleInfo);
                        }

                        // The emitted pair carries the URL as key and the local path as value;
                        // onNext treats an empty value as a failed download.
                        return httpDownloadHelper.downloadFile(ruleDir, lyricsNewRuleUrl);
                    }
                })
                .subscribe(new Observer<KeyValuePair<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(KeyValuePair<String, String> result) {
                        if (TextUtils.isEmpty(result.getValue())) {
                            Logger.error("Download url failed:" + result.getKey());
                            return;
                        }

                        String noiseFilePath = sp.getString(NOSIEFILE, "");
                        File noiseFile = new File(noiseFilePath);
                        File rulefile = new File(result.getValue());

                        // The old file is deleted and the preference replaced only when the rule
                        // path differs from the stored one. commit writes synchronously on
                        // whichever thread delivers onNext, since no observeOn is applied.
                        if(!noiseFile.getAbsolutePath().equals(rulefile.getAbsolutePath())) {
                            if(noiseFile.exists()) {
                                noiseFile.delete();
                            }

                            SharedPreferences.Editor spEditer = sp.edit();
                            spEditer.clear();
                            spEditer.putString(NOSIEFILE, rulefile.getAbsolutePath());
                            spEditer.commit();
                        }

                        // Runs for both the cached and the freshly downloaded file, so the filter
                        // always gets the current rule file.
                        CreditLineFilter.ignoreLine(rulefile.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setLocalLyricsRulePath(String path) {
        // Lets a caller supply a rule file directly, with no download or preference bookkeeping.
        CreditLineFilter.ignoreLine(path);
    }
}
