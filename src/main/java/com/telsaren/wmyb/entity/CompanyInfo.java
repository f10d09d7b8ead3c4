/*
 * Holds a company's name and picture alongside a live room's name and picture, plus a checked flag
 * that callers toggle through setChecked.
 */
package com.telsaren.wmyb.entity;

public class CompanyInfo {
    public String companyName;
    public String liveRoomName;
    public String companyPic;
    public String liveRoomPic;
    /**
     * Not set by the constructor, so every new instance starts unchecked (false).
     */
    public boolean checked;

    /**
     * The only constructor, so each instance needs all four strings up front; null values are
     * stored as given.
     */
    public CompanyInfo(String companyName, String liveRoomName, String companyPic, String liveRoomPic) {
        this.companyName = companyName;
        this.liveRoomName = liveRoomName;
        this.companyPic = companyPic;
        this.liveRoomPic = liveRoomPic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPic() {
        return companyPic;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public String getLiveRoomPic() {
        return liveRoomPic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public void setLiveRoomPic(String liveRoomPic) {
        this.liveRoomPic = liveRoomPic;
    }
}
