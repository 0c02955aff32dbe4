/*
 * Turns search-response XML into a list of string maps. Each result element adds a map of its
 * attributes, and each doc element adds a map of its int, str and float children, keyed by their
 * name attribute. startElement keeps the open element names in level, starts a new map for most
 * elements, and records a key for typed value elements. characters stores the text under that key.
 */
package com.telrivo.hzopac.data.type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchXMLContentHandler extends DefaultHandler{
	List<Map<String, String>> analylist=null;
	Map<String, String> map=null;
	String key=null;
	/**
	 * Stack of open element names; its size is the current depth.
	 */
	List<String> level=new ArrayList<String>();
	public List<Map<String, String>> getanalylist() {
		  return analylist;
		 }
		 
		 public void  clean(){
		  analylist.clear();
		 }
		 
		 @Override
		 public void startDocument() throws SAXException{
			 analylist=new ArrayList<Map<String, String>>();
		 }
		 
		 @Override
		 public void endDocument() throws SAXException {
			 
		 }
		 
		 @Override
		 public void startElement(String uri, String localName, String qName,
				 Attributes attributes)throws SAXException {
			 // Pushed before the depth test, so size 3 means this lst sits at depth three counting
			 // itself.
			 level.add(localName);
			 // The name attribute becomes the key for the element's text, for example <int
			 // name="count">5</int> stores count=5.
			 if(localName.equals("int") || localName.equals("str") || localName.equals("float")){
				 key=attributes.getValue("name");
			 }else if((localName.equals("lst") && level.size()==3) || localName.equals("result")){
				 // 继续使用当前map
			 }
			 else{
				 // Any other element, such as doc, starts a new map and drops any pending key.
				 map=new HashMap<String, String>();
				 key=null;
			 }
			 if(localName.equals("result")){
				 // A missing attribute is stored as null. The result map is added at its start
				 // tag, and docs inside it get their own maps.
				 map.put("name", attributes.getValue("name"));
				 map.put("numFound", attributes.getValue("numFound"));
				 map.put("start", attributes.getValue("start"));
				 map.put("maxScore", attributes.getValue("maxScore"));
				 analylist.add(map);
			 }
		 }
		 
		 @Override
		 public void endElement(String uri, String localName, String qName)throws SAXException{
			 // List.remove(Object) removes the first entry with this name.
			 level.remove(localName);
			 if(localName.equals("doc")){
				 analylist.add(map);
			 }
		 }
		 
		 @Override
		 public void characters(char ch[], int start, int length) 
		         throws SAXException{
			 if(key!=null){
			 // Newlines, tabs, carriage returns and spaces are removed, so " 42\n" is stored as
			 // "42". Clearing key means only the first text callback after a named element is
			 // stored.
			 map.put(key, new String(ch, start, length).replaceAll("\n|\t|\r| ", ""));
			 key=null;
			 }
		 }
}
