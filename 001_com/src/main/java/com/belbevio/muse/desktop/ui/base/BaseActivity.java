/*
 * Base activity that ties the app's activities to dependency injection, skinning, per-locale
 * contexts and AutoSize screen density. BaseActivityInjector writes its two package-private
 * fields. Those fields must be set before getViewModel or getFragmentDispatcher is used. Density
 * is recomputed on every getResources call and again when the screen turns to landscape. The
 * locale is applied both when the base context is attached and after each configuration change,
 * but only while the online feature flag is on.
 */
package com.belbevio.muse.desktop.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import skin.support.app.SkinAppCompatDelegateImpl;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import me.yokeyword.fragmentation.SupportActivity;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentDispatcherHolder;
import com.belbevio.muse.desktop.LanguageManager;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.ScreenUtil;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

public class BaseActivity extends SupportActivity implements FragmentDispatcherHolder {

    DispatchingAndroidInjector<Fragment> fragmentDispatcher;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Returns an activity-scoped ViewModel built by the injected factory. It fails if
     * BaseActivityInjector.setViewModelFactory has not run yet.
     */
    public <R extends ViewModel> R getViewModel(Class<R> cls) {
        return ViewModelProviders.of(this, this.viewModelFactory).get(cls);
    }

    /**
     * Returns the skin-support delegate in place of the default AppCompat one, so views inflated
     * through AppCompat can follow skin changes.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public AndroidInjector<Fragment> getFragmentDispatcher() {
        return this.fragmentDispatcher;
    }

    /**
     * Wraps the context in a localized one only while the online feature is enabled. Otherwise the
     * system locale stays in effect.
     */
    @Override
    protected void attachBaseContext(Context context) {
        if (FeatureFlags.isOnlineFeatureEnabled()) {
            super.attachBaseContext(LanguageManager.createLocalizedContext(context));
        } else {
            super.attachBaseContext(context);
        }
    }

    /**
     * Runs the AutoSize conversion again on every call, so any code that reads resources gets the
     * adapted density. Ultra-wide screens use a size of 540 measured on height, since the last
     * argument is false. Other screens use 960.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        if (ScreenUtil.isUltraWide()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 540.0f, false);
        } else {
            // Adapt by width in landscape, by height in portrait
            AutoSizeCompat.autoConvertDensity(super.getResources(), 960.0f, AutoSizeConfig.getInstance().getScreenWidth() > AutoSizeConfig.getInstance().getScreenHeight());
        }
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger2.d("onConfigurationChanged %s", configuration.toString());
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the density is
        // recomputed against a width of 960.
        if (configuration.orientation == 2) {
            AutoSize.autoConvertDensity(this, 960.0f, true);
        }
        if (FeatureFlags.isOnlineFeatureEnabled()) {
            LanguageManager.applyLocale(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
