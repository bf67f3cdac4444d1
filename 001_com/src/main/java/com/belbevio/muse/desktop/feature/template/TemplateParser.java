/*
 * Turns a home-page tab template, an HTML file read with Jsoup, into a TemplateInfo that holds the
 * tab's name, title, icon pair, visibility and list of HomeModuleBean modules. parseTemplate
 * treats the first div of the body as the tab and hides some tabs based on feature flags. It then
 * passes every further div to parseModule, which reads inline style numbers, image file names and
 * language-tagged span texts. Image file names and tab page codes are resolved against two lookup
 * maps that the constructor fills once, so the device-class flag seen at construction decides the
 * tab icon set for every later parse. Action strings are split into a PageType, URL and label by
 * the static parseAction, and inline styles are split into key/value maps by parseStyle.
 */
package com.belbevio.muse.desktop.feature.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.Jsoup;
import com.belbevio.muse.desktop.ImageCategory;
import com.belbevio.muse.desktop.ImageScaleType;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MenuAction;
import com.belbevio.muse.desktop.ModuleTemplate;
import com.belbevio.muse.desktop.PageType;
import com.belbevio.muse.desktop.feature.template.bean.BannerImageBean;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-instance icon maps built once in the constructor and read by each parseTemplate call;
 * the Context is used only for bilingual title strings.
 */
public class TemplateParser {

  // 模板文件定义
  private final String keyId = "id";
  /**
   * style holds inline CSS-like text that parseStyle splits; src, data-pressed and data-selected
   * hold image file names that are matched against ModuleTemplate file names.
   */
  private final String keyStyle = "style";
  private final String keySrc = "src";
  private final String keyPressed = "data-pressed";
  private final String keySelected = "data-selected";
  private final String keyPage = "data-page";
  private final String keyVisibility = "data-visibility";
  private final String keyName = "data-name";
  private final String keyLang = "data-lang";
  /**
   * data-type picks an ImageCategory, data-interval is parsed as a plain int, data-animation picks
   * an ImageScaleType, and data-href is an action string passed to parseAction.
   */
  public final String keyType = "data-type";
  public final String keyInterval = "data-interval";
  public final String keyAnimation = "data-animation";
  public final String keyHref = "data-href";


  /**
   * Maps a tab's MenuAction to a pair of drawable ids; in the default set the second entry is the
   * "_selected" drawable, while low-end entries repeat the same drawable.
   */
  private Map<MenuAction, Pair<Integer, Integer>> tabIcons = new HashMap<>();
  /**
   * Maps each ModuleTemplate to a drawable id; getModuleIcon returns 0 for any template missing
   * here, so a new ModuleTemplate needs an entry to show an image.
   */
  private Map<ModuleTemplate, Integer> moduleIcons = new HashMap<>();

  /**
   * Used only by getPageTitle and getTabTitle to fetch bilingual strings.
   */
  Context context;

