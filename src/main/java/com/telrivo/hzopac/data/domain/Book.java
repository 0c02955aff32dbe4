/*
 * Pairs one Biblios record with its list of Holding copies; neither has a default, so both start
 * null.
 */
package com.telrivo.hzopac.data.domain;

import java.util.List;

/**
 * 图书: 书目与馆藏 (JSON)
 */
public class Book {

	private Biblios biblios;
	private List<Holding> holdings;

	public Biblios getBiblios() {
		return biblios;
	}

	public void setBiblios(Biblios biblios) {
		this.biblios = biblios;
	}

	public List<Holding> getHoldings() {
		return holdings;
	}

	public void setHoldings(List<Holding> holdings) {
		this.holdings = holdings;
	}
}
