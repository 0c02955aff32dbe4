/*
 * Caches the five views of one loan row so BorrowLoanAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.Button;
import android.widget.TextView;

final class BorrowViewHold{
	public TextView title_text;
	public TextView author_text;
	public TextView retrunDateInstr_text;
	public TextView loancount_text;
	public Button borrowRenew_btn;
}