  public TemplateParser(Context context) {
    this.context = context;
    // The tab icon set is fixed here by device class: low-end devices get eight tabs with one
    // drawable for both states, and other devices get four tabs with distinct selected drawables.
    // A page outside the chosen set gets null from getTabIcon.
    if (FeatureFlags.isLowEndDevice()) {
      tabIcons.put(MenuAction.RECOMMEND, new Pair<>(R.drawable.ott_ic_tab_recommend, R.drawable.ott_ic_tab_recommend));
      tabIcons.put(MenuAction.ORDER_SONG, new Pair<>(R.drawable.ott_ic_tab_order_song, R.drawable.ott_ic_tab_order_song));
      tabIcons.put(MenuAction.APP_STORE, new Pair<>(R.drawable.ott_ic_tab_app, R.drawable.ott_ic_tab_app));
      tabIcons.put(MenuAction.DISCO, new Pair<>(R.drawable.ott_ic_tab_disco, R.drawable.ott_ic_tab_disco));
      tabIcons.put(MenuAction.MARKET, new Pair<>(R.drawable.ott_ic_tab_market, R.drawable.ott_ic_tab_market));
      tabIcons.put(MenuAction.LANGUAGE, new Pair<>(R.drawable.ott_ic_tab_language, R.drawable.ott_ic_tab_language));
      tabIcons.put(MenuAction.SETTING, new Pair<>(R.drawable.ott_ic_tab_setting, R.drawable.ott_ic_tab_setting));
      // Both pair elements resolve to the same drawable either way: the mi variant when miAi is
      // set, otherwise the plain one.
      tabIcons.put(MenuAction.AI_HELP, new Pair<>(FeatureFlags.songConfig.ai.miAi ? R.drawable.ott_ic_tab_ai_help_mi : R.drawable.ott_ic_tab_ai_help, !FeatureFlags.songConfig.ai.miAi ? R.drawable.ott_ic_tab_ai_help : R.drawable.ott_ic_tab_ai_help_mi));
    } else {
      tabIcons.put(MenuAction.RECOMMEND, new Pair<>(R.drawable.tpl_tab_recommend, R.drawable.tpl_tab_recommend_selected));
      tabIcons.put(MenuAction.ORDER_SONG, new Pair<>(R.drawable.tpl_tab_order_song, R.drawable.tpl_tab_order_song_selected));
      tabIcons.put(MenuAction.MOVIE, new Pair<>(R.drawable.tpl_tab_movie, R.drawable.tpl_tab_movie_selected));
      tabIcons.put(MenuAction.MORE, new Pair<>(R.drawable.tpl_tab_more, R.drawable.tpl_tab_more_selected));
    }

    // Module drawables are registered on every device class. Each key is found by its file name in
    // getModuleIcon, so whether a pressed or selected variant sits in src, data-pressed or
    // data-selected is decided by the template.
    moduleIcons.put(ModuleTemplate.MODULE_SINGER, R.drawable.tpl_module_singer);
    moduleIcons.put(ModuleTemplate.MODULE_SINGER_PRESSED, R.drawable.tpl_module_singer_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_LANG, R.drawable.tpl_module_song_lang);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_LANG_PRESSED, R.drawable.tpl_module_song_lang_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_PLAYLIST_NEW, R.drawable.tpl_module_playlist_new);
    moduleIcons.put(ModuleTemplate.MODULE_PLAYLIST_NEW_PRESSED, R.drawable.tpl_module_playlist_new_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_RANK, R.drawable.tpl_module_rank);
    moduleIcons.put(ModuleTemplate.MODULE_RANK_PRESSED, R.drawable.tpl_module_rank_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_SPECIAL_TOPIC, R.drawable.tpl_module_special_topic);
    moduleIcons.put(ModuleTemplate.MODULE_SPECIAL_TOPIC_PRESSED, R.drawable.tpl_module_special_topic_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_SONG, R.drawable.tpl_module_song);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_PRESSED, R.drawable.tpl_module_song_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_PLAYLIST, R.drawable.tpl_module_playlist);
    moduleIcons.put(ModuleTemplate.MODULE_PLAYLIST_PRESSED, R.drawable.tpl_module_playlist_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_TYPE, R.drawable.tpl_module_song_type);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_TYPE_PRESSED, R.drawable.tpl_module_song_type_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_TYPE_DRAMA, R.drawable.tpl_module_song_type_drama);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_TYPE_DRAMA_PRESSED, R.drawable.tpl_module_song_type_drama_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_STYLE, R.drawable.tpl_module_song_style);
    moduleIcons.put(ModuleTemplate.MODULE_SONG_STYLE_PRESSED, R.drawable.tpl_module_song_style_pressed);
    moduleIcons.put(ModuleTemplate.MODULE_0, R.drawable.tpl_module_0);
    moduleIcons.put(ModuleTemplate.MODULE_1, R.drawable.tpl_module_1);
    moduleIcons.put(ModuleTemplate.MODULE_2, R.drawable.tpl_module_2);
    moduleIcons.put(ModuleTemplate.MODULE_3, R.drawable.tpl_module_3);
    moduleIcons.put(ModuleTemplate.MODULE_4, R.drawable.tpl_module_4);
    moduleIcons.put(ModuleTemplate.MODULE_5, R.drawable.tpl_module_5);
    moduleIcons.put(ModuleTemplate.MODULE_BANNER_0, R.drawable.tpl_module_banner_0);
    moduleIcons.put(ModuleTemplate.MODULE_BANNER_1, R.drawable.tpl_module_banner_1);
    moduleIcons.put(ModuleTemplate.MODULE_BANNER_2, R.drawable.tpl_module_banner_2);
    moduleIcons.put(ModuleTemplate.MODULE_BANNER_3, R.drawable.tpl_module_banner_3);
    moduleIcons.put(ModuleTemplate.MODULE_BANNER_4, R.drawable.tpl_module_banner_4);

    moduleIcons.put(ModuleTemplate.MODULE_OTT_BANNER_0, R.drawable.tpl_module_ott_banner_0);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_BANNER_1, R.drawable.tpl_module_ott_banner_1);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_BANNER_2, R.drawable.tpl_module_ott_banner_2);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_BANNER_3, R.drawable.tpl_module_ott_banner_3);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_BANNER_4, R.drawable.tpl_module_ott_banner_4);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_FAVORITE, R.drawable.tpl_module_ott_favorite);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_FAVORITE_SELECTED, R.drawable.tpl_module_ott_favorite_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_PLAYLIST, R.drawable.tpl_module_ott_playlist);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_PLAYLIST_SELECTED, R.drawable.tpl_module_ott_playlist_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_PLAYLIST_NEW, R.drawable.tpl_module_ott_playlist_new);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_PLAYLIST_HOT, R.drawable.tpl_module_ott_playlist_hot);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_PLAYLIST_HOT_2, R.drawable.tpl_module_ott_playlist_hot_2);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_RANK, R.drawable.tpl_module_ott_rank);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_RANK_SELECTED, R.drawable.tpl_module_ott_rank_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_RECENT, R.drawable.tpl_module_ott_recent);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_RECENT_SELECTED, R.drawable.tpl_module_ott_recent_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SINGER, R.drawable.tpl_module_ott_singer);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SINGER_SELECTED, R.drawable.tpl_module_ott_singer_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SONG, R.drawable.tpl_module_ott_song);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SONG_SELECTED, R.drawable.tpl_module_ott_song_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SONG_LOCAL, R.drawable.tpl_module_ott_song_local);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SONG_LOCAL_SELECTED, R.drawable.tpl_module_ott_song_local_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_APPSTORE, R.drawable.tpl_module_ott_appstore);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_APPSTORE_SELECTED, R.drawable.tpl_module_ott_appstore_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_DISCO, R.drawable.tpl_module_ott_disco);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_DRAMA, R.drawable.tpl_module_ott_drama);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_HD, R.drawable.tpl_module_ott_hd);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_TIKTOK, R.drawable.tpl_module_ott_tiktok);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_CHILD, R.drawable.tpl_module_ott_child);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_OLD_SONG, R.drawable.tpl_module_ott_old_song);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_RECOMMEND, R.drawable.tpl_module_ott_recommend);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_VIDEO_BROADCAST, R.drawable.tpl_module_ott_video_broadcast);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_AI_HELPER, R.drawable.tpl_module_ott_ai_helper);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_AI_HELPER_SELECTED, R.drawable.tpl_module_ott_ai_helper_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SETTING, R.drawable.tpl_module_ott_setting);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_SETTING_SELECTED, R.drawable.tpl_module_ott_setting_selected);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_EXIT, R.drawable.tpl_module_ott_exit);
    moduleIcons.put(ModuleTemplate.MODULE_OTT_EXIT_SELECTED, R.drawable.tpl_module_ott_exit_selected);

    // Background templates share the same map, so they resolve through getModuleIcon like any
    // module image.
    moduleIcons.put(ModuleTemplate.TPL_BG_0, R.drawable.tpl_bg_0);
    moduleIcons.put(ModuleTemplate.TPL_BG_1, R.drawable.tpl_bg_1);
    moduleIcons.put(ModuleTemplate.TPL_BG_2, R.drawable.tpl_bg_2);
    moduleIcons.put(ModuleTemplate.TPL_BG_3, R.drawable.tpl_bg_3);
    moduleIcons.put(ModuleTemplate.TPL_BG_4, R.drawable.tpl_bg_4);
  }

  public static ModuleAction parseAction(String actionString) {
    String[] actionWebStrings = actionString.split(File.separator);
    ModuleAction moduleAction = new ModuleAction();
    moduleAction.setAction(toPageType(actionWebStrings[0]));
    if (actionWebStrings.length > 1) {
      moduleAction.setUrl(actionWebStrings[1]);
    }
    if (actionWebStrings.length > 2) {
      moduleAction.setLabel(actionWebStrings[2]);
    }
    return moduleAction;
  }

  /**
   * Builds one module bean from a div. A missing attribute reads as an empty string in Jsoup, and
   * the enum lookups map that to a default. A non-numeric interval or style number throws
   * NumberFormatException, which parseTemplate catches and turns into a hidden tab.
   */
  private HomeModuleBean parseModule(Element element) {
    HomeModuleBean bean = new HomeModuleBean();
    bean.setName(element.attr(keyId));
    // An unmatched data-animation code gives SCALE; the result is stored through setLayout.
    bean.setLayout(parseScaleType(element.attr(keyAnimation)));
    if(!TextUtils.isEmpty(element.attr(keyInterval))) {
      // Parsed only when present; "12" gives 12, but "12px" throws, because "px" is stripped only
      // from style values.
      bean.setMarginTop(Integer.parseInt(element.attr(keyInterval)));
    }

    // 位置信息
    Map<String, String> style = parseStyle(element.attr(keyStyle));
    // Style values go to the setters as they stand: left → setMarginBottom, top → setPaddingTop,
    // width → setPaddingBottom, height → setSpacing. For example, "left:10px;top:20px" sets 10 and
    // 20 and leaves the other two untouched.
    if (style.get("left") != null) {
      bean.setMarginBottom(Integer.parseInt(style.get("left")));
    }
    if (style.get("top") != null) {
      bean.setPaddingTop(Integer.parseInt(style.get("top")));
    }
    if (style.get("width") != null) {
      bean.setPaddingBottom(Integer.parseInt(style.get("width")));
    }
    if (style.get("height") != null) {
      bean.setSpacing(Integer.parseInt(style.get("height")));
    }
    // An unknown or missing data-type gives IMAGE; the category decides below between the banner
    // list and single-image handling.
    bean.setType(parseModuleType(element.attr(keyType)));

    // 图片
    if (!element.select("img").isEmpty()) {
      // A banner takes every img descendant in document order, each with its own src drawable and
      // data-href action; other categories use only the first img.
      if (bean.getType() == ImageCategory.BANNER) {
        List<BannerImageBean> banners = new ArrayList<>();
        for (Element htmlElement : element.select("img")) {
          BannerImageBean banner = new BannerImageBean();
          banner.setPosition(getModuleIcon(htmlElement.attr(keySrc)));
          banner.setAction(parseAction(htmlElement.attr(keyHref)));
          banners.add(banner);
        }
        bean.setBanners(banners);
      } else {
        // Three drawables from src, data-pressed and data-selected go to setColumns, setRows and
        // setTitleVisibility; an absent attribute or unknown file name yields 0.
        Element imgElement = element.select("img").get(0);
        bean.setColumns(getModuleIcon(imgElement.attr(keySrc)));
        bean.setRows(getModuleIcon(imgElement.attr(keyPressed)));
        bean.setTitleVisibility(getModuleIcon(imgElement.attr(keySelected)));
        bean.setAction(parseAction(imgElement.attr(keyHref)));
      }
    }

    // 文字信息
    if (!element.select("span").isEmpty()) {
      List<ModuleText> texts = new ArrayList<>();
      Elements spanList = element.select("span");
      // Fallback used when no span reaches the list: it starts as an empty ModuleText and becomes
      // the last kept span that qualified for neither branch below.
      ModuleText defaultText = new ModuleText();
      for (Element span : spanList) {
        String lang = span.attr(keyLang);
        // A span is kept only if its data-lang equals the current AppConfig.language or is
        // "single" or "double"; every other span is skipped.
        if (!TextUtils.equals(AppConfig.language, lang)
            && !TextUtils.equals("single", lang)
            && !TextUtils.equals("double", lang)) {
          continue;
        }
        ModuleText text = new ModuleText();
        String spanText = span.text();
        // A literal backslash followed by n in the template text becomes the system line
        // separator.
        if (!TextUtils.isEmpty(spanText)) {
          // 换行
          spanText = spanText.replace("\\n", System.getProperty("line.separator"));
        }
        text.setText(spanText);
        Map<String, String> textStyle = parseStyle(span.attr(keyStyle));

        // Span style also maps as it stands: left → offsetX, right → offsetY, top → width,
        // font-size → height, and color → padding via Color.parseColor, which accepts forms such
        // as #RRGGBB and throws IllegalArgumentException on an unknown color.
        if (textStyle.get("left") != null) {
          text.setOffsetX(Integer.parseInt(textStyle.get("left")));
        }
        if (textStyle.get("right") != null) {
          text.setOffsetY(Integer.parseInt(textStyle.get("right")));
        }
        if (textStyle.get("top") != null) {
          text.setWidth(Integer.parseInt(textStyle.get("top")));
        }
        if (textStyle.get("font-size") != null) {
          text.setHeight(Integer.parseInt(textStyle.get("font-size")));
        }
        if (textStyle.get("color") != null) {
          text.setPadding(Color.parseColor(textStyle.get("color")));
        }

        // Bold is set exactly when text-align is center; any other or missing alignment gives
        // false.
        text.setBold(TextUtils.equals("center", textStyle.get("text-align")));
        // splitLocale picks the placeholder kind: "double" when it is on, "single" when it is off.
        // That span's text is replaced by the module action's bilingual page title. For example,
        // with splitLocale on and spans "double", "single" and the current language, the first and
        // third are added, and "single" becomes the unused fallback.
        if ((AppConfig.splitLocale && TextUtils.equals(lang, "double")) || (!AppConfig.splitLocale && TextUtils.equals(lang, "single"))) {
          // Reads the action set from the first img above, so the title follows that image's
          // data-href page.
          text.setText(getPageTitle(bean.getAction().getAction()));
          texts.add(text);
        } else if (TextUtils.equals(AppConfig.language, lang)) {
          texts.add(text);
        } else {
          defaultText = text;
        }
      }
      // When no span qualified, the fallback still adds one entry, so a div with any span ends up
      // with a non-empty list; a div with no span never reaches setTexts.
      if (texts.isEmpty()) {
        texts.add(defaultText);
      }
      bean.setTexts(texts);
    }
    return bean;
  }

  /**
   * Maps the module's PageType to a bilingual title; any type not listed falls to the song page
   * title. A null PageType throws NullPointerException at the switch.
   */
  private String getPageTitle(PageType pageType) {
    switch (pageType) {
      case SONG:
        return LocaleUtil.getBilingualString(context, R.string.page_song);
      case SINGER:
        return LocaleUtil.getBilingualString(context, R.string.page_singer);
      case RANK:
        return LocaleUtil.getBilingualString(context, R.string.page_rank);
      case PLAYLIST:
        return LocaleUtil.getBilingualString(context, R.string.page_playlist);
      case SONG_LOCAL:
        return LocaleUtil.getBilingualString(context, R.string.page_song_local);
      case FAVORITE:
        return LocaleUtil.getBilingualString(context, R.string.page_favorite);
      case RECENT:
        return LocaleUtil.getBilingualString(context, R.string.page_recent);
      case RECOMMEND:
        return LocaleUtil.getBilingualString(context, R.string.page_recommend);
      case DISCO:
        return LocaleUtil.getBilingualString(context, R.string.page_disco);
      case APP_STORE:
        return LocaleUtil.getBilingualString(context, R.string.page_app_store);

      case PLAYLIST_HOT:
        return LocaleUtil.getBilingualString(context, R.string.page_song_hot);
      case PLAYLIST_NEW:
        return LocaleUtil.getBilingualString(context, R.string.page_song_new);
      case PLAYLIST_TIKTOK:
        return LocaleUtil.getBilingualString(context, R.string.page_song_tiktok);
      case PLAYLIST_DRAMA:
        return LocaleUtil.getBilingualString(context, R.string.page_song_drama);
      case PLAYLIST_CHILD:
        return LocaleUtil.getBilingualString(context, R.string.page_song_child);
      case PLAYLIST_DISCO:
        return LocaleUtil.getBilingualString(context, R.string.page_song_disco);
      case PLAYLIST_HD:
        return LocaleUtil.getBilingualString(context, R.string.page_song_hd);
      case PLAYLIST_OLD_SONG:
        return LocaleUtil.getBilingualString(context, R.string.page_song_old_song);
      case VIDEO_BROADCAST:
        return LocaleUtil.getBilingualString(context, R.string.page_video_broadcast);
      default:
        return LocaleUtil.getBilingualString(context, R.string.page_song);
    }
  }

  /**
   * Linear, exact, case-sensitive match on each PageType's code; the first match wins, and no
   * match gives NOOP.
   */
  public static PageType toPageType(String page) {
    for (PageType pageType : PageType.values()) {
      if (pageType.getCode().equals(page)) {
        return pageType;
      }
    }
    return PageType.NOOP;
  }

  /**
   * Parses the file as UTF-8 HTML; Jsoup wraps fragments in html and body elements, so
   * parseTemplate can call body() on the result.
   */
  private Document loadDocument(File file) throws java.io.IOException {
    return Jsoup.parse(file, "utf-8");
  }

  /**
   * All spaces and every "px" are removed before splitting. For example, "left: 10px; top:20px"
   * becomes {left=10, top=20}. A segment without a ':' is skipped, and so is an
   * empty style string. A repeated key keeps its last value.
   */
  private Map<String, String> parseStyle(String style) {
    Map<String, String> styleMap = new HashMap<>();
    // 移除空格
    style = style.replace(" ", "");
    // 移除单位
    style = style.replace("px", "");
    for (String s : style.split(";")) {
      String[] ss = s.split(":");
      // split drops trailing empty strings, so "left:" yields one part and is skipped. A value
      // holding another ':' keeps only the part before it: "a:b:c" stores a=b.
      if (ss.length < 2) {
        continue;
      }
      styleMap.put(ss[0], ss[1]);
    }
    return styleMap;
  }

  /**
   * Title fallback for parseTemplate when neither data-name nor a TITLE module gave one, keyed by
   * the data-page code. "recommend" uses the recommend string in trial mode or when chorus is
   * supported, and otherwise the home-page string, which is also the default for any unlisted
   * code.
   */
  private String getTabTitle(String page) {
    switch (page) {
      case "ai_help":
        return LocaleUtil.getBilingualString(context, FeatureFlags.songConfig.ai.miAi? R.string.home_menu_tab_ai_help_mi : R.string.home_menu_tab_ai_help);
      case "recommend":
        return LocaleUtil.getBilingualString(context, FeatureFlags.isTrialMode() ||
            FeatureFlags.isChorusSupported() ? R.string.home_menu_tab_recommend
                : R.string.home_menu_tab_home_page);
      case "order_song":
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_order_song);
      case "app_store":
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_app_store);
      case "language":
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_language);
      case "setting":
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_setting);
      case "disco":
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_disco);
      case "market":
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_market);
      default:
        return LocaleUtil.getBilingualString(context, R.string.home_menu_tab_home_page);
    }
  }

  /**
   * Only the exact value "gone" hides the tab; a missing attribute reads as empty and counts as
   * visible.
   */
  private boolean isVisible(String visibility) {
    return !"gone".equals(visibility);
  }

  /**
   * A known MenuAction that is absent from tabIcons, such as MOVIE on a low-end device, returns
   * null, while a code matching no MenuAction returns (0, 0).
   */
  private Pair<Integer, Integer> getTabIcon(String page) {
    for (MenuAction menuAction : MenuAction.values()) {
      if (menuAction.getCode().equals(page)) {
        return tabIcons.get(menuAction);
      }
    }
    return new Pair<>(0, 0);
  }

  /**
   * Unknown or empty data-type codes fall back to IMAGE.
   */
  private ImageCategory parseModuleType(String moduleType) {
    for (ImageCategory moduleType2 : ImageCategory.values()) {
      if (moduleType2.getCode().equals(moduleType)) {
        return moduleType2;
      }
    }
    return ImageCategory.IMAGE;
  }

  /**
   * Unknown or empty data-animation codes fall back to SCALE.
   */
  private ImageScaleType parseScaleType(String moduleType) {
    for (ImageScaleType scaleType : ImageScaleType.values()) {
      if (scaleType.getCode().equals(moduleType)) {
        return scaleType;
      }
    }
    return ImageScaleType.SCALE;
  }

  /**
   * Returns the drawable of the first ModuleTemplate whose file name matches and that is
   * registered; the loop continues past matching but unregistered templates, and 0 means no image.
   */
  private int getModuleIcon(String moduleIcon) {
    for (ModuleTemplate moduleTemplate : ModuleTemplate.values()) {
      if (moduleTemplate.getFileName().equals(moduleIcon)) {
        if (moduleIcons.containsKey(moduleTemplate)) {
          return moduleIcons.get(moduleTemplate);
        }
      }
    }
    return 0;
  }


  /**
   * Never throws. A missing file gives an empty TemplateInfo that is not marked hidden, while any
   * exception during parsing marks it hidden. Tabs that are filtered out return early with only
   * name, description and possibly the title set.
   */
  public TemplateInfo parseTemplate(File file) {
    TemplateInfo information = new TemplateInfo();
    try {
      if (!file.exists()) {
        Logger2.error("file %s not exist", file.getPath());
      } else {

        Document htmlDocument = loadDocument(file);
        // The first div in the body, in document order, is the tab itself; get(0) throws
        // IndexOutOfBoundsException when there is none, and the catch turns that into a hidden
        // tab.
        Element htmlElement = htmlDocument.body().select("div").get(0);
        information.setName(htmlElement.attr(keyId));
        // data-name becomes the title only in experimental mode; otherwise the title comes from a
        // TITLE module or getTabTitle.
        if (FeatureFlags.isExperimentalModeOn()) {
          information.setTitle(htmlElement.attr(keyName));
        }
        // The data-page code is kept as the description and drives the filters below, the icon
        // lookup and the default title.
        information.setDescription(htmlElement.attr(keyPage));

        // 部分 tab 需要过滤：
        // 1. app_store 仅桌面版展示
        // 2. language、ai_help 按配置中的首页按钮开关展示
        if (TextUtils.equals(information.getDescription(), "app_store")
                && !FeatureFlags.songConfig.isDesktop) {
          information.setHidden(true);
          return information;
        }
        if (TextUtils.equals(information.getDescription(), "language")
                && !FeatureFlags.songConfig.language.homepageButton) {
          information.setHidden(true);
          return information;
        }
        if (TextUtils.equals(information.getDescription(), "ai_help")
                && !FeatureFlags.songConfig.ai.homepageButton) {
          information.setHidden(true);
          return information;
        }

        // The pair may be null or (0, 0), as getTabIcon explains.
        information.setSizeInfo(getTabIcon(htmlElement.attr(keyPage)));
        information.setEnabled(isVisible(htmlElement.attr(keyVisibility)));

        List<HomeModuleBean> homeModuleBeans = new ArrayList<>();
        // Jsoup's select includes the element itself when it matches, so index 0 is the tab div
        // and modules start at 1. It also matches nested divs at any depth, so a div inside a
        // module div is parsed as a module of its own.
        Elements htmlElements = htmlElement.select("div");
        if (htmlElements.size() > 0) {
          for (int i = 1; i < htmlElements.size(); i++) {
            HomeModuleBean homeModuleBean = parseModule(htmlElements.get(i));
            // A TITLE module is not kept; its first text becomes the tab title and overrides
            // data-name, and a later TITLE module overwrites an earlier one. Such a module needs a
            // span so that parseModule fills its text list.
            if (homeModuleBean.getType().getCode().equals(ImageCategory.TITLE.getCode())) {
              information.setTitle(homeModuleBean.getTexts().get(0).getText());
            } else {
              homeModuleBeans.add(homeModuleBean);
            }
          }
        }
        // An empty title, including an empty TITLE text, falls back to the code-based tab title.
        if (TextUtils.isEmpty(information.getTitle())) {
          information.setTitle(getTabTitle(information.getDescription()));
        }
        // Modules keep document order, with TITLE modules removed.
        information.setModules(new ArrayList<>(homeModuleBeans));
      }
    } catch (Exception e) {
      // Any failure, such as a bad style number or an unknown color, hides the whole tab rather
      // than dropping one module; modules parsed before the failure are not stored, since
      // setModules is never reached.
      Logger2.error("parseHtml error: %s", e.getLocalizedMessage());
      information.setHidden(true);
    }
    return information;
  }

}
