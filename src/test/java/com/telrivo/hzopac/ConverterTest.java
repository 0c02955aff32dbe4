/*
 * Builds SOAP and JSON input by hand, runs it through Soap2Domain and JSON2Domain, and checks the
 * filled domain objects, nested ones included, with no server or screen involved.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telrivo.hzopac.data.domain.Book;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.type.JSON2Domain;
import com.telrivo.hzopac.data.type.Soap2Domain;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.robolectric.RobolectricTestRunner;

/** The converters the jobs rest on: SOAP records by setter name, JSON by fixed keys. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	@Test
	public void soapFillsALoanWithItsNestedBiblios() throws Exception {
		SoapObject biblios = new SoapObject("", "biblios");
		biblios.addProperty("TITLE", new SoapPrimitive("三体"));
		biblios.addProperty("bookrecno", new SoapPrimitive("1003"));
		SoapObject loan = new SoapObject("", "return");
		loan.addProperty("LogType", new SoapPrimitive("30001"));
		loan.addProperty("returnDate", new SoapPrimitive("2026-12-20T10:30:00"));
		// TITLE and LogType differ from their getters in case yet still fill them. The nested
		// biblios SoapObject becomes a nested object, and the string bookrecno becomes a Long.
		loan.addProperty("biblios", biblios);

		Loan filled = new Loan();
		// Soap2Object fills the Loan passed in rather than returning a new one.
		Soap2Domain.Soap2Object(loan, filled);

		assertEquals("30001", filled.getLogType());
		// The timestamp becomes a Date; only date, hour and minute are compared.
		assertEquals("2026-12-20 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(filled.getReturnDate()));
		assertEquals("三体", filled.getBiblios().getTitle());
		assertEquals(Long.valueOf(1003), filled.getBiblios().getBookrecno());
		// an absent number becomes 0, an absent record null
		assertEquals(Integer.valueOf(0), filled.getLoanCount());
		assertNull(filled.getHolding());
	}

	@Test
	public void jsonFillsABookWithItsHoldingsInOrder() throws Exception {
		// Holdings are read in array order, B0001 then B0002.
		Book book = JSON2Domain.json2Book("{\"biblios\":{\"title\":\"Java编程思想\",\"isbn\":\"9787111213826\"},"
				+ "\"holdings\":[{\"barcode\":\"B0001\",\"bookrecno\":1001,\"curlib\":\"L01\"},"
				+ "{\"barcode\":\"B0002\",\"bookrecno\":1001,\"curlib\":\"L02\"}]}");

		assertEquals("Java编程思想", book.getBiblios().getTitle());
		assertEquals(2, book.getHoldings().size());
		assertEquals("B0001", book.getHoldings().get(0).getBarcode());
		assertEquals(Long.valueOf(1001), book.getHoldings().get(1).getBookrecno());
		assertEquals("L02", book.getHoldings().get(1).getCurlib());
		// An empty holdings array gives null, not an empty list.
		assertNull(JSON2Domain.json2Book("{\"biblios\":{\"title\":\"x\"},\"holdings\":[]}").getHoldings());
	}
}
