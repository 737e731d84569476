package com.valbenia.nock.strickclock.base;

/**
 * The update server's answer (update.gson), read with Gson: the latest version name, options ("F"
 * means a forced update), the change log lines and the download addresses.
 */
public class VersionBean {
    private String version;
    private String opts;
    private String[] change_log;
    private String download_url;
    private String share_download_url;

    public String getVersion() {
        return version;
    }

    public String getOpts() {
        return opts;
    }

    public String[] getChange_log() {
        return change_log;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getShare_download_url() {
        return share_download_url;
    }
}
