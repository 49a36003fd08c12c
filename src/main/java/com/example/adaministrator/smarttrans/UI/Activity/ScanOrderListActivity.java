/*
 * Collects one delivery order (address, coordinates, order number and phone) and stores it as a
 * row of the package table in package.db. The address can be typed, or it can be filled by picking
 * and cropping a photo. In that case onActivityResult passes the image to startRecognize, which
 * shrinks it, sends it as Base64 to Youdao OCR and writes the recognised text back with whitespace
 * removed. Tapping the im_trans image geocodes the address with the AMap REST API on a worker
 * thread and shows the location in et_latin, which confirm requires before saving. The database
 * opened in onCreate is reused by every insert and closed in onDestroy.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Bean.Adress;
import com.example.adaministrator.smarttrans.Bean.JsonOfAdress;
import com.example.adaministrator.smarttrans.DAO.MyDatabaseHelper;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ImageUtils;
import com.example.adaministrator.smarttrans.Util.Request;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.DrawableOnClickEditText;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.youdao.ocr.online.ImageOCRecognizer;
import com.youdao.ocr.online.Line;
import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.ocr.online.Region;
import com.youdao.ocr.online.Word;
import com.youdao.sdk.app.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ScanOrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created with the activity on the main thread, so the OCR error callback posts its toast
     * through it onto the UI thread, whatever thread that callback runs on.
     */
    private Handler handler = new Handler();
    private Button btn_confirm;
    private Button btn_finish;
    private EditText et_telphone;
    private ImageView trans;
    private DrawableOnClickEditText et_adress;
    private TextView et_latin;
    private DrawableOnClickEditText et_ordernum;
    private Adress adresse;
    private List<Adress> listadresses;
    private SQLiteDatabase mDataBase;
    private MyDatabaseHelper mMysql;
    private OCRParameters tps;
    /**
     * Written by the geocoding worker thread and read by the UI runnable that copies it into
     * et_latin. The confirm handler does not read this field: it reads the displayed text through
     * a local variable of the same name.
     */
    private String latin;
    private static String regEx = "[^\u7701]+\u7701[^\u5e02]+\u5e02+[^\u533a]+\u533a";
    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Opens package.db at version 1. The handle kept in mDataBase is used for the insert on
        // confirm and is released through the helper in onDestroy.
        mMysql = new MyDatabaseHelper(this, "package.db", null, 1);
        mDataBase = mMysql.getReadableDatabase();
        et_telphone=(EditText)findViewById(R.id.et_telphone);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_confirm.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        et_adress = (DrawableOnClickEditText) findViewById(R.id.tv_adress);
        et_latin = (TextView) findViewById(R.id.et_latin);
        et_ordernum = (DrawableOnClickEditText) findViewById(R.id.et_order);
        // The order number field's right icon only starts the QR scan screen; this activity reads
        // no result back from it.
        et_ordernum.setOnDrawableRightListener(new DrawableOnClickEditText.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick(View v) {
                startActivity(new Intent(ScanOrderListActivity.this, QRCodeScanFragmentActivity.class));

            }
        });
        trans = (ImageView) findViewById(R.id.im_trans);
        // Built once and reused for every recognize call. The timeout of 100000 ms is 100 seconds.
        tps = new OCRParameters.Builder()
                .source("youdaoocr")
                .timeout(100000) // 超时时长，单位毫秒
                .type("10011") // 应用类型
                .lanType("zh-en") // 识别语言类型
                .build();
        listadresses = new ArrayList<Adress>();
        trans.setOnClickListener(this);
        // The address field's right icon opens a single-image picker with free cropping. Request
        // code 188 is the one onActivityResult waits for.
        et_adress.setOnDrawableRightListener(new DrawableOnClickEditText.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick(View v) {
                ToastUtil.ShowInfor("请选择你要派送的快递订单照片，并且截取快递单地址！");
                // 进入相册
                PictureSelector.create(ScanOrderListActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .minSelectNum(1)// 最小选择数量
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(2)// 选择模式
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮
                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .enableCrop(true)// 是否裁剪
                        .compress(false)// 是否压缩
                        .glideOverride(180, 180)// int glide 加载宽高
                        .hideBottomControls(true)//uCrop底部控件显隐
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .openClickSound(true)// 是否开启点击声音
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                        .cropCompressQuality(100)// 裁剪压缩质量
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(188);//结果回调onActivityResult
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_trans:
                // The geocode request is network I/O, so each tap starts a new thread, and every
                // view change is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (et_adress.getText().toString().isEmpty()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.ShowError("输入不可为空！");
                                }
                            });
                        } else {
                            String response = null;
                            boolean located = false;
                            // A reply with an empty geocodes list throws IndexOutOfBoundsException
                            // at get(0); a failed request (null or empty body) or a failure reply
                            // without geocodes throws NullPointerException. Both catches leave
                            // located false, so the finally block shows the error toast.
                            try {
                                // Uri.encode percent-encodes the typed address so that Chinese
                                // text and spaces survive in the query string; the city parameter
                                // is sent empty.
                                response = Request.sendGet("http://restapi.amap.com/v3/geocode/geo", "key=YOUR_AMAP_KEY" + "&address=" + Uri.encode(et_adress.getText().toString()) + "&city=");
                                Log.i(TAG, response);
                                JsonOfAdress voAddress = parseJsonWithGson(response, JsonOfAdress.class);
                                // Only the first geocode match is used, and its location string is
                                // stored unchanged in latin.
                                latin = voAddress.getGeocodes().get(0).getLocation();
                                located = true;
                                Log.i(TAG, latin);
                            } catch (JsonParseException | IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IndexOutOfBoundsException | NullPointerException e) {
                                e.printStackTrace();
                            } finally {
                                // 只有未解析出经纬度时才提示
                                if (!located) {
                                    latin = null;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.ShowError("你输入的位置不对哦！");
                                        }
                                    });
                                }
                            }
                            // Runs after success and failure alike. On failure latin is null, so
                            // the coordinates of an earlier lookup are cleared.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_latin.setText(latin);
                                }
                            });
                        }
                    }
                }).start();
                break;
            case R.id.btn_confirm:
                // These lines run on the UI thread and read what the views show, so latin here is
                // the text in et_latin, not the field of the same name.
                final String address = et_adress.getText().toString();
                final String latin = et_latin.getText().toString();
                final String order = et_ordernum.getText().toString();
                final String tel=et_telphone.getText().toString();
                // Saving is refused without the address or its coordinates, which the route needs.
                if (address.isEmpty() || latin.isEmpty()) {
                    ToastUtil.ShowInfor("输入不可为空！");
                } else {
                    // 插入一条数据
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setMessage("存储中......");
                    alert.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // ContentValues keys are column names of the package table. Order
                            // number and phone may be empty strings, since only address and
                            // coordinates are checked.
                            ContentValues values = new ContentValues();
                            values.put("address", address);
                            values.put("latin", latin);
                            values.put("ordernum", order);
                            values.put("tel",tel);
                            mDataBase.insert("package", null, values);
                            alert.dismiss();
                            // Clearing all four fields readies the form for the next order.
                            et_adress.setText("");
                            et_latin.setText("");
                            et_ordernum.setText("");
                            et_telphone.setText("");
                        }
                    }, 300);
                }
                break;
            case R.id.btn_finish:
                startActivity(new Intent(this, OrderConfirmActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mMysql.close();
        super.onDestroy();
    }

    /**
     * Gson maps the JSON onto type. Null or empty input gives null, and malformed JSON throws
     * JsonSyntaxException, a JsonParseException that the geocode code catches.
     */
    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        T result = gson.fromJson(jsonData, type);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and is ignored, as is any request
        // code other than 188.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker allows only one image, and startRecognize uses only the first
                    // item of the list.
                    startRecognize(selectList);
                    break;
            }
        }
    }

    /**
     * path must hold at least one item. An empty list throws at get(0) and, like every failure in
     * this method, ends in the catch below with the error toast.
     */
    private void startRecognize(List<LocalMedia> path) {

        try {

            //为了防止图片太大导致上传失败，因此对图片可以进行一定的压缩
            Bitmap bitmap = ImageUtils.readBitmapFromFile(path.get(0).getPath(), 768);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            // The first try is lossless PNG at quality 100, and only a result over the limit
            // switches to JPEG. Example: a PNG whose Base64 text is 2000000 characters leads to
            // JPEG at 90, and if that gives 1200000 characters the loop stops there.
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
            byte[] datas = baos.toByteArray();

            String bases64 = EncryptHelper.getBase64(datas);
            // JPEG quality steps 90, 80, … 0 until the Base64 text is at most 1468006.4
            // characters. If it is still longer at 0, the next pass uses -10. compress then throws
            // IllegalArgumentException, and the catch ends recognition with the error toast.
            while (bases64.length() > 1468006.4) { // 压缩到不能再压缩为止。
                options -= 10;// 每次都减少10
                baos = new ByteArrayOutputStream();
                // PNG 会忽略质量参数，因此按质量压缩时使用 JPEG
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                datas = baos.toByteArray();
                bases64 = EncryptHelper.getBase64(datas);
            }
            // A final copy, so the listener below can capture it.
            final String base64 = bases64;
            //调用上传到有道OCR服务器
            ImageOCRecognizer.getInstance(tps).recognize(base64, new OCRListener() {
                @Override
                public void onResult(OCRResult ocrResult, String input) {
                    // On a nonzero error code, getResult puts a marker text first, and that marker
                    // is written into the address field along with the recognised words.
                    final String text = getResult(ocrResult);
                    Log.i(TAG, text);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pattern \\s* removes every whitespace character, including the
                            // newlines from getResult. Example: error code 0 and two lines with
                            // words Road, 1 and City build \nRoad1\nCity\n\n, which is written as
                            // Road1City.
                            et_adress.setText(text.replaceAll("\\s*", ""));
                            Log.e(TAG,text);
                            System.out.println(text);
                        }
                    });
                }

                @Override
                public void onError(OcrErrorCode ocrErrorCode) {
                    // 识别失败时提示
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.ShowError("识别失败！");
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.ShowError("识别失败！");
        }
    }

    /**
     * Builds the text in reading order. It starts with a first line that is empty on success or
     * holds a marker when the error code is nonzero. Then each line's words are joined with no
     * separator and the line ends with a newline, and one more newline follows each region.
     */
    private String getResult(OCRResult ocrResult) {
        List<Region> regions = ocrResult.getRegions();

        StringBuilder sb = new StringBuilder();

        sb.append(ocrResult.getErrorCode() == 0 ? "" : "识别异常")
                .append("\n");

        for (Region region : regions) {
            List<Line> lines = region.getLines();
            for (Line line : lines) {
                List<Word> words = line.getWords();
                //将识别出来的词语拼接成为字符串
                for (Word word : words) {
                    sb.append(word.getText() + "");
                }
                sb.append("\n");
            }
            sb.append("\n");

        }

        return sb.toString();
    }
}
