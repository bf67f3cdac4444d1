// Stand-in for skin-support (skin.support.SkinCompatManager): registers the layout inflaters and skin loaders,
// loads a skin package in the background, remembers it for the next start, and has every skinnable view
// re-apply its resources from it.
package skin.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import skin.support.app.SkinLayoutInflater;
import skin.support.load.SkinSDCardLoader;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    private static final String PREFS = "skin-support";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";
    private static volatile SkinCompatManager instance;
    private static final Set<SkinCompatSupportable> views = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final SparseArray<SkinSDCardLoader> loaders = new SparseArray<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context);
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager addLoader(SkinSDCardLoader loader) {
        loaders.put(loader.getOrder(), loader);
        return this;
    }

    /** Whether the status bar takes the skin's colour; this stand-in never tints it. */
    public SkinCompatManager setStatusBarColorEnabled(boolean enabled) {
        return this;
    }

    /** The first inflater's skinnable view for a layout tag, or null when none is set up. */
    public static View createView(Context context, String name, AttributeSet attrs) {
        SkinCompatManager manager = instance;
        if (manager == null) {
            return null;
        }
        for (SkinLayoutInflater inflater : manager.inflaters) {
            View view = inflater.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Skinnable views register here, so that each loaded skin reaches them. Lists may inflate off the main thread: the set is synchronized. */
    public static void observe(SkinCompatSupportable view) {
        views.add(view);
    }

    /** Loads the skin that was loaded last, if any. */
    public void loadSkin() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = prefs.getString(KEY_NAME, "");
        if (!name.isEmpty()) {
            load(name, null, prefs.getInt(KEY_STRATEGY, -1));
        }
    }

    /** Loads the skin {@code skinName} through the loader registered for {@code strategy}; the callback hears on the main thread. */
    public void load(String skinName, SkinLoadCallback callback, int strategy) {
        if (callback != null) {
            callback.onStart();
        }
        SkinSDCardLoader loader = loaders.get(strategy);
        worker.execute(() -> {
            String error = null;
            if (loader == null) {
                error = "no skin loader for strategy " + strategy;
            } else {
                try {
                    loader.loadSkin(context, skinName);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
            }
            String failure = error;
            main.post(() -> {
                if (failure != null) {
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                    return;
                }
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_NAME, skinName).putInt(KEY_STRATEGY, strategy).apply();
                for (SkinCompatSupportable view : new ArrayList<>(views)) {
                    view.applySkin();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        });
    }

    public interface SkinLoadCallback {
        void onStart();

        void onSuccess();

        void onFailed(String error);
    }
}
