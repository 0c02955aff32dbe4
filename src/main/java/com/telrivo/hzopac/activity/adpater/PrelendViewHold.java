/*
 * Caches a reservation row's title, library, date, due time, status and cancel button views for
 * reuse.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.Button;
import android.widget.TextView;

final class PrelendViewHold {
	public TextView prelendtitle_text;
	public TextView prelendlib_text;
	public TextView prelenddate_text;
	public TextView prelendDuetime_Text;
	public TextView prelendStatic_text;
	public Button prelendcencle_btn;
}
