/*
 * Reads the app configuration from a YAML asset into a Configuration object. The result is
 * delivered through an RxJava Observable that emits one item and completes, with the reading done
 * on the io scheduler.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;

import com.belbevio.muse.desktop.common.configuration.Configuration;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;

public class ConfigurationLoader {

    private static void loadConfiguration(Application application, ObservableEmitter emitter) {
        Configuration configuration = new Configuration();
        // If opening or parsing fails, the error is logged and the default Configuration created
        // above is emitted instead, so subscribers get an item rather than an error signal.
        try (InputStream input = application.getAssets().open("config/sdm_ott.yaml")) {
            configuration = new Yaml().loadAs(input, Configuration.class);
        } catch (Exception e) {
            Logger2.error(e, "parseConfiguration");
        }
        emitter.onNext(configuration);
        emitter.onComplete();
    }

    /**
     * Nothing is read until subscription, and each subscriber triggers its own read of the asset.
     */
    public Observable<Configuration> load(Application application) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                ConfigurationLoader.loadConfiguration(application, emitter);
            }
        }).subscribeOn(Schedulers.io());
    }
}
