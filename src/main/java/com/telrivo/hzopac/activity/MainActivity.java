/*
 * Finishes in onCreate without setting any content, so it closes as soon as it starts.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}
