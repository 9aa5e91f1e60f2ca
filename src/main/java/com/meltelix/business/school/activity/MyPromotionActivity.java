/*
 * Shows a swipeable pager of promotion poster images, one page per poster id from the server, and
 * lets the user share the current poster or long-press to save it to the gallery. Without the
 * local poster folder, or without storage permission, each page asks the server for a per-user
 * image name and displays it through the image loader. On API 23 and up with permission, that
 * image is also downloaded on a worker thread into the folder as the id plus ".png". With the
 * folder present, the server first says whether to reuse it; cached files are then decoded into
 * newimgs and matched to ids by file name. The fields isTrue, isResquet, aliasname, po, mList,
 * imageName and newimgs carry state between the network callbacks, the page listener and the click
 * handlers.
 */
package com.meltelix.business.school.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ImgUtils;
import com.meltelix.business.school.utils.NonPageTransformer;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.BottomDialogFragment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for the user's promotion posters, with two load paths chosen in onCreateinit: network
 * only, or cached files plus network for misses.
 */
@Route(path = "/module_integral/MyPromotionActivity")
public class MyPromotionActivity extends AutoLayoutActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Used only as the log tag in the permission callbacks.
     */
    private static final String TAG = "MachineActivity";
    private ViewPager mViewPager;
    PagerAdapter mAdapter;
    EmptyLayout mEmptyLayout;
    private Context mContext;
    private DisplayImageOptions options;
    private RelativeLayout rl_tuiguang;
    private RelativeLayout Rl_fenxiang;
    /**
     * Folder under the external storage root that holds downloaded posters named by poster id;
     * whether it exists at start decides which load path runs.
     */
    private String SDCard = Environment.getExternalStorageDirectory() + "/PromotionAppPic";
    String id;
    ImageLoader loader;
    private ImageView imageT;
    List<String> PicList;
    List<String> imageName;
    /**
     * Bitmaps decoded from PicList, same length and order; a page finds its bitmap by the index of
     * the matching name in imageName, which comes from a second listing of the same folder with
     * the same filter.
     */
    private Bitmap[] newimgs;
    /**
     * All nine entries are the same drawable and only imgRes[0] is read, as the placeholder shown
     * before a real image arrives.
     */
    int[] imgRes = {R.drawable.aaa, R.drawable.aaa, R.drawable.aaa,
            R.drawable.aaa, R.drawable.aaa, R.drawable.aaa,
            R.drawable.aaa, R.drawable.aaa, R.drawable.aaa};
    /**
     * Poster ids in server order, so page index N maps to mList.get(N); ids are appended and never
     * cleared, so each reload adds to the list.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Pages for the network path, one per id, created in getModelImages.
     */
    ArrayList<ImageView> mImageViews = new ArrayList<>();
    /**
     * Pages for the cached path, created in getModelLocalImages; kept apart from mImageViews so
     * each adapter reads its own list.
     */
    ArrayList<ImageView> mImageViewsLocal = new ArrayList<>();
    ImageView imageView;
    /**
     * Starts as "1"; initDataImage sends tag=1 on its first call and switches this to "0", so
     * every later call sends 0.
     */
    String tag = "1";
    int num;
    File file;
    File file2;
    private boolean isfrist = false;
    /**
     * height and width are overwritten by calculateInSampleSize with the bounds it was given.
     */
    int height = 0;
    int width = 0;
    /**
     * Holds the last downloaded body; written from the download thread.
     */
    byte[] imageBytes = null;
    ProgressDialog dialog;
    ImmersionBar immersionBar;
    String aliasname;
    /**
     * Permission request codes: REQUEST_CODE_SAVE_IMG makes onPermissionsGranted retry the save,
     * and REQUEST_CODE_SAVE_IMG_ONCREATE makes it rerun the start-up load.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private static final int REQUEST_CODE_SAVE_IMG_ONCREATE = 12;
    //判断是否需要发起请求
    String isResquet;
    //判断是否是老用户
    String isTrue;
    /**
     * Index of the selected page, written in onPageSelected; stays 0 until the user swipes,
     * because the first page never fires that callback.
     */
    int po;
    int picNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        mEmptyLayout = new EmptyLayout(this);
        // The retry button refetches ids through the network path.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getModelImages();
            }
        });
        loader = ImageLoader.getInstance();
        // Empty URIs and failed loads show the placeholder; the memory and disk caches set here
        // are what getDiscCacheImage reads later when saving.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.aaa)
                .showImageOnFail(R.drawable.aaa)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        // Views are looked up before any request starts, so mViewPager exists when a response sets
        // its adapter.
        initView();
        mContext = this;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Both read and write permissions must be held for the folder path to be used.
        if (EasyPermissions.hasPermissions(this, perms)) {//有权限
            onCreateinit();

        } else {//没权限
            EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",
                    REQUEST_CODE_SAVE_IMG_ONCREATE, perms);
            // Without storage the posters still load from the network; isTrue stays unset.
            getModelImages();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void onCreateinit() {
        // No folder marks the user as new ("0") and loads from the network; an existing folder
        // marks "2" and first asks the server whether the cached files may be reused.
        if (!new File(SDCard).exists()) {
            isTrue = "0";
            getModelImages();
        } else {
            isTrue = "2";
            getIsUpData();
        }
    }

    /**
     * Deletes the whole directory tree at path; does nothing if it is missing or is not a
     * directory.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        deleteDirWihtFile(dir);
    }

    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Files are deleted and subdirectories handled by recursion first, because a directory can
        // only be removed once it is empty.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    //初始化控件
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // Pages are 20 pixels apart, and up to three pages on each side of the current one stay
        // attached to the pager.
        mViewPager.setPageMargin(20);
        mViewPager.setOffscreenPageLimit(3);
        rl_tuiguang = (RelativeLayout) findViewById(R.id.rl_tuiguang);
        Rl_fenxiang = (RelativeLayout) findViewById(R.id.Rl_fenxiang);
        rl_tuiguang.setOnClickListener(this);
        Rl_fenxiang.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // po is the current page index; onClick later uses it to pick the bitmap to share.
                // Both this listener and onClick treat an unset isTrue (only onCreateinit sets it)
                // as "0", and need isResquet set whenever isTrue is not "0".
                po = position;
                // Network path: every selection asks the server again for that page's image, even
                // for a page shown before.
                if (isTrue == null || isTrue.equals("0")) {
                    imageView = mImageViews.get(position);//当前界面的数据
                    initDataImage(imageView, mList.get(position));
                } else {
                    if (isResquet.equals("false")) {
                        imageView = mImageViews.get(position);//当前界面的数据
                        initDataImage(imageView, mList.get(position));
                    } else {
                        // Cached path: looks up the page's id among the cached file names and
                        // shows the decoded bitmap without a request on a hit.
                        int flag = 0;
                        if (imageName != null && imageName.size() > 0) {
                            for (int j = 0; j < imageName.size(); j++) {
                                if (imageName.get(j).equals(mList.get(position))) {//能找到
                                    mImageViewsLocal.get(position).setImageBitmap(newimgs[j]);
                                    flag = 1;
                                    break;
                                }
                            }
                        }
                        // No cached file for this id, so the page shows the placeholder and then
                        // fetches its image like the network path.
                        if (flag == 0) {//找不到
                            imageView = mImageViewsLocal.get(position);//界面的资源图片
                            imageView.setImageResource(imgRes[0]);
                            initDataImage(imageView, mList.get(position));
                        }

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns the byte count that FileInputStream.available reports, used as the file size; a
     * missing file is created empty and 0 is returned, so the caller skips it.
     */
    private long getFileSizes(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
            System.out.println("文件不存在");
        }
        return size;
    }

    private void getIsUpData() {
        // Asks whether this user's cached posters may be reused; the reply needs success "1" and a
        // string body.
        RequestParams params = new RequestParams("https://www.promotion.example//api/v2/getIsUp.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String reason) {

            }

            @Override
            public void onResponse(String result) {
                KLog.e("返回用户是否需要发起请求" + result);
                try {
                    JSONObject obj = new JSONObject(result);

                    // Any other success value, or a failed request, leaves isResquet unset and
                    // loads no pages.
                    String code = obj.getString("success");
                    if (code.equals("1")) {
                        isResquet = obj.getString("body");
                        // A body of "false" wipes the folder and falls back to the network path;
                        // isTrue stays "2", so the page listener relies on isResquet being "false"
                        // to choose that path.
                        if (isResquet.equals("false")) {
                            deleteDir(SDCard);
                            getModelImages();
                        } else {
                            //根据SDCard路径获取填充
                            PicList = getImagePathFromSD();
                            // Sized to PicList so index i of the bitmap matches index i of the
                            // path.
                            newimgs = new Bitmap[PicList.size()];
                            for (int i = 0; i < PicList.size(); i++) {
                                File file = new File(PicList.get(i));
                                long sizes = 0;
                                try {
                                    sizes = getFileSizes(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Empty or unreadable files leave a null slot; a missing path
                                // becomes an empty file through getFileSizes and is skipped the
                                // same way.
                                if (file.exists() && sizes != 0) {
                                    FileInputStream fis = null;
                                    try {
                                        fis = new FileInputStream(file);
                                        newimgs[i] = BitmapFactory.decodeStream(fis);
                                        fis.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // File names with the extension stripped, for comparison with poster
                            // ids.
                            imageName = getImageNameFromSD();
                            // Only now, with the cached bitmaps ready, are the ids fetched and the
                            // pages built.
                            getModelLocalImages();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getModelLocalImages() {
        // Same id endpoint as getModelImages, but the views are created after the loop so their
        // number can be checked against the cache.
        RequestParams params = new RequestParams("https://www.promotion.example//api/v2/getModelImages.jspx");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String reason) {

            }

            @Override
            public void onResponse(String result) {
                KLog.e("返回本地资源几种方案" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("success");
                    if (code.equals("1")) {
                        JSONArray data = obj.getJSONArray("body");
                        //遍历
                        for (int i = 0; i < data.length(); i++) {
                            final JSONObject dataPlan = data.getJSONObject(i);
                            id = dataPlan.getString("id");
                            mList.add(id);

                        }
                    }
                    // Pages are built only when the server lists at least as many ids as there are
                    // cached images: 5 ids and 3 files give 5 pages, while 2 ids and 3 files give
                    // none and an empty pager.
                    if (mList.size() >= PicList.size()) {
                        //ImageView控件 有几个跟后台返回数据条数相同
                        for (int j = 0; j < mList.size(); j++) {
                            ImageView imageView = new ImageView(MyPromotionActivity.this);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setBackgroundColor(getResources().getColor(R.color.white));
                            imageView.setImageResource(imgRes[0]);
                            mImageViewsLocal.add(imageView);
                        }
                    }
                    // The adapter adds and removes the same ImageView objects kept in
                    // mImageViewsLocal, so a page keeps its bitmap when it is detached and
                    // attached again.
                    mViewPager.setAdapter(mAdapter = new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return mImageViewsLocal.size();
                        }

                        @Override

                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, final int position) {
                            final ImageView imageView = mImageViewsLocal.get(position);
                            // Long-press saves the cached bitmap whose name equals this page's id
                            // straight to the gallery; with no match it falls back to saving the
                            // network image.
                            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    //遍历本地存储文件，如果id相同，直接调取本地bitmap文件
                                    int flag = 1;
                                    // There is no break, so every cached name equal to the id
                                    // saves and shows the toast again.
                                    for (int j = 0; j < imageName.size(); j++) {
                                        if (imageName.get(j).equals(mList.get(position))) {//能找到
                                            flag = 0;
                                            ImgUtils.saveLoaclImageToGallery(MyPromotionActivity.this, newimgs[j]);
                                            ToastUtil.show(MyPromotionActivity.this, "保存图片成功");
                                        }
                                    }
                                    if (flag == 1) {
                                        // An empty aliasname means no per-user image has arrived
                                        // yet, so the user gets a wait message instead of a save;
                                        // otherwise the save uses the image last fetched, which
                                        // may belong to another page.
                                        if (aliasname == null || aliasname.length() == 0) {
                                            ToastUtils.show(MyPromotionActivity.this, "稍后，下载中...");
                                        } else {
                                            requestPermission();
                                        }
                                    }
                                    // Returning false leaves the long-click unconsumed.
                                    return false;
                                }
                            });

                            container.addView(imageView);
                            return imageView;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView((View) object);
                        }
                    });
                    // Passing true draws pages in reverse order while the transformer runs.
                    mViewPager.setPageTransformer(true, new NonPageTransformer());
                    //按位置填入本地已保存的图片
                    for (int j = 0; j < imageName.size() && j < mImageViewsLocal.size(); j++) {
                        if (imageName.get(j).equals(mList.get(j))) {//能找到
                            mImageViewsLocal.get(j).setImageBitmap(newimgs[j]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getModelImages() {
        // Network path: collects the poster ids and creates one placeholder page per id in the
        // same loop.
        RequestParams params = new RequestParams("https://www.promotion.example//api/v2/getModelImages.jspx");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String reason) {

            }

            @Override
            public void onResponse(String result) {
                KLog.e("我的推广" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("success");
                    if (code.equals("1")) {
                        JSONArray data = obj.getJSONArray("body");
                        //遍历
                        for (int i = 0; i < data.length(); i++) {
                            final JSONObject dataPlan = data.getJSONObject(i);
                            id = dataPlan.getString("id");
                            mList.add(id);
                            //ImageView控件 有几个跟后台返回数据条数相同
                            ImageView imageView = new ImageView(MyPromotionActivity.this);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setImageResource(imgRes[0]);
                            mImageViews.add(imageView);
                        }
                    }
                    // Same adapter shape as the cached path, but backed by mImageViews.
                    mViewPager.setAdapter(mAdapter = new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return mImageViews.size();
                        }

                        @Override

                        public boolean isViewFromObject(View view, Object object) {

                            return view == object;
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, final int position) {
                            final ImageView imageView = mImageViews.get(position);
                            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {

                                    // Saving needs the image name from initDataImage; until it
                                    // arrives, a long-press only shows a wait message.
                                    if (aliasname == null || aliasname.length() == 0) {
                                        ToastUtils.show(MyPromotionActivity.this, "稍后，下载中...");
                                    } else {
                                        requestPermission();
                                    }
                                    return false;
                                }
                            });

                            container.addView(imageView);
                            return imageView;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView((View) object);
                        }
                    });
                    mViewPager.setPageTransformer(true, new NonPageTransformer());
                    //设置加载网络图片
                    if (mImageViews.size() > 0) {
                        initDataImage(mImageViews.get(0), mList.get(0));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求网络
    private void initDataImage(final ImageView imageView, final String id) {
        // The loading overlay is hidden only in onLoadingComplete below.
        mEmptyLayout.showLoading();
        RequestParams params = new RequestParams("https://www.promotion.example//api/v2/getUserModelImage.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("imageid", id);
        // Only the first request in this activity's life sends tag=1; see the tag field.
        if (tag.equals("1")) {
            params.addBodyParameter("tag", "1");
            tag = "0";
        } else {
            params.addBodyParameter("tag", "0");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String reason) {

            }

            @Override
            public void onResponse(String result) {
                KLog.e("TAG", "inidataimage" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("success");
                    if (code.equals("1")) {
                        // The body is a path added to the image host; it replaces the last value,
                        // so aliasname always refers to the most recently requested page.
                        aliasname = obj.getString("body");
                        // The image is downloaded into the folder only on API 23 and up with
                        // storage permission; on older versions it is only displayed.
                        if (aliasname != null && Build.VERSION.SDK_INT >= 23) {
                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (EasyPermissions.hasPermissions(MyPromotionActivity.this.mContext, perms)) {
                                // 下载操作
                                String imguri = "https://www.promotion.example/" + aliasname;
                                // The poster id becomes the file name, which is how the cached
                                // path later matches files to ids in mList.
                                DownloadImage(imguri, id);
                            } else {//没权限
                                EasyPermissions.requestPermissions(MyPromotionActivity.this, "保存图片需要读取sd卡的权限",
                                        REQUEST_CODE_SAVE_IMG, perms);
                            }
                        }
                        // The image is displayed whether or not it was also downloaded; the
                        // loader's own caches are filled per the options built in onCreate.
                        loader.displayImage("https://www.promotion.example/" + aliasname, imageView, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // 加载Bitmap 完成后，可以对Bitmap 进行操作
                                mEmptyLayout.showSuccess();
                                try {
                                    isfrist = true;
                                    mEmptyLayout.showSuccess();//返回数据消失
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String s, View view, int i, int i1) {
                                // 这里可以实现转圈的效果
                            }
                        });
                    } else {
                        // Any success value other than "1" shows a failure toast and leaves the
                        // placeholder and the loading overlay in place.
                        ToastUtil.show(MyPromotionActivity.this, "请求失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns each image file's name up to its first dot: "12.png" gives "12" and "a.b.png" gives
     * "a". Reached only on the branch where the folder existed at start.
     */
    private List<String> getImageNameFromSD() {
        List<String> imageName = new ArrayList<>();
        String path = SDCard + File.separator;
        File direc = new File(path);
        File[] files = direc.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (checkIsImageFile(file.getPath())) {
                String fileNameP = file.getName();
                String fileName = fileNameP.substring(0, fileNameP.indexOf("."));
                imageName.add(fileName);
            }
        }
        return imageName;
    }

    /**
     * Full paths of the folder's image files, filtered the same way as getImageNameFromSD.
     */
    private List<String> getImagePathFromSD() {
        List<String> imagePathList = new ArrayList<String>();
        String path = SDCard + File.separator;
        File direc = new File(path);
        File[] files = direc.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (checkIsImageFile(file.getPath())) {
                imagePathList.add(file.getPath());
            }
        }
        return imagePathList;
    }

    /**
     * 检查扩展名，得到图片格式的文件
     *
     * @param fileName 文件名
     */
    @SuppressLint("DefaultLocale")
    private boolean checkIsImageFile(String fileName) {
        // The extension is the text after the last dot, lowercased: "/x/5.PNG" gives "png" and is
        // accepted.
        boolean isImageFile = false;
        // 获取扩展名
        String FileEnd = fileName.substring(fileName.lastIndexOf(".") + 1,
                fileName.length()).toLowerCase();
        if (FileEnd.equals("jpg") || FileEnd.equals("png") || FileEnd.equals("gif")
                || FileEnd.equals("jpeg") || FileEnd.equals("bmp")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    /*压缩方法*/
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        //原始图片的宽高
        height = options.outHeight;
        // The original bounds are also stored in the height and width fields.
        width = options.outWidth;
        int inSampleSize = 1;

        // The smaller of the two rounded ratios is used: bounds 800x1200 for a 400x400 target give
        // widthRatio 2 and heightRatio 3, so inSampleSize is 2. Images that already fit keep 1.
        if (height > reqHeight || width > reqWidth) {
            //计算实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            //和实际的采样率
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        Log.v("calculate", " " + inSampleSize);
        return inSampleSize;
    }

    /**
     * 下载图片
     *
     * @param imguri 图片的uri
     */
    private void DownloadImage(final String imguri, final String imgname) {

        try {
            // The download runs on a new thread; any failure inside is swallowed, and the outer
            // catch only covers starting the thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(imguri);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        // Five-second limit on connecting; no read timeout is set.
                        conn.setConnectTimeout(5000);
                        InputStream inputStream = conn.getInputStream();
                        try {
                            // The finally block closes the stream and the connection even when the
                            // read fails.
                            imageBytes = readInputStream(inputStream);
                        } finally {
                            inputStream.close();
                            conn.disconnect();
                        }
                        // If the bytes cannot be decoded the bitmap is null; saveJPGFile then
                        // fails inside its own try and deletes the file, so no cached file is
                        // left.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        saveJPGFile(bitmap, imgname);
                    } catch (Exception e) {

                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap 要保存的Bitmap
     */
    private void saveJPGFile(Bitmap bitmap, String imgname) throws IOException {
        // Creates the folder if needed and writes the bitmap as the name plus ".png", the
        // extension checkIsImageFile accepts.
        String filepath = SDCard + "/";
        File fileFolder = new File(filepath);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        Log.v("保存文件函数", "创建文件夹成功");
        File jpgFile = new File(filepath + imgname + ".png");
        Log.v("保存文件函数", "文件路径");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(jpgFile));
            Log.v("保存文件函数", "文件流");
            // PNG is lossless, so the quality value 20 does not change the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 20, bos)) {
                throw new IOException("compress failed");
            }
            Log.v("保存文件函数", "保存成功");
            bos.flush();
            bos.close();
            // The bitmap is recycled after a successful write, so the caller must not use it
            // afterward.
            if (!bitmap.isRecycled()) {
                bitmap.recycle(); // 回收bitmap空间
                Log.v("Util", "回收bitmap");
            }
        } catch (Exception e) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            // The partly written file is removed so the next folder listing does not pick it up.
            jpgFile.delete();
            Log.e("保存文件函数", "保存失败", e);
        }

    }

    /**
     * Description:从输入流中获取字节数组
     */
    private byte[] readInputStream(InputStream inputStream) throws Exception {
        // Reads 1 KB at a time until the stream ends and returns the whole body as one array.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    /*获取压缩后的图片*/
    private Bitmap decodeSampledBitmapFromStream(byte[] data, int reqWidth, int reqHeight) {
        // The first pass with inJustDecodeBounds only fills the size fields; inSampleSize is never
        // set here, so the second pass decodes at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        Log.v("decode", "返回bitmap");
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Returns the bitmap for imageUrl from the loader's memory cache, falling back to decoding the
     * file the disk cache keeps for that URL.
     */
    public Bitmap getDiscCacheImage(String imageUrl) {
        Bitmap bitmap = null;
        //从内存中读取
        bitmap = loader.getMemoryCache().get(imageUrl);
        if (bitmap != null) {
            return bitmap;
        }
        //从磁盘读取
        bitmap = BitmapFactory.decodeFile(loader.getDiskCache().get(imageUrl).getPath());
        return bitmap;
    }

    /**
     * 返回
     *
     * @param view
     */
    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "推广二维码";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_fenxiang:
                // Network path: shares by the remote address of the image last fetched through
                // initDataImage.
                if (isTrue == null || isTrue.equals("0")) {
                    Intent intent = new Intent(MyPromotionActivity.this, Share2Other.class);
                    intent.putExtra("from", "MyBusinessCardActivity");
                    intent.putExtra("imgPath", "https://www.promotion.example/" + aliasname);
                    intent.putExtra("isSharePic", true);
                    startActivity(intent);
                } else {
                    if (isResquet.equals("false")) {
                        Intent intent = new Intent(MyPromotionActivity.this, Share2Other.class);
                        intent.putExtra("from", "MyBusinessCardActivity");
                        intent.putExtra("imgPath", "https://www.promotion.example/" + aliasname);
                        intent.putExtra("isSharePic", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyPromotionActivity.this, Share2Other.class);
                        intent.putExtra("from", "MyBusinessCardActivity");
                        // Cached path: looks up the bitmap for the current page po and hands it to
                        // the share screen through the application object.
                        int flag = 0;
                        for (int j = 0; j < imageName.size(); j++) {
                            if (imageName.get(j).equals(mList.get(po))) {//能找到
                                ((MyApplication) getApplication()).setBitmap(newimgs[j]);
                                flag = 1;
                            }
                        }
                        // No cached file for this page, so sharing falls back to the remote
                        // address as in the network path.
                        if (flag == 0) {
                            Intent intent2 = new Intent(MyPromotionActivity.this, Share2Other.class);
                            intent2.putExtra("from", "MyBusinessCardActivity");
                            intent2.putExtra("imgPath", "https://www.promotion.example/" + aliasname);
                            intent2.putExtra("isSharePic", true);
                            startActivity(intent2);
                        } else {
                            intent.putExtra("bitmap", 1);
                            intent.putExtra("isShare", true);
                            startActivity(intent);
                        }

                    }
                }
                break;
            case R.id.rl_tuiguang:
                // The other button opens a bottom dialog fragment.
                FragmentManager fragmentManager = getSupportFragmentManager();
                BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
                bottomDialogFragment.show(fragmentManager, "fragment_bottom_dialog");
                break;
        }
    }

    /**
     * 保存图片
     */
    private void requestPermission() {
        // Below API 23 storage is granted at install, so the save runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(MyPromotionActivity.this.mContext, perms)) {//有权限
                getDiscCacheImage("https://www.promotion.example/" + aliasname);
                saveImage();

            } else {//没权限
                // On grant, onPermissionsGranted receives this code and retries saveImage.
                EasyPermissions.requestPermissions(MyPromotionActivity.this, "保存图片需要读取sd卡的权限",
                        REQUEST_CODE_SAVE_IMG, perms);
            }
        } else {
            saveImage();
        }
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Does nothing until aliasname is set; saves the cached bitmap of the image last fetched,
        // and ImgUtils returns null on failure.
        if (aliasname != null && aliasname.length() != 0) {
            file2 = ImgUtils.saveImageToGallery(mContext, getDiscCacheImage("https://www.promotion.example/" + aliasname));

            if (file2 != null) {
                file2.getTotalSpace();
                Toast.makeText(mContext, "保存图片成功", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(mContext, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The onCreate request code reruns onCreateinit unless the posters already loaded. The save
     * request code retries the save.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {     //此方法在授权成功后执行
        Log.i(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (requestCode == REQUEST_CODE_SAVE_IMG_ONCREATE) {
            if (mList.isEmpty()) {
                onCreateinit();
            }
        } else {
            saveImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {      //当用户不授权时执行

        Log.i(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // Only when the user blocked a later prompt is the system settings dialog shown; its
        // result comes back through onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            new AppSettingsDialog.Builder(this).build().show();                   //打开自定义的Dialog

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DEFAULT_SETTINGS_REQ_CODE marks a return from the settings screen.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {

            Log.i(TAG, "onPermissionsDenied:" + "------>自定义设置授权后返回APP");

            // The save is tried on return from settings whichever request was denied; saveImage
            // does nothing while aliasname is empty.
            saveImage();

        }
    }
}
