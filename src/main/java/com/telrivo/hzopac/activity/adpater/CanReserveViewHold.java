/*
 * Caches the title, library and reserve button views of one CanReserveAdapter row.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.Button;
import android.widget.TextView;

final class CanReserveViewHold{
	TextView canreserveTitle_text;
	TextView canreserveOrglib_text;
	Button canreserveaddReser_btn;
}
