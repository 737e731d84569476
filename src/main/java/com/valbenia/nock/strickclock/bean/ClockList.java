package com.valbenia.nock.strickclock.bean;

import java.util.List;

/**
 * The stored alarm list: what clock_list.text holds as JSON.
 */
public class ClockList {
    private List<ClockListBean> clockListBeans;

    public List<ClockListBean> getClockListBeans() {
        return clockListBeans;
    }

    public void setClockListBeans(List<ClockListBean> clockListBeans) {
        this.clockListBeans = clockListBeans;
    }
}
