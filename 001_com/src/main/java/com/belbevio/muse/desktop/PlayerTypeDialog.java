/*
 * Runs a full-screen dialog for choosing among three player types, each shown as an option row
 * with a check box. setCurrentPlayerType stores the committed type, and every show copies it into
 * pendingType, focusing and checking the matching option. Option taps change only pendingType.
 * Confirm reports pendingType to the listener when it differs from the committed type, then
 * dismisses, while cancel and background taps just dismiss. The dialog never updates selectedType
 * itself, so callers set it again before the next show.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

public class PlayerTypeDialog extends FullScreenDialog {

    /**
     * The type in effect when the dialog opened; it must be set non-null before show, because the
     * show listener switches on it.
     */
    private PlayerType selectedType;
    private OttCheckBox thunderPlayerCheck;
    private OttCheckBox ijkPlayerCheck;
    private OttCheckBox mediaPlayerCheck;
    private PlayerTypeListener selectionListener;
    private View mediaPlayerOption;
    /**
     * The type currently checked in the dialog, reported on confirm.
     */
    private PlayerType pendingType;
    private View thunderPlayerOption;
    private View ijkPlayerOption;

    public PlayerTypeDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_setting_player_type, null));
        findViewById(R.id.layout_background).setOnClickListener(v -> onBackgroundClick(v));
        // A null listener still makes the content clickable, so taps inside it are consumed and do
        // not reach the background, which dismisses.
        findViewById(R.id.layout_content).setOnClickListener(null);
        mediaPlayerCheck = findViewById(R.id.check_box_media_player);
        mediaPlayerOption = findViewById(R.id.option_media_player);
        mediaPlayerOption.setOnClickListener(v -> onMediaOptionClick(v));
        thunderPlayerCheck = findViewById(R.id.check_box_thunder_player);
        thunderPlayerOption = findViewById(R.id.option_thunder_player);
        thunderPlayerOption.setOnClickListener(v -> onThunderOptionClick(v));
        // The thunder option is hidden whenever PlayerManager.isSdkAboveKitKat() returns false,
        // and the ijk option below whenever PlayerManager.isNotX96Air() returns false.
        if (!PlayerManager.isSdkAboveKitKat()) {
            thunderPlayerOption.setVisibility(View.GONE);
        }
        ijkPlayerCheck = findViewById(R.id.check_box_ijkplayer);
        ijkPlayerOption = findViewById(R.id.option_ijkplayer);
        ijkPlayerOption.setOnClickListener(v -> onIjkOptionClick(v));
        if (!PlayerManager.isNotX96Air()) {
            ijkPlayerOption.setVisibility(View.GONE);
        }
        findViewById(R.id.button_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.button_confirm).setOnClickListener(v -> onConfirmClick(v));

        setOnShowListener(dialog -> onDialogShow(dialog));
    }

    private void onDialogShow(DialogInterface dialog) {
        updatePlayerSelection(selectedType);
    }

    private void onConfirmClick(View v) {
        // Enum values are compared by identity. Confirming with the original type still checked
        // dismisses without a listener call.
        if (selectedType != pendingType && selectionListener != null) {
            selectionListener.onPlayerTypeSelected(pendingType);
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void updatePlayerSelection(PlayerType type) {
        pendingType = type;
        // Switching on a null enum throws NullPointerException. Any value other than MEDIA_PLAYER
        // or THUNDER_PLAYER moves focus to the ijk option, and the check box lines below mark only
        // an exact match.
        switch (pendingType) {
            case MEDIA_PLAYER:
                mediaPlayerOption.requestFocus();
                break;
            case THUNDER_PLAYER:
                thunderPlayerOption.requestFocus();
                break;
            default:
                ijkPlayerOption.requestFocus();
                break;
        }
        mediaPlayerCheck.setSelected(type == PlayerType.MEDIA_PLAYER);
        thunderPlayerCheck.setSelected(type == PlayerType.THUNDER_PLAYER);
        ijkPlayerCheck.setSelected(type == PlayerType.IJK_PLAYER);
    }

    private void onThunderOptionClick(View v) {
        updatePlayerSelection(PlayerType.THUNDER_PLAYER);
    }

    private void onIjkOptionClick(View v) {
        updatePlayerSelection(PlayerType.IJK_PLAYER);
    }

    private void onMediaOptionClick(View v) {
        updatePlayerSelection(PlayerType.MEDIA_PLAYER);
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    public void setCurrentPlayerType(PlayerType type) {
        selectedType = type;
    }

    public interface PlayerTypeListener {
        void onPlayerTypeSelected(PlayerType type);
    }

    public void setOnPlayerTypeSelectedListener(PlayerTypeListener listener) {
        selectionListener = listener;
    }
}
