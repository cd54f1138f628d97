// Stand-in for the u1city Android framework (not served): Chinese names to pinyin, over pinyin4j.
package com.u1city.androidframe.customView.alphabeticalList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {

    /** The text with each Chinese character as its (first) pinyin, lower case, without tones. */
    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }

    /** The Latin letters the text's pinyin begins with; empty when it begins with anything else. */
    public static String extractLetters(String text) {
        String pinyin = toPinyin(text);
        int end = 0;
        while (end < pinyin.length() && (pinyin.charAt(end) | 0x20) >= 'a' && (pinyin.charAt(end) | 0x20) <= 'z') {
            end++;
        }
        return pinyin.substring(0, end);
    }
}
