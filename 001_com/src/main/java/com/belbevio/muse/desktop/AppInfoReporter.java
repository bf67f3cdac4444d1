package com.belbevio.muse.desktop;
import dagger.Lazy;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppInfoReporter {

    private Context context;
    private ManagerServiceClient appStore;
    private MuseHttpClient apiClient;
    Lazy<PlayerManager> effectorObservable;

    /**
     * 收集已安装应用列表（每行：包名|名称|是否系统应用），排序后与上次保存的列表比较。
     * 无变化时返回空串，否则保存并返回新列表。
     */
    private String readInstalledApps() {
        PackageManager manager = context.getPackageManager();
        List<String> list = new ArrayList<>();
        Iterator<ApplicationInfo> appIterator = manager.getInstalledApplications(0).iterator();
        while (appIterator.hasNext()) {
            ApplicationInfo info = appIterator.next();
            // 跳过包名含 "android" 的应用
            if (info.packageName.contains("android")) {
                continue;
            }
            StringBuilder item = new StringBuilder();
            item.append(info.packageName);
            item.append("|");
            item.append(info.loadLabel(manager));
            item.append("|");
            // 系统应用标记为 "1"，其余为 "0"
            item.append((info.flags & 1) != 0 ? "1" : "0");
            list.add(item.toString());
        }
        // Sorting makes the text independent of the order the package manager returns apps in, so
        // an unchanged set of apps always yields the identical string.
        Collections.sort(list, String::compareTo);
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            builder.append("\n");
        }
        // When no app passes the filter the result is an empty string, which callers cannot tell
        // apart from "no change".
        if (TextUtils.equals(builder.toString(), getSavedAppList())) {
            LogUtils.log("\u83b7\u53d6\u5230\u7684\u5e94\u7528\u5217\u8868\u65e0\u66f4\u65b0");
            return "";
        }
        // Saved before returning, so each change is reported only once.
        saveAppList(builder.toString());
        return builder.toString();
    }
}
