/*
 * Helpers for local files: creating directories and empty files, checking whether paths exist,
 * copying a stream into a file, and reading a file or stream as text. Paths are built by joining a
 * directory string and a name, so directory strings need a trailing separator. Most failures show
 * up as null returns after the stack trace is printed. createfile is the exception, since
 * createNewFile can throw IOException. writeFile2path, readFileByString and
 * convertInputStream2String close the streams they consume, while readFile2path hands back an open
 * stream for the caller to close.
 */
package com.telrivo.hzopac.FileIO;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 文件相关
 */
public class FileIO {

	public FileIO() {
	}

	public static String getSDpath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	// 创建一个目录
	public File createDir(String path) {
		File dir = new File(path);
		// mkdir creates only the last path segment, so the parents must already exist.
		// pathCanCreate checks isDir afterwards to confirm the directory is there.
		dir.mkdir();
		return dir;
	}

	// 创建一个文件
	public File createfile(String path, String fileName) throws IOException {
		File file = null;
		// Returns null when pathCanCreate says no, meaning the directory is unusable or the file
		// already exists. For example, path "/a/b/" with name "c.txt" creates "/a/b/c.txt".
		if(pathCanCreate(path, fileName)){
			file = new File(path+fileName);
			file.createNewFile();
		}
		return file;
	}

	// 判断文件夹是否存在
	public Boolean isDir(String filePath) {
		File file = new File(filePath);
		return file.isDirectory();
	}

	// 判断文件是否存在
	public Boolean isFile(String filePath, String file) {
		File filed = new File(filePath+file);
		return filed.isFile();
	}
	
	/**
	 * 源文件/文件夹是否存在
	 * @param fileOrDir
	 * @return true: 存在
	 */
	public static Boolean pathExits(String fileOrDir){
		File file = new File(fileOrDir);
		return pathExits(file);
	}
	/**
	 * 源文件/文件夹是否存在
	 * @param fileOrDir
	 * @return true: 存在
	 */
	public static Boolean pathExits(File file){
		return file.exists();
	}
	
	/**
	 * Creates the directory first if it is missing. Returns true when filePath is a directory and
	 * either file is null or filePath+file does not exist yet.
	 */
	public Boolean pathCanCreate(String filePath, String file) {
		if(!pathExits(filePath)){//文件夹不存在，需要先创建文件夹
			createDir(filePath);
		}
		if(!isDir(filePath)){//检查存储目录异常
			return false;
		}else{//文件夹一切正常
			if(file==null){//文件夹存在就可以
				return true;
			}else{//文件都不存在才可以
				return !pathExits(filePath+file);
			}
		}
	}
	
	/**
	 * 写入文件
	 * @param path (文件夹以/结尾)
	 * @param name
	 * @param in
	 * @return null:写入失败
	 */
	public static File writeFile2path(String path, String name, InputStream in){
		File dir = new File(path);
		// mkdirs also creates missing parents, unlike createDir.
		if(!dir.exists())
			dir.mkdirs();
		return writeFile2path(path+name, in);
	}
	
	/**
	 * 写入文件
	 * @param fullpath
	 * @param in
	 * @return null:写入失败
	 */
	public static File writeFile2path(String fullpath, InputStream in){
		// Replaces any existing file and copies in 4 KB chunks until read returns -1. An
		// IOException while copying or closing gives null, possibly leaving a partly written file.
		// in is closed in every case, so the caller must not reuse it.
		File file = new File(fullpath);
		FileOutputStream fos=null;//定义FileOutputStream对象
		try {
			fos = new FileOutputStream(file);
			int len = -1;
			byte[] buffer = new byte[1024*4];
			while((len = in.read(buffer)) != -1){
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} catch (IOException e) {
			file = null;
			e.printStackTrace();
		}finally{
			//关闭IO流
			try {
				if(fos!=null)
					fos.close();
				if(in!=null)
					in.close();
			} catch (Exception e) {
				file = null;
				e.printStackTrace();
			}
		}
		return file;
	}
	
	/**
	 * 从文件读取文件内容
	 * @param fullpath
	 * @return 文件不存在或打开失败时为null
	 */
	public static InputStream readFile2path(String fullpath){
		InputStream input = null;
		{
			File dir = new File(fullpath);
			// Returns null when the path does not exist or cannot be opened, for example when it
			// is a directory.
			if(pathExits(dir)){
				try {
					input = new FileInputStream(dir);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return input;
	}
	
	/**
	 * 从文件读取文件内容
	 * @param fullpath
	 * @return 读取失败null
	 */
	public static StringBuilder readFileByString(String fullpath){
		InputStream input = readFile2path(fullpath);
		if(input == null){
			return null;
		}
		StringBuilder output = new StringBuilder();
		BufferedReader br = null;
		try
		{
			String line;
			br = new BufferedReader(
					new InputStreamReader(input, "UTF-8"), 10 * 1024);
			// readLine drops line terminators and lines are joined with no separator, so "a\nb"
			// becomes "ab". Closing br also closes the file stream.
			while ((line = br.readLine()) != null)
			{
				output.append(line);
			}
		} catch (UnsupportedEncodingException e)
		{
			output = null;
			e.printStackTrace();
		} catch (IOException e)
		{
			output = null;
			e.printStackTrace();
		} finally
		{
			if (br != null)
				try
				{
					br.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
		}
		return output;
	}
	
	public static InputStream Bitmap2Stream(Bitmap bm) {
		InputStream in = null;
		if (bm != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect. The whole image is buffered
			// in memory. Returns null when bm is null or compress fails.
			if (bm.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
				in = new ByteArrayInputStream(baos.toByteArray());
			}
		}
		return in;
	}
	
	/**
	 * 从流中读取String
	 * @param is
	 * @param charset 指定编码默认UTF-8
	 * @return 读取失败null
	 */
	public static String convertInputStream2String(InputStream is,String charset) {
		String result = null;
		if (is != null) {
			// A null charset falls back to UTF-8. Line breaks are dropped as in readFileByString,
			// and closing br also closes is.
			charset = charset == null ? "UTF-8" : charset;
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader br = null;
			try
			{
				br = new BufferedReader
						(new InputStreamReader(is, charset), 10 * 1024);
				while ((line = br.readLine()) != null)
				{
					sb.append(line);
				}
				result = sb.toString();
			} catch (UnsupportedEncodingException e)
			{
				result = null;
				e.printStackTrace();
			} catch (IOException e)
			{
				result = null;
				e.printStackTrace();
			} finally
			{
				if (br != null)
					try
					{
						br.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}
		return result;
	}
}
