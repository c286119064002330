/*
 * Scan job of the file-scanning type that holds the root paths FileScanTask walks before passing
 * each file found to scan.
 */
package com.sec.android.app.sysscope.engine;

import java.util.ArrayList;
import java.util.List;

public abstract class FileScanJob extends AbstractScanJob
{
	List	files = new ArrayList();
	
	public FileScanJob()
    {
		// nothing to do
	}
	
	public String getType()
    {
		return "filescanning";
	}
	
	/**
	 * Null paths are dropped; duplicates are kept here and only filtered out when FileScanTask
	 * builds its own path list.
	 */
	public void addFile(String file)
    {
		if(file != null)
        {
			files.add(file);
		}
	}
	
	public List getFiles()
    {
		return files;
	}
}
