/*
 * Screen that plays a template video and lets the user pick a saved head image to make with. Saved
 * heads come from CreateDataStore and are reloaded on every onResume, so the list matches the
 * store whenever the screen returns to the front. Adding goes through a tip dialog until it is
 * confirmed once, then a source dialog, then the camera or gallery. onActivityResult passes the
 * picked URI to CropActivity with modelId and image. editMode is shared with the adapter, and the
 * start button sends the chosen path and id to MakingActivity.
 */
package com.teltaro.create;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.base.util.ClickUtil;
import com.lib.base.util.StatusBarUtil;
import com.teltaro.R;
import com.teltaro.base.ImmersiveActivity;
import com.teltaro.create.adapter.HeaderListAdapter;
import com.teltaro.databinding.ActivityChooseHeaderBinding;
import com.teltaro.face.making.MakingActivity;
import com.zs.video.IMediaPlayCallback;

import java.io.File;
import java.util.ArrayList;

import header.HeaderInfo;

/**
 * 选择头像：预览模板视频，选择已保存的头像（可编辑删除），拍照或从相册添加头像后进入裁剪，选好后开始制作
 */
public class ChooseHeaderActivity extends ImmersiveActivity {

    /**
     * Intent extra keys read in readIntent. image and modelId go unchanged to CropActivity and
     * MakingActivity, and video is the path played in the preview.
     */
    public static final String EXTRA_IMAGE = "image";

    public static final String EXTRA_MODEL_ID = "modelId";

    public static final String EXTRA_VIDEO = "video";

    /**
     * The three request codes differ so onActivityResult and onRequestPermissionsResult can tell
     * the flows apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    private static final int REQUEST_CHOOSE_PIC = 2;

    private static final int REQUEST_CAMERA_PERMISSION = 3;

    /**
     * Must match a FileProvider authority declared by the app, with a path covering the cache
     * camera directory, or getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.teltaro.apk.fileprovider";

    private ActivityChooseHeaderBinding binding;

    private HeaderListAdapter adapter;

    private String image;

    private String modelId;

    private String video;

    /**
     * Kept here so refreshHeaders can reapply it after replacing the adapter's items.
     */
    private boolean editMode;

    /**拍照输出的图片*/
    private Uri photoUri;

    /**
     * 读取Intent中的参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves its field null.
            image = intent.getStringExtra(EXTRA_IMAGE);
            modelId = intent.getStringExtra(EXTRA_MODEL_ID);
            video = intent.getStringExtra(EXTRA_VIDEO);
        }
    }

    private void setupViews() {
        // The adapter is created before setEditMode(false) below, which calls into it. The delete
        // listener ignores the index and passes the item.
        adapter = new HeaderListAdapter(this);
        adapter.setOnDeleteListener((index, headerInfo) -> onDeleteClick(headerInfo));
        binding.rvHeaderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvHeaderList.setAdapter(adapter);
        binding.addIcon.setOnClickListener(view -> onAddClick(view));
        binding.addHeaderText.setOnClickListener(view -> onAddClick(view));
        // tvSureDelete enters edit mode and cancelText leaves it; setEditMode shows exactly one of
        // them.
        binding.tvSureDelete.setOnClickListener(view -> setEditMode(true));
        binding.cancelText.setOnClickListener(view -> setEditMode(false));
        binding.flStart.setOnClickListener(view -> onStartClick(view));
        setEditMode(false);
        setupVideo();
    }

    private void setupVideo() {
        // The callback is registered before prepare2 so onPrepared, which hides the spinner and
        // starts playback, is not missed.
        binding.videoView.setPath(video);
        binding.videoView.createPlayer();
        binding.videoView.setPlayerCallback(new IMediaPlayCallback() {
            @Override
            public boolean onSoDownloading() {
                return false;
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onCompletion() {
            }

            @Override
            public boolean onError(int what, int extra) {
                // On error only the spinner is hidden; nothing here retries playback.
                binding.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public void onPrepared() {
                binding.progressBar.setVisibility(View.GONE);
                binding.videoView.start();
            }

            @Override
            public void onSeekComplete() {
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
            }
        });
        binding.videoView.prepare2();
    }

    /**
     * 重新读取保存的头像，第一个默认选中
     */
    private void refreshHeaders() {
        // Reads the current list from the store each time, so removals and new entries are picked
        // up.
        ArrayList<HeaderInfo> headers = CreateDataStore.getHeaders();
        adapter.setItems(headers);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        binding.tvSureDelete.setVisibility(edit ? View.GONE : View.VISIBLE);
        binding.cancelText.setVisibility(edit ? View.VISIBLE : View.GONE);
        adapter.setEditMode(edit);
        adapter.notifyDataSetChanged();
    }

