/*
 * Maps a Chinese bank name to drawable resources and sets them as view backgrounds. Each method
 * walks the same chain of eleven names in the same order. The first match wins, and a name that
 * matches nothing leaves the views unchanged. showBankLogo uses the small logo set, showBankCard
 * sets both a card icon and a card background, and showBankCardIcon sets only the card icon.
 */
package com.meltelix.business.school.utils;

import android.view.View;
import android.widget.ImageView;

import com.meltelix.business.school.R;

public class BankUtils {
    /**
     * bank must not be null, because equals is called on it. An empty string matches no branch and
     * changes nothing.
     */
    public static void showBankLogo(ImageView img, String bank) {
        if(bank.equals("工商银行")){
            img.setBackgroundResource(R.drawable.yh_gs);
        }else if(bank.equals("建设银行")){
            img.setBackgroundResource(R.drawable.yh_js);
        }else if(bank.equals("中国银行")){
            img.setBackgroundResource(R.drawable.yh_zg);
        }else if(bank.equals("中信银行")){
            img.setBackgroundResource(R.drawable.yh_zx);
        }else if(bank.equals("光大银行")){
            img.setBackgroundResource(R.drawable.yh_gd);
        }else if(bank.equals("招商银行")){
            img.setBackgroundResource(R.drawable.yh_zs);
        }else if(bank.equals("广发银行")){
            img.setBackgroundResource(R.drawable.yh_gf);
        }else if(bank.contains("邮政")){
            img.setBackgroundResource(R.drawable.yh_yz);
        }else if(bank.equals("浦发银行")){
            img.setBackgroundResource(R.drawable.yh_pf);
        }else if(bank.equals("交通银行")){
            img.setBackgroundResource(R.drawable.yh_jt);
        }else if(bank.equals("农业银行")){
            img.setBackgroundResource(R.drawable.yh_ny);
        }
    }
    /**
     * view receives the card background and img the icon. Both are set in every matched branch,
     * and the order of the two calls has no effect.
     */
    public static void showBankCard(View view,ImageView img, String bank) {
        if(bank.equals("工商银行")){
            view.setBackgroundResource(R.drawable.gsyh_back);
            img.setBackgroundResource(R.drawable.gsyh_icon);
        }else if(bank.equals("建设银行")){
            img.setBackgroundResource(R.drawable.jsyh_cion);
            view.setBackgroundResource(R.drawable.jsyh_back);
        }else if(bank.equals("中国银行")){
            img.setBackgroundResource(R.drawable.zgyh_icon);
            view.setBackgroundResource(R.drawable.zgyh_back);
        }else if(bank.equals("中信银行")){
            img.setBackgroundResource(R.drawable.zx_icon);
            view.setBackgroundResource(R.drawable.zxyh_back);
        }else if(bank.equals("光大银行")){
            img.setBackgroundResource(R.drawable.gdyh_icon);
            view.setBackgroundResource(R.drawable.gdyh_back);
        }else if(bank.equals("招商银行")){
            img.setBackgroundResource(R.drawable.zsyh_icon);
            view.setBackgroundResource(R.drawable.zsyh_back);
        }else if(bank.equals("广发银行")){
            img.setBackgroundResource(R.drawable.gfyh_icon);
            view.setBackgroundResource(R.drawable.gfyh_back);
        }else if(bank.contains("邮政")){
            img.setBackgroundResource(R.drawable.yz_icon);
            view.setBackgroundResource(R.drawable.yz_back);
        }else if(bank.equals("浦发银行")){
            img.setBackgroundResource(R.drawable.pfyh_icon);
            view.setBackgroundResource(R.drawable.pfyh_back);
        }else if(bank.equals("交通银行")){
            img.setBackgroundResource(R.drawable.jtyh_icon);
            view.setBackgroundResource(R.drawable.jtyh_back);
        }else if(bank.equals("农业银行")){
            img.setBackgroundResource(R.drawable.nyxh_icon);
            view.setBackgroundResource(R.drawable.nyyh_back);
        }
    }
    /**
     * Same icon set as showBankCard but without the card background.
     */
    public static void showBankCardIcon(ImageView img, String bank) {
        if(bank.equals("工商银行")){
            img.setBackgroundResource(R.drawable.gsyh_icon);
        }else if(bank.equals("建设银行")){
            img.setBackgroundResource(R.drawable.jsyh_cion);
        }else if(bank.equals("中国银行")){
            img.setBackgroundResource(R.drawable.zgyh_icon);
        }else if(bank.equals("中信银行")){
            img.setBackgroundResource(R.drawable.zx_icon);
        }else if(bank.equals("光大银行")){
            img.setBackgroundResource(R.drawable.gdyh_icon);
        }else if(bank.equals("招商银行")){
            img.setBackgroundResource(R.drawable.zsyh_icon);
        }else if(bank.equals("广发银行")){
            img.setBackgroundResource(R.drawable.gfyh_icon);
        }else if(bank.contains("邮政")){
            img.setBackgroundResource(R.drawable.yz_icon);
        }else if(bank.equals("浦发银行")){
            img.setBackgroundResource(R.drawable.pfyh_icon);
        }else if(bank.equals("交通银行")){
            img.setBackgroundResource(R.drawable.jtyh_icon);
        }else if(bank.equals("农业银行")){
            img.setBackgroundResource(R.drawable.nyxh_icon);
        }
    }
}
