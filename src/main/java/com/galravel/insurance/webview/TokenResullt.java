package com.galravel.insurance.webview;

/** The answer of JSInterface.getLoginToken: a result code and the token, serialised with Gson. */
public class TokenResullt {
    /**
     * The field names are the JSON keys Gson writes: "code" and "token".
     */
    private String code;
    private String token;

    public TokenResullt(String code, String token) {
        this.code = code;
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
