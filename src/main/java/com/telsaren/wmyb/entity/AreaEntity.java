/*
 * Holds a two-level list of names for a picker: each AreaEntity has a name and CityBean entries,
 * and each CityBean has a name and a list of area strings.
 */
package com.telsaren.wmyb.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AreaEntity implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads and writes the field city, even though the accessor pair is named CityList.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The picker shows name for this entry, so an unset name yields null text.
     */
    @Override
    public String getPickerViewText() {
        //这里返回的是你想显示的文字，这个是必须重写的
        return name;
    }


    public static class CityBean {

        public String name;//城市名称
        public List<String> area;//地区集合

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

    }
}
