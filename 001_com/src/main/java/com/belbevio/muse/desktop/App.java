/*
 * Application class that installs crash reporting and a process-wide uncaught-exception handler in
 * attachBaseContext. In onCreate it sets up leak detection, injection and logging, and only in the
 * main process the player, online features, skinning, screen-size adaptation and fragment
 * handling. uncaughtException logs and reports the crash and disconnects the mic if it is
 * connected. After more than five minutes of uptime on one device model it restarts MainActivity;
 * otherwise it passes the crash to the previous handler or kills the process. The Dagger injector
 * fields are handed to the dagger-android framework for activities and services.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import com.squareup.leakcanary.LeakCanary;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belbevio.muse.desktop.feature.acra.AcraHelper;
import com.belbevio.muse.desktop.feature.acra.ACRASenderFactory;
import com.belbevio.muse.desktop.feature.system.ThunderDisplay;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.feature.template.TemplateResolver;
import com.belbevio.muse.desktop.ui.base.MuseApplication;
import com.huiaichang.sdm.desktop.R;
import com.player.sc.vlc.VLCOptions;

import me.jessyan.autosize.AutoSizeConfig;
import me.yokeyword.fragmentation.Fragmentation;
import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatInflater;
import skin.support.design.app.SkinMaterialInflater;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Crash reports are sent as JSON through ACRASenderFactory, and the user sees a toast with
 * app_crash_hint.
 */
@ReportsCrashes(
        mode = ReportingInteractionMode.TOAST,
        reportSenderFactoryClasses = ACRASenderFactory.class,
        reportType = HttpSender.Type.JSON,
        resToastText = R.string.app_crash_hint
)
public class App extends MuseApplication implements HasActivityInjector, HasServiceInjector, Thread.UncaughtExceptionHandler {
    /**
     * Set at the start of onCreate; uncaughtException measures uptime from it. A crash before that
     * point still sees 0, so the uptime reads as huge.
     */
    public static long startTimeMillis;

    /**
     * Each manager is created on the first get(), not at startup.
     */
    Lazy<PlayerManager> playerManagerLazy;
    Lazy<MicManager> micManagerLazy;
    Lazy<OnlineManager> onlineManagerLazy;

    /**
     * The handler that was installed before this one; uncaughtException passes crashes on to it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<Service> serviceInjector;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }


    /**
     * Crash reporting and the default handler are installed here, before onCreate, so failures in
     * the rest of startup are caught. The previous default handler is kept and called unless the
     * app relaunches.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AcraHelper.initAcra(this);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("App", "******启动中: MAD Application init ******");
        startTimeMillis = System.currentTimeMillis();

        // The LeakCanary analyzer runs in its own process, and returning here skips all app setup
        // there.
        if (LeakCanary.isInAnalyzerProcess(this)) return;
        LeakCanary.install(this);

        AppInjector.init(this);

        AppHolder.init(this);

        initLogTree();

        // Other processes get only injection, AppHolder and logging; every block from here on
        // checks for the main process.
        if (isMainProcess()) {
            OpReporter.getInstance().start3();
        }

        if (isMainProcess() && FeatureFlags.isDefaultPlayer()) {
            VLCOptions.getSingleton().setAout(this, VLCOptions.Aout.AUDIOTRACK);
        }

        if (isMainProcess()) {
            PlayerBootstrap.INSTANCE.init();
        }

        if (isMainProcess()) {
            ProcessExitReceiver.registerExitReceiver(this);
        }

        if (isMainProcess()) {
            if (FeatureFlags.isOnlineFeatureEnabled()) {
                onlineManagerLazy.get().init();
            }

            // On old player devices, the debug flag is set to whether the screen orientation
            // property reads as portrait.
            if(FeatureFlags.isOldPlayerDevice()){
                String orientation = SystemHelper.getScreenOrientationProp();
                FeatureFlags.setDebugFlag(ThunderDisplay.isPortraitOrientation(orientation));
                Logger2.info("screen orientation: %s", orientation);
            }

            boolean isReleaseBuild = FeatureFlags.isReleaseBuild();
            //initSkin
            SkinCompatManager.init(this).
                    addInflater(new SkinAppCompatInflater()).
                    addInflater(new SkinMaterialInflater()).
                    setStatusBarColorEnabled(false).
                    addLoader(new TemplateResolver()).
                    loadSkin();

            // Scales layouts against a design size. onAdaptBefore reloads the screen width and
            // height from the activity before each adaptation, so size changes are picked up.
            AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance()
                    .setCustomFragment(true) //支持 Fragment内无需关联 Activity即可自动适配
                    .setOnAdaptListener(new onAdaptListener() {
                        @Override
                        public void onAdaptBefore(Object target, Activity activity) {
                            Logger2.debug("onAdaptBefore %s",target.getClass().getName());
                            AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                            AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                        }
                        @Override
                        public void onAdaptAfter(Object target, Activity activity) {
                            Logger2.debug("onAdaptAfter %s",target.getClass().getName());
                        }
                    })
                    .setLog(false)//是否使用日志
                    .setUseDeviceSize(true);
            // Ultra-wide screens adapt by a 540 dp design height. Other screens adapt by design
            // width: 960 dp in release builds, 540 dp otherwise.
            if (ScreenUtil.isUltraWide()) {
                autoSizeConfig.setBaseOnWidth(false);
                autoSizeConfig.setDesignHeightInDp(isReleaseBuild ? 540 : 540);
            } else {
                autoSizeConfig.setBaseOnWidth(true);
                autoSizeConfig.setDesignWidthInDp(isReleaseBuild ? 960 : 540);
            }

            // Fragment exceptions are routed to logFragmentException and only logged as warnings.
            Fragmentation.builder()
                    .debug(false)
                    .stackViewMode(2)
                    .handleException(e -> logFragmentException(e))
                    .install();


            if(FeatureFlags.isDefaultPlayer()) {
                VLCOptions.getSingleton().setEnableVerbose(this, true);
            }

        }
    }


    private static void logFragmentException(Exception e) {
        Logger2.warn("Fragmentation exception: %s", e.getLocalizedMessage());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger2.info("****** MAD Application terminate ******");
    }

    /**
     * Log files are set up per process name, and a Log4jLogTree is planted into Logger2. It runs
     * before the main-process blocks in onCreate, so their Logger2 calls reach the tree.
     */
    private void initLogTree() {

        String proc = getCurrentProcessName(this);
        AppLogManager.getInstance().init(this, proc);
        Log4jLogTree log4jLogTree = new Log4jLogTree();
        Logger2.plant(log4jLogTree);

        Logger2.info("******启动中: MAD initLogTree: " + proc + "******");
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger2.debug("uncaughtException %s", e != null ? e.toString() : "");
        // The crash is written to the app log first, then reported through ACRA.
        AppLogManager.getInstance().logCrash(e);
        AcraHelper.reportException(e);

        // micManagerLazy.get() creates the manager here if nothing used it before.
        if (AppConfig.micEnabled && micManagerLazy != null && micManagerLazy.get().isConnected()) {
            micManagerLazy.get().disconnect();
        }

        // 5 × 60 × 1000 = 300000 ms. Only the Sdm3128 model restarts: a new task clears the old
        // ones, and the return skips the previous handler, so the process is not killed here.
        if (System.currentTimeMillis() - startTimeMillis > 5 * 60 * 1000) { //启动5分钟以内不重启
            if (PlayerManager.isSdm3128Model()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Logger2.info("uncaughtException, restart MAD!");
                return;
            }
        }

        // Without a previous handler, the process is killed and exits with status 10.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

}
