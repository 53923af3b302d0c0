/*
 * Lazily creates one shared instance that holds three lists of server endpoint prefixes, and
 * returns one list for a given key.
 */
package com.brivirix.pay.sdk.common.constants;

public class Model
{
  private static Model instance;
  /**
   * Three endpoint prefixes, followed by a fourth entry that is not a URL.
   */
  public String[] init = { "http://node-a.example:8000/sp/getNewUserFROmDisanfang.e?", "http://node-b.example:8000/sp/getNewUserFROmDisanfang.e?", "http://node-c.example:8000/sp/getNewUserFROmDisanfang.e?", "2017091812" };
  private String[] selected;
  private String[] createOrderUrls = { "http://node-a.example:8000/createOrder.e?", "http://node-b.example:8000/createOrder.e?", "http://node-c.example:8000/createOrder.e?" };
  private String[] queryOrderUrls = { "http://node-a.example:8000/queryOrder.e?", "http://node-b.example:8000/queryOrder.e?", "http://node-c.example:8000/queryOrder.e?" };
  
  private Model() {}
  
  public static Model getInstance()
  {
    if (instance == null) {
      instance = new Model();
    }
    return instance;
  }
  
  /**
   * Keys must match exactly, including the spelling "reqeust". The choice is kept in the shared
   * selected field, so an unknown key returns the previous selection, or null if nothing was
   * selected before.
   */
  public String[] getStringArr(String name)
  {
    if (name.equals("init")) {
      this.selected = this.init;
    } else if (name.equals("reqeust")) {
      this.selected = this.createOrderUrls;
    } else if (name.equals("query")) {
      this.selected = this.queryOrderUrls;
    }
    return this.selected;
  }
}
