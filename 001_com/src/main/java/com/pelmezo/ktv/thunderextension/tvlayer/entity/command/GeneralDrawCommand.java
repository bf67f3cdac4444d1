/*
 * Assembles a drawing command for a TV layer through a fluent Builder: builder(layerName) starts
 * it, section and element calls fill a list of named sections with colour blocks, pictures, QR
 * codes and text boxes, and build() finalises and returns the command. The builder keeps one open
 * section and at most one open text box. A text box stays editable through the text* setters until
 * the next element, a new section or build() closes it and appends it to its section. Each element
 * call goes through preAddNewElement, which also opens the DEFAULT section when none is open.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.entity.command;

import android.text.TextUtils;
import android.view.Gravity;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.BoundedInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.ColorInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.DrawCommonInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.DrawListInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.ImageDisplayInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.PictureInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.QRCodeSource;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.TextInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 绘画指令。可用于绘制文字、图片、色块等。
 */
public class GeneralDrawCommand extends BaseCommandInfo {
    /**
     * Section name used when an element or build() needs a section and none is open; since section
     * names must be unique, it can be opened only once per builder.
     */
    public static final String DEFAULT_SECTION_NAME = "DEFAULT";
    /**
     * The Builder creates this object and keeps its own reference to it, so every builder call
     * edits this instance directly.
     */
    public GeneralDrawRequest  request;

    /**
     * Fails fast on a null layer, because otherwise build() would reject it only at the end; the
     * opt still has to be set before build().
     */
    public static Builder builder(String layerName) {
        if (layerName == null) {
            throw new NullPointerException("layer must be given");
        }
        return new Builder().layer(layerName);
    }

    /**
     * 操作，取值见{@link GeneralDrawCommand.Operations}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationsDef {
    }

    /**
     * String values for the request opt; show() and hide() set two of them, while PAUSE and RESUME
     * can only be set through opt().
     */
    public static final class Operations {
        private Operations() {
        }

        public static final String SHOW   = "show";
        public static final String HIDE   = "hide";
        public static final String PAUSE  = "pause";
        public static final String RESUME = "resume";
    }

    /**
     * Request body: target layer, ordered sections, operation, and an id that build() fills in.
     */
    public static class GeneralDrawRequest {
        public String           layer;
        public List<DrawListInfo> sections;
        public String           opt;
        public Long             id;
    }

    public static class Builder {

        /**
         * build() returns this same instance, so builder calls made after build() still change it.
         */
        private final GeneralDrawCommand command  = new GeneralDrawCommand();
        private final GeneralDrawRequest request;
        private final List<DrawListInfo> sections;
        /**
         * Section currently receiving elements; it is added to sections only when closed, so it is
         * not in that list while open.
         */
        private       DrawListInfo mCurrentSection;
        /**
         * Text box under construction; it is in no list until closeTextBuild appends it to the
         * open section.
         */
        private       TextInfo     mCurText;
        /**
         * Static, so ids grow across all builders in the process; the first successful build()
         * gets 1.
         */
        private static AtomicLong id = new AtomicLong(0);

        /**
         * Sets the defaults GENERAL and TV, and makes sections the same list object as
         * request.sections, so closed sections land directly in the request.
         */
        private Builder() {
            this.command.command = "GENERAL";
            this.command.display = "TV";
            this.request = new GeneralDrawRequest();
            this.command.request = this.request;
            this.sections = this.request.sections = new ArrayList<>();
        }

        /**
         * 添加一个动画图片
         *
         * @param x
         * @param y
         * @param w
         * @param h
         * @param path 本地文件路径
         * @return 当前builder
         */
        public Builder addAnimatePicture(int x, int y, int w, int h, String path,
                                         int repeatCount, boolean hideOnEnd,
                                         boolean useCallback) {
            // Same as the full addPicture with no mask, FIT_XY scaling (which needs no gravity)
            // and scale 1.
            return this.addPicture(x, y, w, h, path, null, repeatCount, hideOnEnd,
                                   useCallback, ImageDisplayInfo.FIT_XY, null, 1);
        }

        /**
         * 添加一个色块
         *
         * @param x
         * @param y
         * @param w
         * @param h
         * @param color 背景色
         * @return 当前builder
         */
        public Builder addColor(int x, int y, int w, int h, int color) {
            // Closes any open text box first, so the text keeps its place before this block in the
            // section list.
            this.preAddNewElement();

            ColorInfo el = new ColorInfo(color);
            el.x = x;
            el.y = y;
            el.w = w;
            el.h = h;
            this.mCurrentSection.list.add(el);

            return this;
        }

