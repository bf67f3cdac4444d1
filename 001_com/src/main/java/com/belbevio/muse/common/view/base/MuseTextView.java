/*
 * TextView subclass that reads its extra XML attributes once in the constructor. It colors its
 * text with a vertical gradient shader picked from AppConfig.colorStyleBean.text by a
 * skinColorType key. It can also fill its text from string resources in one or two languages. In
 * two-language mode (supportDoubleLang set and AppConfig.splitLocale true), the text is the string
 * in each locale from AppConfig.splitLanguage(), joined by a newline or a space, and setTextSize
 * shrinks each size so both parts fit. The stored resource id lets refreshText reload the text.
 */
package com.belbevio.muse.common.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.belbevio.muse.desktop.R;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.LocaleUtil;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * 统一 SkinCompatTextView的属性和用法。
 */
public class MuseTextView extends SkinCompatTextView {

    private boolean keepAlpha = false;  //保持color1的透明度
    private boolean keepTextColor = false;  //保持颜色
    private boolean supportDoubleLang = false; //支持双语言显示
    private boolean doubleLangNewLine = true; //双语显示中的换行
    /**
     * 0 means no resource, and applyTextResource then leaves the text untouched.
     */
    private int textResId = 0;
    /**
     * Any value other than color2, color3 or color4 falls back to the color1 start/end pair.
     */
    private String skinColorType = "color1";

    public MuseTextView(Context context) {
        this(context, null);
    }

    public MuseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    /**
     * Field initializers and these reads run only after the super constructor returns, so anything
     * super did used default flags. The three calls at the end redo color, text and size with the
     * loaded values.
     */
    private void loadAttributes(AttributeSet attrs) {
        //自定义控件的属性均在自定义的styleable中。

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MuseTextView);
        keepAlpha = typedArray.getBoolean(R.styleable.MuseTextView_keepAlpha, false);
        supportDoubleLang = typedArray.getBoolean(R.styleable.MuseTextView_supportDoubleLang, false);
        doubleLangNewLine = typedArray.getBoolean(R.styleable.MuseTextView_doubleLangNewLine, true);
        textResId = typedArray.getResourceId(R.styleable.MuseTextView_text, 0);
        keepTextColor = typedArray.getBoolean(R.styleable.MuseTextView_keepTextColor, false);
        skinColorType = typedArray.getString(R.styleable.MuseTextView_skinColorType);
        // A missing or empty attribute becomes color1, which keeps the switch in applySkinColor
        // off a null key.
        skinColorType = TextUtils.isEmpty(skinColorType) ? "color1" : skinColorType;
        typedArray.recycle();

