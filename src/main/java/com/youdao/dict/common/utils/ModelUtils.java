/*
 * Serializes strings and string lists into a character stream, each with a length prefix, and
 * reads them back. writeString pairs with readString, writeLongString with readLongString, and
 * writeStrings with readStrings. Each length prefix is stored as raw chars through
 * Writer.write(int), which keeps only the low 16 bits of the value. Reads must follow the same
 * order as the writes, because nothing marks where one field ends and the next begins.
 */
package com.youdao.dict.common.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

public class ModelUtils {
	public static void writeString(Writer writer,String s)throws IOException{
		// Null and "" both write a single 0 char, which readString turns back into "", so null
		// does not survive a round trip.
		if (TextUtils.isEmpty(s)) {
			writer.write(0);
		}else {
			writer.write(s.toCharArray().length);
			writer.write(s);
		}
	}
	
	public static void writeLongString(Writer writer,String s)throws IOException{
		if (s == null || s.length() == 0) {
			writer.write(0);
			writer.write(0);
		}else {			
			int length = s.toCharArray().length;
			// Splits the length into two chars, high part first. For example, 70000 is written as
			// 1 then 4464, and readLongString rebuilds it as (1<<16)+4464 = 70000.
			writer.write(length>>16);
			writer.write(length);
			writer.write(s);
		}
	}
	
	public static void writeStrings(Writer writer,List<String> strings) throws IOException{
        int count = strings.size();
        writer.write(count);
        for (int i = 0; i < count; ++i) {
        	writeString(writer, strings.get(i));
        }
	}

	public static String  writeStrings(List<String> strings) throws IOException{
        StringWriter writer = new StringWriter();
        writeStrings(writer,strings);
		return writer.toString();
	}

	public static int readInt (Reader reader){
		int number = 0;
		try {
			// Returns -1 at the end of the stream and 0 if the read throws; readStrings then loops
			// zero times and adds nothing.
			number = reader.read();
		} catch (IOException e) {
		}
		return number ;
	}
	
	/**
	 * 这个方法忽略各种异常，适合用于从记忆单元中直接读出对象，而保证不会抛出异常，或者有String的返回值的地方。
	 * @param reader
	 * @return
	 */
	public static String readStringNoException(Reader reader){
		String s =null;
		try {
			s = readString(reader);
		} catch (IOException e) {
		}
		return s;
	}
	
	public static String readString(Reader reader) throws IOException{
		int len = reader.read();
		// -1 means the stream ended before the length char could be read.
		if (len < 0) {
			throw new IOException();
		}else if(len == 0){
			return "";
		}else {
			char[] buf = new char[len];
			reader.read(buf);
			return new String(buf);
		}
	}
	
	public static String readLongString(Reader reader){
		String s = null;
		try {	
	    	int len = (reader.read()<<16) + reader.read();
			// Unlike readString, both an empty string and a failed read yield null here.
			if (len < 0|| len == 0){
				s = null;
			}else {
	            char[] buf = new char[len];
	            reader.read(buf);
	            s = new String(buf);
	    	}
		}catch (IOException e) {
		}
    	return s;
	}
	
	public static void readStrings(Reader reader,List<String> strings) throws IOException {		
		int count = readInt(reader);
		for(int i = 0;i<count;++i)
			strings.add(readString(reader));
	}
	
	/**
	 * Any strings read before a failure stay in the list.
	 */
	public static void readStringNoException(Reader reader,List<String> historyPaths){
		try {
			readStrings(reader, historyPaths);
		} catch (IOException e) {
		}
	}	
	/**
	 * 支持读取writeStrings方法写到String里的内容。
	 * @param json
	 * @param strings
	 * @throws IOException
	 */
	public static void readStrings(String json,List<String> strings) throws IOException {		
		StringReader reader = new StringReader(json);
		int count = readInt(reader);
		for(int i = 0;i<count;++i)
			strings.add(readString(reader));
		reader.close();
	}
	
	public static void readStringNoException(String json,List<String> historyPaths){
		try {
			readStrings(json, historyPaths);
		} catch (IOException e) {
		}
	}
}