        public Builder addCommonInfo(DrawCommonInfo builtInfo) {
            // A null element is ignored and, unlike the other add calls, does not close the open
            // text box.
            if (builtInfo == null) {
                return this;
            }
            this.preAddNewElement();
            this.mCurrentSection.list.add(builtInfo);

            return this;
        }

        /**
         * 添加一个图片，缩放比例为1
         *
         * @param x
         * @param y
         * @param w
         * @param h
         * @param path 本地文件路径
         * @return 当前builder
         */
        public Builder addPicture(int x, int y, int w, int h, String path) {
            return this.addPicture(x, y, w, h, path, 1.0F);
        }

        /**
         * 添加一个图片
         *
         * @param x
         * @param y
         * @param w
         * @param h
         * @param path 本地文件路径
         * @return 当前builder
         */
        public Builder addPicture(int x, int y, int w, int h, String path, float scale) {
            // Static picture: repeat count 0, no mask, no callback, FIT_XY scaling.
            return this.addPicture(x, y, w, h, path, null, 0, false, false,
                                   ImageDisplayInfo.FIT_XY, null, scale);
        }

        public Builder addPicture(int x, int y, int w, int h, String path, int scaleType,
                                  int[] picGravity, float scale) {
            // scaleType and picGravity are checked in the full overload; an invalid pair adds
            // nothing.
            return this.addPicture(x, y, w, h, path, null, 0, false, false, scaleType, picGravity,
                                   scale);
        }

        /**
         * 添加一张带蒙版的图片
         *
         * @param x
         * @param y
         * @param w
         * @param h
         * @param path     图片
         * @param maskPath 蒙版图片
         * @return 当前builder
         */
        public Builder addPicture(int x, int y, int w, int h, String path,
                                  String maskPath, float scale) {
            return this.addPicture(x, y, w, h, path, maskPath, 0, false, false,
                                   ImageDisplayInfo.FIT_XY, null, scale);
        }

        /**
         * 添加一张图片
         *
         * @param path          本地路径
         * @param maskPath      蒙版图片地址
         * @param repeatCount   循环次数
         * @param hideOnEnd     fale：图片播放完成后停留在最后一帧 ; true: 图片播放完成后隐藏
         * @param useCallback   是否使用回调
         * @param scaleType
         * @param picGravity
         */
        public Builder addPicture(int x, int y, int w, int h, String path,
                                  String maskPath, int repeatCount, boolean hideOnEnd,
                                  boolean useCallback, int scaleType, int[] picGravity,
                                  float scale) {

            // Both guards return before preAddNewElement, so a rejected picture leaves the open
            // text box and section untouched.
            if (path == null) {
                Logger.error("path is null");
                return this;
            }

            if (!this.checkScaleTypeAndGravity(scaleType, picGravity)) {
                return this;
            }

            this.preAddNewElement();
            PictureInfo el = new PictureInfo();
            el.x = x;
            el.y = y;
            el.w = w;
            el.h = h;
            el.repeatCount = repeatCount;
            el.hideOnEnd = hideOnEnd;
            el.useCallback = useCallback;
            el.scaleType = scaleType;
            el.picGravity = picGravity;
            el.scale = scale;
            // Local paths are wrapped as StoreSource; mask stays unset when no mask path is given.
            el.path = new StoreSource(path);
            if (maskPath != null) {
                el.mask = new StoreSource(maskPath);
            }

            this.mCurrentSection.list.add(el);

            return this;

        }

