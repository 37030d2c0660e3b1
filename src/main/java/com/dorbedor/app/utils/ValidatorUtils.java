package com.dorbedor.app.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks of the forms (mobile number, e-mail, QQ number, verify code, password strength,
 * ID card) and the spoken new-order notice.
 */
public class ValidatorUtils {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** QQ numbers: 5 to 11 digits, no leading zero. */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    private static final Pattern SIX_DIGITS = Pattern.compile("^\\d{6}$");
    /** 8 to 16 characters, no spaces, with an upper-case letter, a lower-case letter and a digit. */
    private static final Pattern STRONG_PASSWORD = Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)\\S{8,16}$");

    private static TextToSpeech textToSpeech;
    private static boolean ttsReady;
    private static boolean ttsFailed;
    private static final List<String> pendingTexts = new ArrayList<>();

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isQqNumber(String text) {
        return text != null && QQ.matcher(text).matches();
    }

    public static boolean isSixDigitCode(String text) {
        return text != null && SIX_DIGITS.matcher(text).matches();
    }

    public static boolean isStrongPassword(String text) {
        return text != null && STRONG_PASSWORD.matcher(text).matches();
    }

    public static boolean isIdCard(String text) {
        return IdCardUtils.isValidIdCard(text);
    }

    /**
     * Speaks the text in Chinese; the engine is made once it is needed and kept for later notices.
     */
    public static void playTextToSpeech(Context context, final String text) {
        if (textToSpeech != null && ttsFailed) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (textToSpeech != null) {
            if (ttsReady) {
                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            } else {
                pendingTexts.add(text);
            }
            return;
        }
        ttsReady = false;
        ttsFailed = false;
        pendingTexts.add(text);
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    ttsReady = true;
                    textToSpeech.setLanguage(Locale.CHINA);
                    for (String pending : pendingTexts) {
                        textToSpeech.speak(pending, TextToSpeech.QUEUE_ADD, null, null);
                    }
                    pendingTexts.clear();
                } else {
                    ttsFailed = true;
                    pendingTexts.clear();
                }
            }
        });
    }
}
