/*
 * Groups phone, amount, bank and order values as text, with isFromOrder as the only boolean. LLCJY
 * starts as "0" and isFromOrder as false; every other field starts as null.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

public class LeiLiCaiInfo implements Serializable {

    public String phone;
    public String amount;
    public String totalAmout;
    public String type;
    public String LLCDH;
    public String LLCJY = "0";
    public boolean isFromOrder =false;
    public String TJRID;//推荐人的手机号
    public String bankCode;//银行编码
    public String bankName;//银行名称
    public String orderId;//api订单id

}
