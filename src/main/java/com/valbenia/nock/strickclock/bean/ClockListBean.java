/*
 * Plain holder for one alarm's settings in the stored JSON list: time, repeat days, repeat kind,
 * on/off state, title, ring sound and the system alarm ids set for it. Each field has a getter and
 * a setter.
 */
package com.valbenia.nock.strickclock.bean;

import java.util.List;

/**
 * One alarm of the list. Entries sort by their "HH:mm" time, earliest first.
 */
public class ClockListBean implements Comparable<ClockListBean> {
    private int nockId;
    /**
     * "HH:mm", zero padded, so comparing the text compares the times.
     */
    private String nockTime;
    private String nockWeek;
    /**
     * 0 every day, 1 once, 2 weekly.
     */
    private int cycleFlag;
    private boolean open;
    private int isShakeOrRing;
    private String nockTitle;
    private String nockmusicTitle;
    private String nockmusicUrl;
    /**
     * The ids of the system alarms set for this entry, one per day for weekly entries.
     */
    private List<String> clockIds;

    @Override
    public int compareTo(ClockListBean another) {
        // Compares the time strings character by character, so "07:05" sorts before "18:30"
        // because '0' < '1'. A null nockTime on either side throws NullPointerException. Equal
        // times return 0, so a stable sort such as Collections.sort keeps those entries in their
        // list order.
        return nockTime.compareTo(another.nockTime);
    }

    public int getNockId() {
        return nockId;
    }

    public void setNockId(int nockId) {
        this.nockId = nockId;
    }

    public String getNockTime() {
        return nockTime;
    }

    public void setNockTime(String nockTime) {
        this.nockTime = nockTime;
    }

    public String getNockWeek() {
        return nockWeek;
    }

    public void setNockWeek(String nockWeek) {
        this.nockWeek = nockWeek;
    }

    public int getCycleFlag() {
        return cycleFlag;
    }

    public void setCycleFlag(int cycleFlag) {
        this.cycleFlag = cycleFlag;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getIsShakeOrRing() {
        return isShakeOrRing;
    }

    public void setIsShakeOrRing(int isShakeOrRing) {
        this.isShakeOrRing = isShakeOrRing;
    }

    public String getNockTitle() {
        return nockTitle;
    }

    public void setNockTitle(String nockTitle) {
        this.nockTitle = nockTitle;
    }

    public String getNockmusicTitle() {
        return nockmusicTitle;
    }

    public void setNockmusicTitle(String nockmusicTitle) {
        this.nockmusicTitle = nockmusicTitle;
    }

    public String getNockmusicUrl() {
        return nockmusicUrl;
    }

    public void setNockmusicUrl(String nockmusicUrl) {
        this.nockmusicUrl = nockmusicUrl;
    }

    public List<String> getClockIds() {
        return clockIds;
    }

    public void setClockIds(List<String> clockIds) {
        // Keeps the given list itself rather than a copy, so later changes to that list show
        // through getClockIds.
        this.clockIds = clockIds;
    }
}
