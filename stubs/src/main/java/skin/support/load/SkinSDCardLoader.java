// Stand-in for skin-support (skin.support.load): loads a skin package (an APK of resources) from a file path.
package skin.support.load;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import skin.support.content.res.SkinCompatResources;

public abstract class SkinSDCardLoader {
    /** The strategy number this loader is registered and asked for under. */
    public abstract int getOrder();

    /** The file path of the skin package named {@code skinName}. */
    protected abstract String resolveUrl(Context context, String skinName);

    /** The name to look up in the skin for {@code resId}, or null for the app resource's own name. */
    public abstract String resolveIcon(Context context, String skinName, int resId);

    /** Opens the package's resources and makes them the current skin. */
    public void loadSkin(Context context, String skinName) throws IOException {
        String path = resolveUrl(context, skinName);
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("skin not found: " + path);
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            throw new IOException("not a skin package: " + path);
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        Resources resources;
        try {
            resources = pm.getResourcesForApplication(app);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
        SkinCompatResources.setSkin(resources, info.packageName, skinName, this);
    }
}
