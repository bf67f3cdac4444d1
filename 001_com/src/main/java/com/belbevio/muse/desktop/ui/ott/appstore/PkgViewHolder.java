/*
 * A single grid cell. It inflates the layout, looks up its child views once and keeps the last
 * bound Pkg and listener. bind fills in the name, the status and the icon. Every click handler
 * reads the pkg field when it fires, so it acts on whatever entry the cell is bound to at that
 * moment.
 */
package com.belbevio.muse.desktop.ui.ott.appstore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.MuseRequestManager;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.huiaichang.sdm.desktop.R;

public class PkgViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not final because bind replaces it on every bind.
     */
    private AppStoreAdapter.OnPkgActionListener listener;
    private final MuseRequestManager imageLoader;
    private final ImageView notInstallView;
    private final ImageView avatarView;
    private final Drawable defaultIcon;
    private final Context context;
    private final TextView nameView;
    private final TextView infoView;
    private final ConstraintLayout retryLayout;
    /**
     * The entry bound last; when null the row is hidden, and the handlers would pass null to the
     * listener.
     */
    private Pkg pkg;

    public static PkgViewHolder create(Context context, ViewGroup parent, int layoutId, MuseRequestManager imageLoader, Drawable defaultIcon,
                                       AppStoreAdapter.OnPkgActionListener listener) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent's context is
        // used only for inflation.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new PkgViewHolder(context, itemView, imageLoader, defaultIcon, listener);
    }

    private PkgViewHolder(Context context, View itemView, MuseRequestManager imageLoader, Drawable defaultIcon,
                          AppStoreAdapter.OnPkgActionListener listener) {
        super(itemView);

        this.context = context;
        this.imageLoader = imageLoader;
        this.defaultIcon = defaultIcon;
        this.listener = listener;
        this.avatarView = itemView.findViewById(R.id.image_avatar);
        this.notInstallView = itemView.findViewById(R.id.image_not_install);
        this.nameView = itemView.findViewById(R.id.text_name);
        this.infoView = itemView.findViewById(R.id.text_info);
        this.retryLayout = itemView.findViewById(R.id.layout_retry);

        itemView.setOnClickListener(this::onItemClick);
        itemView.setOnLongClickListener(this::onItemLongClick);
        // A click listener that does nothing still makes the info text clickable, so taps on it do
        // not reach itemView's click handler; its long press acts like the row's.
        infoView.setOnClickListener(v -> onInfoClick(v));
        infoView.setOnLongClickListener(this::onInfoLongClick);
        retryLayout.setOnClickListener(this::onRetryClick);
    }

    /**
     * URLs starting with "http", including "https", are kept as they are. Any other value is
     * prefixed: "icons/a.png" becomes AppConfig.cdnUrl + "icons/a.png". A null url throws.
     */
    private String resolveIconUrl(String url) {
        return url.startsWith("http") ? url : AppConfig.cdnUrl + url;
    }

    private static void onInfoClick(View v) {
    }

    private void onRetryClick(View v) {
        if (listener != null) {
            listener.onRetryClick(pkg);
        }
    }

    private boolean onInfoLongClick(View v) {
        if (listener != null) {
            listener.onPkgLongClick(pkg);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private void onItemClick(View v) {
        // The click is reported only in onEnd, after the 150 bounce finishes, and pkg is read at
        // that point.
        ViewAnimations.playBounceAnimation(v, 150, new ViewAnimations.AnimationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onPkgClick(pkg);
                }
            }
        });
    }

    private boolean onItemLongClick(View v) {
        if (listener != null) {
            listener.onPkgLongClick(pkg);
        }
        return true;
    }

    /*
     * 根据 Pkg 的状态（status）更新提示文本、重试按钮和未安装标记。
     * */
    public void bindStatus(Pkg pkg) {
        // Statuses 0, 4 and any other value fall through to default and hide both views.
        switch (pkg.getStatus()) {
            case 1: // 等待中
                retryLayout.setVisibility(View.GONE);

                String waitMsg = LocaleUtil.getBilingualString(context, R.string.appstore_install_waiting);
                infoView.setText(waitMsg);
                infoView.setVisibility(View.VISIBLE);
                break;
            case 2: // 下载中
                retryLayout.setVisibility(View.GONE);

                String downloadMsg = pkg.needUpgrade()
                        ? LocaleUtil.getBilingualString(context, R.string.appstore_install_upgrading)
                        : LocaleUtil.getBilingualString(context, R.string.appstore_install_downloading);
                // Example: needUpgrade false and progress 45 gives the downloading text, a line
                // break and "45%".
                downloadMsg += "\n" + pkg.getProgress() + "%";
                infoView.setText(downloadMsg);
                infoView.setVisibility(View.VISIBLE);
                break;
            case 3: // 安装中
                retryLayout.setVisibility(View.GONE);

                String installMsg = LocaleUtil.getBilingualString(context, R.string.appstore_installing);
                infoView.setText(installMsg);
                infoView.setVisibility(View.VISIBLE);
                break;
            case 5: // 失败
                infoView.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                break;
            default:
                retryLayout.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                break;
        }

        // The not-installed marker follows isInstalled() only, whatever the status is.
        if (pkg.isInstalled()) {
            notInstallView.setVisibility(View.GONE);
        } else {
            notInstallView.setVisibility(View.VISIBLE);
        }
    }

    public void bind(Pkg pkg, AppStoreAdapter.OnPkgActionListener listener) {
        this.pkg = pkg;
        this.listener = listener;

        // A null entry hides the row; the adapter gives such a position RecyclerView.NO_ID.
        if (pkg != null) {
            itemView.setVisibility(View.VISIBLE);

            nameView.setText(pkg.getName());
            bindStatus(pkg);

            // With appCenter enabled, the icon comes from the installed app with this package
            // name. Otherwise it is loaded from the resolved URL, with defaultIcon as the
            // placeholder.
            if (FeatureFlags.songConfig.ui.appCenter) {
                avatarView.setImageDrawable(SystemHelper.getAppIcon(context, pkg.getPkg()));
            } else {
                imageLoader.loadString(resolveIconUrl(pkg.getIcon()))
                        .placeholder(defaultIcon)
                        .into(avatarView);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}
