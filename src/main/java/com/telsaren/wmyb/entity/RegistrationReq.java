/*
 * Collects the certification form's fields through setters before the request is sent.
 */
package com.telsaren.wmyb.entity;

/**
 * Room certification request, sent as JSON. type is 1 for an enterprise and 2 for a person;
 * frontImage and backImage are the uploaded files' URLs (backImage only for a person).
 */
public class RegistrationReq {

    /**
     * Boxed, so it stays null until set.
     */
    public Long dictionaryId;
    /**
     * Primitive, so it defaults to 0, which is neither value above, until setType is called.
     */
    public int type;
    public String contacts;
    public String company;
    public String phone;
    public String provinceAndCity;
    public String address;
    public String certificateNo;
    public String frontImage;
    /**
     * Stays null for an enterprise.
     */
    public String backImage;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setDictionaryId(Long dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceAndCity(String provinceAndCity) {
        this.provinceAndCity = provinceAndCity;
    }

    /**
     * Expects 1 or 2, as described above.
     */
    public void setType(int type) {
        this.type = type;
    }
}
