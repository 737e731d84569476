package com.valbenia.nock.strickclock.view;

/**
 * One entry of a QQTipView bubble.
 */
public class QQTipItem {
    private final String title;

    public QQTipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
