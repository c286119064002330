/*
 * Names the integer result codes of a scan, each constant also carrying a description string that
 * starts empty.
 */
package com.sec.android.app.sysscope.service;

public enum ScanResultCode {
    OK(0),
    ADB_RUNNING_AS_ROOT(1<<16|1),
    PARTITION_TAMPERED(1<<17|1),
    ROOT_PROCESS_FOUND(0x3001),
    DANGEROUS_FILE_DETECTED(1<<18|1),
    DANGEROUS_FILE_SCANERROR(1<<18|1<<1),
    NOT_OFFICIAL_BINARY(1<<18|1<<16|1);

    private int code;
    private String description = "";

    ScanResultCode(int value) {
        this.code = value;
    }
    /**
     * Searches every constant in turn; a code not in the list, such as 2, returns null.
     */
    public static ScanResultCode fromCode(int value) {
        ScanResultCode[] types = ScanResultCode.values();
        for (ScanResultCode t : types)
            if (t.code == value) return t;
        return null;
    }
    public int getCode() {
        return code;
    }
    /**
     * Each enum constant is a single shared instance, so a description set here is seen by every
     * user of that constant.
     */
    public void setDescription(String d) {
        description = d;
    }

    public String getDescription() {
        return description;
    }
}
