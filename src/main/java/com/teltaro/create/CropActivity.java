/*
 * Lets the user crop an image to a rectangle, sends the cropped bitmap to
 * HeaderManager.toCheckHeader, and opens MakingActivity with the checked result. start() puts the
 * model id, image path and source Uri in the Intent. onCreate reads them before setupViews loads
 * the Uri into the crop view. Confirming starts an asynchronous crop whose callback,
 * onCropComplete, hands the bitmap to uploadHeader. The loading indicator shown on confirm is
 * hidden on each crop-failure path and at the start of each upload result handler.
 */
package com.teltaro.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lib.base.compat.ToastCompat;
import com.lib.base.http.RequestCallback;
import com.lib.base.thread.ThreadUtils;
import com.lib.base.util.ClickUtil;
import com.lib.base.util.StatusBarUtil;
import com.teltaro.R;
import com.teltaro.account.ApiResultHelper;
import com.teltaro.base.ImmersiveActivity;
import com.teltaro.create.model.HeaderEntity;
import com.teltaro.create.util.HeaderManager;
import com.teltaro.databinding.ActivityCropBinding;
import com.teltaro.face.making.MakingActivity;
import com.teltaro.os.AppRuntime;
import com.teltaro.widget.OneButtonDialog;
import com.zs.crop.CropImageView;

public class CropActivity extends ImmersiveActivity {

    public static final String EXTRA_IMAGE = "image";

    public static final String EXTRA_MODEL_ID = "modelId";

    public static final String EXTRA_URI = "uri";

    private ActivityCropBinding binding;

    /**
     * The source image to crop. It is also the fallback value passed to MakingActivity when the
     * check result has no header path.
     */
    private Uri uri;

    private String modelId;

    private String imagePath;


    /**
     * 读取Intent中的参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            modelId = getIntent().getStringExtra(EXTRA_MODEL_ID);
            imagePath = getIntent().getStringExtra(EXTRA_IMAGE);
            uri = getIntent().getParcelableExtra(EXTRA_URI);
        }
    }

    private void setupViews() {
        binding.cropImageView.setImageUriAsync(uri);
        binding.cropImageView.setShowProgressBar(false);
        binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        binding.tvCancel.setOnClickListener(view -> onCancelClick(view));
        binding.tvConfirm.setOnClickListener(view -> onConfirmClick(view));
        // Caps the cropped bitmap at 4000×4000 pixels.
        binding.cropImageView.setMaxCropResultSize(4000, 4000);
        binding.cropImageView.setOnCropImageCompleteListener((view, result) -> onCropComplete(view, result));
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        // Taps that ClickUtil reports as too fast are dropped, so a second crop and upload do not
        // start on top of the first.
        if (ClickUtil.isFastClick()) {
            return;
        }
        showLoading();
        binding.cropImageView.getCroppedImageAsync();
    }

    private void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.isSuccessful()) {
            Bitmap bitmap = result.getBitmap();
            if (CreateDataStore.isValidBitmap(bitmap)) {
                uploadHeader(bitmap);
            } else {
                hideLoading();
                ToastCompat.showShort("");
            }
        } else {
            // A failed crop only hides the loading indicator and shows no message.
            hideLoading();
        }
    }

    public static void start(String modelId, String image, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(AppRuntime.getContext(), CropActivity.class);
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_URI, uri);
        // The Intent is started from the application context rather than an Activity, and Android
        // only allows that with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
    }

    private void uploadHeader(Bitmap bitmap) {
        HeaderManager.toCheckHeader(bitmap, new RequestCallback<HeaderEntity>() {
            @Override
            public void onSuccess(@Nullable HeaderEntity result) {
                // Callback results go through ThreadUtils.post before they touch views or show
                // dialogs.
                ThreadUtils.post(()->handleSuccessResult(result));
            }

            private void handleSuccessResult(HeaderEntity result) {
                hideLoading();
                // The tip dialog clears its own flag when shown, so it appears at most once. When
                // it does appear, MakingActivity opens only after the user presses its button.
                if (HeaderUseTipDialog.canShowTip()) {
                    HeaderUseTipDialog dialog = new HeaderUseTipDialog(CropActivity.this);
                    dialog.setListener(()->handleResult(result));
                    dialog.show();
                } else {
                    if (result != null) {
                        String uriStr = uri.toString();
                        // Prefers the path of the returned HeaderInfo. If there is no header info
                        // or its path is empty, uri.toString() is passed instead.
                        String url = (result.getHeaderInfo() != null && !TextUtils.isEmpty(result.getHeaderInfo().path)) ? result.getHeaderInfo().path : uriStr;
                        MakingActivity.launch(imagePath, url, String.valueOf(result.getImgId()), modelId);
                    }
                }
            }

            private void handleResult(HeaderEntity result) {
                if (result != null) {
                    String uriStr = uri.toString();
                    String url = (result.getHeaderInfo() != null && !TextUtils.isEmpty(result.getHeaderInfo().path)) ? result.getHeaderInfo().path : uriStr;
                    MakingActivity.launch(imagePath, url, String.valueOf(result.getImgId()), modelId);
                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                ThreadUtils.post(()->handleFail(code));
            }

            private void handleFail(int code) {
                hideLoading();
                // The face-check failure dialog appears only when ApiResultHelper.handleCode
                // returns true for this code.
                if (ApiResultHelper.handleCode(code, CropActivity.class.getSimpleName())) {
                    OneButtonDialog.builder(CropActivity.this)
                            .title(R.string.warm_tips)
                            .message(R.string.face_check_fail)
                            .cancelable(true)
                            .buttonText(R.string.i_know)
                            .show();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_crop);
        StatusBarUtil.setDarkText(this, true);
        StatusBarUtil.fitTitleBar(binding.flTitleBar);
        readIntent();
        setupViews();
    }
}
