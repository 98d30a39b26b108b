package com.ijipin.system;

/**
 * 登录员工: kept in the session under "UserInfor".
 */
public class UserInfor {

    private final int YGID;
    private final String YGXM;
    private final String PFLJ;

    public UserInfor(int YGID, String YGXM, String PFLJ) {
        this.YGID = YGID;
        this.YGXM = YGXM;
        this.PFLJ = PFLJ;
    }

    public int getYGID() {
        return YGID;
    }

    public String getYGXM() {
        return YGXM;
    }

    // skin path, relative to the context root and ending in '/'
    public String getPFLJ() {
        return PFLJ;
    }
}
