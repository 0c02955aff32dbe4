/*
 * A compound LinearLayout that inflates one layout and switches between a progress panel and a
 * reset panel, with a button that reports taps to an optional DoingClickListener. The constructor
 * wires the button and starts in the progress state. setErr and setNotDate switch to the reset
 * panel and show the button only if a listener is set when they run, so setListener must be called
 * first for the button to appear.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivo.hzopac.R;

public class StatuesView extends LinearLayout {
	private Button doReset_btn;
	private TextView doingMessage_text;
	private TextView resetMessage_text;
	private View Doing_Layout;
	private View reset_Layout;
	private String resetMessage;
	private DoingClickListener listener;

	public StatuesView(Context context) {
		this(context, null);
	}

	public StatuesView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Passing true attaches the inflated children directly under this view, which is why the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.satues_layout, this, true);

		doingMessage_text = (TextView) findViewById(R.id.doingMessage_text);
		resetMessage_text = (TextView) findViewById(R.id.resetMessage_text);
		doReset_btn = (Button) findViewById(R.id.doReset_btn);
		Doing_Layout=findViewById(R.id.Doing_Layout);
		reset_Layout=findViewById(R.id.reset_Layout);
		doReset_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doClick(DoingClickListener.DO_RESET);
				
			}
		});
		// Starting state: the progress panel is shown and the reset panel is gone.
		setDoing();
	}

	public void setDoingMessage(String message) {
		doingMessage_text.setText(message);
	}

	public void SetResetMessage(String message) {
		// Stored so that setErr can restore this text after setNotDate has overwritten the label
		// with the no-data string.
		resetMessage=message;
		resetMessage_text.setText(resetMessage);
	}
	public void setDoReset(String message) {
		doReset_btn.setText(message);
	}
	/**
	 * Taps are dropped silently while no listener is registered.
	 */
	private  void doClick(int what) {
		if (null!=listener) {
			listener.onClick(what);
		}
	}

	public DoingClickListener getListener() {
		return listener;
	}

	public void setListener(DoingClickListener listener) {
		this.listener = listener;
	}
	public interface DoingClickListener {
		public static final int DO_RESET=0;
		public abstract void onClick(int what);
	}

	public void setDoing() {
		Doing_Layout.setVisibility(View.VISIBLE);
		reset_Layout.setVisibility(View.GONE);
	}

	public void setErr() {
		Doing_Layout.setVisibility(View.GONE);
		// A null or empty stored message leaves the label's current text in place, such as the
		// no-data string from an earlier setNotDate.
		if (null!=resetMessage&&!"".equals(resetMessage)) {
			resetMessage_text.setText(resetMessage);
		}
		reset_Layout.setVisibility(View.VISIBLE);
		// Button visibility follows the listener at call time, so a listener set later does not
		// show the button until setErr or setNotDate runs again.
		if (null==listener) {
			doReset_btn.setVisibility(View.GONE);
		}else {
			doReset_btn.setVisibility(View.VISIBLE);
		}
	}

	public void setNotDate() {
		Doing_Layout.setVisibility(View.GONE);
		// Overwrites the label but not resetMessage, so a later setErr puts the custom message
		// back.
		resetMessage_text.setText(R.string.nodate);
		reset_Layout.setVisibility(View.VISIBLE);
		if (null==listener) {
			doReset_btn.setVisibility(View.GONE);
		}else {
			doReset_btn.setVisibility(View.VISIBLE);
		}		
	}
}
