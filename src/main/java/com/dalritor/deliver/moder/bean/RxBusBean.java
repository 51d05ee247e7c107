/*
 * Carries either a login flag or a draft string, each chosen by a different constructor. Whichever
 * field that constructor does not set keeps its default.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class RxBusBean implements Serializable {
    private boolean isLogin;
    private String draft;

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * draft stays null here.
     */
    public RxBusBean(boolean isLogin) {
        this.isLogin=isLogin;
    }
    /**
     * isLogin stays false here.
     */
    public RxBusBean(String draft) {
        this.draft=draft;
    }


    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
