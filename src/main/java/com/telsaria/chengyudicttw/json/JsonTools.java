/*
 * Reads a JSON text file from the app's assets into one string and deserializes a JSON array
 * string into a list of ExpandGroupItemEntity objects with Gson; the string returned by
 * getJsonString can be passed straight to parseJsonArray.
 */
package com.telsaria.chengyudicttw.json;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudicttw.expand.ExpandGroupItemEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @ClassName: JsonTools
 */
public class JsonTools {


    /**
     * @description: 从Assets文件中读取json字符串
     * @param fileName: json文件名称加后缀
     * @param context: 上下文（Activity，Fragment等 带有上下文的对象）
     * @return: java.lang.String
     */
    public static String getJsonString(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader uses the platform default charset.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so the returned text is all lines joined with
                // nothing between them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an open or read failure the error is only printed and the text read so far is
            // returned, an empty string if the asset could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * @description: 解析Json字符串，获得ExpandGroupItemEntity实体类
     * @param json: json数组字符串
     * @return: java.util.List<com.telsaria.chengyudicttw.expand.ExpandGroupItemEntity<java.lang.String,java.lang.String>>
     * @throws'Exception'
     */
    public static List<ExpandGroupItemEntity<String, String>> parseJsonArray(String json) {
        // getAsJsonArray throws IllegalStateException when the top-level value is not an array.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        return gson.fromJson(array, new TypeToken<List<ExpandGroupItemEntity>>() {
        }.getType());
    }


}
