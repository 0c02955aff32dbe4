/*
 * Maps an integer inquiry type code to the matching InquiryTypeFace implementation, each built
 * with the caller's Context.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;

import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.activity.data.inquiry.BookingInquiry;
import com.telrivo.hzopac.activity.data.inquiry.BorrowInquiry;
import com.telrivo.hzopac.activity.data.inquiry.JounalInquiry;
import com.telrivo.hzopac.activity.data.inquiry.OverDueInquiry;
import com.telrivo.hzopac.activity.data.inquiry.PrelendInquiry;

public class InquiryTypeAdapter {
	
	/**根据传入的inquirytype得到对应参数的inquiry对象，如果不存在对应的inquirytype，抛出RuntimeException
	 * @param context
	 * @param InquiryType
	 * @return
	 */
	public static InquiryTypeFace getInquiry(Context context, int InquiryType){
		InquiryTypeFace inquiry = null;
		// Codes 150 to 154 map, in order, to the borrow, journal, overdue, booking and prelend
		// inquiries. Any other value, such as 149 or 155, throws a RuntimeException that names the
		// code, so null is never returned.
		switch (InquiryType){
		case 150:
			inquiry = new BorrowInquiry(context);
			break;
		case 151:
			inquiry = new JounalInquiry(context);
			break;
		case 152:
			inquiry = new OverDueInquiry(context);
			break;
		case 153:
			inquiry = new BookingInquiry(context);
			break;
		case 154:
			inquiry = new PrelendInquiry(context);
			break;
		default:
			throw new RuntimeException("Unknow Inquiry Type:"+InquiryType);
		}
		return inquiry;
	}
	
}
