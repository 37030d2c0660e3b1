/*
 * Copies a bundled image asset once to a fixed path on external storage, doing the write on a new
 * thread so the caller does not block. execute checks fileIsExists first and opens the asset on
 * the calling thread. It then hands the stream and paths to copyToFile through a CopyJob.
 * copyToFile holds the shared lock for the whole copy, so copies on one instance run one at a
 * time.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled asset erweima.png to /sdcard/dorbedor/pic, on a background thread, only when
 * the file is not already there.
 */
public class GetEncryptionFilePath {
	private static GetEncryptionFilePath instance = null;
	/**
	 * Monitor for copyToFile; every job on this instance serializes on it.
	 */
	String lock="";
	class CopyJob{
		InputStream in;
		String fileDir;
		String folder;
	}
	
	public static GetEncryptionFilePath getInstance(){
		if(null == instance)
			instance = new GetEncryptionFilePath();
		return instance;	
	}
	
	private void copyToFile(CopyJob job){
		synchronized (lock) {
			OutputStream output=null;
			try{
				// When storage is not mounted nothing is written, but the finally block still
				// closes the asset stream.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					File path = new File(job.folder);
					path.mkdirs();
					output = new FileOutputStream(job.fileDir);
					/**
					 * 創建數據緩衝區
					 */
					byte[] buffer = new byte[1024 * 10];
					/**
					 * 用来循环调用read读取每次写入的数据长度，当这个值是-1时，则读取完了
					 */
					int len = 0;
					InputStream input = job.in;  
					/**
					 * 将input写入到output中
					 */
					while ((len = input.read(buffer)) != -1) { 
						output.write(buffer, 0, len); 
						output.flush();
					}
					/**
					 * 关闭
					 */
					output.close();
					input.close();
				}
			}catch(Exception e ){
				e.printStackTrace();	
				// A failed copy removes the partly written file so fileIsExists will not report
				// it. If the output stream never opened, nothing is deleted.
				if(output != null){
					try{ output.close(); }catch(Exception ex){}
					new File(job.fileDir).delete();
				}
			}finally{
				try{ if(output != null) output.close(); }catch(Exception ex){}
				try{ if(job.in != null) job.in.close(); }catch(Exception ex){}
			}	
		}
	}
	
	public void execute(Context context){
		if(!fileIsExists()){
			try {
				final CopyJob job=new CopyJob();
				// If opening the asset fails, the exception is printed and no thread is started.
				InputStream in = context.getAssets().open("erweima.png");
				String fileDir = "/sdcard/dorbedor/pic/erweima.png";
				job.in=in;
				job.fileDir=fileDir;
				job.folder="/sdcard/dorbedor/pic";
				new Thread(){
					public void run(){
						copyToFile(job);
					}
				}.start();
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
		}
	}
	
	public boolean fileIsExists(){
        boolean isExists = false;
		try {
			File f  = new File("/sdcard/dorbedor/pic/erweima.png");
			if(f.exists()){
				isExists = true;
			}
		}catch (Exception e){
			isExists = false;
		}
		return isExists;
	}
	
	/**
	 * Returns true when the base folder exists or when storage is unmounted. A missing folder is
	 * created with mkdir, one level only, yet false is still returned for that call.
	 */
	public boolean fileDirectoryIsExists(){
        boolean isExists = false;
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				File f  = new File(CTConstants.BASE_PATH);
				System.out.println("======="+f.exists());
				if(!f.exists()){
					isExists = false;
					f.mkdir();
				}else{
					isExists = true;
				}
			}else{
				isExists = true;
			}
		}catch (Exception e){
			isExists = false;
		}
		return isExists;
	}
}
