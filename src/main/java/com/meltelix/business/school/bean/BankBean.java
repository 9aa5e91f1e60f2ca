package com.meltelix.business.school.bean;

/**
 * 银行卡。The answer screens reuse it for course entries (name, id, media type, type).
 */
public class BankBean {
    public String id;
    public String bankId;
    public String bankName;
    public String bankFName;
    public String bankMiniCode;
    public String status;
    public String ismodule;
    //是否为默认卡
    public boolean isChecked;
}
