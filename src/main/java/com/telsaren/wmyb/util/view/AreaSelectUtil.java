/*
 * Shows a three-level province, city and district picker built from JSON cached in shared
 * preferences under "province_data", and passes the chosen names, joined by spaces, to a listener.
 * show parses the JSON into AreaEntity objects and rebuilds the city and district lists so each is
 * indexed by province position. It then hands the three parallel lists to an OptionsPickerView.
 * The lists live on a shared singleton, so each show call replaces the data that earlier calls
 * used.
 */
package com.telsaren.wmyb.util.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;
import com.telsaren.wmyb.entity.AreaEntity;
import com.telsaren.wmyb.listener.OnAreaSelectListener;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 类名：AreaSelectUtil
 * 类的用途：省市弹窗工具
 */
public class AreaSelectUtil {
    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads
     * before the unsynchronized null check can skip the lock.
     */
    public static volatile AreaSelectUtil singleton = null;
    public List<AreaEntity> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public static AreaSelectUtil getInstance() {
        if (singleton == null) {
            synchronized (AreaSelectUtil.class) {
                if (singleton == null) {
                    singleton = new AreaSelectUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * If the string is empty or not a JSON array, the constructor throws, the error is logged and
     * an empty list is returned; a failure midway keeps the entries parsed so far.
     */
    private ArrayList<AreaEntity> parseData(String result) {//Gson 解析
        ArrayList<AreaEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaEntity entity = gson.fromJson(data.optJSONObject(i).toString(), AreaEntity.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            Logger.d(e.toString());
            e.printStackTrace();
        }
        return detail;
    }

    public void show(Context context, final OnAreaSelectListener onAreaSelectListener) {
        //解析数据
        String province_data = SPUtils.getInstance().getString("province_data");
        options1Items = parseData(province_data);
        // The lists are reused across calls, so without clearing them a second show would append
        // every province's cities again and break index alignment with options1Items.
        options2Items.clear();
        options3Items.clear();

        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3 = new ArrayList<>();
            // Index j in options2 and options3 refers to the same city, so the picker can look up
            // its districts by the selected city position.
            for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                options2.add(options1Items.get(i).getCityList().get(j).getName());
                ArrayList<String> options3Children = new ArrayList<>();
                options3Children.addAll(options1Items.get(i).getCityList().get(j).getArea());
                options3.add(options3Children);
            }
            options2Items.add(options2);
            options3Items.add(options3);
        }
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            // Each level falls back to an empty name when its list is empty, but both spaces are
            // always added; for example, a province with no cities yields "Name  ".
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "")
                        + " "
                        + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "") + " "
                        + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "");
                Logger.d(tx);
                onAreaSelectListener.onSelect(tx);
            }
        };
        // 条件选择器初始化
        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, listener);
        pickerOptions.setTitleText("城市选择");
        pickerOptions.setDividerColor(Color.BLACK);
        pickerOptions.setTextColorCenter(Color.BLACK);
        pickerOptions.setContentTextSize(20);
        OptionsPickerView pvOptions = pickerOptions.build();
        // 设置数据
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

}
