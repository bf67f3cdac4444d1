/*
 * Reads the home templates from a files directory and refreshes the global style settings.
 * loadTemplates lists the "template" subdirectory, skips names starting with a dot, sorts the
 * entries and parses each entry's index.html through TemplateParser, keeping only templates whose
 * hidden flag is false. It then replaces AppConfig.styleBean and AppConfig.colorStyleBean from
 * style.json and colorStyle.json through ConfigStore, or with fresh default beans when a file is
 * absent. Those static fields are rewritten on every call.
 */
package com.belbevio.muse.desktop.feature.template;

import android.app.Application;

import com.belbevio.muse.common.bean.GlobalColorStyleBean;
import com.belbevio.muse.common.bean.GlobalStyleBean;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TemplateLoader {
    private TemplateParser reader;
    private ConfigStore gsonHelper;

    public TemplateLoader(ConfigStore gsonHelper, Application context) {
        this.gsonHelper = gsonHelper;
        this.reader = new TemplateParser(context);
    }

    /**
     * 载入首页模板
     */
    private TemplateInfo parseTemplate(File templateFile) {
        return reader.parseTemplate(templateFile);
    }

    private static boolean isVisibleFile(File dir, String name) {
        return !name.startsWith(".");
    }

    /**
     * 载入目录下的模板列表，并读取全局样式配置
     */
    public List<TemplateInfo> loadTemplates(String filesDirPath) {
        List<TemplateInfo> arr = new ArrayList<>();
        TemplateInfo template;
        File dir = new File(filesDirPath + "/template");

        if (dir.isDirectory()) {
            // If listing fails, listFiles returns null, and Arrays.asList then throws
            // NullPointerException.
            final File[] files = dir.listFiles(TemplateLoader::isVisibleFile);
            final List<File> fileArr = Arrays.asList(files);
            // File sorts by pathname text, so "10_a" comes before "2_b". The list is backed by the
            // array, so sorting it in place works.
            Collections.sort(fileArr);
            for (File file : fileArr) {
                // Every entry is treated as a directory: a plain file "a.txt" yields the path
                // "a.txt/index.html".
                template = parseTemplate(new File(file.getPath() + File.separator + "index.html"));
                // The parser result is dereferenced directly, so it must not be null.
                if (!template.isHidden()) {
                    arr.add(template);
                }
            }
        }

        if (FileUtil2.fileExists(filesDirPath + "/style.json")) {
            // The file is read as UTF-8 before JSON parsing.
            AppConfig.styleBean = gsonHelper.fromJson(FileUtil2.readFileUtf8(filesDirPath + "/style.json"),
                    GlobalStyleBean.class);
        } else {
            AppConfig.styleBean = new GlobalStyleBean();
        }

        if (FileUtil2.fileExists(filesDirPath + "/colorStyle.json")) {
            AppConfig.colorStyleBean = gsonHelper.fromJson(FileUtil2.readFileUtf8(filesDirPath + "/colorStyle.json"),
                    GlobalColorStyleBean.class);
        } else {
            AppConfig.colorStyleBean = new GlobalColorStyleBean();
        }

        return arr;
    }

}
