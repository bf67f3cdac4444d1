/*
 * Holds the application's feature switches and default values as public mutable fields, grouped
 * into nested static classes by area such as UI, audio, player, network, licensing and language. A
 * Configuration builds one instance of each group inline, so a fresh object can be read through
 * paths like audio.maxVolume with every group already present. The class has no logic: nothing
 * here validates ranges, checks the documented string or int codes, or links one field to another,
 * so any such rule lives in the code that fills or reads these fields.
 */
package com.belbevio.muse.desktop.common.configuration;

import com.belbevio.muse.desktop.PlayerType;

/**
 * Every top-level boolean switch in this class defaults to false, so an object that nobody fills
 * runs with all of them off.
 */
public class Configuration {

    //是否为桌面模式
    public boolean isDesktop = false;

    //是否需要支持轮播多应用
    public boolean isMultiApp = false;

    //是否为Thunder设备
    public boolean isThunderDevice = false;

    public boolean needMade = false;

    public boolean paySing = false;

    /**
     * The storage and playback source switches default to false like the rest of the top level.
     */
    public boolean supportNas = false;
    public boolean supportLan = false;
    public boolean supportUDiskPlay = false;
    public boolean supportCavca = false;
    public boolean supportDisco = false;

    public boolean checkBoxInfoOnLaunch = false;

    /**
     * Each group field is assigned its own new instance, so two Configuration objects never share
     * a group unless a caller reassigns one.
     */
    public Ui ui = new Ui();

    //二维码
    public QRCode qrCode = new QRCode();

    //授权码
    public License license = new License();

    //多语言
    public Language language = new Language();

    //db相关
    public Db db = new Db();

    public Auth auth = new Auth();

    public Ai ai = new Ai();

    public Focus focus = new Focus();

    public Network network = new Network();

    public Player player = new Player();

    public Thunder thunder = new Thunder();

    public Data data = new Data();

    public Audio audio = new Audio();

    public SongConf song = new SongConf();

    /**
     * Per-song feature switches: all six default to false.
     */
    public static class SongConf {
        //录音
        public boolean record = false;
        //评分
        public boolean score = false;
        //歌曲评论
        public boolean comment = false;
        //同类推荐
        public boolean similar = false;
        //节奏引导
        public boolean singGuide = false;
        public boolean tableBroadcast = false;
    }

    /**
     * Audio defaults. ctrlMode is a plain string, so a value outside the three modes named below
     * is not rejected here, and the default picks the software (system) mode. The volume fields
     * have no range check: with the shipped values the two playback defaults (70) sit below
     * maxVolume (100), but nothing here stops a caller from setting one higher. The Switch*Type
     * fields accept any int, although only 0 and 1 are described.
     */
    public static class Audio {
        /**
         * 音量的控制方式分为 软件音量 system 控制板硬件音量 hardware 板子硬件音量 soc
         */
        public String ctrlMode = "system";

        //系统音量改变监听
        public boolean sysVolumeListener = false;

        //是否支持调音台调节
        public boolean audioSettingsButton = true;

        //是否保持系统音量
        public boolean keepSysVolume = false;

        //是否示支持均衡器
        public boolean EQ = false;

        //影视播放默认音量
        public int pubPlayVolume = 70;
        //影视播放视频开关默认音量变改方式 0 记住上一次设置音量 1 开关时程度变改音量
        public int pubPlaySwitchVolumeType = 1;

        //视频伴唱播放默认音量
        public int orderSongVolume = 70;
        //点播音量视频开关默认音量变改方式 0 记住上一次设置音量 1 开关时程度变改音量
        public int orderSongSwitchVolumeType = 1;

        //影视播放默认原伴唱模式
        public int pubPlayOriginAccomp = 1;
        //影视播放视频开关默认音量变改方式 0 记住上一次设置方式 1 开关时程度变改模式
        public int pubPlaySwitchOriginAccompType = 1;

        //视频伴唱播放默认原伴唱模式
        public int orderSongOriginAccomp = 1;
        //视频伴唱播放默认音量变改方式 0 记住上一次设置方式 1 开关时程度变改模式
        public int orderSongSwitchOriginAccompType = 1;

        //最大音量
        public int maxVolume = 100;
    }

