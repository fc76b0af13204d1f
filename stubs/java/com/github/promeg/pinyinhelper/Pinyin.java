// Stand-in for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper): pinyin of the Chinese characters of the
// city names the app meets (a small character table, upper case, no tones), words from the dictionaries given
// to init() first; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {
    private static final Map<Character, String> CHARS = new HashMap<>();
    private static final List<PinyinDict> DICTS = new ArrayList<>();

    static {
        // Characters not in this short table pass through unchanged, unlike TinyPinyin, which
        // gives pinyin for every Chinese character it knows; each character also gets a single
        // fixed reading here.
        String table = "北BEI 京JING 上SHANG 海HAI 广GUANG 州ZHOU 深SHEN 圳ZHEN 杭HANG 成CHENG 都DU 重ZHONG 庆QING 长ZHANG 沙SHA "
                + "武WU 汉HAN 西XI 安AN 南NAN 厦XIA 门MEN 淮HUAI 合HE 肥FEI 芜WU 湖HU 蚌BENG 埠BU 阜FU 阳YANG 宿SU 亳BO 滁CHU "
                + "天TIAN 津JIN 苏SU 无WU 锡XI 宁NING 波BO 温WEN 福FU 济JI 青QING 岛DAO 郑ZHENG 昆KUN 明MING 贵GUI 兰LAN "
                + "太TAI 原YUAN 石SHI 家JIA 庄ZHUANG 沈SHEN 大DA 连LIAN 哈HA 尔ER 滨BIN 春CHUN 乌WU 鲁LU 木MU 齐QI 拉LA 萨SA "
                + "呼HU 和HE 浩HAO 特TE 银YIN 川CHUAN 宜YI 昌CHANG 徐XU 常CHANG 绵MIAN 德DE 遂SUI 内NEI 江JIANG 乐LE 山SHAN "
                + "眉MEI 雅YA 巴BA 中ZHONG 达DA 资ZI 自ZI 贡GONG 泸LU 攀PAN 枝ZHI 花HUA 元YUAN 市SHI";
        for (String item : table.split(" ")) {
            CHARS.put(item.charAt(0), item.substring(1));
        }
    }

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        DICTS.clear();
        if (config != null) {
            DICTS.addAll(config.dicts);
        }
    }

    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            String key = null;
            for (PinyinDict dict : DICTS) {
                for (Map.Entry<String, String[]> e : dict.mapping().entrySet()) {
                    if (str.startsWith(e.getKey(), i) && (key == null || e.getKey().length() > key.length())) {
                        key = e.getKey();
                        word = e.getValue();
                    }
                }
            }
            if (word != null) {
                for (String syllable : word) {
                    parts.add(syllable);
                }
                i += key.length();
            } else {
                char c = str.charAt(i);
                parts.add(CHARS.containsKey(c) ? CHARS.get(c) : String.valueOf(c));
                i++;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < parts.size(); k++) {
            if (k > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(k));
        }
        return sb.toString();
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
