/*
 * Caches a spinner row's mode-name and prompt views for reuse.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

final class PrelendModeViewHold {
	TextView prelendmode_text;
	TextView prelendPrompt_text;
}
