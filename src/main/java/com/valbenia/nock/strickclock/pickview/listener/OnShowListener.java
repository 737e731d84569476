package com.valbenia.nock.strickclock.pickview.listener;

/**
 * Called when a picker panel has been shown.
 */
public interface OnShowListener {
    void onShow();
}
