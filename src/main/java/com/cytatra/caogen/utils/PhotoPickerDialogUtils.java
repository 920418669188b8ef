/*
 * Builds a bottom-aligned dialog from dialog_photo_picker whose three buttons all report to the
 * given activity. The activity passed in must implement View.OnClickListener. show makes the
 * dialog full width and dismiss closes it.
 */
package com.cytatra.caogen.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cytatra.caogen.R;

/**
 * 拍照/相册 选择框 (layout dialog_photo_picker). Its three buttons report to the activity's own
 * onClick, which handles photopicker_tv_takephoto / _choosephoto / _cancel.
 */
public class PhotoPickerDialogUtils {

    private final Dialog dialog;

    public PhotoPickerDialogUtils(Activity activity) {
        dialog = new Dialog(activity, R.style.dialog);
        View view = View.inflate(activity, R.layout.dialog_photo_picker, null);
        // This cast throws ClassCastException when the activity does not implement
        // View.OnClickListener.
        View.OnClickListener listener = (View.OnClickListener) activity;
        view.findViewById(R.id.photopicker_tv_takephoto).setOnClickListener(listener);
        view.findViewById(R.id.photopicker_tv_choosephoto).setOnClickListener(listener);
        view.findViewById(R.id.photopicker_tv_cancel).setOnClickListener(listener);
        dialog.setContentView(view);
        // Only the gravity is set here; the width is set in show.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void show() {
        dialog.show();
        // Makes the dialog span the screen width while its height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
