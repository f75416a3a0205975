/*
 * Stores strings and serializable lists in one private SharedPreferences file. A list is
 * Java-serialized, Base64-encoded and saved as an ordinary string entry, and getList2 reverses
 * those steps. A key written with plain putString therefore reads back through getList2 as an
 * empty list. commit writes synchronously, and its result is returned.
 */
package com.selnolin.uututorstudent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 封装 (一个文件). 未保存的字符串读出为 "".
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "uututorstudent";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * 保存列表 (元素须可序列化): Java 序列化后以 Base64 存为字符串
     */
    public static <T> boolean putList2(Context context, String key, List<T> list) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Copying into an ArrayList makes any List implementation serialize as the same type.
            // A null list or a non-serializable element throws, is caught, and nothing is saved.
            oos.writeObject(new ArrayList<T>(list));
            oos.close();
            return putString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取列表; 没有时返回空的 ArrayList
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList2(Context context, String key) {
        String str = getString(context, key);
        if (str == null || str.length() == 0) {
            return new ArrayList<>();
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            // The cast is unchecked, so a wrong element type only fails where an element is used.
            // A value that is not valid Base64 or not a serialized list gives an empty list.
            List<T> list = (List<T>) ois.readObject();
            ois.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
