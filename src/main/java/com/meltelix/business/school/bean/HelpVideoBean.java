/*
 * Holds twenty-five string properties in one serializable object and exposes each both as a public
 * field and through a get/set pair. Both routes read and write the same storage, so code can
 * bypass the accessors. Nothing validates, parses or converts a value: dates such as expiryDate
 * and usedDate are kept as text, and a setter only assigns. toString joins every field into one
 * line.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and bytes written under the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class  HelpVideoBean implements Serializable {
    public String id;
    public String title;
    public String url;
    public String time;
    public String context;
    public String vipjifen;
    public String repoCoupinGrantId;
    public String sn;
    public String currChannel;
    public String currHolder;
    public String denomination;
    public String expiryDate;
    public String name;
    public String usedDate;
    public String usedStatus;
    public String type;
    public String createdate;
    public String img;
    public String PriName;
    public String granttype;
    public String grantflag;
    public String participationCondition;
    public String repoCoupinId;
    public String receiveUserid;
    public String transferUserid;
    /**
     * Setters store the reference as given, including null or an empty string. Nothing checks that
     * receiveUserid and transferUserid differ or are set together.
     */
    public void setReceiveUserid(String receiveUserid) {
        this.receiveUserid = receiveUserid;
    }
    public void setTransferUserid(String transferUserid) {
        this.transferUserid = transferUserid;
    }
    public String getReceiveUserid() {
        return receiveUserid;
    }
    public String getTransferUserid() {
        return transferUserid;
    }

    /**
     * Like every setter here, this only assigns, so a later call simply replaces the earlier
     * value.
     */
    public void setId(String id) {
        this.id = id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setContext(String context) {
        this.context = context;
    }
    public void setVipjifen(String vipjifen) {
        this.vipjifen = vipjifen;
    }
    public void setRepoCoupinGrantId(String repoCoupinGrantId) {
        this.repoCoupinGrantId = repoCoupinGrantId;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }
    public void setCurrChannel(String currChannel) {
        this.currChannel = currChannel;
    }
    public void setCurrHolder(String currHolder) {
        this.currHolder = currHolder;
    }
    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }
    public void setUsedStatus(String usedStatus) {
        this.usedStatus = usedStatus;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
    public void setImg(String img) {
        this.img = img;
    }
    /**
     * The parameter has the same name as the field, so this. is required. Without it, the
     * assignment would overwrite only the parameter and leave the field unchanged.
     */
    public void setPriName(String PriName) {
        this.PriName = PriName;
    }
    public void setGranttype(String granttype) {
        this.granttype = granttype;
    }
    public void setGrantflag(String grantflag) {
        this.grantflag = grantflag;
    }
    public void setParticipationCondition(String participationCondition) {
        this.participationCondition = participationCondition;
    }
    public void setRepoCoupinId(String repoCoupinId) {
        this.repoCoupinId = repoCoupinId;
    }
    /**
     * Getters return the field as stored, so any property never set comes back as null.
     */
    public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public String getTime() {
        return time;
    }
    public String getContext() {
        return context;
    }
    public String getVipjifen() {
        return vipjifen;
    }
    public String getRepoCoupinGrantId() {
        return repoCoupinGrantId;
    }
    public String getSn() {
        return sn;
    }
    public String getCurrChannel() {
        return currChannel;
    }
    public String getCurrHolder() {
        return currHolder;
    }
    public String getDenomination() {
        return denomination;
    }
    public String getExpiryDate() {
        return expiryDate;
    }
    public String getName() {
        return name;
    }
    public String getUsedDate() {
        return usedDate;
    }
    public String getUsedStatus() {
        return usedStatus;
    }
    public String getType() {
        return type;
    }
    public String getCreatedate() {
        return createdate;
    }
    public String getImg() {
        return img;
    }
    public String getPriName() {
        return PriName;
    }
    public String getGranttype() {
        return granttype;
    }
    public String getGrantflag() {
        return grantflag;
    }
    public String getParticipationCondition() {
        return participationCondition;
    }
    public String getRepoCoupinId() {
        return repoCoupinId;
    }

    @Override
    public String toString() {
        // Lists all twenty-five fields in declaration order, each value in single quotes. An unset
        // value shows as 'null', which cannot be told apart from the text null, and an empty
        // string shows as ''. Id and user id values appear in the output wherever the string is
        // logged.
        return "HelpVideoBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", time='" + time + '\'' +
                ", context='" + context + '\'' +
                ", vipjifen='" + vipjifen + '\'' +
                ", repoCoupinGrantId='" + repoCoupinGrantId + '\'' +
                ", sn='" + sn + '\'' +
                ", currChannel='" + currChannel + '\'' +
                ", currHolder='" + currHolder + '\'' +
                ", denomination='" + denomination + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", name='" + name + '\'' +
                ", usedDate='" + usedDate + '\'' +
                ", usedStatus='" + usedStatus + '\'' +
                ", type='" + type + '\'' +
                ", createdate='" + createdate + '\'' +
                ", img='" + img + '\'' +
                ", PriName='" + PriName + '\'' +
                ", granttype='" + granttype + '\'' +
                ", grantflag='" + grantflag + '\'' +
                ", participationCondition='" + participationCondition + '\'' +
                ", repoCoupinId='" + repoCoupinId + '\'' +
                ", receiveUserid='" + receiveUserid + '\'' +
                ", transferUserid='" + transferUserid + '\'' +
                '}';
    }
}
