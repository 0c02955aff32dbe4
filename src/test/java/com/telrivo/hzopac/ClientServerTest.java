/*
 * Calls ConnEntrance's static request methods as the app does, with one Answer per call collecting
 * what comes back through the callbacks, and waits until something has arrived before checking it.
 * Each test starts the home screen first.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch.ConnCallBack;
import com.telrivo.hzopac.service.request.SearchRe;
import com.telrivo.hzopac.service.request.reimpl.RdidPageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The app's client side against the replacement server, called through ConnEntrance as the app calls it. */
public class ClientServerTest extends OpacTestBase {

	/** Collects what a call hands back. */
	static class Answer<E> implements ConnCallBack<E> {
		final List<E> returned = new ArrayList<E>();
		final List<String> errors = new ArrayList<String>();
		/**
		 * Stays -1 until listcount is called, so a wait on count >= 0 tells when the count has
		 * come.
		 */
		int count = -1;

		@Override
		public void connError(String e) {
			errors.add(e);
		}

		@Override
		public void connretrun(E ret) {
			returned.add(ret);
		}

		@Override
		public void listcount(int count) {
			this.count = count;
		}
	}

	@Test
	public void soapFetchesAReadersCurrentLoansWithTheirCount() {
		startHome(OpacMainActivity.class);
		RdidPageImpl request = new RdidPageImpl("R0001", "123456", 1, 10);
		// Asks for the total count too; the wait below needs both the list and the count.
		request.setGetCount(true);
		Answer<List<Loan>> answer = new Answer<List<Loan>>();
		ConnEntrance.getCurrentLoanList(0, request, answer);
		waitFor("the loans and their count", () -> answer.returned.size() == 1 && answer.count >= 0);

		List<Loan> loans = answer.returned.get(0);
		// The count must match the rows returned, and every loan must carry a return date and a
		// holding whose barcode starts with B.
		assertEquals(answer.count, loans.size());
		assertTrue(loans.size() >= 3);
		for (Loan loan : loans)
			assertTrue(loan.getReturnDate() != null && loan.getHolding().getBarcode().startsWith("B"));
		assertTrue(loans.get(0).getBiblios().getTitle().length() > 0);
	}

	@Test
	public void httpFetchesASearchPage() {
		startHome(OpacMainActivity.class);
		SearchRe request = new SearchRe("java");
		request.setPage(1);
		Answer<List<Map<String, String>>> answer = new Answer<List<Map<String, String>>>();
		ConnEntrance.Search(2, request, answer);
		// Waits for either an answer or an error, so a failed call also ends the wait; comparing
		// errors with "[]" then puts any error text into the failure message.
		waitFor("the search page", () -> !answer.returned.isEmpty() || !answer.errors.isEmpty());

		assertEquals("[]", answer.errors.toString());
		String page = answer.returned.get(0).toString();
		assertTrue(page, page.contains("1001") && page.contains("1008"));
	}
}
