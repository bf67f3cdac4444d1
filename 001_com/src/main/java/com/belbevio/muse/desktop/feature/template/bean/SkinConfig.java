/*
 * Holds the paths and settings for one skin, filled once by SkinConfigBuilder. The builder
 * collects a directory name, skin name, color index, ratio and default skin name. build() then
 * derives all four paths from the directory name, the skin name and the Context's files directory,
 * and copies everything into a new SkinConfig. withDirName and withSkinName must be called before
 * build, because a field that is still null joins the paths as the text "null". The fields are
 * public and not final, so any holder can change them later.
 */
package com.belbevio.muse.desktop.feature.template.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huiaichang.sdm.desktop.R;

public final class SkinConfig {

    public String dirName;
    public String skinName;
    public String skinPath;
    public String defaultDirPath;
    public String defaultSkinPath;
    public String filesDirPath;
    public int colorIndex;
    public String defaultSkinName;
    public float ratio;


    private SkinConfig(SkinConfigBuilder builder) {
        dirName = builder.dirName;
        skinName = builder.skinName;
        // Unlike the other paths, skinPath is relative: it does not start with the files
        // directory.
        skinPath = builder.dirFilePath;
        filesDirPath = builder.filesPath;
        defaultDirPath = builder.defaultDirPath;
        defaultSkinPath = builder.defaultSkinPath;
        colorIndex = builder.colorIndex;
        defaultSkinName = builder.defaultSkinName;
        ratio = builder.ratio;
    }


    public static final class SkinConfigBuilder {
        String dirName;

        String skinName;
        String dirFilePath;
        String filesPath;
        String defaultDirPath;
        String defaultSkinPath;
        int colorIndex;
        String defaultSkinName;
        float ratio;
        /**
         * Used only inside build, for the files directory and the fallback skin name.
         */
        Context context;

        public SkinConfigBuilder(Context context) {
            this.context = context;
        }

        public SkinConfigBuilder withRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public SkinConfigBuilder withColorIndex(int colorIndex) {
            this.colorIndex = colorIndex;
            return this;
        }

        public SkinConfigBuilder withSkinName(String skinName) {
            this.skinName = skinName;
            return this;
        }

        public SkinConfig build() {
            // With dirName "home", skinName "blue" and files directory F, the results are
            // "home/skin/blue", "F/home", "F/home_default" and "F/home_default/skin/blue".
            dirFilePath = dirName + "/skin/" + skinName;
            filesPath = context.getFilesDir().getPath() + "/" + dirName;
            defaultDirPath = context.getFilesDir().getPath() + "/" + dirName + "_default";
            defaultSkinPath = context.getFilesDir().getPath() + "/" + dirName + "_default" + "/skin/" + skinName;
            // A null or empty default name is replaced by the skin_ott_default string resource.
            if (TextUtils.isEmpty(defaultSkinName)) {
                defaultSkinName = context.getString(R.string.skin_ott_default);
            }
            return new SkinConfig(this);
        }

        /**
         * The value is used as a single directory name joined into every derived path, despite the
         * parameter's name.
         */
        public SkinConfigBuilder withDirName(String dirPath) {
            this.dirName = dirPath;
            return this;
        }

        public SkinConfigBuilder withDefaultSkinName(String skinName) {
            defaultSkinName = skinName;
            return this;
        }
    }
}
