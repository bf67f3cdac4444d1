/*
 * Runs a full-screen dialog that lists skin packages in a two-row horizontal grid, with an
 * empty-state view when the list is empty. Tapping a package avatar loads its image into a preview
 * view over the dialog and reports onPreviewShown(true). Tapping the preview hides it and reports
 * false. Status selections in the adapter go to onPackageSelected, and selectPackage marks the
 * current package in the adapter and re-applies the title's skin colour. setPackageListener must
 * run before the adapter's callbacks can reach the caller.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class SkinPackageDialog {

    private Context context;
    private FullScreenDialog dialog;
    private View emptyView;
    private SkinPackageAdapter packageAdapter;
    private SkinPackageListener packageListener;
    private RecyclerView packageList;
    private ImageView previewImage;
    private MuseTextView titleView;
    private SingerAvatarManager imageLoader;

    public SkinPackageDialog(Context context) {
        this.context = context;
        dialog = createDialog();
        // imageLoader is assigned after the dialog is built, which works because it is only read
        // from the avatar callback, after construction has finished.
        imageLoader = SingerAvatarManager.getInstance();
    }

    private FullScreenDialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.skin_package_dialog, null);
        View closeButton = view.findViewById(R.id.image_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> onCloseClick(v));
        }
        titleView = view.findViewById(R.id.text_title);
        emptyView = view.findViewById(R.id.list_empty);
        previewImage = view.findViewById(R.id.image_pre);
        previewImage.setOnClickListener(v -> onPreviewClick(v));
        packageList = view.findViewById(R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        packageList.setLayoutManager(layoutManager);
        packageAdapter = new SkinPackageAdapter();
        packageList.setAdapter(packageAdapter);

        FullScreenDialog skinDialog = new FullScreenDialog(context);
        // Not cancelable, so the back key does not close the dialog. The close button, when the
        // layout has one, calls dismiss.
        skinDialog.setCancelable(false);
        skinDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return skinDialog;
    }

    /**
     * The listener is read into a local once, so the null check and the call use the same
     * reference.
     */
    private void onPreviewClick(View v) {
        v.setVisibility(View.GONE);
        SkinPackageListener listener = packageListener;
        if (listener != null) {
            listener.onPreviewShown(false);
        }
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    /**
     * Both the field and the adapter callbacks take this listener. The callbacks hold the
     * parameter itself, and status selections call it without a null check, so it must be non-null
     * for them.
     */
    public void setPackageListener(final SkinPackageListener listener) {
        packageListener = listener;
        packageAdapter.setListener(new SkinPackageAdapter.SkinPackageListener() {

            @Override
            public void onStatusSelected(SkinPackage skinPackage) {
                listener.onPackageSelected(skinPackage);
            }

            @Override
            public void onAvatarClicked(SkinPackage skinPackage) {
                // The avatar URL is loaded into the preview view before that view is made visible.
                imageLoader.getDisplayInfo().load(skinPackage.getAvatarUrl()).into(previewImage);
                previewImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onPreviewShown(true);
                }
            }
        });
    }

    public void selectPackage(SkinPackage currentPackage) {
        if (packageAdapter != null) {
            packageAdapter.markSelected(currentPackage);
        }

        titleView.refreshSkinColor();
    }

    public void show(List<SkinPackage> list) {
        // list must be non-null. When it is empty the empty view is shown, and the list view is
        // still made visible below it.
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        packageAdapter.setPackages(list);
        packageList.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public interface SkinPackageListener {

        void onPackageSelected(SkinPackage skinPackage);

        void onPreviewShown(boolean isShow);
    }
}
