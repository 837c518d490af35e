/*
 * Collects an ID number, a description and an ID photo, then submits them for review. Tapping the
 * image view opens a system picker. onActivityResult reads the chosen image, writes a copy named
 * idfile.et under the external belsatra/data folder, records that path in idFilePath and shows a
 * smaller decode in the view. The done button checks the three inputs in turn. When all are
 * present it shows a loading dialog and sends them through submitClassLogo. The dialog is
 * dismissed either by that call's callback or by any message reaching the handler registered under
 * this class's name.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.ByteBitmapDecoder;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.io.File;

public class CheckIdcardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to the picker; onActivityResult handles every result the same way without comparing
     * it.
     */
    private final int photoRequestCode = 9;
    private Button doneButton = null;

    private EditText idNumberEdit = null;
    private EditText descriptionEdit = null;

    private ImageView idFileView = null;
    /**
     * Stays null until a picked image has been read and saved, and the done button uses it to
     * decide whether a photo was given.
     */
    private String idFilePath = null;

    private TextView failReasonView;

    Dialog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // When the picker is cancelled, data or its URI is null and the resulting exception
            // lands in the catch below, so idFilePath keeps its previous value.
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            // The whole image is read into memory once so it can be decoded twice: once at full
            // size for the saved file and once for the preview.
            byte[] bmByte = BitmapProcessor.readBytes(cr.openInputStream(Uri.parse(uri.toString())));

            Bitmap bitmap = ByteBitmapDecoder.decode(bmByte);
            // If there is no external storage directory, the path stays empty and idFilePath
            // becomes just idfile.et.
            String path = "";
            File sd = Environment.getExternalStorageDirectory();
            if (sd != null) {
                path = sd.getAbsolutePath() + "/belsatra/data/";
            }
            BitmapProcessor.saveBitmap(bitmap, path, "idfile.et");
            idFilePath = path + "idfile.et";

            // This second decode passes 500.0F and only feeds the on-screen preview; the uploaded
            // file comes from the first decode.
            Bitmap cbitmap = ByteBitmapDecoder.decode(bmByte, 500.0F);
            idFileView.setImageBitmap(cbitmap);
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }

        // The parent handler runs after the image work, whether reading succeeded or failed.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_idfile: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), photoRequestCode);
            }
            break;
            case R.id.btn_done: {
                String idNumber = idNumberEdit.getText().toString();
                String description = descriptionEdit.getText().toString();
                // The checks run in the order ID number, photo, description; the first missing one
                // shows its tip and returns before the dialog appears.
                if (StringUtils.isEmpty(idNumber)) {
                    ToastUtils.show(R.string.tip_please_set_id);
                    return;
                }

                if (StringUtils.isEmpty(idFilePath)) {
                    ToastUtils.show(R.string.tip_please_set_id_photo);
                    return;
                }

                if (StringUtils.isEmpty(description)) {
                    ToastUtils.show(R.string.tip_please_set_description);
                    return;
                }
                dialog.show();
                // The literal 7 and the -1 values are passed as they stand, and the photo goes as
                // the local file path. The callback only closes the dialog: it does not inspect
                // the result, and the activity stays open.
                ServerApiManager.getInstance().submitClassLogo(7, -1, -1, -1, -1, null, idNumber, description, idFilePath, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Any message it receives closes the loading dialog if it is showing. The message content is
     * ignored, so this is a second way to end the wait besides the submit callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHandler(CheckIdcardActivity.class.getName(), handler);
        LayoutInflater inflater = LayoutInflater.from(this);
        View mainView = inflater.inflate(R.layout.activity_check_idcard, null);
        setContentView(mainView);

        String title = getString(R.string.account_setting);
        int rightImgRes = -1;

        setTitleBar(title, rightImgRes, null);

        setRightVisibility(View.GONE);

        doneButton = (Button) this.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);

        idNumberEdit = (EditText) this.findViewById(R.id.et_idnumber);
        descriptionEdit = (EditText) this.findViewById(R.id.et_description);

        idFileView = (ImageView) this.findViewById(R.id.iv_idfile);
        failReasonView = (TextView) findViewById(R.id.tv_check_fail_reason);
        // Shows the failure reason held in UserSession, so the user sees it before resubmitting.
        failReasonView.setText(UserSession.getInstance().getFailReason());
        idFileView.setOnClickListener(this);
        // Created once here and reused for every submit, which is why the done handler and the
        // handler can both refer to it.
        dialog = CustomDialogs.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
