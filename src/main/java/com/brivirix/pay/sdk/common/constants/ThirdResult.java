/*
 * String result codes shared by the payment flows. Four-digit codes sit in ranges by area:
 * 1000–1010 for request, signing and channel problems, 1011–1016 for WeChat, 1021–1025 for Alipay,
 * 1031–1036 for the ECO family and 1041 for QQ. PayRequestTask forwards server replies of four
 * characters or fewer as these codes, for example 1002 through 1010, and sends 1021 when the
 * Alipay link cannot be launched.
 */
package com.brivirix.pay.sdk.common.constants;

public class ThirdResult
{
  /**
   * Falls inside the 1000–1010 request range even though it lacks the TYPE_ prefix.
   */
  public static final String PA_EXCEPTION_PARAM = "1004";
  public static final String TYPE_ALI_DO_QUREY = "19460929";
  public static final String TYPE_ALI_ERR = "1023";
  public static final String TYPE_ALI_EXCEPTION = "1025";
  public static final String TYPE_CHANNEL_UNCONFIG = "1005";
  public static final String TYPE_ALI_NO = "1022";
  public static final String TYPE_ECO_ERR = "1033";
  public static final String TYPE_ECO_EXCEPTION = "1035";
  public static final String TYPE_ECO_NO = "1032";
  public static final String TYPE_ECO_PLUGIN_EXCEPTION = "1036";
  public static final String TYPE_ECO_RETURN_DATA_ERR = "1034";
  public static final String TYPE_EXCEPTION_CHANNEL_NET = "1007";
  public static final String TYPE_EXCEPTION_CHANNEL_REQUEST = "1008";
  public static final String TYPE_EXCEPTION_OTHER = "1010";
  public static final String TYPE_EXCEPTION_ZONE_UNSUPPORT = "1009";
  public static final String TYPE_INVOICE_EXCEPTION = "1006";
  public static final String TYPE_NO_ALI = "1021";
  public static final String TYPE_NO_WX = "1011";
  public static final String TYPE_PA_CANCEL = "1001";
  public static final String TYPE_PA_NO_SIGN = "1002";
  public static final String TYPE_PA_NULL = "1000";
  public static final String TYPE_PA_SIGN_ERROR = "1003";
  public static final String TYPE_WX_CLOSE = "1014";
  public static final String TYPE_WX_ERR = "1013";
  public static final String TYPE_WX_EXCEPTION = "1015";
  public static final String TYPE_WX_NO = "1012";
  public static final String TYPE_WX_PREURL_NULL = "1016";
  /**
   * Outcome words, distinct from the numeric codes above.
   */
  public static final String PA_FAIL = "failure";
  public static final String PA_NO = "no";
  public static final String PA_SUCC = "success";
  public static final String TYPE_NO_QQ = "1041";
  /**
   * Completion flags; the two differ only in their last digit.
   */
  public static final String FLAG_FINISH = "0000";
  public static final String FLAG_FINISH_WAP = "0001";
  /**
   * Single-digit order-status codes, separate from the four-digit error codes.
   */
  public static final String TYPE_FAIL = "1";
  public static final String TYPE_DEALING = "2";
  public static final String TYPE_NO_ORDER = "3";
  public static final String TYPE_TIME_OUT = "4";
  /**
   * Shares the 1031–1036 range with the TYPE_ECO_ codes.
   */
  public static final String FLAG_PAECO_RESULT = "1031";
}
