/*
 * Returns the response body unchanged, so the login callback receives the raw string.
 */
package com.youdao.sw.login2;

class RawStringConverter implements ResultConverter {
    @Override
    public Object convert(String result) {
        return result;
    }
    final LoginDataMan2 manager;

    RawStringConverter(LoginDataMan2 loginDataMan) {
        manager = loginDataMan;
    }
}
