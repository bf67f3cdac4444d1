/*
 * Shows three lines of device information in a full-screen dialog that closes when any part of it
 * is tapped. The constructor builds the view, so setInfo can fill the text views before or after
 * show. setOnDismissListener passes straight to the underlying dialog.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

public class DeviceInfoDialog  {

    private Context context;
    private TextView deviceText;
    private TextView boxText;
    private TextView packText;
    /**
     * Built once in the constructor and reused by every show call.
     */
    private FullScreenDialog dialog;

    public DeviceInfoDialog(Context context) {
        this.context = context;
        this.dialog = createDialog();
    }

    private void onCloseClicked(View v) {
        dialog.dismiss();
    }

    private FullScreenDialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.device_info_dialog, null);

        // Tapping anywhere on the root layout closes the dialog.
        view.findViewById(R.id.layout_device_info).setOnClickListener(v -> onCloseClicked(v));

        deviceText = view.findViewById(R.id.text_device);
        boxText = view.findViewById(R.id.text_box);
        packText = view.findViewById(R.id.text_pack);

        FullScreenDialog dialog = new FullScreenDialog(context);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return dialog;
    }
    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setInfo(String deviceInfo, String boxInfo, String packInfo) {
        deviceText.setText(deviceInfo);
        boxText.setText(boxInfo);
        packText.setText(packInfo);
    }
}
