/*
 * Writes an error-level log entry tagged with the method name, behind a constant-string check.
 */
package com.telnolia.zqt_partners.util;

import android.util.Log;

public class Logger {
    public static void log(String methodName,String data){
        if ("release".equals("debug")){
            Log.e("=="+methodName+"==","---message:"+data);
        }
    }
}
