// Stands in for JMessage's UserInfo (not served): an IM user of the in-process stand-in (name, nickname, avatar).
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {

    /** The profile fields that updateMyInfo can change. */
    public enum Field {
        nickname
    }

    private String userName;
    private String nickname;
    private File avatarFile;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }
}
