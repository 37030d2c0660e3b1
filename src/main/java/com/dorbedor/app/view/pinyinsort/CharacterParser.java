package com.dorbedor.app.view.pinyinsort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin for sorting and searching by name, through pinyin4j: each Chinese character becomes its
 * full pinyin in lower case without tones ("张三" gives "zhangsan", ü is written v); letters stay
 * (lower case); anything else stays.
 */
public class CharacterParser {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static CharacterParser instance;

    static {
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        try {
            return PinyinHelper.toHanYuPinyinString(text, FORMAT, "", true).toLowerCase();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // only tone marks with a ü other than "ü" are refused, and FORMAT has no tones
            throw new IllegalStateException(e);
        }
    }
}
