// Stand-in for Baidu face UI (com.baidu.idl.face.platform.ui.FaceDetectActivity): the face
// collection screen. A device: its camera hands one plain captured frame (a JPEG, Base64) as the
// best image once the screen shows, through onRefreshView.
package com.baidu.idl.face.platform.ui;

import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class FaceDetectActivity extends BaseActivity {
    private boolean captured;

    @Override
    protected void onResume() {
        super.onResume();
        if (captured) {
            return;
        }
        captured = true;
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFFE0C0A0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        onRefreshView(FaceStatusEnum.OK, "", images);
    }

    public void onRefreshView(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
