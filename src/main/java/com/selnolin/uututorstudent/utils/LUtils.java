/*
 * Static helpers used across screens, none of which keep state between calls. They cover toasts, a
 * login check based on the saved user_id and a dialog that leads to the login screen, input format
 * checks, and vendor status-bar icon switches done by reflection. Also here are bitmap cropping,
 * encoding and saving, plus display and package lookups.
 */
package com.selnolin.uututorstudent.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.login.Login;
import com.selnolin.uututorstudent.widget.bigimage.ImagePagerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 常用工具方法
 */
public class LUtils {

    /**
     * 显示 Toast; 空消息不显示
     */
    public static void showToask(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast does not hold on to the calling Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 已登录: user_id 不为空且不为 "0"
     */
    public static boolean IsUserLogin(Context context) {
        String uid = PreferencesUtils.getString(context, "user_id");
        // PreferencesUtils returns "" for a key never saved, so a missing id counts as logged out,
        // the same as "0".
        return !TextUtils.isEmpty(uid) && !"0".equals(uid);
    }

    /**
     * 提示登录, 确定后打开登录页 (Login_Type "2": 登录后返回当前页)
     */
    public static void showLoginDialog(final Context context) {
        // context both builds the dialog and starts Login without FLAG_ACTIVITY_NEW_TASK, so it is
        // expected to be an Activity.
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.content("您还没有登录，请先登录")
                .title("温馨提示")
                .btnText("取消", "去登录")
                .showAnim(new BounceEnter())
                .show();
        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                        Intent intent = new Intent(context, Login.class);
                        intent.putExtra("Login_Type", "2");
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * 查看大图
     */
    public static void ShowLargeImg(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // urls must not be null. index is passed through unchecked and refers to a position in
        // this array.
        intent.putExtra("image_urls", urls.toArray(new String[urls.size()]));
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /**
     * 是否已是完整地址 (http:// 或 https:// 开头)
     */
    public static boolean isImg(String url) {
        // A null url returns false, and the prefix test is case-sensitive.
        return url != null && (url.startsWith(Params.OtherHttp) || url.startsWith(Params.OtherHttpS));
    }

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean isMobileNumber(String mobile) {
        // The whole string must match: eleven digits starting with 1 pass, while a country-code
        // prefix, spaces or a twelfth digit fail.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 登录密码: 6-16 位字母或数字
     */
    public static boolean isPassword(String password) {
        // Five or seventeen characters fail, as does any symbol or non-ASCII letter.
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    /**
     * 支付密码: 6 位数字
     */
    public static boolean isPayPassword(String password) {
        return password != null && password.matches("^\\d{6}$");
    }

    /**
     * MIUI 状态栏深色图标
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            // On ROMs without this class the lookup throws and the catch returns false, so the
            // caller can try the Flyme variant next.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask and the first is the value, so passing 0 clears the
            // dark flag and passing the flag sets it.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme 状态栏深色图标
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Where these fields do not exist on the framework LayoutParams, the exception is
            // caught and false is returned.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and keeps any other bits in meizuFlags;
            // setAttributes then makes the window apply it.
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 裁成圆形
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Crops the centered square: a 300x200 bitmap gives size 200, left 50 and top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps bitmap pixels only where the circle was drawn, so the rest of the ARGB_8888
        // output stays transparent. The input bitmap is drawn from and not changed.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 裁剪后的头像 (uri 为裁剪的临时文件) 裁成圆形
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, Uri uri) {
        // The uri is not used, so the result equals toRoundBitmap(bitmap).
        return toRoundBitmap(bitmap);
    }

    /**
     * 图片转 Base64 (JPEG); bitmap 为空时返回 ""
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas do not survive. NO_WRAP keeps the Base64
        // on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5 px, which
        // becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getPhoneWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 版本名
     */
    public static String getVersion(Context context) {
        try {
            // A missing package or a null versionName both yield an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 蓝色文字 (Html.fromHtml)
     */
    public static String getBlueText(String text) {
        return "<font color='#3F8FE8'>" + (text == null ? "" : text) + "</font>";
    }

    /**
     * 保存为 dirPath/fileName.png
     */
    public static void savePhoto(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(dirPath);
        // If the directory cannot be created, opening the stream throws; exceptions here are
        // printed and not passed to the caller.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // ".png" is appended to fileName, and an existing file with that name is overwritten.
            out = new FileOutputStream(new File(dir, fileName + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
