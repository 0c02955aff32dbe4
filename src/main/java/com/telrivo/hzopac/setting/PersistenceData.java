/*
 * Holds the app's settings as public mutable fields with built-in defaults: the chosen library,
 * web-service base addresses and namespaces, new-book donation limits, login and loading options,
 * list paging counts, reader credentials, network timeouts, social sign-in tokens and message
 * options. It has no methods, so every read and write goes straight to a field, and nothing in it
 * saves or loads the values.
 */
package com.telrivo.hzopac.setting;

import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;

public class PersistenceData {
	
	/**
	 * Starts as null, so code reading this field has to cope with no library being chosen yet.
	 */
	public  GlobalLibraryInfo SelectGlobalLib;	//已选取的库 
	public  String  ServiceAddress1="http://api.opac-host.example:8586/"; //服务器地址和名字空间，具体的界面通讯服务
	public  String  ServiceNameSpace1="http://webservice.opac.interlib.com/";
	public  String  ServiceAddress2="http://192.168.0.36:8088/"; // 内网服务
	public  String  ServiceNameSpace2="http://webservice.opac.interlib.com/";
	public  String  ImageService="http://api.opac-host.example/";
	public  int UseService=0; //0表示未选，1表示用互网的；2表示用内网的。
	
	public String CommonServiceAddress ="http://api.opac-host.example:8586/";
	public String ReaderCardService ="http://203.0.113.10:9000/";
	public String ETicketService ="http://203.0.113.10:8083/";
	public String PushRegisterService ="http://api.vendor.example:18080/";
	public String DoubanService ="http://api.douban.com/";
	public String ReserveCancelDateService ="http://opac.library.example/";
	public String RecommendService ="http://203.0.113.10:8081/";
	public String SinaWeiboService ="https://api.weibo.com/";
	public String TencentWeiboService ="https://open.t.qq.com/";
	//ServiceNameSpace和ServiceAddress仅仅是选中服务时存放在全局变量里，以供全部如关调用！
	public  String  ServiceNameSpace="http://webservice.opac.interlib.com/";
	
	
	public String newbook_limitlib =null; 	//新书捐赠范围限制（馆代码）
	public  String newbook_limitbooktype =null;       //新书捐赠范围限制（书籍类型）
	public  int newbook_limitdays=0;       //新书捐赠范围限制（日期）
	/**
	 * Boolean wrapper fields such as this one can also hold null, and unboxing a null in a boolean
	 * condition throws NullPointerException, so keep them assigned.
	 */
	public  Boolean newbook_autoget=false;  //新书自动获取
	
	public  Boolean user_seveRDPassword=false;       //帐号是否记住密码
	public  Boolean user_autologin=true;         //是否自动登录
		
	public  Boolean user_downcover=true;               //下载封面
	
	public  Boolean user_autoLoadNowOverdue=true;	//自动加载个人超期书籍
	public  Boolean user_autoLoadWillOverdue=true;	//自动加载个人到期书籍
	
	public  Boolean list_autoload=true;//自动加载更多
	public  int list_firstlonditem=10;	//加载条目数量
	public  int list_morelonditem=10;	//自动加载数量
	
	public  Boolean ID_CanUse=false;		// 判断帐号是否一致
	public  String RDID=null;       	//读者证号
	public  String Registername=null;	//读者姓名
	public  String RDPassword=null;		//读者密码
	
	/**
	 * 20*1000 is 20,000 ms, so a connection gets 20 seconds; the read timeout below works out to
	 * 30 seconds.
	 */
	public int ConnectionTimeout=20*1000;	//链接超时时间(毫秒)
	public int SoTimeout=30*1000;	//读取超时时间(毫秒)
	
	public boolean hasDoGuide=false;	//开启软件的引导
	
	public String SinA_token="";	//新浪微博
	public long SinA_expires_in=0;
	
	public String Tencent_accessToken="";		//腾讯微博
	public long Tencent_ExpiresIn=0;
	public String Tencent_Openid="";
	public String Tencent_Openkey="";
	
	
	public boolean messageAudio=true;  //声音
	public boolean messageNotifies=false;  //通知栏
	
	public boolean doIbeacon=false;  //ibeacon
	
}
