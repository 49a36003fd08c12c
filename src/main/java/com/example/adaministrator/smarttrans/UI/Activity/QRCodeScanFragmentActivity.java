/*
 * Runs a one-time QR scan. onCreate starts the camera app and has it write to a fixed cache file.
 * onActivityResult decodes that image with ZXing and, on success, passes the text to
 * CodeSearchActivity under "result" and finishes. A cancelled capture or a different request code
 * finishes the activity at once.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * 用系统相机拍下快递单二维码，识别出单号后交给 CodeSearchActivity 查询。
 */
public class QRCodeScanFragmentActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        photo = new File(getExternalCacheDir(), "qrcode.jpg");
        // The camera starts only on a fresh start. After recreation the request is already pending
        // and its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        // Deleting the previous shot means a capture that writes nothing decodes to a null bitmap
        // instead of an old image.
        photo.delete();
        // The authority passed below must match the FileProvider declared for this package, or
        // getUriForFile throws IllegalArgumentException.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // file:// 地址不能交给其他应用，经 FileProvider 给出 content:// 地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            finish();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        String code = bitmap == null ? null : decode(bitmap);
        if (code == null) {
            ToastUtil.ShowError("未识别到二维码！");
            // The activity stays open with nothing pending. A new scan needs the activity to be
            // started again, because takePhoto runs only from onCreate.
            return;
        }
        Intent intent = new Intent(this, CodeSearchActivity.class);
        intent.putExtra("result", code);
        startActivity(intent);
        finish();
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB pixels are stored row by row with a stride of width. For example, a 1000x800 photo
        // needs 800000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader search longer for a code, trading speed for accuracy on
        // photos taken by hand.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            // ReaderException covers not-found, checksum and format errors, and all of them map to
            // null.
            return null;
        }
    }
}
