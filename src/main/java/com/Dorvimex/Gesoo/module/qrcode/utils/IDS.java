/*
 * Distinct integer codes from 101 to 106 that name decode, decode outcome, quit, preview-restart
 * and scan-result-return messages.
 */
package com.Dorvimex.Gesoo.module.qrcode.utils;

/**
 * 二维码消息信息所代表消息
 */
public class IDS {
    public static final int DECODE = 101;
    public static final int DECODE_FAILED = 102;
    public static final int DECODE_SUCCEEDED = 103;
    public static final int QUIT = 104;
    public static final int RESTART_PREVIEW = 105;
    public static final int RETURN_SCAN_RESULT = 106;
}
