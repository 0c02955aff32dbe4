/*
 * Holds one reservation-history row's text views and cancel button, so that a reused row skips
 * findViewById.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.Button;
import android.widget.TextView;

final class PrelendHisViewHold {
	public TextView prelendtitle_text;
	public TextView prelendlib_text;
	public TextView prelenddate_text;
	public TextView prelendHandletime_Text;
	public TextView prelendStatic_text;
	public Button prelendcencle_btn;
}
