/*
 * Shows skin packages in a RecyclerView, where each row has an avatar, a name, a tip and a status
 * button whose look depends on whether the package is the user's current selection. setPackages
 * replaces the whole list with a copy, and markSelected rewrites the selection flags in place.
 * Both redraw every row. Each row reads its bound package when tapped and forwards the tap to the
 * single SkinPackageListener, so taps are dropped until setListener is called.
 */
package com.belbevio.muse.desktop;
import com.google.gson.reflect.TypeToken;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class SkinPackageAdapter extends RecyclerView.Adapter<SkinPackageAdapter.SkinPackageViewHolder> {

    /**
     * Starts empty, so the adapter shows no rows until setPackages runs.
     */
    private List<SkinPackage> packages = new ArrayList<>();
    /**
     * Used only by setPackages, so later edits to the caller's list or its elements do not reach
     * the rows.
     */
    private ConfigStore jsonHelper = new ConfigStore();
    private SingerAvatarManager imageLoader;
    private SkinPackageListener listener;

    public SkinPackageAdapter() {
        // The image loader is taken once from the shared SingerAvatarManager instance and reused
        // for every row.
        imageLoader = SingerAvatarManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public SkinPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SkinPackageViewHolder holder, int position) {
        bindPackage(holder, position);
    }

    public void setListener(SkinPackageListener listener) {
        this.listener = listener;
    }

    /**
     * The package is stored on the holder first, because the click handlers read
     * holder.skinPackage at tap time rather than the position. refreshSkinColor runs on every
     * bind, so the name and tip take the current skin colors.
     */
    public void bindPackage(SkinPackageViewHolder viewHolder, int position) {
        viewHolder.skinPackage = packages.get(position);

        viewHolder.nameView.setText(viewHolder.skinPackage.getName());
        viewHolder.nameView.refreshSkinColor();

        viewHolder.tipView.refreshSkinColor();

        imageLoader.getDisplayInfo()
                .load(viewHolder.skinPackage.getAvatarUrl())
                .into(viewHolder.avatarView);

        // The selected package gets the "current using" text, the using background and color type
        // "color1". Any other package gets the "change now" text, the back-button background and
        // "color3". Both branches set all three properties because holders are reused across
        // positions.
        if (viewHolder.skinPackage.isUserSelected()) {
            viewHolder.statusView.setText(R.string.skin_current_using);
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_button_using);
            viewHolder.statusView.setSkinColorType("color1");
        } else {
            viewHolder.statusView.setText(R.string.skin_change_now);
            viewHolder.statusView.setBackgroundResource(R.drawable.ott_bg_back_button);
            viewHolder.statusView.setSkinColorType("color3");
        }
    }

    /**
     * Sets the flag on each package whose id equals the selected id and clears it on all others. A
     * matching entry also takes the selected package's dir path, skin path, md5 and both tradition
     * flags. A null argument or a null list leaves everything unchanged.
     */
    public void markSelected(SkinPackage selected) {
        if (selected == null || packages == null) return;

        for (int i = 0; i < packages.size(); i++) {
           SkinPackage skinPackage = packages.get(i);
            if (selected.getId().equals(skinPackage.getId())) {
                skinPackage.setUserSelected(true);
                skinPackage.setDirPath(selected.getDirPath());
                skinPackage.setSkinPath(selected.getSkinPath());
                skinPackage.setMd5(selected.getMd5());
                skinPackage.isTradition = selected.isTradition;
                skinPackage.isTabsTradition = selected.isTabsTradition;
            } else {
                skinPackage.setUserSelected(false);
            }
            // Writes the same object back at its index, since the entry was already changed
            // through the reference.
            packages.set(i, skinPackage);
        }
        
        // A full refresh is used because the status button of any row may have changed.
        notifyDataSetChanged();
    }

    public void setPackages(List<SkinPackage> newPackages) {
        // Deep copy through a JSON round trip
        String json = jsonHelper.toJson(newPackages);
        List<SkinPackage> packageList = jsonHelper.fromJson(json, new TypeToken<List<SkinPackage>>() {
        }.getType());
        this.packages = packageList;
        notifyDataSetChanged();
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public SkinPackageViewHolder inflateViewHolder(ViewGroup view, int viewType) {
        View listItemView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.skin_package_list_item, view, false);
        return new SkinPackageViewHolder(listItemView);
    }

    /**
     * Callbacks for row taps, each receiving the package bound to the tapped row.
     */
    public interface SkinPackageListener {
        void onAvatarClicked(SkinPackage skinPackage);

        void onStatusSelected(SkinPackage skinPackage);
    }

    class SkinPackageViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private MuseTextView nameView;
        private MuseTextView tipView;
        private MuseTextView statusView;
        private SkinPackage skinPackage;

        SkinPackageViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.image_avatar);
            nameView = itemView.findViewById(R.id.text_name);
            tipView = itemView.findViewById(R.id.text_tip);
            statusView = itemView.findViewById(R.id.text_status);

            // bounceClick wires each view's tap to a handler on this holder, so the handlers are
            // set once per holder, not once per bind.
            ViewAnimations.bounceClick(avatarView, this::onAvatarClicked);
            ViewAnimations.bounceClick(statusView, this::onStatusClicked);
        }

        private void onAvatarClicked() {
            if (listener != null) {
                listener.onAvatarClicked(skinPackage);
            }
        }

        private void onStatusClicked() {
            // Tapping the status of the already selected package does nothing, so onStatusSelected
            // fires only when switching to another package.
            if (listener != null && !skinPackage.isUserSelected()) {
                listener.onStatusSelected(skinPackage);
            }
        }
    }
}
