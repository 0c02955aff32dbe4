/*
 * Shared constants for the capture package: Message.what codes passed among the camera, the decode
 * thread and CaptureActivityHandler, colour values for views, and two framing-type ids.
 */
package garmebex.demo.capture;

public class Statices {

	/**
	 * handler what
	 */
	public final static int Handler_What_auto_focus = 0;// 自动聚焦
	/**
	 * Sent with each requested preview frame to the decode thread's handler, not to
	 * CaptureActivityHandler.
	 */
	public final static int Handler_What_decode = 1;// 解码
	public final static int Handler_What_decode_failed = 2;// 解码失败
	/**
	 * These codes must stay distinct, because CaptureActivityHandler switches on them and a
	 * duplicate case label would not compile.
	 */
	public final static int Handler_What_decode_succeeded = 3;// 解码成功
	public final static int Handler_What_encode_failed = 4;// 生成二维码失败
	public final static int Handler_What_encode_succeeded = 5;// 生成二维码成功
	public final static int Handler_What_launch_product_query = 6;// 启动产品查询
	/**
	 * Sent by quitSynchronously to the decode thread's handler so that the thread ends.
	 */
	public final static int Handler_What_quit = 7;// 停止摄像
	public final static int Handler_What_restart_preview = 8;// 重新启动预览
	public final static int Handler_What_return_scan_result = 9;// 返回扫描结果
	public final static int Handler_What_search_book_contents_failed = 10;// 查找图书内容失败
	public final static int Handler_What_search_book_contents_succeeded = 11;// 查找图书内容成功
	
	
	/**
	 * view color
	 */
	public final static int View_Color_contents_text = 0xff000000;
	/**
	 * Colours follow Android's packed ARGB int form. The leading byte is alpha, so a value not
	 * starting with 0xff draws translucently.
	 */
	public final static int View_Color_encode_view = 0xffffffff;
	public final static int View_Color_help_button_view = 0xffcccccc;
	public final static int View_Color_help_view = 0xff404040;
	public final static int View_Color_possible_result_points = 0xc0ffff00;
	public final static int View_Color_result_image_border = 0xffffffff;
	public final static int View_Color_result_minor_text = 0xffc0c0c0;
	public final static int View_Color_result_points = 0xc000ff00;
	public final static int View_Color_result_text = 0xffffffff;
	public final static int View_Color_result_view = 0xb0000000;
	public final static int View_Color_sbc_header_text = 0xff808080;
	public final static int View_Color_sbc_header_view = 0xffffffff;
	public final static int View_Color_sbc_layout_view = 0xffffffff;
	public final static int View_Color_sbc_list_item = 0xfffff0e0;
	public final static int View_Color_sbc_page_number_text = 0xff000000;
	public final static int View_Color_sbc_snippet_text = 0xff4b4b4b;
	public final static int View_Color_share_text = 0xff000000;
	public final static int View_Color_share_view = 0xffffffff;
	public final static int View_Color_status_text = 0xffffffff;
	public final static int View_Color_status_view = 0x50000000;
	public final static int View_Color_transparent = 0x00000000;
	public final static int View_Color_viewfinder_frame = 0xff000000;
	public final static int View_Color_viewfinder_laser = 0xffff0000;
	public final static int View_Color_viewfinder_mask = 0x60000000;
	
	public final static int View_Framing_Type_Rectangle=101;
	public final static int View_Framing_Type_Square=102;
}
