/*
 * Builds a SkinManager by hand, wiring its DAO, image cache, template loader and JSON helper
 * through TemplateModuleInjector. It then loads the built-in skin and checks its effect on a
 * skin-aware view, on the database and on the home tabs. Skin work runs on an io thread while the
 * test thread keeps idling the main looper, so main-thread posts from the load can run. The
 * qualifiers give a 960 by 540 landscape screen, a 16:9 ratio, which is why the 16_9_default
 * package is the one expected.
 */
package com.belbevio.muse.desktop.feature.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import androidx.room.Room;

import com.belbevio.muse.desktop.AppHolder;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.SkinPackageRepository;
import com.belbevio.muse.desktop.db.AppDatabase;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.huiaichang.sdm.desktop.R;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatInflater;
import skin.support.widget.SkinCompatFrameLayout;

/** The built-in skin package for the screen's ratio is copied from the assets and loaded: the screen's colours switch to the skin's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land")
public class SkinManagerTest {

    @Test
    public void loadingTheBuiltInSkinRecoloursTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        SkinCompatManager.init(app).addInflater(new SkinAppCompatInflater()).addLoader(new TemplateResolver());
        // allowMainThreadQueries is needed because the DAO is read directly from the test thread
        // below, which Robolectric runs as the main thread.
        AppDatabase db = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        ConfigStore json = new ConfigStore();
        SkinManager skins = new SkinManager(app);
        TemplateModuleInjector.injectSkinManager(skins, db.getSkinPackageDao());
        TemplateModuleInjector.injectImageCache(skins, new SkinPackageRepository());
        TemplateModuleInjector.injectTemplateLoader(skins, new TemplateLoader(json, app));
        // The same ConfigStore feeds both the template loader and the JSON helper.
        TemplateModuleInjector.injectGsonHelper(skins, json);

        // The main screen's background, as a layout inflates it before any skin is loaded.
        SkinCompatFrameLayout screen = new SkinCompatFrameLayout(app);
        screen.setBackgroundResource(R.drawable.bg_app);
        // The drawable from bg_app is kept so that the later assertion can show the skin replaced
        // it.
        Drawable own = screen.getBackground();

        skins.selectBestSkins();
        TestObserver<Boolean> loaded = skins.initSkinAsync().subscribeOn(Schedulers.io()).test();
        // Waits at most about 5 s (500 rounds of 10 ms), stopping once the observer has a value.
        for (int i = 0; i < 500 && loaded.valueCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        loaded.assertValue(true);
        assertNotEquals(own, screen.getBackground());
        // This is an opaque ARGB colour: the skin supplies a plain ColorDrawable where bg_app
        // stood.
        assertEquals(0xFF311B92, ((ColorDrawable) screen.getBackground()).getColor());
        assertTrue(db.getSkinPackageDao().getFirstSkinPackage().getSkinPath().endsWith("/skin-package/sdm/16_9_default/skin/sdm_16_9.skin"));

        // The skin's home tabs come from its template files.
        List<TemplateInfo> tabs = skins.getHomeTabs();
        assertEquals(3, tabs.size());
        assertEquals(7, tabs.get(0).getModules().size());
    }
}
