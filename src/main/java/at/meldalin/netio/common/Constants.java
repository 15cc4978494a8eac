/*
 * Holds the wire constants: request type numbers, response codes, log severities and the flag bits
 * that getSndType packs into the high bits of a sent type word.
 */
package at.meldalin.netio.common;

public class Constants {
  public static final int FLAGMASK = -2130706432;
  
  /**
   * The low 24 bits of a type word carry the request type.
   */
  public static final int REQTYPEMASK = 16777215;
  
  /**
   * Bits 31, 30 and 29 mark system requests, server requests and expected responses.
   */
  public static final int FLAG_SYSREQ = -2147483648;
  
  public static final int FLAG_SRVREQ = 1073741824;
  
  public static final int FLAG_RESPONSE_EXPECTED = 536870912;
  
  public static final int REQTYPE_INIT_UA_VER = 1;
  
  public static final int REQTYPE_LOGMSG = 2;
  
  public static final int SEVERITY_TRACE = 0;
  
  public static final int SEVERITY_DEBUG = 1;
  
  public static final int SEVERITY_INFO = 2;
  
  public static final int SEVERITY_WARNING = 3;
  
  public static final int SEVERITY_ERROR = 4;
  
  public static final int SEVERITY_CRIT = 5;
  
  public static final int SEVERITY_EMERG = 6;
  
  public static final int REQTYPE_CANCELALLREQS = 3;
  
  public static final int REQTYPE_CANCELBYTYPE = 4;
  
  public static final int REQTYPE_CANCELBYID = 5;
  
  public static final int REQTYPE_BIGOBJ_FIRSTCHUNK = 6;
  
  public static final int REQTYPE_BIGOBJ_INTERMEDIATECHUNK = 7;
  
  public static final int REQTYPE_BIGOBJ_LASTCHUNK = 8;
  
  public static final int REQTYPE_BIGOBJ_FIRSTANDONLYCHUNK = 9;
  
  public static final int REQTYPE_BIGOBJ_CANCELED = 10;
  
  public static final int REQTYPE_BIGOBJ_TERMINATED = 11;
  
  public static final int REQTYPE_BIGOBJ_RCV_CANCEL = 12;
  
  public static final int REQTYPE_KEEPALIVE = 13;
  
  public static final int KEEPALIVE_INTERVAL = 120000;
  
  /**
   * RESP_OK is the code InitUaVerRequest requires before it accepts the handshake reply.
   */
  public static final int RESP_NO_RESPONSE = 1;
  
  public static final int RESP_OK = 2;
  
  public static final int RESP_PROCTIMEOUT = 3;
  
  public static final int RESP_TEMPPROCERROR = 4;
  
  public static final int RESP_PERMPROCERROR = 5;
  
  public static final int RESP_UNKNOWNREQ = 6;
  
  public static final int RESP_CANCELED = 7;
  
  public static final int RESP_REQ_TOO_BIG = 8;
  
  /**
   * Truncates type to 24 bits, then ORs in one flag per true argument; type 12 with only sysreq
   * set gives 0x8000000C, which is -2147483636, and type 1 with sysreq and responseExpected gives
   * 0xA0000001, or -1610612735.
   */
  public static final int getSndType(int type, final boolean sysreq, final boolean srvreq, final boolean responseExpected) {
    type &= 16777215;
    type |= sysreq ? Integer.MIN_VALUE : 0;
    type |= srvreq ? 1073741824 : 0;
    type |= responseExpected ? 536870912 : 0;
    return type;
  }
}
