/*
 * Binds a list of MyClasss entries to image_item rows, each showing its t_class text and an icon
 * that ImageLoader loads from a fixed host prefix plus newsIconUrl. When the bitmap arrives, the
 * icon is replaced by a LayerDrawable that puts one of two marks over it:
 * editable_mode_checked_tag or weixuanzhong. Which mark is used depends on whether ShareUserInfo
 * has a user id, on the values stored in ShareNoUerId or ShareNoUerIdOther, and on the adapter's
 * identityId. A match found through identityId is written back to those stores and to isDefault.
 * ChiceStr changes identityId, and chiceState triggers the rebind that applies it.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.utils.DensityUtil;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareNoUerIdOther;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.List;
import java.util.Set;

public class PersonaShenfenlAdapter extends BaseAdapter {
    private List<MyClasss> mList;
    private Context context;
    private ImageLoader loader;
    private MyApplication application;

    private boolean[] isChice;
    private int selectorPosition;
    String clicks = "";
    Set set;

    SharedPreferences sp;
    SharedPreferences.Editor mEditor;
    String identityId = "";
    String cidS = "";
    /**
     * Public flag that any row's image callback may write, so it holds the most recent write
     * across rows, not a per-row state; the stored-value branches only ever set it to true.
     */
    public boolean isDefault = false;
    /**
     * Keeps the caller's list reference rather than a copy. The list must be non-null, since its
     * size fixes the array length. identityId is the cid that getPersonalUserid treats as
     * selected.
     */
    public PersonaShenfenlAdapter(Context context, List<MyClasss> list, String identityId) {
        this.mList = list;
        this.isChice = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            isChice[i] = false;
        }
        this.context = context;
        loader = ImageLoader.getInstance();
        application = (MyApplication) context.getApplicationContext();
        this.identityId = identityId;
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
        // Rows are recycled: a view is inflated only when convertView is null, and the ViewHolder
        // in its tag avoids repeated findViewById calls on reuse.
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
        // The mark is chosen only after loading, because every overlay is built on top of
        // loadedImage.
        loader.displayImage("https://img.campus.example/" + mList.get(position).newsIconUrl, viewHolder.categoryimage, application.getOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (ShareUserInfo.getInstance(context).getUserId() == null) {
                    //没有登录
                    if (cidS.equals(mList.get(position).cid)) {
                        //选中
                        viewHolder.categoryimage.setImageDrawable(getViewRed(position, loadedImage));
                    } else {
                        //未选中
                        viewHolder.categoryimage.setImageDrawable(getViewHui(position, loadedImage));
                    }

                    // A stored NoShen value alone decides the mark. Only when none is stored does
                    // getPersonalUserid compare the cid with identityId, and that call may store
                    // one. Example: NoShen is null, identityId is "7" and the row cid is "7", so
                    // getPersonalUserid stores "7" and shows the checked mark; later binds of that
                    // row take this branch.
                    if (ShareNoUerId.getInstance(context).getNoShen() != null) {
                        if (ShareNoUerId.getInstance(context).getNoShen().equals(mList.get(position).cid)) {
                            isDefault = true;
                            viewHolder.categoryimage.setImageDrawable(getViewRed(position, loadedImage));
                        } else {
                            viewHolder.categoryimage.setImageDrawable(getViewHui(position, loadedImage));
                        }
                    } else {
                        getPersonalUserid(mList.get(position).cid, viewHolder, position, loadedImage);
                    }
                } else {
                    //登录后
                    // Logged in: a stored OtherShen value equal to this cid turns the tag red.
                    // Every other case is decided by comparing with identityId.
                    if (ShareNoUerIdOther.getInstance(context).getOtherShen() != null) {
                        if (ShareNoUerIdOther.getInstance(context).getOtherShen().equals(mList.get(position).cid)) {
                            isDefault = true;
                            viewHolder.categoryimage.setImageDrawable(getViewRed(position, loadedImage));
                        } else {
                            getPersonalUserid(mList.get(position).cid, viewHolder, position, loadedImage);
                        }
                    } else {
                        getPersonalUserid(mList.get(position).cid, viewHolder, position, loadedImage);
                    }

                }

            }
        });
        return vi;
    }

    /**
     * On a match with identityId, the id is recorded as the default: in ShareNoUerId when there is
     * no user id, otherwise in ShareNoUerIdOther and in ShareUserInfo. The row then shows the
     * checked mark. Any other cid gets the weixuanzhong mark and clears isDefault. idString must
     * be non-null because equals is called on it.
     */
    private void getPersonalUserid(String idString, ViewHolder viewHolder, int position, Bitmap loadedImage) {
        if (idString.equals(identityId)) {
            if (ShareUserInfo.getInstance(context).getUserId() == null) {
                ShareNoUerId.getInstance(context).addNoShen(identityId);
            } else {
                ShareNoUerIdOther.getInstance(context).addOtherShen(identityId);
                ShareUserInfo.getInstance(context).addUserIdentityId(identityId);
            }
            isDefault = true;
            viewHolder.categoryimage.setImageDrawable(getViewRed(position, loadedImage));
        } else {
            isDefault = false;
            viewHolder.categoryimage.setImageDrawable(getViewHui(position, loadedImage));
        }
    }

    private LayerDrawable getViewHui(int position, Bitmap loadedImage) {
        Bitmap mark1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixuanzhong);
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


    private LayerDrawable getViewRed(int position, Bitmap bitmap) {
        Bitmap mark2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.editable_mode_checked_tag);
        return getLayerDrawable(bitmap, mark2);
    }

    public class ViewHolder {
        private TextView tv_personal;
        private ImageView categoryimage;
    }

    /**
     * Stores the tapped position and id, then requests a rebind. The rebind reruns getView and the
     * mark choice for the visible rows.
     */
    public void chiceState(int position, String clickId) {
        selectorPosition = position;
        clicks = clickId;
        notifyDataSetChanged();
        notifyDataSetChanged();
    }


    /**
     * Makes cid the comparison value for getPersonalUserid and also sets cidS. This method does
     * not refresh the list, so rows keep their marks until they are bound again, for example
     * through chiceState.
     */
    public void ChiceStr(String cid) {
        cidS = cid;
        identityId = cidS;
    }
}
