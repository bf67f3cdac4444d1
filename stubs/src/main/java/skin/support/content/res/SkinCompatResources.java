// Stand-in for skin-support (skin.support.content.res): resolves an app resource through the loaded skin
// package by type and name, falling back to the app's own resource.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import skin.support.load.SkinSDCardLoader;

public final class SkinCompatResources {
    private static volatile Skin current;

    private SkinCompatResources() {
    }

    public static void setSkin(Resources resources, String packageName, String name, SkinSDCardLoader strategy) {
        current = new Skin(resources, packageName, name, strategy);
    }

    public static boolean isDefaultSkin() {
        return current == null;
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        Skin skin = current;
        int id = skinId(skin, context, resId);
        if (id != 0) {
            return skin.resources.getColorStateList(id, null);
        }
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        Skin skin = current;
        int id = skinId(skin, context, resId);
        if (id != 0) {
            return skin.resources.getDrawable(id, null);
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The id in the skin package of the resource named like {@code resId} (or as the loader maps it); 0 if none. */
    private static int skinId(Skin skin, Context context, int resId) {
        if (skin == null || resId == 0) {
            return 0;
        }
        try {
            Resources app = context.getResources();
            String name = skin.loader.resolveIcon(context, skin.name, resId);
            if (name == null) {
                name = app.getResourceEntryName(resId);
            }
            return skin.resources.getIdentifier(name, app.getResourceTypeName(resId), skin.packageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private static final class Skin {
        final Resources resources;
        final String packageName;
        final String name;
        final SkinSDCardLoader loader;

        Skin(Resources resources, String packageName, String name, SkinSDCardLoader loader) {
            this.resources = resources;
            this.packageName = packageName;
            this.name = name;
            this.loader = loader;
        }
    }
}
