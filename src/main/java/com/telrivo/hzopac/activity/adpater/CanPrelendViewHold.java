/*
 * Caches the title, library and pre-lend button views of one CanPrelendAdapter row.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.Button;
import android.widget.TextView;

final class CanPrelendViewHold{
	TextView canprelendTitle_text;
	TextView canprelendOrglib_text;
	Button canprelendaddPrel_btn;
}
