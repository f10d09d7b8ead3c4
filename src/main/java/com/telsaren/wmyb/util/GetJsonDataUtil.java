/*
 * Reads a text asset into one string by appending it line by line. On an IOException the trace is
 * printed and whatever was read so far, possibly nothing, is returned.
 */
package com.telsaren.wmyb.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 从Assets中读取json数据
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName){

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null){
                // readLine strips line breaks, so the lines are joined with nothing between them.
                stringBuilder.append(line);
            }
        } catch (IOException e){
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
