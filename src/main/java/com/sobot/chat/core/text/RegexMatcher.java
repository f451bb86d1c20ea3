package com.sobot.chat.core.text;

/**
 * 封装正则表达式验证
 */
public class RegexMatcher {

    /**
     * 判断字符串是否匹配正则表达式
     * @param data 待判断数据
     * @param regex 正则
     * @return true,false
     */
    public static boolean matches(String data, String regex) {
        // Null data never matches; otherwise the whole string must match the pattern.
        if(data == null) {
            return false;
        }
        return data.matches(regex);
    }

}
