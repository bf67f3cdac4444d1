/*
 * Defines the data model for display templates. Each class carrying @NamespaceName with namespace
 * "Template" implements InstructionPayload and is the root of one template. The other nested
 * classes are the parts those roots are built from, such as Image, Title, Launcher, LocalTarget
 * and RichText. Fields marked @Required are plain values that stay null, 0 or false until a
 * constructor or setter fills them. Every other field starts as VideoViewHandler.empty(), and its
 * setter stores VideoViewHandler.DesktopComponent of the argument. Setters return this, so a
 * payload is built as one chained expression after a constructor that takes its required members,
 * and getters of optional fields return the wrapper rather than the raw value.
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.xiaomi.common.VideoViewHandler;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;

import java.util.List;

/**
 * Template has no fields or methods of its own and only groups static nested types. Any of them
 * can be created without a Template instance, for example new Template.Title(mainTitle, subTitle).
 */
public class Template {
    /**
     * One entry in a Weather payload's list. Only date and location are required. Every reading,
     * including the three temperatures and aqi, is a String, so units and formatting are whatever
     * the caller supplies; nothing here parses or checks them.
     */
    public static class WeatherItem {
        private VideoViewHandler<String> aqi = VideoViewHandler.empty();

        /**
         * The field keeps its snake_case spelling while its getter and setter use camelCase
         * (getCurrentTemperature, setCurrentTemperature). Renaming one side does not rename the
         * other, so both need changing together.
         */
        private VideoViewHandler<String> current_temperature = VideoViewHandler.empty();

        @Required
        private String date;

        private VideoViewHandler<String> high_temperature = VideoViewHandler.empty();

        private VideoViewHandler<Image> icon = VideoViewHandler.empty();

        @Required
        private String location;

        private VideoViewHandler<String> low_temperature = VideoViewHandler.empty();

        /**
         * Unlike the other readings, this holds a whole WeatherCode object with its own optional
         * members, not a single string.
         */
        private VideoViewHandler<WeatherCode> weather_code = VideoViewHandler.empty();

        public WeatherItem() {
        }

        /**
         * Both arguments are Strings, so passing location first and date second compiles without
         * complaint; the order is date, then location.
         */
        public WeatherItem(String date, String location) {
            this.date = date;
            this.location = location;
        }

        /**
         * Returns the wrapper itself, which is VideoViewHandler.empty() unless setAqi has run.
         * Callers unwrap it rather than comparing it with null.
         */
        public VideoViewHandler<String> getAqi() {
            return aqi;
        }

        public VideoViewHandler<String> getCurrentTemperature() {
            return current_temperature;
        }

        @Required
        public String getDate() {
            return date;
        }

        public VideoViewHandler<String> getHighTemperature() {
            return high_temperature;
        }

        public VideoViewHandler<Image> getIcon() {
            return icon;
        }

        @Required
        public String getLocation() {
            return location;
        }

        public VideoViewHandler<String> getLowTemperature() {
            return low_temperature;
        }

        public VideoViewHandler<WeatherCode> getWeatherCode() {
            return weather_code;
        }

        /**
         * Each call builds a new wrapper and replaces the old one, so a second call keeps only the
         * last value. No method in this class puts the field back to VideoViewHandler.empty().
         */
        public WeatherItem setAqi(String aqi) {
            this.aqi = VideoViewHandler.DesktopComponent(aqi);
            return this;
        }

        public WeatherItem setCurrentTemperature(String current_temperature) {
            this.current_temperature = VideoViewHandler.DesktopComponent(current_temperature);
            return this;
        }

        /**
         * Required setters assign the raw argument with no wrapping. Passing null here leaves the
         * field in the same state as after the no-arg constructor.
         */
        @Required
        public WeatherItem setDate(String date) {
            this.date = date;
            return this;
        }

        public WeatherItem setHighTemperature(String high_temperature) {
            this.high_temperature = VideoViewHandler.DesktopComponent(high_temperature);
            return this;
        }

        /**
         * The icon is an Image, which carries a required description and a list of ImageSource
         * entries. The whole Image is held inside the wrapper.
         */
        public WeatherItem setIcon(Image icon) {
            this.icon = VideoViewHandler.DesktopComponent(icon);
            return this;
        }

        @Required
        public WeatherItem setLocation(String location) {
            this.location = location;
            return this;
        }

        public WeatherItem setLowTemperature(String low_temperature) {
            this.low_temperature = VideoViewHandler.DesktopComponent(low_temperature);
            return this;
        }

        /**
         * Because setters on both classes return this, the code can be built inline, as in
         * setWeatherCode(new WeatherCode().setCurrent(c)).
         */
        public WeatherItem setWeatherCode(WeatherCode weather_code) {
            this.weather_code = VideoViewHandler.DesktopComponent(weather_code);
            return this;
        }
    }

    public static class WeatherCode {
        private VideoViewHandler<String> current = VideoViewHandler.empty();

        private VideoViewHandler<String> from = VideoViewHandler.empty();

        private VideoViewHandler<String> to = VideoViewHandler.empty();

        public WeatherCode() {
        }

        public VideoViewHandler<String> getCurrent() {
            return current;
        }

        public VideoViewHandler<String> getFrom() {
            return from;
        }

        public VideoViewHandler<String> getTo() {
            return to;
        }

        /**
         * Like every optional setter here, this wraps the argument and returns this so calls can
         * be chained, for example setCurrent(a).setFrom(b).setTo(c).
         */
        public WeatherCode setCurrent(String current) {
            this.current = VideoViewHandler.DesktopComponent(current);
            return this;
        }

        public WeatherCode setFrom(String from) {
            this.from = VideoViewHandler.DesktopComponent(from);
            return this;
        }

        public WeatherCode setTo(String to) {
            this.to = VideoViewHandler.DesktopComponent(to);
            return this;
        }
    }


    @NamespaceName(name = "Weather", namespace = "Template")
    public static class Weather implements InstructionPayload {
        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private Image skill_icon;

        /**
         * Stored as the caller's list reference; neither the constructor nor setWeather makes a
         * copy. Later changes to that list show through getWeather, and an empty or null list is
         * accepted as given.
         */
        @Required
        private List<WeatherItem> weather;

        public Weather() {
        }

        /**
         * Arguments come list first, then icon, the reverse of the field declaration order. Call
         * sites must follow this signature, not the field layout.
         */
        public Weather(List<WeatherItem> weather, Image skill_icon) {
            this.weather = weather;
            this.skill_icon = skill_icon;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public List<WeatherItem> getWeather() {
            return weather;
        }

        /**
         * The launcher is optional and wrapped, while skill_icon and weather are plain. A Weather
         * built without this call keeps VideoViewHandler.empty() here.
         */
        public Weather setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public Weather setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        @Required
        public Weather setWeather(List<WeatherItem> weather) {
            this.weather = weather;
            return this;
        }
    }


    /**
     * Root payload named Toast. text is its only required member; query and training are optional
     * wrappers set through their own setters.
     */
    @NamespaceName(name = "Toast", namespace = "Template")
    public static class Toast implements InstructionPayload {
        private VideoViewHandler<String> query = VideoViewHandler.empty();

        @Required
        private String text;

        /**
         * Typed as a Boolean wrapper, while setTraining takes a primitive boolean. The argument is
         * autoboxed before wrapping, so this setter never passes a null Boolean.
         */
        private VideoViewHandler<Boolean> training = VideoViewHandler.empty();

        public Toast() {
        }

        public Toast(String text) {
            this.text = text;
        }

        public VideoViewHandler<String> getQuery() {
            return query;
        }

        @Required
        public String getText() {
            return text;
        }

        /**
         * Uses the is-prefix of a boolean getter yet returns VideoViewHandler<Boolean>. It cannot
         * be used directly in a condition; the caller must unwrap it first.
         */
        public VideoViewHandler<Boolean> isTraining() {
            return training;
        }

        public Toast setQuery(String query) {
            this.query = VideoViewHandler.DesktopComponent(query);
            return this;
        }

        @Required
        public Toast setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Autoboxes the primitive: setTraining(true) stores DesktopComponent(Boolean.TRUE). A
         * false argument is stored too, so false and never-set are distinct states.
         */
        public Toast setTraining(boolean training) {
            this.training = VideoViewHandler.DesktopComponent(training);
            return this;
        }
    }


    /**
     * Heading made of two required strings plus an optional Launcher. Most panel and list types
     * hold a required Title; Lists is the one that holds it as an optional wrapper.
     */
    public static class Title {
        @Required
        private String main_title;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private String sub_title;

        public Title() {
        }

