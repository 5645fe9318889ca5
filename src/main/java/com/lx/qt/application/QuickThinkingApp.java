/*
 * Sets up process-wide state once when the application starts: the base storage path, ad and
 * download settings, and the map of downloaded packages read back from disk. It registers a
 * download listener that runs after each finished file. The listener reads the package name from
 * the downloaded archive, records it in that map with the file's tag, and saves the map back to
 * disk. The credit check and the loading of QtGlobal parameters run last, after this setup.
 */
package com.lx.qt.application;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrano.ads.config.AdGlobal;
import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;
import com.solrano.download.object.OnDownloadStateChange;
import com.lx.qt.MyDownLoadManaAct;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.ViewPicPath;
import com.lx.qt.util.QtUtil;

import java.io.File;
import java.util.HashMap;

import solrano.base.application.BaseApplication;
import solrano.base.config.BaseGlobal;
import solrano.base.config.BasePath;
import solrano.base.utils.ObjectIO;

public class QuickThinkingApp extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		
		BasePath.init("LaughReader" + File.separator);

		AdGlobal.initSoftId(this);
		BaseGlobal.setKeyWord("YOUR_KEY_WORD");
		BaseGlobal.setCustomOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		BaseGlobal.setAutoLoadMore(true);
		BaseGlobal.setDebug(true);
		BaseGlobal.setDownloadFileSavePath(BasePath.getExistPath("download" + File.separator));
		
		//已下载应用包集合
		QtGlobal.setLoadPackage((HashMap<String, Integer>)ObjectIO.readObject(ViewPicPath.PATH_LOAD_PACKAGE));
		
		// 下载监听
		DownloadManager dm = DownloadManager.getInstance();
		dm.setManagerAct(MyDownLoadManaAct.class);
		dm.setOnDownloadStateChange(new OnDownloadStateChange() {
			@Override
			public boolean loadFinished(FileSeed fileSeed) {
				//下载完成将应用加到安装列表 
				String archiveFilePath=BaseGlobal.getDownloadFileSavePath()+fileSeed.getFileName();
				PackageManager pm = getPackageManager();  
				PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);  
				// getPackageArchiveInfo returns null when the file cannot be parsed as a package;
				// such downloads are not recorded.
				if(info != null){  
				     ApplicationInfo appInfo = info.applicationInfo;  
				     // The tag is cast to Integer, so a seed tagged with another type throws
				     // ClassCastException here.
				     QtGlobal.getLoadPackage().put(appInfo.packageName,(Integer)fileSeed.getTag());
				     ObjectIO.saveObject(QtGlobal.getLoadPackage(), ViewPicPath.PATH_LOAD_PACKAGE); 
				}
				// Returns true whether or not a package was recorded.
				return true;
			}
		});
		
		
		QtUtil.checkCredits(this);	
		QtGlobal.initParams(this);
	}
}
