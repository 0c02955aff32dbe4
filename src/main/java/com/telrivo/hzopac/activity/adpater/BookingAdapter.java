/*
 * Shows a list of Reservation records, each row giving title, reservation date, cancel date,
 * library and state, and optionally a cancel button. Rows reuse a BookingNowViewHold kept in the
 * view's tag, and missing values fall back to the nodate string. Pressing the cancel button runs
 * DialogShow.cancleBooking with the stored reader id and password, which reports back through
 * SetUI; on event 0 the reservation is removed from the list passed to the constructor and the
 * list is redrawn.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.DialogShow;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Reservation;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookingAdapter extends BaseAdapter {
	private List<Reservation> data = null;
	private BookingNowViewHold viewhold = null;
	private LayoutInflater mInflater;
	/**
	 * When false, no row shows a cancel button.
	 */
	private boolean doButton = true;
	private Context context = null;
	/**
	 * Shared by every instance; the pattern is read from AppStatic when the class is loaded.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			AppStatic.getAppStatic().getShowDateFormamt());

	public BookingAdapter(Context context, List<Reservation> data,
			boolean doButton) {
		this.context = context;
		this.data = data;
		this.doButton = doButton;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewhold = new BookingNowViewHold();
			convertView = mInflater.inflate(R.layout.booking_item, null);

			viewhold.bookingcancle_btn = (Button) convertView
					.findViewById(R.id.bookingcancle_btn);
			viewhold.bookingtitle_text = (TextView) convertView
					.findViewById(R.id.bookingtitle_text);
			viewhold.bookingresdate_text = (TextView) convertView
					.findViewById(R.id.bookingresdate_text);
			viewhold.bookingcancledate_text = (TextView) convertView
					.findViewById(R.id.bookingcancledate_text);
			viewhold.bookingreslib_text = (TextView) convertView
					.findViewById(R.id.bookingreslib_text);
			viewhold.bookingstatic_text = (TextView) convertView
					.findViewById(R.id.bookingstatic_text);

			convertView.setTag(viewhold);
		} else {
			viewhold = (BookingNowViewHold) convertView.getTag();
		}
		final Reservation res = data.get(position);
		Biblios biblios = res.getBiblios();
		String title_text = null;
		if (biblios != null) {
			title_text = biblios.getTitle();
		}
		// A title counts as missing when the Biblios is absent, the title is null, or it is the
		// literal text "null".
		if ("null".equals(title_text) || title_text == null) {
			viewhold.bookingtitle_text.setText(R.string.nodate);
		} else {
			viewhold.bookingtitle_text.setText(title_text);
		}
		Date resDate = res.getResDate();
		if (resDate == null) {
			viewhold.bookingresdate_text.setText(R.string.nodate);
		} else {
			viewhold.bookingresdate_text.setText(sdf.format(resDate));
		}

		Date cancleDate = res.getCancelDate();
		if (cancleDate == null) {
			viewhold.bookingcancledate_text.setText(R.string.nodate);
		} else {
			viewhold.bookingcancledate_text.setText(sdf.format(cancleDate));
		}

		String reslib = res.getReslib();
		if (reslib == null) {
			viewhold.bookingreslib_text.setText(R.string.nodate);
		} else {
			// Shows the library name when Tool knows the code, otherwise the raw code as stored in
			// the reservation.
			String libname = Tool.getLibName(reslib);
			if (libname != null) {
				viewhold.bookingreslib_text.setText(libname);
			} else {
				viewhold.bookingreslib_text.setText(reslib);
			}
		}

		int staticode = res.getState();
		// An unmapped state shows the unknowcode text followed by the number, e.g. code 9 appears
		// as that text plus "9".
		String staticname = Tool.getReservationState(staticode);
		if (staticname != null) {
			viewhold.bookingstatic_text.setText(staticname);
		} else {
			// 获取状态码对应的状态 错误
			viewhold.bookingstatic_text.setText(mInflater.getContext()
					.getResources().getString(R.string.unknowcode)
					+ staticode);
		}

		final Long bookrecno = res.getBookrecno();
		final String rdid = AppSetting.getAppsetting().getRDID();
		final String password = AppSetting.getAppsetting().getRDPassword();

		// The button is offered only when cancelling is enabled and both the reservation number
		// and a stored reader id exist; otherwise it is hidden so a recycled row does not keep an
		// earlier row's button.
		if (doButton && bookrecno != null && rdid != null) {
			viewhold.bookingcancle_btn.setVisibility(View.VISIBLE);
			viewhold.bookingcancle_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DialogShow.cancleBooking(context, rdid, password,
							bookrecno, new SetUI() {
								@Override
								public void updateUI(int event) {
									// Event 0 removes the reservation at the position this row had
									// when it was bound and invalidates the list; events 1 and 2
									// both show resCancleFalse; any other event does nothing.
									switch (event) {
									case 0:
										data.remove(position);
										notifyDataSetInvalidated();
										break;
									case 1:
										Toast.makeText(context, R.string.resCancleFalse, Toast.LENGTH_LONG).show();
										break;
									case 2:
										Toast.makeText(context, R.string.resCancleFalse, Toast.LENGTH_LONG).show();
									}
								}
							});
				}
			});
		} else {
			viewhold.bookingcancle_btn.setVisibility(View.GONE);
		}
		return convertView;
	}

}