        applySkinColor();
        applyTextResource();
        reapplyTextSize();
    }

    private void applyTextResource() {
        if(textResId != 0) {
            setTextFromResource(textResId);
        }
    }

    /**
     * 为了根据 supportDoubleLang计算正确的TextSize
     */
    private void reapplyTextSize() {
        // Passes the current pixel size back through the override below, which divides it. Each
        // further call shrinks the text again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    private void applySkinColor() {
        // With keepTextColor, the paint's shader and color are left exactly as they are.
        if (keepTextColor) {
            return;
        }
        int color0 = 0;
        int color1 = 0;
        // color2 and color3 are single colors used at both ends, and color4 is a start/end pair.
        switch (skinColorType) {
            case "color2":
                color0 = AppConfig.colorStyleBean.text.getColor2();
                color1 = AppConfig.colorStyleBean.text.getColor2();
                break;
            case "color3":
                color0 = AppConfig.colorStyleBean.text.getColor3();
                color1 = AppConfig.colorStyleBean.text.getColor3();
                break;
            case "color4":
                color0 = AppConfig.colorStyleBean.text.getColor4Start();
                color1 = AppConfig.colorStyleBean.text.getColor4End();
                break;
            default:
                color0 = AppConfig.colorStyleBean.text.getColor1Start();
                color1 = AppConfig.colorStyleBean.text.getColor1End();
                break;
        }


        // Type 1 mirrors color0 to color1. Types 0 and 2 draw solid color0. Any other type drops
        // the shader, so the plain text color shows.
        switch (AppConfig.colorStyleBean.text.type) {
            case 0:
                applyClampGradient(color0, color0);
                break;
            case 1:
                applyMirrorGradient(color0, color1);
                break;
            case 2:
                applyClampGradient(color0, color0);
                break;
            default:
                getPaint().setShader(null);
                break;
        }


        switch (AppConfig.colorStyleBean.text.type) {
            case 0:
                applyClampGradient(color0, color0);
                break;
            case 1:
                applyMirrorGradient(color0, color1);
                break;
            case 2:
                applyClampGradient(color0, color0);
                break;
            default:
                getPaint().setShader(null);
                break;
        }
    }

    /**
     * Public way to reapply the configured colors, e.g. after AppConfig.colorStyleBean changes,
     * and redraw.
     */
    public void refreshSkinColor(){
        applySkinColor();
        invalidate();
    }

    /**
     * The band height is 0.6 × text size; e.g. 20 px text gives 12 px bands, mirrored down the
     * view.
     */
    public void applyMirrorGradient(int startColor, int endColor) {
        LinearGradient mLinearGradient = new LinearGradient(
                0,
                0,
                0,
                getTextSize() * 0.6f,
                startColor,
                endColor,
                Shader.TileMode.MIRROR);
        // Unless keepAlpha is set, the text color becomes opaque white so the paint's alpha
        // doesn't fade the shader colors.
        if (!keepAlpha) {
            setTextColor(0xFFFFFFFF);
        }

        getPaint().setShader(mLinearGradient);
    }

    /**
     * In two-language mode with locales {first, second}, the text is the first-locale string, then
     * "\n" or a space, then the second-locale string. The same formatArgs go to both. Otherwise
     * the resource is formatted in the current locale. textResId is not updated here.
     */
    public void setTextFromResource(int resId, Object... formatArgs) {
        String[] locale = AppConfig.splitLanguage();
        // A null locale pair from splitLanguage falls back to the single-language path.
        if (supportDoubleLang && AppConfig.splitLocale && locale != null) {
            setText(LocaleUtil.getLocalizedString(getContext(), locale[0], resId, formatArgs)
                    + (doubleLangNewLine ? "\n" : " ") +
                    LocaleUtil.getLocalizedString(getContext(), locale[1], resId, formatArgs));
        } else {
            setText(getResources().getString(resId, formatArgs));
        }
    }

    /**
     * Shows the string resource and keeps its id, so refreshText() can load it again (for
     * example after the language changed). 0 keeps the current text.
     */
    public void setTextResId(int resId) {
        textResId = resId;
        applyTextResource();
    }

    public void refreshText() {
        // Reloads through applyTextResource, which passes no format args. Text first set with
        // formatArgs comes back unformatted.
        applyTextResource();
    }

    public void clearText() {
        // Zeroing the id keeps a later refreshText from bringing the old text back.
        textResId = 0;
        setText("");
    }

    public void clearShader() {
        // The shader stays off until applySkinColor runs again, via refreshSkinColor or
        // setSkinColorType.
        getPaint().setShader(null);
    }

    public void applyClampGradient(int startColor, int endColor) {
        // The band height equals the text size; rows below it keep endColor.
        LinearGradient mLinearGradient = new LinearGradient(
                0f,
                0f,
                0f,
                getTextSize(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP);
        if (!keepAlpha) { //白色无透明度
            setTextColor(0xFFFFFFFF);
        }
        getPaint().setShader(mLinearGradient);
    }

    public void setDoubleLangNewLine(boolean doubleLangNewLine) {
        // Affects only later setTextFromResource, setMuseText and setTextSize calls. The current
        // text and size are not redone.
        this.doubleLangNewLine = doubleLangNewLine;
    }

    /**
     * Joins the strings with no separator between them. In two-language mode, all first-locale
     * strings come first, then the separator, then all second-locale strings: ids [a, b] give
     * "a1b1\na2b2". An empty list gives only the separator, or empty text.
     */
    public void setMuseText(List<Integer> resIds) {
        String[] locale = AppConfig.splitLanguage();
        if (supportDoubleLang && AppConfig.splitLocale && locale != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int id : resIds) {
                stringBuilder.append(LocaleUtil.getLocalizedString(getContext(), locale[0], id));
            }
            stringBuilder.append(doubleLangNewLine ? "\n" : " ");
            for (int id : resIds) {
                stringBuilder.append(LocaleUtil.getLocalizedString(getContext(), locale[1], id));
            }
            setText(stringBuilder);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int id : resIds) {
                stringBuilder.append(getResources().getString(id));
            }
            setText(stringBuilder);
        }
    }

    public void setSkinColorType(String skinColorType) {
        // Must not be null, since applySkinColor switches on it and a switch on a null String
        // throws.
        this.skinColorType = skinColorType;
        applySkinColor();
    }



    public void setSupportDoubleLang(boolean supportDoubleLang) {
        // Applies only to later text and size calls.
        this.supportDoubleLang = supportDoubleLang;
    }

    @Override
    public void setTextSize(int unit, float size) {

        if (supportDoubleLang && AppConfig.splitLocale) {
            // Divides by 1.25 for two stacked lines or by 1.1 for a space: 20 px becomes 16 px, or
            // about 18.2 px.
            super.setTextSize(unit, (float) (size / (doubleLangNewLine ? 1.25 : 1.1)));
        } else {
            super.setTextSize(unit, size);
        }
    }
}
