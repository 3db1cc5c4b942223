/*
 * Builds a Base64 device token from a 38-byte buffer: two fixed magic bytes, three ints mixing the
 * OS version, the app version and the current time, the device uuid bytes, and a signature derived
 * from the bytes before it. encodeVersion packs each version string with a random offset.
 * hexToBytes turns hex text into bytes for both the uuid and the signature. The uuid is generated
 * once and then reused from the appconfig preferences.
 */
package com.quanotia.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.quanotia.util.AppInfo;

import java.nio.ByteBuffer;
import java.util.Random;

public final class DeviceToken {

	public static String getDeviceToken(Context context){
		ByteBuffer source = ByteBuffer.allocate(38);
		//添加Magic,2个Byte
		byte[] magicBytes=new byte[]{'\u0041', '\u004D'};
		source.put(magicBytes);
		//系统版本号与应用版本号
		Log.i("test-X-IMPF-getDeviceInfo():", Build.VERSION.RELEASE);
		int versionNum=encodeVersion(Build.VERSION.RELEASE);
		Log.i("test-X-IMPF-getVersionName:", AppInfo.getVersionName(context)+"");
		int appVersionNum=encodeVersion(AppInfo.getVersionName(context)+"");
		//当前时间（秒）
		int nowVersion=(int)(System.currentTimeMillis()/1000);
		//组合版本号
		int appverNum=(nowVersion^appVersionNum);
		// The ints are written as os^app, now^app and now^os^app. XOR of the first and third gives
		// back the time, and XOR of the time with the second gives back the app version.
		versionNum=(versionNum^appVersionNum);
		nowVersion=(nowVersion^versionNum);
		byte[] appverBytes=ByteUtil.toBytes(appverNum);
		byte[] appVersionBytes=ByteUtil.toBytes(versionNum);
		byte[] softwareVersionBytes=ByteUtil.toBytes(nowVersion);
		source.put(appVersionBytes);
		source.put(appverBytes);
		source.put(softwareVersionBytes);
		//添加UUID,16个Byte
		String uuiKey ="appconfig.uuid";
		//先从缓存取uuid字符串
    	String[] keys=uuiKey.split("\\.");
    	if(keys.length!=2)throw new RuntimeException("Configuration file name or an incorrect key!");
    	SharedPreferences settings=context.getSharedPreferences(keys[0], Context.MODE_PRIVATE);
    	String uuidStr=settings.getString(keys[1], "");
    	// 判断uuid字符串是否为空
		if (uuidStr.equals("")) {
			uuidStr= DeviceUuid.getUuid(context).replace("-", "");
	    	// commit writes synchronously, so later calls reuse this uuid instead of generating
	    	// another.
	    	settings.edit().putString(keys[1], uuidStr).commit();
		}
		Log.i("test-X-IMPF-uuidStr:", uuidStr);
		byte[] uniqueDeviceBytes=hexToBytes(uuidStr);
		source.put(uniqueDeviceBytes);
		//生成签名
		int sourceLength=30;
		// Reading by absolute index leaves the position right after the uuid. The count of 30
		// matches only if the magic, the three ints and the uuid took exactly 30 bytes.
		byte[] sourceData=new byte[sourceLength];
		for(int i=0;i<sourceLength;i++){
			sourceData[i]= source.get(i);
		}
		String token=ByteEncoder.encode(sourceData);
		token=token.substring(8, token.length()-8);
		byte[] signBytes=hexToBytes(new StringBuffer(token).reverse().toString());
		// Of 38 bytes, 8 remain after those 30. A longer signature makes put throw
		// BufferOverflowException, and a shorter one leaves zero bytes that Base64.encode still
		// includes, since it encodes the whole backing array.
		source.put(signBytes);
		// Base64.DEFAULT ends the text with a newline; 38 bytes give 52 characters before it.
		return new String(Base64.encode(source.array(), Base64.DEFAULT));
     }
	
	//2个16进制数转成1个Byte
	private static  byte[] hexToBytes(String hexStr){
		// Each digit pair gives 0..255 and the byte cast wraps it, so "ff" becomes -1. An odd last
		// digit is dropped, and a non-hex pair throws NumberFormatException.
		int len=hexStr.length()/2;
		byte[] bytes=new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2,(i + 1)* 2), 16);
		}
		return bytes;
	}
	 /**
      * 将版本号的前三段与随机偏移量异或后拼接为一个int，最低字节为偏移量，此处不对各段大小进行校验！
      * @param versionName
      * @return
      */
	 private static int encodeVersion(String versionName){
	  	int intVersion=0;
	  	int tmpMajor,tmpMinor,tmpRevise;
	  	int tmpOffset;
	  	String[]versionParts=versionName.split("\\.");
	  	// Missing parts become "0", so "10" reads as 10.0.0. Parts past the third are parsed but
	  	// ignored, and a non-numeric part such as "2-beta" throws NumberFormatException.
	  	if(versionParts.length<3){
	  		String[] paddedParts=new String[]{"0","0","0"};
	  		for(int i=0;i<versionParts.length;i++){
	  			paddedParts[i]=versionParts[i];
	  		}
	  		versionParts=paddedParts;
	  	}
	  	int[] version=new int[versionParts.length];
	  	for(int i=0;i<versionParts.length;i++){
	  		version[i]=Integer.parseInt(versionParts[i]);
	  	}
	  	// The offset is 0..254. For example, 5.1.1 with offset 3 packs as 0x06020203. Parts are
	  	// not masked, so one above 255 spills into the byte above it.
	  	tmpOffset=new Random().nextInt(255);
	  	tmpMajor=version[0]^tmpOffset;
	  	tmpMinor=version[1]^tmpOffset;
	  	tmpRevise=version[2]^tmpOffset;
	  	intVersion|=tmpMajor<<24;
	  	intVersion|=tmpMinor<<16;
	  	intVersion|=tmpRevise<<8;
	  	intVersion|=tmpOffset;
	  	return intVersion;
	  }
}
