/*
 * A plain data holder with no behaviour of its own. Each getter returns its field as stored, and
 * each setter assigns it without checking or converting. Several fields start with a non-null
 * default (0, 0.0 or an empty string) so a fresh instance reports those values. The rest start as
 * null until a setter is called.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;
import java.util.Date;

import org.ksoap2.serialization.ReflectionSerializable;

/**
 * <p/>
 * Detecte已取书
 */
public class Prelend implements Serializable, ReflectionSerializable {

    /**
     * A fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String rdid;// '借阅证号'

    private String libcode;// '借阅途径地点号'

    private String barcode;// '条码号'

    private String bookname;// '题名'

    /**
     * Starts at 0, so an unset instance reports 0 instead of null, but setExpFlag can still store
     * null.
     */
    private Integer expFlag = 0;// 是否缴费

    private String expFeecode = "";// 缴费码
    
    /**
     * A primitive, so it can never be null; 0.0 doubles as the unset value.
     */
    private double expFee = 0.0;// 缴费金额

    /**
     * Has no default: getState returns null until set, and unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer state;// 取书状态

    private Date registerDate;// 预约时间

    /**
     * Stored independently of registerDate; nothing in the class derives one from the other, so a
     * caller must set both to keep them in step.
     */
    private String registerDateInStr;

    private Date matureDate; // 预约到期时间

    private Date handleDate; // 取书时间

    /**
     * Defaults to 0 rather than null, like the other boxed counters and flags here.
     */
    private Integer notifyNum = 0; // 预约通知次数

    /**
     * This and the three contact fields after it default to empty strings, so their getters return
     * "" rather than null until a setter stores something else.
     */
    private String linkMan = "";// 收件人

    private String phoneCode = "";// 电话号码

    private String sendSite = "";// 收货地点

    private String sendRemark = "";// 收货地点描述

    private String remark;// 备注

    private Integer locationFlag = 0;// 取书地点标识

    private String locationCode = "";// 取书地点

    private Integer deliveryFlag = 0;// 送书上门标识

    private String regLocal;

    public String getRegisterDateInStr() {
        return registerDateInStr;
    }

    public void setRegisterDateInStr(String registerDateInStr) {
        this.registerDateInStr = registerDateInStr;
    }

    public String getRdid() {
        return rdid;
    }

    public void setRdid(String rdid) {
        this.rdid = rdid;
    }


    public String getLibcode() {
        return libcode;
    }

    public void setLibcode(String libcode) {
        this.libcode = libcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public Integer getExpFlag() {
        return expFlag;
    }

    public void setExpFlag(Integer expFlag) {
        this.expFlag = expFlag;
    }

    public String getExpFeecode() {
        return expFeecode;
    }

    public void setExpFeecode(String expFeecode) {
        this.expFeecode = expFeecode;
    }

    public double getExpFee() {
        return expFee;
    }

    public void setExpFee(double expFee) {
        this.expFee = expFee;
    }
    
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Returns the stored Date object itself, so mutating the returned value changes this record
     * too; the same holds for the other Date getters.
     */
    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public Date getMatureDate() {
        return matureDate;
    }

    public void setMatureDate(Date matureDate) {
        this.matureDate = matureDate;
    }
    public Date getHandleDate() {
        return handleDate;
    }
    public void setHandleDate(Date handleDate) {
        this.handleDate = handleDate;
    }

    public Integer getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(Integer notifyNum) {
        this.notifyNum = notifyNum;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getLocationFlag() {
        return locationFlag;
    }

    public void setLocationFlag(Integer locationFlag) {
        this.locationFlag = locationFlag;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public Integer getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(Integer deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getRegLocal() {
        return regLocal;
    }

    
    public void setRegLocal(String regLocal) {
        this.regLocal = regLocal;
    }
    
}
