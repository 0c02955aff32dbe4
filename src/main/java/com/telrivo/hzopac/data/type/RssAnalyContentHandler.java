/*
 * Builds an Rss, channel fields plus a list of RssItem, from RSS XML during a SAX parse.
 * startElement chooses which field the coming text belongs to, using the element's local name and
 * whether parsing is inside an item. characters then appends text and writes it to that field.
 * endElement clears the choice and, when an item closes, adds the item to the list. It reads
 * localName, so the reader must be namespace-aware, as DataChange.XML2Rss sets it. getAnalyRss is
 * meaningful only after a parse has started.
 */
package com.telrivo.hzopac.data.type;

import com.telrivo.hzopac.data.domain.Rss;
import com.telrivo.hzopac.data.domain.RssItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssAnalyContentHandler extends DefaultHandler{

	/**
	 * Target codes: ELEMENT_NULL means text is ignored, 1xx codes are channel fields and 2xx codes
	 * are fields of the current item.
	 */
	private static final int ELEMENT_NULL=0;
	private static final int CHANNEL_TITLE=101;
	private static final int CHANNEL_LINK=102;
	private static final int CHANNEL_DESC=103;
	private static final int CHANNEL_LANG=104;
	private static final int CHANNEL_PUBDATE=105;
	private static final int CHANNEL_LASTBUILDDATE=106;
	private static final int ITEM_TITLE=201;
	private static final int ITEM_LINK=202;
	private static final int ITEM_DESC=203;
	private static final int ITEM_PUBDATE=204;
	private static final int ITEM_CATEGORY=205;
	private static final int ITEM_AUTHOR=206;
	
	/**
	 * Field the next text goes to; one of the constants above.
	 */
	private int onAnalyElement=0;
	/** Text of the element being read, gathered over the chunks the parser delivers. */
	private String chara="";
	/**
	 * True from an item's start tag to its end tag; it decides between channel and item fields.
	 */
	private boolean onItem;
	private Rss rss;
	/**
	 * Item being filled; null outside an item, so item codes are set only while onItem is true.
	 */
	private RssItem item;
	
	/**
	 * Null until startDocument has run.
	 */
	public Rss getAnalyRss(){
		return rss;
	}
	
	
	@Override
	public void startDocument() throws SAXException {
		// A fresh Rss with an empty list per document, so reusing the handler never mixes feeds.
		rss = new Rss();
		rss.setItems(new ArrayList<RssItem>());
	}


	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// For <channel><title>A</title><item><title>B</title>, the channel title is A and the item
		// title is B.
		if(localName.equals("title")){
			if(!onItem){
				onAnalyElement = CHANNEL_TITLE;
			}else {
				onAnalyElement = ITEM_TITLE;
			}
		}else if(localName.equals("link")){
			if(!onItem){
				onAnalyElement = CHANNEL_LINK;
			}else onAnalyElement = ITEM_LINK;
		}else if(localName.equals("description")){
			if(!onItem){
				onAnalyElement = CHANNEL_DESC;
			}else onAnalyElement = ITEM_DESC;
		}else if(localName.equals("language")){
			// Language and lastBuildDate are captured only at channel level; inside an item the
			// target code stays as it was.
			if(!onItem){
				onAnalyElement = CHANNEL_LANG;
			}
		}else if(localName.equals("pubDate")){
			if(!onItem){
				onAnalyElement = CHANNEL_PUBDATE;
			}else onAnalyElement = ITEM_PUBDATE;
		}else if(localName.equals("lastBuildDate")){
			if(!onItem){
				onAnalyElement = CHANNEL_LASTBUILDDATE;
			}
		}else if("category".endsWith(localName) && onItem){
			onAnalyElement = ITEM_CATEGORY;
		}else if("author".endsWith(localName) && onItem){
			onAnalyElement = ITEM_AUTHOR;
		}
		else if("item".equals(localName)){
			// Entering an item only switches mode and starts a new RssItem; the item's text
			// arrives in its child elements.
			onItem = true;
			item = new RssItem();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Closing an item appends the finished item and leaves item mode.
		if("item".endsWith(localName)){
			onItem = false;
			rss.getItems().add(item);
			item = null;
		}
		// Every end tag resets the target and text, so whitespace after a closing tag is never
		// written to a field.
		onAnalyElement = ELEMENT_NULL;
		chara = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(onAnalyElement!=ELEMENT_NULL){
			// Chunks are joined: "Hello " then "World" gives "Hello World", and the field is reset
			// to the full text after each chunk.
			chara=chara+new String(ch, start, length);
			switch(onAnalyElement){
			// Each chunk sets the field to the element's text so far. CHANNEL_PUBDATE,
			// CHANNEL_LASTBUILDDATE and ITEM_PUBDATE have no case, so their text is dropped.
			case CHANNEL_TITLE:	rss.setTitle(chara);break;
			case CHANNEL_LINK: rss.setLink(chara);break;
			case CHANNEL_DESC: rss.setDescription(chara);break;
			case CHANNEL_LANG: rss.setLanguage(chara);break;
			case ITEM_TITLE: item.setTitle(chara);break;
			case ITEM_LINK: item.setLink(chara);break;
			case ITEM_DESC: item.setDescription(chara);break;
			case ITEM_CATEGORY: item.setCategory(chara);break;
			case ITEM_AUTHOR: item.setAuthor(chara);break;
			}
		}
		
	}

}
