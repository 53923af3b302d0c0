/*
 * Reads device, SIM and network details from the Android telephony and connectivity services, and
 * keeps some of them in static fields. getIMEI and getIMSI query the service once and then return
 * the cached string. getMTKDoubleSIMInfo rebuilds a static map of first-SIM values, adds
 * second-SIM values through reflection on *Gemini methods, and then picks one subscriber id.
 * getNetworkInfo classifies the active connection and calls getProxy to choose a wap or net suffix
 * on mobile links.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brivirix.wa5.sdk.common.manager.SPManager;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SystemUtils
{
/**
 * Null means the device id has not been read yet. After the first getIMEI call this holds the id
 * or "", so the service is asked only once.
 */
private static String imei;
private static String imsi;
/**
 * Holds the label from the most recent getNetworkInfo call. Each call resets it to "unknow" before
 * classifying.
 */
private static String networkType="unknow";
/**
 * Set by getMTKDoubleSIMInfo. The first comes from SubscriberId, and the second comes from
 * SubscriberId_1 only when the reflection block completes.
 */
private static String primarySubscriberId,secondarySubscriberId;
private static String simInfo="";
/**
 * Raw map keyed by TelephonyManager getter names, with a _1 suffix on second-SIM keys. It is
 * replaced on each getMTKDoubleSIMInfo call.
 */
private static Map infoMap;

/**
 * Caches the device id after the first call. A null id is stored as "", so later calls return ""
 * without asking the service again.
 */
public static String getIMEI(Context context)
{
  if (imei != null)
    return imei;
  imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
  if (imei == null)
    imei = "";
  return imei;
}

/**
 * The first call caches the subscriber id, as getIMEI does the device id; a null id is stored as "".
 */
public static String getIMSI(Context context)
{
  if (imsi != null)
    return imsi;
  imsi = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
  if (imsi == null)
    imsi = "";
  return imsi;
}

/**
 * Rebuilds infoMap and simInfo on every call, so values from an earlier call never carry over. Returns a
 * subscriber id: the first SIM's when it is non-empty, else the second SIM's when that is
 * non-empty. When both are empty the result is "", and when the first is null the second SIM's
 * value (possibly null) is returned.
 */
