/*
 * Shows a certificate image whose relative path comes from the "pic" intent extra, added to the
 * site's base URL and loaded through Universal Image Loader with memory and disc caching. A long
 * press saves that image to the gallery. The bitmap for the save is read back from the loader's
 * memory or disk cache rather than downloaded again, so a save succeeds only once the image has
 * been cached under the same full URL. On Android 6.0 and later the storage permissions are
 * checked first; if they are missing they are requested, and onRequestPermissionsResult resumes
 * the save. The share button passes the same full URL to Share2Other.
 */
package com.meltelix.business.school.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ImgUtils;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.MyImageView;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * desc：获得证书 activity
 */
public class GetCertificateActivity extends AutoLayoutActivity {
    /**
     * These views are filled in by ButterKnife.bind in onCreate and stay null until that call has
     * run.
     */
    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    @BindView(R.id.Rl_fenxiang)
    RelativeLayout mRlFenxiang;
    @BindView(R.id.imPic)
    MyImageView mImPic;
    /**
     * Disc caching matters beyond display, because getDiscCacheImage reads the disk cache when the
     * user saves the image.
     */
    private DisplayImageOptions options;
    /**
     * Placeholder layout that the load-failure callback makes visible.
     */
    RelativeLayout emptRl;
    ImageLoader loader;
    /**
     * Loading indicator, shown when loading starts and hidden when it completes or fails.
     */
    View mView;
    /**
     * Holds the gallery file written by the last save, or null when that save did not happen.
     */
    File savedFile;
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_getcertificate);
        // Must run before the bound fields are used on the following lines, or they are still
        // null.
        ButterKnife.bind(this);
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        mAppTitle.setText("已获得证书");
        mRlFenxiang.setVisibility(View.VISIBLE);
        mView = findViewById(R.id.loadings);
        emptRl = (RelativeLayout) findViewById(R.id.emptRl);

        //长按图片保存到相册
        mImPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按的一些操作
                if (getIntent().getStringExtra("pic") != null && !getIntent().getStringExtra("pic").equals("") && !getIntent().getStringExtra("pic").equals("")) {
                    requestPermission();
                } else {
                    ToastUtils.show(GetCertificateActivity.this, "稍后，下载中...");
                }

                // Returning false leaves the long press unconsumed, so normal click handling still
                // runs afterwards.
                return false;//执行完这个事件后执行执行单击事件
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens in onResume, so it runs again every time the screen comes back to the
        // foreground.
        if (getIntent().getStringExtra("pic") != null) {

            // The same base-URL concatenation is repeated in requestPermission, saveImage and the
            // share click, so a change to the base must be made in all four places.
            loader.displayImage("https://www.school.example/" + getIntent().getStringExtra("pic"), mImPic, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    // On failure the indicator is hidden, the empty placeholder is shown and the
                    // image view is disabled.
                    mView.setVisibility(View.GONE);
                    emptRl.setVisibility(View.VISIBLE);
                    mRlFenxiang.setVisibility(View.VISIBLE);
                    mImPic.setEnabled(false);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    mView.setVisibility(View.GONE);
                    mRlFenxiang.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });

        }

    }

    /**
     * Android 6.0 及以上先检查存储读写权限，有权限则保存图片，否则申请权限
     */
    private void requestPermission() {
        // Runtime permission checks apply only from API 23 (M); on older versions the save runs
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (EasyPermissions.hasPermissions(this, perms)) {
                getDiscCacheImage("https://www.school.example/" + getIntent().getStringExtra("pic"));
                saveImage();

            } else {
                // EasyPermissions shows the rationale text and routes the user's answer back to
                // onRequestPermissionsResult with REQUEST_CODE_SAVE_IMG.
                EasyPermissions.requestPermissions(this,
                        "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, perms);
            }
        } else {
            saveImage();
        }
    }

    /**
     * Returns the memory-cached bitmap if one exists, otherwise decodes the disk-cache file, and
     * returns null when neither cache holds imageUrl; it never goes to the network.
     */
    public Bitmap getDiscCacheImage(String imageUrl) {
        //先从内存缓存中获取Bitmap
        Bitmap bitmap = loader.getMemoryCache().get(imageUrl);

        if (bitmap != null) {
            return bitmap;
        } else {
            File file = loader.getDiskCache().get(imageUrl);
            if (file == null) {
                return null;
            }
            String path = file.getPath();
            bitmap = BitmapFactory.decodeFile(path);
            return bitmap;
        }

    }


    private void saveImage() {
        if (getIntent().getStringExtra("pic") == null || getIntent().getStringExtra("pic").equals("") || getIntent().getStringExtra("pic").equals("")) {
            return;
        }

        Bitmap bitmap = getDiscCacheImage(("https://www.school.example/" + getIntent().getStringExtra("pic")));
        // If the image is still loading there is no cache entry, so the bitmap is null. ImgUtils
        // is then skipped, savedFile stays null and the "save failed, try later" toast is shown.
        savedFile = bitmap != null ? ImgUtils.saveImageToGallery(GetCertificateActivity.this, bitmap) : null;

        if (savedFile != null) {
            savedFile.getTotalSpace();
            Toast.makeText(GetCertificateActivity.this, "保存图片成功", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(GetCertificateActivity.this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The save resumes only when the request code matches and every requested permission is
        // now held; a denial ends silently.
        if (requestCode == REQUEST_CODE_SAVE_IMG && EasyPermissions.hasPermissions(this, permissions)) {
            saveImage();
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "获得证书";
    }


    @OnClick({R.id.BackAc, R.id.Rl_fenxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BackAc:
                finish();
                break;
            case R.id.Rl_fenxiang:
                // Share2Other receives the full image URL plus "from" and "isSharePic" flags.
                Intent intent = new Intent(GetCertificateActivity.this, Share2Other.class);
                intent.putExtra("from", "MyBusinessCardActivity");
                intent.putExtra("imgPath", "https://www.school.example/" + getIntent().getStringExtra("pic"));
                intent.putExtra("isSharePic", true);
                startActivity(intent);
                break;
        }
    }
}