        /**
         * Both arguments are Strings, main first and sub second. Swapping them compiles silently.
         */
        public Title(String main_title, String sub_title) {
            this.main_title = main_title;
            this.sub_title = sub_title;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public String getMainTitle() {
            return main_title;
        }

        @Required
        public String getSubTitle() {
            return sub_title;
        }

        /**
         * A Title carries its own launcher separate from any launcher on the object holding it.
         * SwitchPanel, for example, can have one on itself and another inside its title.
         */
        public Title setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public Title setMainTitle(String main_title) {
            this.main_title = main_title;
            return this;
        }

        @Required
        public Title setSubTitle(String sub_title) {
            this.sub_title = sub_title;
            return this;
        }
    }


    /**
     * Root payload named SwitchPanelList. It carries a required list of SwitchItem entries and a
     * required skill_icon, plus an optional launcher and an optional SwitchPanelType that applies
     * to the whole list.
     */
    @NamespaceName(name = "SwitchPanelList", namespace = "Template")
    public static class SwitchPanelList implements InstructionPayload {
        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private Image skill_icon;

        /**
         * Despite the field name, the list holds SwitchItem objects, each with its own Title,
         * status and target, not bare Title values. The reference is stored as passed, without
         * copying.
         */
        @Required
        private List<SwitchItem> titles;

        private VideoViewHandler<SwitchPanelType> type = VideoViewHandler.empty();

        public SwitchPanelList() {
        }

        /**
         * The list comes first, then the icon; the field declaration order has no effect on this
         * signature.
         */
        public SwitchPanelList(List<SwitchItem> titles, Image skill_icon) {
            this.titles = titles;
            this.skill_icon = skill_icon;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public List<SwitchItem> getTitles() {
            return titles;
        }

        public VideoViewHandler<SwitchPanelType> getType() {
            return type;
        }

        public SwitchPanelList setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public SwitchPanelList setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        @Required
        public SwitchPanelList setTitles(List<SwitchItem> titles) {
            this.titles = titles;
            return this;
        }

        /**
         * Takes a SwitchPanelType constant. Setting UNKNOWN stores it like any other value, so a
         * set-but-unknown type differs from the untouched VideoViewHandler.empty().
         */
        public SwitchPanelList setType(SwitchPanelType type) {
            this.type = VideoViewHandler.DesktopComponent(type);
            return this;
        }
    }


    /**
     * Root payload named SwitchPanel, the single-item form of SwitchPanelList. The members
     * SwitchItem carries (title, status, target) sit directly on this class, alongside skill_icon,
     * launcher and type.
     */
    @NamespaceName(name = "SwitchPanel", namespace = "Template")
    public static class SwitchPanel implements InstructionPayload {
        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private Image skill_icon;

        /**
         * A free-form String; no enum or check in this class limits which status values appear.
         */
        private VideoViewHandler<String> status = VideoViewHandler.empty();

        /**
         * Optional LocalTarget, whose name is required once the target object itself is built.
         * SwitchItem and AdjustProgress hold the same type in the same optional way.
         */
        private VideoViewHandler<LocalTarget> target = VideoViewHandler.empty();

        @Required
        private Title title;

        private VideoViewHandler<SwitchPanelType> type = VideoViewHandler.empty();

        public SwitchPanel() {
        }

