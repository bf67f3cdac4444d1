/*
 * Backs the app store grid: it holds the list of Pkg entries, creates a PkgViewHolder per cell and
 * binds the entry at each position, passing every cell the same OnPkgActionListener. Each row's
 * stable id is the hash of its package name. The list is replaced wholesale by setPkgs and patched
 * per entry by updatePkg, which swaps in a new object, or by refreshPkg, which only rebinds. Both
 * patch methods find the row by comparing package names.
 */
package com.belbevio.muse.desktop.ui.ott.appstore;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.MuseRequestManager;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class AppStoreAdapter extends RecyclerView.Adapter {
    private MuseRequestManager imageLoader;
    /**
     * setPkgs stores the caller's list by reference, so updatePkg's set writes into that same list
     * object.
     */
    private List<Pkg> pkgs = new ArrayList<>();
    private OnPkgActionListener listener;
    private Drawable defaultIcon;
    private Context context;

    @Override
    public int getItemCount() {
        return pkgs.size();
    }

    /** A row keeps its package's id across setPkgs, so the focused row keeps the focus when the list is refreshed. */
    @Override
    public long getItemId(int position) {
        return pkgs.get(position) == null ? RecyclerView.NO_ID : pkgs.get(position).getPkg().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPkgViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PkgViewHolder) holder, position);
    }

    public AppStoreAdapter(Context context, MuseRequestManager imageLoader, OnPkgActionListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.defaultIcon = ContextCompat.getDrawable(context, R.drawable.ic_default_appstore_logo);
        // Stable ids must be enabled before the adapter is attached to a RecyclerView, which is
        // why it happens in the constructor.
        setHasStableIds(true);
    }

    public interface OnPkgActionListener {
        void onRetryClick(Pkg pkg);

        void onPkgClick(Pkg pkg);

        void onPkgLongClick(Pkg pkg);
    }

    /**
     * A null list would make getItemCount throw; AppStoreFragment.updateList passes an empty list
     * instead of null.
     */
    public void setPkgs(List<Pkg> pkgs) {
        this.pkgs = pkgs;
        notifyDataSetChanged();
    }

    /**
     * Linear search by package name: for list [a, b, c] and an incoming b, pos reaches 1, index 1
     * is replaced and only row 1 is rebound. Only the first match changes. A name not in the list
     * changes nothing. A null or empty pkg is ignored.
     */
    public void updatePkg(Pkg pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return;
        }

        int pos = 0;
        for (Pkg item : pkgs) {
            if (item.getPkg().equals(pkg.getPkg())) {
                pkgs.set(pos, pkg);
                notifyItemChanged(pos);
                break;
            }

            pos++;
        }
    }

    /*刷新指定包名（pkg）的项目。*/
    public void refreshPkg(Pkg pnp) {
        // Unlike updatePkg, the stored object is kept and only the row is rebound; there is no
        // null check, so a null argument throws.
        int pos = 0;
        for (Pkg item : pkgs) {
            if (item.getPkg().equals(pnp.getPkg())) {
                notifyItemChanged(pos);
                break;
            }

            ++pos;
        }
    }

    public PkgViewHolder createPkgViewHolder(ViewGroup parent, int viewType) {
        return PkgViewHolder.create(context, parent, R.layout.appstore_list_item_view, imageLoader, defaultIcon, listener);
    }

    /**
     * The listener is passed on every bind, so a recycled holder always gets the current one.
     */
    public void bindItem(PkgViewHolder holder, int position) {
        holder.bind(pkgs.get(position), listener);
    }
}
