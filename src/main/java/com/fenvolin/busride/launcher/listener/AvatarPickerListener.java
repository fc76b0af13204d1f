/*
 * Lets a user set an avatar by choosing a gallery image or taking a photo, then cropping it to a
 * square. A click opens a chooser dialog. From Android 6.0 each choice checks runtime permissions
 * and either starts the picker or camera or requests permissions with code 0 (storage) or 1
 * (camera plus storage). The host activity must forward permission results to onPermissionResult
 * and activity results to onActivityResult. That method chains a gallery result (11) or camera
 * result (21) into the crop screen (31), and a successful crop is handed to onAvatarSelected.
 */
package com.fenvolin.busride.launcher.listener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.util.Md5Utils;
import com.fenvolin.busride.launcher.util.StorageUtils2;

import java.io.File;

/**
 * The context passed in must be an Activity, because onClick and cropImage cast it to one to start
 * dialogs and activities for results.
 */
public abstract class AvatarPickerListener implements View.OnClickListener {

    private Context context;
    /**
     * Target for the cropped image, named by the MD5 of imageName so it gets a different name from
     * the camera output in the same directory.
     */
    private File cropFile;
    /**
     * Camera output target; after a capture it is also the input handed to the crop screen.
     */
    private File imageFile;
    /**
     * -1 means no click yet; compared with the current time in ViewUtils.isMultClick to drop rapid
     * repeat clicks so only one chooser dialog opens.
     */
    private long lastClickTime = -1;

    public AvatarPickerListener(Context context, String imageName) {
        this.context = context;
        this.imageFile = StorageUtils2.getFileInDir(imageName);
        this.cropFile = StorageUtils2.getFileInDir(Md5Utils.md5(imageName));
    }

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (ViewUtils.isMultClick(lastClickTime, curClickTime)) {
            return;
        }
        lastClickTime = curClickTime;
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(context)
                .setTitle("头像设置")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runtime permission checks exist only from API 23; below that permissions
                        // are granted at install, so the picker is started directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                // Request code 0 sends the grant result to the gallery branch of
                                // onPermissionResult, which launches the picker if granted.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            } else {
                                launchGalleryPicker(activity);
                            }
                        } else {
                            launchGalleryPicker(activity);
                        }
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                            int storagePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                                launchCamera(activity);
                                return;
                            }
                            // Both permissions are requested together even if one is already
                            // granted; code 1 routes the result to the camera branch of
                            // onPermissionResult.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            launchCamera(activity);
                        }
                    }
                }).show();
    }

    /**
     * The host passes the request code and whether the request was granted. Codes other than 0 and
     * 1 fall through to default, so every permission result can be forwarded here.
     */
    public void onPermissionResult(int requestCode, boolean success, Activity activity) {
        switch (requestCode) {
            case 0:
                if (success) {
                    launchGalleryPicker(activity);
                } else {
                    ToastUtils.showShortToast("用户拒绝了存储权限");
                }
                break;
            case 1:
                if (success) {
                    launchCamera(activity);
                } else {
                    ToastUtils.showShortToast("用户拒绝了相机权限或者存储权限");
                }
                break;
            default:
                break;
        }
    }

    private void launchGalleryPicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 11 matches the gallery case in onActivityResult, which crops the picked
        // image.
        activity.startActivityForResult(intent, 11);
    }

    private void launchCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to imageFile, which the 21 result
        // branch then reads.
        Uri uri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 21);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 11:
                // The gallery returns the picked image's Uri in data; with null data (picker left
                // without a choice) nothing is cropped.
                if (data != null) {
                    Uri originalUri = data.getData();
                    cropImage(originalUri);
                }
                break;
            case 21:
                // With EXTRA_OUTPUT set the photo is on disk, so only the result code is checked
                // and imageFile is cropped instead of using data.
                if (resultCode != Activity.RESULT_CANCELED) {
                    cropImage(Uri.fromFile(imageFile));
                }
                break;
            case 31:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // return-data is false, so the crop result may carry no data; an existing
                    // cropFile is also taken as success.
                    if (data != null || cropFile.exists()) {
                        File file = new File(cropFile.getAbsolutePath());
                        // Only the file is delivered; the drawable argument is always null on this
                        // path.
                        onAvatarSelected(null, file);
                    }
                }
                break;
        }
    }

    /**
     * Asks a crop screen for a 1:1 region scaled to 180 by 180 pixels, written as JPEG to
     * cropFile. Request code 31 brings the result back to onActivityResult.
     */
    public void cropImage(Uri originalUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + cropFile.getAbsolutePath()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        ((Activity)context).startActivityForResult(intent, 31);
    }

    /**
     * Implemented by subclasses to receive the cropped avatar, once for each crop that passes the
     * 31 result checks.
     */
    public abstract void onAvatarSelected(Drawable drawable, File file);

}