        public SwitchPanel(Title title, Image skill_icon) {
            this.title = title;
            this.skill_icon = skill_icon;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        public VideoViewHandler<String> getStatus() {
            return status;
        }

        public VideoViewHandler<LocalTarget> getTarget() {
            return target;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        public VideoViewHandler<SwitchPanelType> getType() {
            return type;
        }

        public SwitchPanel setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public SwitchPanel setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        public SwitchPanel setStatus(String status) {
            this.status = VideoViewHandler.DesktopComponent(status);
            return this;
        }

        public SwitchPanel setTarget(LocalTarget target) {
            this.target = VideoViewHandler.DesktopComponent(target);
            return this;
        }

        @Required
        public SwitchPanel setTitle(Title title) {
            this.title = title;
            return this;
        }

        public SwitchPanel setType(SwitchPanelType type) {
            this.type = VideoViewHandler.DesktopComponent(type);
            return this;
        }
    }


    public enum SwitchPanelType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        DEFAULT(0),
        COUNTDOWN(1);

        /**
         * UNKNOWN is -1 so it stays outside the 0-based ids of the real constants. Nothing in this
         * file maps an id back to a constant, so getId is one-way and renumbering needs no change
         * here.
         */
        private int id;

        private SwitchPanelType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * One row of a SwitchPanelList. The title is required, while status and target are optional
     * wrappers set through their own setters.
     */
    public static class SwitchItem {
        @Required
        private Title title;

        private VideoViewHandler<String> status = VideoViewHandler.empty();

        private VideoViewHandler<LocalTarget> target = VideoViewHandler.empty();

        public SwitchItem() {
        }

        /**
         * Takes only the required title. status and target stay VideoViewHandler.empty() until
         * their setters run.
         */
        public SwitchItem(Title title) {
            this.title = title;
        }

        public VideoViewHandler<String> getStatus() {
            return status;
        }

        public VideoViewHandler<LocalTarget> getTarget() {
            return target;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        public SwitchItem setStatus(String status) {
            this.status = VideoViewHandler.DesktopComponent(status);
            return this;
        }

        public SwitchItem setTarget(LocalTarget target) {
            this.target = VideoViewHandler.DesktopComponent(target);
            return this;
        }

        @Required
        public SwitchItem setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    /**
     * Root payload named SetDisplayProperty with a single optional member. There is no explicit
     * constructor, so the implicit no-arg one is the only way to create it, and the duration is
     * set afterwards.
     */
    @NamespaceName(name = "SetDisplayProperty", namespace = "Template")
    public static class SetDisplayProperty implements InstructionPayload {
        private VideoViewHandler<Integer> duration_in_ms = VideoViewHandler.empty();

        public VideoViewHandler<Integer> getDurationInMs() {
            return duration_in_ms;
        }

        /**
         * The int is autoboxed to Integer before wrapping. For example, setDurationInMs(3000)
         * stores DesktopComponent(Integer.valueOf(3000)). Negative values are not rejected here,
         * and the largest storable value is 2147483647.
         */
        public SetDisplayProperty setDurationInMs(int duration_in_ms) {
            this.duration_in_ms = VideoViewHandler.DesktopComponent(duration_in_ms);
            return this;
        }
    }


    /**
     * Text with optional styling, used by General2 for its main title, sub titles and texts. The
     * colour strings and html are stored as given, with no format check.
     */
    public static class RichText {
        private VideoViewHandler<String> bg_color = VideoViewHandler.empty();

        private VideoViewHandler<String> color = VideoViewHandler.empty();

        private VideoViewHandler<String> html = VideoViewHandler.empty();

        @Required
        private String text;

        public RichText() {
        }

        /**
         * Takes only the required text. The three styling members stay VideoViewHandler.empty()
         * until set.
         */
        public RichText(String text) {
            this.text = text;
        }

        public VideoViewHandler<String> getBgColor() {
            return bg_color;
        }

        public VideoViewHandler<String> getColor() {
            return color;
        }

        public VideoViewHandler<String> getHtml() {
            return html;
        }

        @Required
        public String getText() {
            return text;
        }

        public RichText setBgColor(String bg_color) {
            this.bg_color = VideoViewHandler.DesktopComponent(bg_color);
            return this;
        }

        public RichText setColor(String color) {
            this.color = VideoViewHandler.DesktopComponent(color);
            return this;
        }

        public RichText setHtml(String html) {
            this.html = VideoViewHandler.DesktopComponent(html);
            return this;
        }

        @Required
        public RichText setText(String text) {
            this.text = text;
            return this;
        }
    }


    /**
     * Root payload named RichPicture whose two members are both optional. With no explicit
     * constructor, an instance is created empty and filled through the chained setters.
     */
    @NamespaceName(name = "RichPicture", namespace = "Template")
    public static class RichPicture implements InstructionPayload {
        /**
         * Holds a Stream type defined on AudioPlayer. It is wrapped like the image, so the two
         * members are set independently.
         */
        private VideoViewHandler<AudioPlayer.Stream> bg_stream = VideoViewHandler.empty();

        private VideoViewHandler<Image> image = VideoViewHandler.empty();

        public VideoViewHandler<AudioPlayer.Stream> getBgStream() {
            return bg_stream;
        }

        public VideoViewHandler<Image> getImage() {
            return image;
        }

        public RichPicture setBgStream(AudioPlayer.Stream bg_stream) {
            this.bg_stream = VideoViewHandler.DesktopComponent(bg_stream);
            return this;
        }

        public RichPicture setImage(Image image) {
            this.image = VideoViewHandler.DesktopComponent(image);
            return this;
        }
    }


    /**
     * Names a source for a PlayInfoItem. name is required and logo optional, unlike AudioProvider,
     * where both are required.
     */
    public static class PlayInfoItemProvider {
        private VideoViewHandler<Image> logo = VideoViewHandler.empty();

        @Required
        private String name;

        public PlayInfoItemProvider() {
        }

        public PlayInfoItemProvider(String name) {
            this.name = name;
        }

        public VideoViewHandler<Image> getLogo() {
            return logo;
        }

        @Required
        public String getName() {
            return name;
        }

        public PlayInfoItemProvider setLogo(Image logo) {
            this.logo = VideoViewHandler.DesktopComponent(logo);
            return this;
        }

        @Required
        public PlayInfoItemProvider setName(String name) {
            this.name = name;
            return this;
        }
    }


    /**
     * One entry of a PlayInfo payload. audio_id, controls and title are required. text,
     * duration_in_ms, cover and provider are optional wrappers.
     */
    public static class PlayInfoItem {
        @Required
        private String audio_id;

        private VideoViewHandler<String> text = VideoViewHandler.empty();

        private VideoViewHandler<Integer> duration_in_ms = VideoViewHandler.empty();

        private VideoViewHandler<Image> cover = VideoViewHandler.empty();

        private VideoViewHandler<PlayInfoItemProvider> provider = VideoViewHandler.empty();

        /**
         * A list of plain strings stored as the caller's reference. No enum or check in this class
         * limits which strings appear.
         */
        @Required
        private List<String> controls;

        @Required
        private Title title;

        public PlayInfoItem() {
        }

        /**
         * Argument order is audio_id, controls, title, which skips the optional fields declared
         * between them.
         */
        public PlayInfoItem(String audio_id, List<String> controls, Title title) {
            this.audio_id = audio_id;
            this.controls = controls;
            this.title = title;
        }

        @Required
        public String getAudioId() {
            return audio_id;
        }

        @Required
        public List<String> getControls() {
            return controls;
        }

        public VideoViewHandler<Image> getCover() {
            return cover;
        }

        public VideoViewHandler<Integer> getDurationInMs() {
            return duration_in_ms;
        }

        public VideoViewHandler<PlayInfoItemProvider> getProvider() {
            return provider;
        }

        public VideoViewHandler<String> getText() {
            return text;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        @Required
        public PlayInfoItem setAudioId(String audio_id) {
            this.audio_id = audio_id;
            return this;
        }

        @Required
        public PlayInfoItem setControls(List<String> controls) {
            this.controls = controls;
            return this;
        }

        public PlayInfoItem setCover(Image cover) {
            this.cover = VideoViewHandler.DesktopComponent(cover);
            return this;
        }

        /**
         * The primitive int is boxed to Integer before wrapping, so setDurationInMs(0) stores a
         * wrapped zero rather than leaving the field empty.
         */
        public PlayInfoItem setDurationInMs(int duration_in_ms) {
            this.duration_in_ms = VideoViewHandler.DesktopComponent(duration_in_ms);
            return this;
        }

        /**
         * Wraps a PlayInfoItemProvider whose own logo is again a wrapper. Reading it back takes
         * two unwrapping steps: provider, then logo.
         */
        public PlayInfoItem setProvider(PlayInfoItemProvider provider) {
            this.provider = VideoViewHandler.DesktopComponent(provider);
            return this;
        }

        public PlayInfoItem setText(String text) {
            this.text = VideoViewHandler.DesktopComponent(text);
            return this;
        }

        @Required
        public PlayInfoItem setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    /**
     * Root payload named PlayInfo. items is its only required member. skill_icon is optional here,
     * whereas most payloads in this file require it.
     */
    @NamespaceName(name = "PlayInfo", namespace = "Template")
    public static class PlayInfo implements InstructionPayload {
        /**
         * Optional DisplayControl, whose duration and type are themselves optional wrappers.
         */
        private VideoViewHandler<DisplayControl> display_control = VideoViewHandler.empty();

        @Required
        private List<PlayInfoItem> items;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        private VideoViewHandler<Image> skill_icon = VideoViewHandler.empty();

        public PlayInfo() {
        }

        /**
         * Takes only the required items list, stored by reference; the three optional members stay
         * empty.
         */
        public PlayInfo(List<PlayInfoItem> items) {
            this.items = items;
        }

        public VideoViewHandler<DisplayControl> getDisplayControl() {
            return display_control;
        }

        @Required
        public List<PlayInfoItem> getItems() {
            return items;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        public VideoViewHandler<Image> getSkillIcon() {
            return skill_icon;
        }

        public PlayInfo setDisplayControl(DisplayControl display_control) {
            this.display_control = VideoViewHandler.DesktopComponent(display_control);
            return this;
        }

        @Required
        public PlayInfo setItems(List<PlayInfoItem> items) {
            this.items = items;
            return this;
        }

        public PlayInfo setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        public PlayInfo setSkillIcon(Image skill_icon) {
            this.skill_icon = VideoViewHandler.DesktopComponent(skill_icon);
            return this;
        }
    }


    /**
     * Groups three ErrorDetail members, all required. AndroidIntent holds an OnError as an
     * optional wrapper.
     */
    public static class OnError {
        @Required
        private ErrorDetail not_installed;

        @Required
        private ErrorDetail unknown;

        @Required
        private ErrorDetail version_too_low;

        public OnError() {
        }

        /**
         * Argument order is version_too_low, not_installed, unknown, which differs from the field
         * declaration order. All three share the ErrorDetail type, so a misordered call still
         * compiles.
         */
        public OnError(ErrorDetail version_too_low, ErrorDetail not_installed, ErrorDetail unknown) {
            this.version_too_low = version_too_low;
            this.not_installed = not_installed;
            this.unknown = unknown;
        }

        @Required
        public ErrorDetail getNotInstalled() {
            return not_installed;
        }

        @Required
        public ErrorDetail getUnknown() {
            return unknown;
        }

        @Required
        public ErrorDetail getVersionTooLow() {
            return version_too_low;
        }

        @Required
        public OnError setNotInstalled(ErrorDetail not_installed) {
            this.not_installed = not_installed;
            return this;
        }

        @Required
        public OnError setUnknown(ErrorDetail unknown) {
            this.unknown = unknown;
            return this;
        }

        @Required
        public OnError setVersionTooLow(ErrorDetail version_too_low) {
            this.version_too_low = version_too_low;
            return this;
        }
    }


    public static class MusicEntity {
        @Required
        private AppEntity app;

        /**
         * A primitive int, so before setAutoPlayLen runs it reads 0 and cannot be told apart from
         * an explicit 0. No range check stops a negative value.
         */
        @Required
        private int auto_play_len;

        @Required
        private List<AudioInfo> audio_items;

        @Required
        private AudioProvider provider;

        @Required
        private Image skill_icon;

        public MusicEntity() {
        }

        /**
         * Order is provider, auto_play_len, audio_items, app, skill_icon; each argument has a
         * distinct type except none repeat, so a mismatch fails to compile.
         */
        public MusicEntity(AudioProvider provider, int auto_play_len, List<AudioInfo> audio_items, AppEntity app, Image skill_icon) {
            this.provider = provider;
            this.auto_play_len = auto_play_len;
            this.audio_items = audio_items;
            this.app = app;
            this.skill_icon = skill_icon;
        }

        @Required
        public AppEntity getApp() {
            return app;
        }

        @Required
        public List<AudioInfo> getAudioItems() {
            return audio_items;
        }

        @Required
        public int getAutoPlayLen() {
            return auto_play_len;
        }

        @Required
        public AudioProvider getProvider() {
            return provider;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public MusicEntity setApp(AppEntity app) {
            this.app = app;
            return this;
        }

        @Required
        public MusicEntity setAudioItems(List<AudioInfo> audio_items) {
            this.audio_items = audio_items;
            return this;
        }

        @Required
        public MusicEntity setAutoPlayLen(int auto_play_len) {
            this.auto_play_len = auto_play_len;
            return this;
        }

        @Required
        public MusicEntity setProvider(AudioProvider provider) {
            this.provider = provider;
            return this;
        }

        @Required
        public MusicEntity setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }
    }


    /**
     * Root payload named Music. It holds a required list of MusicEntity groups, each with its own
     * provider, app and icon, plus one optional launcher for the payload as a whole.
     */
    @NamespaceName(name = "Music", namespace = "Template")
    public static class Music implements InstructionPayload {
        @Required
        private List<MusicEntity> group;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        public Music() {
        }

        /**
         * Takes the group list by reference; launcher stays VideoViewHandler.empty() until
         * setLauncher runs.
         */
        public Music(List<MusicEntity> group) {
            this.group = group;
        }

        @Required
        public List<MusicEntity> getGroup() {
            return group;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public Music setGroup(List<MusicEntity> group) {
            this.group = group;
            return this;
        }

        public Music setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }
    }


    /**
     * One entry of a Memo. item_id and text are required, while audio, image and create_time are
     * optional wrappers.
     */
    public static class MemoItem {
        private VideoViewHandler<AudioPlayer.Stream> audio = VideoViewHandler.empty();

        private VideoViewHandler<Long> create_time = VideoViewHandler.empty();

        private VideoViewHandler<Image> image = VideoViewHandler.empty();

        @Required
        private String item_id;

        @Required
        private String text;

        public MemoItem() {
        }

        public MemoItem(String item_id, String text) {
            this.item_id = item_id;
            this.text = text;
        }

        public VideoViewHandler<AudioPlayer.Stream> getAudio() {
            return audio;
        }

        public VideoViewHandler<Long> getCreateTime() {
            return create_time;
        }

        public VideoViewHandler<Image> getImage() {
            return image;
        }

        @Required
        public String getItemId() {
            return item_id;
        }

        @Required
        public String getText() {
            return text;
        }

        public MemoItem setAudio(AudioPlayer.Stream audio) {
            this.audio = VideoViewHandler.DesktopComponent(audio);
            return this;
        }

        /**
         * The primitive long is boxed to Long before wrapping. This class fixes no unit or epoch
         * for the value; it stores whatever number is given.
         */
        public MemoItem setCreateTime(long create_time) {
            this.create_time = VideoViewHandler.DesktopComponent(create_time);
            return this;
        }

        public MemoItem setImage(Image image) {
            this.image = VideoViewHandler.DesktopComponent(image);
            return this;
        }

        @Required
        public MemoItem setItemId(String item_id) {
            this.item_id = item_id;
            return this;
        }

        @Required
        public MemoItem setText(String text) {
            this.text = text;
            return this;
        }
    }


    /**
     * Root payload named Memo. All three of its members are required: title, skill_icon and the
     * item list.
     */
    @NamespaceName(name = "Memo", namespace = "Template")
    public static class Memo implements InstructionPayload {
        @Required
        private List<MemoItem> items;

        @Required
        private Image skill_icon;

        @Required
        private Title title;

        public Memo() {
        }

        /**
         * Order is title, skill_icon, items, the reverse of the field declaration order; the three
         * types differ, so a misordered call fails to compile.
         */
        public Memo(Title title, Image skill_icon, List<MemoItem> items) {
            this.title = title;
            this.skill_icon = skill_icon;
            this.items = items;
        }

        @Required
        public List<MemoItem> getItems() {
            return items;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        @Required
        public Memo setItems(List<MemoItem> items) {
            this.items = items;
            return this;
        }

        @Required
        public Memo setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        @Required
        public Memo setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    /**
     * Names a target by a required name plus an optional identifier. SwitchPanel, SwitchItem and
     * AdjustProgress each hold one as an optional wrapper.
     */
    public static class LocalTarget {
        private VideoViewHandler<String> identifier = VideoViewHandler.empty();

        @Required
        private String name;

        public LocalTarget() {
        }

        public LocalTarget(String name) {
            this.name = name;
        }

        public VideoViewHandler<String> getIdentifier() {
            return identifier;
        }

        @Required
        public String getName() {
            return name;
        }

        public LocalTarget setIdentifier(String identifier) {
            this.identifier = VideoViewHandler.DesktopComponent(identifier);
            return this;
        }

        @Required
        public LocalTarget setName(String name) {
            this.name = name;
            return this;
        }
    }


    /**
     * A nested entry inside a ListsItem. It has the same members as ListsItem except sub_items, so
     * nesting stops at one level. Its images list is optional here, whereas ListsItem requires
     * one.
     */
    public static class ListsSubItem {
        /**
         * A wrapper around a List. An empty wrapper and a wrapper holding an empty list are two
         * distinct states for code reading it.
         */
        private VideoViewHandler<List<Image>> images = VideoViewHandler.empty();

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private String text;

        @Required
        private Title title;

        private VideoViewHandler<Image> skill_icon = VideoViewHandler.empty();

        public ListsSubItem() {
        }

        /**
         * Title comes first, then text; the optional images, launcher and skill_icon stay empty.
         */
        public ListsSubItem(Title title, String text) {
            this.title = title;
            this.text = text;
        }

        public VideoViewHandler<List<Image>> getImages() {
            return images;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        public VideoViewHandler<Image> getSkillIcon() {
            return skill_icon;
        }

        @Required
        public String getText() {
            return text;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        public ListsSubItem setImages(List<Image> images) {
            this.images = VideoViewHandler.DesktopComponent(images);
            return this;
        }

        public ListsSubItem setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        public ListsSubItem setSkillIcon(Image skill_icon) {
            this.skill_icon = VideoViewHandler.DesktopComponent(skill_icon);
            return this;
        }

        @Required
        public ListsSubItem setText(String text) {
            this.text = text;
            return this;
        }

        @Required
        public ListsSubItem setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    /**
     * The "more" entry of a Lists payload. Here the launcher is required and held as a plain
     * Launcher, unlike most holders in this file, which keep it as an optional wrapper.
     */
    public static class ListsMoreItem {
        @Required
        private Launcher launcher;

        @Required
        private Title title;

        public ListsMoreItem() {
        }

        /**
         * Title comes first, then launcher, the reverse of the field declaration order.
         */
        public ListsMoreItem(Title title, Launcher launcher) {
            this.title = title;
            this.launcher = launcher;
        }

        @Required
        public Launcher getLauncher() {
            return launcher;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        @Required
        public ListsMoreItem setLauncher(Launcher launcher) {
            this.launcher = launcher;
            return this;
        }

        @Required
        public ListsMoreItem setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    /**
     * One entry of a Lists payload. title, text and images are plain required members. launcher,
     * skill_icon and the sub_items list are optional wrappers.
     */
    public static class ListsItem {
        @Required
        private List<Image> images;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private String text;

        @Required
        private Title title;

        private VideoViewHandler<Image> skill_icon = VideoViewHandler.empty();

        /**
         * Holds an optional wrapped list of ListsSubItem. ListsSubItem has no sub_items field of
         * its own, so entries nest at most two levels.
         */
        private VideoViewHandler<List<ListsSubItem>> sub_items = VideoViewHandler.empty();

        public ListsItem() {
        }

        /**
         * Order is title, text, images. All three are required; the optional members are set
         * afterwards.
         */
        public ListsItem(Title title, String text, List<Image> images) {
            this.title = title;
            this.text = text;
            this.images = images;
        }

        @Required
        public List<Image> getImages() {
            return images;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        public VideoViewHandler<Image> getSkillIcon() {
            return skill_icon;
        }

        public VideoViewHandler<List<ListsSubItem>> getSubItems() {
            return sub_items;
        }

        @Required
        public String getText() {
            return text;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        @Required
        public ListsItem setImages(List<Image> images) {
            this.images = images;
            return this;
        }

        public ListsItem setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        public ListsItem setSkillIcon(Image skill_icon) {
            this.skill_icon = VideoViewHandler.DesktopComponent(skill_icon);
            return this;
        }

        public ListsItem setSubItems(List<ListsSubItem> sub_items) {
            this.sub_items = VideoViewHandler.DesktopComponent(sub_items);
            return this;
        }

        @Required
        public ListsItem setText(String text) {
            this.text = text;
            return this;
        }

        @Required
        public ListsItem setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    public enum ListsItemDisplayType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        RIGHT_IMAGE(0),
        LEFT_IMAGE(1);

        private int id;

        private ListsItemDisplayType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * Root payload named Lists. It carries a required item list and skill_icon, plus an optional
     * title, an optional more entry and an optional display type.
     */
    @NamespaceName(name = "Lists", namespace = "Template")
    public static class Lists implements InstructionPayload {
        /**
         * A single value set on the Lists object that covers all its items; ListsItem has no
         * per-item display type field.
         */
        private VideoViewHandler<ListsItemDisplayType> item_display_type = VideoViewHandler.empty();

        @Required
        private List<ListsItem> items;

        private VideoViewHandler<ListsMoreItem> more = VideoViewHandler.empty();

        @Required
        private Image skill_icon;

        private VideoViewHandler<Title> title = VideoViewHandler.empty();

        public Lists() {
        }

        /**
         * Order is skill_icon first, then items, the reverse of the field declaration order.
         */
        public Lists(Image skill_icon, List<ListsItem> items) {
            this.skill_icon = skill_icon;
            this.items = items;
        }

        public VideoViewHandler<ListsItemDisplayType> getItemDisplayType() {
            return item_display_type;
        }

        @Required
        public List<ListsItem> getItems() {
            return items;
        }

        public VideoViewHandler<ListsMoreItem> getMore() {
            return more;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        public VideoViewHandler<Title> getTitle() {
            return title;
        }

        public Lists setItemDisplayType(ListsItemDisplayType item_display_type) {
            this.item_display_type = VideoViewHandler.DesktopComponent(item_display_type);
            return this;
        }

        @Required
        public Lists setItems(List<ListsItem> items) {
            this.items = items;
            return this;
        }

        public Lists setMore(ListsMoreItem more) {
            this.more = VideoViewHandler.DesktopComponent(more);
            return this;
        }

        @Required
        public Lists setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        public Lists setTitle(Title title) {
            this.title = VideoViewHandler.DesktopComponent(title);
            return this;
        }
    }


    /**
     * Target of a tap or launch, held as either an AndroidIntent or a URL string. Both are
     * optional and nothing here makes one exclusive of the other, so an instance with neither or
     * both set is accepted.
     */
    public static class Launcher {
        private VideoViewHandler<AndroidIntent> intent = VideoViewHandler.empty();

        private VideoViewHandler<String> url = VideoViewHandler.empty();

        public VideoViewHandler<AndroidIntent> getIntent() {
            return intent;
        }

        public VideoViewHandler<String> getUrl() {
            return url;
        }

        /**
         * Wraps the given AndroidIntent, whose type, pkg_name and uri are required on that class.
         */
        public Launcher setIntent(AndroidIntent intent) {
            this.intent = VideoViewHandler.DesktopComponent(intent);
            return this;
        }

        public Launcher setUrl(String url) {
            this.url = VideoViewHandler.DesktopComponent(url);
            return this;
        }
    }


    /**
     * One candidate source of an Image. url is required; bg_url, size, id, width and height are
     * optional.
     */
    public static class ImageSource {
        private VideoViewHandler<String> bg_url = VideoViewHandler.empty();

        /**
         * height, id and width are Integer wrappers filled from int setters. size is a separate
         * String; nothing links it to width or height.
         */
        private VideoViewHandler<Integer> height = VideoViewHandler.empty();

        private VideoViewHandler<Integer> id = VideoViewHandler.empty();

        private VideoViewHandler<String> size = VideoViewHandler.empty();

        @Required
        private String url;

        private VideoViewHandler<Integer> width = VideoViewHandler.empty();

        public ImageSource() {
        }

        /**
         * Takes only the required url; the other five members stay VideoViewHandler.empty() until
         * set.
         */
        public ImageSource(String url) {
            this.url = url;
        }

        public VideoViewHandler<String> getBgUrl() {
            return bg_url;
        }

        public VideoViewHandler<Integer> getHeight() {
            return height;
        }

        public VideoViewHandler<Integer> getId() {
            return id;
        }

        public VideoViewHandler<String> getSize() {
            return size;
        }

        @Required
        public String getUrl() {
            return url;
        }

        public VideoViewHandler<Integer> getWidth() {
            return width;
        }

        public ImageSource setBgUrl(String bg_url) {
            this.bg_url = VideoViewHandler.DesktopComponent(bg_url);
            return this;
        }

        /**
         * Boxes the int before wrapping, so setHeight(0) stores a wrapped zero; negative sizes are
         * not rejected.
         */
        public ImageSource setHeight(int height) {
            this.height = VideoViewHandler.DesktopComponent(height);
            return this;
        }

        public ImageSource setId(int id) {
            this.id = VideoViewHandler.DesktopComponent(id);
            return this;
        }

        public ImageSource setSize(String size) {
            this.size = VideoViewHandler.DesktopComponent(size);
            return this;
        }

        @Required
        public ImageSource setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageSource setWidth(int width) {
            this.width = VideoViewHandler.DesktopComponent(width);
            return this;
        }
    }


    /**
     * Picture reference used across nearly every template. The required sources list can hold
     * several ImageSource entries; nothing in this class chooses among them.
     */
    public static class Image {
        @Required
        private String description;

        @Required
        private List<ImageSource> sources;

        public Image() {
        }

        /**
         * Order is description, then sources. The list is stored by reference, like every required
         * list here.
         */
        public Image(String description, List<ImageSource> sources) {
            this.description = description;
            this.sources = sources;
        }

        @Required
        public String getDescription() {
            return description;
        }

        @Required
        public List<ImageSource> getSources() {
            return sources;
        }

        @Required
        public Image setDescription(String description) {
            this.description = description;
            return this;
        }

        @Required
        public Image setSources(List<ImageSource> sources) {
            this.sources = sources;
            return this;
        }
    }


    /**
     * Root payload named General2, a variant of General that uses RichText for its main title, sub
     * titles and texts. It also requires skill_icon and has an optional launcher.
     */
    @NamespaceName(name = "General2", namespace = "Template")
    public static class General2 implements InstructionPayload {
        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private RichText main_title;

        @Required
        private Image skill_icon;

        @Required
        private List<RichText> sub_titles;

        @Required
        private List<RichText> texts;

        public General2() {
        }

        /**
         * Order is main_title, sub_titles, texts, skill_icon. sub_titles and texts are both
         * List<RichText>, so swapping those two compiles silently.
         */
        public General2(RichText main_title, List<RichText> sub_titles, List<RichText> texts, Image skill_icon) {
            this.main_title = main_title;
            this.sub_titles = sub_titles;
            this.texts = texts;
            this.skill_icon = skill_icon;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public RichText getMainTitle() {
            return main_title;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public List<RichText> getSubTitles() {
            return sub_titles;
        }

        @Required
        public List<RichText> getTexts() {
            return texts;
        }

        public General2 setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public General2 setMainTitle(RichText main_title) {
            this.main_title = main_title;
            return this;
        }

        @Required
        public General2 setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        @Required
        public General2 setSubTitles(List<RichText> sub_titles) {
            this.sub_titles = sub_titles;
            return this;
        }

        @Required
        public General2 setTexts(List<RichText> texts) {
            this.texts = texts;
            return this;
        }
    }


    public enum GeneralDisplayType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        BILLBOARD(0),
        MULTI_IMAGE_1(1),
        MULTI_IMAGE_2(2);

        private int id;

        private GeneralDisplayType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Root payload named General. title, text, skill_icon and images are required. abstracts,
     * launcher and type are optional wrappers.
     */
    @NamespaceName(name = "General", namespace = "Template")
    public static class General implements InstructionPayload {
        /**
         * An optional wrapped list of AbstractItem entries, each a required k and v pair with an
         * optional entity string.
         */
        private VideoViewHandler<List<AbstractItem>> abstracts = VideoViewHandler.empty();

        @Required
        private List<Image> images;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        @Required
        private Image skill_icon;

        @Required
        private String text;

        @Required
        private Title title;

        private VideoViewHandler<GeneralDisplayType> type = VideoViewHandler.empty();

        public General() {
        }

        /**
         * Order is title, text, skill_icon, images, matching no field order. Each argument has a
         * different type, so a misordered call does not compile.
         */
        public General(Title title, String text, Image skill_icon, List<Image> images) {
            this.title = title;
            this.text = text;
            this.skill_icon = skill_icon;
            this.images = images;
        }

        public VideoViewHandler<List<AbstractItem>> getAbstracts() {
            return abstracts;
        }

        @Required
        public List<Image> getImages() {
            return images;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public String getText() {
            return text;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        public VideoViewHandler<GeneralDisplayType> getType() {
            return type;
        }

        public General setAbstracts(List<AbstractItem> abstracts) {
            this.abstracts = VideoViewHandler.DesktopComponent(abstracts);
            return this;
        }

        @Required
        public General setImages(List<Image> images) {
            this.images = images;
            return this;
        }

        public General setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public General setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        @Required
        public General setText(String text) {
            this.text = text;
            return this;
        }

        @Required
        public General setTitle(Title title) {
            this.title = title;
            return this;
        }

        /**
         * Takes a GeneralDisplayType constant. Passing UNKNOWN stores it explicitly, which differs
         * from leaving the field empty.
         */
        public General setType(GeneralDisplayType type) {
            this.type = VideoViewHandler.DesktopComponent(type);
            return this;
        }
    }


    /**
     * Detail for one failure case inside OnError. description is required, and audio_url is an
     * optional string stored without any URL check.
     */
    public static class ErrorDetail {
        @Required
        private String description;

        private VideoViewHandler<String> audio_url = VideoViewHandler.empty();

        public ErrorDetail() {
        }

        public ErrorDetail(String description) {
            this.description = description;
        }

        public VideoViewHandler<String> getAudioUrl() {
            return audio_url;
        }

        @Required
        public String getDescription() {
            return description;
        }

        public ErrorDetail setAudioUrl(String audio_url) {
            this.audio_url = VideoViewHandler.DesktopComponent(audio_url);
            return this;
        }

        @Required
        public ErrorDetail setDescription(String description) {
            this.description = description;
            return this;
        }
    }


    public enum DisplayControlType {
        @JsonEnumDefaultValue
        UNKNOWN(-1),
        DISAPPEAR_BY_TTS_FINISHED(0),
        DISAPPEAR_BY_FIRST_AUDIO_FINISHED(1);

        private int id;

        private DisplayControlType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Both members are optional and there is no explicit constructor, so new DisplayControl()
     * followed by setters is the only way to build one.
     */
    public static class DisplayControl {
        private VideoViewHandler<Integer> duration = VideoViewHandler.empty();

        private VideoViewHandler<DisplayControlType> type = VideoViewHandler.empty();

        public VideoViewHandler<Integer> getDuration() {
            return duration;
        }

        public VideoViewHandler<DisplayControlType> getType() {
            return type;
        }

        /**
         * Boxes the int before wrapping. The field name carries no unit, unlike duration_in_ms
         * elsewhere, and this class fixes none.
         */
        public DisplayControl setDuration(int duration) {
            this.duration = VideoViewHandler.DesktopComponent(duration);
            return this;
        }

        public DisplayControl setType(DisplayControlType type) {
            this.type = VideoViewHandler.DesktopComponent(type);
            return this;
        }
    }


    /**
     * Provider of a MusicEntity. name and logo are both required here, whereas
     * PlayInfoItemProvider keeps its logo optional.
     */
    public static class AudioProvider {
        @Required
        private Image logo;

        @Required
        private String name;

        public AudioProvider() {
        }

        /**
         * Name comes first, then logo, the reverse of the field declaration order.
         */
        public AudioProvider(String name, Image logo) {
            this.name = name;
            this.logo = logo;
        }

        @Required
        public Image getLogo() {
            return logo;
        }

        @Required
        public String getName() {
            return name;
        }

        @Required
        public AudioProvider setLogo(Image logo) {
            this.logo = logo;
            return this;
        }

        @Required
        public AudioProvider setName(String name) {
            this.name = name;
            return this;
        }
    }


    /**
     * One track inside MusicEntity.audio_items. Eight members are required and two are optional:
     * launcher and lyric_url.
     */
    public static class AudioInfo {
        @Required
        private String album_id;

        @Required
        private String album_name;

        /**
         * artist_id is a primitive int while album_id and audio_id are Strings. An unset artist_id
         * reads 0 rather than null.
         */
        @Required
        private int artist_id;

        @Required
        private String artist_name;

        @Required
        private String audio_id;

        @Required
        private String audio_name;

        @Required
        private List<String> controls;

        @Required
        private Image cover;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        private VideoViewHandler<String> lyric_url = VideoViewHandler.empty();

        public AudioInfo() {
        }

        /**
         * Takes eight arguments in the order audio_id, audio_name, artist_name, artist_id,
         * album_name, album_id, cover, controls. Five of them are Strings, so misplacing one
         * compiles silently.
         */
        public AudioInfo(String audio_id, String audio_name, String artist_name, int artist_id, String album_name, String album_id, Image cover, List<String> controls) {
            this.audio_id = audio_id;
            this.audio_name = audio_name;
            this.artist_name = artist_name;
            this.artist_id = artist_id;
            this.album_name = album_name;
            this.album_id = album_id;
            this.cover = cover;
            this.controls = controls;
        }

        @Required
        public String getAlbumId() {
            return album_id;
        }

        @Required
        public String getAlbumName() {
            return album_name;
        }

        @Required
        public int getArtistId() {
            return artist_id;
        }

        @Required
        public String getArtistName() {
            return artist_name;
        }

        @Required
        public String getAudioId() {
            return audio_id;
        }

        @Required
        public String getAudioName() {
            return audio_name;
        }

        @Required
        public List<String> getControls() {
            return controls;
        }

        @Required
        public Image getCover() {
            return cover;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        public VideoViewHandler<String> getLyricUrl() {
            return lyric_url;
        }

        @Required
        public AudioInfo setAlbumId(String album_id) {
            this.album_id = album_id;
            return this;
        }

        @Required
        public AudioInfo setAlbumName(String album_name) {
            this.album_name = album_name;
            return this;
        }

        @Required
        public AudioInfo setArtistId(int artist_id) {
            this.artist_id = artist_id;
            return this;
        }

        @Required
        public AudioInfo setArtistName(String artist_name) {
            this.artist_name = artist_name;
            return this;
        }

        @Required
        public AudioInfo setAudioId(String audio_id) {
            this.audio_id = audio_id;
            return this;
        }

        @Required
        public AudioInfo setAudioName(String audio_name) {
            this.audio_name = audio_name;
            return this;
        }

        @Required
        public AudioInfo setControls(List<String> controls) {
            this.controls = controls;
            return this;
        }

        @Required
        public AudioInfo setCover(Image cover) {
            this.cover = cover;
            return this;
        }

        public AudioInfo setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        public AudioInfo setLyricUrl(String lyric_url) {
            this.lyric_url = VideoViewHandler.DesktopComponent(lyric_url);
            return this;
        }
    }


    /**
     * Root payload named Application, holding a required list of AppEntity and a required
     * skill_icon.
     */
    @NamespaceName(name = "Application", namespace = "Template")
    public static class Application implements InstructionPayload {
        @Required
        private List<AppEntity> apps;

        @Required
        private Image skill_icon;

        public Application() {
        }

        /**
         * skill_icon comes first, then apps, the reverse of the field declaration order.
         */
        public Application(Image skill_icon, List<AppEntity> apps) {
            this.skill_icon = skill_icon;
            this.apps = apps;
        }

        @Required
        public List<AppEntity> getApps() {
            return apps;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        @Required
        public Application setApps(List<AppEntity> apps) {
            this.apps = apps;
            return this;
        }

        @Required
        public Application setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }
    }


    /**
     * Pair of ints held optionally by AndroidApp.version. Both default to 0 and any pair is stored
     * as given; for example, min 5 with latest 3 is kept unchanged.
     */
    public static class AppVersion {
        @Required
        private int latest;

        @Required
        private int min;

        public AppVersion() {
        }

        /**
         * min comes first, then latest, while the fields are declared latest first. Both are ints,
         * so swapping them compiles.
         */
        public AppVersion(int min, int latest) {
            this.min = min;
            this.latest = latest;
        }

        @Required
        public int getLatest() {
            return latest;
        }

        @Required
        public int getMin() {
            return min;
        }

        @Required
        public AppVersion setLatest(int latest) {
            this.latest = latest;
            return this;
        }

        @Required
        public AppVersion setMin(int min) {
            this.min = min;
            return this;
        }
    }


    /**
     * Groups an AndroidApp and an AppControl, both required, with optional AppAds. It is used by
     * Application.apps and MusicEntity.app.
     */
    public static class AppEntity {
        private VideoViewHandler<AppAds> ads = VideoViewHandler.empty();

        @Required
        private AndroidApp app;

        @Required
        private AppControl control;

        public AppEntity() {
        }

        /**
         * Takes the two required parts; ads stays VideoViewHandler.empty() until setAds runs.
         */
        public AppEntity(AndroidApp app, AppControl control) {
            this.app = app;
            this.control = control;
        }

        public VideoViewHandler<AppAds> getAds() {
            return ads;
        }

        @Required
        public AndroidApp getApp() {
            return app;
        }

        @Required
        public AppControl getControl() {
            return control;
        }

        public AppEntity setAds(AppAds ads) {
            this.ads = VideoViewHandler.DesktopComponent(ads);
            return this;
        }

        @Required
        public AppEntity setApp(AndroidApp app) {
            this.app = app;
            return this;
        }

        @Required
        public AppEntity setControl(AppControl control) {
            this.control = control;
            return this;
        }
    }


    /**
     * type and name are required strings. app_sign, nonce and launcher are optional. No member of
     * this class checks or interprets the values.
     */
    public static class AppControl {
        @Required
        private String name;

        private VideoViewHandler<String> app_sign = VideoViewHandler.empty();

        private VideoViewHandler<String> nonce = VideoViewHandler.empty();

        @Required
        private String type;

        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        public AppControl() {
        }

        /**
         * type comes first, then name; both are Strings, so swapping them compiles.
         */
        public AppControl(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public VideoViewHandler<String> getAppSign() {
            return app_sign;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        @Required
        public String getName() {
            return name;
        }

        public VideoViewHandler<String> getNonce() {
            return nonce;
        }

        @Required
        public String getType() {
            return type;
        }

        public AppControl setAppSign(String app_sign) {
            this.app_sign = VideoViewHandler.DesktopComponent(app_sign);
            return this;
        }

        public AppControl setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        @Required
        public AppControl setName(String name) {
            this.name = name;
            return this;
        }

        public AppControl setNonce(String nonce) {
            this.nonce = VideoViewHandler.DesktopComponent(nonce);
            return this;
        }

        @Required
        public AppControl setType(String type) {
            this.type = type;
            return this;
        }
    }


    /**
     * ex is the only optional member. Everything else is required: the with_ads flag,
     * ext_apk_channel and seven List<String> members of monitor URLs, each stored by reference.
     */
    public static class AppAds {
        @Required
        private List<String> click_monitor_urls;

        private VideoViewHandler<String> ex = VideoViewHandler.empty();

        @Required
        private String ext_apk_channel;

        @Required
        private List<String> finish_download_monitor_urls;

        @Required
        private List<String> finish_install_monitor_urls;

        @Required
        private List<String> launch_monitor_urls;

        @Required
        private List<String> start_download_monitor_urls;

        @Required
        private List<String> start_install_monitor_urls;

        @Required
        private List<String> view_monitor_urls;

        /**
         * A primitive boolean, so it reads false until set and an unset flag looks the same as an
         * explicit false.
         */
        @Required
        private boolean with_ads;

        public AppAds() {
        }

        /**
         * Takes nine arguments: with_ads, ext_apk_channel, then the lists in the order view,
         * click, launch, start_download, finish_download, start_install, finish_install. All seven
         * lists share one type, so misordering them compiles silently.
         */
        public AppAds(boolean with_ads, String ext_apk_channel, List<String> view_monitor_urls, List<String> click_monitor_urls, List<String> launch_monitor_urls, List<String> start_download_monitor_urls, List<String> finish_download_monitor_urls, List<String> start_install_monitor_urls, List<String> finish_install_monitor_urls) {
            this.with_ads = with_ads;
            this.ext_apk_channel = ext_apk_channel;
            this.view_monitor_urls = view_monitor_urls;
            this.click_monitor_urls = click_monitor_urls;
            this.launch_monitor_urls = launch_monitor_urls;
            this.start_download_monitor_urls = start_download_monitor_urls;
            this.finish_download_monitor_urls = finish_download_monitor_urls;
            this.start_install_monitor_urls = start_install_monitor_urls;
            this.finish_install_monitor_urls = finish_install_monitor_urls;
        }

        @Required
        public List<String> getClickMonitorUrls() {
            return click_monitor_urls;
        }

        public VideoViewHandler<String> getEx() {
            return ex;
        }

        @Required
        public String getExtApkChannel() {
            return ext_apk_channel;
        }

        @Required
        public List<String> getFinishDownloadMonitorUrls() {
            return finish_download_monitor_urls;
        }

        @Required
        public List<String> getFinishInstallMonitorUrls() {
            return finish_install_monitor_urls;
        }

        @Required
        public List<String> getLaunchMonitorUrls() {
            return launch_monitor_urls;
        }

        @Required
        public List<String> getStartDownloadMonitorUrls() {
            return start_download_monitor_urls;
        }

        @Required
        public List<String> getStartInstallMonitorUrls() {
            return start_install_monitor_urls;
        }

        @Required
        public List<String> getViewMonitorUrls() {
            return view_monitor_urls;
        }

        @Required
        public boolean isWithAds() {
            return with_ads;
        }

        @Required
        public AppAds setClickMonitorUrls(List<String> click_monitor_urls) {
            this.click_monitor_urls = click_monitor_urls;
            return this;
        }

        public AppAds setEx(String ex) {
            this.ex = VideoViewHandler.DesktopComponent(ex);
            return this;
        }

        @Required
        public AppAds setExtApkChannel(String ext_apk_channel) {
            this.ext_apk_channel = ext_apk_channel;
            return this;
        }

        @Required
        public AppAds setFinishDownloadMonitorUrls(List<String> finish_download_monitor_urls) {
            this.finish_download_monitor_urls = finish_download_monitor_urls;
            return this;
        }

        @Required
        public AppAds setFinishInstallMonitorUrls(List<String> finish_install_monitor_urls) {
            this.finish_install_monitor_urls = finish_install_monitor_urls;
            return this;
        }

        @Required
        public AppAds setLaunchMonitorUrls(List<String> launch_monitor_urls) {
            this.launch_monitor_urls = launch_monitor_urls;
            return this;
        }

        @Required
        public AppAds setStartDownloadMonitorUrls(List<String> start_download_monitor_urls) {
            this.start_download_monitor_urls = start_download_monitor_urls;
            return this;
        }

        @Required
        public AppAds setStartInstallMonitorUrls(List<String> start_install_monitor_urls) {
            this.start_install_monitor_urls = start_install_monitor_urls;
            return this;
        }

        @Required
        public AppAds setViewMonitorUrls(List<String> view_monitor_urls) {
            this.view_monitor_urls = view_monitor_urls;
            return this;
        }

        @Required
        public AppAds setWithAds(boolean with_ads) {
            this.with_ads = with_ads;
            return this;
        }
    }


    /**
     * type, pkg_name and uri are required strings. permission, on_error and min_version are
     * optional wrappers.
     */
    public static class AndroidIntent {
        @Required
        private String type;

        @Required
        private String pkg_name;

        private VideoViewHandler<String> permission = VideoViewHandler.empty();

        /**
         * Wraps an OnError, whose three ErrorDetail members are all required once it is built.
         */
        private VideoViewHandler<OnError> on_error = VideoViewHandler.empty();

        /**
         * A single Integer built from setMinVersion(int). It is separate from the AppVersion type
         * used by AndroidApp.version.
         */
        private VideoViewHandler<Integer> min_version = VideoViewHandler.empty();

        @Required
        private String uri;

        public AndroidIntent() {
        }

        /**
         * Three String arguments in the order type, pkg_name, uri; any two can be swapped without
         * a compile error.
         */
        public AndroidIntent(String type, String pkg_name, String uri) {
            this.type = type;
            this.pkg_name = pkg_name;
            this.uri = uri;
        }

        public VideoViewHandler<Integer> getMinVersion() {
            return min_version;
        }

        public VideoViewHandler<OnError> getOnError() {
            return on_error;
        }

        public VideoViewHandler<String> getPermission() {
            return permission;
        }

        @Required
        public String getPkgName() {
            return pkg_name;
        }

        @Required
        public String getType() {
            return type;
        }

        @Required
        public String getUri() {
            return uri;
        }

        public AndroidIntent setMinVersion(int min_version) {
            this.min_version = VideoViewHandler.DesktopComponent(min_version);
            return this;
        }

        public AndroidIntent setOnError(OnError on_error) {
            this.on_error = VideoViewHandler.DesktopComponent(on_error);
            return this;
        }

        public AndroidIntent setPermission(String permission) {
            this.permission = VideoViewHandler.DesktopComponent(permission);
            return this;
        }

        @Required
        public AndroidIntent setPkgName(String pkg_name) {
            this.pkg_name = pkg_name;
            return this;
        }

        @Required
        public AndroidIntent setType(String type) {
            this.type = type;
            return this;
        }

        @Required
        public AndroidIntent setUri(String uri) {
            this.uri = uri;
            return this;
        }
    }


    /**
     * Describes an app for AppEntity. icon, name and pkg_name are required. apk_size,
     * rating_score, slogan, tag and version are optional wrappers.
     */
    public static class AndroidApp {
        @Required
        private Image icon;

        @Required
        private String name;

        @Required
        private String pkg_name;

        private VideoViewHandler<Integer> apk_size = VideoViewHandler.empty();

        /**
         * Holds a Float boxed from setRatingScore(float). No range check applies, so any float,
         * including NaN, is stored as given.
         */
        private VideoViewHandler<Float> rating_score = VideoViewHandler.empty();

        private VideoViewHandler<String> slogan = VideoViewHandler.empty();

        private VideoViewHandler<String> tag = VideoViewHandler.empty();

        private VideoViewHandler<AppVersion> version = VideoViewHandler.empty();

        public AndroidApp() {
        }

        /**
         * Order is name, pkg_name, icon, unlike the field declaration order. The first two are
         * Strings and can be swapped silently.
         */
        public AndroidApp(String name, String pkg_name, Image icon) {
            this.name = name;
            this.pkg_name = pkg_name;
            this.icon = icon;
        }

        public VideoViewHandler<Integer> getApkSize() {
            return apk_size;
        }

        @Required
        public Image getIcon() {
            return icon;
        }

        @Required
        public String getName() {
            return name;
        }

        @Required
        public String getPkgName() {
            return pkg_name;
        }

        public VideoViewHandler<Float> getRatingScore() {
            return rating_score;
        }

        public VideoViewHandler<String> getSlogan() {
            return slogan;
        }

        public VideoViewHandler<String> getTag() {
            return tag;
        }

        public VideoViewHandler<AppVersion> getVersion() {
            return version;
        }

        /**
         * Boxes the int before wrapping. This class fixes no unit, and the value cannot exceed
         * 2147483647.
         */
        public AndroidApp setApkSize(int apk_size) {
            this.apk_size = VideoViewHandler.DesktopComponent(apk_size);
            return this;
        }

        @Required
        public AndroidApp setIcon(Image icon) {
            this.icon = icon;
            return this;
        }

        @Required
        public AndroidApp setName(String name) {
            this.name = name;
            return this;
        }

        @Required
        public AndroidApp setPkgName(String pkg_name) {
            this.pkg_name = pkg_name;
            return this;
        }

        public AndroidApp setRatingScore(float rating_score) {
            this.rating_score = VideoViewHandler.DesktopComponent(rating_score);
            return this;
        }

        public AndroidApp setSlogan(String slogan) {
            this.slogan = VideoViewHandler.DesktopComponent(slogan);
            return this;
        }

        public AndroidApp setTag(String tag) {
            this.tag = VideoViewHandler.DesktopComponent(tag);
            return this;
        }

        public AndroidApp setVersion(AppVersion version) {
            this.version = VideoViewHandler.DesktopComponent(version);
            return this;
        }
    }


    /**
     * Root payload named AdjustProgress. title and skill_icon are required, and it has optional
     * launcher, left_icon, right_icon and target wrappers. No field here holds a numeric progress
     * value.
     */
    @NamespaceName(name = "AdjustProgress", namespace = "Template")
    public static class AdjustProgress implements InstructionPayload {
        private VideoViewHandler<Launcher> launcher = VideoViewHandler.empty();

        private VideoViewHandler<Image> left_icon = VideoViewHandler.empty();

        private VideoViewHandler<Image> right_icon = VideoViewHandler.empty();

        @Required
        private Image skill_icon;

        private VideoViewHandler<LocalTarget> target = VideoViewHandler.empty();

        @Required
        private Title title;

        public AdjustProgress() {
        }

        /**
         * Title comes first, then skill_icon; the four optional members are set through chained
         * setters.
         */
        public AdjustProgress(Title title, Image skill_icon) {
            this.title = title;
            this.skill_icon = skill_icon;
        }

        public VideoViewHandler<Launcher> getLauncher() {
            return launcher;
        }

        public VideoViewHandler<Image> getLeftIcon() {
            return left_icon;
        }

        public VideoViewHandler<Image> getRightIcon() {
            return right_icon;
        }

        @Required
        public Image getSkillIcon() {
            return skill_icon;
        }

        public VideoViewHandler<LocalTarget> getTarget() {
            return target;
        }

        @Required
        public Title getTitle() {
            return title;
        }

        public AdjustProgress setLauncher(Launcher launcher) {
            this.launcher = VideoViewHandler.DesktopComponent(launcher);
            return this;
        }

        public AdjustProgress setLeftIcon(Image left_icon) {
            this.left_icon = VideoViewHandler.DesktopComponent(left_icon);
            return this;
        }

        public AdjustProgress setRightIcon(Image right_icon) {
            this.right_icon = VideoViewHandler.DesktopComponent(right_icon);
            return this;
        }

        @Required
        public AdjustProgress setSkillIcon(Image skill_icon) {
            this.skill_icon = skill_icon;
            return this;
        }

        public AdjustProgress setTarget(LocalTarget target) {
            this.target = VideoViewHandler.DesktopComponent(target);
            return this;
        }

        @Required
        public AdjustProgress setTitle(Title title) {
            this.title = title;
            return this;
        }
    }


    /**
     * A pair of required strings k and v with an optional entity string. General.abstracts holds a
     * list of them.
     */
    public static class AbstractItem {
        @Required
        private String k;

        private VideoViewHandler<String> entity = VideoViewHandler.empty();

        @Required
        private String v;

        public AbstractItem() {
        }

        /**
         * Arguments come k first, then v; both are Strings, so swapping them compiles.
         */
        public AbstractItem(String k, String v) {
            this.k = k;
            this.v = v;
        }

        public VideoViewHandler<String> getEntity() {
            return entity;
        }

        @Required
        public String getK() {
            return k;
        }

        @Required
        public String getV() {
            return v;
        }

        public AbstractItem setEntity(String entity) {
            this.entity = VideoViewHandler.DesktopComponent(entity);
            return this;
        }

        @Required
        public AbstractItem setK(String k) {
            this.k = k;
            return this;
        }

        @Required
        public AbstractItem setV(String v) {
            this.v = v;
            return this;
        }
    }


    /**
     * Four optional colour strings with no required member and no format check. AIShortcut holds
     * one as its optional color.
     */
    public static class AIShortcutColor {
        private VideoViewHandler<String> for_bg = VideoViewHandler.empty();

        private VideoViewHandler<String> for_border = VideoViewHandler.empty();

        private VideoViewHandler<String> for_icon_border = VideoViewHandler.empty();

        private VideoViewHandler<String> for_text = VideoViewHandler.empty();

        public AIShortcutColor() {
        }

        public VideoViewHandler<String> getForBg() {
            return for_bg;
        }

        public VideoViewHandler<String> getForBorder() {
            return for_border;
        }

        public VideoViewHandler<String> getForIconBorder() {
            return for_icon_border;
        }

        public VideoViewHandler<String> getForText() {
            return for_text;
        }

        public AIShortcutColor setForBg(String for_bg) {
            this.for_bg = VideoViewHandler.DesktopComponent(for_bg);
            return this;
        }

        public AIShortcutColor setForBorder(String for_border) {
            this.for_border = VideoViewHandler.DesktopComponent(for_border);
            return this;
        }

        public AIShortcutColor setForIconBorder(String for_icon_border) {
            this.for_icon_border = VideoViewHandler.DesktopComponent(for_icon_border);
            return this;
        }

        public AIShortcutColor setForText(String for_text) {
            this.for_text = VideoViewHandler.DesktopComponent(for_text);
            return this;
        }
    }


    /**
     * Root payload named AIShortcut. pkg_name, text, icon and invoke_nlp_request are required, and
     * bg_image and color are optional.
     */
    @NamespaceName(name = "AIShortcut", namespace = "Template")
    public static class AIShortcut implements InstructionPayload {
        private VideoViewHandler<Image> bg_image = VideoViewHandler.empty();

        private VideoViewHandler<AIShortcutColor> color = VideoViewHandler.empty();

        @Required
        private Image icon;

        /**
         * Holds an InvokeNlpRequest nested in Nlp as a plain required value, not a wrapper.
         */
        @Required
        private Nlp.InvokeNlpRequest invoke_nlp_request;

        @Required
        private String pkg_name;

        @Required
        private String text;

        public AIShortcut() {
        }

        /**
         * Order is pkg_name, text, icon, invoke_nlp_request. The first two are Strings, so
         * swapping them compiles silently.
         */
        public AIShortcut(String pkg_name, String text, Image icon, Nlp.InvokeNlpRequest invoke_nlp_request) {
            this.pkg_name = pkg_name;
            this.text = text;
            this.icon = icon;
            this.invoke_nlp_request = invoke_nlp_request;
        }

        public VideoViewHandler<Image> getBgImage() {
            return bg_image;
        }

        public VideoViewHandler<AIShortcutColor> getColor() {
            return color;
        }

        @Required
        public Image getIcon() {
            return icon;
        }

        @Required
        public Nlp.InvokeNlpRequest getInvokeNlpRequest() {
            return invoke_nlp_request;
        }

        @Required
        public String getPkgName() {
            return pkg_name;
        }

        @Required
        public String getText() {
            return text;
        }

        public AIShortcut setBgImage(Image bg_image) {
            this.bg_image = VideoViewHandler.DesktopComponent(bg_image);
            return this;
        }

        public AIShortcut setColor(AIShortcutColor color) {
            this.color = VideoViewHandler.DesktopComponent(color);
            return this;
        }

        @Required
        public AIShortcut setIcon(Image icon) {
            this.icon = icon;
            return this;
        }

        @Required
        public AIShortcut setInvokeNlpRequest(Nlp.InvokeNlpRequest invoke_nlp_request) {
            this.invoke_nlp_request = invoke_nlp_request;
            return this;
        }

        @Required
        public AIShortcut setPkgName(String pkg_name) {
            this.pkg_name = pkg_name;
            return this;
        }

        @Required
        public AIShortcut setText(String text) {
            this.text = text;
            return this;
        }
    }

}
