/*
 * Carries six string values for a live authentication request, among them address, certificate
 * number, contacts, phone and weixinNumber, each set and read through plain accessors.
 */
package com.telsaren.wmyb.entity;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object; with no
 * serialVersionUID declared, the runtime derives one from the class shape, so adding or removing a
 * field breaks reading instances serialized before the change.
 */
public class LiveAuthenticationReq implements Serializable {
    public String address;

    public String certificateNo;

    public String contactAddress;

    public String contacts;

    public String phone;

    public String weixinNumber;

    public String getAddress() {
        return address;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeixinNumber() {
        return weixinNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWeixinNumber(String weixinNumber) {
        this.weixinNumber = weixinNumber;
    }
}