    /**
     * In this group only dataPreload and clearThirdCache default to true.
     */
    public static class Data {
        //是否需要预先加载歌库
        public boolean dataPreload = true;

        //是否需要支持U盘点歌
        public boolean udiskAddSong = false;

        //是否需要清理第三方缓存
        public boolean clearThirdCache = true;

        //是否需要支持外部存储权限
        public boolean storagePermissionAuth = false;
    }

    public static class Thunder {
        public boolean tsService = false;
        //是否开启H265视频播放功能
        public boolean isH265 = false;

        /**
         * The resolution is kept as text, not as an int, so readers work with the string form.
         */
        public String downloadResolution = "720";

        /**
         * The DNS server is held as dotted-quad text; nothing in this class parses or checks it.
         */
        public String dns = "114.114.114.114";
    }

    /**
     * Player defaults. defaultPlayerType stores the name string from PlayerType.MEDIA_PLAYER,
     * computed when each Player is built, not the enum itself, so a reader that needs the enum has
     * to map the name back.
     */
    public static class Player {
        //播放器配置
        public String defaultPlayerType = PlayerType.MEDIA_PLAYER.getName();
        //缺省变改播放器
        public boolean changePlayerType = false;
        //双声道平衡功能
        public boolean volumeBalanceCtrl = false;
        public boolean enableVolumeBalance = false;
        //全屏功能
        public boolean autoFullscreen = true;
        public int autoFullscreenDefault = 60;
        //双屏播放
        public boolean doubleScreen = true;
        public boolean showPresentationInMainActivity = false;

        //播放器自定义宽度
        public boolean screenAdjust = true;

        //Surface重建时重置播放器
        public boolean resetPlayerWhenSurfaceReCreate = true;


        //边下边播
        public boolean playWhileDownload = true;
        public boolean showPlayWhileDownloadButton = true;

        //长按键转调
        public boolean supportPitch = false;


        public boolean fullToneCtrl = false;

        //过渡时间进度条配置参数
        public boolean progressbar = false;

        //音画同步配置参数配置
        public boolean showAudioSyncSetting = false;
        public boolean audioSync = false;

    }

    /**
     * In this group only ethernet defaults to false; the Wi-Fi, system Wi-Fi, network test and
     * status-icon switches start on.
     */
    public static class Network {
        public boolean wifi = true;
        public boolean sysWifi = true;
        public boolean ethernet = false;
        public boolean networkTest = true;
        //在状态栏显示的系统WIFI图标
        public boolean statusIconSysWifi = true;
    }

    public static class Focus {
        //获取遥控焦点按钮
        public boolean remoteCtrl = true;
        public boolean showRemoteCtrlFullscreenTip = false;
    }

    /**
     * homepageButton here is a separate field from Language.homepageButton; this one defaults to
     * true and the language one to false.
     */
    public static class Ai {
        //ai是否需要开关
        public boolean aiSwitcher = false;
        //ai控制按钮
        public boolean homepageButton = true;
        //ai是否支持讯飞
        public boolean iFly = false;
        //是否支持小爱同学
        public boolean miAi = false;
        //小爱角标支持
        public boolean miAiLogo = false;
        //默认ai禁唱音量大小
        public int defaultVolume = 80;
    }

    /**
     * All five checks default to false, so by default no last login is restored and no expiry,
     * network, serial-number or settings-password check is requested.
     */
    public static class Auth {
        //重启之后是否获取最近一次关机的登陆用户
        public boolean requireLastLogin = false;
        //是否需要验证过期
        public boolean checkExpires = false;
        //是否需要连接网络
        public boolean checkNetwork = false;
        //是否需要验证设备串号
        public boolean checkSerialNo = false;
        //设置页面密码
        public boolean supportSettingsPwd = false;
    }

    /**
     * Both database switches default to true.
     */
    public static class Db {
        //是否需要数据库备份按钮
        public boolean databaseButton = true;
        public boolean autoRemoveSpace = true;
    }

