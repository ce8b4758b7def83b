package com.common.bean;

/**
 * @描述: 短信
 */
public class CSms {
	public String address; //短信的手机号码
	public String body; //短信内容
	/**
	 * A numeric value, unlike CCallLog.date, which holds display text.
	 */
	public long dateTime; //短信日期
	public String person; //发送人名称
	public int type; //短信类型(1.接收;2.发送)
}
