package com.ijipin.system;

/**
 * 栏目: kept in the session under "BarInfor".
 */
public class BarInfor {

    private final int LMID;
    private final String LMMC;

    public BarInfor(int LMID, String LMMC) {
        this.LMID = LMID;
        this.LMMC = LMMC;
    }

    public int getLMID() {
        return LMID;
    }

    public String getLMMC() {
        return LMMC;
    }
}