public static String getMTKDoubleSIMInfo(Context context)
{
  infoMap = new HashMap();
  simInfo = "";

  TelephonyManager tm =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


      // First-SIM values come from the standard getters. Numeric states become strings by
      // concatenation, while string getters can put null values into the HashMap.
      infoMap.put("CallState", tm.getCallState() + "");
      infoMap.put("DataState", tm.getDataState() + "");
      infoMap.put("DeviceId", tm.getDeviceId());
      infoMap.put("Line1Number", tm.getLine1Number());
      infoMap.put("NetworkCountryIso", tm.getNetworkCountryIso());
      infoMap.put("NetworkOperator", tm.getNetworkOperator());
      infoMap.put("NetworkOperatorName", tm.getNetworkOperatorName());
      infoMap.put("SimSerialNumber", tm.getSimSerialNumber());
      infoMap.put("PhoneType", tm.getPhoneType() + "");
      infoMap.put("SimCountryIso", tm.getSimCountryIso());
      infoMap.put("SimOperator", tm.getSimOperator());
      infoMap.put("SimOperatorName", tm.getSimOperatorName());
      infoMap.put("SimSerialNumber", tm.getSimSerialNumber());
      infoMap.put("SimState", tm.getSimState() + "");
      infoMap.put("SubscriberId", tm.getSubscriberId());

      // Read back from the map rather than from a second getSubscriberId call, so it matches the
      // stored value.
      primarySubscriberId = (String) infoMap.get("SubscriberId");


      // MTK双卡机型通过 *Gemini 方法读取第二张卡的信息
      try {
          Class clazz = tm.getClass();
          // getDeclaredMethod finds only methods declared on the runtime class of tm itself. If
          // the method is absent, NoSuchMethodException jumps to the catch before any _1 key is
          // written; a failure in a later getMethod lookup leaves the _1 keys already written in
          // the map.
          Method method = clazz.getDeclaredMethod("getCallStateGemini", int.class);

          // simInfo only ever receives header lines. Starting from "", it becomes the first-card
          // header followed by the second-card header.
          simInfo = "SIM卡1信息:\n" + simInfo;
          simInfo = simInfo + "\n\nSIM卡2信息:";


          // Slot index 1 selects the second card. String concatenation turns a null result into
          // the text "null", so the *_1 values other than SubscriberId_1 are never null.
          infoMap.put("CallState_1", method.invoke(tm, 1) + "");
          infoMap.put("DataState_1", clazz.getMethod("getDataStateGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("DeviceId_1", clazz.getMethod("getDeviceIdGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("Line1Number_1", clazz.getMethod("getLine1NumberGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("NetworkCountryIso_1", clazz.getMethod(
                  "getNetworkCountryIsoGemini", int.class).invoke(tm, 1)
                  + "");
          infoMap.put("NetworkOperator_1", clazz.getMethod("getNetworkOperatorGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("NetworkOperatorName_1", clazz.getMethod(
                  "getNetworkOperatorNameGemini", int.class).invoke(tm, 1)
                  + "");
          infoMap.put("SimSerialNumber_1", clazz.getMethod(
                  "getSimSerialNumberGemini", int.class).invoke(tm, 1)
                  + "");
          infoMap.put("PhoneType_1", clazz.getMethod("getPhoneTypeGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("SimCountryIso_1", clazz.getMethod("getSimCountryIsoGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("SimOperator_1", clazz.getMethod("getSimOperatorGemini",
                  int.class).invoke(tm, 1) + "");
          infoMap.put("SimOperatorName_1", clazz.getMethod(
                  "getSimOperatorNameGemini", int.class).invoke(tm, 1)
                  + "");

          infoMap.put("SimSerialNumber_1", clazz.getMethod(
                  "getSimSerialNumberGemini", int.class).invoke(tm, 1)
                  + "");
          infoMap.put("SimState_1", clazz.getMethod("getSimStateGemini",
                  int.class).invoke(tm, 1) + "");

          // There is no concatenation here, so a null result stays null and the cast on the next
          // line yields null.
          infoMap.put("SubscriberId_1", clazz.getMethod("getSubscriberIdGemini",
                  int.class).invoke(tm, 1));
          // This is the only place the field is assigned. When the catch runs instead, it keeps
          // the value from an earlier call, or null if there was none, and the null-primary branch
          // below returns that value.
          secondarySubscriberId = (String) infoMap.get("SubscriberId_1");
      } catch (Exception e) {
          // Reached on any reflection failure, including an exception thrown inside an invoked
          // Gemini method. If the failure comes after the two headers above were set, this header
          // is placed in front of them.
          simInfo = "SIM卡信息:\n" + simInfo;

      }



      if(primarySubscriberId!=null&& primarySubscriberId.length()>0){
           return primarySubscriberId;
       }else  if(primarySubscriberId!=null&& primarySubscriberId.length()>0
              &&secondarySubscriberId!=null&&secondarySubscriberId.length()>0	){
          return primarySubscriberId;
      }else  if(primarySubscriberId!=null&& primarySubscriberId.length()==0
              &&secondarySubscriberId!=null&&secondarySubscriberId.length()>0	){
          return secondarySubscriberId;
      }else  if(primarySubscriberId!=null&& primarySubscriberId.length()==0
              &&secondarySubscriberId!=null&&secondarySubscriberId.length()==0	){
          return primarySubscriberId;
      }else  if(primarySubscriberId==null){
          return secondarySubscriberId;
      }
  return  primarySubscriberId;
}

public static String getMobileNum(Context context)
{
  return SPManager.getMOBILEFromDataBase(context);
}

public static String getNativePhoneNumber(Context context)
{
  // Unlike getIMEI this is not cached: each call queries the service, and the result can be null
  // or empty.
  return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
}

public static String getNetworkInfo(Context context)
{
  NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
  networkType = "unknow";
  if (activeNetworkInfo == null)
    return networkType;
  // Only TYPE_WIFI and TYPE_MOBILE escape the "unknow" default. For example, an Ethernet
  // connection returns "unknow".
  switch (activeNetworkInfo.getType())
  {
  default:
    networkType="unknow";
    return networkType;
  case ConnectivityManager.TYPE_WIFI:
    networkType="wifi";
    return networkType;
  // TYPE_MOBILE falls out of the switch into the radio-type checks below.
  case ConnectivityManager.TYPE_MOBILE:
  }
  int mobileNetworkType = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
  // The proxy decides the suffix: a non-null proxy gives -wap and null gives -net. For example, a
  // GPRS link with a default proxy host returns "gprs-wap".
  Proxy proxy = getProxy(context);
  if (mobileNetworkType == TelephonyManager.NETWORK_TYPE_GPRS)
  {
    if (proxy != null)
    {
    	networkType="gprs-wap";
    	return networkType;
    }
    networkType="gprs-net";
    return networkType;
  }
  // NETWORK_TYPE_UNKNOWN is grouped with EDGE. Every other mobile radio type counts as 3g.
  if ((mobileNetworkType == TelephonyManager.NETWORK_TYPE_EDGE) || (mobileNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN))
  {
    if (proxy != null)
    {
    	networkType="edge-wap";
    	return networkType;
    }
    networkType="edge-net";
    return networkType;
  }
  // For example, NETWORK_TYPE_LTE with no default proxy host reaches this point and returns
  // "3g-net".
  if (proxy != null)
  {
    networkType="3g-wap";
    return networkType;
  }
  networkType="3g-net";
  return networkType;
}

public static String getPackageName(Context context)
{
  // A null context yields null instead of a NullPointerException.
  if (context == null)
    return null;
  return context.getPackageName();
}

/**
 * Builds an HTTP proxy from the system default proxy host and port. getNetworkInfo uses it to tell
 * wap links from net links.
 */
public static Proxy getProxy(Context context)
{
  try
  {
    NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // A Wi-Fi connection never reports a proxy, even when a default host is set.
    if ((activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI))
      return null;
    String defaultHost = android.net.Proxy.getDefaultHost();
    // An unset or empty default host means there is no proxy.
    if ((defaultHost == null) || (defaultHost.equals("")))
      return null;
    // InetSocketAddress rejects a port outside 0 to 65535, such as -1, with
    // IllegalArgumentException. The catch below turns that into a null result.
    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
    return proxy;
  }
  catch (Exception e)
  {
  }
  return null;
}
}