        /**
         * Logs and returns false when the pair cannot be used. Only FIT_XY, FIT_LONG, FIT_SHORT
         * and KEEP_SRC pass; any of these except FIT_XY also needs picGravity with exactly two
         * entries, each START, CENTER or END. For example FIT_LONG with {START, CENTER} passes,
         * FIT_LONG with null fails, and FIT_XY with null passes because gravity is not checked for
         * it.
         */
        private boolean checkScaleTypeAndGravity(int scaleType, int[] picGravity) {
            if (scaleType != ImageDisplayInfo.FIT_XY && scaleType != ImageDisplayInfo.FIT_LONG &&
                scaleType != ImageDisplayInfo.FIT_SHORT && scaleType != ImageDisplayInfo.KEEP_SRC) {
                Logger.info("unsupport scaleType ,scaleType is " + scaleType);
                return false;
            }

            if (scaleType != ImageDisplayInfo.FIT_XY) {

                if (picGravity == null || picGravity.length != 2) {
                    Logger.info(
                            "while set scaleType with ImageDisplayInfo.FIT_LONG or ImageDisplayInfo" +
                            ".FIT_SHORT,picGravity must be a int array with 2 members!");
                    return false;
                } else {
                    if (picGravity[0] != Gravity.START && picGravity[0] != Gravity.CENTER &&
                        picGravity[0] != Gravity.END) {
                        Logger.info("picGravity member must be one of the Gravity.START,Gravity" +
                                    ".CENTER,Gravity.END");
                        return false;
                    }

                    if (picGravity[1] != Gravity.START && picGravity[1] != Gravity.CENTER &&
                        picGravity[1] != Gravity.END) {
                        Logger.info("picGravity member must be one of the Gravity.START,Gravity" +
                                    ".CENTER,Gravity.END");
                        return false;
                    }

                }
            }
            return true;
        }

        /**
         * 添加二维码
         *
         * @param x          二维码左上角横坐标
         * @param y          二维码左上角纵坐标
         * @param w          二维码宽度
         * @param padding    二维码边距
         * @param qrCodeText 二维码中包含的内容
         */
        public Builder addQrCode(int x, int y, int w, int padding, String qrCodeText) {
            // The code is drawn as a square: height is set to w and the generated source size is
            // also w, so a code 200 wide is drawn 200 by 200, with the padding handed to the
            // source.
            this.preAddNewElement();
            PictureInfo el = new PictureInfo();
            el.x = x;
            el.y = y;
            el.w = w;
            el.h = w;

            QRCodeSource source = new QRCodeSource();
            source.content = qrCodeText;
            source.size = w;
            source.padding = padding;

            el.path = source;

            this.mCurrentSection.list.add(el);

            return this;
        }

        /**
         * 添加一个文字框，并直接调用 #textBound #textSize #textColor #textBgColor #textCenter
         *
         * @param x
         * @param y
         * @param w
         * @param h
         * @param textSize
         * @param color
         * @param bgColor
         * @param centerH
         * @param centerV
         * @param text
         * @return 当前builder
         */
        public Builder addText(int x, int y, int w, int h, int textSize, int color, int bgColor,
                               boolean centerH, boolean centerV, String text) {
            // Opens the text box and sets all its fields in one chain; the box stays open, so
            // later text* calls still apply to it. A bgColor of 0 sets no background, because
            // textBgColor skips 0.
            return this.newText(text).textSize(textSize).textBound(x, y, w, h).textColor(color)
                       .textBgColor(bgColor).textCenter(centerH, centerV);
        }