    private void onDeleteClick(HeaderInfo headerInfo) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this);
        dialog.setListener(() -> {
            // The header is removed only after the user confirms, then the list is rebuilt from
            // the store.
            CreateDataStore.removeHeader(headerInfo);
            refreshHeaders();
        });
        dialog.show();
    }

    private void onAddClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (CreateDataStore.shouldShowPicConfigTip()) {
            PicCreateTipDialog dialog = new PicCreateTipDialog(this);
            dialog.setListener(() -> {
                // The tip flag is cleared only in the confirm listener.
                CreateDataStore.setShowPicConfigTip(false);
                showPicSourceDialog();
            });
            dialog.show();
        } else {
            showPicSourceDialog();
        }
    }

    private void showPicSourceDialog() {
        PicSourceChooseDialog dialog = new PicSourceChooseDialog(this);
        dialog.setListener(new PicSourceChooseDialog.OnBtnListener() {
            @Override
            public void toTakePhoto() {
                takePhoto();
            }

            @Override
            public void toChoosePic() {
                choosePic();
            }
        });
        dialog.show();
    }

    private void takePhoto() {
        // Without camera permission, the request is made and this method returns.
        // onRequestPermissionsResult calls it again once permission is granted; a denial ends the
        // flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        // The timestamp gives each capture its own file under cache/camera, and photoUri keeps it
        // for onActivityResult.
        photoUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags let the camera app write to and read the content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void choosePic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_CHOOSE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStartClick(View view) {
        HeaderInfo selected = adapter.getSelectedItem();
        // With nothing selected, the start button acts as add. This runs before the fast-click
        // check because onAddClick has its own.
        if (selected == null) {
            onAddClick(view);
            return;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }
        // 列表项只带路径，图片id从保存的头像里按路径取
        int imgId = selected.imgId;
        ArrayList<HeaderInfo> headers = CreateDataStore.getHeaders();
        if (headers != null) {
            for (HeaderInfo info : headers) {
                if (info != null && TextUtils.equals(info.path, selected.path)) {
                    imgId = info.imgId;
                    break;
                }
            }
        }
        // If no saved header matches the path, the item's own imgId is used. The id is sent as a
        // string.
        MakingActivity.launch(image, selected.path, String.valueOf(imgId), modelId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera writes to EXTRA_OUTPUT, so the stored photoUri is used instead of data. A
        // gallery pick returns its URI in data.
        if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
            CropActivity.start(modelId, image, photoUri);
        } else if (requestCode == REQUEST_CHOOSE_PIC && data != null && data.getData() != null) {
            CropActivity.start(modelId, image, data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_header);
        // ImmersiveActivity.onCreate has already coloured the bar. This makes it transparent with
        // dark text, and the title bar is padded because content now lies under the bar.
        StatusBarUtil.setDarkText(this, true);
        StatusBarUtil.fitTitleBar(binding.flTitleBar);
        // readIntent must run before setupViews, because setupVideo uses video.
        readIntent();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here so the list matches the store. Playback restarts after onPause paused it.
        refreshHeaders();
        binding.videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    protected void onDestroy() {
        binding.videoView.stop();
        super.onDestroy();
    }
}
