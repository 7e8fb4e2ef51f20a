/*
 * Produces device identifier strings. It returns the telephony device ID or subscriber ID when the
 * system gives a non-empty one. Otherwise it returns a 16-byte value built from the clock and two
 * random ints, encoded by Base64Util. The fallback is generated anew on each call, so repeated
 * calls without telephony data return different values.
 */
package com.ta.utdid2.id;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Random;

public class DeviceId {

    public static final String generateId() {
        // The seconds count and the nanosecond counter are both cut to 32 bits.
        int time = (int)(System.currentTimeMillis() / 1000);
        int nanoTime = (int)System.nanoTime();
        int randomInt1 = new Random().nextInt();
        int randomInt2 = new Random().nextInt();
        
        byte[] b1 = ByteUtils.toBytes(time);
        byte[] b2 = ByteUtils.toBytes(nanoTime);
        byte[] b3 = ByteUtils.toBytes(randomInt1);
        byte[] b4 = ByteUtils.toBytes(randomInt2);
        
        // Byte layout: bytes 0 to 3 hold time, 4 to 7 hold nanoTime, and 8 to 11 and 12 to 15 hold
        // the two random ints; four bytes are taken from each ByteUtils array.
        byte[] dest = new byte[16];
        System.arraycopy(b1, 0, dest, 0, 4);
        System.arraycopy(b2, 0, dest, 4, 4);
        System.arraycopy(b3, 0, dest, 8, 4);
        System.arraycopy(b4, 0, dest, 12, 4);
        
        return Base64Util.encode(dest, 2);
    }
	
	public static String getImei(Context context) {
        String imei = null;
        
        try {
            if (context != null) {
            	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	            if (tm != null) {
	            	imei = tm.getDeviceId();
	            }
            }
        } catch (Exception e) {}

        if (StringUtils.isEmpty(imei)) {
            return generateId();
        }

        return imei;
    }

    public static String getImsi(Context context) {
        String imsi = null;
        
        try {
	        if (context != null) {
	        	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	            if (tm != null) {
	            	imsi = tm.getSubscriberId();
	            }
	        }
        } catch (Exception e) {}
        
        if (StringUtils.isEmpty(imsi)) {
            return generateId();
        }

        return imsi;
    }
}