        /**
         * Names must be unique across the open section and every closed one; a null name counts as
         * absent.
         */
        private boolean checkSectionExistence(String name) {
            if (name == null) {
                return false;
            }
            if (this.mCurrentSection != null && name.equals(this.mCurrentSection.name)) {
                return true;
            }
            for (DrawListInfo section : this.sections) {
                if (name.equals(section.name)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Text is the only element built over several calls, so closing the open text box is all
         * this step needs.
         */
        private void closeOngoingElementBuild() {
            this.closeTextBuild();
        }

        /**
         * Moves the open section, including its pending text box, into sections and leaves no
         * section open.
         */
        private void closeSectionBuild() {
            if (this.mCurrentSection != null) {
                this.closeOngoingElementBuild();
                this.sections.add(this.mCurrentSection);
                this.mCurrentSection = null;
            }
        }

        /**
         * Needs an open section; mCurText is set only by newText, which makes sure a section is
         * open first.
         */
        private void closeTextBuild() {
            if (this.mCurText == null) {
                return;
            }
            this.mCurrentSection.list.add(this.mCurText);
            this.mCurText = null;
        }

        /**
         * Either opens DEFAULT (nothing needs closing, since no section is open) or finalises the
         * pending text box so that the new element goes after it.
         */
        private void preAddNewElement() {
            if (this.mCurrentSection == null) {
                Logger.warn("no section was explicitly created, use the default one");
                this.defaultSection();
            } else {
                this.closeOngoingElementBuild();
            }
        }

        /**
         * A builder with no elements still produces one empty DEFAULT section. The layer and opt
         * checks run after sections are closed, and the id is drawn only when both pass, so a
         * failed build uses no id.
         */
        public GeneralDrawCommand build() {
            if (this.mCurrentSection == null && this.request.sections.size() == 0) {
                this.defaultSection();
            }
            this.closeSectionBuild();

            if (this.request.layer == null) {
                throw new IllegalStateException("layer not assigned");
            }

            if (this.request.opt == null) {
                throw new IllegalStateException("opt not assigned");
            }

            this.request.id = id.incrementAndGet();

            return this.command;
        }

        /**
         * Throws if DEFAULT is already open or closed, whether it was opened explicitly or by an
         * earlier element call.
         */
        public Builder defaultSection() {
            return this.newSection(DEFAULT_SECTION_NAME);
        }

        /**
         * Only TV and VGA are accepted; empty or other values are ignored and the previous display
         * is kept.
         */
        public Builder display(String display) {
            if (TextUtils.isEmpty(display)) {
                return this;
            }
            switch (display) {
            case "TV":
            case "VGA":
                this.command.display = display;
                break;
            }
            return this;
        }

        public Builder hide() {
            return this.opt(Operations.HIDE);
        }

        public Builder layer(String layer) {
            this.request.layer = layer;
            return this;
        }

        /**
         * Closes the previous section before opening this one, so sections appear in the request
         * in the order they were started. A duplicate name throws before anything is closed.
         */
        public Builder newSection(String name) {
            if (name == null) {
                throw new NullPointerException("name must not be null");
            }
            if (this.checkSectionExistence(name)) {
                throw new IllegalStateException(
                        "section with name " + name + " has already existed or is being built");
            }
            this.closeSectionBuild();

            DrawListInfo section = new DrawListInfo();
            this.mCurrentSection = section;
            section.name = name;
            section.list = new ArrayList<>();
            return this;
        }

        /**
         * 开始构建一个新的文字框
         *
         * @return 当前Builder
         */
        public Builder newText(String text) {
            // Closes any earlier text box, so each newText starts a fresh one.
            this.preAddNewElement();
            this.mCurText = new TextInfo();
            this.mCurText.text = text;
            return this;
        }

        /**
         * Accepts any string; only the annotation points to the Operations values.
         */
        public Builder opt(@OperationsDef String opt) {
            this.request.opt = opt;
            return this;
        }

        public Builder show() {
            return this.opt(Operations.SHOW);
        }

        public Builder textBg(BoundedInfo bg) {
            // Every text* setter needs a box opened by newText or addText and throws otherwise.
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            // Null keeps the existing background.
            if (bg == null) {
                return this;
            }
            this.mCurText.bg = bg;
            return this;
        }

        public Builder textBgColor(int color) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            if (color == 0) {
                return this;
            }
            this.mCurText.bg = new ColorInfo(color);
            return this;
        }

        public Builder textBgImage(String path) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            if (path == null) {
                Logger.error("path is null");
                return this;
            }
            // The background picture carries only its path; its bounds and other fields keep their
            // defaults.
            this.mCurText.bg = new PictureInfo();
            ((PictureInfo) this.mCurText.bg).path = new StoreSource(path);
            return this;
        }

        public Builder textBound(int x, int y, int w, int h) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            this.mCurText.x = x;
            this.mCurText.y = y;
            this.mCurText.w = w;
            this.mCurText.h = h;
            return this;
        }

        public Builder textCenter(boolean horizontal, boolean vertical) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            this.mCurText.centerH = horizontal;
            this.mCurText.centerV = vertical;
            return this;
        }

        public Builder textColor(int color) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            this.mCurText.color = color;
            return this;
        }

        public Builder textMaxLines(int maxLines) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            // Zero or a negative line count is rejected.
            if (maxLines <= 0) {
                throw new IllegalArgumentException("maxLines ranges from 1");
            }
            this.mCurText.maxLines = maxLines;
            return this;
        }

        public Builder textPadding(int left, int top, int right, int bottom) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            this.mCurText.paddingL = left;
            this.mCurText.paddingT = top;
            this.mCurText.paddingR = right;
            this.mCurText.paddingB = bottom;
            return this;
        }

        public Builder textPaddings(int padding) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            this.mCurText.paddingB = padding;
            this.mCurText.paddingR = padding;
            this.mCurText.paddingT = padding;
            this.mCurText.paddingL = padding;
            return this;
        }

        public Builder textSize(int size) {
            if (this.mCurText == null) {
                throw new IllegalStateException("no text is building, call newText first");
            }
            this.mCurText.size = size;
            return this;
        }
    }

}
