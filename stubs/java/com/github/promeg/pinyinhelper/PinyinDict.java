// Stand-in for TinyPinyin's PinyinDict (com.github.promeg.pinyinhelper): words whose reading the dictionary fixes.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    /** word -> pinyin syllables, upper case. */
    Map<String, String[]> mapping();
}
