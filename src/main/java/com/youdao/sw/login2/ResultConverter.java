/*
 * Turns a raw response string into a result object; implementations here parse JSON, pass it
 * through or return a constant.
 */
package com.youdao.sw.login2;

public interface ResultConverter {
    Object convert(String str);
}
