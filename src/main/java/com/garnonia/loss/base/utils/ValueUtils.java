/*
 * Static helpers for form input: parsing and formatting numeric strings with fallbacks instead of
 * exceptions, a delete-key listener and two InputFilters that guard decimal amounts typed into
 * EditText, and conversion of dp, Base64 images and display size. It also reads key/value lists
 * from asset text files. The asset path runs loadRegionList to readItemConfigs to
 * readConfigFromAssets, which parses the file, and decimalInputFilter reads the shared limits
 * decimalDigits and maxIntegerDigits. Except isValidAmount, each method and listener first passes
 * its arguments to PatchProxy.proxy and returns that result instead of running its body when the
 * result is marked supported.
 */
package com.garnonia.loss.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.ItemConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = ValueUtils.class.getSimpleName();
    /**
     * Fraction digits decimalInputFilter allows after the decimal point.
     */
    private static int decimalDigits= 2;
    /**
     * Integer digits decimalInputFilter allows before the decimal point.
     */
    private static int maxIntegerDigits = 9;
    private static long lastActionTime = 0;
    private static int intervalMillis = 1000;

    public static double parseDouble(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 785, new Class[]{String.class}, double.class);
        if(proxyResult.isSupported){
            return (Double) proxyResult.result;
        }
        // Empty, null and unparsable input all give 0, so a caller cannot tell them from a real
        // "0".
        double amount = 0;
        if (TextUtils.isEmpty(value)) {
            return amount;
        }

        try {
            // Double.parseDouble ignores leading and trailing whitespace, so " 3.5 " parses as
            // 3.5.
            amount = Double.parseDouble(value);
        } catch (Exception ignore) {

        }
        return amount;
    }

    /**
     * 将dp转换为px
     * @param dpValue 要转换的数值
     * @param context 上下文
     * @return 返回px值
     */
    public static int dpToPx(int dpValue, Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dpValue), context}, null, changeQuickRedirect, true, 805, new Class[]{int.class, Context.class}, int.class);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: at density 1.5,
        // 3 dp gives 4.5 + 0.5 = 5.0, so 5 px rather than 4.
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics())+ 0.5f);
    }

    /**
     * Two fixed threads and a queue holding at most four waiting tasks; under ThreadPoolExecutor's
     * default policy, a seventh task submitted while six are held throws
     * RejectedExecutionException.
     */
    public static final ThreadPoolExecutor backgroundExecutor =
            new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(4));

    /**
     * 删除键监听：光标前是小数点且其后还有内容，或光标在第一位之后且后面是小数点时，禁止删除
     */
    public static final View.OnKeyListener decimalDeleteKeyListener = new View.OnKeyListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 809, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
            if(proxyResult.isSupported){
                return (Boolean) proxyResult.result;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL && v instanceof EditText) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                int selectionStart = editText.getSelectionStart();
                if (text.length() > 1) {
                    int before = selectionStart - 1;
                    if (before >= 0) {
                        // Cursor right after a dot that is not the last character: in "12.5" with
                        // the cursor at 3, deleting would remove the dot and join the digits, so
                        // the key is blocked.
                        if (".".equals(text.substring(before, selectionStart)) && selectionStart < text.length()) {
                            return true;
                        }
                        // Cursor after the first character with a dot next to it: in "0.5" with
                        // the cursor at 1, deleting "0" would leave ".5", so the key is blocked.
                        if (1 == selectionStart) {
                            int after = selectionStart + 1;
                            if (after <= text.length() && ".".equals(text.substring(selectionStart, after))) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * 从资产文件中读取配置项目
     * @param context 上下文
     * @param fileName 文件名称
     * @return 返回配置
     */
    private static ArrayMap<String, String> readConfigFromAssets(Context context, String fileName){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 783, new Class[]{Context.class, String.class}, ArrayMap.class);
        if(proxyResult.isSupported){
            return (ArrayMap<String, String>) proxyResult.result;
        }
        if(context == null){
            Logger.log(tag, "readConfigFromAssets: context == null");
            return null;
        }
        ArrayMap<String, String> resultMap = null;
        BufferedReader bufferedReader = null;
        try{
            // Read as UTF-8, one entry per line, split on runs of whitespace into key then value;
            // a later line with the same key overwrites the earlier one.
            InputStream inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String lineTxt;
            resultMap = new ArrayMap<>();
            while((lineTxt = bufferedReader.readLine()) != null){
                String[] keyValue = lineTxt.split("\\s+");
                // Every line must hold at least two tokens: one with fewer, a blank line included,
                // throws here and the catch below makes the whole read return null.
                resultMap.put(keyValue[0].trim(), keyValue[1].trim());
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            // Closing the BufferedReader also closes the wrapped asset stream.
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultMap;
    }

    /**
     * 配置转换
     * @param context 上下文
     * @param fileName 文件名称
     * @return 返回配置
     */
    private static List<ItemConfig> readItemConfigs(Context context, String fileName){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 794, new Class[]{Context.class, String.class}, List.class);
        if(proxyResult.isSupported){
            return (List<ItemConfig>) proxyResult.result;
        }
        // Never returns null: a null or empty map becomes an empty list.
        List<ItemConfig> itemConfigList = new ArrayList<>();
        ArrayMap<String, String> resultMap = readConfigFromAssets(context, fileName);
        if(resultMap == null || resultMap.isEmpty()){
            return itemConfigList;
        }

        int count = resultMap.size();
        // Order follows ArrayMap's index order, which is sorted by key hash, not by line order in
        // the file.
        for (int i=0 ;i<count ; i++){
            // Each map key becomes the first ItemConfig argument and its value the second.
            String value = resultMap.keyAt(i);
            String displayName = resultMap.valueAt(i);
            itemConfigList.add(new ItemConfig(value, displayName));
        }
        resultMap.clear();
        return itemConfigList;
    }


    public static boolean isCollectionEmpty(Collection<?> collection){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 793, new Class[]{Collection.class}, boolean.class);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        if(collection == null){
            return true;
        }else {
            return collection.isEmpty();
        }
    }

    /**
     * 判断字符串是否为空或者为 null
     *
     * @param s 传入字符串
     * @return true，为空
     */
    public static boolean isBlankOrNull(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 791, new Class[]{String.class}, boolean.class);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        boolean blankOrNull = true;
        if (s == null)
            return true;
        String text = s.trim();
        // The literal text "null", after trimming, also counts as blank, so "  null " returns
        // true.
        if (text.length() == 0 || "null".equals(text)){
            blankOrNull = true;
        }else{
            blankOrNull = false;
        }
        return blankOrNull;
    }

    /**
     * 将浮点数字符串，修整为两位小数
     * @param f 要修整的浮点数字
     * @return 两位小数的字符串
     */
    public static String formatFloatString(String f){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 792, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // Empty or null comes back unchanged; "3.14159" gives "3.14" and "5" gives "5.00", while
        // non-numeric text makes Float.valueOf throw NumberFormatException to the caller.
        if(!TextUtils.isEmpty(f)){
            float f2 = Float.valueOf(f);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            f = decimalFormat.format(f2);
        }
        return f;
    }

    /**
     * 判断数字是否在范围内
     * @param amount 金额
     * @return 是否在范围内
     */
    public static boolean isValidAmount(double amount){
        // Range is (0, 10000]: 0 and negatives are false, 10000 is true, and NaN fails both
        // comparisons.
        return 0 < amount && amount <= 10000;
    }

    /**
     * 转换 base64 为 Bitmap
     * @param base64String base64 字符串
     * @return Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64String){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64String}, null, changeQuickRedirect, true, 801, new Class[]{String.class}, Bitmap.class);
        if(proxyResult.isSupported){
            return (Bitmap) proxyResult.result;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        byte[] data = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 判断是否为非零的数字
     * @param value 字符串值
     * @return true表示为非零数字
     */
    public static boolean isNonZeroNumber(String value){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 803, new Class[]{String.class}, boolean.class);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        boolean isNonZero = false;
        if(!TextUtils.isEmpty(value)){
            float temp=0f;
            try {
                // On NumberFormatException temp stays 0, so "abc" ends false like "0" and "0.00",
                // while "1e-3" counts as nonzero.
                temp = Float.valueOf(value);
            } catch (NumberFormatException e) {
                isNonZero = false;
            }

            if(temp != 0){
                isNonZero = true;
            }else {
                isNonZero = false;
            }
        }else {
            isNonZero = false;
        }
        return isNonZero;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 782, new Class[]{Activity.class}, DisplayMetrics.class);
        if(proxyResult.isSupported){
            return (DisplayMetrics) proxyResult.result;
        }
        if (activity == null) return null;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 17 getRealMetrics gives the full display size including system decoration
        // areas; older devices fall back to getMetrics, which leaves those out.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) display.getRealMetrics(dm);
        else display.getMetrics(dm);
        return dm;
    }

    /**
     * 解析字符串为int,若为空则赋值-1
     * @param str 字符串
     * @return int 整型数字
     */
    public static int parseIntOrDefault(String str){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 806, new Class[]{String.class}, int.class);
        if(proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // -1 comes back for empty or null text, non-integer text such as "1.5" or " 7", and values
        // outside int range, so a real "-1" looks the same.
        int res = -1;
        if(TextUtils.isEmpty(str)){
            return res;
        }else {
            try {
                res = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                res = -1;
            }
        }
        return res;
    }

    /**
     * 解析字符串为double,若为空则赋值0.0d
     * @param str 字符串
     * @return double 小数
     */
    public static double parseDoubleOrZero(String str){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 807, new Class[]{String.class}, double.class);
        if(proxyResult.isSupported){
            return (Double) proxyResult.result;
        }
        double res = 0.0d;
        if(TextUtils.isEmpty(str)){
            return res;
        }else {
            try {
                // Unlike parseDouble, this logs the stack trace on bad input; the result is still
                // 0.0.
                res = Double.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 判断标识是否为Y,若为空则返回false
     * @param flag 是或否的标识字符串
     * @return boolean 是与否
     */
    public static boolean isYesFlag(String flag){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 808, new Class[]{String.class}, boolean.class);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        boolean res = false;
        if(TextUtils.isEmpty(flag)){
            return false;
        }else {
            // Case-insensitive exact match: "y" and "Y" are true, "Yes" is false.
            res = "Y".equalsIgnoreCase(flag) ? true : false;
        }
        return res;
    }

    /**
     * 返回四舍五入值
     * @param amount 金额
     * @return 两位小数的金额
     */
    public static double roundToTwoDecimals(double amount){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(amount)}, null, changeQuickRedirect, true, 788, new Class[]{double.class}, double.class);
        if(proxyResult.isSupported){
            return (Double) proxyResult.result;
        }
        // Scales by 100 and rounds half toward positive infinity: 3.14159 gives 314.159, rounded
        // to the long 314, then divided by 100D back to 3.14.
        return Math.round(amount * 100) / 100D;
    }

    /**
     * 通过正则限制不能输入特殊字符，如：%……&*（ ）
     */
    public static InputFilter specialCharacterFilter(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 790, new Class[]{}, InputFilter.class);
        if(proxyResult.isSupported){
            return (InputFilter) proxyResult.result;
        }
        return new InputFilter() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 811, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
                if(proxyResult.isSupported){
                    return (CharSequence) proxyResult.result;
                }
                // One character class, and matches() must cover the whole inserted text, so only a
                // single listed character typed alone is dropped, while a longer paste containing
                // one passes.
                String speChat = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?～！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";
                Pattern pattern=Pattern.compile(speChat);
                Matcher matcher=pattern.matcher(source.toString());
                // Returning "" discards the inserted text; returning null keeps it unchanged.
                if (matcher.matches()) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 最大、小数字位数的输入类型
     */
    public static final InputFilter decimalInputFilter(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 789, new Class[]{}, InputFilter.class);
        if(proxyResult.isSupported){
            return (InputFilter) proxyResult.result;
        }
        return new InputFilter() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 810, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
                if(proxyResult.isSupported){
                    return (CharSequence) proxyResult.result;
                }
                String destStr = dest.toString();
                // First character into an empty field: "." or "0" becomes "0.", so typing "5" next
                // gives "0.5".
                if (dest.length() == 0 && (source.equals(".") || source.equals("0"))) {//第一个字符如果是"."或者"0"
                    return "0.";
                }
                // A "0" inserted at the start of nonempty text is refused unless that text starts
                // with a dot, which keeps leading zeros such as "012" out.
                if ("0".equals(source) && dstart == 0 && dend==0) {
                    if(!destStr.isEmpty() && !".".equals(destStr.substring(0, 1))){//如果第一个字符不是小数点
                        return "";
                    }
                }
                // split drops trailing empty strings, so "12." gives ["12"] and after stays "",
                // while "." gives an empty array and the input is accepted.
                String[] strings = destStr.split("\\.");
                if (strings == null || strings.length == 0)
                    return null;
                String before = strings[0];
                String after = "";
                if (strings.length > 1) after = strings[1];
                int index = destStr.indexOf(".");
                if (index == -1) {//已输入的字符没有小数点
                    // Without a dot in the text, a dot is always accepted, but other input is
                    // refused once the integer part has maxIntegerDigits characters: "123456789"
                    // refuses another digit.
                    if (!".".equals(source)) if (before.length() >= maxIntegerDigits) return "";
                } else {
                    // Replacing a selection skips these digit limits entirely.
                    if (dstart == dend) {//插入而非替换选中内容
                        if (dstart <= index) {
                            if (before.length() >= maxIntegerDigits) return "";
                        } else if (after.length() == decimalDigits) {//已达到小数位数,禁止输入
                            return "";
                        }
                    }
                }
                return null;
            }
        };
    }

    /**
     * 格式化为 0.00 的格式
     */
    public static String formatTwoDecimals(double value){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 784, new Class[]{double.class}, String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, with no grouping
        // in this pattern: 1234.5 gives "1234.50" and 0.125 gives "0.12".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }

    public static List<ItemConfig> loadRegionList(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 795, new Class[]{Context.class}, List.class);
        if(proxyResult.isSupported){
            return (List<ItemConfig>) proxyResult.result;
        }
        // Reads the asset region.txt through readItemConfigs, so a missing or malformed file gives
        // an empty list.
        return readItemConfigs(context, "region.txt");
    }
}
