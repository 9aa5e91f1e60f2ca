/*
 * Shows MyClasss entries as image_item rows, each with a checked (editable_mode_checked_tag) or
 * unchecked (weixuanzhong) mark layered over its loaded icon. Checked means the row's cid also
 * appears in the dataLocal list. Per-position selection is held in isChice, which the constructor
 * first fills from dataLocal. Until the first chiceState call, marks come from getViewHttp, which
 * re-reads dataLocal; after that call, getView reads isChice, so taps become visible. When no user
 * id is present, each tap also adds the row to or removes it from MyClasssDao.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.base.storage.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.utils.DensityUtil;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PersonalAdapter extends BaseAdapter {
    private List<MyClasss> mList;
    private List<MyClasss> data;

    private Context context;
    private ImageLoader loader;
    private MyApplication application;
    private MyClasssDao myClasssDao;

    private boolean[] isChice;
    private boolean isNotifyLocal = false;
    Set set;

    SharedPreferences sp;
    SharedPreferences.Editor mEditor;

    /**
     * dataLocal is a raw List whose elements are read as MyClasss, so any other element type
     * throws ClassCastException. Each list item is matched against every dataLocal entry by cid.
     * Example: dataLocal cids {A} and list cids A, B give isChice {true, false}.
     */
    public PersonalAdapter(Context context, List dataLocal, List<MyClasss> list) {
        this.mList = list;
        this.data = dataLocal;
        this.isChice = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            isChice[i] = false;
            for (MyClasss d : data) {
                if (d.cid.equals(list.get(i).cid)) {
                    isChice[i] = true;
                    break;
                }
            }
        }
        this.context = context;
        loader = ImageLoader.getInstance();
        application = (MyApplication) context.getApplicationContext();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final View vi;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = View.inflate(context, R.layout.image_item, null);
            viewHolder.tv_personal = vi.findViewById(R.id.tv_personal);
            viewHolder.categoryimage = vi.findViewById(R.id.image_item);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            vi = convertView;
        }
        viewHolder.tv_personal.setText(mList.get(position).t_class);
        loader.displayImage("https://img.campus.example/" + mList.get(position).newsIconUrl, viewHolder.categoryimage, application.getOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // isNotifyLocal stays false until the first tap, so until then the mark follows
                // dataLocal. Afterwards it follows isChice, including taps that unchecked a cid
                // present in dataLocal.
                if (isNotifyLocal) {
                    //本地
                    viewHolder.categoryimage.setImageDrawable(getView(position, loadedImage));
                } else {
                    //联网
                    viewHolder.categoryimage.setImageDrawable(getViewHttp(position, loadedImage));
                }
            }
        });
        return vi;
    }

    /**
     * Starts from the unchecked mark and swaps in the checked one when any dataLocal entry shares
     * this row's cid, also setting isChice for this position. This method only ever sets isChice
     * entries to true.
     */
    private LayerDrawable getViewHttp(int position, Bitmap loadedImage) {
        Bitmap mark1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixuanzhong);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).cid.equals(mList.get(position).cid)) {
                mark1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.editable_mode_checked_tag);
                isChice[position] = true;
                break;
            }
        }
        return getLayerDrawable(loadedImage, mark1);
    }

    @NonNull
    private LayerDrawable getLayerDrawable(Bitmap loadedImage, Bitmap mark1) {
        LayerDrawable layerDrawable;
        if (mark1 != null) {
            Drawable[] arrayDrawable = new Drawable[2];
            arrayDrawable[0] = new BitmapDrawable(loadedImage);
            arrayDrawable[1] = new BitmapDrawable(mark1);
            layerDrawable = new LayerDrawable(arrayDrawable);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, DensityUtil.dip2px(context, 30), 0, 0, DensityUtil.dip2px(context, 30));
        } else {
            Drawable[] arrayDrawable = new Drawable[1];
            arrayDrawable[0] = new BitmapDrawable(loadedImage);
            layerDrawable = new LayerDrawable(arrayDrawable);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        }
        return layerDrawable;
    }


    /**
     * Picks the mark only from isChice[position]. Position must stay below the list size fixed at
     * construction, because isChice is never resized.
     */
    private LayerDrawable getView(int position, Bitmap bitmap) {
        Bitmap mark2;
        if (isChice[position]) {
            mark2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.editable_mode_checked_tag);
        } else {
            mark2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixuanzhong);
        }
        return getLayerDrawable(bitmap, mark2);
    }

    public class ViewHolder {
        private TextView tv_personal;
        private ImageView categoryimage;
    }

    /**
     * Flips the selection for position and switches all rows to marks based on isChice. Without a
     * user id, it also saves this cid under the categoryids key and toggles the row in MyClasssDao
     * by its cid key: a present row is deleted and an absent one is inserted. Example: cid B not
     * stored is inserted on the first tap and deleted on the second. dataLocal is not changed
     * here.
     */
    public void chiceState(int position) {
        isNotifyLocal = true;
        isChice[position] = !isChice[position];
        if (ShareUserInfo.getInstance(context).getUserId() == null) {
            PreferenceUtils.getInstance().saveParam("categoryids", mList.get(position).cid);
            MyClasssDao myClasssDao = GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
            MyClasss user = myClasssDao.load(mList.get(position).cid);
            if (user != null) {
                myClasssDao.deleteByKey(mList.get(position).cid);
            } else {
                myClasssDao.insert(mList.get(position));
            }
        }


        notifyDataSetChanged();
    }

    private void delet(MyClasss myClasss) {

        List<MyClasss> user = GreenDaoManager.getInstance().getDaoSession().getMyClasssDao().loadAll();
        for (MyClasss users : user) {
            if (users.cid.equals(myClasss.cid)) {
                GreenDaoManager.getInstance().getDaoSession().getMyClasssDao().delete(users);
            }
        }
    }

    /**
     * Scans dataLocal linearly and returns true at the first equal cid. chiceState never edits
     * dataLocal, so the result follows the list given at construction plus any changes its owner
     * makes to it.
     */
    public boolean hasKeyValue(MyClasss myClasss) {
        Iterator map = data.iterator();
        while(map.hasNext()){
            MyClasss key = (MyClasss) map.next();
            if (myClasss.cid.equals(key.cid)) {
                return true;
            }
        }
        return false;
    }
}
