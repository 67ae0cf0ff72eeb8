package com.dtk.lib_base.entity;

import java.util.List;

/**
 * The invite screen's data: the user's invite code, the app's download address and the poster images.
 */
public class InvitePosterEntity {
    private String inviteCode;
    private String downloadAddress;
    private List<String> posterList;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    /**
     * Returns the held list itself, so changing it changes the entity.
     */
    public List<String> getPosterList() {
        return posterList;
    }
}
