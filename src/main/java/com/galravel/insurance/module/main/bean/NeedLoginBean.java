package com.galravel.insurance.module.main.bean;

import java.io.Serializable;

/**
 * Base of the home items (products, choices, recommendations, banners, notices) whose target may
 * require a logged-in user before it opens.
 */
public class NeedLoginBean implements Serializable {
    /**
     * Defaults to false: an item opens without login unless the flag is set.
     */
    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