    /**
     * Bilingual display is off by default, and so are both of its toggle buttons; supportLangs
     * starts empty and its format is not defined in this class.
     */
    public static class Language {
        /**
         * 双语展现功能
         * 分类 歌曲名 歌手名 分类名 排行榜明 置顶歌曲名
         */
        //是否需要双语显示
        public boolean doubleLang = false;
        //是否需要双语转换按钮
        public boolean homepageButton = false;
        public boolean settingPageButton = false;
        //系统键盘
        public boolean systemKeyboard = true;
        //多语言设置列表
        public String supportLangs = "";
    }

    /**
     * Of the four licence switches only button and mobileActivate start true.
     */
    public static class License {
        //授权按钮
        public boolean button = true;
        public boolean mobileActivate = true;
        public boolean handActivate = false;
        public boolean supportGiftCode = false;
    }

    /**
     * Only the plain QR code is on by default; the control-layout variant and the mobile QR button
     * start off.
     */
    public static class QRCode {
        //是否需要二维码
        public boolean show = true;
        //是否需要二维码传递控制信息
        public boolean showWithCtrlLayout = false;
        public boolean mobileQRCodeButton = false;
    }

    public static class Ui {
        /**
         * This field and tvDisplayMode have no initializer, so they start as false, Java's default
         * for boolean fields.
         */
        public boolean showBootLogoSetting;
        public boolean tvDisplayMode;
        //启动动画
        public boolean launchAnimation = false;
        //启动logo
        public boolean launchLogo = false;
        //是否需要显示logo
        public boolean logo = true;
        //测试模式
        public boolean testMode = false;
        //音量变动的时候显示的文字
        public boolean showVolumeDialogText = true;
        //首页设置
        public boolean homepageSetting = true;
        //首页返回
        public boolean homepageExit = true;
        //歌曲按照一列显示
        public boolean songSingleColumn = false;
        //界面是否显示返回按钮
        public boolean backButton = true;

        //是否需要状态栏隐藏
        public boolean statusBar = false;
        //是否需要虚拟按钮隐藏
        public boolean navigationBar = false;
        //是否需要地区切换
        public boolean areaSwitch = true;

        //自定义键盘调整适应边距
        public boolean adjustKeyboard = false;
        //TV状态按键是否可点
        public boolean tvStatusClickable = true;
        //关于我们
        public boolean aboutUs = true;
        //关于我们网络协议
        public boolean agreement = true;
        //首页是否显示播放状态和下载速度
        public boolean showCurrentAndDownloadInMain = true;
        //下载速度显示
        public boolean showDownloadSpeed = false;
        //网络状态按钮
        public boolean showNetStatusButton = true;
        //屏幕最大亮度
        public boolean maxScreenBright = false;
        //触摸屏校正
        public boolean touchCorrect = false;
        //是否默认全屏播放视频
        public boolean isFullScreenVideo = false;
        //是否显示系统设置中的系统按钮
        public boolean showSystemSetting = false;
        //是否使用广告歌词
        public boolean playlistAdvert = false;
        //注音键盘
        public boolean zhuyinKeyboard = false;
        //字数限制
        public boolean wordLimit = false;
        //全屏播放是是否显示切歌按钮
        public boolean showFullScreenPlayCtrl = true;
        //hdmi音量设置
        public boolean showHdmiVolumeSetting = false;
        //系统恢复出厂设置开关
        public boolean showSysResetSetting = false;
        //屏幕旋转一键切换
        public int screenRotation = 0;
        //首页分类名横向滚动设置
        public boolean showHorizontalScroll = false;
        //显示年龄测试按钮
        public boolean ageTest = false;
        //显示悬浮vga小窗口
        public boolean floatVgaLayout = false;
        //跑马灯自定义
        public boolean marqueeSetting = false;
        //灯光控制
        public boolean lightCtrl = false;
        //广播设置控制
        public boolean videoBroadcastSetting = false;
        //屏蔽键盘
        public boolean keyValidFilter = false;
        //显示电量
        public boolean showBattery = false;
        //应用中心
        public boolean appCenter = false;
        //显示语言
        public boolean showLang = false;

        /**
         * Skin is nested inside Ui, so its flags are reached as ui.skin; both start false.
         */
        public Skin skin = new Skin();

        public static class Skin {
            //皮肤中心
            public boolean skinCenter = false;
            //是否支持手动选择皮肤
            public boolean bannerSupportSelect = false;
        }
    }

}
