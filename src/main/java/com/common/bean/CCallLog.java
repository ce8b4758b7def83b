package com.common.bean;

/**
 * @描述: 通话记录
 */
public class CCallLog {
	/**
	 * date below is display text, not a timestamp, so it cannot be sorted by time.
	 */
	public int id; //索引
	//通话类型：1.接电话;2.打电话;3.未接
	public int type; 
	public long duration; //通话时长
	public String number; //手机号码
	public String name; //联系人姓名
	//日期
	public String date; //描述通话的日期时间内容(如：星期二，3月12 12：12)
}
